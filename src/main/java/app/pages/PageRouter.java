/*
 * Provides one shared object that serves both the page reads and the page commands by forwarding
 * every call unchanged: reads go to the source and commands go to the sink.
 */
package app.pages;

import app.board.Flashcard;
import app.board.ModuleItem;

import java.util.ArrayList;

public class PageRouter implements PageSource, PageController {

    private static PageRouter instance;

    /**
     * Both delegates are fixed at construction and never replaced.
     */
    private final PageSource source;
    private final PageController sink;

    private PageRouter(PageSource source, PageController sink) {
        this.source = source;
        this.sink = sink;
    }

    /**
     * Only the first call builds the instance and calls sink.getDatabaseRef() once, discarding the
     * result. Later calls return that same instance and ignore their arguments, so the first
     * source and sink stay in use while the class is loaded.
     */
    public static PageRouter getInstance(PageSource source, PageController sink) {
        if (instance == null) {
            instance = new PageRouter(source, sink);
            sink.getDatabaseRef();
        }
        return instance;
    }

    @Override
    public void select(String pageId) {
        sink.select(pageId);
    }

    @Override
    public void update(String moduleId, boolean updateTimestamp) {
        sink.update(moduleId, updateTimestamp);
    }

    @Override
    public app.board.Flashcard getPage() {
        return source.getPage();
    }

    @Override
    public void setIndex(int position) {
        sink.setIndex(position);
    }

    @Override
    public com.google.firebase.database.DatabaseReference getDatabaseRef() {
        return sink.getDatabaseRef();
    }

    @Override
    public void reset() {
        sink.reset();
    }

    @Override
    public ArrayList<String> getPageNames() {
        return source.getPageNames();
    }

    @Override
    public void next() {
        sink.next();
    }

    @Override
    public ArrayList<ModuleItem> getEntries() {
        return source.getEntries();
    }

    @Override
    public Flashcard getFallback() {
        return source.getFallback();
    }

    @Override
    public void previous() {
        sink.previous();
    }

    @Override
    public void finish() {
        sink.finish();
    }

    @Override
    public void setCount(int count) {
        sink.setCount(count);
    }
}
