/*
 * Activity base that owns a presenter and passes each lifecycle, result and permission callback on
 * to it after calling super. onCreate builds the presenter, then Firebase analytics, a Merlin
 * connectivity monitor and the AppDatabase instance, so subclasses can use these protected fields
 * only after super.onCreate returns. The monitor is bound in onResume and unbound in onPause, so
 * binding follows the foreground period.
 */
package mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privedex.okanengine.database.AppDatabase;
import com.novoda.merlin.Merlin;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.novoda.merlin.Endpoint;

public abstract class BaseActivity<Presenter extends ActivityPresenter> extends AppCompatActivity {
    // Accepts every value handed to the connectivity check.
    private static boolean alwaysAccept(int responseCode) {
        return true;
    }

    private FirebaseAnalytics analytics;
    protected Merlin connectivity;
    protected AppDatabase database;
    protected Presenter presenter;

    /**
     * Called once per onCreate with the activity itself as context; it must not return null, since
     * every forwarded callback dereferences the result.
     */
    protected abstract Presenter createPresenter(Context context);

    public FirebaseAnalytics getAnalytics() {
        return this.analytics;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseApp.initializeApp(this);
        // The presenter is created before anything else forwards to it, and after
        // FirebaseApp.initializeApp so it starts against an initialized app.
        this.presenter = createPresenter(this);
        this.presenter.onCreate(savedInstanceState);
        this.analytics = FirebaseAnalytics.getInstance(this);
        // Two endpoints are registered and the validator accepts any response code, so the check
        // rejects no HTTP status.
        this.connectivity = new Merlin.Builder().withEndpoint(Endpoint.from("https://connectivitycheck.android.com/generate_204")).withEndpoint(Endpoint.from("https://google.com")).withResponseCodeValidator(value -> alwaysAccept(value)).withAllCallbacks().build(this);
        this.database = AppDatabase.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.onDestroy();
        // Only analytics is cleared here; the presenter, monitor and database references stay set
        // after destroy.
        this.analytics = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.presenter.onPause();
        // Pairs with bind in onResume; connectivity is set in onCreate, which runs before any
        // pause, so it is non-null here.
        this.connectivity.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.presenter.onResume();
        this.connectivity.bind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        this.presenter.onSaveInstanceState(outState, outPersistentState);
    }
}
