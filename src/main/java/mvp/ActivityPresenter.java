/*
 * Base for activity presenters: BaseActivity forwards its lifecycle, result and permission
 * callbacks to these empty hooks, which, being package-private, only subclasses in package mvp can
 * override.
 */
package mvp;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

public abstract class ActivityPresenter {
    protected ActivityPresenter() {
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    void onCreate(Bundle bundle) {
    }

    void onDestroy() {
    }

    void onPause() {
    }

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    void onResume() {
    }

    void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }
}
