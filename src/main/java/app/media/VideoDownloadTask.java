/*
 * Fetches a video from Dropbox into app-private storage on an AsyncTask background thread, asks
 * the media scanner to index it, and hands the File to a DownloadListener on the main thread. Only
 * the name of the first FileMetadata argument is used: for name "intro" it looks up
 * "/video/intro.mp4" remotely and writes to filesDir/video/intro locally. An existing local file
 * is reused without downloading again.
 */
package app.media;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.DbxClientV2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VideoDownloadTask extends AsyncTask<FileMetadata, Void, File> {
    private final DbxClientV2 apiClient;
    private final Context context;
    private Exception error;
    private final DownloadListener listener;

    public interface DownloadListener {
        void onError(Exception exc);

        void onSuccess(File file);
    }

    public VideoDownloadTask(Context context, DbxClientV2 apiClient, DownloadListener listener) {
        this.context = context;
        this.apiClient = apiClient;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(FileMetadata... params) {
        try {
            String videoId = params[0].getName();
            // This lookup supplies the lower-case path and revision used by the download below,
            // and it runs even when the local copy already exists.
            FileMetadata file = (FileMetadata) this.apiClient.files().getMetadata(String.format("/video/%s.mp4", new Object[]{videoId}));
            String dirPath = this.context.getFilesDir().getAbsolutePath() + "/video";
            String filePath = dirPath + "/" + videoId;
            new File(dirPath).mkdirs();
            File videoFile = new File(filePath);
            if (!videoFile.exists()) {
                try (OutputStream outputStream = new FileOutputStream(videoFile)) {
                    this.apiClient.files().download(file.getPathLower(), file.getRev()).download(outputStream);
                } catch (DbxException | IOException e) {
                    // A part-written file would pass the exists() check above as a finished download.
                    videoFile.delete();
                    // Rethrown to the outer catch, which stores it for onPostExecute.
                    throw e;
                }
            }
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            mediaScanIntent.setData(Uri.fromFile(videoFile));
            this.context.sendBroadcast(mediaScanIntent);
            return videoFile;
        } catch (DbxException | IOException e) {
            this.error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(File result) {
        super.onPostExecute(result);
        if (this.error != null) {
            this.listener.onError(this.error);
        } else {
            // Reached only when no error was stored, in which case doInBackground returned the
            // file.
            this.listener.onSuccess(result);
        }
    }
}
