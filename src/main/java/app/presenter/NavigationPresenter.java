/*
 * Starts the login flow through UserSetup and routes its result. startLoginFlow hands this
 * presenter to startSetup as a SoundListener. setSoundEnabled then launches the sync activity when
 * granted and the login activity otherwise.
 */
package app.presenter;

import app.home.UserSetup;

import callbacks.ActivityLauncher;
import callbacks.SoundListener;

import com.privedex.okan.view.activity.SyncActivity;
import com.privedex.okan.view.session.LogInActivity;

import mvp.ActivityPresenter;

public class NavigationPresenter extends ActivityPresenter implements SoundListener {

    private final ActivityLauncher navigator;
    private final UserSetup userSetup;

    public NavigationPresenter(ActivityLauncher navigator, UserSetup controller) {
        this.navigator = navigator;
        this.userSetup = controller;
    }

    @Override
    public void setSoundEnabled(boolean granted) {
        if (granted) {
            navigator.launchActivity(SyncActivity.class);
        } else{
            navigator.launchActivity(LogInActivity.class);
        }
    }

    public void startLoginFlow(){
        userSetup.startSetup(this);
    }
}
