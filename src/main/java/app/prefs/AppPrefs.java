/*
 * Reads and writes the app's settings in one private SharedPreferences file. Each method opens
 * that file by name, and each getter falls back to a fixed default when its key is absent. Most
 * settings use a key built from an OptionKey constant's ordinal, so the enum's order is part of
 * the stored format. Typed getters and setters each cover one setting, while setPreference writes
 * several settings from a string and picks int or string storage per option. The audio time and
 * the tutorial flag use their own keys outside that scheme.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.locale.OptionKey;

public class AppPrefs {
	
	/**
	 * Filled with an OptionKey ordinal, so an option at ordinal 3 is stored as module_3.
	 * Reordering or inserting enum constants moves settings to other keys and leaves the old
	 * stored values unread.
	 */
	private static String keyPattern = "module_%d"; 
	private static String audioTimeKey = "audio_time";
	/**
	 * Only index 1 is used below, which gives the single key tutorial_1.
	 */
	private static String tutorialKeyPattern = "tutorial_%d";
	
	public static String getColor(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		return sharedPreferences.getString(String.format(keyPattern, OptionKey.COLOR.ordinal()), "#ff2a72");
	}
	
	/**
	 * Stored under its own fixed key rather than an ordinal key, and returns 2500 until
	 * setAudioTime writes a value.
	 */
	public static int getAudioTime(Context applicationContext) {
		SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		return sharedPreferences.getInt(audioTimeKey, 2500);
	}
	
	public static String getImageModule(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		return sharedPreferences.getString(String.format(keyPattern, OptionKey.IMAGE_MODULE.ordinal()), "flor"); 
	}
	
	public static String getImageNext(Context baseContext) {
		SharedPreferences sharedPreferences = baseContext.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		return sharedPreferences.getString(String.format(keyPattern, OptionKey.IMAGE_NEXT.ordinal()), "flor"); 
	}
	
	public static int getPositionItem(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		return sharedPreferences.getInt(String.format(keyPattern, OptionKey.POSITION_ITEM.ordinal()), 0);
	}
	
	/**
	 * Unlike the item position, which defaults to 0, the module position and the current-module
	 * progress both default to 1.
	 */
	public static int getPositionModule(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		return sharedPreferences.getInt(String.format(keyPattern, OptionKey.POSITION_MODULE.ordinal()), 1);
	}
	
	public static int getProgressCurrentModule(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		return sharedPreferences.getInt(String.format(keyPattern, OptionKey.PROGRESS_CURRENT_MODULE.ordinal()), 1);
	}
	
	public static int getSize(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		return sharedPreferences.getInt(String.format(keyPattern, OptionKey.SIZE.ordinal()), 0);
	}
	
	/**
	 * Both repaint flags default to false and are written only by setConfirmRepaintScreen and
	 * setRepaintScreen, because setPreference has no branch for them.
	 */
	public static boolean isConfirmRepaintScreen(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(String.format(keyPattern, OptionKey.CONFIRM_REPAINT_SCREEN.ordinal()), false);
	}
	
	public static boolean isRepaintScreen(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(String.format(keyPattern, OptionKey.REPAINT_SCREEN.ordinal()), false);
	}
	
	public static String getTitle(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		return sharedPreferences.getString(String.format(keyPattern, OptionKey.TITLE.ordinal()), "Okan");
	}
	
	public static boolean isTutorialShown(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(String.format(tutorialKeyPattern, 1), false);
	}
	
	public static void setAudioTime(Context context, int value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		sharedPreferences.edit().putInt(audioTimeKey, value).apply();
	}
	
	/**
	 * Parses the string into the type that the matching getter reads, since a value stored with
	 * the wrong type would make that getter's getInt or getString throw ClassCastException. For
	 * example, option SIZE with value "3" stores int 3, and getSize then returns 3.
	 */
	public static void setPreference(Context context, OptionKey option, String value){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		String key = String.format(keyPattern, option.ordinal());
		SharedPreferences.Editor editorCurrent;		
		if(option.equals(OptionKey.ID) || option.equals(OptionKey.SIZE)){
			// Integer.valueOf throws NumberFormatException for non-numeric text such as "3a",
			// before anything is written.
			editorCurrent = editor.putInt(key, Integer.valueOf(value));
		} else if(option.equals(OptionKey.COLOR) || option.equals(OptionKey.TITLE)){
			editorCurrent = editor.putString(key, value);
		} else if(option.equals(OptionKey.POSITION_ITEM) || option.equals(OptionKey.POSITION_MODULE)) {
			editorCurrent = editor.putInt(key, Integer.valueOf(value));
		} else if(option.equals(OptionKey.IMAGE_NEXT) || option.equals(OptionKey.IMAGE_MODULE)) {
			editorCurrent = editor.putString(key, value);
		} else if (option.equals(OptionKey.PROGRESS_CURRENT_MODULE)) {
			editorCurrent = editor.putInt(key, Integer.valueOf(value));
		} else{
			// Any other option, including the boolean repaint flags, is dropped without writing or
			// reporting anything.
			return;
		}
		// commit writes synchronously and blocks the caller until the value is saved, unlike the
		// apply calls in the other setters, which persist in the background.
		editorCurrent.commit();
	}
	
	public static void setConfirmRepaintScreen(Context context, boolean value){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean(String.format(keyPattern, OptionKey.CONFIRM_REPAINT_SCREEN.ordinal()), value).apply();
	}
	
	public static void setRepaintScreen(Context context, boolean value){
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean(String.format(keyPattern, OptionKey.REPAINT_SCREEN.ordinal()), value).apply();
	}
	
	/**
	 * Only ever sets true; no method here clears the flag.
	 */
	public static void setTutorialShown(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.readingapp", Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean(String.format(tutorialKeyPattern, 1), true).apply();
	}
}
