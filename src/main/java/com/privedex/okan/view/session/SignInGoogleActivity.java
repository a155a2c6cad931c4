/*
 * Runs a two-page sign-up for a user already signed in to Firebase. The form page checks name, age
 * and gender. The finish page takes a community, a terms tick and an avatar, then the profile is
 * written to Firestore and the local database and the app moves on to SyncActivity. The nested
 * fragments and dialogs are static, so they reach the activity through static fields: choices land
 * in language, isMale, community and avatar, and requests set pending flags. A Timer polls those
 * flags every 100 ms and runs the matching action on the UI thread. onCreate must call initViews,
 * initFragments and setupNavigation in that order, since navigation needs both the views and the
 * fragments.
 */
package com.privedex.okan.view.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.privedex.okan.R;
import com.privedex.okan.adapter.FragmentListPagerAdapter;
import com.privedex.okan.view.activity.SyncActivity;
import com.privedex.okan.view.fragments.PopUpWebView;
import com.privedex.okanengine.database.AppDatabase;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import app.repository.FirestoreSync;
import app.repository.NotificationState;
import app.repository.UserLocal;
import app.locale.Language;
import app.model.UserProfile;
import app.progress.DeviceUtils;

import com.google.android.gms.tasks.Task;

/**
 * Paging is driven by code: the bottom bar is hidden, and every move sets the bar and the pager to
 * the same index.
 */
public class SignInGoogleActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Used as the log tag and as the SCREEN_CLASS value in logScreenView.
     */
    private static final String TAG = "SignInGoogleActivity";

    //firebase auth object
    private static FirebaseAuth auth;
    /**
     * Given its settings in onCreate and passed to saveUserAndRegister when the profile is saved.
     */
    private FirebaseFirestore firestore;

    /**
     * Ordinal of the Language enum, read from the local user in initViews before any page binds.
     * Screens compare it with SPANISH or ENGLISH to pick string resources; otherwise they keep
     * English or the layout's own text.
     */
    private static int language;
    /**
     * Stays false until GenderDialog records index 0. It picks which avatar of a pair
     * setRandomAvatar shows, and it is saved as the profile's gender.
     */
    private static boolean isMale;
    /**
     * Empty until CommunityDialog stores a key. onFinishClick refuses to go on while it is empty,
     * and registerUser passes it on as the profile's learning value.
     */
    private static String community = "";
    /**
     * Set by GenderDialog; in this code it is read only for a debug print.
     */
    private static String gender = "";
    /**
     * Overwritten by setRandomAvatar when the finish page binds its views, which happens before
     * its finish button can be pressed. The value here ends up as the profile photo.
     */
    private static String avatar = "jordan";

    /**
     * registerUser reads the name and age fields from this fragment.
     */
    private SignInFormFragment signInFormFragment;
    /**
     * Static so that setRandomAvatar and AvatarDialog, both static contexts, can reach its
     * userImage.
     */
    private static SignInFinishFragment signInFinishFragment;

    /**
     * Static so that the static back and next handlers in the fragments can change page.
     */
    private static AHBottomNavigationViewPager viewPager;
    private static AHBottomNavigation bottomNavigation;

    /**
     * Framework DialogFragment instances, created once in initFragments and shown again on each
     * request by PendingActionsTask.
     */
    private DialogFragment communityDialog;
    private DialogFragment genderDialog;
    /**
     * Static so that CommunityDialog can update the local user table.
     */
    private static AppDatabase database;

    /**
     * Request flags set by static click and dialog handlers, then read and cleared by
     * PendingActionsTask. Because they are static, a flag left set outlives this activity
     * instance.
     */
    private static boolean pendingGenderDialog = false;
    private static boolean pendingCommunityDialog = false;
    /**
     * Set by onFinishClick; the task turns it into registerUser.
     */
    private static boolean pendingSignUp = false;

    /**
     * Set together with pendingExit when the form's cancel is confirmed; the task signs out before
     * it exits.
     */
    private static boolean pendingSignOut = false;
    private static boolean pendingExit = false;

    /**
     * Set to null in onDestroy; both logging calls check for null first.
     */
    private static FirebaseAnalytics analytics;
    /**
     * Created in initViews, replaced in each onStart, and cancelled in onStop and onDestroy.
     */
    Timer timer;

    /**
     * Called by PendingActionsTask after the finish button is pressed. With a current Firebase
     * user it saves the profile. With no user it shows a failure toast, signs out and returns to
     * LogInActivity 5000 ms later.
     */
    private void registerUser() {

        // name and age from the form
        String name = signInFormFragment.nameEdit.getText().toString();
        // The form's Next handler checked this text as a whole number from 3 to 90 before it
        // showed the finish page.
        int age = Integer.parseInt(signInFormFragment.ageEdit.getText().toString());

        // Any language other than Spanish gives "en".
        String lang = "en";
        if (language == Language.SPANISH.ordinal()) lang = "es";
        // Set before sendEmailVerification runs in saveUserAndRegister, so the verification email
        // uses this language.
        auth.setLanguageCode(lang);
        FirebaseUser user = auth.getCurrentUser();

        if (user == null) {
            DeviceUtils.showToast(this, language == Language.SPANISH.ordinal() ? getString(R.string.action_singin_fail_es) : getString(R.string.action_singin_fail_en));
            signOut();
            // The login screen opens 5000 ms later, and openLogIn finishes this activity at that
            // point.
            new Handler(Looper.getMainLooper()).postDelayed((this::openLogIn), 5000);
        } else {
            Log.d(TAG, "createUserWithEmail:success");
            // The chosen community is passed on as the profile's learning value.
            saveUserAndRegister(firestore, user, name, age, user.getEmail(), community);
        }
    }

    /**
     * The two page fragments must exist before setupNavigation adds them to the adapter.
     */
    private void initFragments() {

        communityDialog = new CommunityDialog();
        genderDialog = new GenderDialog();
        signInFormFragment = new SignInFormFragment();
        signInFinishFragment = new SignInFinishFragment();
    }

    private void setupNavigation() {

        // The bar is configured but hidden. Pages change through setCurrentItem calls in the
        // handlers.
        bottomNavigation.setBehaviorTranslationEnabled(false);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_HIDE);
        bottomNavigation.setColored(true);
        bottomNavigation.setNotificationBackgroundColor(Color.parseColor("#F63D2B"));
        bottomNavigation.hideBottomNavigation();

        // onTabSelected accepts the selection and does nothing more.
        bottomNavigation.setOnTabSelectedListener(SignInGoogleActivity::onTabSelected);
        bottomNavigation.setOnNavigationPositionListener(SignInGoogleActivity::logNavigationPosition);
        // A limit of 2 keeps both pages' views alive while the form shows. The finish page's
        // userImage and community button therefore stay bound, which setRandomAvatar and
        // CommunityDialog rely on.
        viewPager.setOffscreenPageLimit(2);

        {
            // The order of addFragment fixes the indexes used across the file: page 0 is the form
            // and page 1 is the finish page.
            FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
            adapter.addFragment(signInFormFragment);
            adapter.addFragment(signInFinishFragment);

            viewPager.setAdapter(adapter);
        }
        // The bar and the pager go to page 1 and then back to page 0, so the screen ends on the
        // form.
        bottomNavigation.setCurrentItem(1);
        viewPager.setCurrentItem(1, false);

        bottomNavigation.setCurrentItem(0);
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Returning true accepts the tab change.
     */
    private static boolean onTabSelected(int position, boolean wasSelected) {
        return true;
    }

    /**
     * Precondition: context must be an Activity, or the cast throws ClassCastException. The
     * keyboard is hidden only when the focused view is an EditText. The token comes from the given
     * editText's window, which for both form fields is the activity window.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        Activity activity = (Activity) context;

        if (activity.getCurrentFocus() != null && activity.getCurrentFocus() instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Starts LogInActivity, then finishes this activity so it is not left behind it.
     */
    private void openLogIn() {
        startActivity(new Intent(this, LogInActivity.class));
        finish();
    }

    /**
     * androidx dialog opened from the finish page. It cannot be cancelled, so it closes when one
     * of the six avatars is tapped. Each tap stores the avatar's name in avatar, which is saved as
     * the profile photo, and shows the matching drawable on the finish page.
     */
    public static class AvatarDialog extends androidx.fragment.app.DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            builder.setCancelable(false);

            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View content = inflater.inflate(R.layout.popup_sign_in_choose_avatar, null);

            builder.setView(content);

            // A language that is neither Spanish nor English keeps the layout's title text.
            if (language == Language.SPANISH.ordinal())
                ((TextView) content.findViewById(R.id.title)).setText(R.string.sign_in_change_avatar_es);
            else if (language == Language.ENGLISH.ordinal())
                ((TextView) content.findViewById(R.id.title)).setText(R.string.sign_in_change_avatar_en);

            // The drawable id goes through getIdentifier as its decimal text, with type drawable
            // and this package, and the id that comes back is set on userImage.
            content.findViewById(R.id.avatar_a).setOnClickListener(view -> {
                avatar = "okan_avatar_a";
                signInFinishFragment.userImage.setImageResource(
                        getResources().getIdentifier(Integer.toString(R.drawable.okan_avatar_a), "drawable", content.getContext().getPackageName()));
                dismiss();
            });
            content.findViewById(R.id.avatar_b).setOnClickListener(view -> {
                avatar = "okan_avatar_b";
                signInFinishFragment.userImage.setImageResource(
                        getResources().getIdentifier(Integer.toString(R.drawable.okan_avatar_b), "drawable", content.getContext().getPackageName()));
                dismiss();
            });
            content.findViewById(R.id.avatar_c).setOnClickListener(view -> {
                avatar = "okan_avatar_c";
                signInFinishFragment.userImage.setImageResource(
                        getResources().getIdentifier(Integer.toString(R.drawable.okan_avatar_c), "drawable", content.getContext().getPackageName()));
                dismiss();
            });
            content.findViewById(R.id.avatar_d).setOnClickListener(view -> {
                avatar = "okan_avatar_d";
                signInFinishFragment.userImage.setImageResource(
                        getResources().getIdentifier(Integer.toString(R.drawable.okan_avatar_d), "drawable", content.getContext().getPackageName()));
                dismiss();
            });
            content.findViewById(R.id.avatar_e).setOnClickListener(view -> {
                avatar = "okan_avatar_e";
                signInFinishFragment.userImage.setImageResource(
                        getResources().getIdentifier(Integer.toString(R.drawable.okan_avatar_e), "drawable", content.getContext().getPackageName()));
                dismiss();
            });
            content.findViewById(R.id.avatar_f).setOnClickListener(view -> {
                avatar = "okan_avatar_f";
                signInFinishFragment.userImage.setImageResource(
                        getResources().getIdentifier(Integer.toString(R.drawable.okan_avatar_f), "drawable", content.getContext().getPackageName()));
                dismiss();
            });

            return builder.create();
        }

    }

    /**
     * Page 1. It collects the community, the terms consent and the avatar, and asks the activity
     * to register through pendingSignUp.
     */
    public static class SignInFinishFragment extends Fragment {

        private Button communityButton;
        private Button finishButton;
        private Button cancelButton;

        public CheckBox termsCheckBox;
        private CircularImageView userImage;
        private TextView warnEmailText;

        private TextView titleText;
        private TextView titleCommunityText;
        private TextView conditionsText;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View v = inflater.inflate(R.layout.fragment_user_signin_c, container, false);
            int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            // The navigation-hiding and sticky immersive flags are added only when DeviceUtils.useImmersiveMode()
            // is true. Fullscreen is always set.
            if (DeviceUtils.useImmersiveMode()) {
                uiOption |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                uiOption |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                uiOption |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            requireActivity().getWindow().getDecorView().setSystemUiVisibility(uiOption);

            bindViews(v);
            return v;
        }

        private void bindViews(View v) {

            communityButton = (Button) v.findViewById(R.id.signin_community_button);
            finishButton = (Button) v.findViewById(R.id.login_button_finish);
            cancelButton = (Button) v.findViewById(R.id.login_button_cancel);
            warnEmailText = (TextView) v.findViewById(R.id.text_warn_email);

            titleText = (TextView) v.findViewById(R.id.signin_title_c);
            userImage = (CircularImageView) v.findViewById(R.id.user_image);

            termsCheckBox = (CheckBox) v.findViewById(R.id.checkBoxTerms);
            conditionsText = (TextView) v.findViewById(R.id.text_conditions);
            titleCommunityText = (TextView) v.findViewById(R.id.title_c_community);

            // Only Spanish replaces texts here; other languages keep the layout's text.
            if (language == Language.SPANISH.ordinal()) {

                titleText.setText(R.string.action_singin_choose_lang_es);

                cancelButton.setText(R.string.action_singin_back_es);
                warnEmailText.setText(R.string.login_text_mandatory_es);
                communityButton.setText(R.string.detaril_user_community_es);
                finishButton.setText(R.string.action_singin_finish_es);

                titleCommunityText.setText(R.string.settings_language);

                conditionsText.setText(R.string.action_singin_text_conditions_es);

            }

            conditionsText.setOnClickListener(this::onTermsClick);

            // Runs after userImage is bound, since setRandomAvatar draws into it; it also replaces
            // the default avatar name.
            setRandomAvatar(v.getContext());
            userImage.setOnClickListener(this::onAvatarClick);

            finishButton.setOnClickListener(this::onFinishClick);
            cancelButton.setOnClickListener(SignInFinishFragment::onBackClick);
            communityButton.setOnClickListener(SignInFinishFragment::onCommunityClick);

        }

        /**
         * Opens the terms page in a PopUpWebView under the parent fragment manager.
         */
        private void onTermsClick(View v) {
            PopUpWebView.newInstance("Información legal",
                    Uri.parse("https://legal-pages.example/terms/privacy.html").toString())
                    .show(getParentFragmentManager(), PopUpWebView.TAG);
        }

        /**
         * Shows AvatarDialog on top of the finish page.
         */
        private void onAvatarClick(View v){

            AvatarDialog avatatDialog = new AvatarDialog();
            avatatDialog.show(getParentFragmentManager(), "Avatar");}

        /**
         * Needs both a community and the terms tick. On success the button is disabled for 5000
         * ms, so repeated taps cannot set the flag again in that time, and the task calls
         * registerUser within about 100 ms. Otherwise the mandatory warning shows for 3000 ms.
         */
        private void onFinishClick(View v) {

            if (!TextUtils.isEmpty(community) && termsCheckBox.isChecked()) {

                finishButton.setEnabled(false);
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed((this::enableFinish), 5000);
                pendingSignUp = true;
            } else {
                warnEmailText.setVisibility(View.VISIBLE);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(this::hideEmailWarning, 3000);
                handler.postDelayed(SignInFinishFragment::noOp, 3000);
            }
        }

        private void hideEmailWarning() {
            warnEmailText.setVisibility(View.GONE);
        }

        private static void noOp() {

        }

        private void enableFinish() {
            finishButton.setEnabled(true);
        }

        /**
         * Returns the bar and the pager to the form page.
         */
        private static void onBackClick(View v) {

            bottomNavigation.setCurrentItem(0);
            viewPager.setCurrentItem(0, false);
        }

        /**
         * CommunityDialog appears on the next poll of PendingActionsTask, within about 100 ms.
         */
        private static void onCommunityClick(View v) {
            pendingCommunityDialog = true;
        }

    }

    /**
     * Page 0. It gathers name, age and gender, validates them in onNextClick, and moves to page 1
     * when they pass.
     */
    public static class SignInFormFragment extends Fragment {

        private Button nextButton;
        private Button cancelButton;
        private Button genderButton;

        private TextView warnAgeMandatory;
        private TextView warnAgeInvalid;
        private TextView genderText;
        private TextView warnNameMandatory;
        private TextView warnNameErr;
        private TextView warnGenderMandatory;

        private EditText ageEdit;
        private EditText nameEdit;

        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

            //Inflate the layout for this fragment
            View v = inflater.inflate(R.layout.fragment_user_signin_a, container, false);
            int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (DeviceUtils.useImmersiveMode()) {
                uiOption |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                uiOption |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                uiOption |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            requireActivity().getWindow().getDecorView().setSystemUiVisibility(uiOption);

            bindViews(v);
            return v;
        }

        private void bindViews(View v) {

            ageEdit = (EditText) v.findViewById(R.id.login_text_age);
            genderButton = (Button) v.findViewById(R.id.signin_gender_button);
            nameEdit = (EditText) v.findViewById(R.id.login_text_name);

            nextButton = (Button) v.findViewById(R.id.login_button_next);
            cancelButton = (Button) v.findViewById(R.id.login_button_cancel);

            warnAgeMandatory = (TextView) v.findViewById(R.id.text_warn_age_mandatory);
            warnAgeInvalid = (TextView) v.findViewById(R.id.text_warn_age_invalid);
            warnNameMandatory = (TextView) v.findViewById(R.id.text_warn_name_mandatory);
            warnNameErr = (TextView) v.findViewById(R.id.text_warn_name_err);
            warnGenderMandatory = (TextView) v.findViewById(R.id.text_warn_gender_mandatory);

            genderText = (TextView) v.findViewById(R.id.signin_gender_text);

            // Only Spanish replaces texts here; other languages keep the layout's text.
            if (language == Language.SPANISH.ordinal()) {
                nextButton.setText(R.string.action_singin_next_es);
                cancelButton.setText(R.string.dialog_cancel_es);
                genderButton.setText(R.string.choose_gender_es);

                nameEdit.setHint(R.string.login_fullname_es);
                ageEdit.setHint(R.string.login_age_es);
                warnAgeMandatory.setText(R.string.login_age_mandatory_es);
                warnAgeInvalid.setText(R.string.login_text_err_age_es);
                warnNameMandatory.setText(R.string.login_name_mandatory_es);
                warnNameErr.setText(R.string.login_lenght_text_es);
                warnGenderMandatory.setText(R.string.login_gender_err_es);
                genderText.setText(R.string.signin_user_gender_es);
            }

            // When a Firebase user is signed in, the name field starts with that user's display
            // name.
            FirebaseUser user = auth.getCurrentUser();

            if (user != null) {
                nameEdit.setText(user.getDisplayName());
            }

            genderButton.setOnClickListener(SignInFormFragment::onGenderClick);
            nextButton.setOnClickListener(this::onNextClick);
            cancelButton.setOnClickListener(SignInFormFragment::onCancelClick);
        }

        /**
         * GenderDialog appears on the next poll of PendingActionsTask.
         */
        private static void onGenderClick(View v) {
            pendingGenderDialog = true;
        }

        private void hideAgeWarning() {
            warnAgeMandatory.setVisibility(View.GONE);
        }

        /**
         * Asks the user to confirm leaving, using the context of the clicked view. A yes sets
         * pendingExit and pendingSignOut, which the task turns into a sign-out and a return to
         * LogInActivity.
         */
        private static void onCancelClick(View v) {

            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);

            DialogInterface.OnClickListener onClickListener;

            if (language == Language.SPANISH.ordinal()) {
                builder.setTitle(R.string.dialog_title_cancel_registration_es);
                builder.setMessage(R.string.dialog_title_cancel_question_es);

                onClickListener = SignInFormFragment::onCancelYesEs;

                builder.setPositiveButton(R.string.action_singin_answer_yes_es, onClickListener);
            } else {
                builder.setTitle(R.string.dialog_title_cancel_registration_en);
                builder.setMessage(R.string.dialog_title_cancel_question_en);

                onClickListener = SignInFormFragment::onCancelYesEn;

                builder.setPositiveButton(R.string.action_singin_answer_yes_en, onClickListener);
            }

            // A no dismisses the dialog and changes nothing.
            builder.setNegativeButton(R.string.action_singin_answer_no_en,
                    (dialogInterface, i) -> onCancelNo(dialogInterface, i));

            builder.show();
        }

        private void hideNameWarning() {
            warnNameMandatory.setVisibility(View.GONE);
        }

        private void hideGenderWarning() {
            warnGenderMandatory.setVisibility(View.GONE);
        }

        private void hideAgeInvalidWarning() {
            warnAgeInvalid.setVisibility(View.GONE);
        }

        private void hideNameErrWarning() {
            warnNameErr.setVisibility(View.GONE);
        }

        /**
         * Checks run in two stages. First, age, name and gender are each checked for being empty,
         * each with its own warning for 3000 ms. Only when all three are filled are the age range
         * and the name length checked.
         */
        private void onNextClick(View v) {
            boolean isAgeTextEmpty = TextUtils.isEmpty(ageEdit.getText().toString());
            boolean isUserNameTextEmpty = TextUtils.isEmpty(nameEdit.getText().toString());

            boolean isGenderFieldEmpty = false;
            // Gender counts as chosen only when the button text matches entry 0 or 1 of the gender
            // array for the current language, ignoring case. GenderDialog writes one of those
            // entries to the button; any other text counts as empty.
            String[] gendersArray = getResources().getStringArray((language == Language.SPANISH.ordinal()) ?
                    R.array.genero : R.array.gender);
            if (genderButton.getText().toString().equalsIgnoreCase(gendersArray[0]) ||
                    genderButton.getText().toString().equalsIgnoreCase(gendersArray[1]))
                isGenderFieldEmpty = false;
            else isGenderFieldEmpty = true;

            if (isAgeTextEmpty || isUserNameTextEmpty || isGenderFieldEmpty) {
                if (isAgeTextEmpty) {
                    warnAgeMandatory.setVisibility(View.VISIBLE);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(this::hideAgeWarning, 3000);
                }

                if (isUserNameTextEmpty) {
                    warnNameMandatory.setVisibility(View.VISIBLE);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(this::hideNameWarning, 3000);
                }

                if (isGenderFieldEmpty) {
                    warnGenderMandatory.setVisibility(View.VISIBLE);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(this::hideGenderWarning, 3000);
                }

                Log.e(TAG, "ENTER HERE EMPTY D:");
            } else {
                // Ten digits or more cannot be an age and may not fit an int: such an age is 0.
                int age = ageEdit.length() > 9 ? 0 : Integer.parseInt(ageEdit.getText().toString());
                // Example: 2 and 91 fail, while 3 and 90 pass. A ten-digit entry becomes 0 and
                // fails.
                boolean isAgeValid = (age >= 3 && age <= 90);
                // A 31-character name is too long; 30 characters pass.
                boolean isUserNameTextLong = nameEdit.getText().toString().length() > 30;

                // When both checks pass, older warnings are cleared, the keyboard is hidden, and
                // the bar and the pager move to page 1.
                if (isAgeValid && !isUserNameTextLong) {
                    warnAgeInvalid.setVisibility(View.GONE);
                    warnNameErr.setVisibility(View.GONE);

                    hideKeyboard(v.getContext(), ageEdit);
                    hideKeyboard(v.getContext(), nameEdit);

                    bottomNavigation.setCurrentItem(1);
                    viewPager.setCurrentItem(1, false);
                    Log.e(TAG, "ENTER HERE .-.");
                } else {
                    if (!isAgeValid) {
                        warnAgeInvalid.setVisibility(View.VISIBLE);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(this::hideAgeInvalidWarning, 3000);
                    }
                    if (isUserNameTextLong) {
                        warnNameErr.setVisibility(View.VISIBLE);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(this::hideNameErrWarning, 3000);
                    }
                    Log.e(TAG, "ENTER HERE INVALID :(");
                }
            }
        }

        /**
         * The yes button sets the same two flags in either language. The task handles sign-out
         * before exit in the same run.
         */
        private static void onCancelYesEs(DialogInterface dialog, int i) {
            pendingExit = true;
            pendingSignOut = true;
        }

        private static void onCancelYesEn(DialogInterface dialog, int i) {
            pendingExit = true;
            pendingSignOut = true;
        }

        private static void onCancelNo(DialogInterface dialog, int i) {
        }

    }

    /**
     * Logs each position reported by the bottom bar.
     */
    private static void logNavigationPosition(int position) {
        Log.e(TAG, "BottomNavigation Position: " + position);
    }

    /**
     * Reads the local user to set language before any fragment binds, so every page and dialog
     * uses it. It then starts polling: the first run comes after 100 ms, then one every 100 ms.
     * onStart replaces this timer shortly after.
     */
    private void initViews() {

        database = AppDatabase.getInstance(this);
        // Precondition: a local user must exist, since getLanguage is called on the result
        // directly.
        UserLocal user = database.getUserDao().getUser();
        language = user.getLanguage();

        bottomNavigation = (AHBottomNavigation) findViewById(R.id.bottom_navigation);
        viewPager = (AHBottomNavigationViewPager) findViewById(R.id.view_pager);

        timer = new Timer();
        PendingActionsTask action = new PendingActionsTask();
        timer.schedule(action, 100, 100);
    }

    /**
     * finish only marks the activity to close, so the sign-out and the new activity after it still
     * run.
     */
    private void onExitConfirmedEs(DialogInterface dialog, int i){
        finish();
        signOut();
        startActivity(new Intent(this, LogInActivity.class));
    }

    private void onExitConfirmedEn(DialogInterface dialog, int i){
        finish();
        signOut();
        startActivity(new Intent(this, LogInActivity.class));
    }

    /**
     * Dismisses the back-press dialog and changes nothing.
     */
    private static void onExitCancelled(DialogInterface dialog, int i){
    }

    // Runs the actions flagged by the fragments and dialogs on the UI thread.
    private class PendingActionsTask extends TimerTask {

        /**
         * Runs on the Timer's background thread. The work is posted to the UI thread because it
         * shows dialogs and starts activities.
         */
        @Override
        public void run() {
            runOnUiThread(this::runPendingActions);
        }

        /**
         * Each flag is cleared before its action, so the action runs once even if it throws.
         * Sign-out comes before exit, so a confirmed cancel leaves the user signed out before
         * LogInActivity opens, and sign-up is checked last.
         */
        private void runPendingActions() {

            if (pendingCommunityDialog) {
                pendingCommunityDialog = false;
                try {
                    // show can throw, for example an IllegalStateException after the activity has
                    // saved its state. The catch drops it, and because the flag is already
                    // cleared, the dialog waits for the next tap.
                    communityDialog.show(getFragmentManager(), "Community");
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            if (pendingGenderDialog) {
                pendingGenderDialog = false;

                try {
                    genderDialog.show(getFragmentManager(), "Gender");
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            if (pendingSignOut) {
                pendingSignOut = false;
                signOut();
            }

            if (pendingExit) {
                pendingExit = false;
                finish();
                startActivity(new Intent(SignInGoogleActivity.this, LogInActivity.class));
            }

            if (pendingSignUp) {
                pendingSignUp = false;
                // Reads the form and saves the profile, or signs out when no Firebase user is
                // present.
                registerUser();
            }
        }

    }

    /**
     * Completion listener for the email sent in saveUserAndRegister. The local string shadows the
     * language field and holds "es" or "en" to choose the toast text. On failure the task's
     * exception is also logged.
     */
    private void onVerificationEmailSent(String email, Task task) {
        String language = SignInGoogleActivity.this.language == Language.SPANISH.ordinal() ? "es" : "en";

        if (task.isSuccessful()) {
            Toast.makeText(SignInGoogleActivity.this,
                    (language.equalsIgnoreCase("es") ?
                            "Correo de verificación enviado a " : "Verification email sent to ") + email,
                    Toast.LENGTH_LONG).show();
        } else {
            Log.e(TAG, "sendEmailVerification", task.getException());
            Toast.makeText(SignInGoogleActivity.this,
                    (language.equalsIgnoreCase("es") ?
                            "Error al enviar correo de verificación a " : "Failed to send verification email sent to ")
                            + email,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from each onResume, and skipped once onDestroy has cleared analytics.
     */
    private void logScreenView() {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "SIGN UP WHIT GOOGLE");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);
        if (analytics != null) analytics.logEvent("screen_view", bundle);
    }

    /**
     * Picks a pair at random, a/b or c/d, then takes the first of the pair for female and the
     * second for male. Example: with isMale true and nextBoolean false, avatar becomes
     * okan_avatar_b and drawable okan_avatar_b is shown. The finish page's userImage must be
     * bound.
     */
    private static void setRandomAvatar(Context context) {

        Random random = new Random();

        int avatar_a = R.drawable.okan_avatar_a;
        int avatar_b = R.drawable.okan_avatar_b;
        if (random.nextBoolean()) {
            avatar_a = R.drawable.okan_avatar_c;
            avatar_b = R.drawable.okan_avatar_d;
            avatar = isMale ? "okan_avatar_d" : "okan_avatar_c";
        } else {
            avatar = isMale ? "okan_avatar_b" : "okan_avatar_a";
        }

        signInFinishFragment.userImage.setImageResource(context.getResources()
                .getIdentifier(Integer.toString(isMale ? avatar_b : avatar_a), "drawable", context.getPackageName()));
    }

    /**
     * Builds the remote profile and saves it through FirestoreSync. It then copies uid, name,
     * photo, role, premium and offline into the local user, subscribes to the notification topic,
     * greets the user, sends the verification email, logs sign_up and leaves for SyncActivity. The
     * email result reaches onVerificationEmailSent after goToSync has been called.
     */
    private void saveUserAndRegister(
            FirebaseFirestore firestore,
            FirebaseUser user,
            String name,
            int age,
            String email,
            String learning) {

        UserProfile userData = new UserProfile();

        userData.setRole(false);
        userData.setMail(email);
        userData.setUid(user.getUid());
        userData.setName(name);
        userData.setPhoto(avatar);
        userData.setOnline(false);
        userData.setBanned(false);
        userData.setType(false);
        userData.setAge(age);
        // Registration time as epoch milliseconds, written as decimal text.
        userData.setRegistered(Calendar.getInstance().getTime().getTime() + "");
        userData.setGender(isMale);
        userData.setLearning(learning);
        // The score document path is keyed by the user's uid.
        userData.setScoreReference("/scores/" + user.getUid());
        // The token comes from the local user row.
        userData.setToken(database.getUserDao().getUser().getToken());

        // Each progress string is a 0 followed by 28 ones, each entry with a trailing comma. That
        // makes 29 entries, as in 0,1,1,…,1, and 58 characters.
        String vocabularies = "0,";
        String gameMemories = "0,";
        String gameSelections = "0,";
        String gameWritings = "0,";

        for (int i = 1; i <= 28; i++) {
            vocabularies += "1,";
            gameMemories += "1,";
            gameSelections += "1,";
            gameWritings += "1,";
        }
        userData.setVocabularies(vocabularies);
        userData.setGameMemories(gameMemories);
        userData.setGameSelections(gameSelections);
        userData.setGameWritings(gameWritings);

        FirestoreSync.saveUserData(userData);

        UserLocal userLocal = database.getUserDao().getUser();

        userLocal.setPhoto(avatar);
        userLocal.setName(name);
        userLocal.setUid(userData.getUid());
        userLocal.setRole(userData.isRole());
        userLocal.setTester(false);
        userLocal.setBadge(false);
        userLocal.setPremium(userData.isPremium());
        userLocal.setOffline(userData.isOffline());
        // The learning code is derived from the community key passed in.
        userLocal.setLearning(DeviceUtils.getLearningCode(learning));
        database.getUserDao().update(userLocal);

        // Matches the unsubscribe in signOut.
        FirebaseMessaging.getInstance().subscribeToTopic(NotificationState.notificationTopic);

        if (language == Language.SPANISH.ordinal())
            DeviceUtils.showToast(getApplicationContext(), "BIENVENIDO: " + name);
        else
            DeviceUtils.showToast(getApplicationContext(), "WELCOME: " + name);
        user.sendEmailVerification()
                .addOnCompleteListener(task -> onVerificationEmailSent(email, task));
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, "SIGN_UP_GOOGLE");
        if (analytics != null) analytics.logEvent("sign_up", bundle);
        goToSync();
    }

    /**
     * Finishes this activity and starts SyncActivity, ending the sign-up flow.
     */
    private void goToSync() {
        finish();
        startActivity(new Intent(SignInGoogleActivity.this, SyncActivity.class));
    }

    /**
     * Signs out of Firebase and the Google client and leaves the notification topic. Any exception
     * is swallowed, so callers carry on.
     */
    public void signOut() {
        try {
            // Firebase and Google sign out
            FirebaseAuth.getInstance().signOut();
            Context context = getApplicationContext();
            // The client is built with the default sign-in options.
            GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
            FirebaseMessaging.getInstance().unsubscribeFromTopic(NotificationState.notificationTopic);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Framework dialog listing communities from an array chosen by language. A pick relabels the
     * finish page's community button, stores a fixed key in community, and writes the matching
     * learning code to the local user.
     */
    public static class CommunityDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);

            DialogInterface.OnClickListener onClickListener;
            int resId;

            if (language == Language.SPANISH.ordinal()) {
                builder.setTitle(R.string.detaril_user_community_es);
                resId = R.array.maya_idioma;
                onClickListener = CommunityDialog.this::onCommunitySelectedEs;
            } else {
                builder.setTitle(R.string.detaril_user_community_en);
                resId = R.array.maya_lang;
                onClickListener = CommunityDialog.this::onCommunitySelectedEn;
            }

            builder.setItems(resId, onClickListener);

            return builder.create();
        }

        private void onCommunitySelectedEs(DialogInterface dialog, int which) {

            // The button is looked up in the activity, so the finish page's view must be attached;
            // the offscreen limit set in setupNavigation keeps it attached.
            Button userCommunityTv = (Button) getActivity().findViewById(R.id.signin_community_button);
            String[] data = getResources().getStringArray(R.array.maya_idioma);
            userCommunityTv.setText(data[which]);

            String language;
            // Index 0 and index 1 map to the first two keys; any other index maps to the third
            // literal. The key is stored rather than the shown label, so both languages store the
            // same value.
            if (which == 0) language = "kaqchikel" ;
            else if (which == 1) language = "qanjobal";
            else language = "russian";

            community = language;

            // Also sets showInformation on the local user before saving it.
            UserLocal user = database.getUserDao().getUser();
            user.setShowInformation(true);
            user.setLearning(DeviceUtils.getLearningCode(community));
            database.getUserDao().update(user);

            System.out.println("### COMUNITY: " + community);
        }

        /**
         * Same as onCommunitySelectedEs except that the label comes from the English array.
         */
        private void onCommunitySelectedEn(DialogInterface dialog, int which) {

            Button userCommunityTv = (Button) getActivity().findViewById(R.id.signin_community_button);
            String[] data = getResources().getStringArray(R.array.maya_lang);
            userCommunityTv.setText(data[which]);

            String language;
            if (which == 0) language = "kaqchikel" ;
            else if (which == 1) language = "qanjobal";
            else language = "russian";

            community = language;

            UserLocal user = database.getUserDao().getUser();
            user.setShowInformation(true);
            user.setLearning(DeviceUtils.getLearningCode(community));
            database.getUserDao().update(user);

            System.out.println("### COMUNITY: " + community);
        }

    }

    /**
     * Framework dialog listing the gender array for the current language. A pick puts the chosen
     * entry on the form's gender button, which onNextClick then accepts, sets isMale, and draws a
     * new random avatar.
     */
    public static class GenderDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);

            DialogInterface.OnClickListener onClickListener;
            int resId;

            if (language == Language.SPANISH.ordinal()) {
                builder.setTitle(R.string.signin_user_gender_es);
                resId = R.array.genero;
                // The builder is captured so the handler can pass its context to setRandomAvatar.
                onClickListener = (dialog, which) -> onGenderSelectedEs(builder, dialog, which);
            } else {
                builder.setTitle(R.string.signin_user_gender_en);
                resId = R.array.gender;
                onClickListener = (dialog, which) -> onGenderSelectedEn(builder, dialog, which);
            }

            builder.setItems(resId, onClickListener);
            return builder.create();
        }

        private void onGenderSelectedEs(AlertDialog.Builder builder, DialogInterface dialog, int which) {
            Button genderButton = (Button) getActivity().findViewById(R.id.signin_gender_button);
            String[] data = getResources().getStringArray(R.array.genero);
            genderButton.setText(data[which]);

            // Index 0 means male; any other index means female.
            if (which == 0) {
                gender = data[0];
                isMale = true;
            } else {
                gender = data[1];
                isMale = false;
            }

            // Draws a new avatar, so changing gender replaces any avatar chosen earlier.
            setRandomAvatar(builder.getContext());

            System.out.println("### GENERO: " + gender);
        }

        /**
         * Same as onGenderSelectedEs except that the labels come from the English array.
         */
        private void onGenderSelectedEn(AlertDialog.Builder builder, DialogInterface dialog, int which) {

            Button genderButton = (Button) getActivity().findViewById(R.id.signin_gender_button);
            String[] data = getResources().getStringArray(R.array.gender);
            genderButton.setText(data[which]);

            if (which == 0) {
                gender = data[0];
                isMale = true;
            } else {
                gender = data[1];
                isMale = false;
            }

            setRandomAvatar(builder.getContext());

            System.out.println("### GENERO: " + gender);
        }

    }

    /**
     * On the form page it asks the user to confirm leaving; on a later page it steps the bar and
     * the pager back one page. A yes goes to onExitConfirmedEs or onExitConfirmedEn.
     */
    @Override
    public void onBackPressed() {
        if (bottomNavigation.getCurrentItem() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);

            DialogInterface.OnClickListener onClickListener;

            if (language == Language.SPANISH.ordinal()) {
                builder.setTitle(R.string.dialog_title_cancel_registration_es);
                builder.setMessage(R.string.dialog_title_cancel_question_es);

                onClickListener = SignInGoogleActivity.this::onExitConfirmedEs;

                builder.setPositiveButton(R.string.action_singin_answer_yes_es, onClickListener);
            } else {
                builder.setTitle(R.string.dialog_title_cancel_registration_en);
                builder.setMessage(R.string.dialog_title_cancel_question_en);

                onClickListener = SignInGoogleActivity.this::onExitConfirmedEn;

                builder.setPositiveButton(R.string.action_singin_answer_yes_en, onClickListener);
            }

            builder.setNegativeButton(R.string.action_singin_answer_no_en,
                    (dialogInterface, i) -> onExitCancelled(dialogInterface, i));

            builder.show();

        } else if (bottomNavigation.getCurrentItem() == 1) {
            bottomNavigation.setCurrentItem(0);
            viewPager.setCurrentItem(0, false);

        } else if (bottomNavigation.getCurrentItem() == 2) {
            bottomNavigation.setCurrentItem(1);
            viewPager.setCurrentItem(1, false);

        } else if (bottomNavigation.getCurrentItem() == 3) {
            bottomNavigation.setCurrentItem(2);
            viewPager.setCurrentItem(2, false);

        }

    }

    /**
     * onWindowFocusChanged(true) is called directly so the fullscreen flags apply before the
     * window first gains focus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);

        onWindowFocusChanged(true);
        analytics = FirebaseAnalytics.getInstance(this);
        auth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();

        try {
            // setFirestoreSettings throws IllegalStateException once the Firestore instance has
            // been used, for example elsewhere in the app; that exception is ignored.
            firestore.setFirestoreSettings(FirestoreSync.firestoreSettings());
        }catch (Exception exception) {
            // ignored
        }

        // initViews must come first, since setupNavigation uses the bar and the pager it finds.
        initViews();
        initFragments();
        setupNavigation();
    }

    /**
     * Clears analytics so later logging is skipped, and stops the polling timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            analytics = null;
            timer.cancel();

        } catch (Exception e) {
            e.toString();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        logScreenView();
    }

    /**
     * Replaces the timer started in initViews, so polling runs while the activity is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {

            // a cancelled timer cannot take new tasks
            timer.cancel();
            timer = new Timer();
            PendingActionsTask action = new PendingActionsTask();
            timer.schedule(action, 100, 100);

        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    /**
     * Stops polling while the activity is stopped. Flags set in the meantime are handled after the
     * next onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {

            timer.cancel();

        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    /**
     * Reapplies the fullscreen flags each time the window regains focus, for example after a
     * dialog closes. Losing focus changes nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (DeviceUtils.useImmersiveMode()) {
                uiOption |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                uiOption |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                uiOption |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            getWindow().getDecorView().setSystemUiVisibility(uiOption);
        }
    }
}
