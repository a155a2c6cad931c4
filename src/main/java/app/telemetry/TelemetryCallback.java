package app.telemetry;

import com.google.android.gms.common.api.internal.m_2;

import clientapi.BaseClient;
import clientapi.TelemetryRequest;
import tasks.ResultCallback;

public final class TelemetryCallback implements m_2 {

    public final TelemetryRequest request;

    public TelemetryCallback(TelemetryRequest telemetryRequest) {
        this.request = telemetryRequest;
    }

    /**
     * Throws ClassCastException unless service is a TelemetryServiceClient and resultCallback is a
     * ResultCallback.
     */
    @Override
    public final void a(Object service, Object resultCallback) {
        TelemetryRequest request = this.request;
        BaseClient client = (TelemetryServiceClient) service;
        ResultCallback resultCallback2 = (ResultCallback) resultCallback;
        int flags = TelemetryClient.DEFAULT_FLAGS;
        ((TelemetryServiceStub) client.getService()).sendTelemetry(request);
        // Reached only if sendTelemetry returns without throwing. The Void result is null.
        resultCallback2.setResult(null);
    }
}
