/*
 * Feeds a ViewPager with one full-screen page per MediaItem, each inflated from item_photoview. A
 * fileType 0 item becomes a zoomable image with tap, long-press and vertical-swipe handling. A
 * fileType 2 item shows a sized cover image and a play button that opens DynamicVideoActivity. The
 * item list is shared state, guarded by synchronized(this) in getCount and in each mutator, and
 * each change calls notifyDataSetChanged. MediaItem turns three kinds of source records into one
 * flat shape and builds the URLs the pages load.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.core.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelbevik.android.entity.input.CalendarFileBaseInfo;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.imageview.LargeImageView;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicVideoActivity;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.UriUtil;

import app.bitmap.BitmapHelper;
import app.util.MainHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import org.jetbrains.annotations.NotNull;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * When null, tapping an image ends the screen with its exit animation if the context is an
     * ImagePreviewActivity.
     */
    private OnSingleTapListener singleTapListener;
    /**
     * When null, swipes are still measured but nothing is called.
     */
    private OnSwipeListener swipeListener;
    /**
     * Cleared only by the FileIdPath constructor. When false, pages get no long-press menu.
     */
    private boolean longPressEnabled = true;

    public interface OnSingleTapListener {
        void onTap();
    }

    public interface OnSwipeListener {
        /**
         * 回调向上/向下滑动手势
         * @param isSwipeUp     true  手指由下向上滑
         *                      false 手指由上向下滑
         */
        void onSwipe(boolean isSwipeUp);
    }

    public void setOnSingleTapListener(OnSingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    public void setOnSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * setItems and appendItems change this list in place. So the list handed to the main
     * constructor is the one that gets modified.
     */
    @NonNull
    private List<MediaItem> items;
    Context context;
    /**
     * Overwritten by every instantiateItem call, so it holds the most recently built page rather
     * than the one on screen. getPhotoView finds the current page's view instead.
     */
    public LargeImageView photoView;
    /**
     * Like photoView, this and the next field are replaced each time a page is built.
     */
    private ImageView videoPlayerView;
    private ImageView videoPlayButton;
    /**
     * Read by ItemLongClickListener to decide whether a delete entry appears.
     */
    boolean canDelete;
    /**
     * Set by setPrimaryItem to the page ViewPager reports as current. It is null until the first
     * such call.
     */
    private View primaryView;

    public PhotoPagerAdapter(Context context, @NonNull List<MediaItem> items, boolean canDelete) {
        this.items = items;
        this.context = context;
        this.canDelete = canDelete;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the root view returned by instantiateItem, so this undoes that method's
        // addView.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Reads the size under the same lock the mutators hold, so it never sees the list between
        // a clear and an addAll.
        synchronized(this) {
            return items != null ? items.size() : 0;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every page makes each notifyDataSetChanged destroy and
        // rebuild all pages. That way edited fields show up even when positions do not change.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, then added by hand below, so the same root view can be
        // returned as the page key.
        View view = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);
        videoPlayerView = view.findViewById(R.id.ivVideoPlayer);
        videoPlayButton = view.findViewById(R.id.ivVideoPlayBtn);
        photoView = view.findViewById(R.id.photoView);
        final MediaItem item = items.get(position);
        container.addView(view);

        // Null when long press is disabled, so no menu is attached to the page.
        ItemLongClickListener longClickListener = this.longPressEnabled ? new ItemLongClickListener(this, item) : null;
        int fileType = item.fileType;
        if (fileType == 0) {
            videoPlayerView.setVisibility(View.GONE);
            videoPlayButton.setVisibility(View.GONE);
            SketchImageView imView = photoView.getSketchImageView();
            imView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (singleTapListener != null)
                        singleTapListener.onTap();
                    else {
                        if(context instanceof ImagePreviewActivity) {
                            ((ImagePreviewActivity) context).finishAnim();
                        }
                    }
                }
            });
            imView.setOnLongClickListener(longClickListener);
            // One-element arrays let the anonymous touch listener keep per-page gesture state
            // between events.
            final float[] startY = {0f};
            final boolean[] pinched = {false}; //是否双指捏合（双指捏合不触发滑动）
            imView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Raw Y is in screen coordinates, so it stays comparable while the
                            // image itself pans or zooms.
                            startY[0] = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (!pinched[0]) {
                                // Once two pointers are seen during a move, the gesture counts as
                                // a pinch until ACTION_UP resets it.
                                pinched[0] = event.getPointerCount() == 2;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // A positive delta means the finger moved up. Down at 900 and up at
                            // 650 gives 250, which is over 200, so onSwipe(true) is called. Up at
                            // 1000 gives -100, inside the 200 dead zone, so nothing is called.
                            float deltaY = startY[0] - event.getRawY();
                            if (!pinched[0] && swipeListener != null) {
                                //手指滑动距离大于200则视为滑动手势
                                if (deltaY > 200) {
                                    swipeListener.onSwipe(true);
                                } else if (deltaY < -200) {
                                    swipeListener.onSwipe(false);
                                }
                            }
                            pinched[0] = false;
                            break;
                        default:
                            break;
                    }
                    // Returning false lets the view's own click, long-click and zoom handling
                    // still see every event.
                    return false;
                }
            });

            photoView.getStatusView().setVisibility(View.VISIBLE);
            Uri uri = item.getDataUri();
            if (uri != null) {
                // Runs only when a data URI exists. The URL from getFileUrl with 91 goes to
                // setImagePreUrl, and the full URI string goes to setUrlOrPath.
                photoView.setBackgroundColor(Color.TRANSPARENT);

                String fileUrl = ((MediaItem)items.get(position)).getFileUrl((byte) 91);
                photoView.setImagePreUrl(fileUrl);
                photoView.setUrlOrPath(uri.toString());
            }

            // Gives each position its own transition name, so a shared-element transition can
            // match this page's photo view.
            ViewCompat.setTransitionName(photoView, "share_tag" + position);
        } else if (fileType == 2) {
            videoPlayerView.setVisibility(View.VISIBLE);
            videoPlayButton.setVisibility(View.VISIBLE);
            // The cover URL comes from firstPicId. The view is sized even when that URL turns out
            // empty.
            final String picUrl = item.getFirstPicUrl((byte) 92);
            adjustLayoutSize(item, videoPlayerView);
            if (!TextUtils.isEmpty(picUrl)) {
                ImageLoadUtil.loadImageIntoView(context, videoPlayerView, picUrl, 0, 0, ImageLoadUtil.ImageSizeFullScreen, ImageLoadUtil.ImageSizeFullScreen);
                // The long-press menu is attached only when a cover URL exists.
                videoPlayerView.setOnLongClickListener(longClickListener);
            }

            final Uri videoUri = item.getDataUri();
            // With no data URI, the play button shows but has no click handler.
            if (videoUri != null) {
                videoPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mode 0 is for width <= height and mode 1 for wider video. For example,
                        // 1920x1080 gives 1 and 1080x1080 gives 0.
                        int mode = item.width <= item.height ? 0 : 1;
                        v.setTag(videoUri.toString());
                        DynamicVideoActivity.start(PhotoPagerAdapter.this.context, picUrl, videoUri.toString(), 0, mode);
                    }
                });
            }
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Remembers the current page for getPrimaryView and getPhotoView.
        primaryView = (View) object;
    }

    public void setItems(@NonNull List<MediaItem> items) {
        // Null input leaves the list and pages unchanged.
        if (items == null)
            return;
        synchronized (this) {
            // Clears and refills in place, and notifies while still holding the lock.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setPaths(@NonNull List<FileIdPath> items) {
        // Converts the records with MediaItem.fromFileIdPaths and replaces the whole list.
        setItems(MediaItem.fromFileIdPaths(items));
    }

    public void appendItems(@NonNull List<MediaItem> items) {
        if (items == null)
            return;
        synchronized(this) {
            // Appends in place. Because getItemPosition returns POSITION_NONE, the existing pages
            // are rebuilt too.
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 当前显示的页面视图
     */
    public View getPrimaryView() {
        // Null before ViewPager has reported a primary item.
        return primaryView;
    }

    /**
     * Flat record for one media file. The pager treats fileType 0 as an image and 2 as a video. id
     * is the record id used for deletion and the update event, and fileId is used to build file
     * URLs.
     */
    public static class MediaItem {
        public byte source;
        public String extension;
        public int width;
        public int height;
        long creatorId;
        /**
         * positionId is the key updateFromDetails matches server details against.
         */
        long positionId;
        long fileId;
        @Nullable
        String pathOrUrl;
        @BaseMessage.FileType
        int fileType;
        long firstPicId; //首帧视频缩略图的id
        long id;

        /**
         * A null detail gives an empty item with zero ids and a null pathOrUrl. Otherwise
         * info.base and info.base.file must be non-null. A URI from getFileLocalPathOrUrl is
         * preferred over the stored pathOrUrl, and creatorId is 0 when the creator is missing.
         */
        public static MediaItem fromFileDetail(PositionFileDetail info) {
            MediaItem result = new MediaItem();
            if (info != null) {
                result.creatorId = info.creater == null ? 0 : info.creater.userId;
                result.extension = info.base.file.extension;
                result.fileId = info.base.file.fileId;
                result.fileType = info.base.file.fileType;
                result.firstPicId = info.base.file.firstPicId;
                result.height = info.base.file.height;
                Uri uri = info.base.file.getFileLocalPathOrUrl();
                if (uri != null)
                    result.pathOrUrl = uri.toString();
                else
                    result.pathOrUrl = info.base.file.pathOrUrl;
                result.source = info.base.source;
                result.id = info.base.id;
                result.width = info.base.file.width;
                result.positionId = info.base.file.positionId;
            }
            return result;
        }

        /**
         * Keeps input order with one item per entry, so a null entry becomes an empty item. A null
         * collection gives an empty list.
         */
        public static List<MediaItem> fromFileDetails(Collection<PositionFileDetail> infos) {
            List<MediaItem> result = new ArrayList<>();
            if (infos != null) {
                for (PositionFileDetail info : infos) {
                    result.add(fromFileDetail(info));
                }
            }
            return result;
        }

        public String getFirstPicUrl(byte compress) {
            // firstPicId is joined into a string, so an unset id is passed as "0".
            return HttpUrlUtil.getUrlFromIdOrUrl(firstPicId + "", compress);
        }

        @Nullable
        public Uri getDataUri() {
            // Passes pathOrUrl together with the plain download URL for fileId. A null result
            // leaves a page with no image load and no play handler.
            return UriUtil.INSTANCE.parseDataUri(pathOrUrl, HttpUrlUtil.getDownloadFileUrl(fileId, (byte) 0));
        }

        /**
         * Has the same shape as fromFileDetail, but source and creatorId stay 0, so the delete
         * text is the plain one. A null file leaves only id set.
         */
        public static MediaItem fromCalendarInfo(CalendarFileBaseInfo info) {
            MediaItem result = new MediaItem();
            if (info != null) {
                result.id = info.id;
                if (info.file != null) {
                    result.extension = info.file.extension;
                    result.fileId = info.file.fileId;
                    result.fileType = info.file.fileType;
                    result.firstPicId = info.file.firstPicId;
                    result.height = info.file.height;
                    Uri uri = info.file.getFileLocalPathOrUrl();
                    if (uri != null) {
                        result.pathOrUrl = uri.toString();
                    } else
                        result.pathOrUrl = info.file.pathOrUrl;
                    result.positionId = info.file.positionId;
                    result.width = info.file.width;
                }
            }
            return result;
        }

        public static List<MediaItem> fromCalendarInfos(Collection<CalendarFileBaseInfo> infos) {
            List<MediaItem> result = new ArrayList<>();
            if (infos != null) {
                for (CalendarFileBaseInfo info : infos) {
                    result.add(fromCalendarInfo(info));
                }
            }
            return result;
        }

        /**
         * Copies only file fields and takes pathOrUrl as given. id and source stay 0.
         */
        private static MediaItem fromFileIdPath(FileIdPath input) {
            MediaItem result = new MediaItem();
            if (input != null) {
                result.fileId = input.fileId;
                result.fileType = input.fileType;
                result.height = input.height;
                result.pathOrUrl = input.uri;
                result.width = input.width;
                result.positionId = input.positionId;
            }
            return result;
        }

        /**
         * Keeps input order, and a null collection gives an empty list.
         */
        public static List<MediaItem> fromFileIdPaths(Collection<FileIdPath> input) {
            List<MediaItem> result = new ArrayList<>();
            if (input != null) {
                for (FileIdPath path : input) {
                    result.add(fromFileIdPath(path));
                }
            }
            return result;
        }

        /**
         * Returns a label for sources 3, 2, 1 and 4, which DeleteMediaListener puts into its
         * message. Any other value gets the generic label.
         */
        String getSourceLabel() {
            switch (source) {
            case 3:
                return "标注点";
            case 2:
                return "兴趣点";
            case 1:
                return "动态";
            case 4:
                return "帖子";
            default:
                return "来源";
            }
        }

        public String getFileUrl(byte compress) {
            // Called with 91 for the image preview and with 0 by the save actions.
            return HttpUrlUtil.getUrlFromIdOrUrl(fileId + "", compress);
        }
    }

    /**
     * Builds a read-only pager. canDelete is false, and long press is switched off after the main
     * constructor returns, so no action sheet opens. The list comes from the converter, so the
     * adapter's edits never touch the caller's list.
     */
    public PhotoPagerAdapter(@NotNull Context context, @NotNull List<FileIdPath> items) {
        this(context, MediaItem.fromFileIdPaths(items), false);
        this.longPressEnabled = false;
    }

    public void setSingleTapListener(OnSingleTapListener l) {
        this.singleTapListener = l;
    }

    public void setSwipeListener(OnSwipeListener l) {
        this.swipeListener = l;
    }

    public LargeImageView getPhotoView() {
        // Needs setPrimaryItem to have run, because it searches only the current page.
        return (LargeImageView) primaryView.findViewById(R.id.photoView);
    }

    /**
     * Fits the view inside the screen while keeping the item's ratio r from
     * BitmapHelper.divideToFloat(width, height). The width is capped at the screen width and the
     * height is taken as width / r. If that is too tall, the height is set to the screen height
     * and the width to height * r. For example, with r = 1.5 on a 1080x1920 screen, a 3000-wide
     * video becomes 1080x720.
     */
    private void adjustLayoutSize(MediaItem item, ImageView img) {
        int videoWidth = item.width;
        int videoHeight = item.height;
        int maxWidth = App.app.getScreenWidth();
        int maxHeight = App.app.getScreenHeight();
        // If either dimension is 0, the view fills the whole screen.
        if (videoWidth == 0 || videoHeight == 0) {
            videoWidth = maxWidth;
            videoHeight = maxHeight;
        } else {
            int tempWidth = videoWidth > maxWidth ? maxWidth : videoWidth;
            int tempHeight = (int) (tempWidth / BitmapHelper.divideToFloat(videoWidth, videoHeight));
            if (tempHeight > maxHeight) {
                videoWidth = (int) (maxHeight * BitmapHelper.divideToFloat(videoWidth, videoHeight));
                videoHeight = maxHeight;
            } else {
                videoWidth = tempWidth;
                videoHeight = tempHeight;
            }
        }
        // The view's parent must be a RelativeLayout for this cast. The view is then centered in
        // it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
        params.width = videoWidth;
        params.height = videoHeight;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        img.setLayoutParams(params);
    }

    /**
     * 利用服务端返回的文件信息来更新对应位置的item
     * @param details 服务端返回数据
     */
    public void updateFromDetails(@NotNull Collection<PositionFileDetail> details) {
        // For each item, the first detail with the same positionId overwrites fileId, fileType and
        // pathOrUrl, using the load URL with 0. firstPicId is copied only when the new type is 2.
        // Items with no match are left as they are.
        synchronized (this) {
            for (MediaItem item : items) {
                for (PositionFileDetail detail : details) {
                    if (item.positionId == detail.base.file.positionId) {
                        item.fileId = detail.base.file.fileId;
                        item.fileType = detail.base.file.fileType;
                        item.pathOrUrl = detail.base.file.fileLoadUrl((byte) 0);
                        if (item.fileType == 2) {
                            item.firstPicId = detail.base.file.firstPicId;
                        }
                        break;
                    }
                }
            }
        }
        // Notification is posted through MainHandler after the lock is released, so the page
        // rebuild runs on the handler's thread, not the caller's.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }
}
