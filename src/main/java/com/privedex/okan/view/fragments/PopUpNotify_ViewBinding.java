/*
 * Copies the eight views of PopUpNotify's layout into its fields by resource id. Each lookup
 * throws an exception naming the field when its id is missing or the view has another type.
 */
package com.privedex.okan.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.privedex.okan.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

public class PopUpNotify_ViewBinding implements Unbinder {

  public PopUpNotify_ViewBinding(PopUpNotify target, View source) {
    target.contentNotify = Utils.findRequiredViewAsType(source, R.id.content_notify,
        "field 'contentNotify'", RelativeLayout.class);
    target.txt_down = Utils.findRequiredViewAsType(source, R.id.notify_down,
        "field 'txt_down'", AutofitTextView.class);
    target.txt_up = Utils.findRequiredViewAsType(source, R.id.notify_up,
        "field 'txt_up'", AutofitTextView.class);
    // This field gets the same notify_img view that onViewCreated also looks up itself with
    // findViewById.
    target.image = Utils.findRequiredViewAsType(source,R.id.notify_img,
        "field 'image'", CircularImageView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.stara,
        "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.starb,
        "field 'star2'", ImageView.class);
    target.starOn = Utils.findRequiredViewAsType(source, R.id.starcOn,
        "field 'starOn'", ImageView.class);
    target.starOff = Utils.findRequiredViewAsType(source, R.id.starcOff,
        "field 'starOff'", ImageView.class);
  }

  /**
   * Clears no fields, so the target keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
