/*
 * ButterKnife view binding for PagerActivity: it assigns each @BindView field from the given root
 * view, by id and expected type. ButterKnife.bind in onCreate triggers it.
 */
package com.privedex.okan.view.activity;

import android.view.View;

import butterknife.Unbinder;

import com.privedex.okan.R;
import com.privedex.okanripple.RippleBackground;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

public class PagerActivity_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType throws with the quoted field description when an id is missing or the
     * view has the wrong type.
     */
    public PagerActivity_ViewBinding(PagerActivity target, View source) {
        target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.line_progress, "field 'progressIndicator'", ArcSeekBar.class);
        target.btnLeft = Utils.findRequiredViewAsType(source, R.id.boton_izq, "field 'btnLeft'", CircularImageView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.boton_der, "field 'btnRight'", CircularImageView.class);
        target.btnUserRecord = Utils.findRequiredViewAsType(source, R.id.button_user_record_img, "field 'btnUserRecord'", CircularImageView.class);
        target.btnUserPlay = Utils.findRequiredViewAsType(source, R.id.button_user_play_img, "field 'btnUserPlay'", CircularImageView.class);
        target.btn_user_record = Utils.findRequiredViewAsType(source, R.id.button_user_record, "field 'btn_user_record'", RippleBackground.class);
        target.btn_user_play = Utils.findRequiredViewAsType(source, R.id.button_user_play, "field 'btn_user_play'", RippleBackground.class);
    }

    /**
     * Does nothing, so the bound fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
