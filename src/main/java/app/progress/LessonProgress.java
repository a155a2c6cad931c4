/*
 * Persists lesson progress in the same private SharedPreferences file: a reached module and a star
 * count per category and record level, a progress marker, and played and recorded flags per level.
 * All keys end in the language. Getters return defaults when a key is absent: 0 for module and
 * stars, 1 for progress, false for flags. Every write uses commit, which blocks until the data is
 * on disk. The mark methods check the flag first and write only while it is still false.
 */
package app.progress;

import android.content.Context;
import android.content.SharedPreferences;

public class LessonProgress {

    /**
     * The star and module keys take two numbers, the record and play keys take three, and the
     * progress key takes one. Every key ends with the language as %s.
     */
    private static String starFormat = "star_%d_%d_%s";
    private static String progressFormat = "progress_%d_%s";
    private static String moduleFormat = "module_%d_%d_%s";
    private static String recordFormat = "record_%d_%d_%d_%s";
    private static String playFormat = "play_%d_%d_%d_%s";

    /**
     * Returns 0 when no module has been saved, a value that saveModule itself never writes.
     */
    public static int getModule(Context context,int category, int recordLevel, String lang){
        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        return prefs.getInt(String.format(moduleFormat, category, recordLevel,lang), 0);
    }

    public static int getStars(Context context,int categoryNumber, int recordLevel, String lang){
        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        return prefs.getInt(String.format(starFormat, categoryNumber, recordLevel,lang), 0);
    }

    /**
     * Defaults to 1, not 0, when nothing has been saved under this key.
     */
    public static int getProgress(Context context,int category, String lang){
        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        return prefs.getInt(String.format(progressFormat, category,lang), 1);
    }

    public static boolean isPlayed(Context context,int category, int recordLevel, int level, String lang){
        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        return prefs.getBoolean(String.format(playFormat, category, recordLevel,level,lang), false);
    }

    public static boolean isRecorded(Context context,int category, int recordlevel, int level, String lang){
        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        return prefs.getBoolean(String.format(recordFormat, category, recordlevel,level,lang), false);
    }

    /**
     * Stores the module for the categoryNumber if it is positive
     */
    public static void saveModule(Context context,int categoryNumber,int module, int recordLevel, String lang){
        // Zero and negative modules are ignored, so any module written here is positive. The
        // commit result is not checked.
        if (module > 0){
            SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(String.format(moduleFormat, categoryNumber, recordLevel,lang), module);
            editor.commit();
        }
    }

    /**
     * Stores the star value for the categoryNumber if it is between 1 and 3
     */
    public static void saveStars(Context context,int categoryNumber,int value, int recordLevel, String lang){
        // For example, 3 is saved while 0 or 4 is ignored. Unlike the exercise stars, there is no
        // comparison with the stored value, so a lower count overwrites a higher one.
        if ((value > 0) && (value <= 3)){
            SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
                prefs.edit().putInt(String.format(starFormat, categoryNumber, recordLevel,lang), value).commit();
        }
    }

    /**
     * Stores the category as progress for the recordLevel if it is positive
     */
    public static void saveProgress(Context context,int category, int recordLevel, String lang){
        // Non-positive categories are ignored. The key is built from recordLevel and lang, and
        // category is the stored value, so getProgress finds it when its category argument equals
        // this recordLevel.
        if (category > 0) {
            SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(String.format(progressFormat, recordLevel,lang), category);
            editor.commit();


        }
    }

    public static void markPlayed(Context context,int category, int recordLevel, int level, String lang){
        // Skips the blocking commit when the flag is already true. Nothing here resets it to
        // false.
        if (!isPlayed(context,category, recordLevel, level,lang)) {
            SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(String.format(playFormat, category, recordLevel,level,lang), true);
            editor.commit();
        }
    }

    public static void markRecorded(Context context,int category, int recordLevel, int level, String lang){
        // Same check-then-write as markPlayed, using the record key.
        if (!isRecorded(context,category, recordLevel, level,lang)) {
            SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(String.format(recordFormat, category, recordLevel,level,lang), true);
            editor.commit();
        }
    }
}
