package com.privedex.okan.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.privedex.okan.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import binding.ViewBindingUtils;

import me.grantland.widget.AutofitTextView;

public class HomeItemAdapter_ViewBinding implements Unbinder {
    public HomeItemAdapter_ViewBinding(HomeItemAdapter target, View source) {
        target.image = ViewBindingUtils.findViewAsType(source, R.id.image_item_word, "field 'image'", CircularImageView.class);
        target.layoutContainer = ViewBindingUtils.findViewAsType(source, R.id.item_layout_word, "field 'layoutContainer'", LinearLayout.class);
        target.text = ViewBindingUtils.findViewAsType(source, R.id.text_word, "field 'text'", AutofitTextView.class);
    }
}
