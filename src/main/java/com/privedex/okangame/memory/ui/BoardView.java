/*
 * Lays out a memory-card board as vertical rows of square tiles. After inflation through
 * createView, setBoard must be called: it takes the grid size and image source from the board
 * model, fits the tile size to the screen area measured in the constructor, and builds every row.
 * Each tile loads its image on a background task and bounces in; a click on a face-down tile flips
 * it and posts a CardFlipEvent. After two flips, clicks are ignored until resetSelection turns the
 * pair back down or hidePair fades it out.
 */
package com.privedex.okangame.memory.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;

import app.state.AppState;

import app.gameevents.CardFlipEvent;

import app.board.BoardModel;
import app.board.BoardConfig;
import app.board.PairMap;

import util.Dimens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import res.DimenIds;
import res.LayoutIds;

public class BoardView
        extends LinearLayout {

    /**
     * Created in setBoard and shared by every tile, so all tiles have the same square size and
     * margins.
     */
    private LayoutParams tileLayoutParams;
    private LayoutParams rowLayoutParams
                            = new LayoutParams(LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT);
    private BoardConfig boardSize;
    /**
     * Positions of face-up tiles in the order clicked; never more than two, since the lock stops
     * further clicks.
     */
    private List<Integer> selectedTiles = new ArrayList<>();
    private boolean selectionLocked = false;
    /**
     * Keyed by grid position, column + row * columns, so reset and hide can find tiles by the
     * positions carried in events.
     */
    private Map<Integer, TileView> tileViews;
    private PairMap imageSource;
    private int tileSize;
    /**
     * Pixel area left for tiles, computed once from the full display size rather than from the
     * view's measured size.
     */
    private int availableHeight, availableWidth;

    public BoardView(Context context,
                         AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        int bottomBarHeight
                = getResources().getDimensionPixelSize(DimenIds.BOTTOM_BAR_HEIGHT);
        int padding
                = getResources().getDimensionPixelSize(DimenIds.BOARD_PADDING);
        // calculate available area size for the tiles
        availableHeight
                = getResources().getDisplayMetrics().heightPixels
                    - bottomBarHeight - (padding * 2);
        // Width also subtracts a further 20 dp; at density 2, with padding 20 and width 1080, this
        // gives 1080 - 40 - 40 = 1000.
        availableWidth
                = getResources().getDisplayMetrics().widthPixels
                    - (padding * 2) - Dimens.dp(20);
        tileViews = new HashMap<>();
        setClipToPadding(false);
    }

    private void addRow(int rowIndex) {
        LinearLayout rowView = new LinearLayout(getContext());
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        rowView.setGravity(Gravity.CENTER);
        for (int colIndex = 0; colIndex < boardSize.columns; colIndex++) {
            // Row-major position: with 4 columns, row 2 column 1 is tile 9.
            addTile(colIndex + (rowIndex * boardSize.columns), rowView);
        }
        addView(rowView, rowLayoutParams);
        rowView.setClipChildren(false);
    }

    private void addTile(final int position,
                         final ViewGroup insideRow) {
        // add the tile (cell)
        final TileView tileView
                = TileView.createView(getContext(), insideRow);
        tileView.setLayoutParams(tileLayoutParams);
        insideRow.addView(tileView);
        insideRow.setClipChildren(false);

        tileViews.put(position, tileView); // save reference to tile

        // asynchronously loads the tile image
        AsyncTask<Void, Void, Bitmap> loadImageTask
            = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... arg0) {
                // Runs off the UI thread and uses tileSize from setBoard, which is set before any
                // tile is built.
                return imageSource.load(position, tileSize);
            }

            @Override
            protected void onPostExecute(Bitmap loadedImage) {
                // async assigns the image to the tile
                tileView.setTileImage(loadedImage);
            }
        };
        // start the tile image loading task!
        loadImageTask.execute();

        // detect when the tile is clicked
        tileView.setOnClickListener(v
                -> onTileClicked(tileView, position, v));

        // bounce-in animation of the new tile
        ObjectAnimator oaX
                = ObjectAnimator.ofFloat(tileView,
                    "scaleX", 0.8f, 1);
        oaX.setInterpolator(new BounceInterpolator());
        ObjectAnimator oaY
                = ObjectAnimator.ofFloat(tileView,
                    "scaleY", 0.8f, 1);
        oaY.setInterpolator(new BounceInterpolator());
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(oaX, oaY);
        animator.setDuration(500);
        // The hardware layer stays on after the bounce; only hideTile sets a tile's layer back to
        // none.
        tileView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animator.start();
    }

    // builds all the rows of tiles of the board
    private void buildBoard() {
        for (int rowIndex = 0; rowIndex < boardSize.rows; rowIndex++) {
            addRow(rowIndex);
        }
        setClipChildren(false);
    }

    public static BoardView createView(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return (BoardView) inflater.inflate(LayoutIds.BOARD_VIEW, parent, false);
    }

    /*
        FLIPS THE CLICKED TILE AND POSTS ITS POSITION ON THE EVENT BUS
     */
    private void onTileClicked(TileView tile,
                                    int position,
                                        View view) {
        // Ignores clicks while two tiles are up, and clicks on a tile already face-up, so one tile
        // can never be counted twice.
        if (selectionLocked
                || !tile.isFaceDown()) {
            return;
        }
        tile.flipUp();
        selectedTiles.add(position);
        if (selectedTiles.size() == 2) {
            // Third and later clicks are blocked until resetSelection or hidePair clears the lock.
            selectionLocked = true;
        }
        // Posted for every accepted flip, the first and the second alike; the receiver decides
        // whether the pair matches.
        AppState.eventBus.post(new CardFlipEvent(position));
    }

    protected void hideTile(final TileView tile) {
        // matched card animation when hiding your tile
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(tile, "alpha", 0f);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // when the animation is finished, make the tile INVISIBLE
                // this does not affect other tiles position or size
                tile.setLayerType(View.LAYER_TYPE_NONE, null);
                tile.setVisibility(View.INVISIBLE);
            }
        });
        hideAnimator.setDuration(100);
        tile.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        hideAnimator.start();
    }

    public void resetSelection() {
        // revert the selected tiles back to normal
        for (int i : selectedTiles) {
            // Each stored position must be a tile built by setBoard; an unknown position gives
            // null here.
            tileViews.get(i).flipDown();
        }
        selectedTiles.clear();
        selectionLocked = false;
    }

    public void hidePair(int tile1, int tile2) {
        // Both tiles fade while the selection list and lock are cleared at once, so new clicks are
        // accepted during the fade.
        hideTile(tileViews.get(tile1));
        hideTile(tileViews.get(tile2));
        selectedTiles.clear();
        selectionLocked = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    // THIS MUST BE CALLED BEFORE WE USE THE BOARD
    // IT SETS THE BOARD MODEL OBJECT
    public void setBoard(BoardModel boardModel) {
        this.boardSize = boardModel.config;
        imageSource = boardModel.pairMap;

        int tileSpacing
                = getResources()
                        .getDimensionPixelSize(DimenIds.TILE_SPACING);
        float density
                = getResources().getDisplayMetrics().density;
        // Example: spacing 12 px, board padding 1 and density 2 give 12 - 4 = 8; with padding 4
        // the result is -4, and the max below raises it to 2, one dp.
        int tileMargin
                = (int)(tileSpacing - (boardSize.padding * 2 * density));
        tileMargin
                = Math.max((int)(density), tileMargin);

        int totalMargin = 0;
        // Adds two margins per row, so totalMargin = rows * 2 * tileMargin; the same total is then
        // taken from both height and width.
        for (int i = 0; i < boardSize.rows; i++) {
            // x * 2, because there are margins on each side of the tile
            totalMargin += tileMargin * 2;
        }

        // compute how big we want the tiles to be
        int tileSizeByHeight
                = (availableHeight - totalMargin) / boardSize.rows;
        // With 1000 available and 4 columns, (1000 - 64) / 4 = 234, so min picks 234 and the width
        // limits the tiles.
        int tileSizeByWidth
                = (availableWidth - totalMargin) / boardSize.columns;
        // use whichever size is smaller
        tileSize = Math.min(tileSizeByHeight, tileSizeByWidth);
        tileLayoutParams
                = new LayoutParams(tileSize, tileSize);
        tileLayoutParams.setMargins(tileMargin, tileMargin, tileMargin, tileMargin);

        // Must follow the size computation, because addTile reads tileLayoutParams and tileSize.
        buildBoard();
    }
}
