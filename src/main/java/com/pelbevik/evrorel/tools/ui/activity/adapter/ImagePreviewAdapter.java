/*
 * Feeds a ViewPager with full-screen pages for images and videos and adds long-press actions to
 * save or delete the shown file. Each page is built from an ImageItem, which the static factories
 * fill from calendar records, position file details or FileIdPath entries. Images load through
 * BigImageViewSupportGif and prefer a locally cached original when one exists; videos show a cover
 * and a play button that opens DynamicVideoActivity. The list is shared with callers and updated
 * under the adapter's monitor; getItemPosition returning POSITION_NONE makes every
 * notifyDataSetChanged rebuild all pages. A delete runs through a chain of nested listeners and
 * ends by posting an EventPosPicDetailUpdate.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.github.piasy.biv.loader.ImageLoader;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.CalendarFileBaseInfo;
import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.output.BaseMessage;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.domain.events.EventPosPicDetailUpdate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.common.AppPaths;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicVideoActivity;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.pelbevik.evrorel.tools.utils.UriUtil;
import com.pelbevik.evrorel.tools.utils.bigimage.BigImageViewSupportGif;
import com.pelbevik.evrorel.tools.utils.HandlerUtil;
import com.evrorel.utils.ResourceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ImagePreviewAdapter extends PagerAdapter {

    /**
     * One page's data. fileType 0 takes the image branch in instantiateItem and 2 takes the video
     * branch; any other value inflates a page with nothing loaded.
     */
    public static class ImageItem {
        public String nickName;
        /**
         * Key that refreshSome matches incoming PositionFileDetail updates against.
         */
        long positionId;
        /**
         * 文件id
         */
        long fileId;
        /**
         * 点位图片封面图
         */
        long coverId;
        /**
         * 文件类型
         */
        @BaseMessage.FileType
        int fileType;
        /**
         * 图片或封面图片 路径或url
         */
        @Nullable
        String uri;
        /**
         * 点位基表的id
         */
        long baseId;
        /**
         * 用户id
         */
        long userId;
        /**
         * 记录来源
         */
        public byte source;
        /**
         * 文件后缀名
         */
        public String extension;
        public int width;
        public int height;
        /**
         * 是否原图
         */
        public boolean originalImage;
        /**
         * Above 0 when an original exists; it also names the cached original file built by
         * originalImagePath.
         */
        private long originId;
        private long originSize;

        /**
         * Maps source values 1 to 4 to their own strings and every other value, including the
         * default 0, to one fallback string.
         */
        String getSourceName() {
            switch (source) {
                case 1:
                    return ResourceUtil.getString(R.string.dynamic_tile);
                case 2:
                    return ResourceUtil.getString(R.string.interest);
                case 3:
                    return ResourceUtil.getString(R.string.his_point);
                case 4:
                    return ResourceUtil.getString(R.string.title_posts);
                default:
                    return ResourceUtil.getString(R.string.imagepreviewadapter_1701866223755_0);
            }
        }

        /**
         * A null collection yields an empty list rather than null; each element is converted by
         * from(CalendarFileBaseInfo), null elements included.
         */
        public static List<ImageItem> fromCalendarFileBaseInfo(Collection<CalendarFileBaseInfo> list) {
            List<ImageItem> imageItems = new ArrayList<>();
            if (list != null) {
                for (CalendarFileBaseInfo item : list) {
                    ImageItem imageItem = from(item);
                    imageItems.add(imageItem);
                }
            }

            return imageItems;
        }

        /**
         * A null argument, or one with no file, returns an item with only defaults: zero ids,
         * fileType 0 and a null uri.
         */
        public static ImageItem from(CalendarFileBaseInfo baseInfo) {
            ImageItem imageItem = new ImageItem();
            if (baseInfo != null) {
                imageItem.baseId = baseInfo.id;
                FileDto fileDto = baseInfo.file;
                if (fileDto != null) {
                    imageItem.extension = fileDto.extension;
                    imageItem.fileId = fileDto.fileId;
                    imageItem.fileType = fileDto.fileType;
                    imageItem.coverId = fileDto.firstPicId;
                    imageItem.height = fileDto.height;
                    imageItem.originId = fileDto.originId;
                    // Derived from originId alone, so originId 0 or negative means not an
                    // original.
                    imageItem.originalImage = fileDto.originId > 0;
                    imageItem.originSize = fileDto.originSize;
                    // Prefers the URI the FileDto resolves and falls back to its raw pathOrUrl
                    // string when that returns null.
                    Uri fileLocalPathOrUrl = fileDto.getFileLocalPathOrUrl();
                    if (fileLocalPathOrUrl != null) {
                        imageItem.uri = fileLocalPathOrUrl.toString();
                    } else {
                        imageItem.uri = fileDto.pathOrUrl;
                    }
                    imageItem.positionId = fileDto.positionId;
                    imageItem.width = fileDto.width;
                    // An empty or null nickname is replaced by the app name string.
                    imageItem.nickName = TextUtils.isEmpty(fileDto.nickName) ? ResourceUtil.getString(R.string.app_names) : fileDto.nickName;
                }
            }
            return imageItem;
        }

        public static List<ImageItem> fromPositionFileDetail(Collection<PositionFileDetail> list) {
            List<ImageItem> imageItems = new ArrayList<>();
            if (list != null) {
                for (PositionFileDetail item : list) {
                    ImageItem imageItem = from(item);
                    imageItems.add(imageItem);
                }
            }
            return imageItems;
        }

        /**
         * Unlike the calendar variant, this one also copies source and baseId, which the delete
         * flow needs, but leaves nickName unset.
         */
        public static ImageItem from(PositionFileDetail positionFileDetail) {
            ImageItem imageItem = new ImageItem();
            if (positionFileDetail != null) {
                // A missing creator gives userId 0.
                imageItem.userId = positionFileDetail.creater == null ? 0 : positionFileDetail.creater.userId;
                FileDto fileDto = positionFileDetail.base.file;
                imageItem.extension = fileDto.extension;
                imageItem.fileId = fileDto.fileId;
                imageItem.fileType = fileDto.fileType;
                imageItem.coverId = fileDto.firstPicId;
                imageItem.height = fileDto.height;
                imageItem.originId = fileDto.originId;
                imageItem.originalImage = fileDto.originId > 0;
                imageItem.originSize = fileDto.originSize;
                Uri fileLocalPathOrUrl = fileDto.getFileLocalPathOrUrl();
                if (fileLocalPathOrUrl != null) {
                    imageItem.uri = fileLocalPathOrUrl.toString();
                } else {
                    imageItem.uri = fileDto.pathOrUrl;
                }
                imageItem.source = positionFileDetail.base.source;
                imageItem.baseId = positionFileDetail.base.id;
                imageItem.width = fileDto.width;
                imageItem.positionId = fileDto.positionId;
            }
            return imageItem;
        }

        /**
         * Sets no baseId or source, so such items keep 0 for both; the FileIdPath constructor also
         * turns off deleting and long-press.
         */
        private static ImageItem fromFileIdPath(FileIdPath fileIdPath) {
            ImageItem imageItem = new ImageItem();
            if (fileIdPath != null) {
                imageItem.fileId = fileIdPath.fileId;
                imageItem.fileType = fileIdPath.fileType;
                imageItem.height = fileIdPath.height;
                imageItem.originId = fileIdPath.originId;
                imageItem.originalImage = fileIdPath.originId > 0;
                imageItem.originSize = fileIdPath.originSize;
                imageItem.uri = fileIdPath.uri;
                imageItem.width = fileIdPath.width;
                imageItem.positionId = fileIdPath.positionId;
                // The cover comes from the video cover id field of the FileIdPath.
                imageItem.coverId = fileIdPath.videoCoverId;
            }
            return imageItem;
        }

        public static List<ImageItem> from(Collection<FileIdPath> fileIdPaths) {
            List<ImageItem> imageItems = new ArrayList<>();
            if (fileIdPaths != null) {
                for (FileIdPath fileIdPath : fileIdPaths) {
                    imageItems.add(fromFileIdPath(fileIdPath));
                }
            }
            return imageItems;
        }

        /**
         * Turns the numeric fileId into a string, for example 123 becomes "123", and lets
         * HttpUrlUtil build the URL for the given size value.
         */
        public String fileLoadUrl(byte small) {
            return HttpUrlUtil.getUrlFromIdOrUrl("" + fileId, small);
        }

        /**
         * For originId 42 this returns the original cache directory plus separator plus "42.jpg";
         * with no original it returns "", which every caller checks before touching the file
         * system.
         */
        public String originalImagePath() {
            if (originId > 0) {
                return AppPaths.getOriginalImageCachePath() + File.separator + originId + ".jpg";
            }
            return "";
        }

        /**
         * Same as fileLoadUrl but built from coverId, the video cover.
         */
        public String firstPicUrl(byte small) {
            return HttpUrlUtil.getUrlFromIdOrUrl("" + coverId, small);
        }

        /**
         * 获取文件地址或本地Uri
         *
         * @return 本地已有文件返回文件uri。本地没有文件id不为空则使用http地址。
         */
        @Nullable
        public Uri getFileLocalPathOrUrl() {
            // The second argument is a download URL built from fileId, passed as the alternative
            // to the stored uri string.
            return UriUtil.INSTANCE.parseDataUri(uri, HttpUrlUtil.getDownloadFileUrl(fileId, (byte) 0));
        }
    }

    /**
     * The caller's list itself, not a copy; addAllImageDatas and addImageDatas change it in place.
     */
    private final List<ImageItem> imageDatas;
    final Context context;
    private SingleTapListener singleTapListener;//图片单击事件监听
    /**
     * Overwritten by every instantiateItem, so these hold the most recently built page, which need
     * not be the one on screen; primaryItem tracks the visible page.
     */
    private ImageView videoPlayButton;
    public BigImageViewSupportGif imageView;
    /**
     * When false, pages get no long-press listener, so no save or delete sheet appears.
     */
    private boolean longClickEnabled = true;
    private SlideListener slideListener;
    /**
     * Controls whether the long-press sheet offers the delete entry.
     */
    final boolean deletable;

    /**
     * Keeps the given list as the backing data; long-press stays enabled.
     */
    public ImagePreviewAdapter(Context context, @NonNull List<ImageItem> imageDatas, boolean deletable) {
        this.imageDatas = imageDatas;
        this.context = context;
        this.deletable = deletable;
    }

    /**
     * 局部刷新图片
     */
    public void refreshSome(@NotNull final Collection<PositionFileDetail> dataList) {
        // Collects indexes of updated items only to decide whether a redraw is needed.
        final HashSet<Integer> changedSet = new HashSet<>();
        synchronized (this) {
            for (PositionFileDetail item : dataList) {
                if (item == null) {
                    continue;
                }

                FileDto fileDto = item.base.file;

                // Matches on positionId and stops at the first hit, so if two items share a
                // positionId only the earlier one is updated.
                for (int i = 0, size = imageDatas.size(); i < size; i++) {
                    ImageItem imageItem = imageDatas.get(i);
                    if (imageItem.positionId == fileDto.positionId) {
                        imageItem.fileId = fileDto.fileId;
                        imageItem.fileType = fileDto.fileType;
                        imageItem.originalImage = fileDto.originId > 0;
                        imageItem.originId = fileDto.originId;
                        imageItem.originSize = fileDto.originSize;
                        // The uri is replaced by the FileDto's load URL, so the page then loads
                        // from that URL instead of any earlier local path.
                        imageItem.uri = fileDto.fileLoadUrl((byte) 0);
                        // The cover is replaced only for videos; images keep their old coverId.
                        if (imageItem.fileType == 2) {
                            imageItem.coverId = fileDto.firstPicId;
                        }
                        changedSet.add(i);
                        break;
                    }
                }
            }
        }
        // The notify is posted through HandlerUtil after the lock is released, and skipped
        // entirely when nothing matched.
        if (changedSet.size() > 0) {
            HandlerUtil.post(this::refresh);
        }
    }

    private void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Meant for FileIdPath lists: converts them, disables deleting, then disables long-press; the
     * flag is set after this(...) because the delegated constructor leaves it true.
     */
    public ImagePreviewAdapter(@NotNull Context context, @NotNull List<FileIdPath> fileIdPaths) {
        this(context, ImageItem.from(fileIdPaths), false);
        this.longClickEnabled = false;
    }

    /**
     * 设置单击监听事件
     */
    public void setSingleTapListener(SingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    /**
     * POSITION_NONE tells ViewPager every existing page is stale, so each notifyDataSetChanged
     * destroys and re-instantiates all pages; this is what makes the in-place edits of refreshSome
     * visible.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        synchronized (this) {
            return imageDatas != null ? imageDatas.size() : 0;
        }
    }

    /**
     * Replaces the whole content: clear then addAll on the shared list, then a redraw, all under
     * the same lock that getCount and refreshSome use.
     */
    public void addAllImageDatas(@NonNull List<ImageItem> imageDatas) {
        synchronized (this) {
            this.imageDatas.clear();
            this.imageDatas.addAll(imageDatas);
            notifyDataSetChanged();
        }
    }

    public void addAllImageFiles(@NonNull List<FileIdPath> fileIdPaths) {
        List<ImageItem> imageItems = ImageItem.from(fileIdPaths);
        addAllImageDatas(imageItems);
    }

    /**
     * Appends without removing anything; existing pages are still rebuilt because of
     * POSITION_NONE.
     */
    public void addImageDatas(@NonNull List<ImageItem> imageDatas) {
        synchronized (this) {
            this.imageDatas.addAll(imageDatas);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    /**
     * The page ViewPager last reported as current through setPrimaryItem.
     */
    private View primaryItem;

    /**
     * Valid only after ViewPager has called setPrimaryItem; before that primaryItem is null.
     */
    public BigImageViewSupportGif getPrimaryImageView() {
        return primaryItem.findViewById(R.id.photoView);
    }

    public View getPrimaryItem() {
        return primaryItem;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        primaryItem = (View) object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);
        // Looks the views up on the new page and stores them in the shared fields.
        videoPlayButton = itemView.findViewById(R.id.ivVideoPlayBtn);
        imageView = itemView.findViewById(R.id.photoView);

        // The position comes from ViewPager and must be inside the current list size reported by
        // getCount.
        final ImageItem item = imageDatas.get(position);

        // The page has to be attached to the container before it is returned; destroyItem removes
        // the same view.
        container.addView(itemView);

        // Built once per page and shared with the sheet listeners, which all reach the item
        // through it.
        final PhotoLongClickListener longClickListener = longClickEnabled ? new PhotoLongClickListener(this, item) : null;
        imageView.setImageLoaderCallback(new ImageLoader.Callback() {
            @Override
            public void onCacheHit(int imageType, File image) {
                LogUtil.w("ImageLoaderCallback onCacheHit " + image.getAbsolutePath());
            }

            @Override
            public void onCacheMiss(int imageType, File image) {
                LogUtil.w("ImageLoaderCallback onCacheMiss " + image.getAbsolutePath());
            }

            @Override
            public void onStart() {
                LogUtil.w("ImageLoaderCallback onStart");
            }

            @Override
            public void onProgress(int progress) {
                LogUtil.w("ImageLoaderCallback onProgress " + progress + "%");
            }

            @Override
            public void onFinish() {
                LogUtil.w("ImageLoaderCallback onFinish");
            }

            @Override
            public void onSuccess(File image) {
                LogUtil.w("ImageLoaderCallback onSuccess " + image.getAbsolutePath());
            }

            @Override
            public void onFail(Exception e) {
                LogUtil.w("ImageLoaderCallback onFail " + e.getMessage());
            }
        });
        // A tap goes to the single-tap listener when one is set; otherwise it closes the preview
        // only when the context is an ImagePreviewActivity, and does nothing in any other context.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleTapListener != null) {
                    singleTapListener.singleTap();//回调单击监听
                } else {
                    if (ImagePreviewAdapter.this.context instanceof ImagePreviewActivity) {
                        ((ImagePreviewActivity) ImagePreviewAdapter.this.context).finishAnim();
                    }
                }
            }
        });
        imageView.setOnLongClickListener(longClickListener);
        // Image branch: no play button, and nothing is loaded when the item has no usable URI.
        if (item.fileType == 0) {
            videoPlayButton.setVisibility(View.GONE);
            Uri uri = item.getFileLocalPathOrUrl();
            if (uri != null) {
                imageView.setBackgroundColor(Color.TRANSPARENT);
                // A cached original on disk is shown in place of the network or local URI; the
                // first argument is always the URL built from fileId with 91.
                String originalPath = item.originalImagePath();
                // 如果本地原图缓存存在，
                if (!TextUtils.isEmpty(originalPath) && new File(originalPath).exists()) {
                    imageView.showImage(Uri.parse(item.fileLoadUrl((byte) 91)), Uri.parse(originalPath));
                } else {
                    imageView.showImage(Uri.parse(item.fileLoadUrl((byte) 91)), uri);
                }
            }


            // Each image page gets a position-based transition name, for example position 3 gives
            // "share_tag3"; video pages get none.
            ViewCompat.setTransitionName(imageView, "share_tag" + position);
        } else if (item.fileType == 2) {
            // Video branch: the cover is loaded through the same two-URI call, using coverId with
            // 92 and 91.
            videoPlayButton.setVisibility(View.VISIBLE);
            final String coverUrl = item.firstPicUrl((byte) 92);
            if (!TextUtils.isEmpty(coverUrl)) {
                Uri uri = UriUtil.INSTANCE.parseDataUri(coverUrl, HttpUrlUtil.getDownloadFileUrl(item.coverId, (byte) 0));
                imageView.showImage(Uri.parse(item.firstPicUrl((byte) 91)), uri);
            }
            // With no resolvable video URI the play button stays visible but has no click
            // listener.
            final Uri localUri = item.getFileLocalPathOrUrl();
            if (localUri != null) {
                // Orientation is 1 only when width exceeds height; for example 1920 by 1080 gives
                // 1, while 1080 by 1920 or a square video gives 0.
                videoPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //视频宽大于高为横屏视频
                        int orientation = (item.width <= item.height ? 0 : 1);
                        // The button is tagged with the video URI string before the player is
                        // opened.
                        v.setTag(localUri.toString());
                        DynamicVideoActivity.start(context, coverUrl, localUri.toString(), 0, orientation);
                    }
                });
            }
        }

        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public interface SlideListener {
        void slide(boolean slideState);
    }

    /**
     * 相片单击事件监听
     */
    public interface SingleTapListener {
        void singleTap();
    }

    /**
     * Holds the page's item and the adapter so the nested listeners, which are static classes, can
     * reach both through explicit references instead of outer instances.
     */
    static class PhotoLongClickListener implements View.OnLongClickListener {
        final ImagePreviewAdapter.ImageItem item;
        final ImagePreviewAdapter adapter;

        PhotoLongClickListener(ImagePreviewAdapter adapter, ImagePreviewAdapter.ImageItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public boolean onLongClick(View v) {
            // The sheet ignores back-press cancel but closes on an outside touch.
            ActionSheetDialog dialog = new ActionSheetDialog(adapter.context).buildView()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true);
            // The save entry appears only for image and video items, so SaveImageListener never
            // gets a null item.
            if (item != null && (item.fileType == 0 || item.fileType == 2)) {
                dialog.addSheetItem(ResourceUtil.getString(R.string.tracksharepicview_1701866221707_1), ActionSheetDialog.SheetItemColor.Blue,
                        new SaveImageListener(this));
            }
            // Delete is offered for any item, including other file types, whenever the adapter was
            // built as deletable.
            if (adapter.deletable) {
                dialog.addSheetItem(ResourceUtil.getString(R.string.delete), ActionSheetDialog.SheetItemColor.Blue,
                        new DeleteImageListener(this));
            }
            dialog.show();
            // The long click is reported as not consumed.
            return false;
        }

        /**
         * First step of deleting: shows a confirmation whose wording depends on the file type and
         * the item's source.
         */
        static class DeleteImageListener implements ActionSheetDialog.OnSheetItemClickListener {
            final PhotoLongClickListener longClickListener;

            DeleteImageListener(PhotoLongClickListener longClickListener) {
                this.longClickListener = longClickListener;
            }

            @Override
            public void onItemClick(int what) {
                // A click arriving too quickly after a previous one, as judged by
                // AppUtil.isFastClick, is dropped.
                if (AppUtil.isFastClick()) {
                    return;
                }

                String moduleName = ResourceUtil.getString(R.string.title_pics);
                // A video is named with the video string, every other type with the pictures
                // string.
                if (longClickListener.item != null) {
                    if (longClickListener.item.fileType == 2) {
                        moduleName = ResourceUtil.getString(R.string.video);
                    }
                    String confirmMessage;
                    // Sources 1 to 4 use a message that also names the source via getSourceName;
                    // any other value uses the plain confirmation text.
                    switch (longClickListener.item.source) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            confirmMessage = longClickListener.adapter.context.getString(R.string.ph_tips_delete_loc_pic, moduleName, longClickListener.item.getSourceName());
                            break;
                        default:
                            confirmMessage = longClickListener.adapter.context.getString(R.string.ph_confirm_delete_loc_pic, moduleName);
                            break;
                    }

                    ConfirmDialog2.showTwoButton(longClickListener.adapter.context, ResourceUtil.getString(R.string.delete) + moduleName, confirmMessage,
                            ResourceUtil.getString(R.string.confirm), longClickListener.adapter.context.getString(R.string.cancel),
                            new DeleteConfirmListener(this)).setOkButtonWarnColor();
                } else {
                    ConfirmDialog2.showTwoButton(longClickListener.adapter.context, ResourceUtil.getString(R.string.delete) + moduleName, longClickListener.adapter.context.getString(R.string.ph_confirm_delete_loc_pic, moduleName),
                            ResourceUtil.getString(R.string.confirm), longClickListener.adapter.context.getString(R.string.cancel),
                            new DeleteConfirmListener(this)).setOkButtonWarnColor();
                }

            }

            /**
             * Second step: on OK sends the delete request; cancel deliberately does nothing.
             */
            static class DeleteConfirmListener implements ConfirmDialog.ConfirmListener {
                final DeleteImageListener deleteImageListener;

                DeleteConfirmListener(DeleteImageListener deleteImageListener) {
                    this.deleteImageListener = deleteImageListener;
                }

                @Override
                public void cancel() {

                }

                @Override
                public void ok() {
                    // Without an item there is no baseId to delete, so nothing is sent.
                    if (deleteImageListener.longClickListener.item == null) return;
                    List<Long> baseIds = new ArrayList<>(1);
                    baseIds.add(deleteImageListener.longClickListener.item.baseId);
                    // Sends a one-element list with the item's baseId and status value 2, using
                    // the BaseActivity resolved from the adapter's context.
                    PositionHttpApi.updateCloudFileStatus(BaseActivity.fromContext(deleteImageListener.longClickListener.adapter.context), baseIds, (byte) 2, new DeleteRequestCallback(this));
                }

                /**
                 * Last step: reports the server's answer on the UI thread.
                 */
                static class DeleteRequestCallback extends HttpCallback<HttpResult> {
                    final DeleteConfirmListener deleteConfirmListener;

                    DeleteRequestCallback(DeleteConfirmListener deleteConfirmListener) {
                        this.deleteConfirmListener = deleteConfirmListener;
                    }

                    @Override
                    public void onAfterUIThread(@Nullable HttpResult result, int errorCode, @Nullable String msg, @Nullable Exception exception) {
                        // On errorCode 0 an EventPosPicDetailUpdate with the baseId and 2 is
                        // posted; the adapter's own list is not changed here, and any non-zero
                        // code only shows the delete-failed toast.
                        if (errorCode == 0) {//删除成功
                            EventUtil.post(new EventPosPicDetailUpdate(deleteConfirmListener.deleteImageListener.longClickListener.item.baseId, 2));
                        } else {
                            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.delete_failure), false);
                        }
                    }
                }
            }
        }

        /**
         * Saves the current file to the device, preferring a cached original for images.
         */
        static class SaveImageListener implements ActionSheetDialog.OnSheetItemClickListener {
            final PhotoLongClickListener longClickListener;

            SaveImageListener(PhotoLongClickListener longClickListener) {
                this.longClickListener = longClickListener;
            }

            @Override
            public void onItemClick(int which) {
                ImagePreviewAdapter.ImageItem imageItem = longClickListener.item;
                if (imageItem.fileType == 0) {
                    String originalPath = imageItem.originalImagePath();
                    // The exported name is the current timestamp from DateUtils plus width and
                    // height, for example a 1080 by 720 image gives that timestamp followed by
                    // "_1080_720.jpg".
                    if (!TextUtils.isEmpty(originalPath) && new File(originalPath).exists()) {
                        IntensifyFileUtil.exportPicture(originalPath, DateUtils.getFormatedDateYMDHMSFile(System.currentTimeMillis()) + "_" + imageItem.width + "_" + imageItem.height + ".jpg", true);
                    } else {
                        // Without a cached original the image is saved from the full-size URL
                        // built from fileId with 0.
                        IntensifyFileUtil.savePictureToGallery(longClickListener.adapter.context, imageItem.fileLoadUrl((byte) 0), imageItem.fileId, null);
                    }
                } else {
                    // Only video items reach this branch, since the save entry is added just for
                    // types 0 and 2.
                    IntensifyFileUtil.saveVideoToGallery(longClickListener.adapter.context, imageItem.fileLoadUrl((byte) 0), imageItem.fileId, null);
                }
            }
        }
    }
}
