/*
 * Shows a gallery of drawings saved under the public Pictures/Android Draw directory and lets the
 * user add more. Once write-storage permission is held, either onCreate or
 * onRequestPermissionsResult lists the directory into a DrawingAdapter on the recycler view. The
 * floating button starts DrawingActivity with request 101; a returned byte array is decoded and
 * offered in a save dialog whose name defaults to a random UUID. Confirming writes a PNG and
 * appends its Uri to the adapter, while refusing the permission finishes the activity.
 */
package com.privedex.okan.games.draw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.divyanshu.draw.activity.DrawingActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.privedex.okan.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import res.ViewIds;
import ya.DrawingAdapter;

public final class GameDrawActivity extends AppCompatActivity {

    /**
     * Memo from view id to view for findCachedViewById; only successful lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public DrawingAdapter adapter;

    /**
     * Creates the directory if needed and returns absolute paths in the order listFiles gives.
     */
    private final ArrayList<String> listSavedImages() {
        ArrayList<String> result = new ArrayList<>();
        File myDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES
                + "/Android Draw/");
        myDir.mkdirs();
        File[] imageList = myDir.listFiles();
        for (File file : imageList) {
            result.add(file.getAbsolutePath());
        }
        return result;
    }

    private static final void openDrawingActivity(GameDrawActivity activity, View view) {
        Intent intent = new Intent(activity, DrawingActivity.class);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * The name gets ".png" appended; createNewFile keeps an existing file and FileOutputStream
     * then overwrites it, so reusing a name replaces that drawing. PNG is lossless, so the quality
     * 100 has no effect, and any failure is rethrown unwrapped.
     */
    private final void saveBitmap(Bitmap bitmap, String fileName) {
        try {
            File myDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES
                    + "/Android Draw/");
            Log.e("path", myDir.toString());
            File file = new File(myDir, fileName + ".png");
            myDir.mkdirs();
            file.createNewFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            Uri imageUri = Uri.fromFile(file);
            addImageToAdapter(imageUri);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The random UUID is only a default; select-all on focus means typing replaces it, and the
     * soft keyboard is asked to show with the dialog.
     */
    private final void showSaveDialog(Bitmap bitmap) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.game_draw_dialog_save, null);
        builder.setView(dialogView);
        EditText fileNameEditText = dialogView.findViewById(R.id.editText_file_name);
        String randomUUID = UUID.randomUUID().toString();
        fileNameEditText.setSelectAllOnFocus(true);
        fileNameEditText.setText(randomUUID);
        builder.setTitle("Save Drawing").setPositiveButton("ok", (dialog, which)
                -> onSaveConfirmed(this, bitmap, fileNameEditText, dialog, which)).setNegativeButton("Cancel", (dialog, which)
                -> onSaveCancelled(dialog, which));
        AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialog.show();
    }

    private static final void onSaveConfirmed(GameDrawActivity activity, Bitmap bitmap, EditText fileNameEditText, DialogInterface dialog, int which) {
        activity.saveBitmap(bitmap, fileNameEditText.getText().toString());
    }

    /**
     * Cancelling drops the bitmap; nothing is written.
     */
    private static final void onSaveCancelled(DialogInterface dialog, int which) {
    }

    private final void addImageToAdapter(Uri imageUri) {
        this.getAdapter().addImage(imageUri);
    }


    public final DrawingAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(DrawingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled drawing or a missing intent is ignored.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 101) {
                // The drawing comes back under the "bitmap" extra; without it nothing happens.
                byte[] byteArray = data.getByteArrayExtra("bitmap");
                if (byteArray != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    this.showSaveDialog(bitmap);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_draw_activity_main);
        // Without permission the adapter is not set here; onRequestPermissionsResult sets it after
        // request 102 is answered.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            String[] permission = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
            androidx.core.app.ActivityCompat.requestPermissions(this, permission, 102);
        } else {

            setAdapter(new DrawingAdapter(this, listSavedImages()));
            ((RecyclerView) findCachedViewById(ViewIds.recyclerView)).setAdapter(getAdapter());
        }

        FloatingActionButton addButton = findViewById(R.id.fab_add_draw);
        addButton.setOnClickListener((view)
                -> openDrawingActivity(this, view));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102) {
            // An empty result array, as from an interrupted request, counts as a denial and
            // finishes the activity.
            boolean hasResults = grantResults.length != 0;
            if (hasResults && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                setAdapter(new DrawingAdapter(this, listSavedImages()));
                ((RecyclerView) findCachedViewById(ViewIds.recyclerView)).setAdapter(getAdapter());
            } else {
                this.finish();
            }
        }

    }


    /**
     * A null lookup is not cached, so a missing id is searched again on each call.
     */
    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View found = this.findViewById(id);
            if (found == null) {
                return null;
            }
            view = found;
            viewCache.put(id, found);
        }

        return view;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the compiler does not
        // require a checked throwable to be declared; the RuntimeException return type only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
