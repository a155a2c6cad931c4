/*
 * Drives a round of the selection game. onCreateView binds the views, adds a BoardView to its
 * frame and calls initGame, which either prepares a fresh round behind the rank screen or resumes
 * the saved time; it then registers for five event types on App.eventBus, which onDestroy
 * unregisters. Round state lives in App statics such as roundsPlayed, timeLeft, points, mistakes
 * and answer, and the countdown runs on the shared CountdownTimer singleton. Each tick writes
 * App.timeLeft and redraws the timer, warns in the last seconds and posts TimeUpEvent at one
 * second, while bus callbacks reveal the board, refresh counters or switch to the result screen.
 */
package app.screens;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.privedex.okangame.selection.ui.BoardView;
import com.privedex.okanripple.RippleBackground;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.progress.DeviceUtils;
import app.progress.Feedback;

import app.nodes.RoundResetEvent;
import app.nodes.TimeUpEvent;
import app.nodes.RoundStartEvent;

import app.core.App;

import app.events.ResultScreenEvent;
import app.events.IntroScreenEvent;
import app.events.ExitScreenEvent;

import me.grantland.widget.AutofitTextView;

import app.session.GameSession;

import app.view.ScreenTransitions;

import app.util.CountdownTimer;
import app.util.FontUtils;

import app.storage.MediaDownloader;

import res.AttrRes;
import res.LayoutIds;
import res.ViewIds;

/**
 * Game screen showing the word, timer, counters and board. Of the throwing defaults it overrides
 * only onRoundReset, onGameFinished and onRoundStart.
 */
public class SelectionFragment extends GameEventFragment  {

    /**
     * View references bound in onCreateView; every method that touches them assumes that binding
     * has already happened, which is why initGame runs only after it.
     */
    private AutofitTextView timerText;
    private AutofitTextView wordText;
    private TextView wrongCountText;
    private TextView correctCountText;
    private RelativeLayout controlsLayout;
    private RelativeLayout overlayLayout;
    private RippleBackground rippleBackground;
    private ArcSeekBar progressArc;
    private CircularImageView playButton;
    private BoardView boardView;
    private RelativeLayout boardLayout;

    private void playWordAnimation() {
        // The animation is reset and the old one cleared before startAnimation, so each call
        // begins from the first frame.
        final Animation animation = AnimationUtils.loadAnimation(App.context, AttrRes.id);
        animation.reset();
        wordText.clearAnimation();
        wordText.startAnimation(animation);
    }

    private void initGame() {
        GameSession session = App.gameManager.getSession();

        // A roundProgress of 0 means a fresh round: the timer is reset to the configured limit but
        // not started here, because onRoundStart starts it. Otherwise the saved timeLeft resumes
        // immediately.
        if (App.roundsPlayed == 0) {
            App.timeLeft = session.level.timeLimit;
        } else{
            startCountdown(App.timeLeft);
        }

        // The arc counts rounds: its maximum comes from the session's level, and its value is the
        // number of rounds already played.
        progressArc.setMaxProgress(session.level.maxProgress);
        progressArc.setProgress(App.roundsPlayed);

        showTimeLeft(App.timeLeft);
        refreshBoard();
        // The board is filled from the session, and the word is shown from the current answer held
        // in App.answer.
        boardView.setBoard(session);
        wordText.setText(App.answer.getTexts());

        // The play button is wired for fresh and resumed rounds alike.
        playButton.setOnClickListener(v -> onPlayClicked(v));

        // Fresh rounds keep the board hidden behind the start transition. Resumed rounds show it,
        // replay the word's audio and post RoundStartEvent themselves; onRoundStart then skips
        // startCountdown because roundProgress is non-zero, so the timer is not started twice.
        if (App.roundsPlayed == 0) {
            setBoardVisibility(View.GONE);
            ScreenTransitions.showRankScreen(session);
        } else {
            setBoardVisibility(View.VISIBLE);
            MediaDownloader.downloadAudio(App.answer.getAudios(), App.targetLanguage, App.context);
            App.eventBus.post(new RoundStartEvent());
        }
    }

    private void onPlayClicked(View view) {
        playWordAnimation();
        // The ripple, the word animation and a fresh audio request through MediaDownloader all
        // start on the same tap.
        rippleBackground.startRipple(1000);
        MediaDownloader.downloadAudio(App.answer.getAudios(), App.targetLanguage, App.context);
        System.out.println(" PLAY WORD: "+ App.answer.getTexts());
    }
    private void showRemainingTime(final int minute, final int second) {

        // Dark normal colour; showUrgentTime differs only in its colour. The text has a leading
        // space and two-digit fields, so 1 minute 5 seconds gives ' 01:05'.
        timerText.setTextColor(Color.parseColor("#2a2e2e"));
        timerText.setText(" "+String.format("%02d",minute)+":"+String.format("%02d",second));
    }

    private void showUrgentTime(final int minute, final int second) {

        timerText.setTextColor(Color.parseColor("#ff2a72"));
        timerText.setText(" "+String.format("%02d",minute)+":"+String.format("%02d",second));
    }

    private void updateCounters() {
        correctCountText.setText(Integer.toString(App.points));
        wrongCountText.setText(Integer.toString(App.mistakes));
    }

    /*
        Muestra el tiempo restante
    */
    private void showTimeLeft(int totalSeconds) {

        int minute ;
        int second;

        // Splits the total: 125 gives minute 2, and second 5 is the remainder after whole minutes.
        minute = totalSeconds / 60;
        second = totalSeconds - (minute * 60);

        try {
            // Posted to the UI thread so the countdown callbacks can call this from any thread; a
            // failure, such as a null App.activity, is printed and that update is skipped.
            App.activity.runOnUiThread(() -> showRemainingTime(minute,second));
        }catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same split as showTimeLeft, drawn in the urgent colour.
     */
    private void showLowTime(int totalSeconds) {

        int minute ;
        int second;

        minute = totalSeconds / 60;
        second = totalSeconds - (minute*60);

        try {
            App.activity.runOnUiThread(() -> showUrgentTime(minute,second));
        }catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    private void startCountdown(final int seconds) {

        // Converts to milliseconds with a one-second tick. Each tick writes App.timeLeft, the
        // value initGame resumes from when the round's screen is rebuilt.
        CountdownTimer.getInstance().start(seconds * 1000, 1000L, new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(long millisUntilFinished) {

                // Whole seconds left, truncated: 2999 ms gives 2.
                int tSeconds = (int) (millisUntilFinished / 1000L);
                App.timeLeft = tSeconds;

                // The last seconds are shown in the warning colour; at one second the round ends
                if ((tSeconds  <  4) && (tSeconds > 1)) {
                    // Only 3 and 2 land here, each drawn in the urgent colour with the warning
                    // sound.
                    showLowTime(tSeconds);
                    Feedback.playWarning(App.context);
                    Log.e("SELECTION"," onTick() LOW: "+App.timeLeft);
                } else if (tSeconds == 1) {
                    showLowTime(tSeconds);
                    // At exactly 1, the time-up sound plays and TimeUpEvent goes on the bus with
                    // zero delay.
                    Feedback.playTimeUp(App.context);
                    App.eventBus.postDelayed(new TimeUpEvent(), 0L);
                    Log.e("SELECTION"," onTick() END");
                } else
                {
                    Log.e("SELECTION"," onTick() TIME: "+App.timeLeft);
                    // Values of 4 and above, and 0 if a tick reports less than a second, are drawn
                    // in the normal colour.
                    showTimeLeft(App.timeLeft);
                }
            }

            @Override
            public void onFinish() {
                // The end shows 00:00 in the urgent colour.
                showLowTime(0);
            }
        });
    }
    /*
        End Timmer
    */

    private void setBoardVisibility(int visibility) {
        // setBoardVisibility always sets these four views together, so the board area is either
        // fully shown or fully hidden.
        controlsLayout.setVisibility(visibility);
        playButton.setVisibility(visibility);
        boardView.setVisibility(visibility);
        boardLayout.setVisibility(visibility);
    }

    private void setOverlayVisibility(int visibility) {
        overlayLayout.setVisibility(visibility);
    }

    @Override
    public void onRoundReset(RoundResetEvent node) {
        refreshBoard();

        // After a reset the arc follows the rounds played, alongside the refreshed counters.
        progressArc.setProgress(App.roundsPlayed);
    }

    public void refreshBoard() {
        // One animation instance drives both counter labels, and the text update is posted to the
        // main looper so it runs on the UI thread after the current message.
        Animation animation = AnimationUtils.loadAnimation(App.context, AttrRes.id);
        animation.reset();
        correctCountText.clearAnimation();
        correctCountText.startAnimation(animation);
        wrongCountText.startAnimation(animation);
        new Handler(Looper.getMainLooper()).post(() -> updateCounters());
    }

    @Override
    public void onGameFinished(ResultScreenEvent event) {
        // Board and overlay are hidden before the event's result is passed to the result screen.
        setBoardVisibility(View.GONE);
        setOverlayVisibility(View.GONE);
        ScreenTransitions.showResultScreen(event.result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the supplied inflater and does not attach to container.
        ViewGroup layout = (ViewGroup) inflater.inflate(LayoutIds.selection, container, false);

        // Clipping is turned off on the root, the content layout and the board frame, so children
        // can draw past their parents' bounds.
        layout.setClipChildren(false);

        View decorView;

        // Same fullscreen setup as the level-select screen: immersive flags when DeviceUtils asks
        // for them, otherwise status-bar hiding, and the window flag on API 10 and below.
        if (Build.VERSION.SDK_INT > 10) {
            int uiOptions = DeviceUtils.useImmersiveMode()
                    ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;

            decorView = App.activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            App.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }


        ViewGroup contentLayout = layout.findViewById(ViewIds.content);
        contentLayout.setClipChildren(false);

        timerText = layout.findViewById(ViewIds.timer);

        wordText = layout.findViewById(ViewIds.word);

        correctCountText = layout.findViewById(ViewIds.correctCount);
        wrongCountText = layout.findViewById(ViewIds.wrongCount);

        controlsLayout = layout.findViewById(ViewIds.controls);
        overlayLayout = layout.findViewById(ViewIds.overlay);

        playButton = layout.findViewById(ViewIds.playButton);
        rippleBackground = layout.findViewById(ViewIds.ripple);

        ImageView notiImage = layout.findViewById(ViewIds.notiImage);
        progressArc = layout.findViewById(ViewIds.progressArc);
        boardLayout = layout.findViewById(ViewIds.boardLayout);

        FontUtils.applyFont(App.context,new TextView[]{timerText},FontUtils.FontStyle.GROBOLD);

        // The board is created with the application context and the inflated layout, then added to
        // its frame before initGame fills it from the session.
        boardView = BoardView.create(requireActivity().getApplicationContext(), layout);
        FrameLayout boardFrameLayout = layout.findViewById(ViewIds.boardFrame);
        boardFrameLayout.addView(boardView);
        boardFrameLayout.setClipChildren(false);

        // Must follow all the bindings above, since initGame sets text, visibility and listeners
        // on those views.
        initGame();

        // These five event types are the same five unregistered in onDestroy; keep both lists matched.
        App.eventBus.register(IntroScreenEvent.TYPE_NAME, this);
        App.eventBus.register(ExitScreenEvent.TYPE_NAME, this);
        App.eventBus.register(ResultScreenEvent.TYPE_NAME, this);
        App.eventBus.register(RoundStartEvent.TYPE_NAME, this);
        App.eventBus.register(RoundResetEvent.TYPE_NAME, this);



        return layout;
    }

    @Override
    public void onDestroy() {
        App.eventBus.unregister(IntroScreenEvent.TYPE_NAME, this);
        App.eventBus.unregister(ExitScreenEvent.TYPE_NAME, this);
        App.eventBus.unregister(ResultScreenEvent.TYPE_NAME, this);
        App.eventBus.unregister(RoundStartEvent.TYPE_NAME, this);
        App.eventBus.unregister(RoundResetEvent.TYPE_NAME, this);
        // A game screen that goes with its activity stops its countdown. One replaced by the next
        // round's screen leaves the countdown, which that screen may have started, running.
        if (!isRemoving()) CountdownTimer.getInstance().cancel();

        // super.onDestroy comes last, after unregistering and the countdown decision.
        super.onDestroy();
    }

    @Override
    public void onRoundStart(RoundStartEvent node) {
        // Clears whatever transition screen is up, then shows the board and animates the word.
        ScreenTransitions.clearScreen();
        setBoardVisibility(View.VISIBLE);
        playWordAnimation();
        // For a fresh round, App.timeLeft here is the level time limit that initGame stored.
        if (App.roundsPlayed == 0) {
            startCountdown(App.timeLeft);
        }
    }
}
