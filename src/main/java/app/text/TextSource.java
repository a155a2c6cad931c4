package app.text;

import app.tasks.Task;

public interface TextSource {
    void addListener(TextListener listener);
    Task<String> loadTexts();
    String getText();

    interface TextListener {
        void onResult(String result);
    }
}
