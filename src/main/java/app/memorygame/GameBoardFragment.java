/*
 * Runs one timed round of the session's board. onCreateView sets the full-screen mode, builds the
 * board view into its container, loads the board from AppState.session and starts the shared
 * CountdownTimer, then subscribes for pair and level events. Each tick redraws an mm:ss label. In
 * the last seconds the ticks warn, and at one second they publish GameOverEvent and hide the
 * board. Matched pairs are hidden, a mismatch clears the selection, and completion hides the
 * overlay and shows the result through OverlayTransitions.
 */
package app.memorygame;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.board.BoardModel;
import app.progress.DeviceUtils;
import app.progress.Feedback;
import res.LayoutIds;
import res.ViewIds;
import app.state.AppState;
import app.util.CountdownTimer;
import app.util.FontUtils;

import uievents.PairMismatchedEvent;
import uievents.PairMatchedEvent;
import uievents.LevelCompletedEvent;
import app.gameevents.GameOverEvent;

import com.privedex.okangame.memory.ui.BoardView;

import me.grantland.widget.AutofitTextView;

import ui.overlay.OverlayTransitions;

/**
 * Shows the current session board with a countdown and reacts to board events. It listens only
 * while its view exists: from onCreateView until onDestroy.
 */
public class GameBoardFragment extends BaseGameFragment {
    /**
     * Assigned in onCreateView; the event handlers and countdown callbacks use it, so they rely on
     * the view having been created.
     */
    private BoardView boardView;
    private AutofitTextView timerText;
    private RelativeLayout overlay;

    /**
     * Shows the full time limit before the first tick and starts the countdown with that same
     * limit; timerText and boardView must already be assigned.
     */
    private void setupBoard() {
        BoardModel board = AppState.session.getGameState();
        int timeInSeconds = board.config.timeLimit;
        this.showTime(timeInSeconds);
        this.boardView.setBoard(board);
        Feedback.playStart(AppState.context);
        this.startCountdown(timeInSeconds);
    }

    /**
     * Splits seconds into whole minutes and the remainder, each padded to two digits after a
     * leading space, so 125 becomes " 02:05".
     */
    private void showTime(int seconds) {
        int mins = seconds / 60;
        this.timerText.setTextColor(Color.parseColor("#2a2e2e"));
        this.timerText.setText(" " + String.format("%02d", mins) + ":" + String.format("%02d", seconds - mins * 60));
    }

    /**
     * Same format as showTime in the warning colour; onFinish calls it with 0 to draw 00:00.
     */
    private void showWarningTime(int seconds) {
        int mins = seconds / 60;
        this.timerText.setTextColor(Color.parseColor("#ff2a72"));
        this.timerText.setText(" " + String.format("%02d", mins) + ":" + String.format("%02d", seconds - mins * 60));
    }

    private void startCountdown(int seconds) {
        // Seconds become milliseconds in int arithmetic before the cast to long, and ticks come
        // every 1000 ms.
        CountdownTimer.getInstance().start((long) (seconds * 1000), 1000L, new CountdownTimer.CountdownListener() {
            @Override
            public void onFinish() {
                GameBoardFragment.this.showWarningTime(0);
            }

            // The last seconds use the warning colour; with one second left the game is over
            @Override
            public void onTick(long remainingMillis) {
                // Integer division truncates, so 2999 ms gives 2 and 999 ms gives 0, and any time
                // from 1000 to 1999 ms takes the game-over branch.
                int secondsRemaining = (int) (remainingMillis / 1000L);
                if (secondsRemaining > 1 && secondsRemaining < 4) {
                    GameBoardFragment.this.showWarningTime(secondsRemaining);
                    Feedback.playWarning(AppState.context);
                } else if (secondsRemaining == 1) {
                    GameBoardFragment.this.showWarningTime(secondsRemaining);
                    Feedback.playTimeUp(AppState.context);
                    AppState.eventBus.publishDelayed(new GameOverEvent(), 0L);
                    GameBoardFragment.this.overlay.setVisibility(View.GONE);
                    GameBoardFragment.this.boardView.setVisibility(View.GONE);
                } else {
                    // Values of 4 and above, and 0, use the normal colour here; onFinish draws
                    // 00:00 in the warning colour.
                    GameBoardFragment.this.showTime(secondsRemaining);
                }
            }
        });
    }

    @Override
    public void onLevelCompleted(LevelCompletedEvent event) {
        // The overlay is hidden before event.result is handed to OverlayTransitions.
        this.overlay.setVisibility(View.GONE);
        OverlayTransitions.showGameResult(event.result);
    }

    @Override
    public void onPairMatched(PairMatchedEvent event) {
        // Removes the two cards named by the event from the board view.
        this.boardView.hidePair(event.first, event.second);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.gameBoard, container, false);
        // Clipping is turned off on the root, the board wrapper and the board container, so child
        // views can draw outside their parents' bounds.
        view.setClipChildren(false);
        // Full-screen system UI
        if(android.os.Build.VERSION.SDK_INT > 10) {
            int uiOptions = 1028;
            // The larger flag value is used when DeviceUtils.useImmersiveMode() returns true; SDK
            // 10 and below get window flags instead of system UI visibility.
            if(DeviceUtils.useImmersiveMode()) {
                uiOptions = 5894;
            }
            AppState.activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } else {
            AppState.activity.getWindow().setFlags(1024, 1024);
        }
        ((ViewGroup) view.findViewById(res.ViewIds.boardWrapper)).setClipChildren(false);
        this.timerText = (AutofitTextView) view.findViewById(ViewIds.timer);
        this.overlay = (RelativeLayout) view.findViewById(ViewIds.overlay);
        FontUtils.applyFont(AppState.context, new TextView[]{this.timerText}, FontUtils.FontStyle.GROBOLD);
        // The board view is built from the application context and the inflated root, then added
        // to the board container.
        this.boardView = BoardView.createView(this.requireActivity().getApplicationContext(), view);
        FrameLayout boardContainer = (FrameLayout) view.findViewById(ViewIds.boardContainer);
        boardContainer.addView(this.boardView);
        boardContainer.setClipChildren(false);
        this.setupBoard();
        // Handlers are registered only after the board is set up. Each registration is matched by
        // an unregister in onDestroy.
        AppState.eventBus.subscribe(PairMismatchedEvent.TYPE, this);
        AppState.eventBus.subscribe(PairMatchedEvent.TYPE, this);
        AppState.eventBus.subscribe(LevelCompletedEvent.TYPE, this);
        return view;
    }

    @Override
    public void onDestroy() {
        // Removes the same three subscriptions made in onCreateView. This runs in onDestroy rather
        // than onDestroyView.
        AppState.eventBus.unsubscribe(PairMismatchedEvent.TYPE, this);
        AppState.eventBus.unsubscribe(PairMatchedEvent.TYPE, this);
        AppState.eventBus.unsubscribe(LevelCompletedEvent.TYPE, this);
        // A board that goes with its activity stops its countdown. One replaced by the next board
        // leaves the countdown, which that board has already started, running.
        if (!isRemoving()) CountdownTimer.getInstance().cancel();
        super.onDestroy();
    }

    @Override
    public void onPairMismatched(PairMismatchedEvent event) {
        // A mismatch clears the current card selection on the board view.
        this.boardView.resetSelection();
    }
}
