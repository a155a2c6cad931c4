/*
 * Connects the profile pop-up's layout to the PopUpProfile fragment by looking up each view by its
 * resource id in a given root view and storing it in a field of the fragment. All lookups happen
 * once, in the constructor, so the fragment can use its fields only after this binding has been
 * built on its inflated layout.
 */
package com.privedex.okan.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.privedex.okan.R;

import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

/**
 * Implements ButterKnife's Unbinder so the caller can hold the binding and call unbind later when
 * the views are no longer needed.
 */
public class PopUpProfile_ViewBinding implements Unbinder {
  /**
   * The target's fields are assigned directly, so they must not be private and PopUpProfile must
   * stay in this package; source should be the root of the inflated profile layout.
   */
  public PopUpProfile_ViewBinding(PopUpProfile target, View source) {
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.starAchieved = Utils.findRequiredViewAsType(source, R.id.stars_achieved, "field 'starAchieved'", AutofitTextView.class);
    target.jadesAchieved = Utils.findRequiredViewAsType(source, R.id.jades_achieved, "field 'jadesAchieved'", AutofitTextView.class);
    target.buttonAnalytics = Utils.findRequiredViewAsType(source, R.id.button_analytics, "field 'buttonAnalytics'", ImageView.class);
    target.buttonLogOut = Utils.findRequiredViewAsType(source, R.id.button_log_out, "field 'buttonLogOut'", RelativeLayout.class);
    // The six CircleProgress views come in pairs, one vocabulary and one game chart for each of
    // qanjobal, kachikel and russian.
    target.vocabularyQanjobalPie = Utils.findRequiredViewAsType(source, R.id.vocabularyQanjobalPie, "field 'vocabularyQanjobalPie'", CircleProgress.class);
    target.gameQanjobalPie = Utils.findRequiredViewAsType(source, R.id.gameQanjobalPie, "field 'gameQanjobalPie'", CircleProgress.class);
    target.vocabularyKachikelPie = Utils.findRequiredViewAsType(source, R.id.vocabularyKachikelPie, "field 'vocabularyKachikelPie'", CircleProgress.class);
    target.gameKachikelPie = Utils.findRequiredViewAsType(source, R.id.gameKachikelPie, "field 'gameKachikelPie'", CircleProgress.class);
    target.vocabularyRussianPie = Utils.findRequiredViewAsType(source, R.id.vocabularyRussianPie, "field 'vocabularyRussianPie'", CircleProgress.class);
    target.gameRussianPie = Utils.findRequiredViewAsType(source, R.id.gameRussianPie, "field 'gameRussianPie'", CircleProgress.class);
    // The id logout differs from the field name buttonLogOutText, so renaming either side must
    // keep this mapping in step.
    target.buttonLogOutText = Utils.findRequiredViewAsType(source, R.id.logout, "field 'buttonLogOutText'", AutofitTextView.class);
    target.achievements = Utils.findRequiredViewAsType(source, R.id.achievements, "field 'achievements'", AutofitTextView.class);
    target.vocabularyQanjobalTitle = Utils.findRequiredViewAsType(source, R.id.vocabularyQanjobalTitle, "field 'vocabularyQanjobalTitle'", AutofitTextView.class);
    target.qanjobal = Utils.findRequiredViewAsType(source, R.id.qanjobal, "field 'qanjobal'", AutofitTextView.class);
    target.kachikel = Utils.findRequiredViewAsType(source, R.id.kachikel, "field 'kachikel'", AutofitTextView.class);
    target.russian = Utils.findRequiredViewAsType(source, R.id.russian, "field 'russian'", AutofitTextView.class);
    target.gameQanjobalTitle = Utils.findRequiredViewAsType(source, R.id.gameQanjobalTitle, "field 'gameQanjobalTitle'", AutofitTextView.class);
    target.vocabularyKachikelTitle = Utils.findRequiredViewAsType(source, R.id.vocabularyKachikelTitle, "field 'vocabularyKachikelTitle'", AutofitTextView.class);
    target.gameKachikelTitle = Utils.findRequiredViewAsType(source, R.id.gameKachikelTitle, "field 'gameKachikelTitle'", AutofitTextView.class);
    target.vocabularyRussianTitle = Utils.findRequiredViewAsType(source, R.id.vocabularyRussianTitle, "field 'vocabularyRussianTitle'", AutofitTextView.class);
    target.gameRussianTitle = Utils.findRequiredViewAsType(source, R.id.gameRussianTitle, "field 'gameRussianTitle'", AutofitTextView.class);
    // The last three lookups bind RelativeLayout containers rather than text or image views.
    target.buttonEdit = Utils.findRequiredViewAsType(source, R.id.button_edit, "field 'buttonEdit'", RelativeLayout.class);
    target.buttonStars = Utils.findRequiredViewAsType(source, R.id.button_stars, "field 'buttonStars'", RelativeLayout.class);
    target.buttonJades = Utils.findRequiredViewAsType(source, R.id.button_jades, "field 'buttonJades'", RelativeLayout.class);
  }

  /**
   * The body is empty, so the target's fields keep the views bound above after this returns.
   */
  @Override
  public void unbind() {
  }
}
