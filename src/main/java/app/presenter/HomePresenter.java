/*
 * Links a HomeScreen to a CardsListener view. The screen is created with this presenter as its
 * BoardListener, and the presenter forwards each board event to the view. The public methods pass
 * tutorial, reload and Merlin-based connection requests down to the screen. onReset reports a lost
 * connection, and onCardsUpdated hands the cards, both grid layout managers and the current user
 * to the view unchanged.
 */
package app.presenter;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

import app.home.HomeScreen;
import app.repository.UserLocal;

import callbacks.BoardListener;
import callbacks.CardsListener;

import com.novoda.merlin.Merlin;

import java.util.List;

import app.model.Card;

import mvp.ActivityPresenter;

/**
 * <p>
 * Presenter class for the home screen.
 * </p>
 */

public class HomePresenter extends ActivityPresenter implements BoardListener {

    private final CardsListener view;
    private final HomeScreen homeScreen;

    public HomePresenter(CardsListener view, Activity activity) {
        this.view = view;
        homeScreen = new HomeScreen(activity,this);
    }

    @Override
    public void onReset() {
        view.onConnectionLost();
    }

    @Override
    public void onCardsUpdated(List<Card> cardList, GridLayoutManager llmReading, GridLayoutManager llmWriting, UserLocal currentUser) {
        view.onCardsLoaded(cardList,llmReading,llmWriting,currentUser);
    }

    /**
     * A finished board is reported to the view through onTopUsersLoaded.
     */
    @Override
    public void onFinish() {
        view.onTopUsersLoaded();
    }

    public void showTutorial(boolean spanish) {
        homeScreen.startTutorial(spanish);
    }

    public void loadTopUsers() {
        homeScreen.reload();
    }

    /**
     * Connection checking is delegated entirely to the screen, which receives the Merlin instance
     * through initialize.
     */
    public void checkConnection(Merlin merlin){
        homeScreen.initialize(merlin);
    }

}
