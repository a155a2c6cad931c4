/*
 * Presenter whose only work is building a DbInitializer from the given context when it is
 * constructed.
 */
package app.presenter;

import android.content.Context;

import app.home.DbInitializer;

import callbacks.AppNavigator;

import mvp.ActivityPresenter;

public class AppPresenter extends ActivityPresenter {


    public AppPresenter(AppNavigator navigator, Context context) {
        new DbInitializer(context);
    }
}
