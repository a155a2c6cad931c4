// Lesson pages of the task screens: one PageRouter that reads the words from WordBank, which picks them at random, so no lesson position is kept and the page commands change nothing.
package lessons;

import app.pages.PageController;
import app.pages.PageRouter;
import app.words.WordBank;

import com.google.firebase.database.DatabaseReference;

public class LessonRepository implements PageController {

    private static PageRouter router;

    public static PageRouter getInstance() {
        if (router == null) {
            router = PageRouter.getInstance(WordBank.getInstance(), new LessonRepository());
        }
        return router;
    }

    @Override
    public void select(String pageId) {
    }

    @Override
    public void update(String moduleId, boolean updateTimestamp) {
    }

    @Override
    public void setIndex(int position) {
    }

    /**
     * The task screens use no Realtime Database reference.
     */
    @Override
    public DatabaseReference getDatabaseRef() {
        return null;
    }

    @Override
    public void reset() {
    }

    @Override
    public void next() {
    }

    @Override
    public void previous() {
    }

    @Override
    public void finish() {
    }

    @Override
    public void setCount(int count) {
    }
}
