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
 * Presenter class for the Synchronization flow.
 * </p>
 */

public class SyncPresenter extends ActivityPresenter implements BoardListener {

    private final CardsListener view;
    private final HomeScreen syncController;

    /**
     * view is assigned before HomeScreen receives this presenter, so a callback made while
     * HomeScreen is being built already finds a non-null view.
     */
    public SyncPresenter(CardsListener view, Activity activity) {
        this.view = view;
        syncController = new HomeScreen(activity,this);
    }

    /**
     * A board reset is reported to the view as a stop.
     */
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

    public void setAutoSync(boolean onSync) {
        syncController.toggleProfileTutorial(onSync);
    }

    public void loadTopUsers() {
        syncController.reload();
    }

    public void checkConnection(Merlin merlin){
        syncController.initialize(merlin);
    }

}
