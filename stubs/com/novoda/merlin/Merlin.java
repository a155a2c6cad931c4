// Replacement for Merlin (network monitor): connectivity comes from ConnectivityManager's active network, no endpoint is pinged.
package com.novoda.merlin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class Merlin {

    private final Context context;
    private final Endpoint endpoint;
    private final ResponseCodeValidator responseCodeValidator;
    private final List<Connectable> connectables = new ArrayList<>();
    private final List<Disconnectable> disconnectables = new ArrayList<>();
    private BroadcastReceiver receiver;
    private Boolean lastConnected;

    Merlin(Context context, Endpoint endpoint, ResponseCodeValidator responseCodeValidator) {
        this.context = context.getApplicationContext();
        this.endpoint = endpoint;
        this.responseCodeValidator = responseCodeValidator;
    }

    /** Listens to CONNECTIVITY_ACTION broadcasts (on the main thread) and reports the current state at once. */
    public void bind() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    report(false);
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        report(true);
    }

    public void unbind() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void registerConnectable(Connectable connectable) {
        connectables.add(connectable);
    }

    public void registerDisconnectable(Disconnectable disconnectable) {
        disconnectables.add(disconnectable);
    }

    // Tells the callbacks the current state: always on bind, afterwards only when it changed.
    private void report(boolean always) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!always && lastConnected != null && lastConnected == connected) {
            return;
        }
        lastConnected = connected;
        if (connected) {
            for (Connectable connectable : new ArrayList<>(connectables)) {
                connectable.onConnect();
            }
        } else {
            for (Disconnectable disconnectable : new ArrayList<>(disconnectables)) {
                disconnectable.onDisconnect();
            }
        }
    }

    public static class Builder {

        private Endpoint endpoint = Endpoint.from("http://connectivitycheck.android.com/generate_204");
        private ResponseCodeValidator responseCodeValidator;

        public Builder withEndpoint(Endpoint endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder withResponseCodeValidator(ResponseCodeValidator responseCodeValidator) {
            this.responseCodeValidator = responseCodeValidator;
            return this;
        }

        /**
         * Changes nothing in this stub, where registerConnectable and registerDisconnectable work
         * whether or not it was called; in Merlin this call enables those callback kinds.
         */
        public Builder withAllCallbacks() {
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context, endpoint, responseCodeValidator);
        }
    }
}
