/*
 * Fetches card audio and images from Firebase Storage into the app's private files directory, then
 * plays or shows the local copy. Each method checks for an existing local file first, so a file is
 * only fetched when it is missing. Remote audio lives at audio/<language code>/<name>.mp3 and is
 * stored locally under filesDir/audio<language code>. Images go from images/<name>.png to
 * filesDir/images. Downloads are asynchronous: a method returns at once, and playback, display or
 * logging happens later in the success or failure listener.
 */
package app.storage;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.List;

import app.model.Card;
import app.progress.DeviceUtils;
import app.progress.Feedback;
import app.resources.Drawables;

public class MediaDownloader {
    /**
     * Single tag for every log line in this class, all written at error level.
     */
    private static String logTag = "c";

    /**
     * Plays the cached file directly if it exists. Otherwise it downloads the file and plays it
     * from the success listener. A null or empty name only logs.
     */
    public static void downloadAudio(String audio, int lang, Context context){
        if(audio != null && !audio.isEmpty()) {
            FirebaseStorage storage = FirebaseStorage.getInstance();

            StorageReference storageRef = storage.getReference();
            // For a name of hello and a language code of en, the remote path is
            // audio/en/hello.mp3.
            StorageReference mp3Ref = storageRef.child("audio/"+ DeviceUtils.getLanguageCode(lang) + "/" + audio + ".mp3");
            // There is no slash between audio and the language code, so the local folder is named
            // like audioen. checkAudioMissing and downloadAudioInBackground build the same path,
            // so all three agree on where a file lives.
            String savePath = context.getFilesDir().getAbsolutePath() + "/audio"+ DeviceUtils.getLanguageCode(lang);

            final File localFile = new File(savePath + '/' + audio + ".mp3");
            // Same string as localFile's path, kept as a String for the failure log.
            final String path = savePath + '/' + audio + ".mp3";
            if(localFile.exists()){

                Feedback.playAudio(context, Uri.parse(localFile.getAbsolutePath()));
            }else{
                mp3Ref.getFile(localFile).addOnSuccessListener(taskSnapshot -> onAudioDownloaded(localFile, context, taskSnapshot)).addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.e(logTag, path);
                            }
                        }
                );
            }

        }
        else{
            Log.e(logTag, "Err downloading audio: " + audio);
        }

    }
    /**
     * Only builds filesDir/video/<name>.mp4. It neither checks that the file exists nor downloads
     * it.
     */
    public static String getVideoPath(String audio, Context context){
        String savePath = context.getFilesDir().getAbsolutePath() + "/video";
        final String path = savePath + '/' + audio + ".mp4";
        File localFile = new File(path);
        return localFile.getPath();
    }
    // Returns 1 when the card's audio file is not stored locally, otherwise 0
    public static int checkAudioMissing(Card card, int lang, Context context){
        // A null card counts as not missing. The int result lets callers sum over cards to count
        // missing files.
        if (card != null) {
            // The file name comes from the card's localized audio entry. Java string concatenation
            // turns a null name into null.mp3.
            String audio = DeviceUtils.getLocalizedAudio(card.getAudios(), lang);
            String savePath = context.getFilesDir().getAbsolutePath() + "/audio"+DeviceUtils.getLanguageCode(lang);
            final File localFile = new File(savePath + '/' + audio + ".mp3");
            if (!localFile.exists()) {
                return 1;
            }
        }
        return 0;
    }

    private static void onAudioDownloaded(File localFile, Context context, FileDownloadTask.TaskSnapshot taskSnapshot){
        // The listener checks again that the file is present before handing it to
        // Feedback.playAudio.
        if (localFile.exists()) {
            Feedback.playAudio(context, Uri.parse(localFile.getAbsolutePath()));
        }

    }
    private static void logAudioDownloaded(File localFile, FileDownloadTask.TaskSnapshot taskSnapshot){
        if (localFile.exists()) {
            // A successful background download is recorded at error level, like every other
            // message here.
            Log.e(logTag, "Download onSuccess (mp3): " + localFile.getAbsolutePath());
        }
    }

    /**
     * Same lookup and download as downloadAudio, but nothing is played. An existing file is left
     * untouched, and a new one is only logged.
     */
    private static void downloadAudioInBackground(String audio, int lang, Context context){
        if(audio != null && !audio.isEmpty()) {
            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageRef = storage.getReference();
            StorageReference mp3Ref = storageRef.child("audio/"+ DeviceUtils.getLanguageCode(lang) + "/" + audio + ".mp3");
            String savePath = context.getFilesDir().getAbsolutePath() + "/audio"+ DeviceUtils.getLanguageCode(lang);
            final File localFile = new File(savePath + '/' + audio + ".mp3");
            final String path = savePath + '/' + audio + ".mp3";
            if(!localFile.exists()){
                mp3Ref.getFile(localFile).addOnSuccessListener(taskSnapshot -> logAudioDownloaded(localFile, taskSnapshot)).addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.e(logTag, path);
                            }
                        }
                );
            }
        }
        else{
            Log.e(logTag, "Err downloading audio: " + audio);
        }

    }

    /**
     * Prefetches an image without showing it. Only the empty string is screened, so the name must
     * be non-null, or isEmpty throws.
     */
    public static void downloadImage(String image, Context context){
        if(!image.isEmpty()) {
            FirebaseStorage storage = FirebaseStorage.getInstance();

// Create a storage reference from our app
            StorageReference storageRef = storage.getReference();
            // For a name of cat, the remote path is images/cat.png, saved as
            // filesDir/images/cat.png.
            StorageReference imageRef = storageRef.child("images/" + image + ".png");
            String savePath = context.getFilesDir().getAbsolutePath() + "/images";

            final File localFile = new File(savePath + '/' + image + ".png");
            if(!localFile.exists()){
                imageRef.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                // Local temp file has been created
                                if (localFile.exists()) {
                                    Log.e(logTag, "Download onSuccess (png): " + image);
                                }
                            }
                        }).addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.e(logTag, "Err downloading " + localFile.getAbsolutePath());
                            }
                        });
            }
        }
        else{
            Log.e(logTag, "Err downloading img" );
        }
    }

    /**
     * Sets the cached image immediately if it exists. Otherwise it downloads the image and sets it
     * from the success listener. An empty name or a failed download shows Drawables.imageLoadError
     * instead. The ImageView is captured by the listeners and updated whenever the download
     * completes.
     */
    public static void loadImage(String image, ImageView img, Context context){
        if(!image.isEmpty()) {
            FirebaseStorage storage = FirebaseStorage.getInstance();

// Create a storage reference from our app
            StorageReference storageRef = storage.getReference();
            StorageReference imageRef = storageRef.child("images/" + image + ".png");
            String savePath = context.getFilesDir().getAbsolutePath() + "/images";

            final File localFile = new File(savePath + '/' + image + ".png");
            if(localFile.exists()){
                img.setImageURI(Uri.fromFile(localFile));
            }
            else{
                imageRef.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                // Local temp file has been created
                                if (localFile.exists()) {
                                    img.setImageURI(Uri.fromFile(localFile));

                                }
                            }
                        }).addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.e(logTag, "Err loading " + localFile.getAbsolutePath());
                                // Failure still gives the view a visible placeholder instead of
                                // leaving it blank or stale.
                                img.setImageDrawable(context.getResources().getDrawable(Drawables.imageLoadError));
                            }
                        });
            }
        }
        else{
            Log.e(logTag, "Err loading img" );
            img.setImageDrawable(context.getResources().getDrawable(Drawables.imageLoadError));
        }
    }

    /**
     * Prefetches every card's image and, when audio is true, its localized audio. It returns
     * before any download finishes. Each card's image name must be non-null because downloadImage
     * calls isEmpty on it.
     */
    public static void downloadAll(List<Card> cardList, int lang, Context context, boolean audio){
        for(Card c : cardList){
            if(audio){
                String a = DeviceUtils.getLocalizedAudio(c.getAudios(), lang);
                downloadAudioInBackground(a, lang, context);
            }
            String i = c.getImage();
            downloadImage(i, context);
        }

    }
}
