/*
 * Connects the PopUpStore title, two text fields and two buttons to their views in the inflated
 * layout by id. Utils.findRequiredViewAsType throws if any view is missing or has another type,
 * naming the field in its message. unbind does nothing, so the fragment keeps its view references.
 */
package com.privedex.okan.view.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privedex.okan.R;

import me.grantland.widget.AutofitTextView;

public class PopUpStore_ViewBinding implements Unbinder {

    public PopUpStore_ViewBinding(PopUpStore target, View source) {
        target.storeTitle = Utils.findRequiredViewAsType(source, R.id.store_lang, "field 'storeTitle'", AutofitTextView.class);
        target.textPurchase = Utils.findRequiredViewAsType(source, R.id.purchase, "field 'textPurchase'", AutofitTextView.class);
        target.textSubscription = Utils.findRequiredViewAsType(source, R.id.subscription, "field 'textSubscription'", AutofitTextView.class);
        target.buttonSubscription = Utils.findRequiredViewAsType(source, R.id.id_button_subscription, "field 'buttonSubscription'", Button.class);
        target.button5Gems = Utils.findRequiredViewAsType(source, R.id.id_button_gems, "field 'button5Gems'", Button.class);
    }

    @Override
    public void unbind() {
    }

}
