// Replacement for the selection game's level tile: the level's name and up to three lit stars.
package com.privedex.okangame.selection.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.App;
import app.locale.Language;

import me.grantland.widget.AutofitTextView;

import res.LayoutIds;
import res.ViewIds;

/**
 * Tile for one selection level; the level screen sets its background and click handler.
 */
public class DifficultyView extends LinearLayout {

    private AutofitTextView titleText;
    private ImageView star1, star2, star3;

    public DifficultyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the layout's views become children of this view.
        LayoutInflater.from(context).inflate(LayoutIds.selectionDifficultyView, this, true);
        setOrientation(VERTICAL);
        titleText = findViewById(ViewIds.selectionLevelTitle);
        star1 = findViewById(ViewIds.selectionStar1);
        star2 = findViewById(ViewIds.selectionStar2);
        star3 = findViewById(ViewIds.selectionStar3);
    }

    /**
     * Lights the first stars of the level; 0 lights none.
     */
    public void setStars(int level, int stars) {
        int starID = App.context.getResources().getIdentifier("okan_home_star_on", "drawable", App.context.getPackageName());
        if (stars >= 1) star1.setImageResource(starID);
        if (stars >= 2) star2.setImageResource(starID);
        if (stars >= 3) star3.setImageResource(starID);
    }

    /**
     * Names the level, with the same names as the rank banner.
     */
    public void setLevel(int level, int categoryId) {
        boolean spanish = App.language == Language.SPANISH.ordinal();
        switch (level) {
            case 1:
                titleText.setText(spanish ? "Aprendiz" : "Apprentice");
                break;
            case 2:
                titleText.setText(spanish ? "Intermedio" : "Intermediate");
                break;
            case 3:
                titleText.setText(spanish ? "Avanzado" : "Advanced");
                break;
            case 4:
                titleText.setText(spanish ? "Maestro" : "Master");
                break;
        }
    }
}
