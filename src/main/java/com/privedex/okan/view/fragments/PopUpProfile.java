/*
 * Shows a user's profile as a popup: stars, jades, avatar, name and six progress pies for
 * vocabulary and games in three languages. The user to show is put in a static field by
 * newInstance, and onViewCreated loads the local session row; the two nested dialogs read both, so
 * they only work after a profile view has been created. The name and avatar views are static too,
 * so the nested dialogs can update the popup behind them directly. The host activity is bound as
 * the listener in onAttach and is told of log-out requests and of every dismissal.
 */
package com.privedex.okan.view.fragments;

import static app.locale.Language.ENGLISH;
import static app.locale.Language.KAQCHIKEL;
import static app.locale.Language.QANJOBAL;
import static app.locale.Language.RUSSIAN;
import static app.locale.Language.SPANISH;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.privedex.okan.R;

import app.model.UserProfile;
import app.progress.DeviceUtils;
import app.repository.FirestoreSync;
import app.repository.UserLocal;
import app.storage.MediaDownloader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.HashMap;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

import mvp.BaseFragment;
import mvp.FragmentPresenter;
import widget.ContentView;

public class PopUpProfile extends BaseFragment {
    /**
     * TAG is used as the log tag, as the analytics screen class and as the fragment tag under
     * which the unlock popup is shown.
     */
    public static final String TAG = PopUpProfile.class.getSimpleName();
    /**
     * Overwritten by the avatar dialog with the chosen name, which is then stored as the profile
     * photo.
     */
    private static String avatarName = "florencio";
    private static boolean logOutOnClose = false;
    @BindView(R.id.achievements)
    AutofitTextView achievements;
    @BindView(R.id.star_achieved)
    AutofitTextView starAchieved;
    @BindView(R.id.jades_achieved)
    AutofitTextView jadesAchieved;
    /**
     * Static so the nested name dialog can write the new name into it; it is reassigned each time
     * a profile view is created, so it refers to the most recent one.
     */
    public static AutofitTextView nameView;
    @BindView(R.id.qanjobal)
    AutofitTextView qanjobal;
    @BindView(R.id.kachikel)
    AutofitTextView kachikel;
    @BindView(R.id.russian)
    AutofitTextView russian;
    @BindView(R.id.game_qanjobal_pie)
    CircleProgress gameQanjobalPie;
    @BindView(R.id.vocabulary_qanjobal_pie)
    CircleProgress vocabularyQanjobalPie;
    @BindView(R.id.game_kachikel_pie)
    CircleProgress gameKachikelPie;
    @BindView(R.id.vocabulary_kachikel_pie)
    CircleProgress vocabularyKachikelPie;
    @BindView(R.id.game_russian_pie)
    CircleProgress gameRussianPie;
    @BindView(R.id.vocabulary_russian_pie)
    CircleProgress vocabularyRussianPie;
    @BindView(R.id.game_qanjobal_title)
    AutofitTextView gameQanjobalTitle;
    @BindView(R.id.vocabulary_qanjobal_title)
    AutofitTextView vocabularyQanjobalTitle;
    @BindView(R.id.game_kachikel_title)
    AutofitTextView gameKachikelTitle;
    @BindView(R.id.vocabulary_kachikel_title)
    AutofitTextView vocabularyKachikelTitle;
    @BindView(R.id.game_russian_title)
    AutofitTextView gameRussianTitle;
    @BindView(R.id.vocabulary_russian_title)
    AutofitTextView vocabularyRussianTitle;
    @BindView(R.id.star)
    RelativeLayout buttonStars;
    @BindView(R.id.jade)
    RelativeLayout buttonJades;
    @BindView(R.id.edit)
    RelativeLayout buttonEdit;
    @BindView(R.id.button_analytics)
    ImageView buttonAnalytics;
    @BindView(R.id.button_log_out)
    RelativeLayout buttonLogOut;
    @BindView(R.id.button_log_out_text)
    AutofitTextView buttonLogOutText;
    /**
     * Static for the same reason as nameView: the avatar dialog sets its image directly.
     */
    public static CircularImageView avatarView;
    /**
     * Set in onAttach from the host activity; every method that calls through it assumes the
     * fragment is attached.
     */
    private PopUpProfileListener listener;
    /**
     * Set by newInstance and shared by all instances and both nested dialogs, so the last
     * newInstance call decides which profile they all see.
     */
    private static UserProfile currentUser;
    /**
     * The local user row, loaded in onViewCreated; both dialogs read its name and language, so
     * they must not be opened before a profile view exists.
     */
    private static UserLocal session;

    /**
     * Only the title goes into the arguments bundle; the user is kept in the static field, so it
     * is not part of what the arguments restore when the fragment is recreated.
     */
    public static PopUpProfile newInstance(String title, UserProfile user) {
        PopUpProfile frag = new PopUpProfile();
        Bundle args = new Bundle();
        currentUser = user;
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Logs a Firebase screen_view event with a fixed screen name and this class's simple name as
     * screen class; it is called from onResume, so it fires on every resume rather than once per
     * popup.
     */
    private void trackScreenView() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "PROFILE");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);
        getAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     * Reports a log-out to the host with the flag forced to true; the field string is the same one
     * sent when the popup closes.
     */
    private void requestLogOut() {
        listener.onProfileChanged("Nombre", true);
    }

    /**
     * Sends the same field string as requestLogOut, so the host can tell a plain close from a
     * log-out only by the boolean.
     */
    private void notifyProfileClosed() {
        listener.onProfileChanged("Nombre", logOutOnClose);
    }

    private void openAnalytics() {
        listener.showAnalytics();
    }

    /**
     * The name editor works on the static session and currentUser rather than on values passed to
     * it.
     */
    private void onEditNameClick(View v) {
        DialogFragment editName = new EditNameDialog();
        editName.show(getParentFragmentManager(), "Name");
    }

    private static void onStarsClick(View v) {
    }

    /**
     * Opens the unlock popup for the profile currently held in the static field, under this
     * class's tag.
     */
    private void onJadesClick(View v) {
        PopUpUnlock dialog = PopUpUnlock.newInstance("Unlock", currentUser);
        if (!dialog.isAdded()) dialog.show(getParentFragmentManager(), TAG);
    }

    private void onAnalyticsClick(View v) {
        openAnalytics();
    }


    /**
     * Reachable only for the signed-in user's own profile, because onViewCreated attaches this
     * handler inside the uid check.
     */
    private void onAvatarClick(View v) {
        DialogFragment dialog = new AvatarDialog();
        dialog.show(getParentFragmentManager(), "Avatar");
    }

    /**
     * Asks the host activity to log out: it wipes the local account and returns to login.
     */
    private void onLogOutClick(View v) {
        requestLogOut();
    }

    private void onCloseLeftClick(View v) {
        dismiss();
    }

    private void onCloseRightClick(View v) {
        dismiss();
    }

    /**
     * Sends only the keys present in the map, keyed to the given local user; the avatar dialog
     * instead hands the whole profile object to FirestoreSync.saveUserData.
     */
    private static void pushUserFields(UserLocal user, Map<String, Object> newRemoteUser) {
        FirestoreSync.updateUserFields(user, newRemoteUser);
    }

    /**
     * Dialog that edits the signed-in user's name through the enclosing class's static session,
     * currentUser and nameView.
     */
    public static class EditNameDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            // Not cancelable by back press or an outside touch, so the dialog closes only through
            // its two buttons.
            builder.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View dialogView = inflater.inflate(R.layout.popup_profile_input_dialog_box, null);
            builder.setView(dialogView);

            Button sendButton = dialogView.findViewById(R.id.button_send);
            Button cancelButton = dialogView.findViewById(R.id.button_cancel);
            TextView title = dialogView.findViewById(R.id.title);
            EditText userNameInput = dialogView.findViewById(R.id.user_name);

            userNameInput.setFocusableInTouchMode(true);
            userNameInput.requestFocus();
            // Input is capped at 22 characters, and the hint shows the current local name.
            userNameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
            userNameInput.setHint(session.getName());

            // Spanish, English and Russian each get their own strings; any other session language
            // keeps the texts from the layout.
            if (session.getLanguage() == SPANISH.ordinal()) {
                title.setText(R.string.pref_user_name);
                sendButton.setText(R.string.settings_update_es);
                cancelButton.setText(R.string.settings_send_answer_cancel_es);
            } else if (session.getLanguage() == ENGLISH.ordinal()) {
                title.setText(R.string.pref_user_name_en);
                sendButton.setText(R.string.settings_update_en);
                cancelButton.setText(R.string.settings_send_answer_cancel_en);
            } else if (session.getLanguage() == RUSSIAN.ordinal()) {
                title.setText(R.string.pref_user_name_ru);
                sendButton.setText(R.string.settings_send_answer_ru);
                cancelButton.setText(R.string.settings_send_answer_cancel_ru);
            }

            // Send saves and then closes, cancel only closes; both paths end in dismiss.
            sendButton.setOnClickListener(v -> saveUserName(userNameInput, v));
            cancelButton.setOnClickListener(v -> cancelNameEdit(v));
            return builder.create();
        }


        /**
         * An empty entry, or one equal to the current name ignoring case (such as the current name
         * typed all in lower case), is only logged and nothing is saved; the dialog is dismissed
         * on both paths.
         */
        private void saveUserName(EditText userNameInput, View v) {
            String userName = userNameInput.getText().toString();
            if (userName.isEmpty() || userName.equalsIgnoreCase(session.getName())) {
                Log.e(TAG, "err User name NULL");
            } else {
                // The order is: local row first, then the visible label, then the remote copy.
                // Only the "name" key is sent, so other remote fields are left as they are.
                // The profile object that the avatar dialog saves whole gets the new name too.
                session.setName(userName);
                currentUser.setName(userName);
                // Writes the whole session row back through the user DAO once its name has
                // changed.
                database.getUserDao().update(session);
                nameView.setText(userName);
                Map<String, Object> newRemoteUser = new HashMap<>();
                newRemoteUser.put("name", userName);
                pushUserFields(session, newRemoteUser);
            }
            dismiss();
        }


        private void cancelNameEdit(View v) {
            dismiss();
        }

    }

    /**
     * Picker with six avatar tiles; each choice updates the static avatar view, stores the choice
     * on the shared profile, saves it and closes.
     */
    public static class AvatarDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            builder.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View dialogView = inflater.inflate(R.layout.popup_sign_in_choose_avatar, null);
            builder.setView(dialogView);
            // Only Spanish and English replace the title; other languages keep the layout's title.
            if (session.getLanguage() == SPANISH.ordinal()) {
                TextView title = dialogView.findViewById(R.id.title);
                title.setText(R.string.sign_in_change_avatar_es);
            } else if (session.getLanguage() == ENGLISH.ordinal()) {
                TextView title = dialogView.findViewById(R.id.title);
                title.setText(R.string.sign_in_change_avatar_en);
            }

            // Each tile has its own handler; the six handlers differ only in the avatar name and
            // the drawable they use.
            dialogView.findViewById(R.id.avatar_a).setOnClickListener(v -> chooseAvatarA(dialogView, v));
            dialogView.findViewById(R.id.avatar_b).setOnClickListener(v -> chooseAvatarB(dialogView, v));
            dialogView.findViewById(R.id.avatar_c).setOnClickListener(v -> chooseAvatarC(dialogView, v));
            dialogView.findViewById(R.id.avatar_d).setOnClickListener(v -> chooseAvatarD(dialogView, v));
            dialogView.findViewById(R.id.avatar_e).setOnClickListener(v -> chooseAvatarE(dialogView, v));
            dialogView.findViewById(R.id.avatar_f).setOnClickListener(v -> chooseAvatarF(dialogView, v));
            return builder.create();
        }

        /**
         * The avatar name, not a resource id, becomes the profile photo, and that photo value is
         * what onViewCreated passes to MediaDownloader.loadImage the next time a profile opens.
         */
        private void chooseAvatarA(View dialogView, View v) {
            avatarName = "okan_avatar_a";
            final String avatarImageSource = Integer.toString(R.drawable.okan_avatar_a);
            int res = getResources().getIdentifier(avatarImageSource, "drawable", dialogView.getContext().getPackageName());
            // Goes through the static avatar view, so it changes the image in the profile popup
            // that sits behind this dialog.
            PopUpProfile.avatarView.setImageResource(res);
            currentUser.setPhoto(avatarName);
            FirestoreSync.saveUserData(currentUser);
            dismiss();
        }

        private void chooseAvatarB(View dialogView, View v) {
            avatarName = "okan_avatar_b";
            final String avatarImageSource = Integer.toString(R.drawable.okan_avatar_b);
            int res = getResources().getIdentifier(avatarImageSource, "drawable", dialogView.getContext().getPackageName());
            PopUpProfile.avatarView.setImageResource(res);
            currentUser.setPhoto(avatarName);
            FirestoreSync.saveUserData(currentUser);
            dismiss();
        }

        private void chooseAvatarC(View dialogView, View v) {
            avatarName = "okan_avatar_c";
            final String avatarImageSource = Integer.toString(R.drawable.okan_avatar_c);
            int res = getResources().getIdentifier(avatarImageSource, "drawable", dialogView.getContext().getPackageName());
            PopUpProfile.avatarView.setImageResource(res);
            currentUser.setPhoto(avatarName);
            FirestoreSync.saveUserData(currentUser);
            dismiss();
        }

        private void chooseAvatarD(View dialogView, View v) {
            avatarName = "okan_avatar_d";
            final String avatarImageSource = Integer.toString(R.drawable.okan_avatar_d);
            int res = getResources().getIdentifier(avatarImageSource, "drawable", dialogView.getContext().getPackageName());
            PopUpProfile.avatarView.setImageResource(res);
            currentUser.setPhoto(avatarName);
            FirestoreSync.saveUserData(currentUser);
            dismiss();
        }

        private void chooseAvatarE(View dialogView, View v) {
            avatarName = "okan_avatar_e";
            final String avatarImageSource = Integer.toString(R.drawable.okan_avatar_e);
            int res = getResources().getIdentifier(avatarImageSource, "drawable", dialogView.getContext().getPackageName());
            PopUpProfile.avatarView.setImageResource(res);
            currentUser.setPhoto(avatarName);
            FirestoreSync.saveUserData(currentUser);
            dismiss();
        }

        private void chooseAvatarF(View dialogView, View v) {
            avatarName = "okan_avatar_f";
            final String avatarImageSource = Integer.toString(R.drawable.okan_avatar_f);
            int res = getResources().getIdentifier(avatarImageSource, "drawable", dialogView.getContext().getPackageName());
            PopUpProfile.avatarView.setImageResource(res);
            currentUser.setPhoto(avatarName);
            FirestoreSync.saveUserData(currentUser);
            dismiss();
        }
    }

    /**
     * The host activity implements this to react to a changed profile or a log-out, and to open
     * analytics.
     */
    public interface PopUpProfileListener {
        /**
         * logOut tells the host whether to log out; this class passes true only from the log-out
         * button.
         */
        void onProfileChanged(String field, boolean logOut);

        void showAnalytics();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restored after the process ended, or opened before the profile arrived: no user to show.
        if (currentUser == null) { dismissAllowingStateLoss(); return; }
        // Binding happens after the null check, so a popup dismissed for lack of a user never
        // binds its views.
        ButterKnife.bind(this, view);

        avatarView = view.findViewById(R.id.avatar_profile);
        nameView = view.findViewById(R.id.name);
        // Loaded synchronously from the user DAO; the uid check below, the labels and both dialogs
        // all depend on it.
        session = database.getUserDao().getUser();

        // The counts become text by concatenation with an empty string.
        starAchieved.setText("" + (currentUser.getStars()));
        jadesAchieved.setText("" + (currentUser.getJades()));
        MediaDownloader.loadImage(currentUser.getPhoto(), avatarView, view.getContext());
        nameView.setText(currentUser.getName());
        // The edit button gets its handler for every profile but is made visible only inside the
        // uid check below.
        buttonEdit.setOnClickListener(this::onEditNameClick);
        buttonStars.setOnClickListener(PopUpProfile::onStarsClick);
        buttonJades.setOnClickListener(this::onJadesClick);
        // Only profiles with the role flag set get a visible analytics button; its handler is
        // attached either way.
        if (currentUser.isRole()) buttonAnalytics.setVisibility(View.VISIBLE);
        buttonAnalytics.setOnClickListener(this::onAnalyticsClick);
        // Only the signed-in user may edit their own profile
        if (currentUser.getUid().equalsIgnoreCase(session.getUid())) {
            // The avatar and log-out handlers are attached only in this branch, so on another
            // user's profile tapping them does nothing.
            avatarView.setOnClickListener(this::onAvatarClick);
            buttonLogOut.setOnClickListener(this::onLogOutClick);
            buttonEdit.setVisibility(View.VISIBLE);
            buttonLogOut.setVisibility(View.VISIBLE);
            buttonLogOutText.setVisibility(View.VISIBLE);
        }

        // Each value is the number of entries in one list for one language, as counted by
        // DeviceUtils.countForLanguage; languages are compared by enum ordinal throughout.
        float vocabularyQ = (float) DeviceUtils.countForLanguage(currentUser.getVocabularies(), QANJOBAL.ordinal()) + 0f;
        float vocabularyK = (float) DeviceUtils.countForLanguage(currentUser.getVocabularies(), KAQCHIKEL.ordinal()) + 0f;
        float vocabularyR = (float) DeviceUtils.countForLanguage(currentUser.getVocabularies(), RUSSIAN.ordinal()) + 0f;
        float gameMemoriesQ = (float) DeviceUtils.countForLanguage(currentUser.getGameMemories(), QANJOBAL.ordinal()) + 0f;
        float gameMemoriesK = (float) DeviceUtils.countForLanguage(currentUser.getGameMemories(), KAQCHIKEL.ordinal()) + 0f;
        float gameMemoriesR = (float) DeviceUtils.countForLanguage(currentUser.getGameMemories(), RUSSIAN.ordinal()) + 0f;
        float gameSelectionsQ = (float) DeviceUtils.countForLanguage(currentUser.getGameSelections(), QANJOBAL.ordinal()) + 0f;
        float gameSelectionsK = (float) DeviceUtils.countForLanguage(currentUser.getGameSelections(), KAQCHIKEL.ordinal()) + 0f;
        float gameSelectionsR = (float) DeviceUtils.countForLanguage(currentUser.getGameSelections(), RUSSIAN.ordinal()) + 0f;

        // Vocabulary is a percentage of 24 entries, games a percentage of 12 memory-plus-selection
        // entries; for example 7 Qanjobal vocabulary entries give 7 / 24 * 100 = 29.17. Nothing
        // here caps the result, so 30 entries would give 125.
        float vocabularyQanjobal = vocabularyQ / 24f * 100f;
        float vocabularyKachikel = vocabularyK / 24f * 100f;
        float vocabularyRussian = vocabularyR / 24f * 100f;
        float gameQanjobal = (gameMemoriesQ + gameSelectionsQ) / 12f * 100f;
        float gameKachikel = (gameMemoriesK + gameSelectionsK) / 12f * 100f;
        float gameRussian = (gameMemoriesR + gameSelectionsR) / 12f * 100f;
        // The int cast truncates: 29.17 becomes 29 and 16.67 becomes 16.
        int vocabularyQanjobalProgress = (int) (vocabularyQanjobal);
        int gameQanjobalProgress = (int) gameQanjobal;
        int vocabularyKachikelProgress = (int) (vocabularyKachikel);
        int gameKachikelProgress = (int) gameKachikel;
        int vocabularyRussianProgress = (int) (vocabularyRussian);
        int gameRussianProgress = (int) gameRussian;
        // Small percentages are shown as an empty pie
        if (gameQanjobalProgress <= 17) {
            gameQanjobalProgress = 0;
        }
        // With the 5 cut-off a single vocabulary entry (1 / 24 gives 4) is zeroed, while two
        // entries give 8 and are shown.
        if (vocabularyQanjobalProgress <= 5) {
            vocabularyQanjobalProgress = 0;
        }
        if (gameKachikelProgress <= 17) {
            gameKachikelProgress = 0;
        }
        if (vocabularyKachikelProgress <= 5) {
            vocabularyKachikelProgress = 0;
        }
        if (gameRussianProgress <= 17) {
            gameRussianProgress = 0;
        }
        if (vocabularyRussianProgress <= 5) {
            vocabularyRussianProgress = 0;
        }

        // These print the raw Kaqchikel vocabulary count and the Qanjobal game counts, then the
        // Kaqchikel percentages as floats before truncation and cut-off, all at error level.
        Log.e(TAG, "vocabularyKaqchikelProgress: " + vocabularyK);
        Log.e(TAG, "getGameMemoriesQ: " + gameMemoriesQ);
        Log.e(TAG, "getGameSelectionsQ: " + gameSelectionsQ);
        Log.e(TAG, "vocabularyK: " + vocabularyKachikel);
        Log.e(TAG, "gameK: " + gameKachikel);

        // Each pie animates from 0 to its final value over 2500 ms on a decelerating curve;
        // ObjectAnimator drives the pie through its setProgress setter, and all six start together
        // when the view is created.
        ObjectAnimator animation = ObjectAnimator.ofInt(vocabularyQanjobalPie, "progress", 0, vocabularyQanjobalProgress);
        animation.setDuration(2500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();

        ObjectAnimator animation2 = ObjectAnimator.ofInt(gameQanjobalPie, "progress", 0, gameQanjobalProgress);
        animation2.setDuration(2500);
        animation2.setInterpolator(new DecelerateInterpolator());
        animation2.start();

        ObjectAnimator animation3 = ObjectAnimator.ofInt(vocabularyKachikelPie, "progress", 0, vocabularyKachikelProgress);
        animation3.setDuration(2500);
        animation3.setInterpolator(new DecelerateInterpolator());
        animation3.start();

        ObjectAnimator animation4 = ObjectAnimator.ofInt(gameKachikelPie, "progress", 0, gameKachikelProgress);
        animation4.setDuration(2500);
        animation4.setInterpolator(new DecelerateInterpolator());
        animation4.start();

        ObjectAnimator animation5 = ObjectAnimator.ofInt(vocabularyRussianPie, "progress", 0, vocabularyRussianProgress);
        animation5.setDuration(2500);
        animation5.setInterpolator(new DecelerateInterpolator());
        animation5.start();

        ObjectAnimator animation6 = ObjectAnimator.ofInt(gameRussianPie, "progress", 0, gameRussianProgress);
        animation6.setDuration(2500);
        animation6.setInterpolator(new DecelerateInterpolator());
        animation6.start();

        // Only Spanish and English set these labels; any other session language keeps the layout's
        // texts.
        if (session.getLanguage() == SPANISH.ordinal()) {
            buttonLogOutText.setText(R.string.action_logout_es);
            achievements.setText(R.string.profile_achievements_es);
            vocabularyQanjobalTitle.setText(R.string.vocabulary_es);
            gameQanjobalTitle.setText(R.string.game_es);
            vocabularyKachikelTitle.setText(R.string.vocabulary_es);
            gameKachikelTitle.setText(R.string.game_es);
            vocabularyRussianTitle.setText(R.string.vocabulary_es);
            gameRussianTitle.setText(R.string.game_es);
            qanjobal.setText(R.string.language_qanjobal_es);
            kachikel.setText(R.string.language_kaqchikel_es);
            russian.setText(R.string.language_russian_es);
        } else if (session.getLanguage() == ENGLISH.ordinal()) {
            buttonLogOutText.setText(R.string.action_logout_en);
            achievements.setText(R.string.profile_achievements_en);
            vocabularyQanjobalTitle.setText(R.string.vocabulary_en);
            gameQanjobalTitle.setText(R.string.game_en);
            vocabularyKachikelTitle.setText(R.string.vocabulary_en);
            gameKachikelTitle.setText(R.string.game_en);
            vocabularyRussianTitle.setText(R.string.vocabulary_en);
            gameRussianTitle.setText(R.string.game_en);
            qanjobal.setText(R.string.language_qanjobal_en);
            kachikel.setText(R.string.language_kaqchikel_en);
            russian.setText(R.string.language_russian_en);
        }

        // Both close icons dismiss the popup, which reaches the host through onDismiss.
        view.findViewById(R.id.close_left).setOnClickListener(this::onCloseLeftClick);
        view.findViewById(R.id.close_right).setOnClickListener(this::onCloseRightClick);
    }

    @Override
    protected FragmentPresenter createPresenter(Context context) {
        // Builds the presenter from the fragment's current root view and its activity.
        return new ContentView(getView(), requireActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener; otherwise attaching fails at once
            // with a ClassCastException naming the activity, not later on the first callback.
            listener = (PopUpProfileListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement PopUpProfileListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When DeviceUtils.useImmersiveMode is true, sticky immersive mode hides both the
        // navigation and status bars; otherwise only the fullscreen flags are set and navigation
        // stays visible.
        int result = DeviceUtils.useImmersiveMode() ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        requireActivity().getWindow().getDecorView().setSystemUiVisibility(result);
        return inflater.inflate(R.layout.popup_profile, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The host refreshes the shown name; logOutOnClose is false in this class.
        notifyProfileClosed();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreenView();
    }

}
