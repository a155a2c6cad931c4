/*
 * Represents one picture on the board, kept in cell units where 0 to 1 spans the play square: posX
 * and posY mark the image centre, and targetX and targetY mark its home slot. draw maps that
 * position to pixels, and hitTest inverts the same mapping and checks the pixel's alpha. trySnap
 * moves the card onto its slot when it is close enough, and layout sets the start position for
 * each mode.
 */
package app.game3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.progress.DeviceUtils;
import com.privedex.okangame.dragdrop.DragType;

public class GameCard {
    /**
     * Snap distance in cell units on each axis, shared by every card.
     */
    private static float snapThreshold = 0.25f;

    private Bitmap image;

    private float posX = 0.5f;

    private float posY = 0.5f;

    private float targetX;

    private float targetY;



    private String audio;
    private String text;

    public GameCard(Context context, String url, float tx, float ty, boolean gray, String audio, String name) {
        this.targetX = tx;
        this.targetY = ty;
        this.audio = audio;
        this.text = name;
        image = DeviceUtils.loadImage(url,context, gray);
    }

    public void draw(Canvas canvas, int originX, int originY, int cellSize, float scale) {
        canvas.save();

        // Moves to the centre in pixels, for example originX 243 + 0.5·594 = 540. The later
        // half-bitmap shift makes the position mark the image centre.
        canvas.translate(originX + posX * cellSize, originY + posY *  cellSize);
        canvas.scale(scale, scale);
        canvas.translate(-image.getWidth() / 2, -image.getHeight() / 2);

        canvas.drawBitmap(image, 0, 0, null);
        canvas.restore();
    }

    public String getAudio() {
        return audio;
    }

    public float getTargetX() {
        return targetX;
    }

    public float getTargetY() {
        return targetY;
    }

    public String getText() {
        return text;
    }

    /**
     * Inverts draw: the offset in cell units times cellSize gives screen pixels, dividing by scale
     * gives bitmap pixels, and adding half the size moves the origin to the corner. For example,
     * with cellSize 594 and scale 2, a touch 0.1 right of centre on a 200-wide bitmap lands at
     * 29+100=129, which is inside.
     */
    public boolean hitTest(float x, float y, int cellSize, float scale) {

        float dx = x - posX;
        float dy = y - posY;

        int scaledx = (int)(dx * cellSize / scale) + (image.getWidth() / 2);
        int scaledy = (int)(dy * cellSize / scale) + (image.getHeight() / 2);


        return (scaledx >= 0 && scaledx < image.getWidth()) && (scaledy >= 0 && scaledy < image.getHeight())
        && ((image.getPixel(scaledx, scaledy) & 0xFF000000) != 0); // transparent pixels are not a hit

    }

    /**
     * Calls trySnap, so merely asking also moves a card that is in range onto its slot.
     */
    public boolean isPlaced() {
        return trySnap();
    }

    public boolean trySnap() {
        // Both axes must be strictly under 0.25 away. A card at (0.3, 0.2) with target (0.1, 0.1)
        // snaps, while one exactly 0.25 away doesn't.
        if (Math.abs(posX - targetX) < snapThreshold && Math.abs(posY - targetY) < snapThreshold) {
            posX = targetX;
            posY = targetY;
            return true;
        }
        return false;
    }

    public void drag(float dx, float dy) {
        posX += dx;
        posY += dy;
    }

    public void setPosition(float x, float y) {
        posX = x;
        posY = y;

    }

    /**
     * DEFAULT ignores tx and ty and places the card in a row above the square at y −0.6, with
     * indexes 0 to 3 mapping to x 1.1, 0.7, 0.3 and −0.1; any other index keeps posX. SIZE and
     * FORM start the card on its target, and COLOR leaves the position unchanged.
     */
    public void layout(float tx, float ty, int index, DragType mode) {
        if(mode == DragType.DEFAULT){
            if(index == 3){
                posX = -0.1f;
            }
            else if(index == 2){
                posX = 0.3f;
            }
            else if(index == 1){
                posX = 0.7f;
            }
            else if (index == 0){
                posX = 1.1f;
            }
            posY = -0.6f;
        }else if (mode == DragType.SIZE) {
            posX = tx+0.0f;
            posY = ty;
        }
        else if (mode == DragType.FORM) {
            posX = tx+0.0f;
            posY = ty;
        }
        else if (mode == DragType.COLOR) {

        }
        else {

        }
    }

}
