// API features of the client-telemetry service: the one feature its calls need, and the list its client reports.
package apifeatures;

import com.google.android.gms.common.Feature;

public final class Features {
    public static final Feature TELEMETRY_FEATURE = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] ALL_FEATURES = {TELEMETRY_FEATURE};
}
