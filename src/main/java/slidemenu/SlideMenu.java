package slidemenu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privedex.okan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.Card;
import app.module.ModuleAdapter;
import app.module.ThemeAdapter;
import app.repository.UserLocal;

/**
 * The home screen's slide menu: a panel over the activity's content with two pages, the games
 * (page 0, the three game cards) and the vocabulary (page 1, the module carousel). A horizontal
 * swipe opens it (right: games, left: vocabulary) or closes it; every touch then goes on to the
 * window as usual. Its ItemListener hears the menu's moves and the cards' taps.
 */
public class SlideMenu {

    public interface ItemListener {

        void openHomeItems();

        void onMenuClosed();

        void openWriting();

        void openSelection();

        void openMemory();

        void onSelectionUnlockRequested();

        void onMenuSlide(boolean isOpening);

        void onMenuOpening();

        void onMenuDragStart();

        void onWritingUnlockRequested();

        void onMenuDragEnd();
    }

    private static final int SWIPE_DISTANCE = 100;

    private final Activity activity;
    private ItemListener menuListener;
    private View menuView;
    private View gamesPage;
    private View vocabularyPage;
    private RecyclerView gamesList;
    private RecyclerView vocabularyList;
    private boolean opened;
    private boolean dragging;
    private float downX;

    public SlideMenu(Activity activity) {
        this.activity = activity;
    }

    public void attachToActivity(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        menuView = LayoutInflater.from(activity).inflate(R.layout.slide_menu, content, false);
        menuView.setVisibility(View.GONE);
        content.addView(menuView);
    }

    public void setMenuListener(ItemListener menuListener) {
        this.menuListener = menuListener;
    }

    public void initialize() {
        gamesPage = menuView.findViewById(R.id.menu_games_page);
        vocabularyPage = menuView.findViewById(R.id.menu_vocabulary_page);
        gamesList = menuView.findViewById(R.id.menu_games_list);
        vocabularyList = menuView.findViewById(R.id.menu_vocabulary_list);
        menuView.findViewById(R.id.menu_close).setOnClickListener(v -> closeMenu());
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * page 0 shows the games, 1 the vocabulary.
     */
    public void openMenu(int page) {
        gamesPage.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
        vocabularyPage.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
        menuView.setVisibility(View.VISIBLE);
        menuView.bringToFront();
        opened = true;
        menuListener.onMenuOpening();
    }

    public void closeMenu() {
        menuView.setVisibility(View.GONE);
        opened = false;
        menuListener.onMenuClosed();
    }

    /**
     * Watches for a horizontal swipe, then hands the event to the window.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > SWIPE_DISTANCE) {
                    dragging = true;
                    menuListener.onMenuDragStart();
                    menuListener.onMenuSlide(!opened);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (opened) {
                        closeMenu();
                    } else {
                        openMenu(ev.getX() > downX ? 0 : 1);
                    }
                    menuListener.onMenuDragEnd();
                    return true;
                }
                break;
        }
        return activity.getWindow().superDispatchTouchEvent(ev);
    }

    /**
     * Fills the vocabulary page with the modules and the games page with the three game cards
     * (memory always open; selection and writing as the user's row says).
     */
    public void bindCards(Context context, List<Card> cards, GridLayoutManager modulesLayoutManager, GridLayoutManager gamesLayoutManager, UserLocal user) {
        vocabularyList.setLayoutManager(modulesLayoutManager);
        vocabularyList.setAdapter(new ModuleAdapter(context, modulesLayoutManager, menuListener, cards, user));

        ArrayList<Integer> icons = new ArrayList<>(Arrays.asList(R.drawable.menu_icon_memory, R.drawable.menu_icon_selection, R.drawable.menu_icon_writing));
        ArrayList<Integer> images = new ArrayList<>(Arrays.asList(R.drawable.menu_game_memory, R.drawable.menu_game_selection, R.drawable.menu_game_writing));
        ArrayList<String> titles = new ArrayList<>(Arrays.asList(
                context.getString(R.string.menu_game_memory), context.getString(R.string.menu_game_selection), context.getString(R.string.menu_game_writing)));
        ArrayList<Boolean> unlocked = new ArrayList<>(Arrays.asList(true, user.isSelectionGame(), user.isWritingGame()));
        gamesList.setLayoutManager(gamesLayoutManager);
        gamesList.setAdapter(new ThemeAdapter(context, gamesLayoutManager, menuListener, icons, images, titles, user, unlocked));
    }
}
