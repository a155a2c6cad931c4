package app.home;

import android.content.Context;

import callbacks.TickListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.novoda.merlin.Merlin;

/**
 * The sync step: once connected, brings the server's modules, words and the user's profile into
 * Firestore's local cache, which the later screens read with Source.CACHE. Progress goes to the
 * listener; at the end it opens the hub (createUpdater(true)), without a user the login screen
 * (createUpdater(false)), and offline the lost-connection screen (onShow).
 */
public class CloudSyncManager {

    private final TickListener listener;
    private boolean started;

    public CloudSyncManager(Context context, TickListener listener) {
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
        Tasks.whenAllComplete(reads).addOnCompleteListener(task -> listener.createUpdater(true));
    }
}
