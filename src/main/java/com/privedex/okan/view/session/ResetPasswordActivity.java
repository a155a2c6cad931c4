/*
 * Runs the password-reset screen: the user enters an email and the activity asks Firebase Auth to
 * send a reset link, then returns to LogInActivity. One ForgotPasswordFragment is hosted in a view
 * pager under a hidden bottom navigation. The fragment never calls the activity directly; it sets
 * the static sendRequested and finishRequested flags, and a Timer task polls them every 100 ms and
 * acts on the UI thread. The user's language, read from the local database, picks Spanish or
 * English texts in both classes. The timer runs from onStart to onStop, so requests set while the
 * screen is stopped wait until it is visible again.
 */
package com.privedex.okan.view.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.privedex.okan.R;
import com.privedex.okan.adapter.FragmentListPagerAdapter;
import com.privedex.okanengine.database.AppDatabase;

import java.util.Timer;
import java.util.TimerTask;

import app.locale.Language;
import app.progress.DeviceUtils;
import app.repository.FirestoreSync;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;

public class ResetPasswordActivity extends AppCompatActivity {

    /**
     * Used both as the log tag and as the screen_class value sent with the screen_view event.
     */
    private static final String TAG = ResetPasswordActivity.class.getSimpleName();
    private FirebaseAnalytics analytics;
    /**
     * Kept static so the static nested fragment can read language without a reference to the
     * activity.
     */
    private static AppDatabase database;
    private static int language;

    /**
     * Static because onBackPressed and setupBottomNavigation reach both widgets through these
     * fields.
     */
    private static AHBottomNavigation bottomNavigation;
    private static AHBottomNavigationViewPager viewPager;

    private static FirebaseAuth auth;
    private FirebaseFirestore firestore;
    /**
     * Set by the fragment's button handlers and cleared by PendingActionsTask before it acts, so
     * each request is handled once even though the task fires every 100 ms.
     */
    private static boolean sendRequested = false;
    private static boolean finishRequested = false;
    private ForgotPasswordFragment forgotPasswordFragment;

    /**
     * Replaced in onStart and cancelled in onStop and onDestroy; a cancelled Timer cannot take new
     * tasks.
     */
    Timer timer;


    /**
     * Does nothing unless the focused view is an EditText; the keyboard is hidden through the
     * given field's window token, not the focused view's, and a context that is not an Activity
     * fails the cast.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        if (((Activity)context).getCurrentFocus() != null && ((Activity)context).getCurrentFocus() instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    /**
     * Must run after setContentView because it looks up views. It loads the language from the
     * stored user row and starts polling with a 100 ms first delay and a 100 ms period.
     */
    private void initComponents() {
        database = AppDatabase.getInstance(this);
        language = database.getUserDao().getUser().getLanguage();
        bottomNavigation = findViewById(R.id.bottom_navigation);
        viewPager = findViewById(R.id.view_pager);
        timer = new Timer();
        final ResetPasswordActivity.PendingActionsTask pendingActionsTask = new ResetPasswordActivity.PendingActionsTask();
        timer.schedule(pendingActionsTask, 100, 100);
        auth = FirebaseAuth.getInstance();
    }

    /**
     * On success shows a confirmation, closes this screen and opens LogInActivity. On failure it
     * logs the task's exception and shows an error toast with the entered email appended, staying
     * on this screen so the user can retry.
     */
    private void onResetEmailComplete(String email, Task task) {
        String message;
        if (task.isSuccessful()) {
            if(language == Language.SPANISH.ordinal()) {
                message = "Verifica tu correo para actualizar la contraseña";
            } else {
                message = "Verify your email to reset password";
            }
            Toast.makeText(ResetPasswordActivity.this,message,Toast.LENGTH_LONG).show();
            finish();
            startActivity(new Intent(ResetPasswordActivity.this, LogInActivity.class));
        } else {
            Log.e(TAG, "sendEmailVerification", task.getException());
            if(language == 1) {
                message = "Error al recuperar contraseña: ";
            } else {
                message = "Failed to reset password: ";
            }

            Toast.makeText(ResetPasswordActivity.this,message+email,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returning true accepts every tab selection; the bar is hidden, so selection only comes from
     * code.
     */
    private static boolean onTabSelected(int position,boolean wasSelected) {
        return true;
    }

    private static void onPositionChanged(int pos) {
    }


    /**
     * Both confirm handlers close this screen and open LogInActivity; they differ only in which
     * language's dialog they are attached to.
     */
    private void onCancelConfirmedEs(DialogInterface dialog,int buttonId) {
        finish();
        startActivity(new Intent(this, LogInActivity.class));
    }
    private void onCancelConfirmedEn(DialogInterface dialog,int buttonId) {
        finish();
        startActivity(new Intent(this, LogInActivity.class));
    }
    private static void onCancelDeclined(DialogInterface dialog,int buttonId) { }

    /**
     * On page 0 asks before leaving. On pages 1 and 2 it steps back one page, keeping the bar and
     * the pager in step. Any other position does nothing.
     */
    @Override
    public void onBackPressed() {
        int currentPosition = bottomNavigation.getCurrentItem();
        if (currentPosition == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ResetPasswordActivity.this,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            if(language == 1) {
                builder.setTitle(R.string.dialog_title_cancel_request_es);
                builder.setMessage(R.string.dialog_title_cancel_question_req_es);
                builder.setPositiveButton(R.string.action_singin_answer_yes_es, (dialog, buttonId) -> onCancelConfirmedEs(dialog, buttonId));
            } else {
                builder.setTitle(R.string.dialog_title_cancel_request_en);
                builder.setMessage(R.string.dialog_title_cancel_question_req_en);
                builder.setPositiveButton(R.string.action_singin_answer_yes_en, (dialog, buttonId) -> onCancelConfirmedEn(dialog, buttonId));
            }
            builder.setNegativeButton(R.string.action_singin_answer_no_en, (dialog, buttonId) -> onCancelDeclined(dialog, buttonId));
            builder.show();
        } else if (currentPosition == 1) {
            bottomNavigation.setCurrentItem(0);
            viewPager.setCurrentItem(0, false);
        } else if (currentPosition == 2) {
            bottomNavigation.setCurrentItem(1);
            viewPager.setCurrentItem(1, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        // Applies the full-screen flags at once instead of waiting for the first focus event.
        onWindowFocusChanged(true);
        analytics = FirebaseAnalytics.getInstance(this);
        firestore = FirebaseFirestore.getInstance();
        // Any exception from applying the settings is swallowed, leaving Firestore on its current
        // settings.
        try {
            firestore.setFirestoreSettings(FirestoreSync.firestoreSettings());
        } catch (Exception e) {
        }

        // Order matters: initComponents finds the views and starts the timer, and the fragment
        // must exist before setupBottomNavigation adds it to the adapter.
        initComponents();
        initForgotPasswordFragment();
        setupBottomNavigation();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            analytics = null;
            timer.cancel();
        } catch (Exception ex) {
            ex.toString();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view event each time the screen resumes, not just on first creation.
        trackScreenView();
    }


    @Override
    protected void onStart() {
        super.onStart();
        try {
            // A cancelled timer cannot be rescheduled, so start from a fresh one
            timer.cancel();
            timer = new Timer();
            // Polling restarts on every start: first run after 100 ms, then every 100 ms.
            final PendingActionsTask pendingActionsTask = new PendingActionsTask();
            timer.schedule(pendingActionsTask, 100, 100);
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Stops polling while the screen is not visible; flags set meanwhile stay set until
            // the next onStart.
            timer.cancel();
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            int uiOption;
            // Immersive mode also hides the navigation bar with sticky swipe-to-reveal; otherwise
            // only the status bar is hidden and content is laid out full screen.
            if (DeviceUtils.useImmersiveMode()) {
                uiOption = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else {
                uiOption = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN;
            }

            getWindow().getDecorView().setSystemUiVisibility(uiOption);
        }
    }

    /**
     * TimerTask runs on the Timer's background thread. It posts to the UI thread because finish,
     * startActivity and reading the email field need it. A pending finish is handled before a
     * pending send in the same tick.
     */
    private class PendingActionsTask extends TimerTask {
        private void handlePendingActions() {
            if (finishRequested) {
                finishRequested = false;
                finish();
                startActivity(new Intent(ResetPasswordActivity.this, LogInActivity.class));
            }
            if (sendRequested) {
                Bundle bundle = new Bundle();
                // Event parameters identifying the send-reset button press, logged as
                // select_content.
                bundle.putString("item_id", "REQUEST_PASSWORD_SELECTED");
                bundle.putString("item_name", "BUTTON_REQUEST_PASSWORD");
                bundle.putString("content_type", "EMAIL");
                // analytics is nulled in onDestroy, so a late tick skips logging instead of using
                // it.
                if (analytics != null) {
                    analytics.logEvent("select_content", bundle);
                }
                // Cleared before sending, so the next tick 100 ms later cannot send a second email
                // while the request is in flight.
                sendRequested = false;
                sendResetEmail();
            }
        }
        @Override
        public void run() {
            runOnUiThread(() -> handlePendingActions());
        }
    }


    private void trackScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "RESET PASSWORD");
        bundle.putString("screen_class", TAG);
        if(analytics != null) {
            analytics.logEvent("screen_view", bundle);
        }
    }

    /**
     * Reads the email text at send time, not at click time. It sets the Auth language code so the
     * reset email matches the user's language. It does nothing if the fragment's view has not been
     * created yet. The email is passed to the completion handler so a failure toast can show it.
     */
    private void sendResetEmail() {
        if (forgotPasswordFragment.emailInput != null) {
            String mandatoryEmail = forgotPasswordFragment.emailInput.getText().toString();
            if (language == Language.SPANISH.ordinal()) {
                auth.setLanguageCode("es");
            } else {
                auth.setLanguageCode("en");
            }
            auth.sendPasswordResetEmail(mandatoryEmail).addOnCompleteListener(task -> onResetEmailComplete(mandatoryEmail, task));
        }
    }

    private void initForgotPasswordFragment() {
        forgotPasswordFragment = new ForgotPasswordFragment();
    }

    /**
     * The bar is hidden and wired to listeners that do nothing, so paging happens only from code
     * such as onBackPressed.
     */
    private void setupBottomNavigation() {

        bottomNavigation.setBehaviorTranslationEnabled(false);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_HIDE);
        bottomNavigation.setColored(true);
        bottomNavigation.setNotificationBackgroundColor(Color.parseColor("#F63D2B"));

        bottomNavigation.hideBottomNavigation();

        bottomNavigation.setOnTabSelectedListener((position, wasSelected) -> onTabSelected(position,wasSelected));

        bottomNavigation.setOnNavigationPositionListener(pos -> onPositionChanged(pos));

        // Keeps up to three pages on each side alive, although the adapter holds one fragment.
        viewPager.setOffscreenPageLimit(3);
        FragmentListPagerAdapter signinPagerAdapter;
        signinPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        signinPagerAdapter.addFragment(forgotPasswordFragment);
        // Pass all fragments
        viewPager.setAdapter(signinPagerAdapter);
        // The pager clamps index 1 to its last page, here 0. The sequence ends with both the bar
        // and the pager on position 0.
        bottomNavigation.setCurrentItem(1);
        viewPager.setCurrentItem(1,false);
        bottomNavigation.setCurrentItem(0);
        viewPager.setCurrentItem(0,false);
    }

    /**
     * Static nested fragment holding the email form. It talks to the activity only through the
     * static flags and language field, while the activity reads emailInput directly when sending.
     */
    public static class ForgotPasswordFragment extends Fragment {
        private Button cancelButton,sendButton;
        private TextView mandatoryWarning,invalidEmailWarning,emailWarning;
        private EditText emailInput;

        /**
         * Layout texts are the defaults; when language is 1 the send and cancel buttons, warning,
         * hint and invalid-email text are switched to Spanish. emailWarning keeps its layout text.
         */
        private void bindViews(View view) {
            sendButton = view.findViewById(R.id.login_button_send);
            cancelButton = view.findViewById(R.id.login_button_cancel);
            emailWarning = view.findViewById(R.id.text_warn_email);
            mandatoryWarning = view.findViewById(R.id.text_warn_age_mandatory);
            emailInput = view.findViewById(R.id.login_text_email);
            invalidEmailWarning = view.findViewById(R.id.text_warn_email_invalidate);

            if(language == 1) {
                sendButton.setText(R.string.settings_send_answer_es);
                cancelButton.setText(R.string.dialog_cancel_es);
                mandatoryWarning.setText(R.string.login_mail_mandatory_es);
                emailInput.setHint(R.string.login_email_es);
                invalidEmailWarning.setText(R.string.login_text_err_mail_es);
            }
            sendButton.setOnClickListener(v -> onSendClicked(v));
            cancelButton.setOnClickListener(v -> onCancelClicked(v));
        }

        private void hideMandatoryWarning() {
            mandatoryWarning.setVisibility(View.GONE);
        }

        private void hideInvalidEmailWarning() {
            invalidEmailWarning.setVisibility(View.GONE);
        }

        /**
         * Empty input shows the mandatory warning for 3 s. Input rejected by
         * DeviceUtils.isValidEmail shows the invalid warning for 3 s. Valid input hides the
         * keyboard and sets sendRequested, which the activity's timer picks up within about 100
         * ms. emailWarning is hidden in every case.
         */
        private void onSendClicked(View view) {
            if (TextUtils.isEmpty(emailInput.getText().toString())) {
                mandatoryWarning.setVisibility(View.VISIBLE);
                Handler handler=new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> hideMandatoryWarning(),3000);
            } else {
                if (DeviceUtils.isValidEmail(emailInput.getText())) {
                    hideKeyboard(view.getContext(), emailInput);
                    sendRequested = true;
                } else {
                    invalidEmailWarning.setVisibility(View.VISIBLE);
                    final Handler handler=new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> hideInvalidEmailWarning(),3000);
                }
            }
            emailWarning.setVisibility(View.GONE);
        }

        /**
         * Only raises the flag; the activity's timer closes the screen and opens LogInActivity on
         * its next tick.
         */
        private static void onCancelConfirmedSpanish(DialogInterface dialog, int buttonId) {
            finishRequested = true;
        }

        private static void onCancelConfirmedEnglish(DialogInterface dialog, int buttonId) {
            finishRequested = true;
        }

        private static void onCancelDismissed(DialogInterface dialog, int buttonId) { }

        /**
         * Static, so it builds the dialog from the clicked view's context rather than from a
         * fragment reference.
         */
        private static void onCancelClicked(View view) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(),AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            if(language == 1) {
                builder.setTitle(R.string.dialog_title_cancel_request_es);
                builder.setMessage(R.string.dialog_title_cancel_question_req_es);
                builder.setPositiveButton(R.string.action_singin_answer_yes_es, (dialog, buttonId) -> onCancelConfirmedSpanish(dialog, buttonId));
            } else {
                builder.setTitle(R.string.dialog_title_cancel_request_en);
                builder.setMessage(R.string.dialog_title_cancel_question_req_en);
                builder.setPositiveButton(R.string.action_singin_answer_yes_en, (dialog, buttonId) -> onCancelConfirmedEnglish(dialog, buttonId));
            }
            builder.setNegativeButton(R.string.action_singin_answer_no_en, (dialog, buttonId) -> onCancelDismissed(dialog, buttonId));
            builder.show();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the returned view itself.
            View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
            int uiOption;
            if (DeviceUtils.useImmersiveMode()) {
                uiOption = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else {
                uiOption = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            // requireActivity throws if the fragment is not attached, which cannot happen while
            // its view is being created.
            requireActivity().getWindow().getDecorView().setSystemUiVisibility(uiOption);

            bindViews(view);

            return view;
        }
    }

}
