/*
 * Reconciles the signed-in learner's cloud profile with on-device progress and writes the result
 * to Firestore. syncAll runs six merges in which the higher count wins: a lower local value is
 * raised through ExerciseProgress, LessonProgress or the Room user row, while a lower cloud value
 * is raised only on the in-memory UserProfile. syncAll then stamps lastSeen, saves the whole
 * profile under the current uid, and stores it in ProfileHolder, so ProfileHolder.initialize must
 * run before syncAll or updateLearning.
 */
package app.repository;

import android.content.Context;
import android.util.Log;

import app.model.UserProfile;
import app.progress.DeviceUtils;
import app.progress.ExerciseProgress;
import app.progress.LessonProgress;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.privedex.okanengine.database.AppDatabase;

import java.util.Calendar;
import java.util.Map;

public class FirestoreSync {

    private static final String TAG = "h";

    /**
     * Enables Realtime Database disk persistence as a side effect, which Firebase accepts only
     * before any other use of that database instance. Returns Firestore settings with persistence
     * on and an unlimited cache (-1), which the caller still has to apply.
     */
    public static FirebaseFirestoreSettings firestoreSettings() {

        FirebaseFirestoreSettings firestoreSettings;
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        firestoreSettings = new FirebaseFirestoreSettings.Builder()
                .setCacheSizeBytes(-1L)
                .setPersistenceEnabled(true)
                .build();

        return firestoreSettings;
    }

    //++++++ SYNCHRONIZATION ++++++

    private static void onSetUserDataSuccess(Void aVoid) {
        Log.e(TAG, "onSuccess setUserData");
    }

    private static void onSetUserDataError(Exception e) {
        Log.e(TAG, "err setUserData", e);
    }

    /**
     * Overwrites the whole users document for the current uid with the profile; with no signed-in
     * user, getUid throws a NullPointerException. Results are only logged.
     */
    public static void saveUserData(UserProfile profile) {

        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        FirebaseFirestore.getInstance().collection("users")
                .document(firebaseUser.getUid()).set(profile)
                .addOnSuccessListener(FirestoreSync::onSetUserDataSuccess)
                .addOnFailureListener(FirestoreSync::onSetUserDataError);
    }

    /**
     * Changes the held profile object in place, so every holder of that reference sees the new
     * value, then uploads the full profile.
     */
    public static void updateLearning(FirebaseFirestore db, String learning) {

        UserProfile profile = ProfileHolder.getInstance().getProfile();
        profile.setLearning(learning);

        ProfileHolder.getInstance().setProfile(profile);

        saveUserData(profile);
    }

    private static void onUserUpdateSuccess(Void aVoid) {
        Log.e(TAG, "User document update successful!");
    }

    private static void onUserUpdateError(Exception e) {
        Log.e(TAG, "Error updating User document", e);
    }

    /**
     * Sends only the given keys; unlike set, a Firestore update fails when the document does not
     * exist yet, and that failure is only logged.
     */
    public static void updateUserFields(UserLocal user, Map<String, Object> data) {

        FirebaseFirestore.getInstance().collection("users")
                .document(user.getUid()).update(data)
                .addOnSuccessListener(FirestoreSync::onUserUpdateSuccess)
                .addOnFailureListener(FirestoreSync::onUserUpdateError);
    }

    /**
     * Local progress is 1 plus each of levels 1 to 6 whose sub-level 0 is unlocked, and that
     * sub-level's star is forced to 3, so local ranges from 1 to 7. Example: local 2 and cloud 4
     * unlock levels 1 to 4 with sub-levels 0 to 6 at three stars, except level 4 sub-level 6 at
     * zero; local 5 and cloud 3 write 5 into the cloud map.
     */
    private static void syncGameMemories(UserProfile cloudProfile, UserLocal localProfile, Context context) {

        int local = 1;

        for (int idx = 1; idx <= 6; idx++) {

            if (ExerciseProgress.isMemoryUnlocked(idx, 0, localProfile.getLearning(), localProfile.getUid(), context)) {

                ExerciseProgress.saveMemoryStar(idx, 0, 3, localProfile.getLearning(), localProfile.getUid(), context);
                local++;
            }
        }

        int cloud = DeviceUtils.countForLanguage(cloudProfile.getGameMemories(), localProfile.getLearning());

        // A cloud count above 6 leaves local progress untouched.
        if (local < cloud && cloud <= 6) {
            for (int idx = 1; idx <= cloud; idx++) {
                for (int sub = 0; sub <= 6; sub++) {
                    ExerciseProgress.unlockMemory(idx, sub, localProfile.getLearning(), localProfile.getUid(), context);
                    ExerciseProgress.saveMemoryStar(idx, sub, (sub == 6 && idx == cloud) ? 0 : 3, localProfile.getLearning(), localProfile.getUid(), context);
                }
            }
        }

        // A local count of 7, reached when all six levels are unlocked, is not pushed to the
        // cloud.
        if (local > cloud && local <= 6) {
            cloudProfile.setGameMemories(DeviceUtils.updateCount(cloudProfile.getGameMemories(), localProfile.getLearning(), local, false));
        }

        Log.e(TAG, "GAME memory: " + local);
        Log.e(TAG, "GAME gameMemory: " + cloud);
    }

    /**
     * Same merge as the memory game, but each level has sub-levels 0 to 4, so sub-level 4 of the
     * last cloud level is the one left at zero stars.
     */
    private static void syncGameSelections(UserProfile cloudProfile, UserLocal localProfile, Context context) {

        int local = 1;

        for (int idx = 1; idx <= 6; idx++) {

            if (ExerciseProgress.isSelectionUnlocked(idx, 0, localProfile.getLearning(), localProfile.getUid(), context)) {

                ExerciseProgress.saveSelectionStar(idx, 0, 3, localProfile.getLearning(), localProfile.getUid(), context);
                local++;
            }
        }

        int cloud = DeviceUtils.countForLanguage(cloudProfile.getGameSelections(), localProfile.getLearning());

        if (local < cloud && cloud <= 6) {
            for (int idx = 1; idx <= cloud; idx++) {
                for (int sub = 0; sub <= 4; sub++) {
                    ExerciseProgress.unlockSelection(idx, sub, localProfile.getLearning(), localProfile.getUid(), context);
                    ExerciseProgress.saveSelectionStar(idx, sub, (sub == 4 && idx == cloud) ? 0 : 3, localProfile.getLearning(), localProfile.getUid(), context);
                }
            }
        }

        if (local > cloud && local <= 6) {
            cloudProfile.setGameSelections(DeviceUtils.updateCount(cloudProfile.getGameSelections(), localProfile.getLearning(), local, false));
        }

        Log.e(TAG, "GAME selection: " + local);
        Log.e(TAG, "GAME gameSelection: " + cloud);
    }

    /**
     * Same merge as the memory game, with sub-levels 0 to 6.
     */
    private static void syncGameWritings(UserProfile cloudProfile, UserLocal localProfile, Context context) {

        int local = 1;

        for (int idx = 1; idx <= 6; idx++) {

            if (ExerciseProgress.isWritingUnlocked(idx, 0, localProfile.getLearning(), localProfile.getUid(), context)) {

                ExerciseProgress.saveWritingStar(idx, 0, 3, localProfile.getLearning(), localProfile.getUid(), context);
                local++;
            }
        }

        int cloud = DeviceUtils.countForLanguage(cloudProfile.getGameWritings(), localProfile.getLearning());

        if (local < cloud && cloud <= 6) {
            for (int idx = 1; idx <= cloud; idx++) {
                for (int sub = 0; sub <= 6; sub++) {
                    ExerciseProgress.unlockWriting(idx, sub, localProfile.getLearning(), localProfile.getUid(), context);
                    ExerciseProgress.saveWritingStar(idx, sub, (sub == 6 && idx == cloud) ? 0 : 3, localProfile.getLearning(), localProfile.getUid(), context);
                }
            }
        }

        if (local > cloud && local <= 6) {
            cloudProfile.setGameWritings(DeviceUtils.updateCount(cloudProfile.getGameWritings(), localProfile.getLearning(), local, false));
        }

        Log.e(TAG, "GAME writing: " + local);
        Log.e(TAG, "GAME gameWriting: " + cloud);
    }

    /**
     * Compares the Room user row, re-read here instead of the passed object, with the cloud total.
     * Example: local 40 and cloud 55 write 55 to Room, local 55 and cloud 40 change only the
     * in-memory cloud profile, and equal values change nothing.
     */
    private static void syncJades(UserProfile cloudProfile, UserLocal localProfile, AppDatabase database) {

        UserLocal userLocal = database.getUserDao().getUser();

        int localPoint = userLocal.getJades();
        int cloudPoint = cloudProfile.getJades();

        Log.e(TAG, "### JADE LOCAL: " + localPoint);
        Log.e(TAG, "### JADE CLOUD: " + cloudPoint);

        if (localPoint < cloudPoint) {
            userLocal.setJades(cloudPoint);
            database.getUserDao().update(userLocal);
        } else if (localPoint > cloudPoint) {
            cloudProfile.setJades(localPoint);
        }
    }

    /**
     * Order matters: vocabularies, stars and jades each re-read the Room user row, so each update
     * sees the previous one's write. Every cloud-side change must also happen before the single
     * save below.
     */
    public static void syncAll(UserProfile profile, UserLocal userLocal, Context context, AppDatabase database) {
        syncGameMemories(profile, userLocal, context);
        syncGameSelections(profile, userLocal, context);
        syncGameWritings(profile, userLocal, context);
        syncVocabularies(profile, userLocal, context, database);
        syncStars(profile, userLocal, database);
        syncJades(profile, userLocal, database);

        profile.setLastSeen(Calendar.getInstance().getTime());
        saveUserData(profile);

        // The holder gets the merged profile even though the asynchronous save may still fail.
        ProfileHolder.getInstance().setProfile(profile);
    }

    /**
     * Same higher-wins merge as syncJades, applied to the star total.
     */
    private static void syncStars(UserProfile cloudProfile, UserLocal localProfile, AppDatabase database) {

        UserLocal userLocal = database.getUserDao().getUser();

        int localPoint = userLocal.getStars();
        int cloudPoint = cloudProfile.getStars();

        Log.e(TAG, "### STAR LOCAL: " + localPoint);
        Log.e(TAG, "### STAR CLOUD: " + cloudPoint);

        if (localPoint < cloudPoint) {
            userLocal.setStars(cloudPoint);
            database.getUserDao().update(userLocal);
        } else if (localPoint > cloudPoint) {
            cloudProfile.setStars(localPoint);
        }
    }

    /**
     * The cloud count comes from the per-language map and the local count from the passed user's
     * progress, while writes go to a freshly read Room row.
     */
    private static void syncVocabularies(UserProfile cloudProfile, UserLocal localProfile, Context context, AppDatabase database) {

        int _new = DeviceUtils.countForLanguage(cloudProfile.getVocabularies(), localProfile.getLearning());
        int actual = localProfile.getProgress();

        Log.e(TAG, "PROGRESS new: " + _new);
        Log.e(TAG, "PROGRESS actual: " + actual);

        // Cloud values above 24 are not applied locally.
        if (actual < _new && _new <= 24) {
            LessonProgress.saveProgress(context, _new, localProfile.getLearning(), localProfile.getUid());
            UserLocal userLocal = database.getUserDao().getUser();
            userLocal.setProgress(_new);
            database.getUserDao().update(userLocal);

            // Rewrites lesson stars 0 through _new: earlier lessons get 3, and lesson _new gets 2,
            // or 3 when _new is 24. Example: _new 5 gives lessons 0 to 4 three stars and lesson 5
            // two.
            for (int idx = 0; idx <= _new; idx++) {
                if (_new == 0)
                    LessonProgress.saveStars(context, idx, 0, localProfile.getLearning(), localProfile.getUid());
                else
                    LessonProgress.saveStars(context, idx, (idx >= _new && 24 != _new) ? ((idx == _new) ? 2 : 3) : 3, localProfile.getLearning(), localProfile.getUid());
            }
        }
        if (actual > _new && actual <= 24) {
            cloudProfile.setVocabularies(DeviceUtils.updateCount(cloudProfile.getVocabularies(), localProfile.getLearning(), actual, true));
        }
    }
}
