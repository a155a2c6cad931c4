package com.privedex.okan.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.privedex.okan.R;
import com.privedex.okan.adapter.TopUserViewHolder;

import app.dialog.ItemPickerDialog;
import app.locale.Language;
import app.model.UserProfile;
import app.progress.DeviceUtils;
import app.repository.NotificationState;
import app.repository.UserLocal;
import items.ListItem;
import app.storage.MediaDownloader;

import me.grantland.widget.AutofitTextView;

import mvp.BaseFragment;
import mvp.FragmentPresenter;

import com.google.android.gms.tasks.Task;

import widget.ContentView;

// Pantalla para la vista de los 100 mejores usuarios, ordenados por estrellas o por
//    experiencia.
//
public class PopUpTopUsers extends BaseFragment {
    //
    private static Activity parentActivity;
    /**
     * Set in onViewCreated. Only showSearchDialog reads it. The load methods call
     * FirebaseFirestore.getInstance() themselves, which returns the same default instance.
     */
    private FirebaseFirestore firestore;
    //
    public static final String TAG = PopUpTopUsers.class.getSimpleName();
    //
    private PopUpProfile profilePopUp;
    //
    @BindView(R.id.title) AutofitTextView title_lang; //Fuente auto ajustable
    @BindView(R.id.recyclerViewTopUsers) RecyclerView menu_principal;
    @BindView(R.id.switch_list) Switch switchList;


    /**
     * Completion callback for the search query. It adds each document of a successful result to
     * list as a UserProfile. A failed query returns without touching list, so the list stays empty
     * and no error is reported.
     */
    private static void collectUsers(List list, Task task) {
        if (!task.isSuccessful()) return;
        // getResult() is cast to QuerySnapshot, so this may only be passed a task from a
        // collection query.
        for (DocumentSnapshot document : (QuerySnapshot) task.getResult()) {
            list.add(document.toObject(UserProfile.class));
        }
    }

    /**
     * The clicked view is ignored; any press closes the dialog.
     */
    private static void dismissSearch(ItemPickerDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Only reports the pick in a toast; the chosen user's profile is not opened.
     */
    private static void onUserSelected(View view, ListItem item) {
        Toast.makeText(view.getContext(),
                "Selected: " + item.getLabel(),
                Toast.LENGTH_SHORT).show();
    }

    //
    // Método para crear el control de búsqueda
    //
    private void showSearchDialog(View view) {
        // Create dialog
        ItemPickerDialog dialog = new ItemPickerDialog(requireActivity());
        // Edit dialog text
        dialog.setTitle("Top Users");
        // The query below has no limit; its listener sets the items and shows the dialog once
        // get() completes and collectUsers has filled the list.
        dialog.setMessage("Search user name");
        // Usuarios ordenados por estrellas
        List listStrings = new ArrayList();
        //
        //------------------------------------------------------------------------------------------
        firestore.collection("users")
                .orderBy("stars", Query.Direction.DESCENDING)
                .get(Source.DEFAULT)
                .addOnCompleteListener(task -> { collectUsers(listStrings, task); dialog.setItems(listStrings); dialog.show("mail", "name", item -> onUserSelected(view, item)); });
        //------------------------------------------------------------------------------------------
        //
        dialog.setMode(2);
        dialog.setCancelable(true);
        dialog.setClickListener(buttonView -> dismissSearch(dialog, buttonView));
    }

    /**
     * Swaps the progress bar for the list. Both ids must exist in the inflated layout, or
     * findViewById returns null here.
     */
    private static void showList(View view) {
        //
        view.findViewById(R.id.user_profile_progress_bar).setVisibility(View.GONE);
        view.findViewById(R.id.recyclerViewTopUsers).setVisibility(View.VISIBLE);
        //
    }

    /**
     * new Handler() binds to the calling thread's looper, so this must run on the main thread, as
     * the global layout listener does. That listener is never removed, so every layout pass posts
     * another showList 800 ms later. Repeats only reapply the same visibility.
     */
    private static void showListDelayed(View view) {
        //
        Handler h = new Handler();
        h.postDelayed(() -> showList(view),800);
        //
    }

    /**
     * Both close buttons act the same way.
     */
    private void onCloseLeft(View view) {
        dismiss();
    }

    private void onCloseRight(View view) {
        dismiss();
    }

    /**
     * Checked selects the experience ranking and unchecked the star ranking. Each toggle builds a
     * new query and adapter.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        //
        if (isChecked) { // Visualizar los usuarios con mayor experiencia
            loadByExperience();
        } else { // Visualizar los usuarios con mayor nivel de estrellas
            loadByStars();
        }
    }

    /**
     * Replaces the list adapter with a live query for the 100 users with the most experience.
     * Firestore applies orderBy before limit whatever order the builder calls come in, so this is
     * the top 100, not 100 arbitrary users sorted.
     */
    private void loadByExperience() {
        // setLifecycleOwner(this) lets FirebaseUI start and stop listening with this fragment, so
        // no startListening or stopListening calls are needed.
        final Query query = FirebaseFirestore.getInstance()
                .collection("users")
                .limit(100)
                .orderBy("experience", Query.Direction.DESCENDING);
        //
        final FirestoreRecyclerOptions<UserProfile> options =
                new FirestoreRecyclerOptions.Builder<UserProfile>()
                        .setQuery(query, UserProfile.class)
                        .setLifecycleOwner(this)
                        .build();
        //
        //------------------------------------------------------------------------------------------
        //
        FirestoreRecyclerAdapter<UserProfile, TopUserViewHolder> adapter = new FirestoreRecyclerAdapter<UserProfile, TopUserViewHolder>(options) {
            // getItemViewType gives positions 0, 1 and 2 their own view types. Their holders are
            // only rebound at those positions, so the animated background and the row 2 icon never
            // reach other rows.
            @Override
            public void onBindViewHolder(@NonNull TopUserViewHolder holder,
                             int position,
                             @NonNull UserProfile user) {
                //
                // Muestra solo las dos primeras palabras del nombre (tres si la segunda es corta)
                //
                if (user.getName() == null) {
                    //
                    holder.nameText.setText("Unknown user");
                    //
                } else {
                    //
                    String name = user.getName();
                    // Name shortening: "Aa Bbbb Cc" gives "Aa Bbbb", "Aa de Bb Cc" gives "Aa de
                    // Bb", and a one-word name stays whole. split(" ") makes an empty part for
                    // each extra space, so "Aa  Bb" has a second part of length 0 and stays "Aa
                    // Bb".
                    String[] parts = name.split(" ");
                    if (parts.length >= 2) {
                        name = parts[0] + " " + parts[1]; // add the first two parts as the name
                        // If the second part is less than 4 letters,
                        // and the third part exists, add it
                        if (parts[1].length() < 4 && parts.length >= 3) {
                            name = name + " " + parts[2];
                        }
                    }
                    //
                    holder.nameText.setText(name);
                    //
                }
                //
                // Crea un color de fondo animado para el primer lugar
                //
                if (position == 0) {
                    //
                    AnimationDrawable animationDrawable = (AnimationDrawable) holder.rowLayout.getBackground();
                    // Row 0's layout background must be an AnimationDrawable, or this cast throws.
                    // The 2000 ms enter and exit fades cross-fade its frames.
                    animationDrawable.setEnterFadeDuration(2000);
                    animationDrawable.setExitFadeDuration(2000);
                    animationDrawable.start();
                    //
                }
                //
                // Muestra el logotipo de jades
                //
                if (position == 2) {
                    // Only row 2's holder gets the jade image; the other rows keep their layout's
                    // icon.
                    holder.starImage.setImageDrawable(requireContext().getResources()
                            .getDrawable(R.drawable.okan_home_jade_with_bg));
                    //
                }
                //
                String text = String.format("%d", user.getExperience());
                // This ranking shows experience as the points; the star ranking shows stars.
                holder.pointsText.setText(text);
                //
                //
                String photoPath = user.getPhoto().isEmpty() ? NotificationState.defaultImage : user.getPhoto();
                // An empty photo path falls back to NotificationState.defaultImage.
                MediaDownloader.loadImage(photoPath, holder.userImage, requireContext());
                // Reset to white first because row holders are reused. A row recycled from an
                // online user would otherwise keep the green ring.
                holder.userImage.setCircleColor(Color.WHITE);
                holder.userImage.setBorderColor(Color.WHITE);
                //
                // Indica si el usuario está o no ONLINE
                //
                if(user.getLastSeen() != null) {
                    //
                    Date present = Calendar.getInstance().getTime();//Hora actual en fecha
                    // diff is negative for a past lastSeen, and toSeconds truncates toward zero.
                    // The ring turns green when lastSeen is under 300 s ago or in the future. For
                    // example, -240000 ms gives -240, which is above -300; -300500 ms gives -300,
                    // which is not.
                    long diff = (user.getLastSeen().getTime()) - present.getTime();
                    //
                    if(TimeUnit.MILLISECONDS.toSeconds(diff) > -5 * 60L) {
                        //
                        holder.userImage.setCircleColor(ContextCompat.getColor(holder.userImage.getContext(), R.color.green_button));
                        holder.userImage.setBorderColor(ContextCompat.getColor(holder.userImage.getContext(), R.color.green_button));
                        //
                    }
                    //
                }
                //
                // Visualiza el perfil del usuario después de tocar y/o seleccionar el item
                //
                holder.rowLayout.setOnClickListener(v -> openProfile(user, v));
                //
            }

            // profilePopUp is shared by both rankings' adapters. A new PopUpProfile for the tapped
            // profile is made when there is none or any check below holds. Otherwise the existing
            // popup is kept, and this profile is not passed to it.
            private void openProfile(UserProfile profile, View v) {
                //
                if ((profilePopUp == null) || (profilePopUp.getDialog() == null) || (profilePopUp.getDialog().isShowing() == false) || profilePopUp.isRemoving()) {
                    //
                    profilePopUp = PopUpProfile.newInstance("User", profile);
                    //
                }
                if (profilePopUp.isAdded() == false) {
                    //
                    profilePopUp.show(PopUpTopUsers.this.getParentFragmentManager(), PopUpLanguage.TAG);
                    //
                }
                //
            }

            //
            @Override public int getItemViewType(int position) {
                //
                if (position == 0) {
                    //
                    return 0; //Create new 1 part of recycle list
                    //
                } else if (position == 1) {
                    //
                    return 1; //Create new 2 part of recycle list
                    //
                } else if (position == 2) {
                    //
                    return 2; //Create new 3 part of recycle list
                    //
                } else {
                    //
                    return 3; //Create new 4 part of recycle list
                    //
                }
            }

            // Each view type inflates its own row layout. This ranking uses the qpopup_ set and
            // the star ranking the popup_ set.
            @Override public TopUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view;
                //
                if (viewType == 0) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qpopup_top_users_one_recycler_users, parent, false);
                } else if (viewType == 1) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qpopup_top_users_two_recycler_users, parent, false);
                } else if (viewType == 2) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qpopup_top_users_three_recycler_users, parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qpopup_top_users_recycler_users, parent, false);
                }
                return new TopUserViewHolder(view);
            }
        };
        //
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireContext());
        // Replaces any earlier layout manager, including the GridLayoutManager from onViewCreated,
        // so the last load call decides which one stays.
        menu_principal.setLayoutManager(mLayoutManager);
        menu_principal.setItemAnimator(new DefaultItemAnimator());
        menu_principal.setAdapter(adapter);
        //
    }

    /**
     * Same as loadByExperience, but ordered by stars, with the popup_ layouts, the ranking icon at
     * row 2 and the star count as points. The two adapters are separate copies, so a change to one
     * must be repeated in the other.
     */
    private void loadByStars() {
        //
        final Query query = FirebaseFirestore.getInstance()
                .collection("users")
                .limit(100)
                .orderBy("stars", Query.Direction.DESCENDING);
        //
        final FirestoreRecyclerOptions<UserProfile> options =
                new FirestoreRecyclerOptions.Builder<UserProfile>()
                        .setQuery(query, UserProfile.class)
                        .setLifecycleOwner(this)
                        .build();
        //
        //------------------------------------------------------------------------------------------
        //
        FirestoreRecyclerAdapter<UserProfile, TopUserViewHolder> adapter = new FirestoreRecyclerAdapter<UserProfile, TopUserViewHolder>(options) {
            @Override
            public void onBindViewHolder(@NonNull TopUserViewHolder holder,
                             int position,
                             @NonNull UserProfile user) {
                //
                // Muestra solo las dos primeras palabras del nombre (tres si la segunda es corta)
                //
                if (user.getName() == null) {
                    //
                    holder.nameText.setText("Unknown user");
                    //
                } else {
                    //
                    String name = user.getName();
                    // Same name shortening as in the experience ranking.
                    String[] parts = name.split(" ");
                    if (parts.length >= 2) {
                        name = parts[0] + " " + parts[1]; // add the first two parts as the name
                        // If the second part is less than 4 letters,
                        // and the third part exists, add it
                        if (parts[1].length() < 4 && parts.length >= 3) {
                            name = name + " " + parts[2];
                        }
                    }
                    //
                    holder.nameText.setText(name);
                    //
                }
                //
                // Crea un color de fondo animado para el primer lugar
                //
                if (position == 0) {
                    //
                    AnimationDrawable animationDrawable = (AnimationDrawable) holder.rowLayout.getBackground();
                    animationDrawable.setEnterFadeDuration(2000);
                    animationDrawable.setExitFadeDuration(2000);
                    animationDrawable.start();
                    //
                }
                //
                // Muestra el icono de ranking
                //
                if (position == 2) {
                    holder.starImage.setImageDrawable(requireContext().getResources()
                            .getDrawable(R.drawable.okan_ranking_c));
                    //
                }
                //
                String text = String.format("%d", user.getStars());
                holder.pointsText.setText(text);
                //
                //
                String photoPath = user.getPhoto().isEmpty() ? NotificationState.defaultImage : user.getPhoto();
                MediaDownloader.loadImage(photoPath, holder.userImage, requireContext());
                holder.userImage.setCircleColor(Color.WHITE);
                holder.userImage.setBorderColor(Color.WHITE);
                //
                // Indica si el usuario está o no ONLINE
                //
                if(user.getLastSeen() != null) {
                    //
                    Date present = Calendar.getInstance().getTime();//Hora actual en fecha
                    // Same five-minute online rule as in the experience ranking.
                    long diff = (user.getLastSeen().getTime()) - present.getTime();
                    //
                    if(TimeUnit.MILLISECONDS.toSeconds(diff) > -5 * 60L) {
                        //
                        holder.userImage.setCircleColor(ContextCompat.getColor(holder.userImage.getContext(), R.color.green_button));
                        holder.userImage.setBorderColor(ContextCompat.getColor(holder.userImage.getContext(), R.color.green_button));
                        //
                    }
                    //
                }
                //
                // Visualiza el perfil del usuario después de tocar y/o seleccionar el item
                //
                holder.rowLayout.setOnClickListener(v -> openProfile(user, v));
                //
            }

            // Same reuse rule as in the experience ranking; both adapters write the one
            // profilePopUp field.
            private void openProfile(UserProfile profile, View v) {
                //
                if ((profilePopUp == null) ||
                        (profilePopUp.getDialog() == null) ||
                        (profilePopUp.getDialog().isShowing() == false) ||
                        profilePopUp.isRemoving()) {
                    //
                    profilePopUp = PopUpProfile.newInstance("User", profile);
                    //
                }
                if (profilePopUp.isAdded() == false) {
                    //
                    profilePopUp.show(PopUpTopUsers.this.getParentFragmentManager(), PopUpLanguage.TAG);
                    //
                }
                //
            }

            // Positions 0 to 2 get types 0 to 2, and every other row gets type 3.
            // onCreateViewHolder must handle exactly these four values.
            @Override public int getItemViewType(int position) {
                //
                if (position == 0) {
                    //
                    return 0; //Create new 1 part of recycle list
                    //
                } else if (position == 1) {
                    //
                    return 1; //Create new 2 part of recycle list
                    //
                } else if (position == 2) {
                    //
                    return 2; //Create new 3 part of recycle list
                    //
                } else {
                    //
                    return 3; //Create new 4 part of recycle list
                    //
                }
            }

            // Types 0 to 2 map to the layouts named one, two and three; type 3 is the shared row
            // layout.
            @Override public TopUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view;
                //
                if (viewType == 0) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_top_users_one_recycler_users, parent, false);
                } else if (viewType == 1) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_top_users_two_recycler_users, parent, false);
                } else if (viewType == 2) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_top_users_three_recycler_users, parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_top_users_recycler_users, parent, false);
                }
                return new TopUserViewHolder(view);
            }
        };
        //
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireContext());
        menu_principal.setLayoutManager(mLayoutManager);
        menu_principal.setItemAnimator(new DefaultItemAnimator());
        menu_principal.setAdapter(adapter);
        //
    }

    //
    public PopUpTopUsers() {}
    //
    public static PopUpTopUsers newInstance(String title, Activity mainActivity) {
        //
        PopUpTopUsers fragment = new PopUpTopUsers();
        Bundle args = new Bundle();
        args.putString("title", title);
        // parentActivity is static and keeps the activity from the latest newInstance call; the
        // search dialog uses the popup's own activity.
        parentActivity = mainActivity;
        fragment.setArguments(args);
        return fragment;
    }
    //
    // Crea un registro de las actividades usadas por en esta pantalla en base a FireBase
    //
    private void trackScreenView() {
        // screen_view event keyed by screen_name and screen_class; it is logged on every
        // onResume.
        Bundle params = new Bundle();
        params.putString("screen_name", "TOP USERS");
        params.putString("screen_class", TAG);
        getAnalytics().logEvent("screen_view", params);
    }

    /**
     * Order matters. loadByStars runs, then a GridLayoutManager is set, then loadByStars again,
     * then one more load. Each load sets its own LinearLayoutManager and adapter. The last load
     * depends on switchList.isEnabled(), not on its checked state: experience when disabled, stars
     * when enabled.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // The title is set only for Spanish or English, compared by Language ordinal. Reordering
        // that enum changes which stored values match; any other language keeps the layout's
        // title.
        super.onViewCreated(view, savedInstanceState);
        //
        // Enlaza las vistas de acuerdo al bindings asignado
        //
        ButterKnife.bind(this, view);
        //
        // Obtiene el lenguaje empleado por el usuario el texto a mostrar
        //
        UserLocal localUser = database.getUserDao().getUser();
        //
        // Cambia el texto de acuerdo al lenguaje del usuario
        //
        if (localUser.getLanguage() == Language.SPANISH.ordinal()) {
            //
            // Textos de acuerdo al idioma del usuario
            //
            title_lang.setText(getString(R.string.top_users_title_es));
        } else if (localUser.getLanguage() == Language.ENGLISH.ordinal()) {
            //
            // Textos de acuerdo al idioma del usuario
            //
            title_lang.setText(getString(R.string.top_users_title_en));
        }
        //
        // Conecta con la base de datos de usuarios
        //
        firestore = FirebaseFirestore.getInstance(); // Singleton firestore
        //
        // Obtener las primeras posiciones de los 100 usuarios con mayor número de estrellas
        //
        loadByStars();
        //
        // Crea la vista que mostrará el listado de usuarios
        //
        GridLayoutManager lLayout = new GridLayoutManager(
                view.getContext(),
                1,
                RecyclerView.VERTICAL,
                false);
        //
        menu_principal.setLayoutManager(lLayout);
        //
        // Muestra la búsqueda y el selector de listado solo para un usuario concreto
        //
        if (localUser.getUid().equalsIgnoreCase("5bjAIHgFtIQyLDLxRqpDCHh9x492")) {
            //
            view.findViewById(R.id.popup_top_users_search).setVisibility(View.VISIBLE);
            // The search button and the switch become visible only for one fixed uid, compared
            // case-insensitively. The search click listener is attached for every user.
            view.findViewById(R.id.layout_switch_list).setVisibility(View.VISIBLE);
            //
        }
        //
        //
        view.findViewById(R.id.popup_top_users_search).
                setOnClickListener(this::showSearchDialog);
        //
        //
        // Visualiza contenido después de 800 ms
        //
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> showListDelayed(view));
        //
        view.findViewById(R.id.close_left).
                setOnClickListener(this::onCloseLeft);
        //
        view.findViewById(R.id.close_right).
                setOnClickListener(this::onCloseRight);
        //
        loadByStars();
        //
        // Activa ó desactiva el listado por puntos
        //
        if (switchList.isEnabled() == false) {
            //
            // Visualizar los usuarios con mayor nivel de experiencia
            //
            loadByExperience();
            //
        } else {
            //
            // Visualizar los usuarios con mayor número de estrellas
            //
            loadByStars();
            //
        }
        //
        // Cambia entre los dos posibles listados
        //
        switchList.setOnCheckedChangeListener(this::onSwitchChanged);
    }
    //
    @Override
    protected FragmentPresenter createPresenter(Context context) {
        //
        return new ContentView(getView(), requireActivity());
        //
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
        //
        return inflater.inflate(R.layout.popup_top_users, container);
    }
    //
    @Override public void onDestroy() {
        //
        super.onDestroy();
        //
    }
    //
    @Override public void onDismiss(DialogInterface dialog) {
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
