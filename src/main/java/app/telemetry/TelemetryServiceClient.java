/*
 * Connects to the telemetry service as a GmsClient: it names the bind action and binder
 * descriptor, sends the options' Bundle as extra request arguments, and wraps the returned binder
 * in a TelemetryServiceStub, which TelemetryCallback later calls. It also reports
 * Features.ALL_FEATURES as required and says an account is needed.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import apifeatures.Features;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.Feature;

public final class TelemetryServiceClient extends GmsClient {

    private final TelemetryLoggingOptions options;

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings baseClientBuilder, TelemetryLoggingOptions telemetryOptions, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        super(context, looper, 270, baseClientBuilder, callbacks, failedListener);

        this.options = telemetryOptions;
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        // The extra-arguments Bundle comes straight from the options given at construction, so a
        // null options object makes this throw NullPointerException.
        return this.options.zaa();
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // A missing binder gives no interface instead of a stub wrapping null.
        if (iBinder == null) {
            return null;
        }
        // Uses the same descriptor as getServiceDescriptor; an object in the same process that is
        // already a TelemetryServiceStub is reused, and anything else, including the null a remote
        // proxy returns, is wrapped in a new stub.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return localInterface instanceof TelemetryServiceStub ? (TelemetryServiceStub) localInterface : new TelemetryServiceStub(iBinder);
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return Features.ALL_FEATURES;
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean requiresAccount() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

}
