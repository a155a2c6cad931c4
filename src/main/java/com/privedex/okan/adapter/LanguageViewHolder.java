package com.privedex.okan.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privedex.okan.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import me.grantland.widget.AutofitTextView;

public class LanguageViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout layoutLang;
    public AutofitTextView pointsText;
    public AutofitTextView langText;
    public ImageView starImage;
    public CircularImageView userImage;

    /**
     * Looks up the language row's views once by id. Any id missing from the inflated layout leaves
     * its field null.
     */
    public LanguageViewHolder(View itemView) {
        super(itemView);

        layoutLang = itemView.findViewById(R.id.item_layout_lang);
        pointsText = itemView.findViewById(R.id.text_view_points);
        langText = itemView.findViewById(R.id.text_view_lang);
        userImage = itemView.findViewById(R.id.user_img);
        starImage = itemView.findViewById(R.id.star_top_user);
    }
}
