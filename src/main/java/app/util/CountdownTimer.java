// The games' shared countdown: one android.os.CountDownTimer at a time, with the time elapsed since it started.
package app.util;

import android.os.CountDownTimer;
import android.os.SystemClock;

public class CountdownTimer {

    public interface CountdownListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

    private static CountdownTimer instance;
    private CountDownTimer timer;
    private long startTime = SystemClock.elapsedRealtime();

    public static CountdownTimer getInstance() {
        if (instance == null) {
            instance = new CountdownTimer();
        }
        return instance;
    }

    /**
     * Cancels the running countdown and starts a new one.
     */
    public void start(long millisInFuture, long interval, final CountdownListener listener) {
        cancel();
        startTime = SystemClock.elapsedRealtime();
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

    /**
     * Cancels and starts the elapsed time again from zero.
     */
    public void reset() {
        cancel();
        startTime = SystemClock.elapsedRealtime();
    }

    public long getElapsedMillis() {
        return SystemClock.elapsedRealtime() - startTime;
    }
}
