/*
 * Builds the level-select screen for the current category. It switches the window to fullscreen
 * and logs a screen view, then for levels 1 to 4 reads stars, unlock state and record time from
 * ExerciseProgress, keyed by category, level, target language and profile. Each level's
 * DifficultyView gets its stars, a background chosen by unlock state and category, and a click
 * handler that either posts LevelSelectedEvent or plays an error sound. The four star counts are
 * summed into a percentage label and a progress arc whose maximum is fixed at 12, and all four
 * level views play a bounce-in scale animation together.
 */
package app.screens;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privedex.okangame.selection.ui.DifficultyView;
import com.marcinmoskala.arcseekbar.ArcSeekBar;

import java.text.DecimalFormat;

import app.progress.DeviceUtils;
import app.progress.ExerciseProgress;
import app.progress.Feedback;

import app.nodes.LevelSelectedEvent;

import app.game2.GameCategory;

import app.locale.Language;

import app.core.App;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

public class LevelSelectFragment extends Fragment {

    /**
     * Simple class name, logged as the screen class for analytics.
     */
    private final static String TAG = LevelSelectFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Inflates through App.context rather than the inflater passed in, and does not attach to
        // container, which the fragment machinery does itself.
        View fragmentView = LayoutInflater.from(App.context).inflate(LayoutIds.selectionLevelSelect, container, false);

        View decorView;

        // API levels above 10 set system UI visibility flags on the decor view: immersive mode
        // also hides the navigation bar with sticky immersive behaviour, otherwise only the status
        // bar is hidden. Older levels fall back to the window fullscreen flag.
        if (Build.VERSION.SDK_INT > 10) {
            int uiOptions = DeviceUtils.useImmersiveMode()
                    ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;

            decorView = App.activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            App.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Track screen view in Firebase Analytics
        Bundle eventBundle = new Bundle();
        eventBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "SELECTION GAME LEVEL FRAGMENT");
        eventBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.context);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, eventBundle);

        ArcSeekBar progressArc = fragmentView.findViewById(ViewIds.progressArc);
        // The maximum of 12 matches the divisor used for the percentage label at the end, so arc
        // and label show the same fraction.
        progressArc.setMaxProgress(12);

        // The category's id keys every progress lookup and every background choice below.
        GameCategory category = App.gameManager.getGroup();

        // level 1
        DifficultyView level_select_1 = fragmentView.findViewById(ViewIds.level1);

        // Stars earned on level 1 of this category for the current target language and profile.
        int _1 = ExerciseProgress.getSelectionStar(category.id,1,App.targetLanguage,App.profileName,App.context);

       level_select_1.setStars(1,_1);
       level_select_1.setLevel(1,category.id);

        applyLevelBackground(level_select_1, 1, category.id);

        DifficultyView level_select_2 = fragmentView.findViewById(ViewIds.level2);

        int _2 = ExerciseProgress.getSelectionStar(category.id,2,App.targetLanguage,App.profileName,App.context);

       level_select_2.setStars(2,_2);
       level_select_2.setLevel(2,category.id);


        applyLevelBackground(level_select_2, 2, category.id);

        //level 3
        DifficultyView level_select_3 = fragmentView.findViewById(ViewIds.level3);

        int _3 = ExerciseProgress.getSelectionStar(category.id,3,App.targetLanguage,App.profileName,App.context);

        level_select_3.setStars(3,_3);
        level_select_3.setLevel(3,category.id);

        applyLevelBackground(level_select_3, 3, category.id);


        //level 4
        DifficultyView level_select_4 = fragmentView.findViewById(ViewIds.level4);

        int _4 = ExerciseProgress.getSelectionStar(category.id,4,App.targetLanguage,App.profileName,App.context);

        // Total stars over the four levels; the added 0 leaves the sum unchanged. It feeds both
        // the percentage text and the arc.
        int stars = _1 + 0 + _2 + _3 + _4;

        level_select_4.setStars(4,_4);
        level_select_4.setLevel(4,category.id);
        applyLevelBackground(level_select_4, 4, category.id);

        animateViews(level_select_1, level_select_2, level_select_3, level_select_4);


        // One typeface, loaded from assets each time the view is created and shared by the four
        // record labels.
        final Typeface font = Typeface.createFromAsset(App.context.getAssets(), "fonts/grobold.ttf");

        TextView _0 = fragmentView.findViewById(ViewIds.record1);
        _0.setGravity(Gravity.CENTER);
        _0.setTypeface(font);
        // Shows the best time for level 1 as mm:ss, or the localized Record placeholder when none
        // is stored.
        _0.setText(formatRecord(category.id,1));

        TextView _6 = fragmentView.findViewById(ViewIds.record2);
        _6.setGravity(Gravity.CENTER);
        _6.setTypeface(font);
       _6.setText(formatRecord(category.id,2));

        TextView _12 = fragmentView.findViewById(ViewIds.record3);
        _12.setGravity(Gravity.CENTER);
        _12.setTypeface(font);
        _12.setText(formatRecord(category.id,3));

        TextView _18 = fragmentView.findViewById(ViewIds.record4);
        _18.setGravity(Gravity.CENTER);
        _18.setTypeface(font);
        _18.setText(formatRecord(category.id,4));

        TextView score =  fragmentView.findViewById(ViewIds.score);
        DecimalFormat df = new DecimalFormat("#");
        // Stars as a share of 12, rounded to a whole number by the '#' pattern: 7 stars gives
        // 58.33, shown as 58%; 6 stars gives 50%.
        score.setText(df.format(((stars/12.0f) * 100.0f)) + "%");
        progressArc.setProgress(stars);
        return fragmentView;
    }

    /**
     * Unlocked levels log a select-content event, play the click sound and post LevelSelectedEvent with
     * the level. Locked levels only play the locked sound and post nothing.
     */
    private static void onLevelClicked(boolean unlocked, int level, int categoryId, View v, View layout) {
        if (unlocked) {
            Bundle eventBundle = new Bundle();
            eventBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SELECTION_GAME_LEVEL_"
                    + level);
            // Level and category numbers go into the ID and category fields: level 3 of category 2
            // logs LEVEL_3 and MODULE_2.
            eventBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "LEVEL_" + level);
            eventBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "MODULE_LEVEL");
            eventBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "MODULE_" + categoryId);
            eventBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME");
            FirebaseAnalytics.getInstance(App.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventBundle);
            Feedback.playClick(v.getContext());
            // Only unlocked levels reach the event bus, and the level number is the event's only
            // payload.
            App.eventBus.post(new LevelSelectedEvent(level));

        } else {
            // When called from the listener in applyLevelBackground, v and layout are the same
            // clicked view, so either context serves.
            Feedback.playError(layout.getContext());
        }
    }

    /**
     * Reads the level's unlock state once and uses it both to pick the background and to fix the
     * click behaviour; a change in progress after this point shows only when the view is built
     * again.
     */
    private void applyLevelBackground(View view, int level, int categoryId) {
        int SDK_INT = Build.VERSION.SDK_INT;
        final boolean unlocked = ExerciseProgress.isSelectionUnlocked(categoryId,level,App.targetLanguage,App.profileName,App.context);

        if(!unlocked) {
            // API 16 and up set the drawable directly, while older levels use the resource setter.
            // Locked levels get the locked drawable whatever their category.
            if (SDK_INT >= 16) view.setBackground(App.context.getResources().getDrawable(DrawableIds.locked));
            else view.setBackgroundResource(DrawableIds.locked);
        } else {
            // Unlocked levels take their category's drawable; an id outside 1 to 6 matches no
            // branch and keeps the layout's own background.
            if(categoryId == 1) {
                if (SDK_INT >= 16) view.setBackground(App.context.getResources().getDrawable(DrawableIds.category1));
                else view.setBackgroundResource(DrawableIds.category1);
            } else if(categoryId == 2) {
                if (SDK_INT >= 16) view.setBackground(App.context.getResources().getDrawable(DrawableIds.category2));
                else view.setBackgroundResource(DrawableIds.category2);
            } else if(categoryId == 3) {
                if (SDK_INT >= 16) view.setBackground(App.context.getResources().getDrawable(DrawableIds.category3));
                else view.setBackgroundResource(DrawableIds.category3);
            } else if(categoryId == 4) {
                if (SDK_INT >= 16) view.setBackground(App.context.getResources().getDrawable(DrawableIds.category4));
                else view.setBackgroundResource(DrawableIds.category4);
            } else if(categoryId == 5) {
                if (SDK_INT >= 16) view.setBackground(App.context.getResources().getDrawable(DrawableIds.category5));
                else view.setBackgroundResource(DrawableIds.category5);
            } else if(categoryId == 6) {
                if (SDK_INT >= 16) view.setBackground(App.context.getResources().getDrawable(DrawableIds.category6));
                else view.setBackgroundResource(DrawableIds.category6);
            }

        }

        // The listener is set on locked levels too, so tapping one gives error feedback; unlocked
        // is captured by value at this moment.
        view.setOnClickListener(layout -> onLevelClicked(unlocked, level, categoryId, view, layout));
    }

    /**
     * An empty AnimatorSet serves as the builder's anchor, and every scale animator is chained
     * with with(), so all views grow from 80% to full size at the same time.
     */
    private void animateViews(View... views) {
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(new AnimatorSet());
        for (View view : views) {
            ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(view,
                    "scaleX",
                    0.8f, 1.0f);
            ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(view,
                    "scaleY",
                    0.8f, 1.0f);
            builder.with(scaleAnimatorX).with(scaleAnimatorY);
        }

        // The duration set on the AnimatorSet applies to each child animator, so every scale runs
        // 500 ms and bounces at the end.
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.start();
    }

    private String formatRecord(int categoryId,int level)
    {
        String time;
        // A value of -1 means no time has been stored for this level.
        int seconds = ExerciseProgress.getSelectionTime(categoryId,level,App.targetLanguage,App.profileName,App.context);
        if(seconds != -1) {
            // Minutes within the hour and the remaining seconds: 125 seconds gives 2 and 5,
            // formatted as 02:05.
            int mins = seconds  % 3600 /60;
            int secs = seconds % 60;
            time = String.format("%02d:%02d",mins,secs);
        } else {
            // The placeholder follows App.language, compared against the ordinal of
            // Language.SPANISH; any other language gets the English word.
            if (App.language == Language.SPANISH.ordinal()) time = "Récord";
            else time = "Record";
        }
        return time;
    }
}
