/*
 * Declares a text provider whose listeners receive string results, with loadTexts returning a
 * Task.
 */
package app.text;

import com.google.android.gms.tasks.Task;

public interface TextSource {
    void addListener(TextListener listener);
    Task<String> loadTexts();
    String getText();

    interface TextListener {
        void onResult(String result);
    }
}
