/*
 * Lets the user choose which of five languages to learn, highlighting the one stored in the local
 * user record and showing Spanish or English labels to match the user's own language. A tap logs a
 * select_content event, plays feedback, passes the language name to FirestoreSync, saves the
 * choice locally and disables all options. One second later, if the fragment is still added, it
 * tells its host activity through PopUpLanguageListener and dismisses itself. onAttach has to run
 * first because it sets the listener and rejects hosts without the interface, and onViewCreated
 * binds the views and creates the Firestore handle every tap relies on. The two close buttons
 * dismiss without any callback.
 */
package com.privedex.okan.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;

import com.privedex.okan.R;

import app.locale.Language;

import app.progress.DeviceUtils;

import app.progress.Feedback;

import app.repository.FirestoreSync;

import app.repository.UserLocal;

import me.grantland.widget.AutofitTextView;

import mvp.BaseFragment;

import mvp.FragmentPresenter;

import widget.ContentView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link com.privedex.okan.view.fragments.PopUpLanguage#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PopUpLanguage extends BaseFragment {
    public static final String TAG = PopUpLanguage.class.getSimpleName();

    /**
     * Loaded in onViewCreated to pick labels and the highlight; the select handlers read a fresh
     * record into a local of the same name, so a selection does not change this field.
     */
    private UserLocal settings;

    /**
     * Created in onViewCreated and passed to FirestoreSync on every selection.
     */
    private FirebaseFirestore firestore;

    // interface
    public interface PopUpLanguageListener{
        /**
         * Receives selectionMade; the only caller runs after disableLayouts has set it, so the
         * host always sees true from this class.
         */
        void onSelectionChanged(boolean isSelected);
    }

    private PopUpLanguageListener listener;

    /**
     * Static, so every instance in the process shares it; it starts false and this class only ever
     * assigns true.
     */
    private static boolean selectionMade = false;

    // for animate background
    @BindView(R.id.language_itza_constraint) ConstraintLayout layoutItza;
    /**
     * Each of these layouts is both the tap target for its language and the holder of the animated
     * background.
     */
    @BindView(R.id.language_kaqchikel_constraint) ConstraintLayout layoutKaq;
    @BindView(R.id.language_qanjobal_constraint) ConstraintLayout layoutQanj;
    @BindView(R.id.language_qeqchi_constraint) ConstraintLayout layoutQeqchi;
    @BindView(R.id.language_russian_constraint) ConstraintLayout layoutRussian;
    // buttons
    @BindView(R.id.boton_itza) ImageView boton_itza;
    /**
     * The current learning language's button gets a right-arrow image in onViewCreated; the others
     * keep the layout's drawable.
     */
    @BindView(R.id.boton_kaqchikel) ImageView boton_kaqchikel;
    @BindView(R.id.boton_qanjobal) ImageView boton_qanjobal;
    @BindView(R.id.boton_qeqchi) ImageView boton_qeqchi;
    @BindView(R.id.boton_russian) ImageView boton_russian;
    // text descriptions
    @BindView(R.id.popup_language_title) AutofitTextView title_lang;
    @BindView(R.id.popup_test_title) AutofitTextView title_test;
    @BindView(R.id.popup_lang_ext_title) AutofitTextView popup_language_ext_title;
    @BindView(R.id.language_text_itza) AutofitTextView text_itza;
    @BindView(R.id.language_text_kaqchikel) AutofitTextView text_kaqchikel;
    @BindView(R.id.language_text_qanjobal) AutofitTextView text_qanjobal;
    @BindView(R.id.language_text_qeqchi) AutofitTextView text_qeqchi;
    @BindView(R.id.language_text_russian) AutofitTextView text_russian;

    /**
     * disables the language options and dismisses after a delay
     */
    private void disableLayouts(){
        // Disabled layouts ignore taps, so a second choice cannot be saved during the one-second
        // wait before dismissal.
        selectionMade = true;
        layoutItza.setEnabled(false);
        layoutKaq.setEnabled(false);
        layoutQanj.setEnabled(false);
        layoutQeqchi.setEnabled(false);
        layoutRussian.setEnabled(false);
        //dismiss after 1 second
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Runs on the main thread 1000 ms later; the pending task keeps a reference to this
            // fragment until it fires.
            dismissAfterDelay();
        }, 1000);
    }

    /**
     * notifies the listener and dismisses
     */
    private void dismissAfterDelay(){
        // The listener is notified before dismiss, while the fragment is still attached; a popup
        // already taken down with its screen does neither. The host may have stopped meanwhile.
        if (!isAdded()) return;
        notifyListener();
        dismissAllowingStateLoss();
    }

    /**
     * select itza
     */
    private void selectItza(View view){
        // Every select handler follows the same order: log a select_content event whose content
        // type names the language, play feedback, update Firestore, save the learning language
        // locally, then disable the options and schedule the dismiss.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "LANGUAGE_SELECTED");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "BUTTON_LANGUAGE");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ITZA");
        getAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        // The raw resource id goes to Feedback.playSound as a decimal string rather than an int.
        Feedback.playSound(view.getContext(), Integer.toString(R.raw.okan_itza));
        //review language
        subscribeToLanguage(Language.ITZA.ordinal());
        //set language
        UserLocal settings = database.getUserDao().getUser();
        // The record is re-read from the database and only the learning field is changed before
        // update, so other stored fields are written back with their current values.
        settings.setLearning(Language.ITZA.ordinal());
        database.getUserDao().update(settings);
        disableLayouts();
    }

    /**
     * select kaqchikel
     */
    private void selectKaqchikel(View view){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "LANGUAGE_SELECTED");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "BUTTON_LANGUAGE");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "KAQCHIKEL");
        getAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        Feedback.playSound(view.getContext(), Integer.toString(R.raw.okan_kaqchikel));
        //review language
        subscribeToLanguage(Language.KAQCHIKEL.ordinal());
        //set language
        UserLocal settings = database.getUserDao().getUser();
        settings.setLearning(Language.KAQCHIKEL.ordinal());
        database.getUserDao().update(settings);
        disableLayouts();
    }

    /**
     * select qanjobal
     */
    private void selectQanjobal(View view){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "LANGUAGE_SELECTED");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "BUTTON_LANGUAGE");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "QANJOBAL");
        getAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        Feedback.playSound(view.getContext(), Integer.toString(R.raw.okan_qanjobla));
        //review language
        subscribeToLanguage(Language.QANJOBAL.ordinal());
        //set language
        UserLocal settings = database.getUserDao().getUser();
        settings.setLearning(Language.QANJOBAL.ordinal());
        database.getUserDao().update(settings);
        disableLayouts();
    }

    /**
     * select qeqchi
     */
    private void selectQeqchi(View view){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "LANGUAGE_SELECTED");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "BUTTON_LANGUAGE");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "QEQCHI");
        getAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        Feedback.playSound(view.getContext(), Integer.toString(R.raw.okan_qeqchi));
        //review language
        subscribeToLanguage(Language.QEQCHI.ordinal());
        //set language
        UserLocal settings = database.getUserDao().getUser();
        settings.setLearning(Language.QEQCHI.ordinal());
        database.getUserDao().update(settings);
        disableLayouts();
    }

    /**
     * select russian
     */
    private void selectRussian(View view){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "LANGUAGE_SELECTED");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "BUTTON_LANGUAGE");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "RUSSIAN");
        getAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        // This option calls Feedback.play with no clip id, unlike the four handlers above.
        Feedback.play(view.getContext());
        //review language
        subscribeToLanguage(Language.RUSSIAN.ordinal());
        //set language
        UserLocal settings = database.getUserDao().getUser();
        settings.setLearning(Language.RUSSIAN.ordinal());
        database.getUserDao().update(settings);
        disableLayouts();
    }

    /**
     * close buttons
     */
    private void closeLeft(View view){
        // Both close buttons dismiss without calling notifyListener, so the host learns of nothing
        // and selectionMade keeps its value.
        dismiss();
    }

    private void closeRight(View view){
        dismiss();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment PopUpLanguage.
     */
    public static PopUpLanguage newInstance(String title) {
        PopUpLanguage fragment = new PopUpLanguage();
        Bundle args = new Bundle();
        // The title lives in the arguments bundle, which the framework restores when it recreates
        // the fragment through the empty constructor.
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public PopUpLanguage() {
        // Required empty public constructor
    }

    private void trackScreenView() {
        Bundle params = new Bundle();
        // Same standard screen_view event as the about popup, with its own fixed screen name.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "SELECT LANGUAGE");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);
        getAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    private void notifyListener(){
        // listener is assigned in onAttach; dismissAfterDelay only reaches this while the fragment
        // is added.
        listener.onSelectionChanged(selectionMade);
    }

    private void subscribeToLanguage(int language){
        // The Language ordinal is turned into a name by DeviceUtils and handed, with the Firestore
        // instance, to FirestoreSync.updateLearning as the topic.
        String topic = DeviceUtils.getLanguageName(language);
        FirestoreSync.updateLearning(firestore, topic);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        firestore = FirebaseFirestore.getInstance();
        try {
            // getInstance returns one shared instance, and Firestore throws IllegalStateException
            // if settings are changed after that instance has been used, for example when this
            // popup opens a second time; the catch keeps the settings already in effect.
            firestore.setFirestoreSettings(FirestoreSync.firestoreSettings());
        } catch (Exception conf){
            // ignored
        }
        /**
         * set language
         */
        settings = database.getUserDao().getUser();
        // Labels are replaced only for Spanish and English users; any other stored language keeps
        // the layout texts.
        if(settings.getLanguage() == Language.SPANISH.ordinal())
        {
            title_lang.setText(getString(R.string.language_title_es));
            title_test.setText(getString(R.string.test_title_es));
            popup_language_ext_title.setText(getString(R.string.language_foreign_title_es));
            text_itza.setText(getString(R.string.language_itza_es));
            text_kaqchikel.setText(getString(R.string.language_kaqchikel_es));
            text_qanjobal.setText(getString(R.string.language_qanjobal_es));
            text_qeqchi.setText(getString(R.string.language_qeqchi_es));
            text_russian.setText(getString(R.string.language_russian_es));
        } else if(settings.getLanguage() == Language.ENGLISH.ordinal()){
            title_lang.setText(getString(R.string.language_title_en));
            title_test.setText(getString(R.string.test_title_en));
            popup_language_ext_title.setText(getString(R.string.language_foreign_title_en));
            text_itza.setText(getString(R.string.language_itza_en));
            text_kaqchikel.setText(getString(R.string.language_kaqchikel_en));
            text_qanjobal.setText(getString(R.string.language_qanjobal_en));
            text_qeqchi.setText(getString(R.string.language_qeqchi_en));
            text_russian.setText(getString(R.string.language_russian_en));
        }
        /**
         * lets animate background
         */
        AnimationDrawable anim = (AnimationDrawable) layoutItza.getBackground();
        /**
         * animate button by language
         */
        if(settings.getLearning() == Language.ITZA.ordinal())
        {
            // The current learning language's layout keeps its animated background and gets the
            // arrow, while the other four switch to the static splash_language background. For
            // example, learning equal to QANJOBAL.ordinal() animates the third layout and replaces
            // the first, second, fourth and fifth. The selected layout's background must be an
            // AnimationDrawable or the cast throws ClassCastException. If the value matches none
            // of the five, no arrow is set, no background changes, and the first layout's
            // background is the one started.
            anim = (AnimationDrawable) layoutItza.getBackground();
            boton_itza.setImageDrawable(getResources().getDrawable(R.drawable.okan_boton_arrow_right));
            layoutKaq.setBackgroundResource(R.drawable.splash_language);
            layoutQanj.setBackgroundResource(R.drawable.splash_language);
            layoutQeqchi.setBackgroundResource(R.drawable.splash_language);
            layoutRussian.setBackgroundResource(R.drawable.splash_language);
        } else if(settings.getLearning() == Language.KAQCHIKEL.ordinal())
        {
            anim = (AnimationDrawable) layoutKaq.getBackground();
            boton_kaqchikel.setImageDrawable(getResources().getDrawable(R.drawable.okan_boton_arrow_right));
            layoutItza.setBackgroundResource(R.drawable.splash_language);
            layoutQanj.setBackgroundResource(R.drawable.splash_language);
            layoutQeqchi.setBackgroundResource(R.drawable.splash_language);
            layoutRussian.setBackgroundResource(R.drawable.splash_language);
        } else if(settings.getLearning() == Language.QANJOBAL.ordinal())
        {
            anim = (AnimationDrawable) layoutQanj.getBackground();
            boton_qanjobal.setImageDrawable(getResources().getDrawable(R.drawable.okan_boton_arrow_right));
            layoutItza.setBackgroundResource(R.drawable.splash_language);
            layoutKaq.setBackgroundResource(R.drawable.splash_language);
            layoutQeqchi.setBackgroundResource(R.drawable.splash_language);
            layoutRussian.setBackgroundResource(R.drawable.splash_language);
        } else if(settings.getLearning() == Language.QEQCHI.ordinal())
        {
            anim = (AnimationDrawable) layoutQeqchi.getBackground();
            boton_qeqchi.setImageDrawable(getResources().getDrawable(R.drawable.okan_boton_arrow_right));
            layoutItza.setBackgroundResource(R.drawable.splash_language);
            layoutKaq.setBackgroundResource(R.drawable.splash_language);
            layoutQanj.setBackgroundResource(R.drawable.splash_language);
            layoutRussian.setBackgroundResource(R.drawable.splash_language);
        } else if(settings.getLearning() == Language.RUSSIAN.ordinal())
        {
            anim = (AnimationDrawable) layoutRussian.getBackground();
            boton_russian.setImageDrawable(getResources().getDrawable(R.drawable.okan_boton_arrow_right));
            layoutItza.setBackgroundResource(R.drawable.splash_language);
            layoutKaq.setBackgroundResource(R.drawable.splash_language);
            layoutQanj.setBackgroundResource(R.drawable.splash_language);
            layoutQeqchi.setBackgroundResource(R.drawable.splash_language);
        }

        // The 2000 ms fade durations cross-fade between frames as the drawable switches them;
        // start begins cycling the frames.
        anim.setEnterFadeDuration(2000);
        anim.setExitFadeDuration(2000);
        anim.start();
        /**
         * bind buttons
         */
        layoutItza.setOnClickListener((v) -> selectItza(v));
        layoutKaq.setOnClickListener((v) -> selectKaqchikel(v));
        layoutQanj.setOnClickListener((v) -> selectQanjobal(v));
        layoutQeqchi.setOnClickListener((v) -> selectQeqchi(v));
        // Listeners are attached only after labels and highlight are set; each layout routes to
        // its own select handler.
        layoutRussian.setOnClickListener((v) -> selectRussian(v));
        /**
         * close buttons
         */
        view.findViewById(R.id.close_left).setOnClickListener((v) -> closeLeft(v));
        // The close views are not bound by ButterKnife but looked up on the root view; a missing
        // id makes findViewById return null and these calls throw.
        view.findViewById(R.id.close_right).setOnClickListener((v) -> closeRight(v));
    }

    @Override
    protected FragmentPresenter createPresenter(Context context) {
        // Same construction as the about popup; the root passed in depends on whether onCreateView
        // has already returned when BaseFragment calls this.
        return new ContentView(getView(), getActivity());
    }

    /**
     * the host activity must be the listener
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting here makes a host that lacks the interface fail at attach time, with a
            // message naming the activity, instead of when the delayed callback runs.
            listener = (PopUpLanguageListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement PopUpLanguageListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Same flag choice as the about popup: sticky hidden status and navigation bars in
        // immersive mode, otherwise only a hidden status bar.
        int uiOptions = (DeviceUtils.useImmersiveMode()) ?
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY :
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        return inflater.inflate(R.layout.popup_langauge, container);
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
        // Called from onStart, so the screen view is logged again whenever the popup becomes
        // visible.
        trackScreenView();
    }
}
