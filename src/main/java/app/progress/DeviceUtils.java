// Device, language and text helpers shared by the screens: immersive check, toasts, e-mail check, per-language lookups.
package app.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.util.Patterns;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.locale.Language;

public class DeviceUtils {

    /**
     * Short codes by Language ordinal: ISO 639-1 for Spanish, English and Russian, ISO 639-3 for
     * the others. They name the audio folders in storage and on the device.
     */
    private static final String[] LANGUAGE_CODES = {
            "", "es", "en", "ru",
            "acr", "knj", "agu", "cha", "caa", "cac", "itz", "ixl", "cak",
            "quc", "mam", "mop", "poc", "poh", "jac", "kjb", "kek", "quv",
            "qum", "ttc", "tzj", "usp", "xin", "cab"
    };

    /**
     * Sticky immersive mode (hidden navigation bar) exists from KitKat on; older devices only
     * hide the status bar.
     */
    public static boolean useImmersiveMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Community name as stored in the profile ("kaqchikel", "qanjobal", "russian") to its
     * Language ordinal; an unknown or missing name gives NONE.
     */
    public static int getLearningCode(String community) {
        if (community == null) return Language.NONE.ordinal();
        try {
            return Language.valueOf(community.trim().toUpperCase(Locale.ROOT)).ordinal();
        } catch (IllegalArgumentException e) {
            return Language.NONE.ordinal();
        }
    }

    /**
     * Inverse of getLearningCode: the lower-case name of the language, e.g. "kaqchikel".
     */
    public static String getLanguageName(int language) {
        if (language < 0 || language >= Language.values().length) return "";
        return Language.values()[language].name().toLowerCase(Locale.ROOT);
    }

    public static String getLanguageCode(int language) {
        if (language < 0 || language >= LANGUAGE_CODES.length) return "";
        return LANGUAGE_CODES[language];
    }

    /**
     * Name of the language being shown, written in the user's language where the platform knows
     * it, e.g. "ruso" for Russian to a Spanish user; otherwise the capitalised enum name.
     */
    public static String getHeadText(int language, int userLanguage) {
        String code = getLanguageCode(language);
        String name = new Locale(code).getDisplayLanguage(new Locale(getLanguageCode(userLanguage)));
        if (code.isEmpty() || name.isEmpty() || name.equalsIgnoreCase(code)) name = getLanguageName(language);
        if (name.isEmpty()) return "";
        return name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
    }

    /**
     * A card's texts hold one entry per language, separated by commas and indexed by Language
     * ordinal ("" for NONE first). A value without commas is the same text in every language;
     * a missing entry gives "".
     */
    public static String getLocalizedText(String texts, int language) {
        if (texts == null) return "";
        String[] entries = texts.split(",", -1);
        if (entries.length == 1) return texts.trim();
        if (language < 0 || language >= entries.length) return "";
        return entries[language].trim();
    }

    /**
     * Audio names are stored like texts: one per language, by Language ordinal.
     */
    public static String getLocalizedAudio(String audios, int language) {
        return getLocalizedText(audios, language);
    }

    /**
     * Profile counts are a comma list by Language ordinal with a trailing comma, e.g.
     * "0,1,1,...,1,". A missing or unreadable entry counts 0.
     */
    public static int countForLanguage(String counts, int language) {
        if (counts == null || language < 0) return 0;
        String[] entries = counts.split(",");
        if (language >= entries.length) return 0;
        try {
            return Integer.parseInt(entries[language].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns the list with the entry of the language set to count, padding missing entries
     * with 0. With onlyIfHigher a lower count leaves the stored entry as it is.
     */
    public static String updateCount(String counts, int language, int count, boolean onlyIfHigher) {
        List<String> entries = new ArrayList<>();
        if (counts != null && !counts.isEmpty()) entries.addAll(Arrays.asList(counts.split(",")));
        while (entries.size() <= language) entries.add("0");
        if (!onlyIfHigher || count > countForLanguage(counts, language)) {
            entries.set(language, Integer.toString(count));
        }
        StringBuilder result = new StringBuilder();
        for (String entry : entries) result.append(entry.trim()).append(',');
        return result.toString();
    }

    /**
     * Analytics label joining two ids, e.g. stage 2 and level 3 give "2_3".
     */
    public static String getGroupId(int first, int second) {
        return first + "_" + second;
    }

    public static void applyLockedFilter(ImageView imageView) {
        imageView.setColorFilter(grayFilter());
    }

    /**
     * Reads a downloaded image (files/images/NAME.png, as MediaDownloader stores it), grey when
     * gray is set; null while the file is not on the device.
     */
    public static Bitmap loadImage(String image, Context context, boolean gray) {
        Bitmap bitmap = BitmapFactory.decodeFile(context.getFilesDir().getAbsolutePath() + "/images/" + image + ".png");
        if (bitmap == null || !gray) return bitmap;
        Bitmap grey = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(grayFilter());
        new Canvas(grey).drawBitmap(bitmap, 0, 0, paint);
        return grey;
    }

    private static ColorMatrixColorFilter grayFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return new ColorMatrixColorFilter(matrix);
    }
}
