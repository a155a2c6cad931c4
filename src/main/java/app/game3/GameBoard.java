/*
 * Runs one round of a picture matching game on a canvas. generateGame turns the first few items
 * into pairs of GameCards: a target fixed at a slot, and a card that is laid out elsewhere. The
 * DragType chooses the slots and how the texts are picked. draw recomputes the square cell, its
 * origin and the image scale from the canvas and stores them, and onTouch and hit testing reuse
 * those values, so a frame must be drawn before touches are handled. onPress picks the topmost
 * card hit, onRelease snaps it or reports a miss, and results reach the host through GameListener.
 */
package app.game3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.locale.NameTranslation;
import app.model.Card;
import app.progress.DeviceUtils;
import app.progress.Feedback;
import app.repository.NotificationState;
import res.DrawableIds;
import app.storage.MediaDownloader;

import com.privedex.okangame.dragdrop.DragDropView;
import com.privedex.okangame.dragdrop.DragType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GameBoard {
    private static Random rng = new Random();

    /**
     * Callbacks the board makes to its host. The board holds a single listener and calls it
     * without a null check, so it must be set before any path that calls it runs.
     */
    public interface GameListener {
        void onStart();
        void playAudio(String audioName);
        void showHint(String name, int position);
        void showAnswer(String name);
        void onRoundFinished();
        void onAnswered(boolean answer, String onFail);
    }
    /**
     * Movable cards. List order is draw order, so later entries are drawn on top. onPress scans
     * from the end, so this order decides which of two overlapping cards a touch picks.
     */
    public  ArrayList<GameCard> cards = new ArrayList<>();

    /**
     * Fixed slot markers, one per card, each built from the same item and slot as its card;
     * snapToTargets puts each one on its slot.
     */
    public ArrayList<GameCard> targets = new ArrayList<>();
    /**
     * Holds the values 0 to 3. layoutCards gives the card at list index k the start index
     * order.get(k), so shuffling this list shuffles where cards start in DEFAULT mode.
     */
    public ArrayList<Integer> order = new ArrayList<Integer>();
    private Bitmap background;

    /**
     * cellSize, originX and originY describe the play square in pixels. draw writes them and
     * onTouch reads them to turn touch pixels into cell units, where 0 to 1 spans the square.
     */
    private int cellSize;
    private int originX;
    private int originY;

    /**
     * Last touch point in cell units. Each move shifts the card by the distance from here and then
     * updates this point, so every move event applies only its own delta.
     */
    private float dragStartX;

    /**
     * Factor from bitmap pixels to screen pixels, set in draw; hitTest uses it to map a touch back
     * into bitmap pixels.
     */
    private float scale;

    private float dragStartY;

    private GameListener listener;

    /**
     * The card under the finger between press and release, or null when no drag is in progress.
     */
    private GameCard dragged = null;
    private int level = 0;

    /**
     * Text of the card that counts as the right pick in SIZE mode; layoutCards sets it from the
     * first card.
     */
    private String sizeAnswer = "Unknown";
    /**
     * shuffledNames holds the three SIZE names in random order and gives each card its text.
     * fixedNames keeps them in the order they were added, and draw and layoutCards use that fixed
     * order to choose each card's scale offset and the hint index.
     */
    private ArrayList<String> shuffledNames ;
    private ArrayList<String> fixedNames ;
    /**
     * Text of the first card, which is the correct pick in FORM mode.
     */
    private String formAnswer = "Unknown";
    /**
     * Source items. generateGame shuffles this list in place, so a list passed in from outside
     * ends up reordered.
     */
    public ArrayList<Card> items = new ArrayList<>();

    private DragType mode = DragType.DEFAULT;
    /**
     * Demo constructor: init builds four default items in DEFAULT mode and sets no listener, so
     * setListener must be called before any touch that reaches a listener call.
     */
    public GameBoard(Context context) {
        paint.setColor(0xFFFFFF);
        init(context);
    }

    /**
     * listener and mode are stored before generateGame runs, because SIZE and FORM generation call
     * the listener and the mode picks the layout.
     */
    public GameBoard(Context context, ArrayList<Card> items, GameListener listener, int level, DragType mode) {
        paint.setColor(0xFFFFFF);
        this.items = items;
        this.listener = listener;
        this.level = level;
        this.mode = mode;

        generateGame(context);
    }

    private void generateGame(Context context) {
        // counter is read before the shuffle, which keeps the size; it limits how many slots each
        // mode fills.
        int counter = items.size();
        Log.e("######## GENERATE GAME:", " SIZE; " + Integer.toString(items.size()) );
        // The shuffle decides which items are used: only the first four entries afterwards become
        // cards in DEFAULT mode and the first three in FORM mode, while SIZE reads only the first.
        Collections.shuffle(items);
        // order gets 0 to 3 once; generateGame runs once per instance, so the list keeps exactly
        // four entries.
        order.add(0);
        order.add(1);
        order.add(2);
        order.add(3);
        Collections.shuffle(order);

        // DEFAULT: up to four items, each given a target and a card at one corner of the cell:
        // (0.1,0.1), (0.9,0.1), (0.1,0.9) and (0.9,0.9).
        if(mode == DragType.DEFAULT) {
            String image ;
            String audioName;
            String text;
            // This line reads items.get(0) before the counter checks, so DEFAULT mode needs at
            // least one item.
            Log.e("######## AUDIO: ", items.get(0).getAudios() + "");
            if(counter>=1){
                image = items.get(0).getImage();
                // Audio and text for the current level come from DeviceUtils. The +"" turns each
                // field into a string, which gives "null" for a null field.
                audioName = DeviceUtils.getLocalizedAudio(items.get(0).getAudios()+"",level);
                text = DeviceUtils.getLocalizedText(items.get(0).getTexts()+"",level);
                Log.e("######## GENERATE GAME:", " IMG: " + image + " - audio: " + audioName + " - texto: " + text);
                // The target is built with the flag true and the card with false, at the same
                // slot, so the pair share image, audio and text.
                targets.add(new GameCard(context,image, 0.1f, 0.1f, true, audioName,text));
                cards.add(new GameCard(context, image, 0.1f, 0.1f, false , audioName,text));
            }
            if(counter>=2){
                image = items.get(1).getImage();
                audioName = DeviceUtils.getLocalizedAudio(items.get(1).getAudios()+"",level);
                text = DeviceUtils.getLocalizedText(items.get(1).getTexts()+"",level);
                Log.e("######## GENERATE GAME:", " IMG: " + image + " - audio: " + audioName + " - texto: " + text);
                targets.add(new GameCard(context,image, 0.9f, 0.1f, true, audioName,text));
                cards.add(new GameCard(context, image, 0.9f, 0.1f, false, audioName,text));
            }
            if(counter>=3){
                image = items.get(2).getImage();
                audioName = DeviceUtils.getLocalizedAudio(items.get(2).getAudios()+"",level);
                text = DeviceUtils.getLocalizedText(items.get(2).getTexts()+"",level);
                Log.e("######## GENERATE GAME:", " IMG: " + image + " - audio: " + audioName + " - texto: " + text);
                targets.add(new GameCard(context,image, 0.1f, 0.9f, true, audioName,text));
                cards.add(new GameCard(context, image, 0.1f, 0.9f, false, audioName,text));
            }

            if(counter>=4){
                image = items.get(3).getImage();
                audioName = DeviceUtils.getLocalizedAudio(items.get(3).getAudios()+"",level);
                text = DeviceUtils.getLocalizedText(items.get(3).getTexts()+"",level);
                Log.e("######## GENERATE GAME:", " IMG: " + image + " - audio: " + audioName + " - texto: " + text);
                targets.add(new GameCard(context,image, 0.9f, 0.9f, true, audioName,text));
                cards.add(new GameCard(context, image, 0.9f, 0.9f, false, audioName,text));
            }
        }else if (mode == DragType.SIZE){

            shuffledNames = new ArrayList<String>();
            fixedNames = new ArrayList<String>();
            shuffledNames.add("Miman");
            shuffledNames.add("Axk'ijan");
            shuffledNames.add("Yalixh");
            fixedNames.add(shuffledNames.get(0));
            fixedNames.add(shuffledNames.get(1));
            fixedNames.add(shuffledNames.get(2));
            // Only shuffledNames is shuffled, after fixedNames has copied the order in which the
            // names were added. Each card takes its text from shuffledNames, so which size a given
            // card shows changes from round to round.
            Collections.shuffle(shuffledNames);


            if(counter>=1){
                String image = items.get(0).getImage();
                String audioName = DeviceUtils.getLocalizedAudio(items.get(0).getAudios()+"",level);
                String text = shuffledNames.get(0);
                targets.add(new GameCard(context,image, 0.5f, -0.6f, true, audioName,text));
                cards.add(new GameCard(context, image, 0.5f, -0.6f, false , audioName,text));
            }
            if(counter>=2){
                String image = items.get(0).getImage();
                String audioName = DeviceUtils.getLocalizedAudio(items.get(0).getAudios()+"",level);
                String text = shuffledNames.get(1);
                targets.add(new GameCard(context,image, 0.5f, 0.2f, true, audioName,text));
                cards.add(new GameCard(context, image, 0.5f, 0.2f, false , audioName,text));


            }
            if(counter>=3){
                String image = items.get(0).getImage();
                String audioName = DeviceUtils.getLocalizedAudio(items.get(0).getAudios()+"",level);
                String text = shuffledNames.get(2);
                targets.add(new GameCard(context,image, 0.5f, 1f, true, audioName,text));
                cards.add(new GameCard(context, image, 0.5f, 1f, false , audioName,text));

            }

        }
        else if (mode == DragType.FORM) {
            // FORM: up to three items stacked in a column at x 0.5, at y -0.6, 0.2 and 1. The
            // first card's text is reported as the answer.
            String image ;
            String audioName;
            String text;
            if(counter >= 1){
                image = items.get(0).getImage();
                audioName = DeviceUtils.getLocalizedAudio(items.get(0).getAudios()+"",level);
                text = DeviceUtils.getLocalizedText(items.get(0).getTexts()+"",level);
                Log.e("######## GENERATE GAME:", " IMG: " + image + " - audio: " + audioName + " - texto: " + text);
                targets.add(new GameCard(context,image, 0.5f, -0.6f, true, audioName,text));
                cards.add(new GameCard(context, image, 0.5f, -0.6f, false , audioName,text));
            }
            if(counter >= 2){
                image = items.get(1).getImage();
                audioName = DeviceUtils.getLocalizedAudio(items.get(1).getAudios()+"",level);
                text = DeviceUtils.getLocalizedText(items.get(1).getTexts()+"",level);
                Log.e("######## GENERATE GAME:", " IMG: " + image + " - audio: " + audioName + " - texto: " + text);
                targets.add(new GameCard(context,image, 0.5f, 0.2f, true, audioName,text));
                cards.add(new GameCard(context, image, 0.5f, 0.2f, false , audioName,text));
            }
            if(counter>=3){
                image = items.get(2).getImage();
                audioName = DeviceUtils.getLocalizedAudio(items.get(2).getAudios()+"",level);
                text = DeviceUtils.getLocalizedText(items.get(2).getTexts()+"",level);
                Log.e("######## GENERATE GAME:", " IMG: " + image + " - audio: " + audioName + " - texto: " + text);
                targets.add(new GameCard(context,image, 0.5f, 1f, true, audioName,text));
                cards.add(new GameCard(context, image, 0.5f, 1f, false , audioName,text));
            }
            // This call happens during generation, so the listener must already be set, and FORM
            // mode needs at least one item for cards.get(0).
            listener.showAnswer(cards.get(0).getText());

        }
        else if (mode == DragType.COLOR){


        }
        else {

        }
        // Targets are pinned to their slots first and layoutCards then places the cards; in SIZE
        // and FORM the cards start on their targets.
        snapToTargets();

        layoutCards();
        // The background is decoded once here; draw uses its width to derive scale, so draw must
        // not run before generation.
        background = BitmapFactory.decodeResource(context.getResources(), DrawableIds.background);

    }

    /**
     * Builds four entries that are the same Card object, so the demo board shows four copies of
     * one picture in DEFAULT mode.
     */
    private void init(Context context) {
        mode = DragType.DEFAULT;

        items = new ArrayList<>();

        NameTranslation resourceTranslation = new NameTranslation();
        NameTranslation nameTranslation = new NameTranslation();

        nameTranslation.setRussian("Okan");
        nameTranslation.setSpanish("Okan");
        nameTranslation.setKaqchikel("Okan");

        resourceTranslation.setRussian("r1");
        resourceTranslation.setSpanish("r1");
        resourceTranslation.setKaqchikel("r1");

        Card card = new Card();
        card.setAudios("audio");
        card.setTexts("text");
        card.setImage(NotificationState.defaultImage);
        items.add(card);
        items.add(card);
        items.add(card);
        items.add(card);

        generateGame( context);
    }

    /**
     * Run by the Handler posted in onRelease, 400 ms after the final drop; it takes its context
     * from the view.
     */
    private static void playCompleteSound(View view) {
        Context ctx = view.getContext();
        Feedback.complete(ctx);
    }

    public void onViewReady(DragDropView view) {
    }

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Recomputes the geometry every frame from the canvas size. For a 1080×1920 canvas, cellSize
     * is (int)(1080·0.55)=594, cs3 is 198, originX is (1080−594)/2=243 and originY is
     * (1920−594)/2+198=861, so the square sits a third of a cell below centre. scale divides
     * cellSize by a third of the background width using integer division; a 900-pixel background
     * gives 594/300=1.98. Targets are drawn first so the cards paint over them.
     */
    public void draw(Canvas canvas) {

        int W = canvas.getWidth();
        int H = canvas.getHeight();

        cellSize = (int)(((W < H) ? W : H) * 0.55f);
        int cs3 = cellSize / 3;
        originX = (W - cellSize) / 2;
        originY = (H - cellSize) / 2 + cs3;
        scale = ((float) cellSize / (background.getWidth() / 3));

        // The offset is subtracted from scale. fixedNames[0] gives scale+0.3, [1] gives scale−0.3
        // and [2] gives scale−0.7, so with scale 1.98 the three cards draw at 2.28, 1.68 and 1.28.
        // A text that matches none keeps the offset −0.3.
        if(mode == DragType.SIZE) {
            // each size name draws at its own scale offset
            for (GameCard target : targets) {
                Log.e("TEST: ", target.getText());
                float offset = -0.3f;
                if (target.getText().compareTo(fixedNames.get(0))==0){
                    offset = -0.3f;
                } else if (target.getText().compareTo(fixedNames.get(1))==0){
                    offset = 0.3f;
                } else if (target.getText().compareTo(fixedNames.get(2))==0){
                    offset = 0.7f;
                }

                // Each target draws 0.01 smaller than its card, so a card resting on its target is
                // drawn slightly larger over it.
                target.draw(canvas, originX, originY, cellSize, scale-0.01f-offset );
            }
            for (GameCard card : cards) {
                Log.e("TEST222: ", card.getText());
                float offset = -0.3f;
                if (card.getText().compareTo(fixedNames.get(0))==0){
                    offset = -0.3f;
                } else if (card.getText().compareTo(fixedNames.get(1))==0){
                    offset = 0.3f;
                } else if (card.getText().compareTo(fixedNames.get(2))==0){
                    offset = 0.7f;
                }
                card.draw(canvas, originX, originY, cellSize, scale-offset );
            }

        }else {
            for (GameCard target : targets) {
                target.draw(canvas, originX, originY, cellSize, scale - 0.01f);
            }
            for (GameCard card : cards) {
                card.draw(canvas, originX, originY, cellSize, scale);
            }
        }
    }

    /**
     * Fires onRoundFinished only when no card is being dragged and isComplete holds; once
     * complete, it fires again on every call.
     */
    public void checkCompletion(View view, Canvas canvas) {
        if (dragged == null) {
            if (isComplete()) {
               listener.onRoundFinished();
            }
        }
    }

    /**
     * DEFAULT returns true only when every card is within snap range of its target, and isPlaced
     * snaps each such card as a side effect; with no cards it returns true. SIZE and FORM always
     * return false, and COLOR and other modes return true.
     */
    public boolean isComplete() {
        if(mode == DragType.DEFAULT){
            for (GameCard card : cards) { if (!card.isPlaced()) { return false; } }
        }else if (mode == DragType.SIZE){
            return false;
        }
        else if (mode == DragType.FORM) {
            return false;
        } else if (mode == DragType.COLOR) {

        } else {

        }
        return true;
    }

    public void snapToTargets() {
        for (GameCard target : targets) {
            target.setPosition(target.getTargetX(), target.getTargetY());
        }
    }

    /**
     * The mode branch shuffles order and, in SIZE and FORM, reports the answer taken from the
     * first card. Each card is then given its own target and a start index.
     */
    public void layoutCards() {
        int i = 0;
        if(mode == DragType.DEFAULT){
            Collections.shuffle(order);
        }else if (mode == DragType.SIZE){
            Collections.shuffle(order);
            // The SIZE answer is the first card's text, which is shuffledNames[0].
            sizeAnswer=cards.get(0).getText();
            listener.showAnswer(sizeAnswer);
            // hint position depends on which size name is the answer
            int index =0 ;
            // Maps the answer's place in the fixed order to a hint position: fixedNames[0] gives
            // 1, [1] gives 0 and [2] gives 2. So an answer equal to fixedNames[1] sends position
            // 0.
            if (fixedNames.get(0).compareTo(sizeAnswer)==0){
                index = 1;
            } else if (fixedNames.get(1).compareTo(sizeAnswer)==0){
                index = 0;
            } else if (fixedNames.get(2).compareTo(sizeAnswer)==0){
                index = 2;
            }
            // The hint carries the first card's audio name, not its text, together with that
            // position.
            listener.showHint(cards.get(0).getAudio(),index);
        }else if (mode == DragType.FORM){
            Collections.shuffle(order);
            formAnswer =cards.get(0).getText();
            // FORM hints always use position 0.
            listener.showHint(cards.get(0).getAudio(),0);
        }
        else if (mode == DragType.COLOR){}else {
        }
        for (GameCard card : cards) {
            // indexOf finds the card's list position, so card k gets order.get(k). order has four
            // entries, so this depends on there being at most four cards, which generateGame
            // keeps.
            i  = order.get(cards.indexOf(card));
            card.layout(card.getTargetX(), card.getTargetY(), i,mode);
        }
    }

    /**
     * Turns touch pixels into cell units: with originX 243 and cellSize 594, a touch at x=540
     * gives (540−243)/594=0.5. Down goes to onPress and up goes to onRelease.
     */
    public boolean onTouch(View view, MotionEvent ev) {
        Context ctx = view.getContext();
        float x = (ev.getX() - originX) / (float) cellSize;
        float y = (ev.getY() - originY) / (float) cellSize;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
               return onPress(ctx, x, y);
            }
            case MotionEvent.ACTION_UP: {
               return onRelease(view, x, y);
            }
            case MotionEvent.ACTION_MOVE: {
                // Only DEFAULT drags. SIZE and FORM return false so their cards stay put, and
                // COLOR and other modes reach the final false.
                if(mode == DragType.DEFAULT){
                    if (dragged != null) {
                        // Moves the card by the delta since the last event, so going from 0.50 to
                        // 0.52 moves it 0.02 cells. It then records the new point.
                        dragged.drag(x - dragStartX, y - dragStartY);
                        dragStartX = x;
                        dragStartY = y;
                        // invalidate schedules a redraw at the new position.
                        view.invalidate();
                        return true;
                    }
                }else if (mode == DragType.SIZE){
                    return false;
                }
                else if (mode == DragType.FORM) {
                    return false;
                } else if (mode == DragType.COLOR) {

                } else {

                }
                break;
            }
            // A cancel ends the drag without snapping, leaving the card where it last moved. With
            // no drag in progress, the case falls through and returns false.
            case MotionEvent.ACTION_CANCEL: {
                if (dragged != null) {
                    dragged = null;
                    return true;
                }
            }
        }
        return false;
    }

    private boolean onRelease(View view, float x, float y) {
        if (dragged != null) {
            // trySnap tests the distance and, on success, also moves the card onto its target.
            if (dragged.trySnap()) {
                // onPress moved the pressed card to the end, so the last entry is the dragged
                // card. Moving it to index 0 makes it draw first, beneath the others, and be
                // tested last on the next press.
                cards.remove(cards.size()-1);
                cards.add(0,dragged);
                if(mode == DragType.DEFAULT){
                    // DEFAULT then asks MediaDownloader for the card's audio at this level and has
                    // the host play the card's text.
                    MediaDownloader.downloadAudio(cards.get(0).getAudio(),level,view.getContext());
                    listener.playAudio(cards.get(0).getText());
                }else if (mode == DragType.SIZE){
                }
                else if (mode == DragType.FORM) {
                }
                else if (mode == DragType.COLOR) {
                }
                else {
                }

                view.invalidate();

                if (isComplete()) {
                    // new Handler() binds to the calling thread's looper, which is the UI thread
                    // for touch events, and the sound runs 400 ms later.
                    new Handler().postDelayed(() -> playCompleteSound(view), 400);
                }
            } else {
               // A drop outside snap range calls onStart and plays the error sound; the card stays
               // where it was dropped.
               listener.onStart();
                Feedback.playError(view.getContext());
            }
            // Cleared on both paths so the next press starts a new drag.
            dragged = null;
            return true;
        }
        return false;
    }

    /**
     * Scans from the last card, the one drawn on top, so the visible card under the finger wins;
     * the first hit ends the scan.
     */
    private boolean onPress(Context context, float x, float y) {
        for (int i = cards.size() - 1; i >= 0; i--) {
            if (cards.get(i).hitTest(x, y, cellSize, scale)) {
                dragged = cards.get(i);
                if(mode == DragType.DEFAULT) {
                    if (dragged != null) {
                        Feedback.playClick(context);
                        listener.playAudio(cards.get(i).getText());
                    }
                }else if (mode == DragType.SIZE){
                    Log.e("### CHOOSE: ",sizeAnswer);
                    Log.e("### ORIGINAL: ", cards.get(i).getText());
                    // SIZE: the pick is correct when the pressed card's text equals sizeAnswer. A
                    // correct pick passes the first card's audio, which is read before the pressed
                    // card is moved.
                    if (cards.get(i).getText().compareTo(sizeAnswer)==0){
                        String answer = cards.get(0).getAudio();
                        listener.onAnswered(true, answer);

                    }else {
                        listener.onAnswered(false, null);

                    }
                }
                else if (mode == DragType.FORM) {
                    // FORM: the pick is correct when the pressed card's text equals formAnswer,
                    // and both outcomes pass null.
                    if (cards.get(i).getText().compareTo(formAnswer)==0){
                        listener.onAnswered(true, null);
                    }else {
                        listener.onAnswered(false, null);
                    }
                }
                else if (mode == DragType.COLOR) {
                }
                else {
                }

                // The pressed card moves to the end of the list so it draws on top while dragged;
                // onRelease relies on it being last.
                cards.remove(i);
                cards.add(dragged);
                // Start point for the first move delta.
                dragStartX = x;
                dragStartY = y;
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the listener; the demo constructor needs this because it sets none.
     */
    public void setListener(GameListener listener) {
        this.listener = listener;
    }
}
