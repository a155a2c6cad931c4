/*
 * Commands a page consumer issues: choosing, stepping through and counting pages, updating a
 * module, resetting, finishing, and fetching a database reference.
 */
package app.pages;

public interface PageController {
    void select(String pageId);
    void update(String moduleId, boolean updateTimestamp);
    void setIndex(int position);
    com.google.firebase.database.DatabaseReference getDatabaseRef();
    void reset();

    void next();

    void previous();
    void finish();

    void setCount(int count);
}
