/*
 * Runs a drag-and-drop word game on a GameBoard shown in a DragDropView. onCreate binds the views,
 * reads the learning module from the local user record and queries the cached Firestore "words"
 * documents. Each successful result becomes a list of Card objects that, with a randomly picked
 * DragType, builds a new GameBoard. The board reports back through dragListener, whose answer and
 * round callbacks wait 1500 ms before calling onAnswer. onAnswer advances the static step, changes
 * the static score, hides the board behind a gem animation and queries the next step's words,
 * which rebuilds the board.
 */
package com.privedex.okan.games.dragdrop;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.privedex.okan.R;
import com.privedex.okanengine.database.AppDatabase;
import com.privedex.okangame.dragdrop.DragDropView;
import com.privedex.okangame.dragdrop.DragType;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.progress.DeviceUtils;
import app.progress.Feedback;
import app.model.Card;
import app.storage.MediaDownloader;
import com.google.android.gms.tasks.Task;
import app.game3.GameBoard;

import java.util.ArrayList;

public class GameDragDropActivityOld extends Activity {

    private final String logTag = GameDragDropActivityOld.class.getSimpleName();

    @BindView(R.id.button_check_puzzle_allow)
    CircularImageView buttonPlay;
    @BindView(R.id.button_check_puzzle_block)
    CircularImageView buttonPause;
    @BindView(R.id.puzzle_progresbar)
    ArcSeekBar progress;
    @BindView(R.id.puzzle_title)
    TextView title;
    @BindView(R.id.puzzle_score)
    TextView score;
    @BindView(R.id.puzzle_image_animation)
    ImageView gemAnimation;
    @BindView(R.id.puzzle_close)
    ImageView close;


    private DragDropView dragDropView;
    private AppDatabase database;
    /**
     * Static, so it outlives this activity; onAnswer keeps it between 1 and maxSteps, and
     * loadNextWords queries it as idModule, while loadFirstWords always asks for 1.
     */
    public static int currentStep = 1;
    private int maxSteps;

    /**
     * The user's learning value; it goes to each GameBoard and to MediaDownloader, but not into
     * the word queries.
     */
    private int moduleId;
    private DragType puzzleType;
    /**
     * Set by showHint; the play button requests audio for this word, and SIZE puzzles check this
     * position.
     */
    private String currentWord = "unknown";
    private int currentPosition = 0;
    public ArrayList<Card> words;

    /**
     * Static like currentStep; a wrong answer subtracts 1, so it can go below zero, e.g. 0 becomes
     * -3 after three wrong answers.
     */
    public static int totalScore = 0;

    /**
     * Receives GameBoard events; showAnswer, onAnswered and onRoundFinished post their work to a
     * main-looper Handler, while onStart and playAudio touch the title directly.
     */
    private GameBoard.GameListener dragListener = new GameBoard.GameListener() {
        @Override
        public void onStart() {
            GameDragDropActivityOld.this.title.setText("Arrastra y suelta");
        }


        @Override
        public void showHint(String hint, int position) {
            currentWord = hint;
            currentPosition = position;
        }

        @Override
        public void showAnswer(final String answer) {
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable showAnswerTitle = new Runnable() {
                @Override
                public void run() {
                    showTitle(answer);
                }
            };
            handler.post(showAnswerTitle);
        }

        @Override
        public void playAudio(String answer) {
            // Shows the answer and restarts the title animation; no audio is played here.
            GameDragDropActivityOld.this.title.setText(answer);
            animateTitle();
        }

        @Override
        public void onAnswered(boolean correct, String word) {
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable correctAnswer = new Runnable() {
                @Override
                public void run() {
                    onCorrectAnswerDelayed();
                }
            };
            Runnable wrongAnswer = new Runnable() {
                @Override
                public void run() {
                    onWrongDelayed();
                }
            };
            // A correct answer with a word requests that word's audio from MediaDownloader; a null
            // word or a wrong answer calls Feedback.play instead. Either way onAnswer runs 1500 ms
            // later, so the current board stays on screen until then.
            if (correct) {
                if (word != null) {
                    MediaDownloader.downloadAudio(word, moduleId, GameDragDropActivityOld.this);
                } else {
                    Feedback.play(GameDragDropActivityOld.this);
                }

                handler.postDelayed(correctAnswer, 1500);
            } else {
                Feedback.play(GameDragDropActivityOld.this);
                handler.postDelayed(wrongAnswer, 1500);
            }
        }

        @Override
        public void onRoundFinished() {
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable roundFinished = new Runnable() {
                @Override
                public void run() {
                    onRoundFinishedDelayed();
                }
            };
            // A finished round is scored like a correct answer: 1500 ms later it calls
            // onAnswer(true).
            handler.postDelayed(roundFinished, 1500);
        }

        private void showTitle(String answer) {
            GameDragDropActivityOld.this.title.setText(answer);
        }

        private void onWrongDelayed() {
            onAnswer(false);
        }

        private void onCorrectAnswerDelayed() {
            onAnswer(true);
        }

        private void onRoundFinishedDelayed() {
            onAnswer(true);
        }
    };

    private void animateTitle() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.text_boomb);
        // reset and clearAnimation make an animation already running start again from the
        // beginning.
        anim.reset();
        title.clearAnimation();
        title.startAnimation(anim);
    }


    /**
     * Reads only the local Firestore cache, never the server, for module 1 words sorted by
     * position, and hands the result to handleFirstWords.
     */
    private void loadFirstWords() {
        FirebaseFirestore.getInstance().collection("words")
                .whereEqualTo("idModule", 1).orderBy("position").get(Source.CACHE)
                .addOnCompleteListener(task -> handleFirstWords(task));
    }

    /**
     * Same cached query for the module equal to currentStep, which onAnswer has just incremented,
     * e.g. idModule 2 after the first answer.
     */
    private void loadNextWords() {
        FirebaseFirestore.getInstance().collection("words")
                .whereEqualTo("idModule", currentStep).orderBy("position").get(Source.CACHE)
                .addOnCompleteListener(task -> handleNextWords(task));
    }

    /**
     * getDragDrop must already return the new GameBoard, so this runs after setNewDragDrop. The
     * play button is wired only here, after puzzleType is set, so onPlayClicked never switches on
     * a null type.
     */
    private void setupPuzzle() {
        dragDropView.getDragDrop().setListener(dragListener);
        gemAnimation.setVisibility(View.GONE);
        maxSteps = 24;
        progress.setMaxProgress(maxSteps);
        progress.setProgress(currentStep);
        score.setText(Integer.toString(totalScore));



        close.setOnClickListener(view -> onCloseClicked(view));

        buttonPlay.setOnClickListener(view -> onPlayClicked(view));

    }

    private void handleFirstWords(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            words = new ArrayList<>();
            for (QueryDocumentSnapshot document : task.getResult()) {
                Card card = document.toObject(Card.class);
                words.add(card);
            }

            // Math.random gives a value in [0, 1): (0, 0.33] picks FORM, (0.33, 0.66] picks SIZE,
            // and 0 or anything above 0.66 picks DEFAULT; e.g. 0.5 gives SIZE and 0.9 gives
            // DEFAULT.
            double v = Math.random();
            if (v > 0 && v <= 0.33) {
                puzzleType = DragType.FORM;
            } else if (v > 0.33 && v <= 0.66) {
                puzzleType = DragType.SIZE;
            } else {
                puzzleType = DragType.DEFAULT;
            }

            GameBoard puzzle = new GameBoard(this, words, dragListener, moduleId, puzzleType);
            dragDropView.setNewDragDrop(puzzle);

            dragDropView.setVisibility(View.VISIBLE);
            refreshDragDrop();
            setupPuzzle();
        } else {
            // On failure only the error is logged; no board is built and setupPuzzle never runs,
            // so the buttons stay unwired.
            Log.e(logTag, "Error getting documents: ", task.getException());
        }
    }

    /**
     * Rebuilds the board like handleFirstWords but skips setupPuzzle, since listeners and the
     * progress maximum are already set, and resets the title.
     */
    private void handleNextWords(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            words = new ArrayList<>();
            for (QueryDocumentSnapshot document : task.getResult()) {
                Card card = document.toObject(Card.class);
                words.add(card);
            }

            double v = Math.random();
            if (v > 0 && v <= 0.33) {
                puzzleType = DragType.FORM;
            } else if (v > 0.33 && v <= 0.66) {
                puzzleType = DragType.SIZE;
            } else {
                puzzleType = DragType.DEFAULT;
            }

            GameBoard puzzle = new GameBoard(this, words, dragListener, moduleId, puzzleType);
            dragDropView.setNewDragDrop(puzzle);
            // Makes the board visible again; setBoardHidden(true) hid it when the previous answer
            // was processed.
            dragDropView.setVisibility(View.VISIBLE);
            title.setText("Arrastra y suelta");
            refreshDragDrop();
        } else {
            Log.e(logTag, "Error getting documents: ", task.getException());
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void playWordAudio(View view) {
        MediaDownloader.downloadAudio(currentWord, moduleId, view.getContext());
    }

    private void showPlayButton() {
        buttonPlay.setEnabled(true);
        buttonPause.setVisibility(View.GONE);
        buttonPlay.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps play for pause, acts by puzzle type, then swaps back after 1500 ms. DEFAULT only
     * animates the title, FORM requests the word's audio at once, and SIZE calls Feedback.play at
     * hint position 1 or 2 before requesting the audio 800 ms later.
     */
    private void onPlayClicked(View view) {
        buttonPlay.setEnabled(false);
        buttonPlay.setVisibility(View.GONE);
        buttonPause.setVisibility(View.VISIBLE);

        switch (puzzleType) {
            case DEFAULT:
                animateTitle();
                break;
            case SIZE:
                if (currentPosition == 1) {
                    Feedback.play(this);
                }
                if (currentPosition == 2) {
                    Feedback.play(this);
                }

                animateTitle();
                new Handler(Looper.getMainLooper()).postDelayed(() ->playWordAudio(view), 800);
                break;
            case FORM:

                MediaDownloader.downloadAudio(currentWord, moduleId, view.getContext());
                animateTitle();
                break;
        }

        new Handler(Looper.getMainLooper()).postDelayed(this::showPlayButton, 1500);
    }

    private void updateScore() {
        gemAnimation.setVisibility(View.GONE);
        score.setText(Integer.toString(totalScore));
    }

    /**
     * Only called with true here; the board comes back in handleNextWords when the next words
     * load.
     */
    private void setBoardHidden(boolean hidden) {
        if (hidden) {
            animateGem();
            buttonPlay.setVisibility(View.VISIBLE);
            dragDropView.setVisibility(View.GONE);

        } else {
            buttonPlay.setVisibility(View.GONE);
            dragDropView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Below maxSteps the step grows by 1 (23 becomes 24); at maxSteps it wraps to 1 (24 becomes
     * 1).
     */
    void onAnswer(boolean correct) {
        if (currentStep < maxSteps) {
            currentStep += 1;
            progress.setProgress(currentStep);
        } else if (currentStep == maxSteps) {
            currentStep = 1;
            progress.setProgress(currentStep);
        }

        totalScore = correct ? totalScore + 1 : totalScore - 1;
        animateTitle();
        // The board is hidden before the query starts and stays hidden until handleNextWords
        // builds the next one.
        setBoardHidden(true);
        loadNextWords();
    }

    /**
     * Empty body, so Back does nothing; the close button calls finish to leave the game.
     */
    @Override
    public void onBackPressed() {
        // Disable Back key
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_drag_drop_content);
        ButterKnife.bind(this);
        onWindowFocusChanged(true);
        this.database = AppDatabase.getInstance(this);
        database.getUserDao().getUser().getId();
        this.moduleId = database.getUserDao().getUser().getLearning();
        // Not a @BindView field, so it is looked up here, before the query callback needs it.
        this.dragDropView = findViewById(R.id.puzzleView);
        loadFirstWords();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // With DeviceUtils.useImmersiveMode, sticky immersive mode also hides navigation;
            // otherwise only the status bar is hidden in a full-screen layout.
            int flags = DeviceUtils.useImmersiveMode() ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(flags);

        }

    }

    /**
     * Moves the gem 110 px right and 100 px up over 500 ms; updateScore is posted with that same
     * duration, so the score changes as the gem arrives.
     */
    public void animateGem() {
        gemAnimation.setVisibility(View.VISIBLE);
        // Move to a new location in 500ms
        TranslateAnimation animate = new TranslateAnimation(
                0, 110,
                0, -100);
        animate.setDuration(500);
        gemAnimation.startAnimation(animate);
        new Handler(Looper.getMainLooper()).postDelayed(this::updateScore, animate.getDuration());

    }

    public void refreshDragDrop() {
        dragDropView.getDragDrop().layoutCards();
        dragDropView.invalidate();
    }
}
