/*
 * Relays connectivity callbacks from a CloudSyncManager to a LevelListener navigator. The manager
 * is built in the constructor and receives this presenter as its TickListener. checkConnection
 * passes a Merlin instance to the manager's setup. Each TickListener method turns a callback into
 * a navigation step.
 */
package app.presenter;

import android.content.Context;

import app.home.CloudSyncManager;

import callbacks.LevelListener;
import callbacks.TickListener;

import com.privedex.okan.view.activity.ConnectionActivity;
import com.privedex.okan.view.session.LogInActivity;
import com.novoda.merlin.Merlin;

import mvp.ActivityPresenter;

/**
 * <p>
 * Presenter class for the Connection flow.
 * </p>
 */

public class ConnectionPresenter extends ActivityPresenter implements TickListener {

    private final LevelListener navigator;
    private final CloudSyncManager syncManager;

    public ConnectionPresenter(LevelListener navigator, Context context) {
        this.navigator = navigator;
        syncManager = new CloudSyncManager(context, this);
    }

    @Override
    public void onShow() {
        navigator.launchActivity(ConnectionActivity.class);
    }

    @Override
    public void onProgress(int progress) {
        navigator.onLevelSelected(progress);
    }

    @Override
    public Runnable createUpdater(boolean connected) {
        if (connected) {
            navigator.onBack();
        } else{
            navigator.launchActivity(LogInActivity.class);
        }
        return null;
    }

    public void checkConnection(Merlin merlin){
        syncManager.setup(merlin);
    }
}
