/*
 * Looks up the purchase popup's title text and its six redeem and buy buttons by id in the
 * inflated layout and stores them in the fragment's fields. ButterKnife.bind in the fragment's
 * onViewCreated creates this binding, so the fields are only usable after that call.
 */
package com.privedex.okan.view.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.privedex.okan.R;

import butterknife.internal.Utils;

public class PopUpPurchaseJades_ViewBinding implements Unbinder {
  /**
   * Each lookup casts the view to the given type. The quoted field name appears in the library's
   * error if the id is missing or has another type.
   */
  public PopUpPurchaseJades_ViewBinding(PopUpPurchaseJades target, View source) {
    target.titleWindow = Utils.findRequiredViewAsType(source, R.id.title_purchase_gems, "field 'titleWindow'", TextView.class);
    target.redeemJade10 = Utils.findRequiredViewAsType(source, R.id.redeem_jade_10, "field 'redeemJade10'", RelativeLayout.class);
    target.redeemJade200 = Utils.findRequiredViewAsType(source, R.id.redeem_jade_200, "field 'redeemJade200'", RelativeLayout.class);
    target.redeemJade500 = Utils.findRequiredViewAsType(source, R.id.redeem_jade_500, "field 'redeemJade500'", RelativeLayout.class);
    target.redeemJade1000 = Utils.findRequiredViewAsType(source, R.id.redeem_jade_1000, "field 'redeemJade1000'", RelativeLayout.class);
    target.buyJade200 = Utils.findRequiredViewAsType(source, R.id.buy_jade_200, "field 'buyJade200'", RelativeLayout.class);
    target.buyJade1000 = Utils.findRequiredViewAsType(source, R.id.buy_jade_1000, "field 'buyJade1000'", RelativeLayout.class);
  }

  /**
   * Nothing is released here, so the fragment's view fields stay set after unbinding.
   */
  @Override
  public void unbind() {
  }
}
