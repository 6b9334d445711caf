/*
 * Shows attachments (pictures, sound, video, other types) passed in the launch intent, one page
 * each in a ViewPager, plus three image views for the previous, current and next item. The static
 * currentIndex holds the selected item. showPoint sets it on each page change and redraws the
 * three images, with a 3D flip when the change came from paging. The adapter keeps its own copy of
 * the list, so deleteCurrentPoint, which edits points, refreshes it with setPoints. Sound playback
 * is toggled through the event bus: tapping the middle image posts a play or stop event, and
 * EventSoundPlayChanged updates soundPlaying and the icon.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.InterestPointFile;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.domain.events.EventInterestSoundPlayChanged;
import com.pelbevik.evrorel.domain.events.EventSoundPlayChanged;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointFileDB;
import com.pelbevik.evrorel.tools.ui.activity.adapter.HackyViewPager;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.widget.InterestPointView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ExecuteInterval;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.Rotate3dAnimation;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.tools.AlbumBitmapCacheHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InterestAttachmentViewActivity extends BaseActivity {

    /**
     * Intent extra keys that start writes and onCreate reads; the list travels as a Serializable
     * ArrayList.
     */
    public static final String interestPointsExtraKey = "EXTRA_INTEREST_POINTS";
    public static final String serverPointsExtraKey = "EXTRA_IS_SERVER_POINTS";

    private TitleBar titleBar;

    ImageView midImage;

    ImageView leftImage;

    ImageView rightImage;

    HackyViewPager pager;

    private TextView pageIndicator;

    private RelativeLayout imagesLayout;

    private View leftImageLayout;

    private View rightImageLayout;

    private int orientation;

    /**
     * Static, so one value is shared by all instances. Each onCreate sets it from the intent. When
     * it is false, the title bar gets the delete button.
     */
    public static boolean isServerPoints = false;

    /**
     * Static, so it outlives the activity; finish and onDestroy reset it to 0, so the next launch
     * opens at the first item.
     */
    static int currentIndex = 0;

    private InterestPointPagerAdapter adapter;

    List<InterestPointFile> points = null;

    Handler handler = new Handler();

    Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            titleBar.setVisibility(View.VISIBLE);
        }
    };

    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            titleBar.setVisibility(View.GONE);
        }
    };

    /**
     * Cancelled in onDestroy.
     */
    ExecuteInterval clickInterval = new ExecuteInterval(0.2f);

    public static void start(Context context, ArrayList<InterestPointFile> points, boolean isServerPoint) {
        Intent intent = new Intent();
        intent.putExtra(InterestAttachmentViewActivity.interestPointsExtraKey, points);
        intent.putExtra(InterestAttachmentViewActivity.serverPointsExtraKey, isServerPoint);
        intent.setClass(context, InterestAttachmentViewActivity.class);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unchecked cast of the extra; a missing extra gives null, which is handled just below.
        points = (List<InterestPointFile>) getIntent().getSerializableExtra(interestPointsExtraKey);

        isServerPoints = getIntentBoolean(serverPointsExtraKey, false);

        // Without a list, the activity closes before any view is inflated, so every view field
        // stays null.
        if (points == null) {
            finish();
        } else {
            setContentView(R.layout.activity_interest_attach_view);

            titleBar = (TitleBar) getViewById(R.id.titleBar);
            titleBar.useDefaultStyle();
            titleBar.addBackButton(this);

            if (!isServerPoints) {
                // A second title-bar button opens a confirmation dialog, and its delete button
                // calls deleteCurrentPoint.
                titleBar.addBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(InterestAttachmentViewActivity.this)
                                .setMessage("确定要删除当前文件内容吗?")
                                .setTitle("提示")
                                .setPositiveButton("取消", null)
                                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteCurrentPoint();
                                    }
                                }).show();
                    }
                });
            }

            pager = (HackyViewPager) findViewById(R.id.vp_interest_pager);
            pageIndicator = (TextView) findViewById(R.id.tv_interest_mid);

            midImage = (ImageView) findViewById(R.id.iv_interest_mid);
            leftImage = (ImageView) findViewById(R.id.iv_interest_left);
            rightImage = (ImageView) findViewById(R.id.iv_interest_right);

            imagesLayout = (RelativeLayout) findViewById(R.id.ly_interest_images);
            leftImageLayout = findViewById(R.id.ly_interest_imageleft);
            rightImageLayout = findViewById(R.id.ly_interest_imageright);

            adapter = new InterestPointPagerAdapter();

            pager.setAdapter(adapter);
            // Keeps up to three pages on each side of the current one alive, so neighbouring pages
            // are not rebuilt on every swipe.
            pager.setOffscreenPageLimit(3);
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Page changes from swipes or from the arrow images pass through here, so they
                    // are drawn with the flip animation.
                    showPoint(position, true);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            pager.setCurrentItem(currentIndex);
            // The first display has no animation; currentIndex is normally 0 here because finish
            // and onDestroy reset it.
            showPoint(currentIndex, false);
            // The adapter receives its copy of the list only at this point; until then it reports
            // zero pages.
            adapter.setPoints(points);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the orientation stored in onResume after each configuration change.
        setRequestedOrientation(orientation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SCREEN_ORIENTATION_USER follows the sensor within the user's rotation settings.
        orientation = ActivityInfo.SCREEN_ORIENTATION_USER;
        setRequestedOrientation(orientation);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset here as well as in finish, so an activity destroyed without finish also leaves 0
        // for the next instance.
        currentIndex = 0;
        clickInterval.cancel();
    }

    @Override
    public void finish() {
        super.finish();
        currentIndex = 0;
    }

    /**
     * Handles clicks on the three image views. Left and right move the pager by one item, and the
     * middle image toggles sound.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_interest_left:
                // setCurrentItem fires onPageSelected, which calls showPoint with animation and
                // updates currentIndex.
                pager.setCurrentItem(currentIndex - 1);
                break;
            case R.id.iv_interest_right:
                pager.setCurrentItem(currentIndex + 1);
                break;
            case R.id.iv_interest_mid:
                if (points != null && !points.isEmpty()) {
                    InterestPointFile point = points.get(currentIndex);
                    // Start case: for an existing sound file while nothing is playing, post the
                    // path and show the stop icon. The next branch is the stop case. Other types,
                    // and missing files, post nothing.
                    if (point.attachType == PointAttachType.SOUND && !TextUtils.isEmpty(point.attachPath) && new File(point.attachPath).exists() && !soundPlaying) {
                        soundPlaying = true;
                        EventUtil.post(new EventInterestSoundPlayChanged(point.attachPath));
                        if (midImage != null) {
                            midImage.setImageResource(R.drawable.interest_sound_stop);
                        }
                    } else if (point.attachType == PointAttachType.SOUND && !TextUtils.isEmpty(point.attachPath) && new File(point.attachPath).exists() && soundPlaying) {
                        soundPlaying = false;
                        // A null path in the event means stop.
                        EventUtil.post(new EventInterestSoundPlayChanged(null));
                        if (midImage != null) {
                            midImage.setImageResource(R.drawable.interest_sound_play);
                        }
                    }
                }
                break;
        }
    }

    final InterestPointFile getCurrentPoint() {
        // Returns null instead of throwing when currentIndex is outside the list.
        return currentIndex >= 0 && currentIndex < points.size() ? points.get(currentIndex) : null;
    }

    final boolean isCurrentPicture() {
        InterestPointFile point = getCurrentPoint();
        // Also needs the file to exist on disk, so a picture with a missing file does not count.
        return point != null && point.attachType == PointAttachType.PICTURE && new File(point.attachPath).exists();
    }

    final void deleteCurrentPoint() {
        // Assumes currentIndex is a valid index into points; the removed item is the one on
        // screen.
        InterestPointFile point = points.remove(currentIndex);
        // Only points with a positive id are deleted from the database; others are removed from
        // the list alone. A failed delete is only printed, and the point stays gone from the list.
        if (point.id > 0) {
            try {
                InterestPointFileDB.getInstace().delete(point);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Moves to the previous item and clamps at 0. Example: with 3 items, deleting index 2
        // shows index 1; deleting index 0 gives -1, clamped to 0, which is now the former second
        // item.
        currentIndex--;
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        // Copies the shortened list into the adapter and rebuilds its pages, since the adapter
        // does not share this list.
        adapter.setPoints(points);
        if (points.size() > 0) {
            pager.setCurrentItem(currentIndex);
            showPoint(currentIndex, false);
        } else {
            finish();
        }
    }

    /**
     * Makes index current and redraws the middle, left and right images. anime chooses the flip
     * animation over a direct set. Negative indexes are ignored.
     */
    final void showPoint(int index, boolean anime) {
        if (index >= 0) {
            boolean isReverse;
            // Compares with the old index before overwriting it. Example: going from 3 to 2 gives
            // isReverse true, a -90 degree flip; going from 2 to 3 gives false, a 90 degree flip.
            if (currentIndex > index) {
                isReverse = true;
            } else {
                isReverse = false;
            }
            currentIndex = index;
            InterestPointFile point = points.get(index);
            InterestPointFile left;
            // The left image is hidden on the first item and the right image on the last, so
            // neither shows a nonexistent neighbour.
            if (index > 0) {
                left = points.get(index - 1);
                leftImageLayout.setVisibility(View.VISIBLE);
            } else {
                leftImageLayout.setVisibility(View.INVISIBLE);
                left = null;
            }
            InterestPointFile right;
            if (index < points.size() - 1) {
                right = points.get(index + 1);
                rightImageLayout.setVisibility(View.VISIBLE);
            } else {
                rightImageLayout.setVisibility(View.INVISIBLE);
                right = null;
            }
            // One-based counter; for example, index 0 of 4 items shows "1/4".
            pageIndicator.setText((index + 1) + "/" + points.size());
            // Pictures whose file exists are loaded through the cache at 300x300, and the path is
            // removed and re-added to the cache's show list before the request. Other types, or a
            // missing file, show the type icon from getIconRes.
            if (point.attachType == PointAttachType.PICTURE && !TextUtils.isEmpty(point.attachPath) && new File(point.attachPath).exists()) {
                AlbumBitmapCacheHelper.getInstance().removePathFromShowlist(point.attachPath);
                AlbumBitmapCacheHelper.getInstance().addPathToShowlist(point.attachPath);
                AlbumBitmapCacheHelper.getInstance().getBitmapWithCallback(point.attachPath, 300, 300, new AlbumBitmapCacheHelper.ILoadImageCallback() {
                    @Override
                    public void onLoadImageCallBack(Bitmap bitmap, String path, Object... objects) {
                        // Loads finish later, so a result is used only when its path matches this
                        // item's path.
                        if (bitmap != null && path != null && path.equals(point.attachPath)) {
                            if (anime) {
                                rotateImage(midImage, bitmap, isReverse);
                            } else {
                                midImage.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            } else {
                Bitmap tipBmp = BitmapFactory.decodeResource(getResources(), getIconRes(point.attachType));
                if (anime) {
                    rotateImage(midImage, tipBmp, isReverse);
                } else {
                    // Without animation, the icon is set in a posted Runnable that also makes the
                    // view visible and uses CENTER_INSIDE, so it fits without cropping.
                    midImage.post(new Runnable() {
                        @Override
                        public void run() {
                            midImage.setVisibility(View.VISIBLE);
                            midImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            midImage.setImageBitmap(tipBmp);
                        }
                    });
                }
            }
            // Neighbours are drawn the same way as the middle item, but their non-animated icons
            // are set directly, not posted.
            if (left != null) {
                if (left.attachType == PointAttachType.PICTURE && !TextUtils.isEmpty(left.attachPath) && new File(left.attachPath).exists()) {
                    AlbumBitmapCacheHelper.getInstance().removePathFromShowlist(left.attachPath);
                    AlbumBitmapCacheHelper.getInstance().addPathToShowlist(left.attachPath);
                    AlbumBitmapCacheHelper.getInstance().getBitmapWithCallback(left.attachPath, 300, 300, new AlbumBitmapCacheHelper.ILoadImageCallback() {
                        @Override
                        public void onLoadImageCallBack(Bitmap bitmap, String path, Object... objects) {
                            if (bitmap != null && path != null && path.equals(left.attachPath)) {
                                if (anime) {
                                    rotateImage(leftImage, bitmap, isReverse);
                                } else {
                                    leftImage.setImageBitmap(bitmap);
                                }
                            }
                        }
                    });
                } else {
                    Bitmap iconBmp = BitmapFactory.decodeResource(getResources(), getIconRes(left.attachType));
                    if (anime) {
                        rotateImage(leftImage, iconBmp, isReverse);
                    } else {
                        leftImage.setImageBitmap(iconBmp);
                    }
                }
            }
            if (right != null) {
                if (right.attachType == PointAttachType.PICTURE && !TextUtils.isEmpty(right.attachPath) && new File(right.attachPath).exists()) {
                    AlbumBitmapCacheHelper.getInstance().removePathFromShowlist(right.attachPath);
                    AlbumBitmapCacheHelper.getInstance().addPathToShowlist(right.attachPath);
                    AlbumBitmapCacheHelper.getInstance().getBitmapWithCallback(right.attachPath, 300, 300, new AlbumBitmapCacheHelper.ILoadImageCallback() {
                        @Override
                        public void onLoadImageCallBack(Bitmap bitmap, String path, Object... objects) {
                            if (bitmap != null && path != null && path.equals(right.attachPath)) {
                                if (anime) {
                                    rotateImage(rightImage, bitmap, isReverse);
                                } else {
                                    rightImage.setImageBitmap(bitmap);
                                }
                            }
                        }
                    });
                } else {
                    Bitmap iconBmp = BitmapFactory.decodeResource(getResources(), getIconRes(right.attachType));
                    if (anime) {
                        rotateImage(rightImage, iconBmp, isReverse);
                    } else {
                        rightImage.setImageBitmap(iconBmp);
                    }
                }
            }
            // postInvalidate asks for a redraw of the image area and may be called from any
            // thread.
            imagesLayout.postInvalidate();
        }
    }

    /**
     * isLeft is the reverse flag: true turns to -90 degrees, false to 90. The 300 ms rotations
     * run one after the other about the view centre, the second turning back in from the opposite
     * side. The new bitmap is set when the first ends, and with
     * fill-after off the view returns unrotated.
     */
    private void rotateImage(ImageView view, Bitmap r, boolean isLeft) {
        float degree = 90;
        if (isLeft) {
            degree = -degree;
        }
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        // The pivot is the view's centre, computed from its current size, so a view that is not
        // laid out yet (width 0) rotates about its corner.
        Rotate3dAnimation z = new Rotate3dAnimation(0, degree, view.getWidth() / 2f, view.getHeight() / 2f, 0, false);
        z.setDuration(300);
        z.setFillEnabled(true);
        z.setInterpolator(new AccelerateInterpolator());
        z.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setImageBitmap(r);
            }
        });
        // Starts at the opposite angle and returns to 0. Example: for degree 90, the first
        // rotation goes 0 to 90 and this one goes -90 to 0, so the new image turns in from the
        // other edge.
        Rotate3dAnimation z2 = new Rotate3dAnimation(-degree, 0, view.getWidth() / 2f, view.getHeight() / 2f, 0, false);
        z2.setInterpolator(new DecelerateInterpolator());
        z2.setDuration(300);
        z2.setStartOffset(300);
        z2.setFillEnabled(true);
        // With fill-before off, the second rotation's start angle is not applied during its 300 ms
        // offset, so the first rotation plays undisturbed.
        z2.setFillBefore(false);
        set.addAnimation(z);
        set.addAnimation(z2);
        view.startAnimation(set);
    }

    /**
     * Maps an attachment type to its placeholder icon; null and any type without a case get the
     * text icon.
     */
    final int getIconRes(PointAttachType type) {
        int resId = R.drawable.his_point_index_text;
        if (type != null) {
            if (type == PointAttachType.PICTURE) {
                resId = R.drawable.his_point_index_pic;
            } else if (type == PointAttachType.SOUND) {
                resId = R.drawable.interest_sound_play;
            } else if (type == PointAttachType.VIDEO) {
                resId = R.drawable.his_point_index_video;
            }
        }
        return resId;
    }

    /**
     * Picture and video map to the white background and sound maps to the sound background. Null
     * or any other type returns a colour resource, not a drawable.
     */
    private int getBackgroundRes(PointAttachType type) {
        int resId = R.drawable.interest_bottom_white;
        if (type != null) {
            if (type == PointAttachType.PICTURE) {
                resId = R.drawable.interest_bottom_white;
            } else if (type == PointAttachType.SOUND) {
                resId = R.drawable.bg_interest_bottom;
            } else if (type == PointAttachType.VIDEO) {
                resId = R.drawable.interest_bottom_white;
            } else
                return R.color.white;
        } else
            return R.color.white;
        return resId;
    }

    /**
     * Whether a sound is playing, as last set by a tap or by an EventSoundPlayChanged event; it
     * decides whether the next tap starts or stops.
     */
    private boolean soundPlaying = false;

    /**
     * EventBus delivers this on the main thread, where view changes are allowed. A non-null file
     * path means playing (stop icon); a null event or path means stopped (play icon).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSoundPlayChanged event) {
        if (event != null && event.soundFilePath != null) {
            if (midImage != null) {
                soundPlaying = true;
                midImage.setImageResource(R.drawable.interest_sound_stop);
            }
        } else {
            if (midImage != null) {
                soundPlaying = false;
                midImage.setImageResource(R.drawable.interest_sound_play);
            }
        }
    }

    /**
     * Builds one InterestPointView per item. Views are kept by position while shown and held by
     * weak reference for reuse after removal.
     */
    class InterestPointPagerAdapter extends PagerAdapter {

        /**
         * Position to live view, used by destroyItem and by the listener callbacks to find a
         * page's view.
         */
        private HashMap<Integer, InterestPointView> viewCache = new HashMap<Integer, InterestPointView>();
        /**
         * Views removed from the pager. Weak references let unused views be garbage-collected
         * instead of kept here.
         */
        private List<WeakReference<InterestPointView>> recycledViews = new LinkedList<WeakReference<InterestPointView>>();
        private List<InterestPointFile> points = new LinkedList<InterestPointFile>();

        private InterestPointPagerAdapter() {
        }

        public void setPoints(List<InterestPointFile> points) {
            // A null list keeps the current copy, but the pager is still told to refresh.
            if (points != null) {
                this.points.clear();
                this.points.addAll(points);
            }
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            InterestPointFile point = points.get(position);
            // Callbacks may come from other threads, so they switch to the UI thread. They look
            // the view up by position when they run and skip it if the page has been destroyed.
            InterestPointView.InterestPointListener listener = new InterestPointView.InterestPointListener() {
                @Override
                public void onSoundCurrentSecond(final String path, final int sec, final int max) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (viewCache.get(position) != null) {
                                viewCache.get(position).setSoundCurrentTime(path, sec, max);
                            }
                        }
                    });
                }

                @Override
                public void onVideoDurationChanged(final String path, final int duration) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (viewCache.get(position) != null) {
                                viewCache.get(position).showDurationTips(path, duration);
                            }
                        }
                    });
                }
            };
            InterestPointView view = null;
            int size = recycledViews.size();
            // reuse a recycled page view that has not been collected yet
            while (size-- > 0) {
                view = recycledViews.remove(size).get();
                if (view != null) {
                    break;
                }
            }
            if (view == null) {
                // No reusable view is left, so a new one is created; a reused view only gets the
                // new listener.
                view = new InterestPointView(InterestAttachmentViewActivity.this, currentIndex, listener);
            } else {
                view.setInterestPointListener(listener);
            }
            // The view's data is reset on every bind, so a recycled view shows this position's
            // item.
            view.setInterestPoint(point);
            container.addView(view);
            viewCache.put(position, view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy and re-instantiate every page after
            // notifyDataSetChanged, so a deletion cannot leave pages showing the wrong item.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is found by position in the cache, not taken from object; a position that
            // is not cached is ignored.
            InterestPointView view = viewCache.get(position);
            if (view != null) {
                container.removeView(view);
                viewCache.remove(position);
                // The listener is cleared before recycling, so a callback from the old item cannot
                // reach the view.
                view.setInterestPointListener(null);
                recycledViews.add(new WeakReference<InterestPointView>(view));
            }
        }

        @Override
        public int getCount() {
            return points.size();
        }

    }
}
