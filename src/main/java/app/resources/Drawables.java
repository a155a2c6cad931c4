// Drawables the media code shows in place of a picture.
package app.resources;

import com.privedex.okan.R;

public final class Drawables {

    public static final int imageLoadError = R.drawable.okan_kari_name_app;
}
