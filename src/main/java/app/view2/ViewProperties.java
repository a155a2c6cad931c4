/*
 * Reads or writes View scale, alpha, pivot and rotation through one of two paths: when
 * sd.ViewProxy.NEEDS_PROXY is set, each call goes to the object returned by sd.ViewProxy.wrap(v);
 * otherwise LegacyImpl calls the View's own methods directly. The flag is read on every call, so
 * both paths must give the same effect for the same argument.
 */
package app.view2;

import android.view.View;

/** Reads and sets {@link View} properties, going through a proxy where one is needed. */
public final class ViewProperties {

  public static float getScaleX(View v) {
    // Same branch as every setter below; a new property needs both the proxied and the direct
    // form.
    return sd.ViewProxy.NEEDS_PROXY
        ? sd.ViewProxy.wrap(v).getScaleX()
        : LegacyImpl.getScaleX(v);
  }

  public static void setAlpha(View v, float a) {
    if (sd.ViewProxy.NEEDS_PROXY) {
      sd.ViewProxy.wrap(v).setAlpha(a);
    } else {
      LegacyImpl.setAlpha(v, a);
    }
  }

  public static void setPivotX(View v, float x) {
    if (sd.ViewProxy.NEEDS_PROXY) {
      sd.ViewProxy.wrap(v).setPivotX(x);
    } else {
      LegacyImpl.setPivotX(v, x);
    }
  }

  public static void setPivotY(View v, float y) {
    if (sd.ViewProxy.NEEDS_PROXY) {
      sd.ViewProxy.wrap(v).setPivotY(y);
    } else {
      LegacyImpl.setPivotY(v, y);
    }
  }

  public static void setRotationY(View v, float y) {
    if (sd.ViewProxy.NEEDS_PROXY) {
      sd.ViewProxy.wrap(v).setRotationY(y);
    } else {
      LegacyImpl.setRotationY(v, y);
    }
  }

  public static void setScaleX(View v, float x) {
    if (sd.ViewProxy.NEEDS_PROXY) {
      sd.ViewProxy.wrap(v).setScaleX(x);
    } else {
      LegacyImpl.setScaleX(v, x);
    }
  }

  public static void setScaleY(View v, float y) {
    if (sd.ViewProxy.NEEDS_PROXY) {
      sd.ViewProxy.wrap(v).setScaleY(y);
    } else {
      LegacyImpl.setScaleY(v, y);
    }
  }

  /**
   * Direct calls on the View with no wrapping, used only when no proxy is needed.
   */
  private static final class LegacyImpl {

    static float getScaleX(View v) {
      return v.getScaleX();
    }

    static void setAlpha(View v, float a) {
      v.setAlpha(a);
    }

    static void setPivotX(View v, float x) {
      v.setPivotX(x);
    }

    static void setPivotY(View v, float y) {
      v.setPivotY(y);
    }

    static void setRotationY(View v, float y) {
      v.setRotationY(y);
    }

    static void setScaleX(View v, float x) {
      v.setScaleX(x);
    }

    static void setScaleY(View v, float y) {
      v.setScaleY(y);
    }
  }
}
