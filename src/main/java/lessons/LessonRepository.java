// Lesson pages of the task screens: one PageRouter that reads the words from WordBank and keeps the lesson position here.
package lessons;

import app.pages.PageController;
import app.pages.PageRouter;
import app.words.WordBank;

import com.google.firebase.database.DatabaseReference;

public class LessonRepository implements PageController {

    private static PageRouter router;

    private String pageId;
    private String moduleId;
    private int index;
    private int count;

    public static PageRouter getInstance() {
        if (router == null) {
            router = PageRouter.getInstance(WordBank.getInstance(), new LessonRepository());
        }
        return router;
    }

    @Override
    public void select(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public void update(String moduleId, boolean updateTimestamp) {
        this.moduleId = moduleId;
    }

    @Override
    public void setIndex(int position) {
        index = position;
    }

    /**
     * Lesson positions are kept on the device only, so there is no Realtime Database reference.
     */
    @Override
    public DatabaseReference getDatabaseRef() {
        return null;
    }

    @Override
    public void reset() {
        index = 0;
    }

    @Override
    public void next() {
        if (index < count - 1) {
            index++;
        }
    }

    @Override
    public void previous() {
        if (index > 0) {
            index--;
        }
    }

    @Override
    public void finish() {
        index = count;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }
}
