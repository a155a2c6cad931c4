/*
 * Runs the home screen: it loads the local user row, listens to that user's Firestore document for
 * the live profile, plays a muted looping background video, and routes every touch through a
 * SlideMenu whose callbacks reshape the content corners, pause or resume the video and launch the
 * game activities. Buttons and menu callbacks open dialog-fragment popups that are cached in
 * fields and reused while still showing; the profile, purchase and unlock popups call
 * FirestoreSync.syncAll before a new instance is built. Unlocking a game costs 500 jades: the
 * confirm dialog checks the Firestore profile, writes the new balance locally and to Firestore,
 * then hands over to SyncActivity. onCreate runs loadUser before building the not-enough-jades
 * dialog, because that dialog reads the user's language from currentUser.
 */
package com.privedex.okan.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import slidemenu.SlideMenu;

import butterknife.BindView;
import butterknife.ButterKnife;

import callbacks.CardsListener;

import app.locale.Language;
import app.model.UserProfile;
import app.presenter.HomePresenter;
import app.progress.DeviceUtils;
import app.progress.Feedback;
import app.repository.FirestoreSync;
import app.repository.NotificationState;
import app.repository.ProfileHolder;
import app.repository.UserLocalDao;
import app.repository.UserLocal;
import app.storage.MediaDownloader;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jcminarro.roundkornerlayout.CornerType;
import com.jcminarro.roundkornerlayout.RoundKornerRelativeLayout;
import com.privedex.okan.R;
import com.privedex.okan.games.memory.GameMemoryActivity;
import com.privedex.okan.games.selection.GameSelectionActivity;
import com.privedex.okan.games.writing.GameWritingActivity;
import com.privedex.okan.helper.PopUpGame;
import com.privedex.okan.view.fragments.PopUpAbout;
import com.privedex.okan.view.fragments.PopUpLanguage;
import com.privedex.okan.view.fragments.PopUpProfile;
import com.privedex.okan.view.fragments.PopUpPurchaseJades;
import com.privedex.okan.view.fragments.PopUpSettings;
import com.privedex.okan.view.fragments.PopUpStatistics;
import com.privedex.okan.view.fragments.PopUpStore;
import com.privedex.okan.view.fragments.PopUpTopUsers;
import com.privedex.okan.view.fragments.PopUpUnlock;
import com.privedex.okan.view.session.LogInActivity;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

import mvp.BaseActivity;

import storage.FileStorage;

import app.model.Card;

import interpolator.SpringInterpolator;

import setup.ScreenSetup;

import support.ContextSupport;

public class HomeActivity extends BaseActivity<HomePresenter> implements CardsListener,PopUpProfile.PopUpProfileListener,PopUpSettings.PopUpSettingsListener,PopUpLanguage.PopUpLanguageListener,PopUpStore.StoreListener, PopUpPurchaseJades.PurchaseGemsListener, PopUpUnlock.PopUpUnlockListener {

    private static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Local user row from the DAO, re-read by loadUser and refreshUserName; unlocks and the
     * language checks for dialog text read it.
     */
    private UserLocal currentUser;

    /**
     * Profile from the user's Firestore document, set only by onUserDocument; it stays null until
     * the first snapshot arrives, and the unlock check and popups read whatever it holds at that
     * moment.
     */
    private UserProfile profile;

    private SlideMenu menu;
    /**
     * True between onMenuDragStart and onMenuDragEnd; onMenuSlide reads it to tell a finger drag
     * of an open menu from other slide events.
     */
    private boolean menuDragging=false;

    /**
     * Static so the static method references dismissUnlock and onUnlockKey can reach it;
     * promptUnlock builds a fresh dialog into it on every request.
     */
    private static Dialog unlockDialog;

    /**
     * Built once in onCreate and only shown later from onUnlockConfirmed when the balance is below
     * 500; static for the same reason as unlockDialog.
     */
    private static Dialog notEnoughJadesDialog;

    /**
     * Each popup field keeps its last instance so a tap while it is still showing reuses it
     * instead of stacking a second copy.
     */
    private PopUpAbout aboutPopUp;

    private PopUpPurchaseJades purchaseJadesPopUp;

    private PopUpProfile profilePopUp;

    private PopUpSettings settingsPopUp;

    private PopUpLanguage languagePopUp;

    private PopUpStatistics statisticsPopUp;

    private PopUpGame gamePopUp;

    private PopUpTopUsers topUsersPopUp;

    private PopUpUnlock unlockPopUp;

    @BindView(R.id.button_game)
    Button buttonGame;

    @BindView(R.id.image_gems)
    ImageView imageJadesView;

    @BindView(R.id.image_stars)
    ImageView imageStarsView;

    @BindView(R.id.button_gems)
    RelativeLayout buttonGems;

    @BindView(R.id.text_jades)
    AutofitTextView jadesAchieve;

    @BindView(R.id.text_stars)
    AutofitTextView starsAchieve;

    @BindView(R.id.button_score)
    RelativeLayout buttonScore;

    @BindView(R.id.video_view)
    ScalableVideoView mVideoView;

    @BindView(R.id.text_user_name)
    AutofitTextView userScreenName;

    @BindView(R.id.corner_layout)
    RoundKornerRelativeLayout roundedLayout;

    @BindView(R.id.button_vocabulary)
    Button buttonVocabulary;

    @BindView(R.id.button_profile)
    ImageView buttonProfile;



    /**
     * Created in onVideoPrepared and anchored to the video view; nothing else here reads it.
     */
    private MediaController mediaController;

    /**
     * Null until the video is prepared; pauseVideo and resumeVideo check it, so if preparation
     * never completes they do nothing.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Callbacks from the SlideMenu: opening rounds the corners to 80 and pauses the video, closing
     * squares them to 0, re-reads the stars and jades labels and restarts the video, and the
     * unlock requests go to promptUnlock with true for selection and false for writing.
     */
    private SlideMenu.ItemListener menuListener =new SlideMenu.ItemListener() {
        @Override
        public void openHomeItems() {
            startActivity(new Intent(getApplicationContext(), HomeItemActivity.class));
        }

        @Override
        public void onMenuClosed() {
            setClosedMenuCorners();
            refreshStatsLabels();
            resumeVideo();
        }

        @Override
        public void openWriting() {
            startActivity(new Intent(getApplicationContext(), GameWritingActivity.class));
        }

        @Override
        public void openSelection() {
            startActivity(new Intent(getApplicationContext(), GameSelectionActivity.class));
        }

        @Override
        public void openMemory() {
            startActivity(new Intent(getApplicationContext(), GameMemoryActivity.class));
        }

        @Override
        public void onSelectionUnlockRequested() {
            promptUnlock(true);
        }

        @Override
        public void onMenuSlide(boolean isOpening) {
            // Cases traced: open and dragging toward opening gives 40; open with a closing slide
            // or with no drag leaves the corners as they are; closed and closing gives 0; closed
            // and opening gives 40.
            if (menu.isOpened()) {
                if (!isOpening || menuDragging==false) {
                    return;
                }
            } else if (!isOpening) {
                setRoundedCorners(0);
                return;
            }
            setRoundedCorners(40);
        }

        @Override
        public void onMenuOpening() {
            setOpenMenuCorners();
            pauseVideo();
        }

        @Override
        public void onMenuDragStart() {
            menuDragging=true;
        }

        @Override
        public void onWritingUnlockRequested() {
            promptUnlock(false);
        }

        @Override
        public void onMenuDragEnd() {
            menuDragging=false;
        }
    };

    /**
     * Plays the click, checks the Firebase session, then shows the profile popup with the current
     * profile object.
     */
    private void showProfilePopUp(){
        Feedback.playClick(getApplicationContext());
        ensureLoggedIn();
        FragmentManager fm = getSupportFragmentManager();
        // The existing instance is kept only if it is non-null, getDialog() is non-null and showing, and
        // isRemoving() is false; otherwise it is replaced. syncAll runs only when a new instance is made,
        // not on every tap.
        if(profilePopUp ==null||profilePopUp.getDialog()==null||!profilePopUp.getDialog().isShowing()||profilePopUp.isRemoving()) {
            FirestoreSync.syncAll(profile, currentUser,getApplicationContext(), database);
            profilePopUp = PopUpProfile.newInstance("Profile",profile);
        }
        // isAdded() guards against adding the same instance to the FragmentManager twice.
        if(!profilePopUp.isAdded()) {
            Log.e(TAG, "######### SHOW PROFILE");
            profilePopUp.show(fm, PopUpProfile.TAG);
        }
    }

    /**
     * Same reuse rule as the profile popup, but no Firestore sync is done before building a new
     * instance.
     */
    private void showSettingsPopUp(){
        Feedback.playClick(getApplicationContext());
        ensureLoggedIn();
        FragmentManager fm = getSupportFragmentManager();
        if(settingsPopUp ==null||settingsPopUp.getDialog()==null||!settingsPopUp.getDialog().isShowing()||settingsPopUp.isRemoving()) {
            settingsPopUp = PopUpSettings.newInstance("Settingss");
        }
        if(!settingsPopUp.isAdded()) {
           settingsPopUp.show(fm, PopUpSettings.TAG);
        }
    }

    /**
     * Opened from the not-enough-jades dialog, the store listener and showStore; a new instance
     * gets the profile after a sync, like the profile popup.
     */
    private void showPurchaseJadesPopUp(){
        Feedback.playClick(getApplicationContext());
        FragmentManager fm = getSupportFragmentManager();
        if(purchaseJadesPopUp ==null||purchaseJadesPopUp.getDialog()==null||!purchaseJadesPopUp.getDialog().isShowing()||purchaseJadesPopUp.isRemoving()) {
            FirestoreSync.syncAll(profile, currentUser,getApplicationContext(), database);
            purchaseJadesPopUp = PopUpPurchaseJades.newInstance("Buy",profile);
        }
        if(!purchaseJadesPopUp.isAdded()) {
            purchaseJadesPopUp.show(fm, PopUpStore.TAG);
        }
    }


    private void openHelp(){
        startActivity(new Intent(getApplicationContext(), HelpActivity.class));
    }

    /**
     * Shown by both showHelp and showStatistics; the reuse rule matches the other popups.
     */
    private void showStatisticsPopUp(){
        Feedback.playClick(getApplicationContext());
        FragmentManager fm = getSupportFragmentManager();
        if(statisticsPopUp ==null||statisticsPopUp.getDialog()==null||!statisticsPopUp.getDialog().isShowing()||statisticsPopUp.isRemoving()) {
            statisticsPopUp = PopUpStatistics.newInstance("Statistics");
        }
        if(!statisticsPopUp.isAdded()) {
            statisticsPopUp.show(fm, PopUpStatistics.TAG);
        }
    }

    private void openStory(){
        openSearch();
    }

    /**
     * Only asks the presenter to load; the popup itself opens later from onTopUsersLoaded via
     * showTopUsersPopUp.
     */
    private void openLeaderboard(){
        presenter.loadTopUsers();
    }

    /**
     * No click sound and no session check here, unlike most popups; the activity is passed into
     * the popup at creation.
     */
    private void showTopUsersPopUp(){
        FragmentManager fm = getSupportFragmentManager();
        if(topUsersPopUp ==null||topUsersPopUp.getDialog()==null||!topUsersPopUp.getDialog().isShowing()||topUsersPopUp.isRemoving()) {
            topUsersPopUp = PopUpTopUsers.newInstance("TopUsers",this);
        }
        if(!topUsersPopUp.isAdded()) {
            topUsersPopUp.show(fm, PopUpTopUsers.TAG);
        }
    }

    /**
     * Reached from the gems button; builds the unlock popup with the profile after a Firestore
     * sync, following the same reuse rule.
     */
    private void showUnlockPopUp(){
        Feedback.playClick(getApplicationContext());
        FragmentManager fm = getSupportFragmentManager();
        if(unlockPopUp ==null||unlockPopUp.getDialog()==null||!unlockPopUp.getDialog().isShowing()||unlockPopUp.isRemoving()) {
            FirestoreSync.syncAll(profile, currentUser,getApplicationContext(), database);
            unlockPopUp = PopUpUnlock.newInstance("Unlock",profile);
        }
        if(!unlockPopUp.isAdded()) {
            Log.e(TAG, "######### SHOW PROFILE");
            unlockPopUp.show(fm, PopUpProfile.TAG);
        }
    }

    /**
     * Signs out of Firebase Auth and Google Sign-In and drops the notification topic subscription;
     * all three share one try, so an exception in an earlier step skips the later ones.
     */
    private void signOutFirebase() {
        try {
            FirebaseAuth.getInstance().signOut();
            GoogleSignIn.getClient(getApplicationContext(), GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
            FirebaseMessaging.getInstance().unsubscribeFromTopic(NotificationState.notificationTopic);
        }catch (Exception e){
            e.getStackTrace();
        }
    }


    /**
     * starsAchieve shows getStars() and jadesAchieve shows getJades().
     * One Animation instance is shared by all four views, so they pulse together.
     */
    private void refreshStatsLabels(){
        // getUser() is called once per value, so the row is read twice.
        int stars = database.getUserDao().getUser().getStars();
        int jades = database.getUserDao().getUser().getJades();
        // The font is loaded from assets on each call; every menu close and each onGemsChanged
        // repeats this.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        starsAchieve.setTypeface(font);
        jadesAchieve.setTypeface(font);
        starsAchieve.setText(""+stars);
        jadesAchieve.setText(""+jades);
        // Started on both labels and both icons in one go so the four views pulse together after
        // each refresh.
        Animation pulse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.boomb);
        SpringInterpolator interpolator = new SpringInterpolator(.2, 20);
        pulse.setInterpolator(interpolator);
        starsAchieve.startAnimation(pulse);
        jadesAchieve.startAnimation(pulse);
        imageStarsView.startAnimation(pulse);
        imageJadesView.startAnimation(pulse);
    }

    /**
     * Re-reads the user row into currentUser, so callers see the latest stored values afterwards.
     */
    private void refreshUserName() {
        currentUser=database.getUserDao().getUser();
        String name= currentUser.getName();
        if(name==null){
            name="Okan";
        }
        // Only the first space-separated word is kept; for a name "Ana Maria Lopez" with Spanish
        // selected, this gives "Hola, Ana", otherwise "Hi, Ana". A null name becomes "Hi, Okan" or
        // "Hola, Okan".
        String[] parts=name.split(" ");
        name=parts[0];
        String welcome;
        if(currentUser.getLanguage()== Language.SPANISH.ordinal()) {
            welcome = "Hola";
        }
        else{
            welcome = "Hi";
        }
        welcome=String.format("%s, %s",welcome,name);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        userScreenName.setText(welcome);
        userScreenName.setTypeface(font);
    }

    private void showAboutPopUp(){
        Feedback.playClick(getApplicationContext());
        ensureLoggedIn();
        FragmentManager fm = getSupportFragmentManager();
        if(aboutPopUp ==null||aboutPopUp.getDialog()==null||!aboutPopUp.getDialog().isShowing()||aboutPopUp.isRemoving()) {
            aboutPopUp = PopUpAbout.newInstance("About");
        }
        if(!aboutPopUp.isAdded()) {
            aboutPopUp.show(fm, PopUpAbout.TAG);
        }
    }

    private void showLanguagePopUp(){
        Feedback.playClick(getApplicationContext());
        ensureLoggedIn();
        FragmentManager fm = getSupportFragmentManager();
        if(languagePopUp ==null||languagePopUp.getDialog()==null||!languagePopUp.getDialog().isShowing()||languagePopUp.isRemoving()) {
            languagePopUp = PopUpLanguage.newInstance("Language");
        }
        if(!languagePopUp.isAdded()) {
            languagePopUp.show(fm, PopUpLanguage.TAG);
        }
    }

    /**
     * When Firebase has no signed-in user, this signs out fully, finishes the activity and opens
     * LogInActivity; the calling method still runs its remaining lines afterwards.
     */
    private void ensureLoggedIn() {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            signOutFirebase();
            finish();
            startActivity(new Intent(this, LogInActivity.class));
        }
    }

    /**
     * Plays the downloaded video muted and looping; the touch listener returns true so the view
     * consumes every touch and never reacts to it. Preparation is asynchronous and continues in
     * onVideoPrepared.
     */
    private void initVideo(){
        try{
            String video = MediaDownloader.getVideoPath("video_maya",this);
            mVideoView.setDataSource(video);
            mVideoView.setClickable(false);
            mVideoView.setVolume(0, 0);
            mVideoView.setLooping(true);
            mVideoView.prepare(this::onVideoPrepared);
            mVideoView.setOnTouchListener((v, event) -> true);
        }catch (IOException e){
            Log.e(TAG, "### ERR RELOADING VIDEO");
        }

    }

    private void onVideoPrepared(MediaPlayer mp) {
        // Keeping the player is what lets pauseVideo and resumeVideo control playback from
        // lifecycle and menu callbacks.
        mediaPlayer = mp;
        mediaController = new MediaController(this);
        mediaController.setAnchorView(mVideoView);
        mVideoView.setOnClickListener(null);
        // CENTER_CROP fills the view and crops the overflow instead of letterboxing.
        mVideoView.setScalableType(ScalableType.CENTER_CROP);
        mVideoView.start();
        mVideoView.invalidate();
        // The stats labels are refreshed and pulsed once playback has started.
        refreshStatsLabels();
    }

    /**
     * On an error the current profile is left unchanged. A missing document gives an empty
     * UserProfile. Until the first callback arrives, profile keeps its initial null, and the
     * popups read it as is; the unlock flow waits for it.
     */
    private void onUserDocument(DocumentSnapshot snapshotData,FirebaseFirestoreException e){
        if (e != null) {
            return;
        }
        if(snapshotData!=null&&snapshotData.exists()) {
            profile=snapshotData.toObject(UserProfile.class);
            // Only a document that exists is shared through ProfileHolder; the empty profile made
            // below is kept only in this activity.
            ProfileHolder.getInstance().setProfile(profile);
            Log.e(TAG, "###### Current data: " + profile.getName());
        }
        else{
           profile=new UserProfile();
        }
    }

    /**
     * Builds the dialog without showing it; onUnlockConfirmed shows it. It reads currentUser's
     * language, so currentUser must be loaded first.
     */
    private void showNotEnoughJadesDialog(){
        View v = getLayoutInflater().inflate(R.layout.notify_not_enoug_jades, null);

        // A fullscreen theme with a transparent window background lets the inflated layout draw
        // its own backdrop over the whole screen.
        notEnoughJadesDialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        notEnoughJadesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        notEnoughJadesDialog.setContentView(v);
        notEnoughJadesDialog.setCancelable(true);

        AutofitTextView notEnoughJadesAchieve = v.findViewById(R.id.notify_not_enough_title);
        RelativeLayout notEnoughJadesButton = v.findViewById(R.id.notify_not_enough_button);
        RelativeLayout notEnoughJadesWindow = v.findViewById(R.id.notify_not_enough_window);
        TextView goUnlockText = v.findViewById(R.id.popup_go_unlock_button_text);
        if(currentUser.getLanguage()== Language.SPANISH.ordinal()){
            notEnoughJadesAchieve.setText(getResources().getString(R.string.jade_not_enough_jades_es));
            goUnlockText.setText(getResources().getString(R.string.go_to_store_es));
        }
        else {
            notEnoughJadesAchieve.setText(getResources().getString(R.string.jade_not_enough_jades_en));
            goUnlockText.setText(getResources().getString(R.string.go_to_store_en));
        }
        // The button closes this dialog and opens the jade purchase popup; tapping the surrounding
        // window or pressing back only closes it.
        notEnoughJadesButton.setOnClickListener(this::onBuyJadesClicked);
        notEnoughJadesWindow.setOnClickListener(HomeActivity::dismissNotEnoughJades);
        // Focus on the root view is needed so its key listener receives the back key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(HomeActivity::onNotEnoughJadesKey);
    }

    /**
     * Builds a new unlock confirmation each time; the selection flag is captured by the button
     * lambda and decides which game is unlocked.
     */
    private void showWantUnlockDialog(boolean selection){
        View v = getLayoutInflater().inflate(R.layout.notify_want_unlock, null);

        unlockDialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        unlockDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        unlockDialog.setContentView(v);
        unlockDialog.setCancelable(true);

        AutofitTextView wantUnlockAchieve = v.findViewById(R.id.notify_want_unlock_title);
        RelativeLayout wantUnlockButton = v.findViewById(R.id.notify_want_unlock_button);
        RelativeLayout wantUnlockWindow = v.findViewById(R.id.notify_want_unlock_window);
        if(currentUser.getLanguage()== Language.SPANISH.ordinal()){
            wantUnlockAchieve.setText(getResources().getString(R.string.jade_title_unlock_es));
        }
        else {
            wantUnlockAchieve.setText(getResources().getString(R.string.jade_title_unlock_en));
        }
        wantUnlockButton.setOnClickListener(v1 -> onUnlockConfirmed(selection, v1));
        wantUnlockWindow.setOnClickListener(HomeActivity::dismissUnlock);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(HomeActivity::onUnlockKey);
    }

    private void onBuyJadesClicked(View v){
        Feedback.playClick(getApplicationContext());
        notEnoughJadesDialog.dismiss();
        showPurchaseJadesPopUp();
    }

    private static void dismissNotEnoughJades(View v){
        notEnoughJadesDialog.dismiss();
    }

    /**
     * Returns true only for back, consuming it after dismissing; any other key returns false and
     * is handled elsewhere.
     */
    private static boolean onNotEnoughJadesKey(View v, int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            notEnoughJadesDialog.dismiss();
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * The price is 500 jades and the experience gain is 500. Example: with 750 jades and 100
     * experience, jades become 250 locally and in Firestore, and 600 is sent as experience;
     * profile's own experience field is not changed here.
     */
    private void onUnlockConfirmed(boolean selection,View v){
        // Until the profile document has arrived there is no balance to check; the dialog stays.
        if(profile == null) return;
        if(profile.getJades() >= 500){
            Feedback.playClick(getApplicationContext());
            unlockDialog.dismiss();
            int gems=profile.getJades() - 500;
            int exp=profile.getExperience()+500;
            profile.setJades(gems);
            currentUser.setJades(gems);
            Map<String, Object> mapValues = new HashMap<>();
            mapValues.put("jades", profile.getJades());
            mapValues.put("experience", exp);
            // Exactly one game flag is set, chosen by the selection argument, on the profile, the
            // local row and the Firestore map alike.
            if(selection){
                mapValues.put("selectionGame", true);
                profile.setSelectionGame(true);
                currentUser.setSelectionGame(true);
            }
            else{
                mapValues.put("writingGame", true);
                profile.setWritingGame(true);
                currentUser.setWritingGame(true);
            }
            // The local row is saved before the Firestore update; onSelectionChanged(true) then
            // opens SyncActivity and finishes this activity.
            database.getUserDao().update(currentUser);
            FirestoreSync.updateUserFields(currentUser,mapValues);
            onSelectionChanged(true);
        }
        else{
            // Not enough jades: the confirm dialog closes and the prebuilt not-enough-jades dialog
            // takes its place.
            Feedback.playError(getApplicationContext());
            unlockDialog.dismiss();
            notEnoughJadesDialog.show();
        }
    }

    private static void dismissUnlock(View v){
        unlockDialog.dismiss();
    }

    private static boolean onUnlockKey(View v, int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            unlockDialog.dismiss();
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Corner radii in use: 0 when the menu is closed, 80 when it opens, 40 while it slides.
     */
    void setClosedMenuCorners() {
        setRoundedCorners(0);
    }

    void setOpenMenuCorners() {
        setRoundedCorners(80);
    }

    /**
     * All four corners get the same radius.
     */
    private void setRoundedCorners(int cornerSize){
        roundedLayout.setCornerRadius(cornerSize, CornerType.BOTTOM_LEFT);
        roundedLayout.setCornerRadius(cornerSize, CornerType.TOP_LEFT);
        roundedLayout.setCornerRadius(cornerSize, CornerType.BOTTOM_RIGHT);
        roundedLayout.setCornerRadius(cornerSize, CornerType.TOP_RIGHT);
    }

    /**
     * Creates and attaches the SlideMenu and wires the home buttons; menu must exist before any
     * touch, because dispatchTouchEvent calls it directly.
     */
    private void setupMenu() {
        menu = new SlideMenu(this);
        menu.attachToActivity(this);
        menu.setMenuListener(menuListener);
        menu.initialize();

        buttonGame.setOnClickListener(this::onGameClicked);
        buttonVocabulary.setOnClickListener(this::onVocabularyClicked);
        setClosedMenuCorners();
        buttonProfile.setOnClickListener(this::onProfileClicked);
        buttonGems.setOnClickListener(this::onGemsClicked);
        buttonScore.setOnClickListener(this::onScoreClicked);
    }

    /**
     * A tap closes an open menu; otherwise the menu opens with argument 0, while the vocabulary
     * button uses 1.
     */
    private void onGameClicked(View view) {
        Feedback.playClick(view.getContext());
        if (menu.isOpened()) {
            menu.closeMenu();
        } else {
            menu.openMenu(0);
        }
    }

    private void onVocabularyClicked(View view) {
        Feedback.playClick(view.getContext());
        if (menu.isOpened()) {
            menu.closeMenu();
        } else {
            menu.openMenu(1);
        }
    }

    private void enableProfileButton(){
        buttonProfile.setEnabled(true);
    }

    private void onProfileClicked(View view) {
        // disabled for a few seconds against repeated taps
        buttonProfile.setEnabled(false);
        // Re-enabled on the main thread after 3000 ms; the gems and score buttons use the same
        // delay.
        new Handler(Looper.getMainLooper()).postDelayed(this::enableProfileButton,3000);
        showProfilePopUp();
    }

    private void enableGemsButton(){
        buttonGems.setEnabled(true);
    }

    /**
     * Opens the unlock popup rather than a store.
     */
    private void onGemsClicked(View v) {
        buttonGems.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(this::enableGemsButton,3000);
        showUnlockPopUp();
    }

    private void enableScoreButton(){
        buttonScore.setEnabled(true);
    }

    /**
     * The top-users popup appears only once the presenter reports back through onTopUsersLoaded.
     */
    private void onScoreClicked(View view) {
        buttonScore.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(this::enableScoreButton,3000);
        presenter.loadTopUsers();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, or the bound views would not be found.
        setContentView(R.layout.activity_home);
        ScreenSetup.apply(this);
        ButterKnife.bind(this,this);
        // Called by hand so the fullscreen flags apply at once, before the window first gains
        // focus.
        onWindowFocusChanged(true);
        // Initialized before loadUser, since loadUser attaches the snapshot listener whose handler
        // uses ProfileHolder.getInstance().
        ProfileHolder.initialize(getApplicationContext());
        loadUser();
        // Must follow loadUser: the dialog reads currentUser's language.
        showNotEnoughJadesDialog();
     }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Releases the video view's player; any exception from the release is swallowed.
            mVideoView.release();
        }catch (Exception e){
            e.toString();
        }
    }

    @Override
    public void onPause() {
        // Paused before super.onPause so playback stops as the activity leaves the foreground.
        pauseVideo();
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Restarts the video from its beginning, then logs the screen view, on every resume.
        resumeVideo();
        logScreenView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // full screen; the immersive variant also hides the navigation bar
            int opts = DeviceUtils.useImmersiveMode()
                    ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(opts);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ContextSupport.install(this);
    }

    @Override
    protected HomePresenter createPresenter(Context context) {
        // The activity is passed twice to the presenter.
        return new HomePresenter(this, this);
    }


    private void pauseVideo(){
        try{
            // Exceptions from a player in an unusable state are ignored so lifecycle callbacks
            // keep going.
            if(mediaPlayer!=null&&mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }catch (Exception e){
            // IGNORE
        }

    }

    private void resumeVideo(){
        try {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                // Resuming always seeks to 0, so playback restarts from the start instead of
                // continuing.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        }catch (Exception e){
            // IGNORE
        }
    }

    /**
     * Builds a fresh confirmation dialog and shows it; true unlocks the selection game, false the
     * writing game.
     */
    private void promptUnlock(boolean selection) {
        Log.e(TAG ,selection ? "UNLOCK SELECTION" : "UNLOCK WRITING");
        showWantUnlockDialog(selection);
        unlockDialog.show();
    }

    /**
     * Logs a screen_view analytics event with screen_name HOME and screen_class set to the simple
     * class name.
     */
    private void logScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "HOME");
        bundle.putString("screen_class", TAG);
        getAnalytics().logEvent("screen_view", bundle);
    }

    /**
     * Every touch goes to the SlideMenu and its result is returned; super.dispatchTouchEvent is
     * not called here, so views receive touches only through the menu.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return menu.dispatchTouchEvent(ev);
    }

    /**
     * Back only closes an open menu; with the menu closed it does nothing and the activity stays.
     */
    @Override
    public void onBackPressed() {
        if (menu.isOpened()) {
            menu.closeMenu();
        }
    }

    /**
     * Order matters: the snapshot listener, greeting, video and menu are set up before the
     * connection check, and the user row is then read again so the flags below see the latest
     * stored values.
     */
    public void loadUser(){
        currentUser =database.getUserDao().getUser();
        FirebaseFirestore.getInstance().collection("users").document(currentUser.getUid()).addSnapshotListener(this::onUserDocument);
        refreshUserName();
        initVideo();
        setupMenu();
        presenter.checkConnection(connectivity);
        // HomeScreen has just written the progress and the user's folder into the row.
        currentUser =database.getUserDao().getUser();
        // Each flag is written back before acting on it, so the help screen and the tutorial run
        // at most once per stored row.
        if(currentUser.isShowInformation()){
            currentUser.setShowInformation(false);
            database.getUserDao().update(currentUser);
            openHelp();
        }
        if(!currentUser.isShowTutorial()){
            currentUser.setShowTutorial(true);
            database.getUserDao().update(currentUser);
            refreshSyncState();
        }
    }

    /**
     * Spanish as the user's language passes true to the presenter's tutorial call, any other
     * language passes false.
     */
    public void refreshSyncState(){
        boolean sync = Language.SPANISH.ordinal()==currentUser.getLanguage();
        presenter.showTutorial(sync);
    }

    @Override
    public void onSelectionChanged(boolean success) {
        if(success) {
            startActivity(new Intent(getApplicationContext(),SyncActivity.class));
            finish();
        }
    }

    /**
     * Overwrites the stored row with a fresh UserLocal, yet keeps using the in-memory currentUser
     * for its folder path. Subfolders for language codes 1 to 27 are deleted, then the user
     * folder; if that folder was deleted, it and all 27 subfolders are recreated. Ends by signing
     * out and opening LogInActivity.
     */
    private void resetAccount(){
        UserLocalDao repo =database.getUserDao();
        repo.update(new UserLocal());
        FileStorage storage=new FileStorage(getApplicationContext());
        for(int x=1;x<28;x++) {
            storage.deleteDirectory(currentUser.getPath()+"/user" +File.separator + DeviceUtils.getLanguageCode(x));
        }
        if(storage.deleteDirectory(currentUser.getPath()+"/user")){
            // recreate the emptied user folders
            storage.createDirectory(currentUser.getPath()+"/user");
            for(int x=1;x<28;x++) {
                storage.createDirectory(currentUser.getPath()+"/user" +File.separator + DeviceUtils.getLanguageCode(x));
            }
        }
        else{
            Log.e(TAG,"ERR TO DELETE FILES");
        }
        signOutFirebase();
        finish();
        startActivity(new Intent(this, LogInActivity.class));
    }

    @Override
    public void onProfileChanged(String field, boolean reset) {
        refreshUserName();
        if(reset){
            resetAccount();
        }
    }

    @Override
    public void onGemsChanged() {
        refreshStatsLabels();
    }

    @Override
    public void onAddJades() {
        showPurchaseJadesPopUp();
    }

    @Override
    public void onSyncRefresh() {
        refreshSyncState();
    }

    @Override
    public void onStoreRefresh() {

    }


    /* Click Listeners */

    public void showHelp(View view){
        showStatisticsPopUp();
    }

    public void showAbout(){
        showAboutPopUp();
    }

    public void showAboutUs(View view){
        showAboutPopUp();
    }

    public void showLanguage(View view){
        showLanguagePopUp();
    }

    public void showSettings() {
        showSettingsPopUp();
    }


    public void showTopUsers(View view){
        openLeaderboard();
    }

    public void showStatistics(View view){
        showStatisticsPopUp();
    }

    public void showStore(View view){
        showPurchaseJadesPopUp();
    }

    public void showProfile(View view){
        showProfilePopUp();
    }

    /**
     * Goes to the search screen through openStory.
     */
    public void showStory(View view){
        openStory();
    }

    /**
     * Shows the game popup and a short toast.
     */
    public void showGame(View view){
        showGamePopUp();
        Toast.makeText(this, "onGameBgClicked", Toast.LENGTH_SHORT).show();
    }

    public void showSearch(View view){
        openSearch();
    }

    /**
     * Plays the click sound, then starts SearchActivity.
     */
    private void openSearch(){
        Feedback.playClick(getApplicationContext());
        startActivity(new Intent(getApplicationContext(), SearchActivity.class));
    }

    public void showSettings(View view){
        showSettingsPopUp();
    }

    public void showLanguage(){
        showLanguagePopUp();
    }

    /**
     * Same reuse rule as the other popups.
     */
    private void showGamePopUp(){
        Feedback.playClick(getApplicationContext());
        FragmentManager fm = getSupportFragmentManager();
        if(gamePopUp ==null||gamePopUp.getDialog()==null||!gamePopUp.getDialog().isShowing()||gamePopUp.isRemoving()) {
            gamePopUp = PopUpGame.newInstance("Game");
        }
        if(!gamePopUp.isAdded()) {
            gamePopUp.show(fm, PopUpGame.TAG);
        }
    }

    @Override
    public void onTopUsersLoaded() {
        showTopUsersPopUp();
    }

    @Override
    public void showAnalytics(){

    }

    @Override
    public void onStoreStateChanged(boolean available) {


    }

    @Override
    public void openSyncOnRequest(boolean confirmed) {
        Feedback.playClick(getApplicationContext());
        if(confirmed) {
            startActivity(new Intent(getApplicationContext(), SyncActivity.class));
            finish();
        }
    }

    @Override
    public void onCardsLoaded(List<Card> cards, GridLayoutManager layoutManagerSearch, GridLayoutManager stockLayoutManager,UserLocal user) {
        menu.bindCards(this, cards, layoutManagerSearch,stockLayoutManager,user);
    }

    @Override
    public void onConnectionLost() {
        startActivity(new Intent(this, ConnectionActivity.class));
        finish();
    }

    public void showProfile() {
        showProfilePopUp();
    }

    @Override
    public void onUnlockWriting() {
        promptUnlock(false);
    }

    @Override
    public void onUnlockSelection() {
        promptUnlock(true);
    }
}
