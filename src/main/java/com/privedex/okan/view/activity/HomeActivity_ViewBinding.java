/*
 * Fills in HomeActivity's twelve view fields from the given source view, looking up each one by
 * its resource id and casting it to the field's type. Utils.findRequiredViewAsType throws an
 * exception when a view is missing or has another type, and the description string names the
 * affected field in that error, so the layout must contain every one of these ids with the listed
 * view class. All of the work happens in the constructor.
 */
package com.privedex.okan.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcminarro.roundkornerlayout.RoundKornerRelativeLayout;
import com.privedex.okan.R;
import com.yqritc.scalablevideoview.ScalableVideoView;

import me.grantland.widget.AutofitTextView;

public class HomeActivity_ViewBinding implements Unbinder {

    /**
     * The fields are assigned directly, so they must be accessible from this package; the binding
     * keeps no reference to the target or the source.
     */
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        target.buttonProfile = Utils.findRequiredViewAsType(source, R.id.button_profile, "field 'buttonProfile'", ImageView.class);
        target.buttonGems = Utils.findRequiredViewAsType(source, R.id.button_gems, "field 'buttonGems'", RelativeLayout.class);
        target.buttonScore = Utils.findRequiredViewAsType(source, R.id.button_score, "field 'buttonScore'", RelativeLayout.class);
        target.buttonGame = Utils.findRequiredViewAsType(source, R.id.button_game, "field 'buttonGame'", Button.class);
        target.buttonVocabulary = Utils.findRequiredViewAsType(source, R.id.button_vocabulary, "field 'buttonVocabulary'", Button.class);
        target.starsAchieve = Utils.findRequiredViewAsType(source, R.id.text_stars, "field 'starsAchieve'", AutofitTextView.class);
        target.jadesAchieve = Utils.findRequiredViewAsType(source, R.id.text_jades, "field 'jadesAchieve'", AutofitTextView.class);
        target.imageStarsView= Utils.findRequiredViewAsType(source, R.id.image_stars, "field 'imageStarsView'", ImageView.class);
        target.imageJadesView = Utils.findRequiredViewAsType(source, R.id.image_gems, "field 'imageJadesView'", ImageView.class);
        target.userScreenName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'userScreenName'", AutofitTextView.class);
        target.roundedLayout = Utils.findRequiredViewAsType(source, R.id.corner_layout, "field 'roundedLayout'", RoundKornerRelativeLayout.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", ScalableVideoView.class);
    }

    @Override
    public void unbind() {
    }
}
