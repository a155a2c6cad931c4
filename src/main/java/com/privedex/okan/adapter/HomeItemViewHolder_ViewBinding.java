/*
 * Fills HomeItemViewHolder's three view fields by id, checking each view's type; this is the
 * binding ButterKnife looks up when the holder calls ButterKnife.bind.
 */
package com.privedex.okan.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.privedex.okan.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

public class HomeItemViewHolder_ViewBinding implements Unbinder {
    public HomeItemViewHolder_ViewBinding(HomeItemViewHolder target, View source) {
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // description string names the field in that message.
        target.image = Utils.findRequiredViewAsType(source, R.id.image_item_word, "field 'image'", CircularImageView.class);
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.item_layout_word, "field 'layoutContainer'", LinearLayout.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text_word, "field 'text'", AutofitTextView.class);
    }

    /**
     * Nothing is cleared here, so the holder keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
