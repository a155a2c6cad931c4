/*
 * Runs the login screen, where users sign in with email and password or with a Google account.
 * Both paths end in Firebase Auth, and then the user's Firestore profile in the users collection
 * decides the next screen. A matching profile for a user who is not banned is copied into the
 * local database and the screen hands off to SyncActivity. A missing profile sends Google users to
 * SignInGoogleActivity and signs email users out. A Merlin monitor, bound in onResume and unbound
 * in onPause, sets the online flag that gates each network action. The stored language index, kept
 * in static fields, picks Spanish or English texts here and in the nested language dialog.
 */
package com.privedex.okan.view.session;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.privedex.okan.R;
import com.privedex.okan.view.activity.SyncActivity;
import com.privedex.okanengine.database.AppDatabase;
import com.marlonmafra.android.widget.EditTextPassword;
import com.novoda.merlin.Endpoint;
import com.novoda.merlin.Merlin;

import app.repository.FirestoreSync;
import app.repository.NotificationState;
import app.repository.UserLocal;
import app.locale.Language;
import app.model.UserProfile;
import app.progress.DeviceUtils;

/**
 * A login screen that offers login via email/password and via Google sign in.
 */

public class LogInActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener{

    /**
     * Used as the log tag and also as the screen class in the screen-view analytics event.
     */
    private static final String TAG = LogInActivity.class.getSimpleName();
    // Authentication Param
    private FirebaseAuth firebaseAuth;
    // Database Param
    private FirebaseFirestore firestore;

    /**
     * Refers to this activity; used as the Toast context when email sign-in fails.
     */
    Context context = LogInActivity.this;

    @BindView(R.id.email)
    EditText txtEmail;
    @BindView(R.id.password)
    EditTextPassword txtPassword;
    @BindView(R.id.log_in_button)
    Button logInButton;
    @BindView(R.id.register_button)
    Button registerButton;
    @BindView(R.id.google_signin)
    LinearLayout googleSignIn;
    /**
     * Built by configureGoogleSignIn and used only for the sign-in intent; signOutAll creates its
     * own client for signing out.
     */
    private GoogleSignInClient googleSignInClient;
    @BindView(R.id.language_button)
    ImageView buttonLanguage;
    @BindView(R.id.forgot_password)
    TextView forgotPassword;
    @BindView(R.id.login_whith_account)
    TextView txt_login_whith_account;
    @BindView(R.id.text_warn_email_invalidate)
    TextView text_warn_email_invalidate;
    @BindView(R.id.text_warn_size_pass)
    TextView text_warn_size_pass;
    @BindView(R.id.text_login_mandatory)
    TextView text_login_mandatory;
    @BindView(R.id.text_login_no_internet)
    TextView text_login_no_internet;

    private DialogFragment languageDialog;
    /**
     * Static so the static nested LanguageDialog can reach the DAO; it is assigned in initUi, so
     * the dialog relies on initUi having run first.
     */
    private static AppDatabase database;
    private static FirebaseAnalytics analytics;
    /**
     * Ordinal of the stored Language, compared against SPANISH and ENGLISH throughout; any other
     * value keeps the layout's own texts here and marks no option in the dialog.
     */
    private static int languageIndex;
    /**
     * Filled by the dialog from a string array; index 0 labels the Spanish option and index 1 the
     * English one.
     */
    private static String[] languageOptions;
    
    private Merlin networkMonitor;
    /**
     * Starts false, so login, registration, password reset and Google sign-in all show the
     * no-internet text until Merlin's first connect callback arrives.
     */
    private boolean online = false;
    

    private boolean isEmailValid(String email) {
        return DeviceUtils.isValidEmail(email);
    }

    private boolean isPasswordValid(String password) {

        // Only length counts: "abcde" (5 characters) fails and "abcdef" (6 characters) passes.
        return password.length() >= 6;
    }

    private void firebaseAuthWithGoogle(String idToken) {


        // The Google ID token becomes a Firebase credential; the access-token argument is passed
        // as null.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        // Passing this scopes the listener to the activity, so the listener is removed if the
        // activity stops before the task completes.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this,(task) -> handleGoogleAuthResult(task));
    }



    private void setGoogleSignInClick(){
        googleSignIn.setOnClickListener((v) -> onGoogleSignInClick(v));
    }

    private void initUi(){

        database = AppDatabase.getInstance(this);

        // Read once here; a change made in the language dialog takes effect only after the process
        // restart that the dialog triggers.
        languageIndex = database.getUserDao().getUser().getLanguage();


        // Only Spanish swaps the texts; every other index keeps the strings set by the layout.
        if(languageIndex == Language.SPANISH.ordinal()){
            txtEmail.setHint(R.string.login_email_es);
            txtPassword.setHint(R.string.login_password_es);
            forgotPassword.setText(R.string.login_forgot_pass_es);
            txt_login_whith_account.setText(R.string.login_legend_es);
            logInButton.setText(R.string.action_login_es);
            registerButton.setText(R.string.action_singin_es);
            text_login_mandatory.setText(R.string.login_text_mandatory_es);
            text_login_no_internet.setText(R.string.internet_conection_off_es);
            text_warn_email_invalidate.setText(R.string.login_text_err_mail_es);
            text_warn_size_pass.setText(R.string.login_lenght_pass_es);
        }






        // The Google client must exist before any click can reach onGoogleSignInClick, which reads
        // googleSignInClient.
        setupClickListeners();
        configureGoogleSignIn();
        setGoogleSignInClick();


        // Merlin probes the endpoint, and the validator accepts every response code, so reaching
        // the host at all counts as connected.
        this.networkMonitor = new Merlin.Builder()
                .withEndpoint(Endpoint.from("https://google.com"))
                .withResponseCodeValidator(responseCode -> onNetworkStateChanged(responseCode))
                .withAllCallbacks()
                .build(this);
        // These callbacks only set the flag; no warning text is shown or hidden here.
        networkMonitor.registerConnectable( () -> markOnline());
        networkMonitor.registerDisconnectable(() -> markOffline());
    }

    private void configureGoogleSignIn() {

        // requestIdToken asks for an ID token issued for the web client ID, which
        // firebaseAuthWithGoogle later exchanges for a Firebase credential; requestEmail adds the
        // email address to the account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();


        googleSignInClient = GoogleSignIn.getClient(this, gso);


    }

    private void handleGoogleAuthResult(Task task){
        // A failed Firebase sign-in shows a toast in the stored language; on success the Firestore
        // profile check runs for the signed-in user.
        if(!task.isSuccessful()){
            DeviceUtils.showToast(this,
                    getString(languageIndex == Language.SPANISH.ordinal() ? R.string.action_singin_fail_es
                    : R.string.action_singin_fail_en));
        } else {
            FirebaseUser fu = firebaseAuth.getCurrentUser();
            loadGoogleUserDocument(firestore, fu);
        }
    }

    private void hideLoginNoInternet() {
        text_login_no_internet.setVisibility(View.GONE);
    }

    private void onGoogleSignInClick(View view) {
        if(online) {
            Intent intent = googleSignInClient.getSignInIntent();
            // Request code 9001 is matched in onActivityResult to pick up the account chosen here.
            startActivityForResult(intent, 9001);
        }
        else{
            text_login_no_internet.setVisibility(View.VISIBLE);
            // The no-internet text is hidden again after 3000 ms, posted to the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(() -> hideLoginNoInternet(), 3000);        }
    }

    // Every response code counts as being online.
    private static boolean onNetworkStateChanged(int responseCode) {
        return true;
    }

    private void markOnline() {

        online=true;

    }

    private void markOffline() {

        online =false;
    }

    private void onLanguageButtonClick(View view) {
        Log.e(TAG, "### LANG SELECTED");
        FragmentManager ft = getSupportFragmentManager();


        // A new dialog is built on each click; it reads languageIndex and database from the static
        // fields set by initUi.
        languageDialog = new LanguageDialog();
        languageDialog.show(ft, "Language");
    }

    /**
     * Being static, it has no reference to the activity instance and works only through the
     * activity's static fields.
     */
    public static class LanguageDialog extends DialogFragment {


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder alertdialog = new AlertDialog.Builder(requireActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            alertdialog.setCancelable(false);

            LayoutInflater inflater = LayoutInflater.from(this.requireContext());
            View viewObj = inflater.inflate(R.layout.popup_settings_choose_lang_box, null);
            TextView optionEs;
            TextView optionEn;

            alertdialog.setView(viewObj);

            optionEs = viewObj.findViewById(R.id.text_es);
            optionEn = viewObj.findViewById(R.id.text_en);

            // The Spanish-labelled array is the default; the English branch replaces it.
            languageOptions = getResources().getStringArray(R.array.choose_lang_es);



            // The row for the current language is made visible, and the title and option labels
            // use that language.
            if (languageIndex == Language.SPANISH.ordinal()) {
                viewObj.findViewById(R.id.select_es).setVisibility(View.VISIBLE);
                optionEs.setText(languageOptions[0]);
                optionEn.setText(languageOptions[1]);
                ((TextView) viewObj.findViewById(R.id.title)).setText(R.string.settings_change_language_es);
            } else if (languageIndex == Language.ENGLISH.ordinal()) {
                viewObj.findViewById(R.id.select_en).setVisibility(View.VISIBLE);
                languageOptions = getResources().getStringArray(R.array.choose_lang_en);
                optionEs.setText(languageOptions[0]);
                optionEn.setText(languageOptions[1]);
                ((TextView) viewObj.findViewById(R.id.title)).setText(R.string.settings_change_language_en);
            }


            // Each option saves its language and restarts the app on a fresh LogInActivity.
            viewObj.findViewById(R.id.choose_es).setOnClickListener((v) -> onSpanishChosen(viewObj, v));
            viewObj.findViewById(R.id.choose_en).setOnClickListener((v) -> onEnglishChosen(viewObj, v));



            return alertdialog.create();
        }

        private void onSpanishChosen(View viewObj, View v) {
            // Loads the stored user, changes only its language and writes it back with insert.
            UserLocal user = database.getUserDao().getUser();
            user.setLanguage(Language.SPANISH.ordinal());
            database.getUserDao().insert(user);
            this.dismiss();
            Intent goToNextActivity = new Intent(viewObj.getContext(), LogInActivity.class);

            // ProcessPhoenix restarts the process with this intent, so initUi runs again and reads
            // the new language.
            ProcessPhoenix.triggerRebirth(viewObj.getContext(), goToNextActivity);

        }

        /**
         * Same steps as onSpanishChosen, but with the English ordinal.
         */
        private void onEnglishChosen(View viewObj, View v) {
            UserLocal user = database.getUserDao().getUser();
            user.setLanguage(Language.ENGLISH.ordinal());
            database.getUserDao().insert(user);
            this.dismiss();
            Intent goToNextActivity = new Intent(viewObj.getContext(), LogInActivity.class);

            ProcessPhoenix.triggerRebirth(viewObj.getContext(), goToNextActivity);

        }
    }

    private void hideLoginNoInternetLater() {
        text_login_no_internet.setVisibility(View.GONE);
    }

    private void hideInvalidEmailWarning() {
        text_warn_email_invalidate.setVisibility(View.GONE);
    }

    private void hideShortPasswordWarning() {
        text_warn_size_pass.setVisibility(View.GONE);
    }
    /**
     * Checks run in a fixed order: empty fields first, then format, then connectivity, and each
     * warning text hides itself after 3000 ms. Only one format warning shows per click, and the
     * email warning takes priority when both checks fail.
     */
    private void onLoginClick(View view) {
        Handler pause;

        String email = txtEmail.getText().toString();
        String password = txtPassword.getText().toString();

        // Both fields are mandatory.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            text_login_mandatory.setVisibility(View.VISIBLE);
            pause = new Handler(Looper.getMainLooper());
            pause.postDelayed(() -> hideMandatoryWarning(), 3000);
        } else {
            text_login_mandatory.setVisibility(View.GONE);

            // Example: a valid email with "abc123" (6 characters) passes here, while the same
            // email with "abc12" falls through to the password-length branch.
            if (isEmailValid(email) && isPasswordValid(password)) {
                text_warn_email_invalidate.setVisibility(View.GONE);
                text_warn_size_pass.setVisibility(View.GONE);
                if(online) {

                    Bundle isLogedBundle = new Bundle();
                    isLogedBundle.putString("method", "LOGIN_EMAIL");
                    // analytics is static and set to null in onDestroy, so every event call checks
                    // it first.
                    if (analytics != null)
                        analytics.logEvent("login", isLogedBundle);

                    text_login_no_internet.setVisibility(View.GONE);
                    // On success, onEmailSignInResult continues to checkEmailUserDocument.
                    firebaseAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this,(task) -> onEmailSignInResult(task));
                }
                    else{
                    text_login_no_internet.setVisibility(View.VISIBLE);
                    pause = new Handler(Looper.getMainLooper());
                    pause.postDelayed(() -> hideLoginNoInternetLater(), 3000);
                }

            } else if (!isEmailValid(email)) {
                text_warn_email_invalidate.setVisibility(View.VISIBLE);
                pause = new Handler(Looper.getMainLooper());
                pause.postDelayed(() -> hideInvalidEmailWarning(), 3000);

            } else if (!isPasswordValid(password)) {

                text_warn_size_pass.setVisibility(View.VISIBLE);
                pause = new Handler(Looper.getMainLooper());
                pause.postDelayed(() -> hideShortPasswordWarning(), 3000);
            }

        }
    }

    private void hideSignUpNoInternet() {
        text_login_no_internet.setVisibility(View.GONE);
    }

    /**
     * When online, logs a sign_up event and replaces this screen with SignInEmailActivity; when
     * offline, shows the no-internet text for 3000 ms.
     */
    private void onRegisterClick(View view) {
        if(online) {
            Bundle isSignUpBundle = new Bundle();
            isSignUpBundle.putString("method", "SIGN_UP_EMAIL");
            if (analytics != null)
                analytics.logEvent("sign_up", isSignUpBundle);
            Intent goEmail = new Intent(view.getContext(), SignInEmailActivity.class);
            startActivity(goEmail);
            finish();
        }
        else{
            text_login_no_internet.setVisibility(View.VISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(() -> hideSignUpNoInternet(), 3000);        }
    }

    private void hideResetNoInternet() {
        text_login_no_internet.setVisibility(View.GONE);
    }

    /**
     * Logs under the sign_up event name with method REQUEST_PASSWORD, then replaces this screen
     * with ResetPasswordActivity.
     */
    private void onForgotPasswordClick(View view) {
        if(online) {
            Bundle isResetBundle = new Bundle();
            isResetBundle.putString("method", "REQUEST_PASSWORD");
            if (analytics != null)
                analytics.logEvent("sign_up", isResetBundle);
            Intent goReset = new Intent(view.getContext(), ResetPasswordActivity.class);
            startActivity(goReset);
            finish();
        }
        else{
            text_login_no_internet.setVisibility(View.VISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(() -> hideResetNoInternet(), 3000);        }
    }

    private void hideMandatoryWarning() {
        text_login_mandatory.setVisibility(View.GONE);
    }

    /**
     * Only success is checked; a failure shows a long toast with this activity as its context.
     */
    private void onEmailSignInResult(Task task) {
        if (!task.isSuccessful()) {
            Toast.makeText(context, getString((languageIndex == Language.SPANISH.ordinal()) ? R.string.auth_failed_es : R.string.auth_failed_en), Toast.LENGTH_LONG).show();
        } else {
            checkEmailUserDocument();
        }
    }


    /**
     * A profile counts as existing only when the document maps to a UserProfile whose uid equals
     * the Firebase uid, ignoring case. A missing document gives a null profile, which sends the
     * user to SignInGoogleActivity to register.
     */
    private void onGoogleUserDocumentLoaded(FirebaseUser fu, DocumentSnapshot doc) {
        UserProfile profile = doc.toObject(UserProfile.class);
        if (profile != null && profile.getUid().equalsIgnoreCase(fu.getUid())) {
            Log.e(TAG, "isUserAlreadyRegistered");
            // Banned users are signed out and stay on this screen.
            if (profile.isBanned()) {
                DeviceUtils.showToast(getApplicationContext(), getString(
                        (languageIndex == Language.SPANISH.ordinal()) ? R.string.user_access_es : R.string.user_access_en));
                denyBannedUser();
            } else {
                Bundle isLogedBundle = new Bundle();
                isLogedBundle.putString("method", "LOGIN_GOOGLE");
                if (analytics != null)
                    analytics.logEvent("login", isLogedBundle);
                saveUserAndGoToSync(profile);
            }
        } else{
            Bundle isSignUpBundle = new Bundle();
            isSignUpBundle.putString("method", "SIGN_UP_GOOGLE");
            if (analytics != null)
                analytics.logEvent("sign_up", isSignUpBundle);
            Intent intent = new Intent(getApplicationContext(), SignInGoogleActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Uses the same profile test as the Google path, but an email user with no matching profile is
     * signed out instead of being sent to registration.
     */
    private void onEmailUserDocumentLoaded(FirebaseUser fu, DocumentSnapshot doc) {
        UserProfile profile = doc.toObject(UserProfile.class);
        if (profile != null && profile.getUid().equalsIgnoreCase(fu.getUid())) {
            Log.e(TAG, "isUserAlreadyRegistered");
            if (profile.isBanned()) {
                DeviceUtils.showToast(getApplicationContext(), getString(
                        (languageIndex == Language.SPANISH.ordinal()) ? R.string.user_access_es : R.string.user_access_en));
                denyBannedUser();
            } else {
                saveUserAndGoToSync(profile);
            }
        } else{
            signOutAll();
        }
    }

    /**
     * Shows the access message, then clears Firebase, Google and messaging state through
     * signOutAll.
     */
    private void denyBannedUser() {
        DeviceUtils.showToast(getApplicationContext(), getString(
                (languageIndex == Language.SPANISH.ordinal()) ? R.string.user_access_es : R.string.user_access_en));
        signOutAll();
    }

    /**
     * Called from onResume, so the LOGIN screen view is logged on every return to this screen.
     */
    private void logScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "LOGIN");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, TAG);
        if (analytics != null)
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    private void setupClickListeners() {
        registerButton.setOnClickListener((v) -> onRegisterClick(v));
        forgotPassword.setOnClickListener((v) -> onForgotPasswordClick(v));
        logInButton.setOnClickListener((v) -> onLoginClick(v));
    }


    /**
     * Fetches users/{uid}; with Source.DEFAULT, Firestore tries the server and falls back to its
     * cache when offline. Only a success listener is attached.
     */
    private void loadGoogleUserDocument(FirebaseFirestore firestore, FirebaseUser fu) {
        Log.e(TAG, "VERIFY registerNewUser()");
        firestore.collection("users")
                .document(fu.getUid())
                .get(Source.DEFAULT)
                .addOnSuccessListener(doc -> onGoogleUserDocumentLoaded(fu, doc));
    }


    private void goToSync() {
        Intent goToNextActivity = new Intent(this, SyncActivity.class);
        startActivity(goToNextActivity);
        finish();
    }

    /**
     * Builds a fresh UserLocal from the profile and replaces the stored one, keeping the language
     * chosen on this screen.
     */
    private void saveUserAndGoToSync(UserProfile profile) {

        // A new object is built, so any UserLocal field not copied below takes its default value.
        UserLocal user = new UserLocal();
        // The language is read from the stored user before insert replaces that user.
        user.setLanguage(database.getUserDao().getUser().getLanguage());
        // The profile's learning value is converted to a code by DeviceUtils before it is stored.
        user.setLearning(DeviceUtils.getLearningCode(profile.getLearning()));
        user.setJades(profile.getJades());
        user.setPhoto(profile.getPhoto());
        user.setName(profile.getName());
        user.setUid(profile.getUid());
        user.setRole(profile.isRole());
        user.setBanned(profile.isBanned());
        user.setPremium(profile.isPremium());
        user.setOffline(profile.isOffline());
        user.setTester(profile.isTester());
        user.setStars(profile.getStars());
        // Written before the hand-off to SyncActivity.
        database.getUserDao().insert(user);

        goToSync();
    }


    /**
     * Reached only after a successful email sign-in, so a current Firebase user is present.
     */
    private void checkEmailUserDocument() {
        FirebaseUser fu = firebaseAuth.getCurrentUser();
        firestore.collection("users")
                .document(fu.getUid())
                .get(Source.DEFAULT)
                .addOnSuccessListener(doc -> onEmailUserDocumentLoaded(fu, doc));
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(TAG, "Google Services error.");
        DeviceUtils.showToast(getApplicationContext(),"Google Services error.");

    }

    /**
     * Signs out of Firebase and the Google client, then unsubscribes from the notification topic.
     * Any exception is caught and ignored, so a failure partway through skips the remaining steps.
     */
    public void signOutAll() {
        try {
            FirebaseAuth.getInstance().signOut();
            GoogleSignIn.getClient(getApplicationContext(), GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
            FirebaseMessaging.getInstance().unsubscribeFromTopic(NotificationState.notificationTopic);
        } catch (Exception e){
            e.getStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w(TAG, "Google requestCode: " + requestCode);
         // Result returned from the Google sign-in intent.
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, which leads
                // to the catch block and its toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId());
                // This is the ID token requested in configureGoogleSignIn.
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                Log.w(TAG, "Google SIGN UP failed", e);
                DeviceUtils.showToast(this,
                        getString(languageIndex == Language.SPANISH.ordinal() ?
                                R.string.login_google_err_es : R.string.login_google_err_en));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        // Called directly so the fullscreen flags apply before the window first gains focus.
        onWindowFocusChanged(true);
        // Binding must follow setContentView so the views exist, and must precede initUi, which
        // uses them.
        ButterKnife.bind(this);

        analytics = FirebaseAnalytics.getInstance(this);
        firebaseAuth = FirebaseAuth.getInstance();
        this.firestore = FirebaseFirestore.getInstance();
        try {
            // Firestore rejects new settings once the instance has been used, which is why an
            // exception here is swallowed.
            this.firestore.setFirestoreSettings(FirestoreSync.firestoreSettings());
        } catch (Exception e) {}
        initUi();

        // The language button is wired here, after initUi has set up the other listeners.
        buttonLanguage.setOnClickListener((v) -> onLanguageButtonClick(v));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Clears the shared static reference; every event call checks it for null.
            analytics = null;
        } catch (Exception e){
            e.toString();
        }
    }

    @Override
    public void onPause() {
        // Monitoring stops while paused, and the online flag keeps its last value until a callback
        // arrives after bind in onResume.
        networkMonitor.unbind();
        super.onPause();

    }




    @Override
    public void onResume() {
        super.onResume();
        this.networkMonitor.bind();
        logScreenView();
    }

    /**
     * Method to show App in Full Screen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int systemUiVisibility;
        if (hasFocus) {
            // In immersive mode both bars hide and stay hidden until swiped; otherwise only the
            // status bar hides and content lays out beneath it.
            systemUiVisibility = DeviceUtils.useImmersiveMode() ?
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY :
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
            // This second call always adds IMMERSIVE_STICKY and HIDE_NAVIGATION, so the navigation
            // bar ends up hidden in both branches.
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
