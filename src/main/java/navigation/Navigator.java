// Moves the learner on from a task screen: opens the next task and closes the current one.
package navigation;

import android.app.Activity;
import android.content.Intent;

public class Navigator {

    private final Activity activity;

    private Navigator(Activity activity) {
        this.activity = activity;
    }

    public static Navigator create(Activity activity) {
        return new Navigator(activity);
    }

    /**
     * The next task is a new screen of the same kind with the next question.
     */
    public void proceed() {
        activity.startActivity(new Intent(activity, activity.getClass()));
        activity.finish();
    }
}
