// Binder proxy of the client-telemetry service (IClientTelemetryService): sends one TelemetryData as a one-way call.
package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

final class TelemetryServiceStub implements IInterface {
    /**
     * Interface token written first in every call, so the receiving service can check that the
     * parcel is addressed to this interface name.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    private final IBinder remote;

    TelemetryServiceStub(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    void sendTelemetry(TelemetryData request) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The 1 before the parcelable is the AIDL marker for a non-null object, and the
            // receiver reads it before it reads TelemetryData.
            data.writeInt(1);
            request.writeToParcel(data, 0);
            // Transaction code 1 is sent with FLAG_ONEWAY and a null reply parcel, so the call
            // returns without waiting and no result is read.
            remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycling in finally returns the parcel to the pool even when writeToParcel or
            // transact throws.
            data.recycle();
        }
    }
}
