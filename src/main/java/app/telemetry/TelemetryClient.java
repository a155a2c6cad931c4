package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.a_2.a_3;
import com.google.android.gms.common.api.a_2.g_2;
import com.google.android.gms.common.api.c_2;
import com.google.android.gms.common.api.internal.q_2;

import apifeatures.Features;
import clientapi.TelemetryApi;
import clientapi.TelemetryOptions;
import clientapi.TelemetryRequest;
import tasks.Task;

public final class TelemetryClient extends c_2<TelemetryOptions> implements TelemetryApi {

    /**
     * These two must be declared before API, because static initializers run in text order and API
     * reads both.
     */
    private static final a_3<TelemetryServiceClient, TelemetryOptions> CLIENT_BUILDER = new TelemetryClientFactory();

    private static final g_2<TelemetryServiceClient> CLIENT_KEY = new g_2<>();

    private static final a_2<TelemetryOptions> API = new a_2<>("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);

    /**
     * Compile-time constant, so it is inlined into TelemetryCallback.
     */
    public static final int DEFAULT_FLAGS = 0;

    public TelemetryClient(Context context, TelemetryOptions telemetryOptions) {
        super(context, API, telemetryOptions, c_2.a_2.c);
    }

    @Override
    public final Task<Void> sendData(TelemetryRequest request) {
        q_2.a_2 builder = q_2.a();
        builder.d(Features.TELEMETRY_FEATURE);
        builder.c(false);
        builder.b(new TelemetryCallback(request));

        return d(builder.a());
    }
}
