/*
 * Shows a titled web page inside a full-screen popup fragment. newInstance puts the title and url
 * into the arguments bundle under keys that onViewCreated reads back, with built-in defaults when
 * a key is absent. onCreateView sets the window's system UI flags and inflates the layout.
 * onViewCreated then binds the views, starts the load and installs a page client that toggles a
 * loading overlay and shows the title once a page finishes. Both close buttons dismiss the popup,
 * and every resume logs a screen view.
 */
package com.privedex.okan.view.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privedex.okan.R;

import widget.ContentView;

import app.progress.DeviceUtils;

import me.grantland.widget.AutofitTextView;

import mvp.BaseFragment;
import mvp.FragmentPresenter;

public class PopUpWebView extends BaseFragment {

    /**
     * Doubles as the screen class reported to analytics.
     */
    public static final String TAG = PopUpWebView.class.getSimpleName();

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.web_title)
    AutofitTextView web_title;

    @BindView(R.id.popup_loading)
    RelativeLayout popup_loading;

    /**
     * Use this instead of the constructor so that the title and url reach onViewCreated through
     * the arguments, which Android keeps when it re-creates the fragment.
     */
    public static PopUpWebView newInstance(String title, String url) {
        PopUpWebView fragment = new PopUpWebView();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends a screen_view event with a fixed screen name and this class's simple name.
     */
    private void trackScreenView(){
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "WEB VIEW");
        bundle.putString("screen_class", TAG);
        getAnalytics().logEvent("screen_view", bundle );
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before the view fields below are touched, otherwise webView and
        // the others are still null.
        ButterKnife.bind(this, view);

        // The defaults apply only when a key is missing; a null arguments bundle is not handled.
        String title = getArguments().getString("title", "Example App");
        String url = getArguments().getString("url", "https://app.example");

        webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is switched on so that pages driven by scripts work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Load a URL
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false; // Return true to block the URL loading.
            }
        });

        // Set up the WebViewClient
        webView.setWebViewClient(new WebViewClient(){
            // Runs when a load completes: it hides the overlay and only then sets the title, so
            // the header keeps its layout text while the first page loads.
            @Override
            public void onPageFinished(WebView view, String url) {
                popup_loading.setVisibility(View.GONE);
                web_title.setText(title);
                super.onPageFinished(view, url);
            }

            // Fires at the start of each page load, including links followed inside the view, so
            // the overlay comes back for every navigation.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                popup_loading.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

        });

        // The left and right close buttons act the same way.
        view.findViewById(R.id.close_left).setOnClickListener(v -> onCloseLeftClick(v));
        view.findViewById(R.id.close_right).setOnClickListener(v -> onCloseRightClick(v));

    }

    @Override
    protected FragmentPresenter createPresenter(Context context) {
        return new ContentView(getView(), requireActivity());
    }

    /**
     * The flags go on the activity's decor view, so the whole window goes full screen, not only
     * this popup; the immersive set also hides the navigation bar, and its sticky mode hides bars
     * again after the user swipes them in.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Immersive full screen where supported, plain full screen otherwise
        int flags = DeviceUtils.useImmersiveMode()
                ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        requireActivity().getWindow().getDecorView().setSystemUiVisibility(flags);

        View view = inflater.inflate(R.layout.popup_webview, container);
        return view;
    }

    private void onCloseLeftClick(View view) {
        dismiss();
    }

    private void onCloseRightClick(View view) {
        dismiss();
    }

    /**
     * Runs on every resume, so coming back to the popup logs another screen view.
     */
    @Override public void onResume() {
        super.onResume();
        trackScreenView();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
