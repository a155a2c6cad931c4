/*
 * Compound view that inflates a title, a background and three star images into a vertical layout
 * and fills them for one difficulty level. setLevelAndStars picks a Spanish or English title from
 * AppState.language for levels 1 to 6 and lights up to three stars. setColorTheme asks
 * ExerciseProgress whether the level is unlocked and chooses a locked or category background. Both
 * methods read shared state from AppState, so it must be set before they are called.
 */
package com.privedex.okangame.memory.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.locale.Language;
import app.progress.ExerciseProgress;
import app.state.AppState;

import me.grantland.widget.AutofitTextView;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

public class DifficultyView
        extends LinearLayout {

    /**
     * Found by id in the constructor after inflation; each is null if the layout lacks that id.
     */
    private AutofitTextView title;
    private LinearLayout backgroundView;
    private ImageView firstStar;
    private ImageView secondStar;
    private ImageView thirdStar;

    /*
        SHOWS THE TITLE, THE STARS AND THE BACKGROUND OF A DIFFICULTY LEVEL
    */
    public DifficultyView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        // INFLATE THE IMAGE AND TEXT
        LayoutInflater.from(context)
                .inflate(LayoutIds.DIFFICULTY_VIEW, this, true);
        setOrientation(VERTICAL);
        // GET BUTTON IMAGE AND TEXT REFERENCES
        title
                = findViewById(ViewIds.TITLE);
        backgroundView
                = findViewById(ViewIds.BACKGROUND);
        firstStar
                = findViewById(ViewIds.STAR_1);
        secondStar
                = findViewById(ViewIds.STAR_2);
        thirdStar
                = findViewById(ViewIds.STAR_3);
    }

    public void setLevelAndStars(int level, int stars) {
        // RESOURCE ID OF THE LIT STAR IMAGE
        int starId
                = AppState.context.getResources()
                    .getIdentifier("okan_home_star_on",
                        "drawable", AppState.context.getPackageName());

        // Levels outside 1 to 6 leave the title as it was.
        if (level == 1) {
            // Spanish is used only when AppState.language equals the SPANISH ordinal; any other value
            // gives English.
            if (AppState.language
                    == Language.SPANISH.ordinal()) {
                title.setText("Aprendiz");
            }
            else {
                title.setText("Apprentice");
            }
        }
        else if (level == 2) {
            if (AppState.language
                    == Language.SPANISH.ordinal()) {
                title.setText("Medio");
            }
            else { title.setText("Medium"); }
        }
        else if (level == 3) {
            if (AppState.language
                    == Language.SPANISH.ordinal()) {
                title.setText("Avanzado");
            }
            else {
                title.setText("Advanced");
            }
        }
        else if (level == 4) {
            if (AppState.language
                    == Language.SPANISH.ordinal()) {
                // Level 4 uses the same padded title in both languages.
                title.setText("  Pro  ");
            }
            else {
                title.setText("  Pro  ");
            }
        }
        else if (level == 5) {
            if (AppState.language
                    == Language.SPANISH.ordinal()) {
                title.setText("Experto");
            }
            else {
                title.setText("Expert");
            }
        }
        else if (level == 6) {
            if (AppState.language
                    == Language.SPANISH.ordinal()) {
                title.setText("Maestro");
            }
            else {
                title.setText("Master");
            }
        }
        // Lights the first stars-many images; 0, a negative count or anything above 3 lights none,
        // and no branch sets a star back to unlit, so stars lit by earlier calls stay lit.
        if (stars == 1) { firstStar.setImageResource(starId); }
        else if (stars == 2) {
            firstStar.setImageResource(starId);
            secondStar.setImageResource(starId);
        }
        else if (stars == 3) {
            firstStar.setImageResource(starId);
            secondStar.setImageResource(starId);
            thirdStar.setImageResource(starId);
        }
    }

    /**
     * The locked background takes priority; an allowed category outside 1 to 6 leaves the
     * background unchanged.
     */
    public void setColorTheme(int level, int categoryId) {
        // Arguments go categoryId first, then level, the reverse of this method's
        // parameters.
        boolean allowed
                = ExerciseProgress.isMemoryUnlocked(categoryId,
                level, AppState.targetLanguage,
                AppState.profileName, AppState.context);

        // THIS ALLOWS BACKWARDS COMPATIBILITY
        if (! allowed) {
            // View.setBackground exists only from API 16 (JELLY_BEAN), so older versions use
            // setBackgroundResource; the same check repeats in every branch.
            if (Build.VERSION.SDK_INT
                    < Build.VERSION_CODES.JELLY_BEAN) {
                backgroundView.setBackgroundResource(DrawableIds.LOCKED_BACKGROUND);
            } else {
                // Resources.getDrawable(int) resolves the drawable without a theme.
                backgroundView.setBackground(AppState.context.getResources().getDrawable(DrawableIds.LOCKED_BACKGROUND));
            }
        }
        else if (categoryId == 1) {
            if (Build.VERSION.SDK_INT
                    < Build.VERSION_CODES.JELLY_BEAN) {
                backgroundView.setBackgroundResource(DrawableIds.LEVEL_1_BACKGROUND);
            } else {
                backgroundView.setBackground(AppState.context.getResources().getDrawable(DrawableIds.LEVEL_1_BACKGROUND));
            }
        }
        else if (categoryId == 2) {
            if (Build.VERSION.SDK_INT
                    < Build.VERSION_CODES.JELLY_BEAN) {
                backgroundView.setBackgroundResource(DrawableIds.LEVEL_2_BACKGROUND);
            } else {
                backgroundView.setBackground(AppState.context.getResources().getDrawable(DrawableIds.LEVEL_2_BACKGROUND));
            }
        }
        else if (categoryId == 3) {
            if (Build.VERSION.SDK_INT
                    < Build.VERSION_CODES.JELLY_BEAN) {
                backgroundView.setBackgroundResource(DrawableIds.LEVEL_3_BACKGROUND);
            } else {
                backgroundView.setBackground(AppState.context.getResources().getDrawable(DrawableIds.LEVEL_3_BACKGROUND));
            }
        }
        else if (categoryId == 4) {
            if (Build.VERSION.SDK_INT
                    < Build.VERSION_CODES.JELLY_BEAN) {
                backgroundView.setBackgroundResource(DrawableIds.LEVEL_4_BACKGROUND);
            } else {
                backgroundView.setBackground(AppState.context.getResources().getDrawable(DrawableIds.LEVEL_4_BACKGROUND));
            }
        }
        else if (categoryId == 5) {
            if (Build.VERSION.SDK_INT
                    < Build.VERSION_CODES.JELLY_BEAN) {
                backgroundView.setBackgroundResource(DrawableIds.LEVEL_5_BACKGROUND);
            } else {
                backgroundView.setBackground(AppState.context.getResources().getDrawable(DrawableIds.LEVEL_5_BACKGROUND));
            }
        }
        else if (categoryId == 6) {
            if (Build.VERSION.SDK_INT
                    < Build.VERSION_CODES.JELLY_BEAN) {
                backgroundView.setBackgroundResource(DrawableIds.LEVEL_6_BACKGROUND);
            } else {
                backgroundView.setBackground(AppState.context.getResources().getDrawable(DrawableIds.LEVEL_6_BACKGROUND));
            }
        }
    }
}
