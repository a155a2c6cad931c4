/*
 * Shows a store pop-up whose title follows the user's stored language; the host activity must
 * implement StoreListener. onViewCreated binds the views, sets the title, starts a 50 ms timer
 * that reloads the title on the UI thread whenever the static isRefresh flag is set, and attaches
 * click handlers to the two buttons. On dismissal the static isCalledStore and isCalledListener
 * flags decide which listener callbacks fire, and onDestroy stops the timer.
 */
package com.privedex.okan.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import mvp.BaseFragment;
import mvp.FragmentPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privedex.okan.R;

import java.util.Timer;
import java.util.TimerTask;

import app.locale.Language;

import me.grantland.widget.AutofitTextView;

import app.progress.DeviceUtils;

import widget.ContentView;

public class PopUpStore extends BaseFragment {
    public static final String TAG = PopUpStore.class.getSimpleName();
    /**
     * These static flags are shared by all instances, and each one is cleared when it is acted on,
     * so a set flag triggers its action only once.
     */
    private static int mlang;
    private Timer timer;
    private static boolean isCalledListener = false;
    private static boolean isCalledStore = false;
    private static boolean isRefresh = false;

    /**
     * Callbacks the host activity receives when the pop-up is dismissed: onStoreRefresh when
     * isCalledStore is set, and onStoreStateChanged(true) when isCalledListener is set.
     */
    public interface StoreListener {
        void onStoreStateChanged(boolean success);
        void onStoreRefresh();
    }

    private StoreListener listener;

    @BindView(R.id.store_lang)
    AutofitTextView storeTitle;
    @BindView(R.id.purchase)
    AutofitTextView textPurchase;
    @BindView(R.id.subscription)
    AutofitTextView textSubscription;
    @BindView(R.id.id_button_subscription)
    Button buttonSubscription;
    @BindView(R.id.id_button_gems)
    Button button5Gems;

    /*
     * ---------------------------------------------------------------
     * Fragment LifeStyle
     * ---------------------------------------------------------------
     * */

    public PopUpStore() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast makes a host of the wrong type fail at attach time rather than at dismissal,
        // with a message naming the activity.
        try {
            listener = (StoreListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement PopUpStoreListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int uiOptions;
        if (DeviceUtils.useImmersiveMode()) {
            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        // To hide Android navigation bar.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        return inflater.inflate(R.layout.popup_store, container);
    }

    /*
     * ---------------------------------------------------------------
     * Analytics: Measurement current screen name
     * --------------------------------------------------------------
     * */

    @Override
    protected FragmentPresenter createPresenter(Context context) {
        return new ContentView(getView(), getActivity());
    }

    /**
     * Runs on the Timer's background thread, so the title update is posted to the UI thread.
     * isRefresh is read and cleared there, so each time the flag is set the title reloads once.
     */
    private class StoreRefreshTask extends TimerTask {
        @Override
        public void run() {
            getActivity().runOnUiThread(() -> {
                if (isRefresh) {
                    isRefresh = false;
                    updateStoreTitle();
                }
            });
        }
    }


    private void trackScreenView() {
        // Analytics: This value should reflect the analytics SCREEN_NAME value
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "STORE");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);
        getAnalytics().logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                bundle);
    }

    private void updateStoreTitle() {
        // mlang is static and is overwritten on every call; only Spanish and English change the
        // text, and any other language keeps the layout's default.
        mlang = PopUpStore.database.getUserDao().getUser().getLanguage();
        if (mlang == Language.SPANISH.ordinal()) {
            storeTitle.setText(R.string.action_store_es);
        } else if (mlang == Language.ENGLISH.ordinal()) {
            storeTitle.setText(R.string.action_store_en);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        /*
         * Initialize Local Variable
         * */
        mlang = PopUpStore.database.getUserDao().getUser().getLanguage();
        PopUpStore.database.getUserDao().getUser().getLearning();
        PopUpStore.database.getUserDao().getUser().isOnline();
        updateStoreTitle();

        timer = new Timer();
        StoreRefreshTask task = new StoreRefreshTask();
        // The first run comes after 50 ms, then one every 50 ms until onDestroy cancels the timer.
        timer.schedule(task, 50, 50);
        /*
         * Action Subscription button
         * */
        buttonSubscription.setOnClickListener(PopUpStore::onSubscriptionClicked);

        button5Gems.setOnClickListener(PopUpStore::onGemsClicked);
    }

    private static void onSubscriptionClicked(final View v) {
    }

    private static void onGemsClicked(final View v) {
    }

    @Override
    public void onStart() {
        super.onStart();
        /** Report current screen in Google Analytics */
        trackScreenView();
    }

    /*
     * ---------------------------------------------------------------
     * DialogFragment Lifestyle
     * ---------------------------------------------------------------
     * */

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // When both flags are set, onStoreRefresh fires before onStoreStateChanged(true).
        // isCalledStore is cleared before its callback and isCalledListener after its callback,
        // and both end up false.
        if (isCalledStore) {
            isCalledStore = false;
            notifyStoreClosed();
        }
        if (isCalledListener) {
            notifyStoreListener(true);
            isCalledListener = false;
        }
    }

    private void notifyStoreListener(boolean estado) {
        listener.onStoreStateChanged(estado);
    }

    private void notifyStoreClosed() {
        listener.onStoreRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is created in onViewCreated, and cancelling it here stops the polling task
        // when the fragment is destroyed.
        timer.cancel();
    }


}
