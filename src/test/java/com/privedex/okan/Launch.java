/*
 * Walks the app from its launcher screen through up to five screens in a row. Each screen is
 * opened with the intent the previous one started. For each screen it prints the visible texts,
 * found by a depth-first walk, and draws the window into a PNG, idling the main looper first so
 * posted work has run.
 */
package com.privedex.okan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the manifest's launcher activity, follows each activity that it starts, and for
 * each screen prints its class and visible texts and writes a PNG under target/screens/.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // Set before any activity is built, so code that reads these properties at start sees the
        // stub seed and the sample storage folder.
        System.setProperty("firestore.seed", new File("stubs/firestore-seed.json").getAbsolutePath());
        System.setProperty("storage.root", new File("stubs/storage-sample").getAbsolutePath());
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Stops after five screens, or when a screen starts no activity, since
        // getNextStartedActivity then returns null.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume with the intent that
            // started it.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("Screen " + screen + ": " + cls.getName() + texts);
            // A window not yet laid out has zero size, and createBitmap throws on a zero width or
            // height; clamping to 1 gives a 1x1 image instead.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Files are named by screen number and simple class name, so screen 2 of an activity
            // named X is written as 2-X.png.
            try (FileOutputStream out = new FileOutputStream(new File(dir, screen + "-" + cls.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Appends each shown TextView's text, or its hint when the text is empty, on its own indented
     * line in depth-first order. A hidden view is skipped along with its whole subtree, since
     * isShown also checks ancestors.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.append("\n  ").append(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
