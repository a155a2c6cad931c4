/*
 * Looks up the views of one pager page by id once and exposes them as public fields that
 * PagerItemAdapter fills on each bind. These are two header texts, the languageIndex text in
 * slideText, the userLanguage text in slideTextEs, the circular image and the ripple run on tap.
 */
package com.privedex.okan.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privedex.okan.R;
import com.privedex.okanripple.RippleBackground;
import com.mikhaellopez.circularimageview.CircularImageView;

import me.grantland.widget.AutofitTextView;

public class PagerItemViewHolder extends RecyclerView.ViewHolder {

    public AutofitTextView headText;
    public AutofitTextView headLangText;
    public AutofitTextView slideText;
    public AutofitTextView slideTextEs;
    public CircularImageView pagerImage;
    public RippleBackground ripple;

    public PagerItemViewHolder(View itemView) {
        super(itemView);

        headText = itemView.findViewById(R.id.txt_head_ma);
        headLangText = itemView.findViewById(R.id.word_head_lang);
        slideText = itemView.findViewById(R.id.slide_txt_ma);
        slideTextEs = itemView.findViewById(R.id.slide_txt_es);
        ripple = itemView.findViewById(R.id.ripple_background);
        pagerImage = itemView.findViewById(R.id.image_pager);
    }
}
