package com.privedex.okan.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privedex.okan.R;

import app.locale.Language;
import app.model.UserProfile;
import app.progress.DeviceUtils;
import app.progress.Feedback;
import app.repository.UserLocal;

import me.grantland.widget.AutofitTextView;

import mvp.BaseFragment;
import mvp.FragmentPresenter;

import widget.ContentView;

/**
 * Shows the selection and writing games as locked or unlocked for one profile. Taps work only when
 * that profile is the local user. Actions go to the host activity through PopUpUnlockListener.
 */
public class PopUpUnlock extends BaseFragment {
    //
    public static final String TAG = PopUpUnlock.class.getSimpleName();
    //
    @BindView(R.id.background_game_selection) LinearLayout background_game_selection;
    @BindView(R.id.background_game_writing) LinearLayout background_game_writing;
    //
    @BindView(R.id.myGamesUnlock) AutofitTextView myGamesUnlock;
    @BindView(R.id.myJadesAchieved) AutofitTextView myJadesAchieved;
    @BindView(R.id.unlockMemoryGame) AutofitTextView unlockMemoryGame;
    @BindView(R.id.unlockSelectionGgame) AutofitTextView unlockSelectionGgame;
    @BindView(R.id.unlockWriteGame) AutofitTextView unlockWriteGame;
    //
    @BindView(R.id.unblockSelectionLock) RelativeLayout unblockSelectionLock;
    @BindView(R.id.unblockSelectionMask) RelativeLayout unblockSelectionMask;
    @BindView(R.id.unblockWritingLock) RelativeLayout unblockWritingLock;
    @BindView(R.id.unblockWritingMask) RelativeLayout unblockWritingMask;
    //
    @BindView(R.id.unblock_selection_front) RelativeLayout unblock_selection_front;
    @BindView(R.id.unblock_writing_front) RelativeLayout unblock_writing_front;
    //
    @BindView(R.id.itemMemoryGame) RelativeLayout itemMemoryGame; //>Memory Game: Icon
    @BindView(R.id.itemSelectionGame) RelativeLayout itemSelectionGame; //>Selection Game: Icon
    @BindView(R.id.itemWritingGame) RelativeLayout itemWritingGame; //>Writing Game: Icon
    @BindView(R.id.buttonAddJades) RelativeLayout buttonAddJades; //>Add Jades: Button
    //
    @BindView(R.id.imageGameSelection) ImageView imageGameSelection; //>Selection Game: Image
    @BindView(R.id.imageGameWriting) ImageView imageGameWriting; //>Writing Game: Image
    //
    public interface PopUpUnlockListener {
        void onUnlockSelection(); //>Cuando se desbloquea con jades el juego de selección
        void onUnlockWriting(); //>Cuando se desbloquea con jades el juego de escritura
        //
        void onAddJades(); //Cuando se pueden añadir jades
    } // Fin de los callbacks de la actividad principal
    //
    private PopUpUnlockListener listener; // Callback a la actividad principal
    //
    private static UserLocal localUser;
    /**
     * Static, like localUser: set by newInstance and shared by every instance. The latest newInstance
     * call decides which profile all open PopUpUnlock views read.
     */
    private static UserProfile user;
    //
    private void onCloseLeft(View v) {dismiss();} private void onCloseRight(View v) {dismiss();}
    //
    @SuppressWarnings("")
    private void onAddJadesClick(View v) {addJades(); dismiss();}
    //
    @SuppressWarnings("")
    private static void onMemoryGameClick(View v) {
        //
        Feedback.showNotAvailable(v.getContext());
        //
    }
    //
    @SuppressWarnings("")
    private void onSelectionGameClick(View v) {
        //
        if (user.isSelectionGame() == false) {
            // Only a locked game reaches the unlock callback, and only then does dismiss() run.
            unlockSelectionGame();
            dismiss();
        } else {
            // An already unlocked game gets the same not-available notice as the memory game.
            Feedback.showNotAvailable(v.getContext());
        }
        //
    }
    //
    @SuppressWarnings("")
    private void onWritingGameClick(View v) {
        //
        if (user.isWritingGame() == false) {
            unlockWritingGame();
            dismiss();
        } else {
            Feedback.showNotAvailable(v.getContext());
        }
        //
    }
    //
    private void unlockSelectionGame() { listener.onUnlockSelection(); }
    private void unlockWritingGame() { listener.onUnlockWriting(); }
    /**
     * listener is assigned in onAttach, so these callbacks need the popup attached to an activity
     * implementing PopUpUnlockListener.
     */
    private void addJades() { listener.onAddJades(); }
    //
    public PopUpUnlock() {}
    //
    public static PopUpUnlock newInstance(String title, UserProfile profile) {
        //
        PopUpUnlock fragment = new PopUpUnlock();
        Bundle args = new Bundle();
        // Assigning the static user here also changes the profile seen by any popup created
        // earlier.
        user = profile;
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }
    //
    // Crea un registro de las actividades usadas por en esta pantalla en base a FireBase
    //
    private void trackScreenView() {
        Bundle params = new Bundle();
        params.putString("screen_name", "UNLOCK GAMES");
        params.putString("screen_class", TAG);
        // Logged on every onResume, with the screen name and this class's tag.
        getAnalytics().logEvent("screen_view", params);
    }
    //
    //
    private void setupTexts() {
        //
        // Cambia el texto de acuerdo al lenguaje del usuario
        //
        localUser = PopUpUnlock.database.getUserDao().getUser();
        //
        myJadesAchieved.setText("" + user.getJades());
        //
        if (localUser.getLanguage() == Language.SPANISH.ordinal()) {
            // Languages other than Spanish and English keep the layout's texts. localUser, read just
            // above, is also what onViewCreated compares uids against, so setupTexts must run
            // before that check.
            myGamesUnlock.setText(R.string.jades_achievements_es);
            unlockMemoryGame.setText(R.string.game_memory_es);
            unlockSelectionGgame.setText(R.string.game_selection_es);
            unlockWriteGame.setText(R.string.game_writing_es);
        } else if (localUser.getLanguage() == Language.ENGLISH.ordinal()) {
            myGamesUnlock.setText(R.string.jades_achievements_en);
            unlockMemoryGame.setText(R.string.game_memory_en);
            unlockSelectionGgame.setText(R.string.game_selection_en);
            unlockWriteGame.setText(R.string.game_writing_en);
        }
        //
    }
    //
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        //
        super.onViewCreated(view, savedInstanceState);
        // Restored after the process ended, or opened before the profile arrived: no user to show.
        if (user == null) { dismissAllowingStateLoss(); return; }
        //
        // Enlaza las vistas de acuerdo al bindings asignado
        //
        ButterKnife.bind(this, view);
        //
        //
        // Textos de acuerdo al lenguaje del usuario
        //
        setupTexts();
        //
        // Asignación del CallBack correcto para ejecutar y salir del contexto
        //
        view.findViewById(R.id.close_left).
                setOnClickListener(this::onCloseLeft);
        //
        view.findViewById(R.id.close_right).
                setOnClickListener(this::onCloseRight);
        //
        // Solo el propio usuario puede desbloquear juegos o añadir jades
        //
        if (user.getUid().equalsIgnoreCase(localUser.getUid())) {
            //
            // Botón para añadir jades
            //
            buttonAddJades.setOnClickListener(this::onAddJadesClick);
            //
            // Muestra un aviso predeterminado para el juego de memoria
            //
            itemMemoryGame.setOnClickListener(PopUpUnlock::onMemoryGameClick);
            //
            // Desbloquea el juego de selección
            //
            itemSelectionGame.setOnClickListener(this::onSelectionGameClick);
            //
            // Desbloquea el juego de escritura
            //
            itemWritingGame.setOnClickListener(this::onWritingGameClick);
            //
        }
        //
        // Oculta el candado si el juego ya está desbloqueado
        //
        if (user.isSelectionGame() == true) {
            //
            unblockSelectionLock.setVisibility(View.GONE);
            // The lock, mask and front overlay are hidden together for an unlocked game.
            unblockSelectionMask.setVisibility(View.GONE);
            unblock_selection_front.setVisibility(View.GONE);
            //
        } else {
            //
            // Mostrar el videojuego en grises
            //
            DeviceUtils.applyLockedFilter(imageGameSelection);
            // A locked game gets a greyed image and the grey card background.
            background_game_selection.setBackgroundResource(R.drawable.popup_body_item_store_background_grey);
            //
        }
        //
        // Oculta el candado si el juego ya está desbloqueado
        //
        if (user.isWritingGame() == true) {
            //
            unblockWritingLock.setVisibility(View.GONE);
            // The same three overlays are hidden for an unlocked writing game.
            unblockWritingMask.setVisibility(View.GONE);
            unblock_writing_front.setVisibility(View.GONE);
            //
        } else {
            //
            // Mostrar el videojuego en grises
            //
            DeviceUtils.applyLockedFilter(imageGameWriting);
            background_game_writing.setBackgroundResource(R.drawable.popup_body_item_store_background_grey);
            //
        }
    }

    @Override
    protected FragmentPresenter createPresenter(Context context) {
        //
        return new ContentView(getView(), requireActivity());
        //
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement PopUpUnlockListener. Otherwise attaching fails with a
        // ClassCastException that names the activity.
        try {
            listener = (PopUpUnlockListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement PopUpUnlockListener");
        }
    }
    //
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // oculta las barras del sistema (modo inmersivo si está disponible)
        int visibility = DeviceUtils.useImmersiveMode()
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // These flags are reapplied on every onCreateView; the value depends only on
        // DeviceUtils.useImmersiveMode().
        requireActivity().getWindow().getDecorView().setSystemUiVisibility(visibility);
        // Construcción de la vista
        //
        return inflater.inflate(R.layout.popup_unlock, container);
    }
    //
    @Override public void onDestroy() {
        //
        super.onDestroy();
        //
    }
    //
    @Override
    public void onDismiss(DialogInterface dialog) {
        //
        super.onDismiss(dialog);
        //
    }
    //
    @Override
    public void onResume() {
        //
        super.onResume();
        //
        // Genera los registros de cada una de las actividades
        //
        trackScreenView();
        //
    }
    //
}
