/*
 * Builds the TelemetryServiceClient for TelemetryClient's API, passing the context, Looper,
 * settings and connection callbacks through unchanged.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api.AbstractClientBuilder;
import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

final class TelemetryClientFactory extends AbstractClientBuilder {

    @Override
    public final Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        // The builder is raw-typed, so options arrive as Object; any non-null value other than
        // TelemetryLoggingOptions throws ClassCastException here.
        TelemetryLoggingOptions telemetryOptions = (TelemetryLoggingOptions) obj;
        return new TelemetryServiceClient(context, looper, clientSettings, telemetryOptions, callbacks, failedListener);
    }
}
