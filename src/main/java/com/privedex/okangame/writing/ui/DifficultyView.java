/*
 * Displays one difficulty card: a localized title, three star images and a background chosen by
 * lock state and category. The constructor inflates the card's layout into this vertical
 * LinearLayout and caches its title, background container and star views. setDifficulty and
 * applyBackground work independently of each other and can be called in either order. Both read
 * shared static state from App: the context, the interface language, and for the lock check the
 * target language and profile name.
 */
package com.privedex.okangame.writing.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.progress.ExerciseProgress;

import app.locale.Language;

import me.grantland.widget.AutofitTextView;

import app.core.App;

import res.DrawableIds;
import res.ViewIds;
import res.LayoutIds;

public class DifficultyView extends LinearLayout{

    private AutofitTextView titleText;
    private LinearLayout backgroundLayout;
    private ImageView star1,star2,star3;

    public DifficultyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view (attachToRoot true), so its children already exist
        // when the findViewById lookups below run.
        LayoutInflater.from(context).inflate(LayoutIds.difficultyView, this, true);
        setOrientation(VERTICAL);
        titleText = findViewById(ViewIds.difficultyTitle);
        backgroundLayout = findViewById(ViewIds.difficultyBackground);
        star1 = findViewById(ViewIds.star1);
        star2 = findViewById(ViewIds.star2);
        star3 = findViewById(ViewIds.star3);
    }

    public void setDifficulty(int difficulty, int starsLeft){
        // The "on" star drawable is looked up by name at runtime through the package's resources
        // rather than through DrawableIds. getIdentifier returns 0 when no drawable has that name.
        int starID = App.context.getResources().getIdentifier("okan_home_star_on", "drawable", App.context.getPackageName());

        // Only difficulties 1 to 6 have a title. Any other value leaves the title text as it was.
        switch (difficulty){
            case 1:
                // App.language holds an ordinal, so it is compared with SPANISH.ordinal(). Every
                // other language gets the English word.
                if(App.language == Language.SPANISH.ordinal()) {
                    titleText.setText("Aprendiz");
                } else {
                    titleText.setText("Apprentice");
                }
                break;
            case 2:
                if(App.language == Language.SPANISH.ordinal()) {
                    titleText.setText("Medio");
                } else {
                    titleText.setText("Medium");
                }
                break;
            case 3:
                if(App.language == Language.SPANISH.ordinal()) {
                    titleText.setText("Avanzado");
                } else {
                    titleText.setText("Advanced");
                }
                break;
            case 4:
                if (App.language == Language.SPANISH.ordinal()) {
                    // Both languages show the same padded word for this level.
                    titleText.setText("  Pro  ");
                } else {
                    titleText.setText("  Pro  ");
                }
                break;
            case 5:
                if(App.language == Language.SPANISH.ordinal()) {
                    titleText.setText("Experto");
                } else {
                    titleText.setText("Expert");
                }
                break;
            case 6:
                if(App.language == Language.SPANISH.ordinal()) {
                    titleText.setText("Maestro");
                } else {
                    titleText.setText("Master");
                }
                break;
        }
        // starsLeft switches on that many stars, counting from the first. For example, 2 sets
        // star1 and star2 and leaves star3 as it is. A value of 0 or above 3 changes no star. This
        // method only sets the on image and never resets a star to another image.
        switch (starsLeft){
            case 1:
                star1.setImageResource(starID);
                break;
            case 2: {
                star1.setImageResource(starID);
                star2.setImageResource(starID);
            }break;
            case 3:{
                star1.setImageResource(starID);
                star2.setImageResource(starID);
                star3.setImageResource(starID);}
                break;
        }
    }

    /**
     * The lock check comes first, so a locked level always shows the locked background whatever
     * its category. An unlocked category outside 1 to 6 keeps the current background.
     */
    public void applyBackground(int level, int categoryId){
        // Locked levels get their own background, unlocked ones one per category
        if(!ExerciseProgress.isWritingUnlocked(categoryId, level, App.targetLanguage, App.profileName, App.context)){
            // setBackground exists only from API 16 (JELLY_BEAN). Older devices use the deprecated
            // setBackgroundDrawable, which has the same effect.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                backgroundLayout.setBackgroundDrawable(App.context.getResources().getDrawable(DrawableIds.bgLocked));
            }else {
                backgroundLayout.setBackground(App.context.getResources().getDrawable(DrawableIds.bgLocked));
            }
        } else if(categoryId == 1){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                backgroundLayout.setBackgroundDrawable(App.context.getResources().getDrawable(DrawableIds.bgDifficulty1));
            }else {
                backgroundLayout.setBackground(App.context.getResources().getDrawable(DrawableIds.bgDifficulty1));
            }
        } else if(categoryId == 2){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                backgroundLayout.setBackgroundDrawable(App.context.getResources().getDrawable(DrawableIds.bgDifficulty2));
            }else {
                backgroundLayout.setBackground(App.context.getResources().getDrawable(DrawableIds.bgDifficulty2));
            }
        } else if(categoryId == 3){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                backgroundLayout.setBackgroundDrawable(App.context.getResources().getDrawable(DrawableIds.bgDifficulty3));
            }else {
                backgroundLayout.setBackground(App.context.getResources().getDrawable(DrawableIds.bgDifficulty3));
            }
        } else if(categoryId == 4){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                backgroundLayout.setBackgroundDrawable(App.context.getResources().getDrawable(DrawableIds.bgDifficulty4));
            }else {
                backgroundLayout.setBackground(App.context.getResources().getDrawable(DrawableIds.bgDifficulty4));
            }
        } else if(categoryId == 5){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                backgroundLayout.setBackgroundDrawable(App.context.getResources().getDrawable(DrawableIds.bgDifficulty5));
            }else {
                backgroundLayout.setBackground(App.context.getResources().getDrawable(DrawableIds.bgDifficulty5));
            }
        }else if(categoryId == 6){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                backgroundLayout.setBackgroundDrawable(App.context.getResources().getDrawable(DrawableIds.bgDifficulty6));
            }else {
                backgroundLayout.setBackground(App.context.getResources().getDrawable(DrawableIds.bgDifficulty6));
            }
        }
    }
}
