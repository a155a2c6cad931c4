/*
 * Callback for a board reset, a finish, and updated cards sent with two grid layouts and a user.
 */
package callbacks;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

import app.model.Card;
import app.repository.UserLocal;

public interface BoardListener {

    void onReset();

    void onFinish();

    void onCardsUpdated(List<Card> cards, GridLayoutManager firstLayoutManager, GridLayoutManager secondLayoutManager, UserLocal user);


}
