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
import com.novoda.merlin.s_2;

import init.AppInitializer;
import net.Urls;

/**
 * Dialog fragment base holding a presenter, analytics and a connectivity object, all set up once
 * the view exists.
 */
public abstract class BaseFragment<Presenter extends FragmentPresenter> extends DialogFragment {
    // Accepts every value handed to the connectivity check.
    private static boolean alwaysAccept(int index) {
        return true;
    }

    private FirebaseAnalytics analytics;
    public s_2 connectivity;
    /**
     * Static, so all fragments share one reference; whichever fragment last had its view created
     * sets it.
     */
    public static AppDatabase database;
    public Presenter presenter;

    protected abstract Presenter createPresenter(Context context);

    protected FirebaseAnalytics getAnalytics() {
        return this.analytics;
    }

    @Override
    public void W0(int requestCode, int resultCode, Intent data) {
        super.W0(requestCode, resultCode, data);
    }

    @Override
    public void g1() {
        super.g1();
        this.presenter.onDestroy();
        this.analytics = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void A1(View view, Bundle savedInstanceState) {
        super.b1(savedInstanceState);
        AppInitializer.init(view.getContext());
        // The presenter is created here, not in the constructor, so it is null until this callback
        // has run.
        this.presenter = createPresenter(view.getContext());
        this.presenter.onViewCreated(view, savedInstanceState);
        this.analytics = FirebaseAnalytics.getInstance(view.getContext());
        this.connectivity = new com.novoda.merlin.s_2.a_2().f(Urls.from("https://connectivitycheck.android.com/generate_204")).f(Urls.from("https://google.com")).g(value -> alwaysAccept(value)).b().a(view.getContext());
        database = AppDatabase.getInstance(view.getContext());
    }

    @Override
    public void r1() {
        super.r1();
        this.presenter.onResume();
        this.connectivity.d();
    }

    @Override
    public void v1(int requestCode, String[] permissions, int[] grantResults) {
        super.v1(requestCode, permissions, grantResults);
    }

    /**
     * For a 1080x1920 display, wMargin is 1080 / 6 = 180, so the width becomes 900 and the height
     * 1920 - 180 = 1740.
     */
    @Override
    public void w1() {
        // Sizes the dialog to the screen, clears its background and lets the decor view dismiss it.
        WindowManager.LayoutParams params = C2().getWindow().getAttributes();
        int height = x0().getDisplayMetrics().heightPixels;
        int width = x0().getDisplayMetrics().widthPixels;
        int hMargin = height / 16;
        int wMargin = width / 6;
        params.width = width - wMargin;
        params.height = height - wMargin;
        // Color 0 is fully transparent, so no window background shows behind the dialog's own
        // views.
        C2().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        C2().getWindow().setAttributes(params);
        Window window = C2().getWindow();
        // canDismiss always returns true, so this listener's dismiss callback is never refused.
        window.getDecorView().setOnTouchListener(new SwipeDismissListener(false, window.getDecorView(), null, new SwipeDismissListener.DismissCallback() {
            @Override
            public boolean canDismiss(Object token) {
                return true;
            }

            @Override
            public void onDismiss(View view, Object token) {
                BaseFragment.this.A2();
            }
        }));
        // The window is set up before the super call, the presenter's onStart and the connectivity
        // call.
        super.w1();
        this.presenter.onStart();
        this.connectivity.a();
    }

    @Override
    public void x1(Bundle savedInstanceState) {
        super.x1(savedInstanceState);
        this.presenter.onCreate(savedInstanceState);
    }
}
