/*
 * Uploads a local file to Dropbox on an AsyncTask background thread and reports the outcome to an
 * UploadListener on the main thread. The arguments are local path, remote folder and remote name,
 * so "/tmp/a.png", "photos", "a.png" uploads to "/photos/a.png".
 */
package app.media;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.WriteMode;
import com.dropbox.core.v2.DbxClientV2;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUploadTask extends AsyncTask<String, Void, FileMetadata> {
    private final DbxClientV2 apiClient;
    private Exception error;
    private final UploadListener listener;

    public interface UploadListener {
        void onError(Exception exc);

        void onSuccess(FileMetadata file);
    }

    public FileUploadTask(Context context, DbxClientV2 apiClient, UploadListener listener) {
        this.apiClient = apiClient;
        this.listener = listener;
    }

    @Override
    protected FileMetadata doInBackground(String... args) {
        String filePath = args[0];
        File localFile = new File(filePath);
        String directory = args[1];
        String name = args[2];
        try {
            try (InputStream item = new FileInputStream(localFile)) {
                // OVERWRITE replaces any file already at that remote path; try-with-resources
                // closes the stream whether or not the upload succeeds.
                return this.apiClient.files().uploadBuilder(String.format("/%s/%s", new Object[]{directory, name})).withMode(WriteMode.OVERWRITE).uploadAndFinish(item);
            }
        } catch (DbxException | IOException e) {
            // Kept in a field because onPostExecute, on the main thread, is what calls the
            // listener.
            this.error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(FileMetadata result) {
        super.onPostExecute(result);
        if (this.error != null) {
            this.listener.onError(this.error);
        } else if (result != null) {
            this.listener.onSuccess(result);
        } else {
            // Reached when no exception was caught but the upload returned null; the listener then
            // gets onError with a null exception.
            this.listener.onError(null);
        }
    }
}
