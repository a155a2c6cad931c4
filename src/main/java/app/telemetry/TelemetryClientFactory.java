package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a_2.a_3;
import com.google.android.gms.common.api.a_2.f_2;
import com.google.android.gms.common.api.internal.e_2;
import com.google.android.gms.common.api.internal.k_2;

import clientapi.ClientSettings;
import clientapi.TelemetryOptions;

/**
 * Builds a new TelemetryServiceClient on every call and passes the arguments through in the same
 * order.
 */
final class TelemetryClientFactory extends a_3 {

    @Override
    public final f_2 b(Context context, Looper looper, ClientSettings clientSettings, Object obj, e_2 callbacks, k_2 failedListener) {
        // Throws ClassCastException if obj is not a TelemetryOptions.
        TelemetryOptions telemetryOptions = (TelemetryOptions) obj;
        return new TelemetryServiceClient(context, looper, clientSettings, telemetryOptions, callbacks, failedListener);
    }
}
