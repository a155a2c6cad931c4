/*
 * Binds a list of vocabulary cards to the home RecyclerView, alternating two mirrored item layouts
 * and tinting each circular image with the given colour. Each row shows the card's image and its
 * text in the chosen language, and the first and last rows get extra padding. Tapping a row plays
 * a click sound and blocks further taps on that row for one second. It then saves the tapped
 * position in app preferences, logs a Firebase Analytics select_content event and opens
 * PagerActivity.
 */
package com.privedex.okan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privedex.okan.R;
import com.privedex.okan.view.activity.PagerActivity;

import java.util.List;

import app.locale.Language;
import app.locale.OptionKey;
import app.model.Card;
import app.prefs.AppPrefs;
import app.progress.DeviceUtils;
import app.progress.Feedback;
import app.state.AppState;
import app.storage.MediaDownloader;

public class HomeWordAdapter extends RecyclerView.Adapter<HomeItemViewHolder> {
    private List<Card> items;
    private Context context;
    private int language;
    private String colorHex;

    public HomeWordAdapter(List<Card> data, Context context, int language, String colorHex) {
        this.items = data;
        this.context = context;
        this.language = language;
        this.colorHex = colorHex;
    }

    @Override
    public HomeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutRight = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_item_word_right, parent, false);
        // View type 0 gets the left-hand layout and any other type the right-hand one.
        View view = viewType == 0
                ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_item_word_left, parent, false)
                : layoutRight;

        return new HomeItemViewHolder(view);
    }

    private static void enableItem(HomeItemViewHolder holder) {
        holder.layoutContainer.setEnabled(true);
    }

    private void onItemClick(HomeItemViewHolder holder, int position, Card card, View view) {
        Feedback.playClick(context);
        holder.layoutContainer.setEnabled(false);
        // Re-enabling after 1000 ms on the main thread stops a quick double tap from starting
        // PagerActivity twice.
        new Handler(Looper.getMainLooper()).postDelayed(() -> enableItem(holder), 1000);

        // The position is stored as a string, so the third row saves "2".
        AppPrefs.setPreference(view.getContext(), OptionKey.POSITION_ITEM, Integer.toString(position));
        // English text is used so the analytics name stays the same whatever the display language.
        String title = DeviceUtils.getLocalizedText(card.getTexts(), Language.ENGLISH.ordinal()).toUpperCase();

        Bundle itemParams = new Bundle();
        itemParams.putString(FirebaseAnalytics.Param.ITEM_ID, "WORD_" + card.getIdModule());
        itemParams.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
        itemParams.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, title);
        itemParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "VOCABULARY");
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, itemParams);

        Intent i = new Intent(context, PagerActivity.class);
        view.getContext().startActivity(i);
    }

    @Override
    public void onBindViewHolder(HomeItemViewHolder holder, int position) {
        Card item = items.get(position);
        MediaDownloader.loadImage(item.getImage(), holder.image, context);

        holder.setImageSize(context);
        // colorHex must be in a format Color.parseColor accepts, such as "#FF8800", or binding
        // throws IllegalArgumentException.
        holder.image.setBorderColor(Color.parseColor(colorHex));
        holder.image.setCircleColor(Color.parseColor(colorHex));
        holder.text.setText(DeviceUtils.getLocalizedText(item.getTexts(), language));

        // Only the first and the last item get extra padding; a recycled holder loses it
        if (position == 0) {
            holder.setContainerPadding(true);
        } else if (position == items.size() - 1) {
            holder.setContainerPadding(false);
        } else {
            holder.layoutContainer.setPadding(0, 0, 0, 0);
        }

        // The listener captures the position at bind time, and each rebind replaces it.
        holder.layoutContainer.setOnClickListener(clickedView -> onItemClick(holder, position, item, clickedView));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Odd positions return 0 and even ones return 1, so rows alternate: position 0 gets the
        // right layout, 1 the left, 2 the right.
        if (position % 2 != 0) return 0; else return 1;
    }
}
