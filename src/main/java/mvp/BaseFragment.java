/*
 * Dialog fragment base that creates its presenter, Firebase analytics, a Merlin connectivity
 * monitor and the database in onViewCreated, using the view's context. Several lifecycle callbacks
 * then call presenter hooks. onPause, onResume, onDestroy and onSaveInstanceState all dereference
 * the presenter, so reaching them before onViewCreated throws NullPointerException. onResume also
 * sizes the dialog window, clears its background and installs a swipe listener that dismisses the
 * fragment. The monitor is bound on resume and unbound on pause.
 */
package mvp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privedex.okan.helper.SwipeDismissListener;
import com.privedex.okanengine.database.AppDatabase;
import com.novoda.merlin.Merlin;

import com.google.firebase.FirebaseApp;
import com.novoda.merlin.Endpoint;

public abstract class BaseFragment<Presenter extends FragmentPresenter> extends DialogFragment {
    // Accepts every value handed to the connectivity check.
    private static boolean alwaysAccept(int responseCode) {
        return true;
    }

    private FirebaseAnalytics analytics;
    public Merlin connectivity;
    /**
     * Static, so every BaseFragment shares one reference. Each onViewCreated replaces it with the
     * AppDatabase instance for that view's context.
     */
    public static AppDatabase database;
    public Presenter presenter;

    /**
     * Called on each onViewCreated, so a recreated view gets a fresh presenter. It must not return
     * null, since later callbacks dereference it.
     */
    protected abstract Presenter createPresenter(Context context);

    protected FirebaseAnalytics getAnalytics() {
        return this.analytics;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.onDestroy();
        this.analytics = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FirebaseApp.initializeApp(view.getContext());
        this.presenter = createPresenter(view.getContext());
        this.presenter.onViewCreated(view, savedInstanceState);
        this.analytics = FirebaseAnalytics.getInstance(view.getContext());
        // Same endpoint list and accept-all validator as BaseActivity. It is rebuilt on every view
        // creation, so a new view gets its own monitor.
        this.connectivity = new Merlin.Builder().withEndpoint(Endpoint.from("https://connectivitycheck.android.com/generate_204")).withEndpoint(Endpoint.from("https://google.com")).withResponseCodeValidator(value -> alwaysAccept(value)).withAllCallbacks().build(view.getContext());
        database = AppDatabase.getInstance(view.getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenter.onResume();
        // Pairs with bind in onResume. It relies on connectivity having been set by onViewCreated.
        this.connectivity.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * For a 1080x1920 display, wMargin is 1080 / 6 = 180 and hMargin 1920 / 16 = 120, so the width
     * becomes 900 and the height 1800.
     */
    @Override
    public void onResume() {
        // Sizes the dialog to the screen, clears its background and lets the decor view dismiss it.
        WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();
        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;
        int hMargin = height / 16;
        int wMargin = width / 6;
        params.width = width - wMargin;
        params.height = height - hMargin;
        // A ColorDrawable of 0 is fully transparent in ARGB, so the default dialog background no
        // longer shows around the content.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // setAttributes pushes the edited width and height back to the window.
        requireDialog().getWindow().setAttributes(params);
        Window window = requireDialog().getWindow();
        // The listener gets the decor view and a callback whose canDismiss returns true for any
        // token. This callback therefore never vetoes a swipe, and onDismiss closes the fragment
        // through dismiss().
        window.getDecorView().setOnTouchListener(new SwipeDismissListener(false, window.getDecorView(), null, new SwipeDismissListener.DismissCallback() {
            @Override
            public boolean canDismiss(Object token) {
                return true;
            }

            @Override
            public void onDismiss(View view, Object token) {
                BaseFragment.this.dismiss();
            }
        }));
        // The window is sized and given its listener before super.onResume. The presenter hook and
        // binding come after.
        super.onResume();
        this.presenter.onStart();
        this.connectivity.bind();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        this.presenter.onCreate(savedInstanceState);
    }
}
