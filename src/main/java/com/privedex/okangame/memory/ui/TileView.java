// One memory-game card: a picture under a card back; flipping up shows the picture, flipping down the back again.
package com.privedex.okangame.memory.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.privedex.okan.R;

/**
 * The faceDown flag records which side is showing; flipUp and flipDown change it together with the
 * visibility of both images.
 */
public class TileView extends FrameLayout {

    private ImageView backImage;
    private ImageView tileImage;
    /**
     * Starts true; the images' starting visibility comes from the layout, not from this flag.
     */
    private boolean faceDown = true;

    public TileView(Context context, AttributeSet attrs) {
        // Two-argument constructor, so the view can be inflated from XML.
        super(context, attrs);
    }

    public static TileView createView(Context context, ViewGroup parent) {
        // The layout's root must be a TileView for this cast; attachToRoot is false, so the caller
        // adds the view to its parent.
        return (TileView) LayoutInflater.from(context).inflate(R.layout.memory_tile_view, parent, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation finishes; setTileImage or a flip before this
        // point would hit null fields.
        backImage = findViewById(R.id.tile_back);
        tileImage = findViewById(R.id.tile_image);
    }

    public void setTileImage(Bitmap bitmap) {
        tileImage.setImageBitmap(bitmap);
    }

    public boolean isFaceDown() {
        return faceDown;
    }

    public void flipUp() {
        faceDown = false;
        // INVISIBLE rather than GONE keeps both images' space, so the card keeps its size when
        // flipped.
        backImage.setVisibility(View.INVISIBLE);
        tileImage.setVisibility(View.VISIBLE);
    }

    public void flipDown() {
        faceDown = true;
        tileImage.setVisibility(View.INVISIBLE);
        backImage.setVisibility(View.VISIBLE);
    }
}
