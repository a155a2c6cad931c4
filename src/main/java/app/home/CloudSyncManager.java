package app.home;

import android.content.Context;

import callbacks.TickListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.novoda.merlin.Merlin;
import com.privedex.okanengine.database.AppDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.Card;
import app.storage.MediaDownloader;

/**
 * The sync step: once connected, brings the server's modules, words and the user's profile into
 * Firestore's local cache, which the later screens read with Source.CACHE. Progress goes to the
 * listener; at the end it opens the hub (createUpdater(true)), without a user the login screen
 * (createUpdater(false)), and offline the lost-connection screen (onShow). Once the data is read it
 * starts the downloads of the module and word pictures, the words' audio in the learned language
 * (when any is missing) and the videos that Home and Help play from <filesDir>/video/.
 */
public class CloudSyncManager {

    // The home background video and the help pages' videos.
    private static final String[] VIDEOS = {"video_maya", "okan_video_1", "okan_video_2", "okan_video_3",
            "okan_video_4", "okan_video_5", "okan_video_6"};

    private final Context context;
    private final TickListener listener;
    private boolean started;

    public CloudSyncManager(Context context, TickListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void setup(Merlin merlin) {
        merlin.registerConnectable(this::sync);
        merlin.registerDisconnectable(listener::onShow);
    }

    private void sync() {
        if (started) {
            return;
        }
        started = true;
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            listener.createUpdater(false);
            return;
        }
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        Task<?>[] reads = {
                firestore.collection("users").document(user.getUid()).get(Source.SERVER),
                firestore.collection("modules").get(Source.SERVER),
                firestore.collection("words").get(Source.SERVER)};
        for (int i = 0; i < reads.length; i++) {
            int progress = (i + 1) * 100 / reads.length;
            reads[i].addOnCompleteListener(task -> listener.onProgress(progress));
        }
        Tasks.whenAllComplete(reads).addOnCompleteListener(task -> onRead(reads[1], reads[2]));
    }

    private void onRead(Task<?> modulesRead, Task<?> wordsRead) {
        int learning = AppDatabase.getInstance(context).getUserDao().getUser().getLearning();
        List<Card> modules = toCards(modulesRead);
        List<Card> words = toCards(wordsRead);
        int missingAudio = 0;
        for (Card word : words) {
            missingAudio += MediaDownloader.checkAudioMissing(word, learning, context);
        }
        MediaDownloader.downloadAll(modules, learning, context, false);
        MediaDownloader.downloadAll(words, learning, context, missingAudio > 0);
        downloadVideos();
        listener.createUpdater(true);
    }

    private static List<Card> toCards(Task<?> read) {
        List<Card> cards = new ArrayList<>();
        if (read.isSuccessful()) {
            for (com.google.firebase.firestore.DocumentSnapshot document : (QuerySnapshot) read.getResult()) {
                cards.add(document.toObject(Card.class));
            }
        }
        return cards;
    }

    private void downloadVideos() {
        File folder = new File(context.getFilesDir(), "video");
        folder.mkdirs();
        StorageReference videos = FirebaseStorage.getInstance().getReference().child("video");
        for (String name : VIDEOS) {
            File video = new File(MediaDownloader.getVideoPath(name, context));
            if (!video.exists()) {
                videos.child(name + ".mp4").getFile(video);
            }
        }
    }
}
