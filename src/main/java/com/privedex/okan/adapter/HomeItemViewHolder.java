/*
 * Holds the ButterKnife-bound views of one home word item and lets the adapter size its circular
 * image to the screen width and pad the first or last item.
 */
package com.privedex.okan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privedex.okan.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import me.grantland.widget.AutofitTextView;

public class HomeItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image_item_word)
    CircularImageView image;

    @BindView(R.id.text_word)
    AutofitTextView text;

    @BindView(R.id.item_layout_word)
    LinearLayout layoutContainer;

    public HomeItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setImageSize(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Dividing by 2.1 keeps two images across with room to spare: a 1080 px wide screen gives
        // a 514 px square.
        width = (int) (width / 2.1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        image.setLayoutParams(params);
    }

    public void setContainerPadding(boolean isFirst) {
        if (isFirst) {
            // Values are raw pixels, not density-scaled; true pads the top of the first item and
            // false pads the bottom of the last.
            layoutContainer.setPadding(0, 40, 0, 0);
        } else {
            layoutContainer.setPadding(0, 0, 0, 40);
        }
    }
}
