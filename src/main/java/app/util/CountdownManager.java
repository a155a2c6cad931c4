// Replacement for the writing game's countdown: one shared android.os.CountDownTimer, started anew or cancelled by any screen.
package app.util;

import android.os.CountDownTimer;

public class CountdownManager {

    public interface CountdownListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

    private static CountdownManager instance;
    private CountDownTimer timer;

    public static CountdownManager getInstance() {
        if (instance == null) {
            instance = new CountdownManager();
        }
        return instance;
    }

    /**
     * Cancels any running countdown first, so only one runs at a time.
     */
    public void start(long millisInFuture, long interval, final CountdownListener listener) {
        cancel();
        timer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
