// The writing game's play screen: the word, the letter tiles, the counters and the round's time; shows the level title first and the result card at the end.
package app.writing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privedex.okan.R;
import com.privedex.okangame.writing.ui.SpellWritingView;

import app.board.Game;
import app.core.App;
import app.game5.TransitionAnimations;
import app.result.LevelEndEvent;
import app.util.CountdownTimer;
import core.GameEventListener;
import nodes.AnswerJudgedEvent;
import nodes.RestartEvent;
import nodes.LevelExitEvent;
import nodes.NextWordEvent;
import nodes.ContinueEvent;
import nodes.LevelTitleClosedEvent;
import nodes.ThemeSelectReturnEvent;
import nodes.LevelSelectedEvent;
import nodes.RoundStoppedEvent;
import nodes.CategorySelectedEvent;
import nodes.AnswerEvent;

/**
 * Rebuilt for every word. A round's first word shows the level title and starts the time on
 * LevelTitleClosedEvent; later words continue the time left.
 */
public class WritingGameFragment extends Fragment implements GameEventListener {

    private TextView wordText;
    private TextView timerText;
    private TextView correctCountText;
    private TextView wrongCountText;
    private SpellWritingView spellView;
    /**
     * Session taken from App.gameScreen once per view; its boardSize.timeLimit is the round length
     * in seconds.
     */
    private Game game;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.writing_game_fragment, container, false);
        // Children of the root may draw outside their own bounds.
        layout.setClipChildren(false);

        wordText = layout.findViewById(R.id.writing_word);
        timerText = layout.findViewById(R.id.writing_timer);
        correctCountText = layout.findViewById(R.id.writing_correct_count);
        wrongCountText = layout.findViewById(R.id.writing_wrong_count);

        game = App.gameScreen.getGameSession();
        wordText.setText(App.currentWord.getText());

        FrameLayout spellContainer = layout.findViewById(R.id.writing_spell_container);
        spellView = SpellWritingView.createView(App.context, spellContainer);
        spellContainer.addView(spellView);
        // The spell view gets the session before the counters are filled and before any events
        // arrive.
        spellView.setBoard(game);
        updateCounters();

        // Only these three events are subscribed; the other visit methods below throw
        // UnsupportedOperationException if they are ever called.
        App.eventBus.subscribe(AnswerJudgedEvent.TAG, this);
        App.eventBus.subscribe(LevelTitleClosedEvent.TAG, this);
        App.eventBus.subscribe(LevelEndEvent.TAG, this);

        // App.attempts of zero marks the round's first word: used time resets, the full limit
        // shows, and the tiles stay hidden behind the level title. Otherwise the countdown
        // resumes; for example, limit 120 with 45 used shows 01:15 and runs 75000 ms.
        if (App.attempts == 0) {
            App.secondsUsed = 0;
            showTime(game.boardSize.timeLimit);
            spellView.setVisibility(View.GONE);
            TransitionAnimations.showLevelResult(game);
        } else {
            startCountdown();
        }
        return layout;
    }

    @Override
    public void onDestroy() {
        // These must match the three subscribe calls in onCreateView, or the bus keeps a reference
        // to a destroyed fragment.
        App.eventBus.unsubscribe(AnswerJudgedEvent.TAG, this);
        App.eventBus.unsubscribe(LevelTitleClosedEvent.TAG, this);
        App.eventBus.unsubscribe(LevelEndEvent.TAG, this);
        super.onDestroy();
    }

    private void updateCounters() {
        // Correct count comes from App.points and wrong count from App.wrongCount, both shared
        // across words.
        correctCountText.setText(Integer.toString(App.points));
        wrongCountText.setText(Integer.toString(App.wrongCount));
    }

    private void showTime(int seconds) {
        // Minutes and seconds are zero-padded after a leading space; 75 seconds shows " 01:15".
        timerText.setText(" " + String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60));
    }

    /**
     * The round has timeLimit seconds; App.secondsUsed keeps the seconds used, and running out stops
     * the round with RoundStoppedEvent.
     */
    private void startCountdown() {
        final int limit = game.boardSize.timeLimit;
        showTime(limit - App.secondsUsed);
        // The shared CountdownTimer cancels any earlier countdown on start, so only one round
        // timer runs; ticks come every 1000 ms.
        CountdownTimer.getInstance().start((limit - App.secondsUsed) * 1000L, 1000L, new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 74600 ms left gives 74, so with limit 120
                // secondsUsed becomes 46.
                int secondsLeft = (int) (millisUntilFinished / 1000L);
                App.secondsUsed = limit - secondsLeft;
                showTime(secondsLeft);
            }

            @Override
            public void onFinish() {
                // All seconds are marked used so the shared App.secondsUsed matches a finished
                // round.
                App.secondsUsed = limit;
                showTime(0);
                // Other subscribers handle RoundStoppedEvent; this fragment does not subscribe to
                // it.
                App.eventBus.post(new RoundStoppedEvent());
            }
        });
    }

    /** The level title was tapped: the tiles appear and the time starts. */
    @Override
    public void visitLevelTitleClosed(LevelTitleClosedEvent node) {
        // The title animation is cleared before the tiles appear and the time starts.
        TransitionAnimations.animateOutAndClear();
        spellView.setVisibility(View.VISIBLE);
        startCountdown();
    }

    /** An answer was judged: the counters show the new totals. */
    @Override
    public void visitAnswerJudged(AnswerJudgedEvent node) {
        updateCounters();
    }

    @Override
    public void visitLevelEnd(LevelEndEvent event) {
        // Tiles are hidden so only the completion card with the event's stats is shown.
        spellView.setVisibility(View.GONE);
        TransitionAnimations.showCompletion(event.stats);
    }

    @Override
    public void visitRestart(RestartEvent node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitLevelExit(LevelExitEvent node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitNextWord(NextWordEvent node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitContinue(ContinueEvent node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitThemeSelectReturn(ThemeSelectReturnEvent node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitLevelSelected(LevelSelectedEvent node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitRoundStopped(RoundStoppedEvent node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitCategorySelected(CategorySelectedEvent node) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visitAnswer(AnswerEvent node) {
        throw new UnsupportedOperationException();
    }
}
