// Settings popup of the home hub: sync now (back through Sync) or close; tells the hub through PopUpSettingsListener.
package com.privedex.okan.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privedex.okan.R;

import mvp.BaseFragment;
import mvp.FragmentPresenter;
import widget.ContentView;

public class PopUpSettings extends BaseFragment {

    public static final String TAG = PopUpSettings.class.getSimpleName();

    /**
     * The host activity must implement this; of its four methods, this popup itself calls only
     * openSyncOnRequest.
     */
    public interface PopUpSettingsListener {
        void onSyncRefresh();

        void openSyncOnRequest(boolean confirmed);

        void onConnectionLost();

        void onTopUsersLoaded();
    }

    private PopUpSettingsListener listener;

    public static PopUpSettings newInstance(String title) {
        PopUpSettings fragment = new PopUpSettings();
        Bundle args = new Bundle();
        // The title is kept in the arguments Bundle under "title", so it survives the fragment
        // being re-created.
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that does not implement PopUpSettingsListener makes this cast throw
        // ClassCastException at attach time.
        listener = (PopUpSettingsListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popup_settings, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.settings_sync).setOnClickListener(v -> {
            // The popup is dismissed before the host is told, so it is closing when the sync
            // request with confirmed true starts.
            dismiss();
            listener.openSyncOnRequest(true);
        });
        // Both close buttons only dismiss; the listener is not told.
        view.findViewById(R.id.close_left).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.close_right).setOnClickListener(v -> dismiss());
    }

    @Override
    protected FragmentPresenter createPresenter(Context context) {
        // The presenter is built from the fragment's current root view and its host activity.
        return new ContentView(getView(), requireActivity());
    }
}
