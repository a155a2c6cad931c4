/*
 * Holds app-wide static state: language ids, profile name, Android context and activity, the
 * current session, card modules and the event bus, which any code can read or assign.
 */
package app.state;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.model.Card;
import app.game6.Session;
import event.EventBus;

public class AppState {
	public static int targetLanguage;

	public static int language;

	public static String profileName;

	public static Context context;

	public static Session session;

	public static FragmentActivity activity;

	public static ArrayList<Card> modules;

	public static EventBus eventBus;

}
