/*
 * Runs a six-page swipeable help tour whose background color blends between pages and whose pages
 * each show a caption plus either an image or a muted, looping video. onCreate reads the user's
 * language from the database into a static field, gives the pager a HelpPagerAdapter, and uses a
 * page-change listener to keep the dot indicators and the next and finish buttons in step with the
 * selected page. Each page is a HelpPageFragment built from a 1-based section number. The fragment
 * reads the static language to pick its caption and asks MediaDownloader for its video path. Skip
 * and finish both close the screen.
 */
package com.privedex.okan.view.activity;

import android.animation.ArgbEvaluator;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privedex.okan.R;
import com.privedex.okanengine.database.AppDatabase;
import com.privedex.swipewindow.SwipeBackLayout;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;

import base.BaseActivity;
import app.progress.DeviceUtils;
import app.locale.Language;
import app.storage.MediaDownloader;

public class HelpActivity extends BaseActivity {

    /**
     * Static, so it outlives this activity: reopening the tour in the same process starts on the
     * last page shown. After a swipe, onPageSelected keeps it equal to the pager's page.
     */
    public static int currentPage = 0;
    /**
     * Static so that the static HelpPageFragment can read it when choosing a caption; onCreate
     * sets it before the adapter creates any page.
     */
    public static int language;
    private SwipeBackLayout swipeBackLayout;
    private ViewPager pager;
    private ImageButton nextButton;
    private Button finishButton;
    /**
     * Six dot views, one per page; the array's length also sets the page count in HelpPagerAdapter
     * and the last-page test in updateButtons.
     */
    private ImageView[] indicators;
    private AppDatabase database;
    private FirebaseAnalytics analytics;
    static final String screenClassName = HelpActivity.class.getSimpleName();

    /**
     * =============================================================================================
     * Button actions
     * =============================================================================================
     */
    private void onNextClick(View view) {
        // Pre-increments the shared page index and animates to that page; onPageSelected then
        // writes the same value back. From page 4 this moves to page 5, the last one, where
        // updateButtons hides this button.
        pager.setCurrentItem(++currentPage, true);
    }

    private void onSkipClick(View view) {
        this.finish();
    }

    private void onFinishClick(View view) {
        this.finish();
    }


    /**
     * Sends a screen_view analytics event with screen name HELP and this class's simple name;
     * nothing is sent while analytics is null.
     */
    private void logScreenView() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "HELP");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClassName);
        if (analytics != null) {
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        }
    }
    /**
     * =============================================================================================
     * AppCompat management
     * =============================================================================================
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Applies the full-screen system UI flags at once instead of waiting for the window to
        // gain focus.
        onWindowFocusChanged(true);

        analytics = FirebaseAnalytics.getInstance(this);

        /* enable swipe to close activity */
        swipeBackLayout = getSwipeBackLayout();
        // Swiping in from the top or bottom edge dismisses the screen, which leaves horizontal
        // swipes to the pager.
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_TOP | SwipeBackLayout.EDGE_BOTTOM);
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
            }

            @Override
            public void onScrollOverThreshold() {
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setSystemUiVisibility replaces the whole flag set, so this overrides the flags that
            // onWindowFocusChanged has just applied; those flags return the next time the window
            // gains focus.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black_trans80));
        }

        database = AppDatabase.getInstance(this);
        // This must be read before any page fragment is created, because each page reads the
        // static field in onCreateView.
        language = database.getUserDao().getUser().getLanguage();
        /* activity setup */
        final HelpPagerAdapter helpPagerAdapter = new HelpPagerAdapter(getSupportFragmentManager());
        nextButton = findViewById(R.id.intro_btn_next);
        Button skipButton = findViewById(R.id.intro_btn_skip);
        finishButton = findViewById(R.id.intro_btn_finish);
        // A value of 2 switches the skip and finish labels to the _en strings and 3 to the _ru
        // strings; any other value keeps the layout's own text.
        if (language == 2) {
            skipButton.setText(R.string.help_skip_en);
            finishButton.setText(R.string.help_finish_en);
        }
        if (language == 3) {
            skipButton.setText(R.string.help_skip_ru);
            finishButton.setText(R.string.help_finish_ru);
        }
        indicators = new ImageView[]{
                findViewById(R.id.intro_indicator_0),
                findViewById(R.id.intro_indicator_1),
                findViewById(R.id.intro_indicator_2),
                findViewById(R.id.intro_indicator_3),
                findViewById(R.id.intro_indicator_4),
                findViewById(R.id.intro_indicator_5)
        };

        // One background color per page, indexed by page position; it needs as many entries as
        // indicators.
        final int[] colorList = new int[]{
                ContextCompat.getColor(this, R.color.okan_magenta),
                ContextCompat.getColor(this, R.color.okan_azul),
                ContextCompat.getColor(this, R.color.okan_amarillo),
                ContextCompat.getColor(this, R.color.okan_morado),
                ContextCompat.getColor(this, R.color.okan_anaranjado),
                ContextCompat.getColor(this, R.color.okan_gris)
        };

        final ArgbEvaluator evaluator = new ArgbEvaluator();

        pager = findViewById(R.id.container_help);
        pager.setAdapter(helpPagerAdapter);
        // Restores the page kept in the static currentPage, so the indicators and buttons below
        // are set for that page rather than for page 0.
        pager.setCurrentItem(currentPage);
        updateIndicators(currentPage);
        // The listener below is not told of this first page, so the buttons are set for it here.
        updateButtons(currentPage);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blends the current page's color toward the next page's color by the scroll
                // fraction. For example, position 2 with offset 0.5 gives the midpoint between
                // colorList[2] and colorList[3]. On the last page, 5, there is no next color, so
                // both ends are colorList[5] and the background stays fixed.
                int colorUpdate = (Integer) evaluator.evaluate(
                        positionOffset,
                        colorList[position],
                        colorList[position== 5 ? position:position+1]
                );
                pager.setBackgroundColor(colorUpdate);
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updateIndicators(position);
                // Snaps the background to the selected page's exact color, replacing any part-way
                // blend left by onPageScrolled; every case sets colorList[position].
                switch (position) {
                    case 0:
                        pager.setBackgroundColor(colorList[0]);
                        break;
                    case 1:
                        pager.setBackgroundColor(colorList[1]);
                        break;
                    case 2:
                        pager.setBackgroundColor(colorList[2]);
                        break;
                    case 3:
                        pager.setBackgroundColor(colorList[3]);
                        break;
                    case 4:
                        pager.setBackgroundColor(colorList[4]);
                        break;
                    case 5:
                        pager.setBackgroundColor(colorList[5]);
                        break;
                }
                updateButtons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        nextButton.setOnClickListener(this::onNextClick);
        skipButton.setOnClickListener(this::onSkipClick);
        finishButton.setOnClickListener(this::onFinishClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            analytics = null;
        } catch (Exception ex) {
            ex.toString();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logScreenView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplies the system UI flags each time the window regains focus, because the system can
        // clear flags such as FULLSCREEN while focus is elsewhere. Immersive sticky mode also
        // hides the navigation bar; otherwise only the status bar is hidden.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            int uiOptions;
            if (DeviceUtils.useImmersiveMode()) {
                uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Only the last page, index indicators.length - 1 = 5, shows the finish button; every other
     * page shows next instead, so exactly one of the two is visible.
     */
    private void updateButtons(int position) {
        nextButton.setVisibility(
                (position == indicators.length - 1) ? View.GONE : View.VISIBLE
        );

        finishButton.setVisibility(
                (position == indicators.length - 1) ? View.VISIBLE : View.GONE
        );
    }

    /**
     * Marks the dot at position as selected and all other dots as unselected; a position outside 0
     * to 5 leaves every dot unselected.
     */
    void updateIndicators(int position) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(
                    i == position ? R.drawable.indicator_selected : R.drawable.indicator_unselected
            );
        }
    }

    /**
     * =============================================================================================
     * PAGER ADAPTERS
     * =============================================================================================
     */
    public class HelpPagerAdapter extends FragmentPagerAdapter {

        public HelpPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows the indicator array, so adding a page means adding a dot view
            // and a colorList entry.
            return indicators.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Passes a 1-based section number, and the fragment subtracts 1 to get the page index
            // back; page 0 is section 1.
            return HelpPageFragment.newInstance(position + 1);
        }
    }

    /**
     * =============================================================================================
     * PAGE FRAGMENTS
     * =============================================================================================
     */
    public static class HelpPageFragment extends Fragment {

        private ScalableVideoView videoPlayer;
        private ImageView imageViewer;


        /**
         * Indexed by page index, which is the section number minus 1.
         */
        private String [] videoNames = {"okan_video_1","okan_video_2","okan_video_3","okan_video_4","okan_video_5","okan_video_6"};

        /**
         * Keeps the section number in the fragment's arguments Bundle, which the framework
         * restores when it recreates the fragment, rather than in a field.
         */
        public static HelpPageFragment newInstance(int sectionNumber) {
            HelpPageFragment fragment = new HelpPageFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.item_fragment_helper, container, false);
            int uiOptions;
            if (DeviceUtils.useImmersiveMode()) {
                uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            // Each page reapplies the activity window's system UI flags when its view is built,
            // making the same immersive choice as HelpActivity.onWindowFocusChanged.
            requireActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);

            TextView textView = rootView.findViewById(R.id.section_label);
            // Section numbers run from 1 to 6, so position-1 below is the page index, 0 to 5.
            int position = getArguments().getInt("section_number");
            // The caption depends on the static HelpActivity.language. A language that matches
            // none of the three branches, or an index outside 0 to 5, keeps the layout's default
            // text.
            if (language == Language.SPANISH.ordinal()) {
                switch (position-1) {
                    case 0:
                        textView.setText("Instrucciones");
                        break;
                    case 1:
                        textView.setText("Deslice para navegar entre módulos");
                        break;
                    case 2:
                        textView.setText("Deslice para moverse entre vocablos");
                        break;
                    case 3:
                        textView.setText("Presione el botón del centro para grabar");
                        break;
                    case 4:
                        textView.setText("Escuche y grabe el 50% de vocablos para el desbloqueo de módulos");
                        break;
                    case 5:
                        textView.setText("Deslice para cerrar las ventanas");
                        break;
                }
            } else if (language == Language.ENGLISH.ordinal()) {
                switch (position-1) {
                    case 0:
                        textView.setText("Instructions");
                        break;
                    case 1:
                        textView.setText("Slide to navigate between modules");
                        break;
                    case 2:
                        textView.setText("Slide to move between words");
                        break;
                    case 3:
                        textView.setText("Press center button to record");
                        break;
                    case 4:
                        textView.setText("Listen and record 50% of words for unlocking modules");
                        break;
                    case 5:
                        textView.setText("Slide to close the windows");
                        break;
                }
            } else if (language == 3) {
                switch (position-1) {
                    case 0:
                        textView.setText("Инструкции");
                        break;
                    case 1:
                        textView.setText("Слайд для перемещения между модулями");
                        break;
                    case 2:
                        textView.setText("Слайд для перемещения между словами");
                        break;
                    case 3:
                        textView.setText("Нажмите центральную кнопку для записи");
                        break;
                    case 4:
                        textView.setText("Прослушайте и запишите 50% слов, чтобы открыть следующий модуль");
                        break;
                    case 5:
                        textView.setText("Слайд, чтобы закрыть окно");
                        break;
                }
            }
            // Any failure while setting up the image or the video is printed and the page is still
            // returned, so a page with broken media still shows its caption.
            try {
                imageViewer = rootView.findViewById(R.id.image_viewer);
                videoPlayer = rootView.findViewById(R.id.finish_video_player);
                // The first page shows the still image and hides the video; every other page does
                // the reverse.
                if(position-1==0) {
                    imageViewer.setVisibility(View.VISIBLE);
                    videoPlayer.setVisibility(View.INVISIBLE);
                } else {
                    imageViewer.setVisibility(View.INVISIBLE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    videoPlayer = rootView.findViewById(R.id.finish_video_player);
                    String mediaPath = requireActivity().getFilesDir().getAbsolutePath() + "/video";
                    try {
                        // Resolves this page's video file from its name; section 4 (page index 3)
                        // uses okan_video_4.
                        String url = MediaDownloader.getVideoPath(videoNames[position-1], this.getContext());
                        // setDataSource can throw IOException; the handler below logs it and the
                        // page stays without video.
                        videoPlayer.setDataSource(url);
                        videoPlayer.setClickable(false);
                        // The video is muted and looping, and playback starts only in
                        // configureVideo, once the player reports that it is prepared.
                        videoPlayer.setVolume(0, 0);
                        videoPlayer.setLooping(true);
                        videoPlayer.setOnPreparedListener(this::configureVideo);
                        videoPlayer.setOnErrorListener((mp, what, extra) -> onVideoError(mp, what, extra));
                        videoPlayer.setOnTouchListener((v, event) -> onVideoTouch(v,event));
                    } catch (IOException ioException) {
                        Log.e(screenClassName, "### ERR RELOADING VIDEO");
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return rootView;
        }

        // Videoview event handlers ----------------------------------------------------------------
        private void configureVideo(MediaPlayer mediaPlayer) {
            // Runs when the player is prepared: it clears click handling, scales the video to fill
            // the view with its aspect ratio kept and the overflow cropped, then starts playback.
            videoPlayer.setOnClickListener(null);
            videoPlayer.setScalableType(ScalableType.CENTER_CROP);
            videoPlayer.start();
            videoPlayer.invalidate();
        }

        /**
         * Releases the failed player and returns true to mark the error as handled, so the player
         * does not go on to report completion.
         */
        private static boolean onVideoError(MediaPlayer mp, int what, int extra) {
            mp.release();
            return true;
        }


        /**
         * Returning true consumes the touch event, so the video view does not handle it further.
         */
        private static boolean onVideoTouch(View v, MotionEvent event) {
            return true;
        }
    }
}
