// Replacement for the selection game's board view: one picture tile per option of the round; a tap posts the tile's position.
package com.privedex.okangame.selection.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.App;
import app.game2.CategoryFactory;
import app.nodes.WordSelectedEvent;
import app.progress.DeviceUtils;
import app.progress.Feedback;
import app.session.GameSession;

import res.DimenIds;
import res.LayoutIds;

/**
 * Selection board: the round's pictures in rows of up to three. Tapping one posts WordSelectedEvent with
 * its position, which GameManager compares with the answer's position.
 */
public class BoardView
        extends LinearLayout {

    private boolean picked = false;

    public BoardView(Context context,
                         AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setClipToPadding(false);
    }

    public static BoardView create(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return (BoardView) inflater.inflate(LayoutIds.selectionBoardView, parent, false);
    }

    /*
        BUILDS ONE TILE PER OPTION OF THE SESSION'S ROUND
    */
    public void setBoard(GameSession session) {
        removeAllViews();
        int count = session.options.images.size();
        int tileSize = getResources().getDimensionPixelSize(DimenIds.selectionTileSize);
        LinearLayout rowView = null;
        for (int position = 0; position < count; position++) {
            if (position % 3 == 0) {
                rowView = new LinearLayout(getContext());
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                rowView.setGravity(Gravity.CENTER);
                addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            addTile(position, session.options.images.get(position), rowView, tileSize);
        }
    }

    private void addTile(final int position, String image, ViewGroup insideRow, int tileSize) {
        ImageView tileView = new ImageView(getContext());
        tileView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tileView.setContentDescription(image);
        // Pictures are drawables named after the image, or images downloaded to the device.
        String name = image.startsWith(CategoryFactory.DRAWABLE_PREFIX)
                ? image.substring(CategoryFactory.DRAWABLE_PREFIX.length()) : image;
        int resourceId = App.context.getResources().getIdentifier(name, "drawable", App.context.getPackageName());
        if (resourceId != 0) {
            tileView.setImageResource(resourceId);
        } else {
            tileView.setImageBitmap(DeviceUtils.loadImage(name, App.context, false));
        }
        LayoutParams params = new LayoutParams(tileSize, tileSize);
        params.setMargins(tileSize / 10, tileSize / 10, tileSize / 10, tileSize / 10);
        insideRow.addView(tileView, params);

        // detect when the tile is clicked
        tileView.setOnClickListener(v -> onTileClicked(position, v));
    }

    /*
        POSTS THE CLICKED POSITION ON THE EVENT BUS, ONCE PER ROUND
     */
    private void onTileClicked(int position, View view) {
        if (picked) {
            return;
        }
        picked = true;
        Feedback.playClick(view.getContext());
        App.eventBus.post(new WordSelectedEvent(position));
    }
}
