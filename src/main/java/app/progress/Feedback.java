// Sound and analytics feedback: short effects from a SoundPool, word and voice clips through one MediaPlayer.
package app.progress;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privedex.okan.R;

public class Feedback {

    private static SoundPool soundPool;
    /** Raw resource id to the SoundPool id of the loaded effect. */
    private static final SparseIntArray sounds = new SparseIntArray();

    /** The clip playing now (word audio, recorded voice or a raw sound), or null. */
    private static MediaPlayer player;

    /**
     * Loads the effects once; the splash screen calls it before anything plays. A later call
     * keeps the loaded pool.
     */
    public static void setup(Context context) {
        if (soundPool != null) return;
        Context app = context.getApplicationContext();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        for (int sound : new int[]{R.raw.click, R.raw.error, R.raw.correct, R.raw.pop,
                R.raw.complete, R.raw.tick, R.raw.time_up, R.raw.start}) {
            sounds.put(sound, soundPool.load(app, sound, 1));
        }
    }

    private static void playLoaded(Context context, int sound) {
        setup(context);
        soundPool.play(sounds.get(sound), 1f, 1f, 1, 0, 1f);
    }

    public static void playClick(Context context) {
        playLoaded(context, R.raw.click);
    }

    public static void playError(Context context) {
        playLoaded(context, R.raw.error);
    }

    public static void playCorrect(Context context) {
        playLoaded(context, R.raw.correct);
    }

    /** The plain feedback sound, e.g. as a star or popup appears. */
    public static void play(Context context) {
        playLoaded(context, R.raw.pop);
    }

    public static void complete(Context context) {
        playLoaded(context, R.raw.complete);
    }

    /** Each of the last seconds of a countdown. */
    public static void playWarning(Context context) {
        playLoaded(context, R.raw.tick);
    }

    public static void playTimeUp(Context context) {
        playLoaded(context, R.raw.time_up);
    }

    public static void playStart(Context context) {
        playLoaded(context, R.raw.start);
    }

    /**
     * Plays an audio file and returns its length in ms (0 when it cannot be played). Any clip
     * still playing is stopped first.
     */
    public static int playAudio(Context context, Uri uri) {
        return start(MediaPlayer.create(context, uri));
    }

    /**
     * The sound is a raw resource id written as decimal text.
     */
    public static void playSound(Context context, String sound) {
        start(MediaPlayer.create(context, Integer.parseInt(sound)));
    }

    private static int start(MediaPlayer created) {
        stopPlayer();
        if (created == null) return 0;
        player = created;
        player.setOnCompletionListener(done -> {
            if (player == done) player = null;
            done.release();
        });
        player.start();
        return player.getDuration();
    }

    private static void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Stops the clip and any effect that is still sounding. */
    public static void stopAudio(Context context) {
        stopPlayer();
        if (soundPool != null) soundPool.autoPause();
    }

    public static void showNotAvailable(Context context) {
        Toast.makeText(context, R.string.feedback_not_available, Toast.LENGTH_SHORT).show();
    }

    public static void recordLevelView(Context context) {
        recordView(context, "LEVEL");
    }

    public static void recordModuleView(Context context) {
        recordView(context, "MODULE");
    }

    private static void recordView(Context context, String screen) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen);
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, Feedback.class.getSimpleName());
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}
