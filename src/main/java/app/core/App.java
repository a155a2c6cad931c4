// Shared static state of the selection and writing games (imported as app.App, app.core.App, core.App, main.App, rc.App).
package app.core;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.game2.GameItem;
import app.game4.WordCard;
import app.model.Card;
import app.scene.GameScreen;
import game.GameManager;
import tree.EventBus;

/**
 * Process-wide statics, filled by the game activity before its controller registers; each starts
 * as zero or null.
 */
public class App {
    public static Context context;

    public static FragmentActivity activity;

    /** The one event bus of both games. */
    public static EventBus eventBus;

    /** Active word cards loaded by the game activity. */
    public static ArrayList<Card> cards;

    /** Language ordinals of the user: learned, native, and the one the interface is shown in. */
    public static int targetLanguage;

    public static int nativeLanguage;

    public static int language;

    /** The user's uid, the last part of the progress keys. */
    public static String profileName;

    public static int groupId;

    // Selection game
    public static GameManager gameManager;

    public static GameItem answer;

    public static int roundsPlayed;

    public static int points;

    public static int mistakes;

    public static int timeLeft;

    // Writing game
    public static GameScreen gameScreen;

    public static WordCard currentWord;

    public static int attempts;

    public static int wrongCount;

    /** Seconds of the round used so far. */
    public static int secondsUsed;

    /** The writing activity's content view, which holds the overlay container. */
    public static android.view.View rootView;
}
