/*
 * Runs one spelling exercise: the learner taps letter tiles from a shuffled pool into an answer
 * line to spell the current flashcard's answer, then checks it. onCreate binds views and places
 * the pool view. loadQuestion then pulls the card and word list from LessonRepository, restores
 * progress from PrefsStore and builds the tiles. The check button works in two phases: first it
 * compares the joined tiles with the answer, moves progress by ten and saves it, then it becomes a
 * continue button that hands over to Navigator. Quitting through the back dialog or leaving the
 * screen zeroes the stored progress.
 */
package com.privedex.okan.games.Card.Presentation.Tasks.WordTask;

import ad.WordPoolView;
import ad.WordTileView;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.board.Flashcard;
import app.locale.Language;
import app.pages.PageRouter;
import app.progress.Feedback;
import app.repository.NotificationState;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privedex.okan.R;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.nex3z.flowlayout.FlowLayout;

import base.BaseActivity;

import lessons.LessonRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import navigation.Navigator;

import prefs.PrefsStore;

public class WordSpellTaskActivity extends BaseActivity {

    /**
     * Answer line: check reads its tiles in child-index order and joins their text.
     */
    @BindView(R.id.response_container)  FlowLayout sentenceLine;
    @BindView(R.id.input_container) RelativeLayout answerContainer;
    @BindView(R.id.check_button) Button checkButton;
    @BindView(R.id.question) TextView tvQuestion;
    @BindView(R.id.task_progress_bar)
    ArcSeekBar progressBar;
    @BindView(R.id.translate_this_sentence) TextView textTitle;
    @BindView(R.id.main_layout) RelativeLayout mainLayout;

    /**
     * Percent shown on progressBar. It is restored from the progressBarValue key, goes up by 10
     * per correct answer and down by 10 per wrong one, with a floor of 0.
     */
    int progress;

    // Letters offered as tiles: the answer's letters plus distractors
    ArrayList<String> wordPool = new ArrayList<>();

    // Word pool to send to obtain distractor letters
    ArrayList<String> words = new ArrayList<>();

    /**
     * Scratch reference reused by the touch listener and both tile loops; it holds whichever tile
     * was handled last.
     */
    private WordTileView currentTile;
    /**
     * Created in setupAnswerArea rather than bound from the layout, so it exists only once
     * onCreate has run that step.
     */
    private WordPoolView answerArea;
    Random random;

    // Lesson manager
    PageRouter lessonManager;
    // Navigator
    Navigator navigator;
    /**
     * Set in loadQuestion; its answer is both the source of the tiles and the string the check
     * compares against.
     */
    private Flashcard currentQuestion;

    public WordSpellTaskActivity() {
        random = new Random();
    }

    /**
     * Picks one random word and makes two draws of a letter from it, adding a letter only if the
     * pool lacks it. A call therefore adds zero, one or two entries and never repeats a pooled
     * letter. words must be non-empty, since Random.nextInt throws on a bound of zero.
     */
    private void addDistractorLetters() {
        String[] wordLetters = words.get(random.nextInt(words.size())).split("");

        for (int i = 0; i < 2; i++) {
            String letter = wordLetters[random.nextInt(wordLetters.length)];
            if (!wordPool.contains(letter)) {
                wordPool.add(letter);
            }
        }
    }

    private void bindCheckButton() {
        checkButton.setOnClickListener(this::onCheckClicked);
    }

    /**
     * Runs after every tile move. A non-empty line gets the normal drawable and an empty one the
     * _err drawable, and both branches enable the button, so check can be pressed after any tap,
     * even with an empty line.
     */
    private void updateCheckButtonStyle() {
        if (sentenceLine.getChildCount() > 0) {
            checkButton.setBackground(getResources().getDrawable(R.drawable.game_card_button_task_continue));
        } else {
            checkButton.setBackground(getResources().getDrawable(R.drawable.game_card_button_task_continue_err));
        }
        checkButton.setTextColor(getResources().getColor(R.color.button_task_continue));
        this.checkButton.setEnabled(true);
    }

    /**
     * Must run before loadQuestion, because populateWordTiles adds tiles to answerArea.
     */
    private void setupAnswerArea() {
        this.answerArea = new WordPoolView(this);
        this.answerArea.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.answerContainer.addView(this.answerArea, layoutParams);
    }


    private void loadQuestion() {
        // Stays disabled until the first tile tap reaches updateCheckButtonStyle.
        checkButton.setEnabled(false);


        // Get word pool from repository
        lessonManager = LessonRepository.getInstance();
        words = lessonManager.getPageNames();
        currentQuestion = lessonManager.getPage();
        PrefsStore prefsStore = PrefsStore.get(this);
        prefsStore.load();
        // Reset first, so a missing key leaves a fresh start at 0.
        progress = 0;
        if(PrefsStore.getValue("progressBarValue") != null){
            progress = (int)PrefsStore.getValue("progressBarValue");
            progressBar.setProgress(progress);
        }
        // The Spanish title is shown only when language equals SPANISH's ordinal; any other
        // value gets English.
        String titleText = NotificationState.language == Language.SPANISH.ordinal()
                ? "Traduce esta palabra"
                : "Translate this word";
        textTitle.setText(titleText);
        tvQuestion.setText(currentQuestion.getQuestion());
        populateWordTiles();
        navigator = Navigator.create(this);
        bindCheckButton();

    }

    /**
     * The button's label selects the phase: "check" grades the answer, and "continue" advances.
     */
    private void onCheckClicked(View v) {
        StringBuilder strBuilder = new StringBuilder();
        if (checkButton.getText().equals("check")) {
            for(int i = 0; i < sentenceLine.getChildCount(); i++){
                currentTile = (WordTileView) sentenceLine.getChildAt(i);
                strBuilder.append("" + currentTile.getText().toString());
            }
            // Example: tiles c, a, t on the line join to "cat", which is compared with the
            // answer's string form.
            boolean isCorrect = strBuilder.toString().equals("" + currentQuestion.getAnswer());
            final Context context = v.getContext();
            if (isCorrect) { //CORRECT_MESSAGE FEEDBACK
                Feedback.playCorrect(context);
                Log.e("WordSpellTaskActivity", "CORRECT: " + currentQuestion.getAnswer());
                Toast.makeText(this, "You Are Correct!", Toast.LENGTH_SHORT).show();
                // Ten correct answers from 0 reach 100, which triggers completion on continue.
                progress += 10;
                progressBar.setProgress(progress);

            } else {         //ERROR FEEDBACK

                Feedback.playError(context);
                Toast.makeText(this, "That's Not Correct. \n" + currentQuestion.getAnswer(), Toast.LENGTH_SHORT).show();
                // Floors at zero: 25 becomes 15, while 10 and 5 both become 0.
                if(progress > 10){
                    progress -= 10;
                } else{
                    progress = 0;
                }
                progressBar.setProgress(progress);

            }
            // Saved after each check under the key loadQuestion reads.
            PrefsStore.putInt("progressBarValue", progress);

            // Freezes both containers, so the graded answer cannot change before continue.
            disableWordTiles();
            checkButton.setText("continue");
            checkButton.setBackground(getResources().getDrawable(R.drawable.game_card_button_task_continue));
            checkButton.setTextColor(getResources().getColor(R.color.button_task_continue));

        } else if (checkButton.getText().equals("continue")) {
            // Below 100 the lesson simply advances. At 100 or more, the completion feedback plays
            // and the stored progress restarts at 0.
            if(progress < 100){
                navigator.proceed();
            }else {
                Feedback.complete(v.getContext());
                progress = 0;
                navigator.proceed();
                PrefsStore.putInt("progressBarValue", progress);
            }
        }
    }


    /**
     * Returns kotlin.Unit because MaterialDialog takes its button callbacks as Kotlin functions.
     * It clears stored progress before finishing.
     */
    private kotlin.Unit onQuitConfirmed(com.afollestad.materialdialogs.MaterialDialog dialog) {
        progress = 0;
        PrefsStore.putInt("progressBarValue", progress);
        finish();
        return kotlin.Unit.INSTANCE;
    }


    /**
     * A disabled view does not pass touches to its OnTouchListener, so after this call tapping no
     * longer moves tiles.
     */
    private void disableWordTiles() {
        for(int i = 0; i < sentenceLine.getChildCount(); i++){
            currentTile = (WordTileView) sentenceLine.getChildAt(i);
            currentTile.setEnabled(false);
        }
        for(int i = 0; i < answerArea.getChildCount(); i++){
            currentTile = (WordTileView) answerArea.getChildAt(i);
            currentTile.setEnabled(false);
        }
    }


    /**
     * Pool = answer letters (duplicates kept) plus distractors. It is grown until it holds at
     * least leftSize + leftRandom entries, or holds every letter of the words.
     */
    private void populateWordTiles() {
        // split("") yields one string per character; any empty string it yields is skipped when
        // tiles are built below.
        String[] answerLetters = currentQuestion.getAnswer().split("");
        int answerLength = answerLetters.length;
        // Answer letters go in with duplicates kept, so "letter" puts two t's and two e's in the
        // pool.
        Collections.addAll(wordPool, answerLetters);
        int leftSize;
        int leftRandom;
        // Three letters: leftSize 2 and leftRandom 4..5, so the target is 6..7 entries. nextInt
        // needs a positive bound, so a single letter draws from a bound of 1 and gets 4.
        if(answerLength <=  3){
            leftSize = (answerLength - 1);
            leftRandom = random.nextInt(Math.max(leftSize, 1)) + 4;
        }
        else {
            // Five letters: leftSize 4 and leftRandom 2..5, so the target is 6..9 entries. Nine
            // letters or more draw from a bound of 1 and need no distractor.
            leftSize = 9 - answerLength;
            leftRandom = random.nextInt(Math.max(leftSize, 1)) + 2;
        }

        Log.e("WordSpellTaskActivity", "ANSWER: " + currentQuestion.getAnswer());
        Log.e("WordSpellTaskActivity", "QUESTION: " + currentQuestion.getQuestion());
        Log.e("WordSpellTaskActivity", "SIZE: " + answerLength);
        Log.e("WordSpellTaskActivity", "leftSize: " + leftSize);
        Log.e("WordSpellTaskActivity", "leftRandom: " + leftRandom);

        // Loops because each distractor call may add nothing, until no letter of the words is left
        // to add.
        ArrayList<String> letters = new ArrayList<>();
        for (String word : words) {
            Collections.addAll(letters, word.split(""));
        }
        // The loop runs while size < leftSize + leftRandom. For "cat" with leftRandom 4, the pool
        // starts at 3 and needs 6. containsAll of an empty list is true, so with no words the loop
        // never runs and addDistractorLetters never sees an empty list.
        while (!(wordPool.size() - leftSize >= leftRandom) && !wordPool.containsAll(letters)) {
            Log.e("WordSpellTaskActivity", "addArrayWords: leftSize < leftRandom");
            addDistractorLetters();

        }
        // Shuffled so the answer's letters do not sit in spelling order.
        Collections.shuffle(wordPool);

        for (String word: wordPool) {
            if (!word.isEmpty()) {
                // Each tile gets its own listener instance, and all of them share the activity's
                // fields.
                TextView textWordTile = new WordTileView(getApplicationContext(), word, "", true);
                textWordTile.setOnTouchListener(new WordTileTouchListener());
                answerArea.addTile(textWordTile);
            }
        }

    }


    /**
     * CANCEL passes no callback, so it only closes the dialog; QUIT goes to onQuitConfirmed.
     */
    @Override
    public void onBackPressed() {
        new com.afollestad.materialdialogs.MaterialDialog(this, com.afollestad.materialdialogs.MaterialDialog.getDEFAULT_BEHAVIOR())
                .title(null, "Are you sure about that?")
                .message(null, "All progress in this lesson will be lost.", null)
                .positiveButton(null, "QUIT", this::onQuitConfirmed)
                .negativeButton(null, "CANCEL", null)
                .show();
    }


    private class WordTileTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Acts only on ACTION_DOWN and ignores taps while answerArea reports busy. Returning
            // true claims the rest of the gesture for this tile.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && !answerArea.isBusy()) {
                currentTile = (WordTileView) view;
                currentTile.move(answerArea, sentenceLine);
                updateCheckButtonStyle();
                return true;
            }
            return false;
        }
    }


    /**
     * Order matters: ButterKnife fills answerContainer, which setupAnswerArea needs, and that step
     * must precede loadQuestion.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_card_solve_word_task);
        ButterKnife.bind(this);
        setupAnswerArea();
        loadQuestion();
    }

    /**
     * Leaving the screen counts as abandoning the lesson: stored progress is zeroed as in
     * onQuitConfirmed, and the activity finishes.
     */
    @Override
    protected void onStop() {
        progress = 0;
        PrefsStore.putInt("progressBarValue", progress);
        finish();
        super.onStop();
    }

}
