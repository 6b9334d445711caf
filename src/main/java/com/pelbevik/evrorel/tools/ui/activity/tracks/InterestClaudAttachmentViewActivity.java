/*
 * Shows a list of interest-point attachments (pictures, sound and video) as full pages in a
 * swipeable pager. Above the pager sits a strip of three thumbnails (previous, current, next) and
 * an "n/total" counter. The caller hands the array over through a static field in start(), and
 * onCreate closes the activity at once if none was given. Selecting a page runs PageChangeListener
 * and then showPage, which redraws the strip with a flip and records currentIndex. The adapter
 * builds or recycles PointPageView pages that show local files or download them through
 * AttachFile, refreshing when a download completes. A tap on a sound thumbnail posts a play or
 * stop event, and EventSoundPlayChanged events keep the thumbnail's icon in step.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.pelbevik.android.entity.input.InterestPoint_attch;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.common.FilePathUtil;
import com.pelbevik.evrorel.tools.business.interfaces.FileSyncListener;
import com.pelbevik.evrorel.tools.business.models.AttachFile;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.domain.events.EventInterestSoundPlayChanged;
import com.pelbevik.evrorel.domain.events.EventSoundPlayChanged;
import com.pelbevik.evrorel.tools.imageview.LargeImageView;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.PicViewActivtiy;
import com.pelbevik.evrorel.tools.ui.activity.adapter.HackyViewPager;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.widget.InterestSoundClickView;
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.VideoClickView;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.MediaScanner;
import com.pelbevik.evrorel.tools.utils.Rotate3dAnimation;
import com.pelbevik.evrorel.tools.utils.ThumbnailUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InterestClaudAttachmentViewActivity extends BaseActivity {
    /** 提供给Intent关联附件的key */
    public static final String EXTRA_POINTS_KEY = "EXTRA_INTEREST_CLAUD_POINTS";
    /**
     * Static, so start() can pass the array to the new instance without the Intent. It outlives
     * each instance and changes only on the next start() call. Every indexing method relies on
     * onCreate having already rejected a null array.
     */
    private static InterestPoint_attch[] points = null;

    private HackyViewPager viewPager;
    private ImageView midImage;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView pageIndexText;
    private RelativeLayout imagesLayout;
    private View leftLayout;
    private View rightLayout;
    private View bottomLayout;
    /**
     * Index of the current page, shared with PointPageView.refresh and TitleRightClickListener.
     * finish() and onDestroy() reset it to 0, so the next launch opens at the first attachment.
     */
    static int currentIndex = 0;

    /**
     * Requested orientation, set in onResume and applied again on each configuration change.
     */
    private int orientation;
    private TitleBar titleBar;

    private ImageView rightButton;
    /**
     * True while the middle thumbnail shows the stop icon. A tap on that thumbnail flips it, and
     * each EventSoundPlayChanged overwrites it.
     */
    private boolean soundPlaying = false;

    /**
     * Stores histories in the static field before launching, since onCreate reads only that field.
     * Passing null makes the new activity finish at once.
     */
    public static void start(Context fromActivity, InterestPoint_attch[] histories) {
        Intent intent = new Intent();
        points = histories;

        intent.setClass(fromActivity, InterestClaudAttachmentViewActivity.class);
        IntentUtil.startActivity(fromActivity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_attach_view);

        viewPager = (HackyViewPager) findViewById(R.id.vp_interest_pager);
        pageIndexText = (TextView) findViewById(R.id.tv_interest_mid);
        midImage = (ImageView) findViewById(R.id.iv_interest_mid);
        leftImage = (ImageView) findViewById(R.id.iv_interest_left);
        rightImage = (ImageView) findViewById(R.id.iv_interest_right);
        imagesLayout = (RelativeLayout) findViewById(R.id.ly_interest_images);
        leftLayout = (View) findViewById(R.id.ly_interest_imageleft);
        rightLayout = (View) findViewById(R.id.ly_interest_imageright);
        bottomLayout = (View) findViewById(R.id.ly_interest_buttom);

        // Without an array, the title bar, adapter and listeners are never set up and showPage is
        // not called. Nothing below can then index the null array.
        if (points == null) {
            finish();
        } else {
            titleBar = (TitleBar) getViewById(R.id.titlebar);
            titleBar.useDefaultStyle();
            titleBar.addBackButton(this);
            // The more button stays hidden until showPage finds filetype 0 on the current
            // attachment.
            rightButton = titleBar.addMoreButton(new TitleRightClickListener(this));
            rightButton.setVisibility(View.GONE);
            pagerAdapter = new PointPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to three pages on each side of the current one alive. Only pages further
            // away reach destroyItem and the recycled list.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setOnPageChangeListener(new PageChangeListener(this));

            // ViewPager does not fire onPageSelected for its first page, so the strip is drawn
            // here once without animation. currentIndex is 0 because finish() and onDestroy()
            // reset it.
            showPage(currentIndex, false);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the orientation saved in onResume again, SCREEN_ORIENTATION_USER, so rotation
        // keeps following the user's setting.
        setRequestedOrientation(orientation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientation = ActivityInfo.SCREEN_ORIENTATION_USER;
        setRequestedOrientation(orientation);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentIndex = 0;
    }

    @Override
    public void finish() {
        super.finish();
        // Resets here too, because onCreate calls finish() when no array was handed over.
        currentIndex = 0;
    }

    PointPagerAdapter pagerAdapter;

    /**
     * Click handler for the three strip images, matched by view id. Left and right only move the
     * pager; the resulting onPageSelected then runs showPage. ViewPager clamps the target, so
     * index 0 minus one stays at 0.
     */
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_interest_left:
            viewPager.setCurrentItem(currentIndex - 1);
            break;
        case R.id.iv_interest_right:
            viewPager.setCurrentItem(currentIndex + 1);
            break;
        case R.id.iv_interest_mid:
            // Acts only on a sound attachment whose file exists locally. The first tap posts its
            // path and shows the stop icon; the next posts null and shows the play icon. A
            // picture, a video or a missing file makes the tap do nothing.
            if (points != null && points.length > 0) {
                InterestPoint_attch interestPointAttch = points[currentIndex];

                AttachFile attachFile = new AttachFile(PointAttachType.getAttachType(interestPointAttch.filetype), FilePathUtil.getFilePath(interestPointAttch.fileid, interestPointAttch.filetype), interestPointAttch.fileid, interestPointAttch.filesize);
                if (attachFile.attachType == PointAttachType.SOUND && !TextUtils.isEmpty(attachFile.filePath) && new File(attachFile.filePath).exists() && !soundPlaying) {
                    soundPlaying = true;
                    EventUtil.post(new EventInterestSoundPlayChanged(attachFile.filePath));
                    if (midImage != null)
                        midImage.setImageResource(R.drawable.interest_sound_stop);
                } else if (attachFile.attachType == PointAttachType.SOUND && !TextUtils.isEmpty(attachFile.filePath) && new File(attachFile.filePath).exists() && soundPlaying) {
                    soundPlaying = false;
                    EventUtil.post(new EventInterestSoundPlayChanged(null));
                    if (midImage != null)
                        midImage.setImageResource(R.drawable.interest_sound_play);
                }

            }
            break;
        }
    }

    /**
     * Redraws the strip for index: the current attachment in the middle, its neighbours at the
     * sides, and the counter. For example, index 2 of 5 shows "3/5" with both sides visible, while
     * index 0 hides the left side and index 4 hides the right. A negative index is ignored.
     */
    private void showPage(int index, boolean animation) {

        if (index >= 0) {

            // direction is true when moving back to a lower index, which makes flipImage turn the
            // other way.
            boolean direction = false;

            if (currentIndex > index) {
                direction = true;
            }

            // Updated before the thumbnails load, so onClick and the more button already act on
            // the new page.
            currentIndex = index;

            InterestPoint_attch currentHistory = points[index];

            // Only filetype 0 shows the more button; a null entry hides it.
            if (currentHistory!=null&&currentHistory.filetype == 0) {
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.GONE);
            }

            InterestPoint_attch lefthistory;
            if (index > 0) {
                lefthistory = points[index - 1];
                leftLayout.setVisibility(View.VISIBLE);
            } else {

                // INVISIBLE rather than GONE keeps the space, so the middle thumbnail does not
                // shift at either end of the list.
                leftLayout.setVisibility(View.INVISIBLE);
                lefthistory = null;
            }

            InterestPoint_attch rightHistory;

            if (index < points.length - 1) {
                rightHistory = points[index + 1];
                rightLayout.setVisibility(View.VISIBLE);
            } else {
                rightLayout.setVisibility(View.INVISIBLE);
                rightHistory = null;
            }

            pageIndexText.setText((index + 1) + "/" + points.length);

            // A picture is decoded from its local file and a video gives a frame thumbnail, each
            // only when the path is non-empty and the file exists. FilePathUtil recomputes the
            // path for each check.
            Bitmap currentBm = null;
            if (currentHistory.filetype == PointAttachType.PICTURE.getValue() && !TextUtils.isEmpty(FilePathUtil.getFilePath(currentHistory.fileid, currentHistory.filetype)) && new File(FilePathUtil.getFilePath(currentHistory.fileid, currentHistory.filetype)).exists()) {
                currentBm = BitmapDecodeUtil.decodeBitmapFromFile(this, new File(FilePathUtil.getFilePath(currentHistory.fileid, currentHistory.filetype)), 90000);
            } else if (currentHistory.filetype == PointAttachType.VIDEO.getValue() && !TextUtils.isEmpty(FilePathUtil.getFilePath(currentHistory.fileid, currentHistory.filetype)) && new File(FilePathUtil.getFilePath(currentHistory.fileid, currentHistory.filetype)).exists()) {
                currentBm = ThumbnailUtil.getVideoThumbnail(FilePathUtil.getFilePath(currentHistory.fileid, currentHistory.filetype), 300, 300, MediaStore.Images.Thumbnails.MINI_KIND);
            }

            // Sound, other types, missing files or a failed decode fall back to the placeholder
            // for the type.
            if (currentBm == null) {
                currentBm = BitmapFactory.decodeResource(getResources(), getPlaceholderResource(PointAttachType.getAttachType(currentHistory.filetype)));
            }

            // 做动画效果
            if (animation) {
                flipImage(midImage, currentBm, direction);
            } else {
                midImage.setImageBitmap(currentBm);
            }

            midImage.setBackgroundResource(getBackgroundResource(PointAttachType.getAttachType(currentHistory.filetype)));

            // Same steps as for the middle image. Without a left neighbour, the left image keeps
            // its old bitmap and only its layout is hidden.
            if (lefthistory != null) {
                Bitmap leftBm = null;
                if (lefthistory.filetype == PointAttachType.PICTURE.getValue() && !TextUtils.isEmpty(FilePathUtil.getFilePath(lefthistory.fileid, lefthistory.filetype)) && new File(FilePathUtil.getFilePath(lefthistory.fileid, lefthistory.filetype)).exists()) {
                    leftBm = BitmapDecodeUtil.decodeBitmapFromFile(this, new File(FilePathUtil.getFilePath(lefthistory.fileid, lefthistory.filetype)), 90000);
                } else if (lefthistory.filetype == PointAttachType.VIDEO.getValue() && !TextUtils.isEmpty(FilePathUtil.getFilePath(lefthistory.fileid, lefthistory.filetype)) && new File(FilePathUtil.getFilePath(lefthistory.fileid, lefthistory.filetype)).exists()) {
                    leftBm = ThumbnailUtil.getVideoThumbnail(FilePathUtil.getFilePath(lefthistory.fileid, lefthistory.filetype), 300, 300, MediaStore.Images.Thumbnails.MINI_KIND);
                }

                if (leftBm == null)
                    leftBm = BitmapFactory.decodeResource(getResources(), getPlaceholderResource(PointAttachType.getAttachType(lefthistory.filetype)));

                // 做动画效果
                if (animation) {
                    flipImage(leftImage, leftBm, direction);
                } else {
                    leftImage.setImageBitmap(leftBm);
                }
                leftImage.setBackgroundResource(getBackgroundResource(PointAttachType.getAttachType(lefthistory.filetype)));
            }

            // Mirrors the left side for the next attachment.
            if (rightHistory != null) {

                Bitmap rightBm = null;
                if (rightHistory.filetype == PointAttachType.PICTURE.getValue() && !TextUtils.isEmpty(FilePathUtil.getFilePath(rightHistory.fileid, rightHistory.filetype)) && new File(FilePathUtil.getFilePath(rightHistory.fileid, rightHistory.filetype)).exists()) {
                    rightBm = BitmapDecodeUtil.decodeBitmapFromFile(this, new File(FilePathUtil.getFilePath(rightHistory.fileid, rightHistory.filetype)), 90000);
                } else if (rightHistory.filetype == PointAttachType.VIDEO.getValue() && !TextUtils.isEmpty(FilePathUtil.getFilePath(rightHistory.fileid, rightHistory.filetype)) && new File(FilePathUtil.getFilePath(rightHistory.fileid, rightHistory.filetype)).exists()) {
                    rightBm = ThumbnailUtil.getVideoThumbnail(FilePathUtil.getFilePath(rightHistory.fileid, rightHistory.filetype), 300, 300, MediaStore.Images.Thumbnails.MINI_KIND);
                }

                if (rightBm == null)
                    rightBm = BitmapFactory.decodeResource(getResources(), getPlaceholderResource(PointAttachType.getAttachType(rightHistory.filetype)));
                // 做动画效果
                if (animation) {
                    flipImage(rightImage, rightBm, direction);
                } else {
                    rightImage.setImageBitmap(rightBm);
                }

                rightImage.setBackgroundResource(getBackgroundResource(PointAttachType.getAttachType(rightHistory.filetype)));
            }
            // Asks the strip container to redraw after all three images and backgrounds change.
            imagesLayout.postInvalidate();
        }
    }

    /**
     * Builds an AnimationSet of two Rotate3dAnimation instances, each from 0 to from degrees over
     * 300 ms. The first accelerates, the second decelerates, and both turn about the image centre.
     * from is 90 degrees, or -90 when direction is true. setFillAfter(false) leaves the view
     * untransformed once the set ends. The pivot comes from the current size, so a view that has
     * not been laid out yet turns about its top-left corner.
     */
    private void flipImage(ImageView image, Bitmap bitmap, boolean direction) {
        float from = 90;
        if (direction) {
            from = -90;
        }
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        Rotate3dAnimation rotateAnimation1 = new Rotate3dAnimation(0, from, image.getWidth() / 2f,
                image.getHeight() / 2f, 0.0f, false);
        rotateAnimation1.setDuration(300);
        rotateAnimation1.setInterpolator(new AccelerateInterpolator());
        rotateAnimation1.setAnimationListener(new FlipAnimationListener(this, image, bitmap));
        Rotate3dAnimation rotateAnimation2 = new Rotate3dAnimation(0, from, image.getWidth() / 2f,
                image.getHeight() / 2f, 0.0f, false);
        rotateAnimation2.setInterpolator(new DecelerateInterpolator());
        rotateAnimation2.setDuration(300);

        animationSet.addAnimation(rotateAnimation1);
        animationSet.addAnimation(rotateAnimation2);
        image.startAnimation(animationSet);
    }

    /**
     * Maps an attachment type to its strip drawable; null or an unlisted type gets the text
     * drawable. Sound uses the same play icon that onClick and onEventMainThread swap with the
     * stop icon.
     */
    private int getPlaceholderResource(PointAttachType type) {
        int placeholder = R.drawable.his_point_index_text;
        if (type != null) {
            if (type == PointAttachType.PICTURE) {
                placeholder = R.drawable.his_point_index_pic;
            } else if (type == PointAttachType.SOUND) {
                placeholder = R.drawable.interest_sound_play;
            } else if (type == PointAttachType.VIDEO) {
                placeholder = R.drawable.his_point_index_video;
            }
        }
        return placeholder;
    }

    /**
     * Picture and video share the white-bottom drawable; null or an unlisted type gets plain
     * white.
     */
    private int getBackgroundResource(PointAttachType type) {
        int placeholderBg = R.color.white;
        if (type != null) {
            if (type == PointAttachType.PICTURE) {
                placeholderBg = R.drawable.interest_bottom_white;
            } else if (type == PointAttachType.SOUND) {
                placeholderBg = R.drawable.bg_interest_bottom;
            } else if (type == PointAttachType.VIDEO) {
                placeholderBg = R.drawable.interest_bottom_white;
            }
        }
        return placeholderBg;
    }

    /**
     * Supplies one PointPageView per position. pageViews maps live positions to their views, and
     * recycledPages holds destroyed views weakly so they can be reused or collected.
     */
    class PointPagerAdapter extends PagerAdapter {
        private HashMap<Integer, PointPageView> pageViews = new HashMap<Integer, PointPageView>();
        private List<WeakReference<PointPageView>> recycledPages = new LinkedList<WeakReference<PointPageView>>();

        private PointPagerAdapter() {}

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            InterestPoint_attch point = points[position];

            PointPageView pointPageView = null;

            // Takes entries from the end of the list, removing each one as it is checked, so
            // cleared references are dropped. It stops at the first view still alive.
            for (int i = recycledPages.size(); i > 0; i--) {
                WeakReference<PointPageView> ref = recycledPages.remove(i - 1);
                pointPageView = ref.get();
                if (pointPageView != null)
                    break;
            }

            if (pointPageView == null) {
                pointPageView = new PointPageView(InterestClaudAttachmentViewActivity.this);
            }

            // A reused view gets rebound because bind first hides every child, so nothing from its
            // previous attachment remains visible.
            pointPageView.bind(point);
            container.addView(pointPageView);
            // put replaces any view stored earlier for the same position.
            pageViews.put(position, pointPageView);
            return pointPageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is found by position rather than from object, so a position not in the map
            // is ignored.
            View pointPageView = pageViews.get(position);
            if (pointPageView != null) {
                container.removeView(pointPageView);
                pageViews.remove(position);
                // A weak reference lets the garbage collector reclaim the page if no later
                // instantiateItem takes it.
                recycledPages.add(new WeakReference<PointPageView>((PointPageView) pointPageView));
            }
        }

        @Override
        public int getCount() {
            return points == null ? 0 : points.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page rather than keep
            // existing ones.
            return POSITION_NONE;
        }

        /**
         * Returns null for any position not currently instantiated.
         */
        public PointPageView getPage(int position) {
            return pageViews.get(position);
        }
    }

    /**
     * One full page for one attachment. The inflated layout holds a picture view, sound view,
     * video view, warning text, button, progress wheel and sound background, and bind chooses
     * which of them appear.
     */
    class PointPageView extends RelativeLayout {
        private InterestPoint_attch point;

        public PointPageView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.view_interest_point_page, this, true);

            this.picView = (LargeImageView) this.findViewById(R.id.picView);
            this.soundView = (InterestSoundClickView) this.findViewById(R.id.soundView);
            this.videoView = (VideoClickView) this.findViewById(R.id.videoView);
            this.warnText = (TextView) this.findViewById(R.id.tvWarn);
            this.midButton = (FancyButton) this.findViewById(R.id.midButton);
            this.progressWheel = (ProgressWheel) this.findViewById(R.id.midProgress);
            this.soundBackground = (ImageView) this.findViewById(R.id.bg_interest_sound);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Removing the listener on detach means the page needs bind again to respond to taps;
            // instantiateItem always binds before adding.
            this.setOnClickListener(null);
        }

        /**
         * One listener per page, shared by every download this page starts or joins, so progress
         * and completion land on this page.
         */
        final FileSyncListener syncListener = new PageSyncListener(this);

        /**
         * Runs on the UI thread after a download succeeds. It binds the same attachment again, now
         * local, and redraws the strip at currentIndex so the thumbnails use the new file.
         */
        public synchronized void refresh() {
            bind(this.point);
            showPage(currentIndex, false);
        }

        /**
         * Hides every child, then acts on the type. A file that needs download either joins a
         * running download through setFileSyncListener or starts one, and stays blank until
         * progress arrives. A local file shows in its picture, sound or video view. A null type
         * leaves the page blank and sets no new click listener.
         */
        public synchronized void bind(InterestPoint_attch point) {
            this.point = point;
            picView.setVisibility(View.INVISIBLE);
            soundView.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.INVISIBLE);

            warnText.setVisibility(View.INVISIBLE);
            midButton.setVisibility(View.INVISIBLE);
            progressWheel.setVisibility(View.INVISIBLE);
            soundBackground.setVisibility(View.INVISIBLE);

            // File size is passed as 0 here, while onClick passes point.filesize.
            AttachFile attachFile = new AttachFile(PointAttachType.getAttachType(point.filetype), FilePathUtil.getFilePath(point.fileid, point.filetype), point.fileid, 0);

            // Kept so getFilePath can report the path this page was last bound to.
            filePath = attachFile.filePath;

            if (attachFile.attachType != null) {
                if (attachFile.attachType.equals(PointAttachType.PICTURE)) {
                    if (attachFile.isNeedDownload()) {
                        if (attachFile.isDowning()) {
                            attachFile.setFileSyncListener(syncListener);
                        } else
                            attachFile.downloadFile(syncListener);
                    } else {
                        // 文件已下载完，进行展示
                        if (!TextUtil.isEmpty(attachFile.filePath)) {
                            soundBackground.setVisibility(View.INVISIBLE);
                            showPicture(attachFile.filePath);
                        } else {
                            warnText.setVisibility(View.VISIBLE);
                            // The "{a}" marker in the message is replaced by the attachment's
                            // path, which on this branch is empty.
                            warnText.setText(getString(R.string.picture_load_failure).replace("{a}", FilePathUtil.getFilePath(point.fileid, point.filetype)));
                        }
                    }
                } else if (attachFile.attachType.equals(PointAttachType.SOUND)) {
                    if (attachFile.isNeedDownload()) {
                        // 需要下载
                        if (attachFile.isDowning()) {
                            attachFile.setFileSyncListener(syncListener);
                        } else {
                            attachFile.downloadFile(syncListener);
                        }
                    } else {
                        // 文件已下载完，进行展示
                        soundBackground.setVisibility(View.VISIBLE);
                        soundView.setVisibility(View.VISIBLE);
                        soundView.setAudioPath(attachFile.filePath);
                    }
                } else if (attachFile.attachType.equals(PointAttachType.VIDEO)) {
                    if (attachFile.isNeedDownload()) {
                        if (attachFile.isDowning()) {
                            attachFile.setFileSyncListener(syncListener);
                        } else
                            attachFile.downloadFile(syncListener);
                    } else {
                        soundBackground.setVisibility(View.INVISIBLE);
                        videoView.setVisibility(View.VISIBLE);
                        videoView.setVideoPath(attachFile.filePath);
                    }
                }
                this.setOnClickListener(new PageClickListener(this, attachFile));
            }
        }

        private String filePath;
        private LargeImageView picView;
        private InterestSoundClickView soundView;
        private VideoClickView videoView;
        private TextView warnText;
        private FancyButton midButton;
        ProgressWheel progressWheel;
        private ImageView soundBackground;

        public String getFilePath() {
            return filePath;
        }

        /**
         * Shows a toast when the file does not exist; otherwise the picture view loads it by
         * absolute path.
         */
        private void showPicture(String picturePath) {
            final File picFile = new File(picturePath);

            if (picFile == null || !picFile.exists()) {
                ToastUtil.showToastInfo(R.string.pic_path_error, true);
            } else {
                this.picView.setVisibility(View.VISIBLE);
                this.picView.setUrlOrPath(picFile.getAbsolutePath());
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. A null event or null path restores the play icon
     * and clears soundPlaying, and any path shows the stop icon. When midImage is null,
     * soundPlaying is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSoundPlayChanged event) {
        if (event == null || event.soundFilePath == null) {
            if (midImage != null) {
                soundPlaying = false;
                midImage.setImageResource(R.drawable.interest_sound_play);
            }
        } else {
            if (midImage != null) {
                soundPlaying = true;
                midImage.setImageResource(R.drawable.interest_sound_stop);
            }
        }
    }

    /**
     * The more button, shown for pictures: saves the shown picture into the app's pictures folder
     * and lets the gallery see it.
     */
    private static class TitleRightClickListener implements View.OnClickListener {
        private final InterestClaudAttachmentViewActivity activity;

        TitleRightClickListener(InterestClaudAttachmentViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Returns quietly if there is no array or currentIndex is out of range.
            if (points == null || currentIndex < 0 || currentIndex >= points.length) {
                return;
            }
            InterestPoint_attch attach = points[currentIndex];
            String path = FilePathUtil.getFilePath(attach.fileid, attach.filetype);
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                ToastUtil.showToastInfo(R.string.pic_path_error, true);
                return;
            }
            // The copy keeps the source file's name, so FileOutputStream overwrites any file of
            // that name in the pictures folder.
            File target = new File(FilePaths.getAppPicturesDir(), new File(path).getName());
            // try-with-resources closes both streams on success and on failure. The loop copies 8
            // KB at a time until read returns -1, and it would also stop on a read of 0 bytes.
            try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                ToastUtil.showToastInfo(activity.getString(R.string.save_failure), false);
                return;
            }
            // Reached only after a full copy, because an IOException returns early with the
            // failure toast.
            MediaScanner.getInstace().scanPicture(target.getAbsolutePath());
            ToastUtil.showToastInfo(activity.getString(R.string.save_succeed), false);
        }
    }

    /**
     * Redraws the strip for the page that was swiped to.
     */
    private static class PageChangeListener implements ViewPager.OnPageChangeListener {
        private final InterestClaudAttachmentViewActivity activity;

        PageChangeListener(InterestClaudAttachmentViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every selection, including ones started from the strip arrows, redraws the strip
            // with the flip animation.
            activity.showPage(position, true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Shows a page's download progress; success rebinds the page and failure hides the progress,
     * on the UI thread.
     */
    private static class PageSyncListener implements FileSyncListener {
        private final PointPageView page;

        PageSyncListener(PointPageView page) {
            this.page = page;
        }

        @Override
        public void syncSuccess() {
            // post moves the work onto the page's UI thread, whatever thread delivers the
            // callback.
            page.post(new Runnable() {
                @Override
                public void run() {
                    page.refresh();
                }
            });
        }

        @Override
        public void syncFail() {
            page.post(new Runnable() {
                @Override
                public void run() {
                    // On failure only the wheel is hidden. The page stays blank until a tap, which
                    // starts the download again through PageClickListener.
                    page.progressWheel.setVisibility(View.INVISIBLE);
                }
            });
        }

        @Override
        public void progressChanged(final int progress) {
            page.post(new Runnable() {
                @Override
                public void run() {
                    page.progressWheel.setVisibility(View.VISIBLE);
                    // For example, a progress of 42 shows "42%".
                    page.progressWheel.setText(progress + "%");
                }
            });
        }
    }

    /**
     * A tap on a page starts the download of a file not yet on the phone, or opens a picture in
     * the full viewer; sound and video play through their own views.
     */
    private static class PageClickListener implements View.OnClickListener {
        private final PointPageView page;
        private final AttachFile attachFile;

        PageClickListener(PointPageView page, AttachFile attachFile) {
            this.page = page;
            this.attachFile = attachFile;
        }

        @Override
        public void onClick(View v) {
            // A tap while a download is running does nothing, so a second download is never
            // started from here.
            if (attachFile.isNeedDownload()) {
                if (!attachFile.isDowning()) {
                    attachFile.downloadFile(page.syncListener);
                }
            } else if (attachFile.attachType.equals(PointAttachType.PICTURE)) {
                // Only pictures open the full viewer; sound and video taps fall through, since
                // their own views play them.
                PicViewActivtiy.start(v.getContext(), attachFile.filePath);
            }
        }
    }

    /**
     * Puts the new bitmap on the image once the first rotation has turned it edge-on.
     */
    private static class FlipAnimationListener implements Animation.AnimationListener {
        private final InterestClaudAttachmentViewActivity activity;
        private final ImageView image;
        private final Bitmap bitmap;

        FlipAnimationListener(InterestClaudAttachmentViewActivity activity, ImageView image, Bitmap bitmap) {
            this.activity = activity;
            this.image = image;
            this.bitmap = bitmap;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Runs when the first rotation ends, so the new bitmap appears partway through the
            // flip.
            image.setImageBitmap(bitmap);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
