/*
 * Custom View that delegates drawing and touch handling to a GameBoard, which is created in the
 * constructor and told about the view through onViewReady. Each draw paints the board and then
 * runs its completion check; each touch goes to the board, and its return value decides whether
 * the event is consumed.
 */
package com.privedex.okangame.dragdrop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.game3.GameBoard;

public class DragDropView extends View {

    private GameBoard dragDrop;

    public DragDropView(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        dragDrop = new GameBoard(context);
        dragDrop.onViewReady(this);
    }

    public GameBoard getDragDrop() {
        return dragDrop;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dragDrop.draw(canvas);
        dragDrop.checkCompletion(this, canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return dragDrop.onTouch(this, e);
    }

    public void setNewDragDrop(GameBoard dragDrop) {
        this.dragDrop = dragDrop;
    }
}
