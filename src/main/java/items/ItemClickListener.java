// Receives a click on a list row with its position.
package items;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View itemView, int position);
}
