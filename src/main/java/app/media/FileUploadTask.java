package app.media;

import cloud.CloudException;
import files.ScoreEvent;
import files.WriteMode;
import remote.CloudClient;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUploadTask extends AsyncTask<String, Void, ScoreEvent> {
    private final CloudClient apiClient;
    private Exception error;
    private final UploadListener listener;

    public interface UploadListener {
        void onError(Exception exc);

        void onSuccess(ScoreEvent file);
    }

    public FileUploadTask(Context context, CloudClient apiClient2, UploadListener listener2) {
        this.apiClient = apiClient2;
        this.listener = listener2;
    }

    @Override
    protected ScoreEvent doInBackground(String... args) {
        String filePath = args[0];
        File localFile = new File(filePath);
        String directory = args[1];
        String name = args[2];
        try {
            try (InputStream item = new FileInputStream(localFile)) {
                return this.apiClient.files().upload(String.format("/%s/%s", new Object[]{directory, name})).withMode(WriteMode.DEFAULT).finish(item);
            }
        } catch (CloudException | IOException e) {
            this.error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(ScoreEvent result) {
        super.onPostExecute(result);
        if (this.error != null) {
            this.listener.onError(this.error);
        } else if (result != null) {
            this.listener.onSuccess(result);
        } else {
            this.listener.onError(null);
        }
    }
}
