package com.privedex.okan.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privedex.okan.R;

/**
 * Item view binder.
 */
public class ItemViewBinder {
    /**
     * Bind data to the view.
     *
     * @param view the root view
     * @param item the item data
     */
    public static void bindItem(View view, Item item) {
        // The item layout must contain txt_item and img_item, or findViewById returns null and the
        // setters throw.
        TextView nameText = view.findViewById(R.id.txt_item);
        nameText.setText(item.getName());
        ImageView picImage = view.findViewById(R.id.img_item);
        picImage.setImageResource(item.getImageRes());
    }

    /**
     * Item class.
     */
    public static class Item {
        private int imageRes;
        private String name;

        /**
         * Pairs a drawable resource id with the name shown under it; neither can change after
         * construction.
         */
        public Item(int imageRes, String name) {
            this.imageRes = imageRes;
            this.name = name;
        }

        public int getImageRes() {
            return this.imageRes;
        }

        public String getName() {
            return this.name;
        }
    }
}
