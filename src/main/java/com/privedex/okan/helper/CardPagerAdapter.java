/*
 * Supplies a fixed set of six cards, all with the same image and distinct names, to a ViewPager.
 * Each page is inflated from a layout, filled by ItemViewBinder.bindItem and given a click
 * listener that opens one of two game activities by the card's position. The inflated view is both
 * added to the container and returned as the page key, so destroyItem and isViewFromObject work on
 * that same view.
 */
package com.privedex.okan.helper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.privedex.okan.R;
import com.privedex.okan.games.memory.GameMemoryActivity;
import com.privedex.okan.games.selection.GameSelectionActivity;

public class CardPagerAdapter extends PagerAdapter {
    /**
     * Order matters: a card's index here is the pager position that getCount, instantiateItem and
     * onItemClick use.
     */
    private final ItemViewBinder.Item[] items = {
            new ItemViewBinder.Item(R.drawable.okan_kari_name_app, "Pixan"),
            new ItemViewBinder.Item(R.drawable.okan_kari_name_app, "Oyeb'"),
            new ItemViewBinder.Item(R.drawable.okan_kari_name_app, "Kaxhlan"),
            new ItemViewBinder.Item(R.drawable.okan_kari_name_app, "Mis"),
            new ItemViewBinder.Item(R.drawable.okan_kari_name_app, "Xim"),
            new ItemViewBinder.Item(R.drawable.okan_kari_name_app, "Tz'unun"),
    };
    private LayoutInflater inflater;
    private Context context;

    public CardPagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Even positions (0, 2, 4) open GameSelectionActivity and odd ones (1, 3, 5) open
     * GameMemoryActivity. For position 3 the toast reads the memory label followed directly, with
     * no space, by that item's name.
     */
    private void onItemClick(int position, View view) {
        if (position % 2 == 0) {
            // The intent is built from the clicked view's context but started through the context
            // given to the constructor.
            Intent selectionGame = new Intent(view.getContext(), GameSelectionActivity.class);
            context.startActivity(selectionGame);
            Toast.makeText(context,"Puzzle Game"+items[position].getName(),Toast.LENGTH_SHORT).show();
        } else {
            Intent memoryGame = new Intent(view.getContext(), GameMemoryActivity.class);
            context.startActivity(memoryGame);
            Toast.makeText(context,"Memory Game"+items[position].getName(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns the page view itself as the key.
        container.removeView((View) object);
    }
    @Override
    public int getCount() {
        return items.length;
    }
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as gone after a data change, so
        // it destroys and recreates all of them.
        return POSITION_NONE;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.popup_profile_item_horizontal_viewpager, container, false);
        ItemViewBinder.bindItem(view, items[position]);
        // The lambda captures this page's position, so each page reports its own index to
        // onItemClick.
        view.setOnClickListener(clickedView -> onItemClick(position, clickedView));
        // The page must be attached here; the pager does not add the returned view itself.
        container.addView(view);
        return view;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
