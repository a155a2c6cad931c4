/*
 * Performs one telemetry upload once the service connection exists: accept casts the client to
 * TelemetryServiceClient, passes the stored TelemetryData to its stub's sendTelemetry, then
 * completes the task.
 */
package app.telemetry;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryCallback implements RemoteCall {

    public final TelemetryData request;

    public TelemetryCallback(TelemetryData telemetryRequest) {
        this.request = telemetryRequest;
    }

    @Override
    public final void accept(Object service, Object resultCallback) throws RemoteException {
        BaseGmsClient client = (TelemetryServiceClient) service;
        TaskCompletionSource resultCallback2 = (TaskCompletionSource) resultCallback;
        ((TelemetryServiceStub) client.getService()).sendTelemetry(request);
        // Reached only if sendTelemetry returned; a RemoteException skips it and propagates to the
        // caller.
        resultCallback2.setResult(null);
    }
}
