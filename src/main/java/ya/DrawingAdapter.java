// Gallery of the drawing screen: one picture per saved drawing file, newest added at the end.
package ya;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.privedex.okan.R;

import java.io.File;
import java.util.ArrayList;

public class DrawingAdapter extends RecyclerView.Adapter<DrawingAdapter.ViewHolder> {

    private final Context context;
    /**
     * File paths of the drawings, in display order. The list passed in is kept as is and grown by
     * addImage, so the caller's list changes too.
     */
    private final ArrayList<String> images;

    public DrawingAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    public void addImage(Uri imageUri) {
        // Only the Uri's path is stored. notifyItemInserted at the new last index shows just the
        // added picture and leaves the other items alone; with three images, the new one goes to
        // position 3.
        images.add(imageUri.getPath());
        notifyItemInserted(images.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_draw_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind rebuilds a file Uri from the stored path.
        holder.image.setImageURI(Uri.fromFile(new File(images.get(position))));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Finds the ImageView once, when the holder is created, so each bind uses it without another
     * lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.draw_item_image);
        }
    }
}
