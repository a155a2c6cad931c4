package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.internal.e_2;
import com.google.android.gms.common.api.internal.k_2;

import apifeatures.Features;
import clientapi.ClientSettings;
import clientapi.ConnectionClient;
import clientapi.TelemetryOptions;
import model.Feature;

public final class TelemetryServiceClient extends ConnectionClient {

    private final TelemetryOptions options;

    /**
     * The options are kept as given and are read later by getExtras.
     */
    public TelemetryServiceClient(Context context, Looper looper, ClientSettings baseClientBuilder, TelemetryOptions telemetryOptions, e_2 callbacks, k_2 failedListener) {
        super(context, looper, 270, baseClientBuilder, callbacks, failedListener);

        this.options = telemetryOptions;
    }

    @Override
    protected final Bundle getExtras() {
        // Options must be non-null by the time extras are requested, or this throws
        // NullPointerException.
        return this.options.toBundle();
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields no interface rather than a stub around null.
        if (iBinder == null) {
            return null;
        }
        // This string must match getServiceDescriptor exactly. On a mismatch, the local lookup
        // misses and a new stub is always built.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // Reuses an in-process TelemetryServiceStub. Any other binder, or a non-stub local object,
        // gets wrapped in a new stub.
        return localInterface instanceof TelemetryServiceStub ? (TelemetryServiceStub) localInterface : new TelemetryServiceStub(iBinder);
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        // Returns the shared array itself on every call.
        return Features.ALL_FEATURES;
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String getStartAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean requiresAccount() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

}
