/*
 * Read side of paging: the current page, page names, entries and a fallback page.
 */
package app.pages;

import app.board.Flashcard;
import app.board.ModuleItem;

import java.util.ArrayList;

public interface PageSource {
    Flashcard getPage();
    ArrayList<String> getPageNames();
    ArrayList<ModuleItem> getEntries();
    Flashcard getFallback();
}
