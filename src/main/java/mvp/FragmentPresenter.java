/*
 * Base for fragment presenters: empty package-private hooks BaseFragment calls, overridable only
 * by subclasses inside package mvp.
 */
package mvp;

import android.os.Bundle;
import android.view.View;

public abstract class FragmentPresenter {
    protected FragmentPresenter() {
    }

    void onDestroy() {
    }

    void onResume() {
    }

    void onStart() {
    }

    void onCreate(Bundle savedInstanceState) {
    }

    void onViewCreated(View v, Bundle savedInstanceState) {
    }
}
