/*
 * Holds the views of one top-user ranking row for a RecyclerView, found once when the holder is
 * created so that binding can set points, name, star and picture without further lookups. The
 * public fields are assigned only in the constructor.
 */
package com.privedex.okan.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.privedex.okan.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import me.grantland.widget.AutofitTextView;

public class TopUserViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout rowLayout;
    public AutofitTextView pointsText;
    public AutofitTextView nameText;
    public ImageView starImage;
    public CircularImageView userImage;

    /**
     * Looks up the ranking row's views once by id. Any id missing from the inflated layout leaves
     * its field null.
     */
    public TopUserViewHolder(View itemView) {
        super(itemView);

        // Ids come from the row layout, not the field names: the row uses item_layout_lang and the
        // name uses text_view_lang.
        rowLayout = itemView.findViewById(R.id.item_layout_lang);
        pointsText = itemView.findViewById(R.id.text_view_points);
        nameText = itemView.findViewById(R.id.text_view_lang);
        userImage = itemView.findViewById(R.id.user_img);
        starImage = itemView.findViewById(R.id.star_top_user);
    }
}
