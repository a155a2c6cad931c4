/*
 * Runs a spelling exercise. The letters of the current word's translation are shuffled into tiles
 * in a pool, and each touch places a tile through placeIn between the pool and the answer flow.
 * Once the answer holds as many letters as the translation, every tile is disabled and
 * App.eventBus receives AnswerEvent(1) for a match or AnswerEvent(0) otherwise. After createView
 * inflates the view, setBoard must be called before any touch. setBoard looks up the views,
 * creates the pool and builds the tiles from App.currentWord. Until then answerFlow and tilePool
 * are null.
 */
package com.privedex.okangame.writing.ui;

import tiles.WordPoolView;
import tiles.WordTileView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.board.Game;

import app.game4.WordCard;

import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;

import app.core.App;

import res.ViewIds;
import res.LayoutIds;

import nodes.AnswerEvent;

public class SpellWritingView extends LinearLayout{

    private final String logTag = SpellWritingView.class.getSimpleName();

    FlowLayout answerFlow;

    ArrayList<String> letters = new ArrayList<>();
    /**
     * Placeholder only. init replaces it with App.currentWord before any translation is read.
     */
    WordCard currentWord = new WordCard();
    RelativeLayout boardContainer;

    private WordPoolView tilePool;
    /**
     * Scratch reference shared by the touch listener and by the loops in checkAnswer and
     * disableTiles. Each of these overwrites it.
     */
    private WordTileView selectedTile;

    public SpellWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClipToPadding(false);
    }

    private void init(){
        // The word has to be set before buildTiles, which splits its translation.
        currentWord = App.currentWord;
        buildTiles();
        setClipChildren(false);
    }

    /**
     * Joins the tile texts in the order they sit in answerFlow, so the tile order decides the
     * spelling.
     */
    private void checkAnswer(){
        StringBuilder answerString = new StringBuilder();
        for(int i = 0; i< answerFlow.getChildCount(); i++){
            selectedTile = (WordTileView) answerFlow.getChildAt(i);
            answerString.append("" + selectedTile.getText().toString());
        }
        Log.e(logTag, "CHECK: " + currentWord.getTranslation() + " : " + answerString);
        // Nothing is judged until the lengths match. For example, with translation "gato", three
        // placed tiles do nothing, while a fourth triggers the comparison, the disabling and the
        // event.
        if(answerString.length() == currentWord.getTranslation().length()){
            boolean isCorrect = false;
            if(answerString.toString().equals("" + currentWord.getTranslation())){
                isCorrect = true;
            }
            // Tiles are disabled for both right and wrong answers. A disabled view does not
            // deliver touches to its OnTouchListener, so the round ends here.
            disableTiles();
            if(isCorrect){
                App.eventBus.post(new AnswerEvent(1));
            } else {
                App.eventBus.post(new AnswerEvent(0));
            }
        }
    }

    public static SpellWritingView createView(Context context, ViewGroup parent){
        // attachToRoot is false, so the caller adds the view to the parent. The cast requires the
        // layout's root element to be a SpellWritingView.
        return (SpellWritingView)LayoutInflater.from(context).inflate(LayoutIds.spellWritingView, parent, false);
    }

    private void disableTiles(){
        for(int i = 0; i < answerFlow.getChildCount(); i++){
            selectedTile = (WordTileView) answerFlow.getChildAt(i);
            selectedTile.setEnabled(false);
        }
        for(int i = 0; i < tilePool.getChildCount(); i++){
            selectedTile = (WordTileView) tilePool.getChildAt(i);
            selectedTile.setEnabled(false);
        }
    }

    private void buildTiles(){
        try {
            // split("") yields single characters. Depending on the runtime it can also yield a
            // leading empty string, which the isEmpty check below skips.
            String[] letterHolder = currentWord.getTranslation().split("");
            Collections.addAll(letters, letterHolder);
            // Shuffling happens before the tiles are created, so the pool order is random while
            // the answer check still compares against the unshuffled translation.
            Collections.shuffle(letters);
            for (String s : letters) {
                if (!s.isEmpty()) {
                    TextView tile = new WordTileView(App.context, s, "", true);
                    tile.setOnTouchListener(new TileTouchListener());
                    tilePool.addTile(tile);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    public void setBoard(Game game) {
        // Both views come from the inflated layout, so this must run after inflation.
        answerFlow = findViewById(ViewIds.answerFlow);
        boardContainer = findViewById(ViewIds.boardContainer);
        tilePool = new WordPoolView(App.context);
        tilePool.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The pool is centered inside boardContainer. It must exist before init, because
        // buildTiles adds the tiles to it.
        boardContainer.addView(tilePool, barParams);
        init();
    }

    private class TileTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the initial press counts, and only while the pool is not locked. Returning true
            // consumes that gesture, and the answer is rechecked after every placement.
            if (event.getAction() == MotionEvent.ACTION_DOWN && !tilePool.isLocked()) {
                selectedTile = (WordTileView) v;
                selectedTile.placeIn(tilePool, answerFlow);
                checkAnswer();

                return true;
            } else {
                return false;
            }
        }
    }

}
