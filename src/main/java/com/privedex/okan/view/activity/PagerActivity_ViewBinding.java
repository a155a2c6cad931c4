package com.privedex.okan.view.activity;

import android.view.View;

import butterknife.Unbinder;

import com.privedex.okan.R;
import com.privedex.okanripple.RippleBackground;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.mikhaellopez.circularimageview.CircularImageView;

import l1.a_2;

public class PagerActivity_ViewBinding implements Unbinder {
    public PagerActivity_ViewBinding(PagerActivity target, View source) {
        target.progressIndicator = a_2.c(source, R.id.line_progress, "field 'progressIndicator'", ArcSeekBar.class);
        target.btnLeft = a_2.c(source, R.id.boton_izq, "field 'btnLeft'", CircularImageView.class);
        target.btnRight = a_2.c(source, R.id.boton_der, "field 'btnRight'", CircularImageView.class);
        target.btnUserRecord = a_2.c(source, R.id.button_user_record_img, "field 'btnUserRecord'", CircularImageView.class);
        target.btnUserPlay = a_2.c(source, R.id.button_user_play_img, "field 'btnUserPlay'", CircularImageView.class);
        target.btn_user_record = a_2.c(source, R.id.button_user_record, "field 'btn_user_record'", RippleBackground.class);
        target.btn_user_play = a_2.c(source, R.id.button_user_play, "field 'btn_user_play'", RippleBackground.class);
    }

    @Override
    public void unbind() {
    }
}
