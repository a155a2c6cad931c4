/*
 * Runs a three-page email sign-up: a personal-info page (name, age, gender), a credentials page
 * (email, password) and a profile page (community, terms, avatar). The pages sit in a ViewPager
 * whose bottom navigation bar is hidden, so pages change only through the page buttons and the
 * back key. The page fragments and dialogs are static nested classes that write this activity's
 * static fields. A Timer task polls those flags every 100 ms and, on the UI thread, opens the
 * community or gender dialog, returns to LogInActivity, or calls submitSignUp. Submitting creates
 * a Firebase Auth account, saves a UserProfile through FirestoreSync, updates the local
 * AppDatabase user, subscribes to the notification topic, requests a verification email and opens
 * SyncActivity; on failure it signs out and opens LogInActivity five seconds later.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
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
import com.marlonmafra.android.widget.EditTextPassword;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.model.UserProfile;
import app.progress.DeviceUtils;
import app.repository.FirestoreSync;
import app.repository.NotificationState;
import app.repository.UserLocal;
import com.google.android.gms.tasks.Task;

import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragments and dialogs below are static nested classes with no reference to this activity
 * instance, so every value they hand over is a static field: flags, navigation views,
 * profileFragment, community, gender and avatar. Static fields keep their values for the life of
 * the process, and onCreate does not reset comunity, SEXO or isMale.
 */
@SuppressWarnings("FieldCanBeLocal")
public class SignInEmailActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Timer running a single FlagPollTask that checks the static request flags every 100 ms.
     * onResume replaces it and onDestroy cancels it, so at most one poller runs for this activity.
     */
    Timer flagTimer;

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    private static AppDatabase db;
    /**
     * Shared Firebase Auth instance. submitSignUp creates the account through it, onSignUpComplete
     * reads the new current user from it, and signOutAndUnsubscribe signs out through it.
     */
    private static FirebaseAuth mAuth;
    /**
     * Language of the local user as an enum ordinal, read once in bindViews. Every language switch
     * compares it with Language.SPANISH.ordinal(), and any other value gets the default texts.
     */
    private static int idioma;
    /**
     * Static so the fragments' next, back and cancel handlers can change pages. Each move sets the
     * navigation item and the pager item to the same index, and onBackPressed reads the position
     * back from bottomNavigation.
     */
    private static AHBottomNavigationViewPager viewPager;
    private static AHBottomNavigation bottomNavigation;
    private CredentialsFragment credentialFragment;
    private PersonalInfoFragment personalInfoFragment;
    /**
     * Static because AvatarDialog and setRandomAvatar set its avatarImage directly. That view
     * exists only after ProfileFragment.onCreateView has run.
     */
    private static ProfileFragment profileFragment;
    private DialogFragment comunityDialog;
    private DialogFragment genderDialog;
    /**
     * Community code chosen in CommunityDialog. ProfileFragment will not submit while it is empty,
     * and createUserAndSave stores it as the profile's learning value.
     */
    private static String comunity = "";
    /**
     * Label of the chosen gender, copied from the gender string array. It is only logged; isMale
     * carries the choice into the profile.
     */
    private static String SEXO = "";
    /**
     * Raised by the community button and cleared by the poller just before it shows the dialog.
     */
    private static boolean showComunityDialog = false;
    /**
     * Raised by the gender button and cleared by the poller just before it shows the dialog.
     */
    private static boolean showGenderDialog = false;
    /**
     * Raised when the user confirms cancelling on the personal-info page. The poller then closes
     * this activity and opens LogInActivity.
     */
    private static boolean finish = false;
    /**
     * Raised by a valid finish click. The poller clears it and calls submitSignUp once on the UI
     * thread.
     */
    private static boolean submitRequested = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    private FirebaseFirestore mFirestore;
    /**
     * Drawable name saved as the user's photo. The initial value is replaced by setRandomAvatar as
     * soon as ProfileFragment binds its views, and again by every gender or avatar choice.
     */
    private static String avatar = "alexander";
    /**
     * Gender choice. It stays false until the gender dialog picks index 0, it selects the male or
     * female member of each random avatar pair, and it is stored as the profile's gender.
     */
    private static boolean isMale;

    private static final String TAG = SignInEmailActivity.class.getSimpleName();

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // Calling the focus handler directly applies the full-screen system UI flags at creation
        // instead of waiting for the first focus change.
        onWindowFocusChanged(true);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mAuth = FirebaseAuth.getInstance();
        mFirestore = FirebaseFirestore.getInstance();

        // Firestore rejects new settings once its instance has been used, for example when this
        // activity is created a second time in the same process. That failure is ignored and the
        // earlier settings stay in force.
        try {
            mFirestore.setFirestoreSettings(FirestoreSync.firestoreSettings());
        } catch (Exception e) {
        }

        // Order matters: bindViews loads db and idioma, which the fragments and dialogs read, and
        // initFragments must create the fragments before setupBottomNavigation adds them to the
        // pager adapter.
        bindViews();
        initFragments();
        setupBottomNavigation();
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    private void bindViews() {
        // getUser takes no argument and must return a row here, since its language is read on the
        // next line.
        db = AppDatabase.getInstance(this);
        // Read once; a language change made while this activity is open does not reach the pages.
        idioma = db.getUserDao().getUser().getLanguage();
        bottomNavigation = findViewById(R.id.bottom_navigation);
        viewPager = findViewById(R.id.view_pager);
        // Polling starts at creation. onResume, which always follows onCreate, cancels this first
        // timer and starts a replacement.
        flagTimer = new Timer();
        TimerTask task = new FlagPollTask();
        // First check after 100 ms, then one every 100 ms, so a flag raised by a fragment is
        // handled within about a tenth of a second.
        flagTimer.schedule(task, 100, 100);
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    private void initFragments() {
        comunityDialog = new CommunityDialog();
        genderDialog = new GenderDialog();

        personalInfoFragment = new PersonalInfoFragment();
        credentialFragment = new CredentialsFragment();
        profileFragment = new ProfileFragment();
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    private void setupBottomNavigation() {
        // The bar is hidden and no items are added to it in this class, so it only records the
        // current position. Pages change solely through the setCurrentItem calls in the handlers.
        bottomNavigation.setBehaviorTranslationEnabled(false);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_HIDE);
        bottomNavigation.setColored(true);
        bottomNavigation.setNotificationBackgroundColor(Color.parseColor("#F63D2B"));
        bottomNavigation.hideBottomNavigation();

        // Tab selections are always accepted, and position changes are only logged.
        bottomNavigation.setOnTabSelectedListener(SignInEmailActivity::onTabSelected);
        bottomNavigation.setOnNavigationPositionListener(SignInEmailActivity::onNavigationPosition);

        // A limit of 3 keeps all three pages alive from any position. This keeps bound the fields
        // and buttons that submitSignUp, CommunityDialog, GenderDialog and setRandomAvatar reach
        // while another page is shown.
        viewPager.setOffscreenPageLimit(3);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());

        // The order of addFragment fixes the page indices (0 personal info, 1 credentials, 2
        // profile). Every setCurrentItem call in this class relies on these indices.
        adapter.addFragment(personalInfoFragment);
        adapter.addFragment(credentialFragment);
        adapter.addFragment(profileFragment);

        viewPager.setAdapter(adapter);
        // The pager jumps to page 2 and then back to 0 without animation. The flow therefore opens
        // on the personal-info page, with navigation and pager on the same index.
        bottomNavigation.setCurrentItem(2);
        viewPager.setCurrentItem(2, false);

        bottomNavigation.setCurrentItem(0);
        viewPager.setCurrentItem(0, false);
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------

    public static class PersonalInfoFragment extends Fragment {
        /**
         * nameField and ageField are also read by submitSignUp through this fragment's fields,
         * after onNextClick has checked them.
         */
        private EditText nameField;
        private EditText ageField;
        private Button genderButton;
        private TextView genderText;
        private Button nextButton, cancelButton;
        private TextView ageRequiredWarn, ageInvalidWarn, nameRequiredWarn, nameInvalidWarn, genderRequiredWarn;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_user_signin_a, container, false);

            // Repeats the activity's full-screen flags on the host window when the page view is
            // created. In immersive mode the status and navigation bars hide sticky; otherwise
            // only the status bar is hidden over a full-screen layout.
            int uiOptions = (DeviceUtils.useImmersiveMode()) ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            requireActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            bindViews(rootView);
            return rootView;
        }

        private void bindViews(View v) {
            ageField = (EditText) v.findViewById(R.id.login_text_age);
            genderButton = (Button) v.findViewById(R.id.signin_gender_button);
            nameField = (EditText) v.findViewById(R.id.login_text_name);
            nextButton = (Button) v.findViewById(R.id.login_button_next);
            cancelButton = (Button) v.findViewById(R.id.login_button_cancel);
            ageRequiredWarn = (TextView) v.findViewById(R.id.text_warn_age_mandatory);
            ageInvalidWarn = (TextView) v.findViewById(R.id.text_warn_age_invalid);
            nameRequiredWarn = (TextView) v.findViewById(R.id.text_warn_name_mandatory);
            nameInvalidWarn = (TextView) v.findViewById(R.id.text_warn_name_err);
            genderRequiredWarn = (TextView) v.findViewById(R.id.text_warn_gender_mandatory);
            genderText = v.findViewById(R.id.signin_gender_text);

            // Only Spanish needs code; other languages keep the texts from the layout.
            if (idioma == app.locale.Language.SPANISH.ordinal()) {
                nextButton.setText(R.string.action_singin_next_es);
                cancelButton.setText(R.string.dialog_cancel_es);
                genderButton.setText(R.string.choose_gender_es);
                nameField.setHint(R.string.login_fullname_es);
                ageField.setHint(R.string.login_age_es);
                ageRequiredWarn.setText(R.string.login_age_mandatory_es);
                ageInvalidWarn.setText(R.string.login_text_err_age_es);
                nameRequiredWarn.setText(R.string.login_name_mandatory_es);
                nameInvalidWarn.setText(R.string.login_lenght_text_es);
                genderRequiredWarn.setText(R.string.login_gender_err_es);

                genderText.setText(R.string.signin_user_gender_es);
            }

            // genderDialog belongs to the activity instance, so the button only raises
            // showGenderDialog, and the poller shows the dialog on its next tick.
            genderButton.setOnClickListener(PersonalInfoFragment::requestGenderDialog);
            nextButton.setOnClickListener(this::onNextClick);
            cancelButton.setOnClickListener(PersonalInfoFragment::onCancelClick);
        }

        /**
         * Several taps before the next poll still open one dialog, because the request is a single
         * boolean.
         */
        private static void requestGenderDialog(View v) {
            showGenderDialog = true;
        }


        private void hideAgeRequiredWarn() {
            ageRequiredWarn.setVisibility(View.GONE);
        }

        /**
         * Asks before leaving the sign-up. Yes raises the static finish flag, which the poller
         * turns into a return to LogInActivity; no does nothing.
         */
        private static void onCancelClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            if (idioma == app.locale.Language.SPANISH.ordinal()) {
                builder.setTitle(R.string.dialog_title_cancel_registration_es);
                builder.setMessage(R.string.dialog_title_cancel_question_es);
                builder.setPositiveButton(R.string.action_singin_answer_yes_es, PersonalInfoFragment::confirmCancelEs);
            } else {
                builder.setTitle(R.string.dialog_title_cancel_registration_en);
                builder.setMessage(R.string.dialog_title_cancel_question_en);
                builder.setPositiveButton(R.string.action_singin_answer_yes_en, PersonalInfoFragment::confirmCancelEn);
            }
            builder.setNegativeButton(R.string.action_singin_answer_no_en, PersonalInfoFragment::ignoreCancel);
            builder.show();
        }


        private void hideNameRequiredWarn() {
            nameRequiredWarn.setVisibility(View.GONE);
        }


        private void hideGenderRequiredWarn() {
            genderRequiredWarn.setVisibility(View.GONE);
        }


        private void hideAgeInvalidWarn() {
            ageInvalidWarn.setVisibility(View.GONE);
        }


        private void hideNameInvalidWarn() {
            nameInvalidWarn.setVisibility(View.GONE);
        }

        /**
         * Validates in two rounds. The first checks that age, name and gender are present. Only if
         * all three are does the second check the age range and name length. The page advances to
         * credentials only when both rounds pass.
         */
        private void onNextClick(View view) {
            boolean ageEmpty = TextUtils.isEmpty(ageField.getText().toString());
            boolean nameEmpty = TextUtils.isEmpty(nameField.getText().toString());
            String[] stringArrayGender = getStringArrayForGenders();
            // A gender counts as chosen only when the button text equals, ignoring case, entry 0
            // or 1 of the current language's gender array, which is the text GenderDialog writes
            // into the button. The initial prompt text fails this test.
            boolean genderMissing = !genderButton.getText().toString().equalsIgnoreCase(stringArrayGender[0]) && !genderButton.getText().toString().equalsIgnoreCase(stringArrayGender[1]);

            if (ageEmpty || nameEmpty || genderMissing) {
                if (ageEmpty) {
                    ageRequiredWarn.setVisibility(View.VISIBLE);
                    // Each warning hides itself after 3000 ms through a main-thread Handler.
                    // Repeated clicks queue several hide calls, and each one only sets GONE.
                    new Handler(Looper.getMainLooper()).postDelayed(this::hideAgeRequiredWarn, 3000);
                }

                if (nameEmpty) {
                    nameRequiredWarn.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(this::hideNameRequiredWarn, 3000);
                }

                if (genderMissing) {
                    genderRequiredWarn.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(this::hideGenderRequiredWarn, 3000);
                }

                Log.e(TAG, "ENTER HERE EMPTY D:");

            } else {
                // This branch is reached only with a non-empty age field.
                // Ten digits or more cannot be an age and may not fit an int: such an age is 0.
                int age = ageField.length() > 9 ? 0 : Integer.parseInt(ageField.getText().toString());
                // Allowed ages run from 3 to 90 inclusive. For example, 3 and 90 pass; 2 and 91
                // show the invalid-age warning; an entry of ten or more digits becomes 0 and
                // fails.
                boolean allowedAge = age >= 3 && age < 91;
                // A name of 31 or more characters is rejected; exactly 30 passes.
                boolean nameTooLong = nameField.getText().toString().length() > 30;

                if (allowedAge && !nameTooLong) {
                    ageInvalidWarn.setVisibility(View.GONE);
                    nameInvalidWarn.setVisibility(View.GONE);
                    // Both fields are passed because hideKeyboard acts only when the focused view
                    // is an EditText, and it uses the given field's window token.
                    hideKeyboard(view.getContext(), ageField);
                    hideKeyboard(view.getContext(), nameField);
                    bottomNavigation.setCurrentItem(1);
                    viewPager.setCurrentItem(1, false);
                    Log.e(TAG, "ENTER HERE .-.");
                } else {
                    if (!allowedAge) {
                        ageInvalidWarn.setVisibility(View.VISIBLE);
                        new Handler(Looper.getMainLooper()).postDelayed(this::hideAgeInvalidWarn, 3000);
                    }

                    if (nameTooLong) {
                        nameInvalidWarn.setVisibility(View.VISIBLE);
                        new Handler(Looper.getMainLooper()).postDelayed(this::hideNameInvalidWarn, 3000);
                    }

                    Log.e(TAG, "ENTER HERE INVALID :(");
                }
            }
        }

        /**
         * Picks the Spanish or default gender array by idioma. This is the same array GenderDialog
         * uses, so the comparison in onNextClick matches the text that dialog sets.
         */
        private String[] getStringArrayForGenders() {
            return getResources().getStringArray((idioma == app.locale.Language.SPANISH.ordinal()) ? R.array.genero : R.array.gender);
        }

        /**
         * Both language variants do the same thing: they raise finish, and the poller performs the
         * navigation.
         */
        private static void confirmCancelEs(DialogInterface dialog, int which) {
            finish = true;
        }

        private static void confirmCancelEn(DialogInterface dialog, int which) {
            finish = true;
        }

        private static void ignoreCancel(DialogInterface dialog, int which) {
        }
    }


    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------

    public static class CredentialsFragment extends Fragment {
        /**
         * emailField and passwordField are read directly by submitSignUp once the profile page
         * submits.
         */
        private EditText emailField;
        private EditTextPassword passwordField;
        private Button nextButton, backButton;
        private TextView emailRequiredWarn, passwordLengthWarn, emailInvalidWarn, passwordRequiredWarn;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_user_signin_b, container, false);
            // Same system UI flags as on the personal-info page.
            int uiOptions = (DeviceUtils.useImmersiveMode()) ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            requireActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            bindViews(rootView);
            return rootView;
        }

        private void bindViews(View v) {
            passwordField = (EditTextPassword) v.findViewById(R.id.login_text_password);
            emailField = (EditText) v.findViewById(R.id.login_text_email);
            nextButton = (Button) v.findViewById(R.id.login_button_next_b);
            backButton = (Button) v.findViewById(R.id.login_button_back_b);

            emailRequiredWarn = (TextView) v.findViewById(R.id.text_warn_email_mandatory);
            emailInvalidWarn = (TextView) v.findViewById(R.id.text_warn_email_invalidate);
            passwordLengthWarn = (TextView) v.findViewById(R.id.text_warn_size_pass);
            passwordRequiredWarn = (TextView) v.findViewById(R.id.text_warn_mandatory_pass);

            // Only Spanish needs code; other languages keep the layout's texts.
            if (idioma == app.locale.Language.SPANISH.ordinal()) {
                passwordField.setHint(R.string.login_password_es);
                emailField.setHint(R.string.login_email_es);
                passwordLengthWarn.setText(R.string.signin_lenght_pass_es);
                passwordRequiredWarn.setText(R.string.login_pass_mandatory_es);
                backButton.setText(R.string.action_singin_back_es);
                nextButton.setText(R.string.action_singin_next_es);
                emailRequiredWarn.setText(R.string.login_mail_mandatory_es);
                emailInvalidWarn.setText(R.string.login_text_err_mail_es);
            }

            nextButton.setOnClickListener(this::onNextClick);
            backButton.setOnClickListener(CredentialsFragment::goBackToProfile);
        }

        private void hideEmailRequiredWarn() {
            emailRequiredWarn.setVisibility(View.GONE);
        }

        private void hidePasswordRequiredWarn() {
            passwordRequiredWarn.setVisibility(View.GONE);
        }

        private void hideEmailInvalidWarn() {
            emailInvalidWarn.setVisibility(View.GONE);
        }

        private void hidePasswordLengthWarn() {
            passwordLengthWarn.setVisibility(View.GONE);
        }

        /**
         * Same two-round check as the personal-info page: presence first, then email format and
         * password length. Only when both pass does it move on to page 2.
         */
        private void onNextClick(View view) {
            boolean emailEmpty = TextUtils.isEmpty(emailField.getText().toString());
            boolean passwordEmpty = TextUtils.isEmpty(passwordField.getText().toString());

            if (emailEmpty || passwordEmpty) {
                if (emailEmpty) {
                    emailRequiredWarn.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(this::hideEmailRequiredWarn, 3000);
                }

                if (passwordEmpty) {
                    passwordRequiredWarn.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(this::hidePasswordRequiredWarn, 3000);
                }

            } else {
                // Email format is decided by DeviceUtils.isValidEmail on the raw field text.
                boolean emailInvalid = !DeviceUtils.isValidEmail(emailField.getText());
                // Passwords need at least 7 characters. A 6-character password shows the length
                // warning; a 7-character one passes.
                boolean passwordTooShort = passwordField.length() < 7;

                if (emailInvalid || passwordTooShort) {
                    if (emailInvalid) {
                        emailInvalidWarn.setVisibility(View.VISIBLE);
                        new Handler(Looper.getMainLooper()).postDelayed(this::hideEmailInvalidWarn, 3000);
                    }

                    if (passwordTooShort) {
                        passwordLengthWarn.setVisibility(View.VISIBLE);
                        new Handler(Looper.getMainLooper()).postDelayed(this::hidePasswordLengthWarn, 3000);
                    }
                } else {
                    emailInvalidWarn.setVisibility(View.GONE);
                    passwordLengthWarn.setVisibility(View.GONE);
                    hideKeyboard(view.getContext(), emailField);
                    bottomNavigation.setCurrentItem(2);
                    viewPager.setCurrentItem(2, false);
                }
            }
        }

        /**
         * Back from credentials goes to page 0, the personal-info page.
         */
        private static void goBackToProfile(View view) {
            bottomNavigation.setCurrentItem(0);
            viewPager.setCurrentItem(0, false);
        }
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------

    public static class ProfileFragment extends Fragment {

        /**
         * avatarImage and termsCheckBox are public; AvatarDialog and setRandomAvatar set
         * avatarImage from outside this class.
         */
        private Button finishButton, communityButton, cancelButton;
        private TextView termsWarning, titleText, communityTitle, conditionsText;
        public CircularImageView avatarImage;
        public CheckBox termsCheckBox;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_user_signin_c, container, false);
            // Same system UI flags as on the other pages.
            int uiOptions = (DeviceUtils.useImmersiveMode()) ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            requireActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            bindViews(rootView);
            return rootView;
        }

        private void bindViews(View v) {
            communityButton = (Button) v.findViewById(R.id.signin_community_button);
            finishButton = (Button) v.findViewById(R.id.login_button_finish);
            cancelButton = (Button) v.findViewById(R.id.login_button_cancel);
            termsWarning = (TextView) v.findViewById(R.id.text_warn_email);
            titleText = (TextView) v.findViewById(R.id.signin_title_c);
            termsCheckBox = (CheckBox) v.findViewById(R.id.checkBoxTerms);
            communityTitle = (TextView) v.findViewById(R.id.title_c_community);
            avatarImage = (CircularImageView) v.findViewById(R.id.user_image);
            conditionsText = (TextView) v.findViewById(R.id.text_conditions);

            if (idioma == app.locale.Language.SPANISH.ordinal()) {
                titleText.setText(R.string.action_singin_choose_lang_es);
                cancelButton.setText(R.string.action_singin_back_es);
                termsWarning.setText(R.string.login_text_mandatory_es);
                communityButton.setText(R.string.detaril_user_community_es);
                finishButton.setText(R.string.action_singin_finish_es);
                communityTitle.setText(R.string.settings_language);
                conditionsText.setText(R.string.action_singin_text_conditions_es);
            }

            conditionsText.setOnClickListener(this::openTerms);
            // setRandomAvatar reaches avatarImage through the static profileFragment, so it must
            // run after avatarImage is bound above. At this point isMale holds whatever the gender
            // dialog last set, false by default.
            setRandomAvatar(v.getContext());
            avatarImage.setOnClickListener(this::openAvatarPicker);
            finishButton.setOnClickListener(this::onFinishClick);
            cancelButton.setOnClickListener(ProfileFragment::goBackToPersonalInfo);
            communityButton.setOnClickListener(ProfileFragment::requestCommunityDialog);
        }

        /**
         * Shows the terms page in a PopUpWebView under a fixed title that does not follow idioma.
         */
        private void openTerms(View v) {
            String url = "https://company.example/terms/privacy.html";
            PopUpWebView popUpWebView = PopUpWebView.newInstance("Información legal", Uri.parse(url).toString());
            popUpWebView.show(getParentFragmentManager(), PopUpWebView.TAG);
        }

        /**
         * AvatarDialog is an androidx DialogFragment, so it uses this fragment's parent manager.
         * The community and gender dialogs are instead framework dialogs shown by the activity's
         * poller.
         */
        private void openAvatarPicker(View view) {
            new AvatarDialog().show(getParentFragmentManager(), "Avatar");
        }

        private void hideTermsWarning() {
            termsWarning.setVisibility(View.GONE);
        }

        private static void noOp() {}

        private void enableFinishButton() {
            finishButton.setEnabled(true);
        }

        /**
         * Submission needs a chosen community and a ticked terms box. If either is missing, the
         * same terms warning shows for 3 seconds.
         */
        private void onFinishClick(View view) {
            if (TextUtils.isEmpty(comunity) || !termsCheckBox.isChecked()) {
                termsWarning.setVisibility(View.VISIBLE);
                new Handler(Looper.getMainLooper()).postDelayed(this::hideTermsWarning, 3000);
                new Handler(Looper.getMainLooper()).postDelayed(ProfileFragment::noOp, 3000);
            } else {
                // Disabling the button for 5000 ms stops a quick second tap from raising
                // submitRequested again while the first request is being handled; the poller calls
                // submitSignUp once per raised flag.
                finishButton.setEnabled(false);
                new Handler(Looper.getMainLooper()).postDelayed(this::enableFinishButton, 5000);
                submitRequested = true;
            }
        }

        /**
         * Back from the profile page goes to page 1, the credentials page.
         */
        private static void goBackToPersonalInfo(View view) {
            bottomNavigation.setCurrentItem(1);
            viewPager.setCurrentItem(1, false);
        }

        /**
         * Only raises the flag; the poller shows the activity's community dialog.
         */
        private static void requestCommunityDialog(View v) {
            showComunityDialog = true;
        }
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------

    public static class CommunityDialog extends DialogFragment {
        /**
         * Lists the communities in the current language. Choosing one updates the profile page's
         * button, sets comunity and saves the learning code in the local user at once, before any
         * account exists.
         */
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);

            // The Spanish and default arrays must list the communities in the same order, because
            // both handlers map indices to the same codes.
            if (idioma == app.locale.Language.SPANISH.ordinal()) {
                builder.setTitle(R.string.detaril_user_community_es)
                        .setItems(R.array.maya_idioma, this::saveCommunityEs);
            } else {
                builder.setTitle(R.string.detaril_user_community_en)
                        .setItems(R.array.maya_lang, this::saveCommunityEn);
            }
            return builder.create();
        }

        private void saveCommunityEs(DialogInterface dialog, int which) {
            String[] messages = getResources().getStringArray(R.array.maya_idioma);
            // The button is found through the host activity, so the profile page's view must be
            // attached; the pager's offscreen limit keeps it attached.
            Button button = (Button) getActivity().findViewById(R.id.signin_community_button);
            button.setText(messages[which]);

            // The 'which' argument contains the index position of the selected item
            comunity = (which == 0) ? "kaqchikel" : (which == 1) ? "qanjobal" : "russian";

            // Index 0 and 1 map to the first two codes and any other index to the third. The code
            // goes through DeviceUtils.getLearningCode before it is stored locally, while
            // createUserAndSave later stores the raw code in the remote profile.
            UserLocal userLocal = db.getUserDao().getUser();
            userLocal.setShowInformation(true);
            userLocal.setLearning(DeviceUtils.getLearningCode(comunity));
            db.getUserDao().update(userLocal);

            System.out.println("### COMUNITY: " + comunity);
        }

        /**
         * Same as saveCommunityEs, using the default-language array.
         */
        private void saveCommunityEn(DialogInterface dialog, int which) {
            String[] messages = getResources().getStringArray(R.array.maya_lang);
            Button button = (Button) getActivity().findViewById(R.id.signin_community_button);
            button.setText(messages[which]);

            // The 'which' argument contains the index position of the selected item
            comunity = (which == 0) ? "kaqchikel" : (which == 1) ? "qanjobal" : "russian";

            UserLocal userLocal = db.getUserDao().getUser();
            userLocal.setShowInformation(true);
            userLocal.setLearning(DeviceUtils.getLearningCode(comunity));
            db.getUserDao().update(userLocal);

            System.out.println("### COMUNITY: " + comunity);

        }
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------

    public static class GenderDialog extends DialogFragment {
        /**
         * Lists two genders. The item handlers receive the builder so setRandomAvatar can use its
         * context.
         */
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);

            if (idioma == app.locale.Language.SPANISH.ordinal()) {
                builder
                        .setTitle(R.string.signin_user_gender_es)
                        .setItems(R.array.genero, (dialog, which) -> saveGenderEs(builder, dialog, which));
            } else {
                builder
                        .setTitle(R.string.signin_user_gender_en)
                        .setItems(R.array.gender, (dialog, which) -> saveGenderEn(builder, dialog, which));
            }

            return builder.create();
        }

        /**
         * Index 0 means male and any other index female. The button text becomes the chosen label,
         * which PersonalInfoFragment.onNextClick later compares against the same array.
         */
        private void saveGenderEs(AlertDialog.Builder builder, DialogInterface dialog, int which) {
            Button button = (Button) getActivity().findViewById(R.id.signin_gender_button);
            String[] messages = getResources().getStringArray(R.array.genero);
            button.setText(messages[which]);

            if (which == 0) {
                SEXO = messages[0] ;
                isMale = true;
            } else {
                SEXO = messages[1] ;
                isMale = false;
            }
            // A gender choice draws a new random avatar of that gender, replacing any avatar
            // picked before it.
            setRandomAvatar(builder.getContext());
            System.out.println("### GENERO: " + SEXO);
        }

        /**
         * Same as saveGenderEs, using the default-language array.
         */
        private void saveGenderEn(AlertDialog.Builder builder, DialogInterface dialog, int which) {
            Button button = (Button) getActivity().findViewById(R.id.signin_gender_button);
            String[] messages = getResources().getStringArray(R.array.gender);
            button.setText(messages[which]);

            if (which == 0) {
                SEXO = messages[0] ;
                isMale = true;
            } else {
                SEXO = messages[1] ;
                isMale = false;
            }

            setRandomAvatar(builder.getContext());
            System.out.println("### GENERO: " + SEXO);

        }
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------

    public static class AvatarDialog extends androidx.fragment.app.DialogFragment {
        /**
         * Offers six fixed avatars. Choosing one stores its drawable name in avatar, shows it on
         * the profile page and closes the dialog.
         */
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            builder.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View view = inflater.inflate(R.layout.popup_sign_in_choose_avatar, null);
            builder.setView(view);


            // The title is replaced only for Spanish and English; any other ordinal keeps the
            // layout's title.
            if (idioma == app.locale.Language.SPANISH.ordinal()) {
                TextView textTitle = view.findViewById(R.id.title);
                textTitle.setText(R.string.sign_in_change_avatar_es);
            } else if (idioma == app.locale.Language.ENGLISH.ordinal()) {
                TextView textTitle = view.findViewById(R.id.title);
                textTitle.setText(R.string.sign_in_change_avatar_en);
            }

            // Each lambda captures the inflated view so the handler can use its context for the
            // package name.
            view.findViewById(R.id.avatar_a).setOnClickListener(v -> selectAvatarA(view, v));
            view.findViewById(R.id.avatar_b).setOnClickListener(v -> selectAvatarB(view, v));
            view.findViewById(R.id.avatar_c).setOnClickListener(v -> selectAvatarC(view, v));
            view.findViewById(R.id.avatar_d).setOnClickListener(v -> selectAvatarD(view, v));
            view.findViewById(R.id.avatar_e).setOnClickListener(v -> selectAvatarE(view, v));
            view.findViewById(R.id.avatar_f).setOnClickListener(v -> selectAvatarF(view, v));
            return builder.create();
        }

        /**
         * The stored name and the drawable shown must be the same avatar, since the name is saved
         * as the user's photo. The six handlers differ only in that pair.
         */
        private void selectAvatarA(View root, View v) {
            avatar = "okan_avatar_a";

            profileFragment.avatarImage.setImageResource(getResources().getIdentifier(Integer.toString(R.drawable.okan_avatar_a), "drawable", root.getContext().getPackageName()));
            dismiss();
        }

        private void selectAvatarB(View root, View v) {
            avatar = "okan_avatar_b";

            profileFragment.avatarImage.setImageResource(getResources().getIdentifier(Integer.toString(R.drawable.okan_avatar_b), "drawable", root.getContext().getPackageName()));
            dismiss();
        }

        private void selectAvatarC(View root, View v) {
            avatar = "okan_avatar_c";

            profileFragment.avatarImage.setImageResource(getResources().getIdentifier(Integer.toString(R.drawable.okan_avatar_c), "drawable", root.getContext().getPackageName()));
            dismiss();
        }

        private void selectAvatarD(View root, View v) {
            avatar = "okan_avatar_d";

            profileFragment.avatarImage.setImageResource(getResources().getIdentifier(Integer.toString(R.drawable.okan_avatar_d), "drawable", root.getContext().getPackageName()));
            dismiss();
        }

        private void selectAvatarE(View root, View v) {
            avatar = "okan_avatar_e";

            profileFragment.avatarImage.setImageResource(getResources().getIdentifier(Integer.toString(R.drawable.okan_avatar_e), "drawable", root.getContext().getPackageName()));
            dismiss();
        }

        private void selectAvatarF(View root, View v) {
            avatar = "okan_avatar_f";

            profileFragment.avatarImage.setImageResource(getResources().getIdentifier(Integer.toString(R.drawable.okan_avatar_f), "drawable", root.getContext().getPackageName()));
            dismiss();
        }
    }

    //---------------------------------------------------------------------------------------------
    //                              Create the account from the entered data
    //---------------------------------------------------------------------------------------------
    private void submitSignUp() {
        // Reads the inputs straight from the page fragments, so their views must still be bound.
        // It runs only from the poller, after ProfileFragment's checks have passed.
        final String email = credentialFragment.emailField.getText().toString();
        final String name = personalInfoFragment.nameField.getText().toString();
        final String password = credentialFragment.passwordField.getText().toString();
        // Precondition: the age text is a number, as checked in PersonalInfoFragment.onNextClick.
        final int age = Integer.parseInt(personalInfoFragment.ageField.getText().toString());

        // The auth language code sets the language of emails Firebase Auth sends, including the
        // verification email requested in createUserAndSave.
        String localeCode = (idioma == app.locale.Language.SPANISH.ordinal()) ? "es" : "en";
        mAuth.setLanguageCode(localeCode);

        // [START create_user_with_email]
        mAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(SignInEmailActivity.this, task -> onSignUpComplete(name, age, email, task));
        // [END create_user_with_email]
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    private void onSignUpComplete(String name, int age, String email, Task task) {
        // On success the new account is the current user. On failure, for example an email already
        // registered, a toast shows, the user is signed out, and LogInActivity opens 5 seconds
        // later.
        if (task.isSuccessful()) {
            Log.d(TAG, "createUserWithEmail:success");
            FirebaseUser user = mAuth.getCurrentUser();
            createUserAndSave(user, name, age, email, comunity);
        } else {
            Log.w(TAG, "createUserWithEmail:failure", task.getException());
            // The toast text follows idioma: Spanish for the Spanish ordinal, English for any
            // other.
            DeviceUtils.showToast(this, getString((idioma == app.locale.Language.SPANISH.ordinal()) ?  R.string.action_singin_fail_es : R.string.action_singin_fail_en));
            signOutAndUnsubscribe();
            new Handler(Looper.getMainLooper()).postDelayed(this::goToLogin, 5000);
        }
    }

    //---------------------------------------------------------------------------------------------
    //                              New user
    //---------------------------------------------------------------------------------------------
    private void createUserAndSave(FirebaseUser firebaseUser, String name, int age, String email, String comm) {
        // Builds the remote profile from the inputs and the static choices (avatar, isMale,
        // community) and saves it. It then mirrors part of the profile into the local user and
        // leaves for SyncActivity.
        UserProfile userProfile = new UserProfile();
        userProfile.setRole(false);
        userProfile.setMail(email);
        userProfile.setUid(firebaseUser.getUid());
        userProfile.setName(name);
        userProfile.setPhoto(avatar);
        userProfile.setOnline(false);
        userProfile.setBanned(false);
        userProfile.setType(false);
        userProfile.setAge(age);
        // Registration time is the current epoch milliseconds written as a decimal string.
        userProfile.setRegistered("" + Calendar.getInstance().getTime().getTime());
        userProfile.setGender(isMale);
        userProfile.setLearning(comm);

        // Path of the user's score document, built from the same uid as the profile: /scores/
        // followed by the uid.
        userProfile.setScoreReference("/scores/" + firebaseUser.getUid());
        // The messaging token is copied from the local user row.
        userProfile.setToken(db.getUserDao().getUser().getToken());

        // Each progress string starts with one 0 followed by 28 ones, each entry ending in a
        // comma. That gives 29 entries and 58 characters, trailing comma included: 0,1,1,...,1,.
        String vocabularios = "0,";
        String gmvocabularios = "0,";
        String sltvocabularios = "0,";
        String wrtvocabularios = "0,";
        for (int count = 1; count <= 28; count++) {
            vocabularios += "1,";
            gmvocabularios += "1,";
            sltvocabularios += "1,";
            wrtvocabularios += "1,";
        }

        userProfile.setVocabularies(vocabularios);
        userProfile.setGameMemories(gmvocabularios);
        userProfile.setGameSelections(sltvocabularios);
        userProfile.setGameWritings(wrtvocabularios);

        FirestoreSync.saveUserData(userProfile);

        // The local row receives the learning code from DeviceUtils.getLearningCode, while the
        // remote profile above keeps the raw community code.
        UserLocal userLocal = db.getUserDao().getUser();
        userLocal.setPhoto(avatar);
        userLocal.setName(name);
        userLocal.setUid(userProfile.getUid());
        userLocal.setRole(userProfile.isRole());
        userLocal.setTester(false);
        userLocal.setBadge(false);
        // Premium and offline are copied from the new profile, which this method never sets, so
        // they carry UserProfile's defaults.
        userLocal.setPremium(userProfile.isPremium());
        userLocal.setOffline(userProfile.isOffline());
        userLocal.setLearning(DeviceUtils.getLearningCode(comm));
        db.getUserDao().update(userLocal);

        // This subscription pairs with signOutAndUnsubscribe, which leaves the same topic.
        FirebaseMessaging.getInstance().subscribeToTopic(NotificationState.notificationTopic);

        if (idioma == app.locale.Language.SPANISH.ordinal())
            DeviceUtils.showToast(this.getApplicationContext(), "BIENVENIDO: " + name);
        else
            DeviceUtils.showToast(this.getApplicationContext(), "WELCOME: " + name);

        // The verification listener is not tied to the activity, so it still runs after goToSync
        // below has finished this activity.
        firebaseUser.sendEmailVerification()
                .addOnCompleteListener(task -> onVerificationEmailResult(email, task));
        // Sign-up analytics are skipped once onDestroy has cleared mFirebaseAnalytics.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, "SIGN_UP_EMAIL");
        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
        // Leaves at once, without waiting for the verification email result.
        goToSync();
    }

    /**
     * Reports the verification result in a long toast that names the address, in Spanish or
     * English by idioma.
     */
    private void onVerificationEmailResult(String email, Task task) {

        if (task.isSuccessful()) {
            Toast.makeText(SignInEmailActivity.this,
                    (idioma == app.locale.Language.SPANISH.ordinal()) ? "Correo de verificación enviado a " + email : "Verification email sent to " + email,
                    Toast.LENGTH_LONG).show();
        } else {
            Log.e(TAG, "sendEmailVerification", task.getException());
            Toast.makeText(SignInEmailActivity.this,
                    (idioma == app.locale.Language.SPANISH.ordinal()) ? "Error al enviar correo de verificación a " + email : "Failed to send verification email sent to " + email,
                    Toast.LENGTH_LONG).show();
        }

    }

    //---------------------------------------------------------------------------------------------
    //                              Launch SyncActivity
    //---------------------------------------------------------------------------------------------
    private void goToSync() {
        // finish only marks the activity to close, so the following startActivity still runs.
        finish();
        startActivity(new Intent(this, SyncActivity.class));
    }

    //---------------------------------------------------------------------------------------------
    //                              signOut from firebase
    //---------------------------------------------------------------------------------------------
    public void signOutAndUnsubscribe() {
        // Any exception is ignored, so the caller's delayed return to the login screen is always
        // scheduled.
        try {
            mAuth.signOut();
            FirebaseMessaging.getInstance().unsubscribeFromTopic(NotificationState.notificationTopic);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // Back never calls super. On page 0 it asks whether to cancel the sign-up; on later pages
        // it steps one page back.
        if (bottomNavigation.getCurrentItem() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);

            if (idioma == app.locale.Language.SPANISH.ordinal()) {
                builder.setTitle(R.string.dialog_title_cancel_registration_es);
                builder.setMessage(R.string.dialog_title_cancel_question_es);
                builder.setPositiveButton(R.string.action_singin_answer_yes_es, this::onConfirmExit);
                builder.setNegativeButton(R.string.action_singin_answer_no_en, SignInEmailActivity::onDeclineExit);
            } else {
                builder.setTitle(R.string.dialog_title_cancel_registration_en);
                builder.setMessage(R.string.dialog_title_cancel_question_en);
                builder.setPositiveButton(R.string.action_singin_answer_yes_en, this::onConfirmExitEn);
                builder.setNegativeButton(R.string.action_singin_answer_no_en, SignInEmailActivity::onDeclineExitEn);
            }
            builder.show();

        } else if (bottomNavigation.getCurrentItem() == 1) {
            // From credentials back to personal info.
            bottomNavigation.setCurrentItem(0);
            viewPager.setCurrentItem(0, false);

        } else if (bottomNavigation.getCurrentItem() == 2) {
            // From profile back to credentials.
            bottomNavigation.setCurrentItem(1);
            viewPager.setCurrentItem(1, false);
        } else if (bottomNavigation.getCurrentItem() == 3) {
            bottomNavigation.setCurrentItem(2);
            viewPager.setCurrentItem(2, false);
        }
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    private void onConfirmExit(DialogInterface dialog, int which) {
        // Both yes handlers close the sign-up and open LogInActivity; both no handlers are empty,
        // so the dialog simply closes.
        finish();
        startActivity(new Intent(this, LogInActivity.class));
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    private static void onDeclineExit(DialogInterface dialog, int which) {

    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    private void onConfirmExitEn(DialogInterface dialog, int which) {
        finish();
        startActivity(new Intent(this, LogInActivity.class));
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------

    private static void onDeclineExitEn(DialogInterface dialog, int which) {

    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    private static void onNavigationPosition(int position) {
        // Only logs; no page changes happen here.
        Log.e(TAG, "BottomNavigation Position: " + position);
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    private static boolean onTabSelected(int position, boolean wasSelected) {
        // Returning true accepts every tab selection. The bar is hidden and has no items, so page
        // changes come only from code.
        return true;
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    public static void hideKeyboard(Context context, EditText mEditText) {

        // The context must be an Activity, as the fragments' view contexts are. The keyboard is
        // hidden only when the focused view is an EditText, using the passed field's window token.
        if (((Activity) context).getCurrentFocus() != null && ((Activity) context).getCurrentFocus() instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    //---------------------------------------------------------------------------------------------
    //                              Go to Login
    //---------------------------------------------------------------------------------------------
    private void goToLogin() {
        // Used after a failed sign-up, 5 seconds after the failure toast.
        finish();
        startActivity(new Intent(this, LogInActivity.class));
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    @Override
    public void onDestroy() {
        // Nulling analytics makes logScreenView and createUserAndSave skip logging. Cancelling the
        // timer stops the poller from acting on this finished activity, and any exception here is
        // ignored.
        super.onDestroy();

        try {
            mFirebaseAnalytics = null;
            flagTimer.cancel();
        } catch (Exception e) {
            e.toString();
        }
    }

    //---------------------------------------------------------------------------------------------
    //                              Screen analytics
    //---------------------------------------------------------------------------------------------
    private void logScreenView() {
        // Logs a screen view with a fixed screen name and this class's simple name as the screen
        // class.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "SIGN UP WHIT EMAIL");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);
        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, including the first one after onCreate, so the timer created
            // in bindViews is always replaced here.
            logScreenView();
            // Stop the previous poll timer so only one keeps running
            flagTimer.cancel();
            flagTimer = new Timer();
            TimerTask task = new FlagPollTask();
            flagTimer.schedule(task, 100, 100);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplies the flags each time the window gains focus, for example after one of the
        // dialogs closes.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Immersive mode hides the status and navigation bars sticky; otherwise only the
            // status bar is hidden over a full-screen layout.
            int uiOptions = (DeviceUtils.useImmersiveMode()) ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    //---------------------------------------------------------------------------------------------
    //                  Polls the flags set by the fragments and acts on them on the UI thread
    //---------------------------------------------------------------------------------------------
    private class FlagPollTask extends TimerTask {
        @Override
        public void run() {
            // A TimerTask runs on the Timer's own thread. The checks touch views, fragments and
            // dialogs, so they are posted to the UI thread.
            runOnUiThread(this::checkFlags);
        }

        /**
         * Each flag is cleared before it is handled, so a request is served once even if another
         * queued check runs right after. Flags are checked in this order: community dialog, gender
         * dialog, finish, submit.
         */
        private void checkFlags() {
            if (showComunityDialog) {
                showComunityDialog = false;
                try {
                    // These are framework DialogFragments, so they need the framework fragment
                    // manager. If show throws, the request is lost because its flag is already
                    // cleared, and the user must tap the button again.
                    comunityDialog.show(getFragmentManager(), "Comunidadd");
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            if (showGenderDialog) {
                showGenderDialog = false;
                try {
                    genderDialog.show(getFragmentManager(), "Gender");
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }

            // Follows the cancel confirmation on the personal-info page: closes the sign-up and
            // opens LogInActivity.
            if(finish) {
                finish = false;
                finish();
                startActivity(new Intent(SignInEmailActivity.this, LogInActivity.class));
            }

            if(submitRequested) {
                submitRequested = false;
                // submitSignUp runs on the UI thread here, where it can read the page fields.
                submitSignUp();
            }
        }
    }

    /**
     * Picks one of two avatar pairs at random, then the pair's male or female member by isMale. It
     * stores the drawable name and shows the image on the profile page. For example, nextBoolean
     * true with isMale false gives okan_avatar_a; false with isMale true gives okan_avatar_d.
     */
    private static void setRandomAvatar(final Context context) {
        Random rnd = new Random();
        boolean firstPair = rnd.nextBoolean();
        int femaleAvatar;
        int maleAvatar;
        String file;

        if (firstPair) {
            femaleAvatar = R.drawable.okan_avatar_a;
            maleAvatar = R.drawable.okan_avatar_b;

            if (isMale)
                file = "okan_avatar_b";
            else
                file = "okan_avatar_a";
        } else {
            femaleAvatar = R.drawable.okan_avatar_c;
            maleAvatar = R.drawable.okan_avatar_d;

            if (isMale)
                file = "okan_avatar_d";
            else
                file = "okan_avatar_c";
        }

        // The stored name and the shown drawable come from the same branch and the same isMale
        // test, so they always match.
        SignInEmailActivity.avatar = file;
        // Requires profileFragment.avatarImage to be bound, which is why ProfileFragment calls
        // this only after binding it.
        profileFragment.avatarImage.setImageResource(context.getResources().getIdentifier(Integer.toString((isMale) ? maleAvatar : femaleAvatar), "drawable", context.getPackageName()));
    }
}
