/*
 * Binds vocabulary cards to pager pages that show each card's text in two languages, chosen by
 * languageIndex and userLanguage, under matching headers. The image and ripple take their colour
 * from colorHex. Tapping the image passes the card's audio for languageIndex to
 * MediaDownloader.downloadAudio, runs the ripple for one second and reports the position to the
 * registered listener. setData supplies the cards, context and settings and must run before the
 * adapter is used, because items stays null until then.
 */
package com.privedex.okan.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privedex.okan.R;

import java.util.List;

import app.locale.Language;
import app.model.Card;
import app.progress.DeviceUtils;
import app.storage.MediaDownloader;

public class PagerItemAdapter extends RecyclerView.Adapter<PagerItemViewHolder> {

    private List<Card> items;
    private Context context;
    /**
     * Must be set through setOnItemClickListener before an image is tapped, because onImageClick
     * calls it directly.
     */
    public OnItemClickListener listener;
    private String colorHex;
    private int languageIndex;
    private int userLanguage;


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private void onImageClick(Card data, PagerItemViewHolder holder, int position, View view) {
        // Both the audio entry and the language passed along come from languageIndex.
        MediaDownloader.downloadAudio(DeviceUtils.getLocalizedAudio(data.getAudios(), languageIndex), languageIndex, view.getContext());
        holder.ripple.startRipple(1000);
        listener.onItemClick(position);
    }

    @Override
    public void onBindViewHolder(PagerItemViewHolder holder, int position) {

        Card model = items.get(position);

        // Only Spanish, English and Russian set a label; for any other userLanguage, headLangText
        // keeps whatever it already shows.
        if (userLanguage == Language.SPANISH.ordinal()) {
            holder.headLangText.setText(context.getResources().getString(R.string.user_lang_es_es));
        } else if (userLanguage == Language.ENGLISH.ordinal()) {
            holder.headLangText.setText(context.getResources().getString(R.string.user_lang_es_en));
        } else if (userLanguage == Language.RUSSIAN.ordinal()) {
            holder.headLangText.setText(context.getResources().getString(R.string.user_lang_es_ru));
        }

        holder.headText.setText(DeviceUtils.getHeadText(languageIndex, userLanguage));
        holder.slideTextEs.setText(DeviceUtils.getLocalizedText(model.getTexts(), userLanguage));
        holder.slideText.setText(DeviceUtils.getLocalizedText(model.getTexts(), languageIndex));

        holder.pagerImage.setBorderColor(Color.parseColor(colorHex));
        holder.pagerImage.setCircleColor(Color.parseColor(colorHex));
        holder.ripple.setColor(Color.parseColor(colorHex));

        // If loading throws, a bundled drawable is shown instead.
        try {
            MediaDownloader.loadImage(model.getImage(), holder.pagerImage, context);
        } catch (Exception e) {
            holder.pagerImage.setImageDrawable(context.getResources().getDrawable(R.drawable.okan_kari_name_app));
            e.toString();
        }

        // Each bind registers a new listener that holds this page's card and position.
        holder.pagerImage.setOnClickListener(view -> onImageClick(model, holder, position, view));
    }

    @Override
    public PagerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_pager, parent, false);
        return new PagerItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<Card> models, Context context, Activity activity, String colorHex, int languageIndex, int userLanguage) {
        this.items = models;
        this.context = context;
        this.colorHex = colorHex;
        this.languageIndex = languageIndex;
        this.userLanguage = userLanguage;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
