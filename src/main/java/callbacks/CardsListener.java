/*
 * Callback for loaded top users, a lost connection, and loaded cards sent with two grid layouts
 * and a user.
 */
package callbacks;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

import app.model.Card;
import app.repository.UserLocal;

public interface CardsListener {

    void onTopUsersLoaded();

    void onConnectionLost();

    void onCardsLoaded(List<Card> cards, GridLayoutManager firstLayoutManager, GridLayoutManager secondLayoutManager, UserLocal user);

}
