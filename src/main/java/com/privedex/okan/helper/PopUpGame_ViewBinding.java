/*
 * ButterKnife binding for PopUpGame: the constructor finds the avatar and message views in the
 * given root and assigns them to the fragment's fields, failing with the quoted field name if
 * either is missing or mistyped.
 */
package com.privedex.okan.helper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.privedex.okan.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

public class PopUpGame_ViewBinding implements Unbinder {

    public PopUpGame_ViewBinding(PopUpGame target, View view) {
        target.avatar = Utils.findRequiredViewAsType(view, R.id.avatar_profile, "field 'avatar'", CircularImageView.class);
        target.messageText = Utils.findRequiredViewAsType(view, R.id.mensaje_positivo, "field 'messageText'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
