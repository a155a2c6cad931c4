/*
 * Sends TelemetryData to the client telemetry service through the Play services GoogleApi
 * machinery. The API object ties CLIENT_KEY to a TelemetryClientFactory, which GoogleApi uses to
 * build the TelemetryServiceClient connection; log wraps each request in a TelemetryCallback and
 * submits it as a TaskApiCall.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Api.AbstractClientBuilder;
import com.google.android.gms.common.api.Api.ClientKey;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;

import apifeatures.Features;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {

    private static final AbstractClientBuilder<TelemetryServiceClient, TelemetryLoggingOptions> CLIENT_BUILDER = new TelemetryClientFactory();

    private static final ClientKey<TelemetryServiceClient> CLIENT_KEY = new ClientKey<>();

    private static final Api<TelemetryLoggingOptions> API = new Api<>("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);

    public static final int DEFAULT_FLAGS = 0;

    public TelemetryClient(Context context, TelemetryLoggingOptions telemetryOptions) {
        super(context, API, telemetryOptions, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task<Void> log(TelemetryData request) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(Features.TELEMETRY_FEATURE);
        // A call needing TELEMETRY_FEATURE is not auto-resolved when the service lacks that
        // feature.
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryCallback(request));

        // The returned Task completes with a null result once TelemetryCallback has handed the
        // data to the service.
        return doBestEffortWrite(builder.build());
    }
}
