package widget;

import android.view.View;

import mvp.FragmentPresenter;
import app.startup.StartupInitializer;
import screen.ScreenArgs;

// ContentView recibe la vista y delega el arranque a StartupInitializer.
public class ContentView extends FragmentPresenter implements ScreenArgs {

    public ContentView(View rootView, androidx.fragment.app.FragmentActivity activity) {
        // StartupInitializer receives the activity and this presenter; rootView is not stored.
        new StartupInitializer(activity, this);
    }
}
