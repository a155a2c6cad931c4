/*
 * Shows a statistics pop-up with three charts built from the locally stored user record and cached
 * Firestore module documents. onViewCreated binds the views, configures Firestore, reads the
 * language, learnt language and user id from the user record, sets the localized title, and fills
 * the weekly line chart at once with seven day points starting on this week's Monday. It then
 * starts a cache-only query of the "modules" collection ordered by "position". When that query
 * completes, loadModuleStatistics adds pie slices for modules that have stars and one point per
 * module to the second line chart. onStart logs a screen-view event to Firebase Analytics.
 */
package com.privedex.okan.view.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mvp.BaseFragment;
import mvp.FragmentPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.privedex.okan.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import app.locale.Language;

import app.model.Card;

import org.eazegraph.lib.charts.PieChart;
import org.eazegraph.lib.charts.ValueLineChart;
import org.eazegraph.lib.models.PieModel;
import org.eazegraph.lib.models.ValueLinePoint;
import org.eazegraph.lib.models.ValueLineSeries;

import app.progress.DeviceUtils;
import app.progress.LessonProgress;

import app.repository.FirestoreSync;

import widget.ContentView;

public class PopUpStatistics extends BaseFragment {

    public static final String TAG = PopUpStatistics.class.getSimpleName();
    private FirebaseFirestore mFirestore;

    /**
     * These three are static, so every instance shares the language, learnt language and user id
     * that the latest onViewCreated read from the user record.
     */
    private static int mlang;
    private static int learning;
    private static String userId;
    Random mRandom = new Random();

    private static void onPieSliceFocused(int position) {
    }

    private static void logPosition(int focusedPointPosition) {
        Log.d("Test", "Pos: " + focusedPointPosition);
    }

    private static void logWrongModule(int focusedPointPosition) {
        Log.d("Wrong", "Module: " + focusedPointPosition);
    }

    /**
     * Stores the title in the arguments bundle under "title", so it survives when the system
     * recreates the fragment.
     */
    public static PopUpStatistics newInstance(String title) {
        PopUpStatistics fragment = new PopUpStatistics();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These fields are filled by the generated PopUpStatistics_ViewBinding when ButterKnife.bind
     * runs in onViewCreated, and they are null before that call.
     */
    @BindView(R.id.statistic_lang)
    TextView lang_title;
    @BindView(R.id.cubiclinechart)
    ValueLineChart mCubicValueLineChart;
    @BindView(R.id.piechart)
    org.eazegraph.lib.charts.PieChart mPieChart;
    @BindView(R.id.module_wrong)
    ValueLineChart mCubicWrong;
    /*
     * ---------------------------------------------------------------
     * Fragment LifeStyle
     * ---------------------------------------------------------------
     * */

    public PopUpStatistics() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int uiOptions;
        // Immersive sticky mode also hides the navigation bar and lays content out under it;
        // otherwise only the status bar is hidden and content is laid out full screen.
        if (DeviceUtils.useImmersiveMode()) {
            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        // To hide Android navigation bar.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        return inflater.inflate(R.layout.popup_statistics, container);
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

    private void trackScreenView() {
        // Analytics: This value should reflect the analytics SCREEN_NAME value
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "STATISTICS");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);
        getAnalytics().logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                bundle);
    }

    /**
     * Runs when the cached "modules" query completes and reads learning and userId, so
     * onViewCreated must set those statics before it starts the query. Each document becomes a
     * Card whose localized text for the learnt language labels both a pie slice and a point. A
     * slice is added only when LessonProgress reports more than zero stars for that module and
     * user: 3 stars gives a slice of value 3, while 0 stars adds none. Every module adds a point
     * of value 0 to the second line chart. On failure the exception is only logged and both charts
     * stay empty.
     */
    private void loadModuleStatistics(View view, ValueLineSeries series, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot document : task.getResult()) {
                Card card = document.toObject(Card.class);
                String title = DeviceUtils.getLocalizedText(card.getTexts(), learning);
                int result = LessonProgress.getStars(view.getContext(), card.getIdModule(), learning, userId);
                if (result > 0) {
                    // Color.parseColor throws IllegalArgumentException if the card's colour string
                    // is not recognised, which would abort the loop midway.
                    mPieChart.addPieSlice(new PieModel(title, result,
                            Color.parseColor(card.getColor())));
                }
                series.addPoint(new ValueLinePoint(DeviceUtils.getLocalizedText(card.getTexts(), learning), 0));

            }
            // The colour is set after all points are added; the series is then attached and
            // animated once per completed query.
            series.setColor(0xFF63CBB0);
            mCubicWrong.addSeries(series);
            mCubicWrong.setOnPointFocusedListener(focusedPointIndex -> logWrongModule(focusedPointIndex));
            mCubicWrong.startAnimation();
        } else {
            Log.e(TAG, "Error getting documents: ", task.getException());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        /*
         * Initialize Remote
         * */
        mFirestore = FirebaseFirestore.getInstance();
        /*
         * Initialize Firestore
         * */
        try {
            // setFirestoreSettings throws IllegalStateException once the shared instance has
            // already been used, so on later openings the exception is swallowed and the earlier
            // settings stay in effect.
            mFirestore.setFirestoreSettings(FirestoreSync.firestoreSettings());
        } catch (Exception ignored) {
        }

        /*
         * Initialize Locale Variable
         * */
        mlang = database.getUserDao().getUser().getLanguage();
        // The user record is fetched again from the DAO for each value, and the results go into
        // the static fields shared by every instance.
        learning = database.getUserDao().getUser().getLearning();
        database.getUserDao().getUser().isOnline();
        userId = database.getUserDao().getUser().getUid();

        /*
         * Set Localize Title
         * */
        applyLocalizedTitle();

        /*
         * Initialize QueryChart
         * */
        Calendar calendar = Calendar.getInstance();
        // Moves the calendar to the Monday of the current week, with the week boundaries taken
        // from the default locale's first day of week; the time of day is kept.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Date firstDayOfWeek = calendar.getTime();
        String dayOfTheWeek = (String) DateFormat.format("EEEE", firstDayOfWeek);
        String day = DateFormat.format("dd", firstDayOfWeek).toString();
        // Day, month and year are parsed back to ints so that the loop below can build dates by
        // day number.
        int day_int = Integer.parseInt(day);
        String monthString = (String) DateFormat.format("MMM", firstDayOfWeek);
        String month = DateFormat.format("MM", firstDayOfWeek).toString();
        int month_int = Integer.parseInt(month);
        String year = DateFormat.format("yyyy", firstDayOfWeek).toString();
        int year_int = Integer.parseInt(year);

        Log.e(TAG, "dayOfTheWeek: " + dayOfTheWeek);
        Log.e(TAG, "day: " + day_int);
        Log.e(TAG, "monthString: " + monthString);
        Log.e(TAG, "monthNumber: " + month_int);
        Log.e(TAG, "year: " + year_int);

        ValueLineSeries series = new ValueLineSeries();
        // This colour is replaced by the explicit ARGB value set after the loop.
        series.setColor(R.color.okan_verde);

        // Adds seven points, one per day from Monday. The lenient Date constructor carries day
        // numbers past the month's end into the next month: if Monday is the 29th of a 30-day
        // month, i runs from 29 to 35, and day 31 becomes the 1st of the next month, still
        // labelled with the right weekday. Each point gets the same value, the user's current
        // stars total, because the record is read without any date.
        for (int i = day_int; i < (day_int + 7); i++) {
            // Date takes the year since 1900 and a zero-based month
            String dayOfWeek = (String) DateFormat.format("EEEE", new Date(year_int - 1900, month_int - 1, i));
            int points = database.getUserDao().getUser().getStars();
            series.addPoint(new ValueLinePoint(dayOfWeek, points));
        }

        series.setColor(0xFF63CBB0);
        mCubicValueLineChart.addSeries(series); // Hook up with Graphic Library
        mCubicValueLineChart.setOnPointFocusedListener(focusedPointIndex -> logPosition(focusedPointIndex));
        mCubicValueLineChart.startAnimation();

        /*--------------------------------------*/
        ValueLineSeries seriesWrong = new ValueLineSeries();
        // Overwritten by loadModuleStatistics, which sets its own colour before attaching this
        // series to mCubicWrong.
        seriesWrong.setColor(R.color.okan_azul);
        /*
         * Initialize QueryChart
         * */

        Task<QuerySnapshot> load_query = mFirestore.collection("modules").orderBy("position").get(Source.CACHE);
        // The listener runs on the main thread once the cached read finishes, so the second line
        // chart and the pie chart are filled after the view is already shown.
        load_query.addOnCompleteListener(task -> loadModuleStatistics(view, seriesWrong, task));

        /*
         * Initialize PieChart
         * */
        mPieChart.setOnItemFocusChangedListener(focusedPointIndex -> onPieSliceFocused(focusedPointIndex));
    }

    /**
     * Re-reads the language from the user record, overwriting mlang, and sets the Spanish or
     * English title; any other language leaves the layout's default text.
     */
    private void applyLocalizedTitle() {
        mlang = PopUpStatistics.database.getUserDao().getUser().getLanguage();
        if (mlang == Language.SPANISH.ordinal())
            lang_title.setText(R.string.statistic_title_apps);
        else if (mlang == Language.ENGLISH.ordinal())
            lang_title.setText(R.string.statistic_title_apps_en);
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
