/*
 * Shows a swipeable list of sport track points, where each page displays the point's attachment
 * (picture, sound or video) or its name, above a strip with thumbnails and distances for the
 * previous, current and next point. start() copies the caller's list into the launch intent, and
 * onCreate reads the extras into static fields that the inner adapter and page views read
 * directly. Each page selection runs showPoint, which rebuilds the strip and can flip its images
 * with a 3D animation. A page whose attachment file is missing joins or starts a download through
 * the shared MarkerPicDownloadManager; the download callbacks rebind the page and refresh the
 * strip. onDestroy cancels all downloads and sets hisPoints to null, and every posted callback
 * checks for null before it touches any view.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import app.util.DateUtil;
import app.util.GeoUtils;
import app.util.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.MarkerPicDownloadManager;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SportPoint;
import com.pelbevik.evrorel.tools.imageview.LargeImageView;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel;
import com.pelbevik.evrorel.tools.ui.widget.SoundClickView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.VideoClickView;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.Rotate3dAnimation;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class SportHisPointViewActivity extends BaseActivity {

    /**
     * Intent extra keys: start() writes these and onCreate reads them back.
     */
    public static final String EXTRA_TITLE = "extra_title";

    public static final String EXTRA_HIS_POINTS = "extra_his_points";
    /**
     * Static fields, so every instance of this activity shares them and each onCreate overwrites
     * them. hisPoints is null after onDestroy, and the download callbacks treat null as a sign
     * that the screen is gone.
     */
    private static List<SportPoint> hisPoints;
    private static String sportTitle = "";
    public static final String EXTRA_INIT_PAGE_INDEX = "extra_init_page_index";
    /**
     * Index of the point the strip currently shows; only showPoint changes it. onClick and the
     * download callbacks read it.
     */
    private static int currentIndex;
    public static final String EXTRA_IS_SERVER_POINTS = "extra_is_server_points";
    /**
     * When true, the title bar gets no "more" menu, so the export item can't be reached.
     */
    public static boolean isServerPoints;

    private TitleBar titleBar;
    private ViewPager viewPager;
    private PointPagerAdapter pagerAdapter;
    private TextView nameText;
    private TextView lastDistanceText;
    private TextView indexText;
    private TextView nextDistanceText;

    private ImageView lastImage;
    private ImageView currentImage;
    private ImageView nextImage;
    private View lastArrow;
    private View nextArrow;
    private View middleLayout;
    private View bottomLayout;

    /**
     * Counts onResume calls. The first call is skipped because onCreate has already filled the
     * pages and the strip.
     */
    private int resumeCount = 0;
    private View menuLayout;
    private View exportView;
    private View contentView;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(requestedOrientation);
    }

    /**
     * Set to SCREEN_ORIENTATION_USER in onResume and applied again by onConfigurationChanged.
     */
    private int requestedOrientation;

    /**
     * Returns null whenever the index is outside the list. For example, an empty list with index 0
     * gives null, and callers must allow for that.
     */
    private SportPoint getCurrentPoint() {
        if (currentIndex >= 0 && currentIndex < hisPoints.size()) {
            return hisPoints.get(currentIndex);
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_his_point_view);
        sportTitle = getIntentString(EXTRA_TITLE, null);
        currentIndex = getIntentInteger(EXTRA_INIT_PAGE_INDEX, 0);
        isServerPoints = getIntentBoolean(EXTRA_IS_SERVER_POINTS, false);
        // Unchecked cast of the serialized list. The result is null when the extra is absent, and
        // the check below replaces null with an empty list.
        hisPoints = (List<SportPoint>) getIntent().getSerializableExtra(EXTRA_HIS_POINTS);
        titleBar = (TitleBar) findViewById(R.id.title);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        nameText = (TextView) findViewById(R.id.tvCurMarkName);
        lastDistanceText = (TextView) findViewById(R.id.tvLastDistance);
        indexText = (TextView) findViewById(R.id.tvCurNum);
        nextDistanceText = (TextView) findViewById(R.id.tvNextDistance);
        lastImage = (ImageView) findViewById(R.id.ivLastImage);
        currentImage = (ImageView) findViewById(R.id.ivImage);
        nextImage = (ImageView) findViewById(R.id.ivNextImage);

        lastArrow = findViewById(R.id.ivLastArrow);
        nextArrow = findViewById(R.id.ivNextArrow);
        middleLayout = findViewById(R.id.lyImageMid);
        bottomLayout = findViewById(R.id.lyButtom);
        menuLayout = findViewById(R.id.vMenus);

        contentView = findViewById(R.id.flContent);
        exportView = findViewById(R.id.vExport);
        downloader = new MarkerPicDownloadManager();

        if (hisPoints == null) {
            hisPoints = new ArrayList<SportPoint>(0);
        }
        // Only an index past the end is reset: size 3 with index 5 becomes 0. A negative index
        // stays as it is, and showPoint then ignores it.
        if (currentIndex >= hisPoints.size()) {
            currentIndex = 0;
        }
        if (!TextUtils.isEmpty(sportTitle)) {
            titleBar.setTitle(sportTitle);
        }
        titleBar.addBackButton(this);
        // Only non-server points get the menu icon. Opening the menu shows the export item only
        // when the current point is a picture whose file exists on disk.
        if (!isServerPoints) {
            titleBar.addRightIcon(R.mipmap.title_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap on the icon hides the menu again, and the export check is
                    // skipped when hiding.
                    if (menuLayout.getVisibility() == View.VISIBLE) {
                        menuLayout.setVisibility(View.INVISIBLE);
                    } else {
                        menuLayout.setVisibility(View.VISIBLE);
                        SportPoint curPoint = getCurrentPoint();
                        if (curPoint != null && curPoint.attachType == PointAttachType.PICTURE) {
                            File piciture = new File(curPoint.attachPath);
                            if (piciture.exists()) {
                                exportView.setVisibility(View.VISIBLE);
                            } else {
                                exportView.setVisibility(View.GONE);
                            }
                        } else {
                            exportView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
        pagerAdapter = new PointPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one attached, so as many as seven
        // PointPageView instances can be alive at once.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for setCurrentItem calls from the strip thumbnails, and
                // always animates the strip.
                showPoint(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // showPoint is also called directly, without animation, because ViewPager doesn't send
        // onPageSelected when the requested item is already current (for example, index 0).
        // Without this call the strip would stay empty.
        viewPager.setCurrentItem(currentIndex);
        showPoint(currentIndex, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending downloads. The null list then makes any callback already posted
        // return without touching the views.
        downloader.cancelAll();
        hisPoints = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes, because getItemPosition returns POSITION_NONE, this rebuilds every
        // page. Each page then checks its attachment file again, and the strip is redrawn without
        // animation.
        if (resumeCount > 0) {
            pagerAdapter.notifyDataSetChanged();
            showPoint(currentIndex, false);
        }
        resumeCount++;
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;
        setRequestedOrientation(requestedOrientation);
    }

    /**
     * 初始化
     *
     * @param mActivity  上下文对象
     * @param sportPoints          航点列表
     * @param initIndex  初始索引
     * @param isServerPoints  是否服务器上的航点
     */
    public static void start(Context mActivity, String title, List<SportPoint> sportPoints, int initIndex, boolean isServerPoints) {
        Intent intent = new Intent();
        intent.putExtra(SportHisPointViewActivity.EXTRA_TITLE, title);
        // Copies the list into a new ArrayList, which is the object cast to Serializable. So the
        // caller's list can be any List, but each SportPoint must itself be serializable when the
        // intent is parcelled.
        List<SportPoint> cloneUserVos = new ArrayList<SportPoint>();
        cloneUserVos.addAll(sportPoints);
        intent.putExtra(SportHisPointViewActivity.EXTRA_HIS_POINTS, (Serializable) cloneUserVos);
        intent.putExtra(SportHisPointViewActivity.EXTRA_INIT_PAGE_INDEX, initIndex);
        intent.putExtra(EXTRA_IS_SERVER_POINTS, isServerPoints);
        intent.setClass(mActivity, SportHisPointViewActivity.class);
        IntentUtil.startActivity(mActivity, intent);
    }

    /**
     * Shows or hides the bottom bar and the title bar together. Tapping a page's picture triggers
     * it.
     */
    private void toggleBars() {
        if (bottomLayout.getVisibility() != View.VISIBLE) {
            bottomLayout.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.INVISIBLE);
            titleBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Logs every click first, then handles the menu overlay, the previous and next thumbnails, and
     * the export item.
     */
    public void onClick(View view) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, view);
        switch (view.getId()) {
            case R.id.vMenus:
                menuLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.ivLastImage:
                // ViewPager clamps the target to [0, count-1], so index -1 or size stays on the
                // current page. A real change arrives through onPageSelected and calls showPoint.
                viewPager.setCurrentItem(currentIndex - 1);
                break;
            case R.id.ivNextImage:
                viewPager.setCurrentItem(currentIndex + 1);
                break;
            case R.id.tvExport:
                // The export name joins the point name, record id and formatted time with
                // underscores. The export item is visible only for a picture whose file exists,
                // and the menu closes afterwards.
                SportPoint curPoint = getCurrentPoint();
                IntensifyFileUtil.exportPicture(curPoint.attachPath, curPoint.name + "_" + curPoint.sportRecordId + "_" + DateUtil.formatTime(curPoint.time), true);
                menuLayout.setVisibility(View.INVISIBLE);
            default:
                break;
        }
    }

    /**
     * Keeps a map from position to live page view. Destroyed views are held weakly in a recycle
     * list, and instantiateItem reuses them before it creates new ones.
     */
    private class PointPagerAdapter extends PagerAdapter {

        private HashMap<Integer, PointPageView> viewMap = new HashMap<>();
        private List<WeakReference<PointPageView>> recycledViews = new LinkedList<>();

        public PointPagerAdapter() {
        }

        public PointPageView getView(int position) {
            return viewMap.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Finds the view by position in the map, not through the object argument.
            View view = viewMap.get(position);
            if (view != null) {
                container.removeView(view);
                viewMap.remove(position);
                // The weak reference lets the garbage collector reclaim a recycled view that is
                // never reused.
                recycledViews.add(new WeakReference<>((PointPageView) view));
            }
        }

        @Override
        public int getCount() {
            return hisPoints.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final SportPoint point = hisPoints.get(position);
            PointPageView view = null;
            // Pops entries from the tail, drops cleared references and stops at the first live
            // view. For example, with [A(cleared), B], B is removed and reused and A stays in the
            // list.
            int len = recycledViews.size();
            if (len > 0) {
                for (int k = len; k > 0; k--) {
                    view = recycledViews.remove(k - 1).get();
                    if (view != null) {
                        break;
                    }
                }
            }
            if (view == null) {
                view = new PointPageView(SportHisPointViewActivity.this);
            }
            // bind hides every child before showing new content, so a reused view keeps nothing
            // from its previous point.
            view.bind(point);
            container.addView(view);
            viewMap.put(position, view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Because of POSITION_NONE, every notifyDataSetChanged destroys all pages and creates
            // them again.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, as returned by instantiateItem.
            return view == object;
        }
    }

    /**
     * One download manager for all pages, created in onCreate. A page can attach itself to a task
     * that another page started.
     */
    private MarkerPicDownloadManager downloader;

    /**
     * One page. bind leaves at most one content view visible: the picture, sound, video, name,
     * warning, download button or progress wheel.
     */
    private class PointPageView extends RelativeLayout {

        private LargeImageView picView;
        private SoundClickView soundView;
        private VideoClickView videoView;
        private TextView topText;
        private TextView warnText;
        private FancyButton midButton;
        private ProgressWheel progressWheel;

        private SportPoint point;

        public PointPageView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.view_his_sport_point_page, this, true);
            picView = (LargeImageView) findViewById(R.id.picView);
            soundView = (SoundClickView) findViewById(R.id.soundView);
            videoView = (VideoClickView) findViewById(R.id.videoView);
            topText = (TextView) findViewById(R.id.topText);
            warnText = (TextView) findViewById(R.id.tvWarn);
            midButton = (FancyButton) findViewById(R.id.midButton);
            progressWheel = (ProgressWheel) findViewById(R.id.midProgress);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();

            // The tap listener is set on attach and cleared on detach, so a recycled page that is
            // detached holds no listener.
            picView.getSketchImageView().setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    toggleBars();
                }
            });
            picView.getSketchImageView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleBars();
                }
            });
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();

            picView.getSketchImageView().setOnClickListener(null);
            setOnClickListener(null);
        }

        /**
         * Each call builds a new callback, and setting it on a task points that task's progress at
         * this page.
         */
        private MarkerPicDownloadManager.DownloadCallback createDownloadListener() {
            return new MarkerPicDownloadManager.DownloadCallback() {

                @Override
                public void onProgress(final int progress, final long fileId) {
                    // Progress may arrive off the UI thread, so it is posted there. It is drawn
                    // only while the file id matches the point the strip is showing.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (hisPoints == null) return;
                            SportPoint point = getCurrentPoint();
                            if (point != null && point.serverFileId == fileId) {
                                // Turns a percentage into degrees of the wheel: 25 gives 90 and
                                // the text "25%", and 100 gives 360.
                                progressWheel.setProgress((int) (progress * 3.6));
                                progressWheel.setText(progress + "%");
                            }
                        }
                    });

                }

                @Override
                public void onSuccess() {
                    // Runs on the UI thread through the view. Rebinding finds the file now on disk
                    // and shows it, and showPoint updates the strip thumbnails.
                    progressWheel.post(new Runnable() {

                        @Override
                        public void run() {
                            if (hisPoints == null) return;
                            refresh();
                            showPoint(currentIndex, false);
                        }
                    });
                }

                @Override
                public void onFailed() {
                    // Rebinding after a failure picks a branch again: another automatic download
                    // on Wi-Fi, the manual button, or a download started right away for points
                    // whose sportRecordId is 0 or less.
                    progressWheel.post(new Runnable() {

                        @Override
                        public void run() {
                            if (hisPoints == null) return;
                            refresh();
                        }
                    });
                }
            };
        }

        /**
         * Binds the stored point again. The download callbacks use this to pick up the new state
         * of the file.
         */
        public synchronized void refresh() {
            bind(this.point);
        }

        /**
         * Hides everything, then picks a view. Points with a positive sportRecordId show the file
         * if it exists, otherwise try a server download, otherwise show a warning. Points without
         * an attachment show their name.
         */
        public synchronized void bind(SportPoint point) {
            this.point = point;
            picView.setVisibility(View.INVISIBLE);
            soundView.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.INVISIBLE);
            topText.setVisibility(View.INVISIBLE);
            warnText.setVisibility(View.INVISIBLE);
            midButton.setVisibility(View.INVISIBLE);
            progressWheel.setVisibility(View.INVISIBLE);
            if (point != null) {
                if (point.sportRecordId > 0) {
                    if (point.attachType != null && point.attachType != PointAttachType.NONE) {
                        if (point.attachPath != null && point.attachPath.length() > 0 && new File(point.attachPath).exists()) {
                            if (point.attachType == PointAttachType.PICTURE) {
                                if (!TextUtil.isEmpty(point.attachPath)) {
                                    picView.setVisibility(View.VISIBLE);
                                    picView.setUrlOrPath(point.attachPath);
                                } else {
                                    warnText.setVisibility(View.VISIBLE);
                                    warnText.setText(getString(R.string.picture_load_failure).replace("{a}", point.attachPath));
                                }
                            } else if (point.attachType == PointAttachType.SOUND) {
                                soundView.setVisibility(View.VISIBLE);
                                soundView.setAudioPath(point.attachPath);
                            } else if (point.attachType == PointAttachType.VIDEO) {
                                videoView.setVisibility(View.VISIBLE);
                                videoView.setVideoPath(point.attachPath);
                            }
                        } else if (point.serverFileId > 0) {
                            if (downloader.isDownloading(point.serverFileId)) {
                                progressWheel.setVisibility(View.VISIBLE);
                                progressWheel.resetCount();
                                // Joining a running task replaces its listener, so this page
                                // receives its progress.
                                downloader.getTask(point.serverFileId).setListener(createDownloadListener());
                            } else if(NetworkUtils.isWifi()){
                                downloadPoint();
                            } else {
                                midButton.setVisibility(View.VISIBLE);
                                midButton.setText(getString(R.string.file_lose_0));
                                midButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        downloadPoint();
                                    }
                                });
                            }
                        } else {
                            warnText.setVisibility(View.VISIBLE);
                            warnText.setText(getString(R.string.file_lose_1));
                        }
                    } else {
                        topText.setVisibility(View.VISIBLE);
                        topText.setText(point.name);
                    }
                } else {
                    // For points whose sportRecordId is 0 or less, an attachment counts only with
                    // a serverFileId of 1 or more. A missing file is downloaded whatever the
                    // network type.
                    if (point.attachType != null && point.attachType != PointAttachType.NONE && point.serverFileId >= 1) {
                        File attachFile = new File(point.attachPath);
                        if (attachFile.exists()) {
                            if (point.attachType == PointAttachType.PICTURE) {
                                if (!TextUtil.isEmpty(point.attachPath)) {
                                    picView.setVisibility(View.VISIBLE);
                                    picView.setUrlOrPath(point.attachPath);
                                } else {
                                    warnText.setVisibility(View.VISIBLE);
                                    warnText.setText(getString(R.string.picture_load_failure).replace("{a}", point.attachPath));
                                }
                            } else if (point.attachType == PointAttachType.SOUND) {
                                soundView.setVisibility(View.VISIBLE);
                                soundView.setAudioPath(point.attachPath);
                            } else if (point.attachType == PointAttachType.VIDEO) {
                                videoView.setVisibility(View.VISIBLE);
                                videoView.setVideoPath(point.attachPath);
                            }
                        } else if (downloader.isDownloading(point.serverFileId)) {
                            progressWheel.setVisibility(View.VISIBLE);
                            progressWheel.resetCount();
                            downloader.getTask(point.serverFileId).setListener(createDownloadListener());
                        } else {
                            downloadPoint();
                        }
                    } else {
                        topText.setVisibility(View.VISIBLE);
                        topText.setText(point.name);
                    }
                }
            }
        }

        /**
         * Builds a task from the bound point and makes sure the target's parent folder exists. It
         * passes the current strip point's serverFileId, or 0 when there is none, to
         * startDownload, and switches to the progress wheel only when startDownload returns true.
         */
        private synchronized void downloadPoint() {
            if (point == null) return;
            // The attachment type is sent as its enum ordinal, so reordering PointAttachType
            // changes the value passed to the task.
            MarkerPicDownloadManager.DownloadTask task = new MarkerPicDownloadManager.DownloadTask(point.sportRecordId, point.serverFileId, point.attachType.ordinal(), 0L, point.attachPath);
            FilePaths.ensureFolderExists(new File(task.getFilePath()).getParent());
            SportPoint currPoint = getCurrentPoint();
            boolean loadSuccess;
            if (currPoint != null) {
                loadSuccess = downloader.startDownload(task, currPoint.serverFileId);
            } else {
                loadSuccess = downloader.startDownload(task, 0L);
            }
            if (loadSuccess) {
                midButton.setVisibility(View.INVISIBLE);
                progressWheel.setVisibility(View.VISIBLE);
                progressWheel.resetCount();
                task.setListener(createDownloadListener());
            }
        }
    }

    private void showPoint(int index, boolean withAnim) {
        // An out-of-range index, including any index on an empty list, leaves the strip and
        // currentIndex unchanged.
        if (index < 0 || hisPoints.size() <= index) return;
        // isNext is true when the index goes down: moving from 3 to 2 gives true, which flips the
        // strip images by -90 degrees.
        boolean isNext = currentIndex > index;
        currentIndex = index;
        final SportPoint curPoint = hisPoints.get(index);
        SportPoint lastPoint = null;
        SportPoint nextPoint = null;
        if (index > 0) {
            lastPoint = hisPoints.get(index - 1);
            lastArrow.setVisibility(View.VISIBLE);
        } else {
            lastArrow.setVisibility(View.INVISIBLE);
        }
        if (index < hisPoints.size() - 1) {
            nextPoint = hisPoints.get(index + 1);
            nextArrow.setVisibility(View.VISIBLE);
        } else {
            nextArrow.setVisibility(View.INVISIBLE);
        }

        // The name shows in the strip only for points that bind would treat as having an
        // attachment, and only when it is non-empty. Points without an attachment already show
        // their name on the page itself.
        if (curPoint.sportRecordId > 0) {
            if (curPoint.attachType == null || curPoint.attachType == PointAttachType.NONE || TextUtils.isEmpty(curPoint.name)) {
                nameText.setText("");
            } else {
                nameText.setText(curPoint.name);
            }
        } else {
            if (curPoint.attachType == null || curPoint.attachType == PointAttachType.NONE || curPoint.serverFileId < 1 || TextUtils.isEmpty(curPoint.name)) {
                nameText.setText("");
            } else {
                nameText.setText(curPoint.name);
            }
        }

        // Shows a one-based position: index 0 of 5 points reads "1/5".
        indexText.setText((index + 1) + "/" + hisPoints.size());
        Bitmap curBmp = null;
        // An existing picture attachment is decoded from disk. When there is no picture, or
        // decoding returns null, the type icon from getAttachIcon is used instead.
        if (curPoint.attachType == PointAttachType.PICTURE && !TextUtils.isEmpty(curPoint.attachPath) && new File(curPoint.attachPath).exists())
            curBmp = BitmapDecodeUtil.decodeBitmapFromFile(mActivity, new File(curPoint.attachPath), 90000);
        if (curBmp == null)
            curBmp = BitmapFactory.decodeResource(getResources(), getAttachIcon(curPoint.attachType));
        if (withAnim) {
            flipImage(currentImage, curBmp, isNext);
        } else {
            currentImage.setImageBitmap(curBmp);
        }

        if (lastPoint == null) {
            lastDistanceText.setText("");
        } else {
            // Distance from the previous point to the current one, cut to an int and formatted
            // after the "last" label.
            int dis = (int) GeoUtils.distanceBetween(lastPoint.getLatLng(), curPoint.getLatLng());
            lastDistanceText.setText(getString(R.string.last) + StringUtils.getFormatDistanceCH(dis));
            Bitmap lastBmp = null;
            if (lastPoint.attachType == PointAttachType.PICTURE && !TextUtils.isEmpty(lastPoint.attachPath) && new File(lastPoint.attachPath).exists())
                lastBmp = BitmapDecodeUtil.decodeBitmapFromFile(mActivity, new File(lastPoint.attachPath), 90000);
            if (lastBmp == null)
                lastBmp = BitmapFactory.decodeResource(getResources(), getAttachIcon(lastPoint.attachType));
            if (withAnim) {
                flipImage(lastImage, lastBmp, isNext);
            } else {
                lastImage.setImageBitmap(lastBmp);
            }
        }
        if (nextPoint == null) {
            nextDistanceText.setText("");
        } else {
            // Same as above for the next point, after the "next" label.
            int dis = (int) GeoUtils.distanceBetween(nextPoint.getLatLng(), curPoint.getLatLng());
            nextDistanceText.setText(getString(R.string.next) + StringUtils.getFormatDistanceCH(dis));
            Bitmap nextBmp = null;
            if (nextPoint.attachType == PointAttachType.PICTURE && !TextUtils.isEmpty(nextPoint.attachPath) && new File(nextPoint.attachPath).exists())
                nextBmp = BitmapDecodeUtil.decodeBitmapFromFile(mActivity, new File(nextPoint.attachPath), 90000);
            if (nextBmp == null)
                nextBmp = BitmapFactory.decodeResource(getResources(), getAttachIcon(nextPoint.attachType));
            if (withAnim) {
                flipImage(nextImage, nextBmp, isNext);
            } else {
                nextImage.setImageBitmap(nextBmp);
            }
        }
        // Asks for a redraw of the content area after all the strip views are updated.
        contentView.postInvalidate();
    }

    /**
     * Turns the image edge-on in 300 ms while speeding up, swaps the bitmap through the listener,
     * then turns it back. isRight true gives -90 degrees and false gives 90.
     */
    private void flipImage(ImageView imageView, Bitmap bitmap, boolean isRight) {
        float degree = 0;
        if (isRight) {
            degree = -90f;
        } else {
            degree = 90f;
        }
        AnimationSet animationSet = new AnimationSet(false);

        // With fillAfter false, the view returns to its unrotated state once the set ends.
        animationSet.setFillAfter(false);
        Rotate3dAnimation firstPartAnim = new Rotate3dAnimation(0, degree, imageView.getWidth() / 2.0f, imageView.getHeight() / 2.0f, 0, false);
        firstPartAnim.setDuration(300);
        firstPartAnim.setInterpolator(new AccelerateInterpolator());//旋转速率
        // The bitmap is swapped when the first half ends, while the image is edge-on and can't be
        // seen.
        firstPartAnim.setAnimationListener(new RotateAnimationListener(imageView, bitmap));

        // Same duration as the first part, but decelerating; it starts when the first part ends
        // and turns the image back by the same angle.
        Rotate3dAnimation secondPartAnim = new Rotate3dAnimation(0, -degree, imageView.getWidth() / 2.0f, imageView.getHeight() / 2.0f, 0, false);
        secondPartAnim.setInterpolator(new DecelerateInterpolator());
        secondPartAnim.setDuration(300);
        secondPartAnim.setStartOffset(300);
        animationSet.addAnimation(firstPartAnim);
        animationSet.addAnimation(secondPartAnim);
        imageView.startAnimation(animationSet);
    }

    /**
     * Holds the target view and the new bitmap for one flip, and sets the bitmap when the first
     * rotation ends.
     */
    private class RotateAnimationListener implements Animation.AnimationListener {

        final ImageView view;
        final Bitmap bitmap;

        RotateAnimationListener(ImageView view, Bitmap bitmap) {
            this.view = view;
            this.bitmap = bitmap;
        }

        @Override
        public void onAnimationStart(Animation arg0) {
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            // Posting runs setImageBitmap as a later message on the UI thread, outside the
            // animation's end callback.
            view.post(new AnimationEndRunnable());
        }

        private class AnimationEndRunnable implements Runnable {

            @Override
            public void run() {
                view.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Maps an attachment type to its strip icon. Null, NONE and any other value get the text icon.
     */
    private int getAttachIcon(PointAttachType attachType) {
        if (attachType != null) {
            if (attachType == PointAttachType.PICTURE) {
                return R.drawable.his_point_index_pic;
            } else if (attachType == PointAttachType.SOUND) {
                return R.drawable.his_point_index_sound;
            } else if (attachType == PointAttachType.VIDEO) {
                return R.drawable.his_point_index_video;
            } else {//PointAttachType.NONE或其它
                return R.drawable.his_point_index_text;
            }
        } else {//未设置附件类型
            return R.drawable.his_point_index_text;
        }
    }
}
