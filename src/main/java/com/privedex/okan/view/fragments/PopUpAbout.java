/*
 * Shows an about-us popup whose labels follow the user's stored language, and whose icons and URL
 * texts each open a page in a PopUpWebView dialog. onCreateView sets system UI flags on the host
 * window and inflates the layout. onViewCreated then binds the views, reads the user's language
 * from the database, attaches click listeners and picks English or Russian strings. Each open
 * handler creates a fresh PopUpWebView and shows it through this fragment's manager, and onStart
 * logs a screen view.
 */
package com.privedex.okan.view.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.privedex.okan.R;

import app.locale.Language;

import app.progress.DeviceUtils;

import mvp.BaseFragment;

import mvp.FragmentPresenter;

import widget.ContentView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link com.privedex.okan.view.fragments.PopUpAbout#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PopUpAbout extends BaseFragment {
    public static final String TAG = PopUpAbout.class.getSimpleName();

    /**
     * ButterKnife fills these fields from the inflated popup_about_us layout when onViewCreated
     * calls bind; until then they are null.
     */
    @BindView(R.id.button_facebook) ImageView button_facebook;
    @BindView(R.id.button_linkedin) ImageView button_linkedin;
    @BindView(R.id.button_instagram) ImageView button_instagram;
    @BindView(R.id.button_youtube) ImageView button_youtube;
    @BindView(R.id.button_website) ImageView button_website;
    /**
     * The seven text views from here down receive localized strings in onViewCreated; for a
     * language other than English or Russian they keep whatever text the layout gives them.
     */
    @BindView(R.id.about_title) TextView title;
    @BindView(R.id.about_text_ceo_es) TextView felipe_text;
    @BindView(R.id.aboout_text_domy) TextView domy_text;
    @BindView(R.id.aboout_text_lex) TextView alexa_text;
    @BindView(R.id.aboout_text_fred) TextView fredy_text;
    @BindView(R.id.aboout_text_matehu) TextView matehu_text;
    @BindView(R.id.about_text_others) TextView collaborator_text;

    /**
     * Each open handler ignores the clicked view, passes a dialog title and a URL string to
     * PopUpWebView.newInstance, and shows the new popup; Uri.parse followed by toString hands the
     * address on as a string.
     */
    private void openFacebook(View view)
    {
        PopUpWebView popup = PopUpWebView.newInstance("Facebook"
                ,Uri.parse("https://www.facebook.com/exampleorg").toString());
        // getFragmentManager is the manager holding this fragment, so the web popup is added
        // alongside it under PopUpWebView.TAG.
        popup.show(getFragmentManager(), PopUpWebView.TAG);
    }

    private void openLinkedin(View view)
    {
        PopUpWebView popup = PopUpWebView.newInstance("Linkedin"
                ,Uri.parse("https://www.linkedin.com/company/exampleorg").toString());
        popup.show(getFragmentManager(), PopUpWebView.TAG);
    }

    private void openInstagram(View view)
    {
        PopUpWebView popup = PopUpWebView.newInstance("Instagram"
                ,Uri.parse("https://www.instagram.com/exampleorg/").toString());
        popup.show(getFragmentManager(), PopUpWebView.TAG);
    }

    private void openYoutube(View view)
    {
        PopUpWebView popup = PopUpWebView.newInstance("Youtube"
                ,Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID").toString());
        popup.show(getFragmentManager(), PopUpWebView.TAG);
    }

    private void openWebsite(View view)
    {
        PopUpWebView popup = PopUpWebView.newInstance("Example Org"
                ,Uri.parse("https://example-org.example").toString());
        popup.show(getFragmentManager(), PopUpWebView.TAG);
    }

    /**
     * The handlers from here down serve the URL text views wired at the end of onViewCreated, not
     * the icon row.
     */
    private void openFelipeSite(View view)
    {
        PopUpWebView popup = PopUpWebView.newInstance("Example Org"
                ,Uri.parse("https://example-org.example").toString());
        popup.show(getFragmentManager(), PopUpWebView.TAG);
    }

    private void openAlexSite(View view)
    {
        PopUpWebView popup = PopUpWebView.newInstance("Sam Rivera"
                ,Uri.parse("https://person-one.example/").toString());
        popup.show(getFragmentManager(), PopUpWebView.TAG);
    }

    private void openFredySite(View view)
    {
        PopUpWebView popup = PopUpWebView.newInstance("Jamie Cruz",
                Uri.parse("https://person-two.example/").toString());
        popup.show(getFragmentManager(), PopUpWebView.TAG);
    }

    private void openMatehuSite(View view)
    {
        PopUpWebView popup = PopUpWebView.newInstance("Robin Silva",
                Uri.parse("https://person-three.example/").toString());
        popup.show(getFragmentManager(), PopUpWebView.TAG);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param title value stored under the "title" argument
     * @return A new instance of fragment PopUpAbout.
     */
    public static PopUpAbout newInstance(String title) {
        PopUpAbout fragment = new PopUpAbout();
        Bundle args = new Bundle();
        // Arguments set through setArguments are restored when the framework recreates the
        // fragment, which constructor parameters would not be.
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework calls this no-argument constructor on recreation, so any input has to travel
     * in the arguments bundle.
     */
    public PopUpAbout() {
        // Required empty public constructor
    }

    /**
     * logs the screen view
     */
    private void trackScreenView() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "ABOUT US");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);
        getAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here because the view already exists; every bound field used below
        // depends on this call having run.
        ButterKnife.bind(this,view);
        // The stored language is an int compared with Language ordinals, so it only matches while
        // the enum keeps the order the value was saved with.
        int user_language = database.getUserDao().getUser().getLanguage();
        /**
         * bind buttons
         */
        button_facebook.setOnClickListener((v) -> openFacebook(v));
        button_linkedin.setOnClickListener((v) -> openLinkedin(v));
        button_instagram.setOnClickListener((v) -> openInstagram(v));
        button_youtube.setOnClickListener((v) -> openYoutube(v));
        button_website.setOnClickListener((v) -> openWebsite(v));
        /**
         * set language
         */
        if(user_language == Language.ENGLISH.ordinal()){
            // English branch; a stored Russian ordinal takes the _ru set below instead, and any
            // other value skips both and leaves the layout texts.
            title.setText(getString(R.string.action_about_us_en));
            felipe_text.setText(getString(R.string.text_ceo_en));
            domy_text.setText(getString(R.string.text_angel_en));
            alexa_text.setText(getString(R.string.text_developer_en));
            fredy_text.setText(getString(R.string.text_designer_en));
            matehu_text.setText(getString(R.string.text_adviser_en));
            collaborator_text.setText(getString(R.string.text_partners_title_en));
        } else if(user_language == Language.RUSSIAN.ordinal()) {
            title.setText(getString(R.string.action_about_us_ru));
            felipe_text.setText(getString(R.string.text_ceo_ru));
            domy_text.setText(getString(R.string.text_angel_ru));
            alexa_text.setText(getString(R.string.text_developer_ru));
            fredy_text.setText(getString(R.string.text_designer_ru));
            matehu_text.setText(getString(R.string.text_adviser_ru));
            collaborator_text.setText(getString(R.string.text_partners_title_ru));
        }
        // These four views are found directly rather than bound, so the binding class does not
        // cover them; if an id is missing, findViewById returns null and the listener calls below
        // throw.
        TextView text_url_felipe = view.findViewById(R.id.aboout_text_url_felipe);
        TextView text_url_alex = view.findViewById(R.id.aboout_text_url_lex);
        TextView text_url_fredy = view.findViewById(R.id.aboout_text_url_fredy);
        TextView text_url_matehu = view.findViewById(R.id.aboout_text_url_matehu);
        text_url_felipe.setOnClickListener((v) -> openFelipeSite(v));
        text_url_alex.setOnClickListener((v) -> openAlexSite(v));
        text_url_fredy.setOnClickListener((v) -> openFredySite(v));
        text_url_matehu.setOnClickListener((v) -> openMatehuSite(v));
    }

    @Override
    protected FragmentPresenter createPresenter(Context context) {
        // getView returns null until onCreateView has returned, so the presenter gets whatever
        // root view exists when BaseFragment calls this.
        return new ContentView(getView(), getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Immersive mode hides both the status and navigation bars with the sticky flag, so a
        // swipe shows them only briefly; otherwise only the status bar is hidden while content is
        // laid out fullscreen.
        int uiOptions = (DeviceUtils.useImmersiveMode()) ?
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY :
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // The flags are set on the host activity's decor view, not on this fragment's own view.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
        // With a non-null container the two-argument inflate attaches the layout to it and returns
        // the container; with null it returns the inflated root.
        return inflater.inflate(R.layout.popup_about_us, container);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logged from onStart, so each time the popup becomes visible again, such as when the app
        // returns to the foreground, another screen view is recorded.
        trackScreenView();
    }
}
