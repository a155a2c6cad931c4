// Proxy for View transform properties on platforms without them (before API 11); on later platforms NEEDS_PROXY is false and ViewProperties calls the View directly.
package sd;

import android.os.Build;
import android.view.View;

import java.util.WeakHashMap;

public final class ViewProxy {
    public static final boolean NEEDS_PROXY = Build.VERSION.SDK_INT < 11;

    private static final WeakHashMap<View, ViewProxy> PROXIES = new WeakHashMap<>();

    private final View view;

    private ViewProxy(View view) {
        this.view = view;
    }

    /** Returns the one proxy kept for the view, creating it on first use. */
    public static ViewProxy wrap(View view) {
        ViewProxy proxy = PROXIES.get(view);
        if (proxy == null) {
            proxy = new ViewProxy(view);
            PROXIES.put(view, proxy);
        }
        return proxy;
    }

    public float getScaleX() {
        return view.getScaleX();
    }

    public void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }

    public void setPivotX(float pivotX) {
        view.setPivotX(pivotX);
    }

    public void setPivotY(float pivotY) {
        view.setPivotY(pivotY);
    }

    public void setRotationY(float rotationY) {
        view.setRotationY(rotationY);
    }

    public void setScaleX(float scaleX) {
        view.setScaleX(scaleX);
    }

    public void setScaleY(float scaleY) {
        view.setScaleY(scaleY);
    }
}
