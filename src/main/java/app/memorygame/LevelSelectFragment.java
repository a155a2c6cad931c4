/*
 * Builds the level picker for the session's current theme. Six difficulty views each get their
 * star count, colour theme, background and click handler from the stored memory-game progress for
 * the current category, target language and profile, and six labels show each level's best time.
 * The six star counts are summed and shown both on an arc progress bar with a maximum of 18 and as
 * a rounded percentage. A click on an unlocked level logs an analytics event and posts
 * LevelStartEvent on AppState.eventBus.
 */
package app.memorygame;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privedex.okangame.memory.ui.DifficultyView;
import com.marcinmoskala.arcseekbar.ArcSeekBar;

import java.text.DecimalFormat;

import app.game.GameCategory;
import app.locale.Language;
import app.progress.DeviceUtils;
import app.progress.ExerciseProgress;
import app.progress.Feedback;
import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;
import app.state.AppState;

import app.gameevents.LevelStartEvent;

public class LevelSelectFragment extends Fragment {
    /**
     * Sent as the screen class in the screen_view event.
     */
    private static final String TAG = LevelSelectFragment.class.getSimpleName();

    /**
     * Unlocked levels log a select_content event, play the select sound and post a LevelStartEvent
     * for the level. Locked levels only play the locked sound.
     */
    private static void onLevelClicked(boolean canOpen, int level, int categoryId, View button, View view) {
        // canOpen is the value computed when the button was set up and is not read again when the
        // button is clicked.
        if(canOpen) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "MEMORY_GAME_LEVEL_" + level);
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "LEVEL_" + level);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "MODULE_LEVEL");
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "MODULE_" + categoryId);
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "GAME");
            FirebaseAnalytics.getInstance(AppState.context).logEvent("select_content", params);
            Feedback.playClick(button.getContext());
            AppState.eventBus.post(new LevelStartEvent(level));
        } else {
            Feedback.playError(view.getContext());
        }
    }

    // Unlocked levels get their module background, locked ones the lock background
    private void setupLevelButton(final View button, final int level, final int categoryId) {
        // Unlock state is read once for each level from the stored progress for this category,
        // target language and profile.
        boolean canOpen = ExerciseProgress.isMemoryUnlocked(categoryId, level, AppState.targetLanguage, AppState.profileName, AppState.context);
        // On SDK 16 and above the drawable is applied with setBackground; older releases use
        // setBackgroundResource with the same id.
        int sdk = android.os.Build.VERSION.SDK_INT;
        if(canOpen) {
            // Categories 1 to 6 map to module_1 through module_6; an unlocked button with any
            // other category id keeps the background from its layout.
            if(categoryId == 1) {
                if(sdk >= 16) {
                    button.setBackground(AppState.context.getResources().getDrawable(DrawableIds.module_1));
                } else {
                    button.setBackgroundResource(DrawableIds.module_1);
                }
            } else if(categoryId == 2) {
                if(sdk >= 16) {
                    button.setBackground(AppState.context.getResources().getDrawable(DrawableIds.module_2));
                } else {
                    button.setBackgroundResource(DrawableIds.module_2);
                }
            } else if(categoryId == 3) {
                if(sdk >= 16) {
                    button.setBackground(AppState.context.getResources().getDrawable(DrawableIds.module_3));
                } else {
                    button.setBackgroundResource(DrawableIds.module_3);
                }
            } else if(categoryId == 4) {
                if(sdk >= 16) {
                    button.setBackground(AppState.context.getResources().getDrawable(DrawableIds.module_4));
                } else {
                    button.setBackgroundResource(DrawableIds.module_4);
                }
            } else if(categoryId == 5) {
                if(sdk >= 16) {
                    button.setBackground(AppState.context.getResources().getDrawable(DrawableIds.module_5));
                } else {
                    button.setBackgroundResource(DrawableIds.module_5);
                }
            } else if(categoryId == 6) {
                if(sdk >= 16) {
                    button.setBackground(AppState.context.getResources().getDrawable(DrawableIds.module_6));
                } else {
                    button.setBackgroundResource(DrawableIds.module_6);
                }
            }
        } else if(sdk >= 16) {
            button.setBackground(AppState.context.getResources().getDrawable(DrawableIds.lock_module));
        } else {
            button.setBackgroundResource(DrawableIds.lock_module);
        }
        // The lambda captures canOpen, so a level that unlocks later still acts as locked until
        // setupLevelButton runs again.
        button.setOnClickListener((view) -> LevelSelectFragment.onLevelClicked(canOpen, level, categoryId, button, view));
    }

    /**
     * Every scale animator joins one AnimatorSet, so all given views grow from 0.8 to full size
     * together over 500 ms with a bounce.
     */
    private void animateViews(final View... views) {
        AnimatorSet selection = new AnimatorSet();
        // play() needs an anchor animator. The empty set serves as that anchor, and each with()
        // call starts at the same moment as it.
        AnimatorSet.Builder builder = selection.play(new AnimatorSet());
        for(int i = 0; i < views.length; ++i) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(views[i], "scaleX", new float[]{0.8F, 1.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(views[i], "scaleY", new float[]{0.8F, 1.0F});
            builder.with(scaleX).with(scaleY);
        }
        selection.setDuration(500);
        selection.setInterpolator(new BounceInterpolator());
        selection.start();
    }

    // Best time as mm:ss, or the record label when there is none yet
    private String formatRecord(int categoryId, int level) {
        // -1 marks a level with no stored time.
        int record = ExerciseProgress.getMemoryTime(categoryId, level, AppState.targetLanguage, AppState.profileName, AppState.context);
        if(record != -1) {
            // Hours are not shown: 754 gives 754 % 3600 / 60 = 12 minutes and 754 % 60 = 34
            // seconds, so the label reads 12:34.
            int mins = record % 3600 / 60;
            int secs = record % 60;
            return String.format("%02d:%02d", mins, secs);
        } else {
            // The Spanish label is chosen when AppState.language equals the SPANISH ordinal.
            if(AppState.language == Language.SPANISH.ordinal()) {
                return "R\u00e9cord";
            }
            return "Record";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater comes from AppState.context, and container supplies layout parameters only,
        // because attachToRoot is false.
        View parent = LayoutInflater.from(AppState.context).inflate(LayoutIds.levelSelect, container, false);
        // A screen_view event is logged each time the view is created.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "MEMORY GAME LEVEL FRAGMENT");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);
        FirebaseAnalytics.getInstance(AppState.context).logEvent("screen_view", params);
        // Full-screen system UI
        if(android.os.Build.VERSION.SDK_INT > 10) {
            int uiOptions = 1028;
            // The larger flag value is used when DeviceUtils.useImmersiveMode() returns true; SDK
            // 10 and below get window flags instead.
            if(DeviceUtils.useImmersiveMode()) {
                uiOptions = 5894;
            }
            AppState.activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } else {
            AppState.activity.getWindow().setFlags(1024, 1024);
        }
        ArcSeekBar arcSeekBar = (ArcSeekBar) parent.findViewById(ViewIds.progress);
        // The arc's maximum is the same 18 used as the denominator of the percentage below.
        arcSeekBar.setMaxProgress(18);
        // The theme's id selects the stars, unlock state, colours and record time for every level.
        GameCategory category = AppState.session.getTheme();
        DifficultyView option1 = (DifficultyView) parent.findViewById(ViewIds.level1);
        // Stars are read separately for each level; each value goes to its view and into the
        // total.
        int score1 = ExerciseProgress.getMemoryStar(category.id, 1, AppState.targetLanguage, AppState.profileName, AppState.context);
        option1.setLevelAndStars(1, score1);
        option1.setColorTheme(1, category.id);
        this.setupLevelButton(option1, 1, category.id);
        DifficultyView option2 = (DifficultyView) parent.findViewById(ViewIds.level2);
        int score2 = ExerciseProgress.getMemoryStar(category.id, 2, AppState.targetLanguage, AppState.profileName, AppState.context);
        option2.setLevelAndStars(2, score2);
        option2.setColorTheme(2, category.id);
        this.setupLevelButton(option2, 2, category.id);
        DifficultyView option3 = (DifficultyView) parent.findViewById(ViewIds.level3);
        int score3 = ExerciseProgress.getMemoryStar(category.id, 3, AppState.targetLanguage, AppState.profileName, AppState.context);
        option3.setLevelAndStars(3, score3);
        option3.setColorTheme(3, category.id);
        this.setupLevelButton(option3, 3, category.id);
        DifficultyView option4 = (DifficultyView) parent.findViewById(ViewIds.level4);
        int score4 = ExerciseProgress.getMemoryStar(category.id, 4, AppState.targetLanguage, AppState.profileName, AppState.context);
        option4.setLevelAndStars(4, score4);
        option4.setColorTheme(4, category.id);
        this.setupLevelButton(option4, 4, category.id);
        DifficultyView option5 = (DifficultyView) parent.findViewById(ViewIds.level5);
        int score5 = ExerciseProgress.getMemoryStar(category.id, 5, AppState.targetLanguage, AppState.profileName, AppState.context);
        option5.setLevelAndStars(5, score5);
        option5.setColorTheme(5, category.id);
        this.setupLevelButton(option5, 5, category.id);
        DifficultyView option6 = (DifficultyView) parent.findViewById(ViewIds.level6);
        int score6 = ExerciseProgress.getMemoryStar(category.id, 6, AppState.targetLanguage, AppState.profileName, AppState.context);
        // With star counts 3, 3, 2, 1, 0 and 0, total is 9.
        int total = 0 + score1 + score2 + score3 + score4 + score5 + score6;
        option6.setLevelAndStars(6, score6);
        option6.setColorTheme(6, category.id);
        this.setupLevelButton(option6, 6, category.id);
        this.animateViews(option1, option2, option3, option4);
        // The font is loaded from assets once and shared by all six record labels.
        Typeface type = Typeface.createFromAsset(AppState.context.getAssets(), "fonts/grobold.ttf");
        TextView recordText1 = parent.findViewById(ViewIds.record1);
        recordText1.setGravity(Gravity.CENTER);
        recordText1.setTypeface(type);
        // Each label shows formatRecord's mm:ss time, or the localized Record word when no time is
        // stored.
        recordText1.setText(this.formatRecord(category.id, 1));
        TextView recordText2 = parent.findViewById(ViewIds.record2);
        recordText2.setGravity(Gravity.CENTER);
        recordText2.setTypeface(type);
        recordText2.setText(this.formatRecord(category.id, 2));
        TextView recordText3 = parent.findViewById(ViewIds.record3);
        recordText3.setGravity(Gravity.CENTER);
        recordText3.setTypeface(type);
        recordText3.setText(this.formatRecord(category.id, 3));
        TextView recordText4 = parent.findViewById(ViewIds.record4);
        recordText4.setGravity(Gravity.CENTER);
        recordText4.setTypeface(type);
        recordText4.setText(this.formatRecord(category.id, 4));
        TextView recordText5 = parent.findViewById(ViewIds.record5);
        recordText5.setGravity(Gravity.CENTER);
        recordText5.setTypeface(type);
        recordText5.setText(this.formatRecord(category.id, 5));
        TextView recordText6 = parent.findViewById(res.ViewIds.record6);
        recordText6.setGravity(Gravity.CENTER);
        recordText6.setTypeface(type);
        recordText6.setText(this.formatRecord(category.id, 6));
        // Percentage of the 18 used as the maximum: a total of 9 gives 50, and a total of 7 gives
        // 38.88…, which DecimalFormat("#") rounds to 39.
        float percent = (float) total / 18.0F * 100.0F;
        TextView percentText = (TextView) parent.findViewById(res.ViewIds.percent);
        DecimalFormat df = new DecimalFormat("#");
        percentText.setText(df.format(percent) + "%");
        // The arc shows the raw star total, matching the maximum of 18 set earlier.
        arcSeekBar.setProgress(total);
        return parent;
    }
}
