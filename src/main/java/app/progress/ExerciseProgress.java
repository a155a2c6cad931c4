/*
 * Persists per-stage unlock flags, best star counts and best times for the memory, selection and
 * writing exercises in one private SharedPreferences file. Each value lives under a key formatted
 * from module, level, stage and language, so save and get calls must pass the same numbers in the
 * same slots to meet. Reads return defaults when nothing is stored: false for unlock flags, 0 for
 * stars and -1 for times. The save methods read the current value first and write only an
 * improvement, so a worse result never overwrites a better one.
 */
package app.progress;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds all the information about exercise progress
 */
public class ExerciseProgress {

    /**
     * Every key format takes three %d numbers (module, level, stage) and one %s language; for
     * example, module 2, level 3, stage 1 and "en" give memory_unlock_2_3_1_en. Each exercise kind
     * and value kind has its own prefix, so no two of the nine formats can produce the same key.
     */
    private static String memoryUnlockFormat = "memory_unlock_%d_%d_%d_%s";
    private static String memoryStarFormat = "memory_star_%d_%d_%d_%s";
    private static String memoryTimeFormat = "memory_time_%d_%d_%d_%s";
    private static String selectionUnlockFormat = "selection_unlock_%d_%d_%d_%s";
    private static String selectionStarFormat = "selection_star_%d_%d_%d_%s";
    private static String selectionTimeFormat = "selection_time_%d_%d_%d_%s";
    private static String writingUnlockFormat = "writing_unlock_%d_%d_%d_%s";
    private static String writingStarFormat = "writing_star_%d_%d_%d_%s";
    private static String writingTimeFormat = "writing_time_%d_%d_%d_%s";

    /**
     * Sets the flag to true. apply updates the in-memory preferences at once and writes to disk in
     * the background. Nothing in this class clears a flag, so unlocking is one-way.
     */
    public static void unlockMemory(int moduleNumber, int level, int stage, String lang,Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(String.format(memoryUnlockFormat, moduleNumber, level,stage,lang), true);
        editor.apply();
    }

    /**
     * Same as unlockMemory, but under the selection prefix.
     */
    public static void unlockSelection(int moduleNumber, int level, int stage, String lang,Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(String.format(selectionUnlockFormat, moduleNumber, level,stage,lang), true);
        editor.apply();
    }

    /**
     * Same as unlockMemory, but under the writing prefix.
     */
    public static void unlockWriting(int moduleNumber, int level, int stage, String lang,Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(String.format(writingUnlockFormat, moduleNumber, level,stage,lang), true);
        editor.apply();
    }

    /**
     * A moduleRecordLevel of 1 counts as unlocked without reading preferences. Otherwise the flag
     * under moduleNumber, moduleRecordLevel and level is read, and it is false if never set. These
     * three fill the same key slots as moduleNumber, level and stage in unlockMemory.
     */
    public static boolean isMemoryUnlocked(int moduleNumber, int moduleRecordLevel, int level, String lang,Context context) {
        if (moduleRecordLevel == 1) {
            return true;
        }

        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        return prefs.getBoolean(String.format(memoryUnlockFormat, moduleNumber, moduleRecordLevel, level,lang), false);
    }

    /**
     * Same rule as isMemoryUnlocked: record level 1 is always open, and other levels read the
     * selection flag.
     */
    public static boolean isSelectionUnlocked(int moduleNumber, int moduleRecordLevel, int level, String lang,Context context) {
        if (moduleRecordLevel == 1) {
            return true;
        }

        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        return prefs.getBoolean(String.format(selectionUnlockFormat, moduleNumber, moduleRecordLevel, level,lang), false);
    }

    /**
     * Same rule as isMemoryUnlocked, read from the writing flag.
     */
    public static boolean isWritingUnlocked(int moduleNumber, int moduleRecordLevel, int level, String lang,Context context) {
        if (moduleRecordLevel == 1) {
            return true;
        }

        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        return prefs.getBoolean(String.format(writingUnlockFormat, moduleNumber, moduleRecordLevel, level,lang), false);
    }

    /**
     * Returns 0 when no stars have been saved. saveMemoryStar compares against this value.
     */
    public static int getMemoryStar(int moduleNumber, int level, int stage, String lang,Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        return prefs.getInt(String.format(memoryStarFormat, moduleNumber, level,stage,lang), 0);
    }

    public static int getSelectionStar(int moduleNumber, int level, int stage, String lang, Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        return prefs.getInt(String.format(selectionStarFormat, moduleNumber, level,stage,lang), 0);
    }

    public static int getWritingStar(int moduleNumber, int level, int stage, String lang, Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        return prefs.getInt(String.format(writingStarFormat, moduleNumber, level,stage,lang), 0);
    }

    /**
     * A result of -1 means no time has been saved yet. saveMemoryTime treats -1 as "empty" rather
     * than as a time.
     */
    public static int getMemoryTime(int moduleNumber, int level ,int stage, String lang, Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        return prefs.getInt(String.format(memoryTimeFormat, moduleNumber, level,stage,lang),-1);
    }

    public static int getSelectionTime(int moduleNumber, int level, int stage, String lang, Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        return prefs.getInt(String.format(selectionTimeFormat, moduleNumber, level,stage,lang), -1);
    }

    public static int getWritingTime(int moduleNumber, int level, int stage, String lang,Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
        return prefs.getInt(String.format(writingTimeFormat, moduleNumber, level,stage,lang), -1);
    }

    /**
     * Stores the new star value for the moduleNumber if it is greater
     */
    public static void saveMemoryStar(int moduleNumber,int level,int stars, int stage, String lang, Context context){
        // Reads the stored best before writing. For example, with 2 stored, stars 3 writes 3,
        // while stars 1 or 2 leave 2. Because the default is 0, a value of 0 or below is never
        // stored.
        int previousValue = getMemoryStar(moduleNumber,level,stage,lang,context);
        if (stars > previousValue) {
            SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
            prefs.edit().putInt(String.format(memoryStarFormat, moduleNumber, level,stage,lang), stars).apply();
        }
    }

    /**
     * Stores the new star value for the moduleNumber if it is greater
     */
    public static void saveSelectionStar(int moduleNumber,int level,int stars, int stage, String lang, Context context){
        // Same best-only rule as saveMemoryStar. A stored selection star count can only grow.
        int previousValue = getSelectionStar(moduleNumber,level,stage,lang,context);
        if (stars > previousValue) {
            SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
            prefs.edit().putInt(String.format(selectionStarFormat, moduleNumber, level,stage,lang), stars).apply();
        }
    }

    /**
     * Stores the new star value for the moduleNumber if it is greater
     */
    public static void saveWritingStar(int moduleNumber,int level,int stars, int stage, String lang, Context context){
        // Same best-only rule as saveMemoryStar, for writing stars.
        int previousValue = getWritingStar(moduleNumber,level,stage,lang,context);
        if (stars > previousValue) {
            SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
            prefs.edit().putInt(String.format(writingStarFormat, moduleNumber, level,stage,lang), stars).apply();
        }
    }

    /**
     * Stores the new time for the moduleNumber if it is lower or none is stored yet
     */
    public static void saveMemoryTime(int moduleNumber,int level,int time,int stage, String lang, Context context){
        // Lower is better here. With 45 stored, time 30 replaces it and time 50 is dropped. When
        // nothing is stored (-1), any time is saved, but a saved time of -1 would later read as
        // "none saved".
        int previousValue = getMemoryTime(moduleNumber,level,stage,lang,context);
        if(time < previousValue || previousValue==-1) {
            SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(String.format(memoryTimeFormat, moduleNumber, level, stage, lang), time);
            editor.apply();
        }
    }

    /**
     * Stores the new time for the moduleNumber if it is lower or none is stored yet
     */
    public static void saveSelectionTime(int moduleNumber,int level,int time,int stage, String lang, Context context){
        // Same lowest-time rule as saveMemoryTime, using the selection key.
        int previousValue = getSelectionTime(moduleNumber,level,stage,lang,context);
        if(time < previousValue || previousValue==-1) {
            SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(String.format(selectionTimeFormat, moduleNumber, level, stage, lang), time);
            editor.apply();
        }
    }

    /**
     * Stores the new time for the moduleNumber if it is lower or none is stored yet
     */
    public static void saveWritingTime(int moduleNumber,int level,int time,int stage, String lang, Context context){
        // Same lowest-time rule as saveMemoryTime, using the writing key.
        int previousValue = getWritingTime(moduleNumber,level,stage,lang,context);
        if(time < previousValue || previousValue==-1) {
            SharedPreferences prefs = context.getSharedPreferences("com.privedex.okan", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(String.format(writingTimeFormat, moduleNumber, level, stage, lang), time);
            editor.apply();
        }
    }
}
