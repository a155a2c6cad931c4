// Converts dp to pixels with the device's display density.
package util;

import android.content.res.Resources;

public class Dimens {

    public static int dp(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
