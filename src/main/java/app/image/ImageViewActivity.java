/*
 * Displays a single image. onCreate inflates the layout, reads the path passed under the
 * "image_path" intent extra, and has Glide load that path into the layout's image view, with the
 * load tied to this activity's lifecycle.
 */
package app.image;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.privedex.okan.R;

import base.BaseActivity;

public final class ImageViewActivity extends BaseActivity {

    public ImageViewActivity() {
        super();
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.game_draw_activity_image);
        final String imagePath = this.getIntent().getStringExtra("image_path");
        View view = this.findViewById(R.id.image_view);
        final ImageView imageView = (ImageView) view;
        Glide.with(this).load(imagePath).into(imageView);
    }

}
