/*
 * Shows a dialog that presents the game cards and greets the user. onCreateView sets the window's
 * system UI flags and inflates the layout. onViewCreated then binds the ButterKnife fields, builds
 * the card pager, and fills the title and a greeting from the stored user. onStart sizes the
 * dialog window to nearly full screen with a transparent background. newInstance is the factory
 * that puts the title into the fragment's arguments.
 */
package com.privedex.okan.helper;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.privedex.okan.R;
import com.privedex.okanengine.database.AppDatabase;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.progress.DeviceUtils;

public class PopUpGame extends DialogFragment {

    public static final String TAG = PopUpGame.class.getSimpleName();
    @BindView(R.id.mensaje_positivo)
    TextView messageText;

    /**
     * Static, so it is shared by all instances and reassigned each time a view is created.
     */
    private static AppDatabase database;
    @BindView(R.id.avatar_profile)
    CircularImageView avatar;

    private TextView titleView;

    /**
     * Attaches a new CardPagerAdapter to the cycling pager in the given root view and sets its
     * scroll timing and page scaling.
     */
    private static void setupPager(View myFragmentView) {

        HorizontalInfiniteCycleViewPager pager = myFragmentView.findViewById(R.id.cyrcleViewPager);
        CardPagerAdapter pagerAdapter = new CardPagerAdapter(myFragmentView.getContext());
        pager.setAdapter(pagerAdapter);
        pager.setScrollDuration(400);
        pager.setInterpolator(new LinearInterpolator());
        pager.setMediumScaled(true);
        // Pages are drawn between 0.5 and 0.8 of full size, per the min and max scale set here and
        // below.
        pager.setMaxPageScale(0.8F);
        pager.setMinPageScale(0.5F);
        pager.setDrawingCacheEnabled(true);
        pager.setCenterPageScaleOffset(30.0F);
        pager.setMinPageScaleOffset(5.0F);
        pager.getRealItem();

    }

    /**
     * Use this factory, not the constructor, so the title travels in the arguments bundle and
     * survives recreation.
     */
    public static PopUpGame newInstance(String title) {

        PopUpGame frag = new PopUpGame();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Binding must run before messageText is used below, because that field is only filled by
        // this call.
        ButterKnife.bind(this, view);
        setupPager(view);
        database = AppDatabase.getInstance(view.getContext());
        database.getUserDao().getUser().getName();
        database.getUserDao().getUser().getPhoto();
        // Only the name is kept, though the user is read from the DAO three times in all.
        String fullName = database.getUserDao().getUser().getName();
        titleView = view.findViewById(R.id.name);
        titleView.setText("Game Center");
        // Only the first space-separated word is shown, so a two-word name yields only its first
        // word.
        messageText.setText("Welcome back "+fullName.split(" ")[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Picks one of two flag sets depending on whether immersive mode is in use.
        int useFlags = DeviceUtils.useImmersiveMode() ? 0x1706 : 0x404;
        getActivity().getWindow().getDecorView().setSystemUiVisibility(useFlags);
        return  inflater.inflate(R.layout.popup_game, container);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        // Worked example: on a 1080 x 1920 screen, w is 180 and h is 137, so the window becomes
        // 900 x 1783 pixels.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        int widthPixels  = getResources().getDisplayMetrics().widthPixels;
        int h = heightPixels/14;
        int w = widthPixels/6;
        layoutParams.width = widthPixels - w;
        layoutParams.height = heightPixels - h;
        // A transparent window background lets only the inflated layout's own drawing show around
        // the dialog content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().setAttributes(layoutParams);
        super.onStart();

    }
}
