/*
 * Screen for writing a travel article, started in one of four modes: new, from a track, from an
 * existing article, or from an outing. onCreate builds the header-plus-list UI and then loads data
 * for the chosen mode. Results from pickers, croppers and relation screens come back through
 * onActivityResult. Content results are rebroadcast as EventTravelArticleChanged events, and
 * onEventMainThread applies them to the adapter's item list. Publishing or saving a draft runs
 * PublishTask in the background, which can use uploadAll to push local cover and media files
 * before submission. The modified flag, set by every result and event, decides which confirm
 * dialog appears on back.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.clipimage.ClipImageActivity;
import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo;
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo;
import com.pelbevik.android.entity.input.travelarticl.TravelContent;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.media.video.OutingPublisher;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.domain.events.EventTravelArticleChanged;
import com.pelbevik.evrorel.tools.config.PathConfig;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.listview.adapter.WrapperAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.ArticleProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.FileUploader;
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressUtil;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.LoadingDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.DelayUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.HandlerUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.RegexpUtil;
import com.pelbevik.evrorel.tools.utils.TimeUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;
import com.pelbevik.evrorel.tools.utils.video.CompressorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumInfoEditActivity extends TemplateActivity {
    /**
     * Each request code is matched against requestCode in onActivityResult. REQUEST_COVER_CLIP and
     * REQUEST_CLIP_RESULT share one branch.
     */
    public static final int REQUEST_ADDRESS = 1111;
    public static final int REQUEST_COVER_GALLERY = 12;
    public static final int REQUEST_COVER_CLIP = 112;
    public static final int REQUEST_MULTI_IMAGES = 1112;
    public static final int REQUEST_EDIT_IMAGE = 11112;
    public static final int REQUEST_COVER_CLOUD = 13;
    public static final int REQUEST_CLIP_RESULT = 113;
    public static final int REQUEST_CLOUD_IMAGES = 1113;
    public static final int REQUEST_CLOUD_IMAGE_EDIT = 11113;
    public static final int REQUEST_VIDEO_GALLERY = 14;
    public static final int REQUEST_VIDEO_CLIP = 114;
    public static final int REQUEST_TRACK_RELATION = 15;
    public static final int REQUEST_OUTING_RELATION = 115;

    public static final String EXTRA_ARTICLE_ID = "EXTRA_ARTICLE_ID";
    public static final String EXTRA_OUTING_ID = "EXTRA_OUTIONG_ID";
    public static final String EXTRA_TRACK_ID = "EXTRA_TRACK_ID";
    public static final String EXTRA_TRACK_NAME = "EXTRA_TRACK_NAME";
    public static final String EXTRA_END_DISTRICT_ID = "EXTRA_END_DISTRICT_ID";
    public static final String EXTRA_TRACK_COVER = "EXTRA_TRACK_COVER";
    public static final String EXTRA_TRACKPOINT_LIST = "EXTRA_TRACKPOINT_LIST";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
     * The content list shows ForumHeaderView as a header. Adapter positions are therefore one
     * ahead of item indexes, which is why event handlers use event.position - 1.
     */
    private RecyclerView recyclerView;
    private ContentAdapter contentAdapter;
    WrapperAdapter<TravelContent> wrapperAdapter;
    ForumHeaderView headerView;

    public int type;// 0：新增，1：由航迹，2：由文章，3：由活动
    private long articleId;
    private long trackId;
    public long outingId;
    /**
     * Related track ids; the same list object is stored in baseInfo.trackIds, so changes through
     * either reference are shared.
     */
    public ArrayList<Long> trackIds = new ArrayList<>();
    ArrayList<TrackPoint> trackPoints;

    /**
     * Set by any activity result carrying data and by every handled article event; onBackPressed
     * finishes directly only when it is false.
     */
    public boolean modified;
    /**
     * After setContents, index 0 holds an empty placeholder TravelContent. After any event this
     * field points at the adapter's own item list, so both always describe the same content.
     */
    List<TravelContent> contents = new ArrayList<TravelContent>();
    TravelArticleInfo articleInfo;
    public TravelArticleBaseInfo baseInfo;
    TextView draftButton;
    ArrayList<String> localPaths = new ArrayList<>();
    public ArrayList<Long> selectedIds = new ArrayList<>();
    /**
     * Passed to FileUploader for video uploads and reset to false before each one in uploadAll.
     */
    private AtomicBoolean uploading = new AtomicBoolean(false);
    private CompressorUtils compressor;
    LoadingDialog loadingDialog;

    private ContentAdapter.Listener adapterListener= new ContentListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_info_edit);
        // initViews must run before the mode-specific initializers, because it creates baseInfo,
        // headerView and wrapperAdapter, which all of them write to.
        type = getIntentInteger(EXTRA_TYPE, 0);
        initViews();
        if (type == 1) {
            initFromTrack();
        } else if (type == 2) {
            initFromArticle();
        } else if (type==3){
            initFromOuting();
        } else {
            initNew();
        }
    }

    /**
     * The track's points travel as a serializable list extra and are read back in initFromTrack;
     * type 1 selects that path in onCreate.
     */
    public static void startForTrack(Context context, long trackId, int endDistrictId, String trackName, int trackCover, ArrayList<TrackPoint> points) {
        Intent intent = new Intent();
        intent.setClass(context, ForumInfoEditActivity.class);
        intent.putExtra(EXTRA_TRACK_ID, trackId);
        intent.putExtra(EXTRA_END_DISTRICT_ID, endDistrictId);
        intent.putExtra(EXTRA_TRACK_NAME, trackName);
        intent.putExtra(EXTRA_TRACK_COVER, trackCover);
        intent.putExtra(EXTRA_TRACKPOINT_LIST, points);
        intent.putExtra(EXTRA_TYPE, 1);
        IntentUtil.startActivity(context, intent);
    }

    public static void startForArticle(Context context, long articleId) {
        Intent intent = new Intent();
        intent.setClass(context, ForumInfoEditActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_TYPE, 2);
        IntentUtil.startActivity(context, intent);
    }
    /**
     * The caller supplies the type. onCreate routes 3 to initFromOuting, 1 and 2 to the track and
     * article loaders, and any other value to initNew.
     */
    public static void startForOuting(Context context,long outingId, int destId, int type) {
        Intent intent = new Intent();
        intent.setClass(context, ForumInfoEditActivity.class);
        intent.putExtra(EXTRA_OUTING_ID, outingId);
        intent.putExtra(EXTRA_END_DISTRICT_ID, destId);
        intent.putExtra(EXTRA_TYPE, type);
        IntentUtil.startActivity(context, intent);
    }
    public static void startForNew(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ForumInfoEditActivity.class);
        intent.putExtra(EXTRA_TYPE, 0);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, such as a cancelled picker, is ignored entirely and leaves modified
        // unchanged.
        if (data != null) {
            if (requestCode == REQUEST_ADDRESS) {
                int addressId = data.getIntExtra("EXTRA_ADDRESS", 0);
                // Zero means no city was chosen. Only a positive id is looked up and written to
                // baseInfo.cityId.
                if (addressId > 0) {
                    AddressUtil.City address = AddressUtil.getInstance().getCity(addressId);
                    baseInfo.cityId = address.id;
                    headerView.setWhere(address.name);
                }
            } else if (requestCode == REQUEST_TRACK_RELATION) {
                String ids = data.getStringExtra("result_return_track");
                // The result is a JSON array of track ids that replaces the current list. Related
                // tracks are reloaded only when the parsed list is non-empty.
                if (!TextUtils.isEmpty(ids)) {
                    trackIds = JsonUtil.readList(ids, Long.class);
                    baseInfo.trackIds = trackIds;
                    headerView.setTvRelationTrack(trackIds != null ? trackIds.size() : 0);
                    if (trackIds.size() > 0) {
                        loadRelatedTracks(trackIds);
                    }
                }
            } else if (requestCode == REQUEST_OUTING_RELATION) {
                // Defaults to 0 when the extra is absent, which clears any earlier outing link.
                outingId = data.getLongExtra("RESULT_RETURN_OUTING", 0);
                baseInfo.activityId = outingId;
                headerView.setTvRelationOuting(outingId);
            } else if (requestCode == REQUEST_COVER_GALLERY) {
                ArrayList<ImageBean> dataList = (ArrayList<ImageBean>) data
                        .getSerializableExtra("RESULT_MEDIA_DATA");
                if (dataList != null && !dataList.isEmpty()) {
                    // Only the first selected image is used; it goes to the 5:3 cropper, whose
                    // output comes back under REQUEST_COVER_CLIP.
                    if (!TextUtils.isEmpty(dataList.get(0).path)) {
                        cropCover(dataList.get(0).path);
                    } else {
                        ToastUtil.showToastInfo("封面图片获取失败", false);
                    }
                }
            } else if (requestCode == REQUEST_COVER_CLOUD) {
                FileDto fileDto = (FileDto) data.getSerializableExtra("EXTRA_DATA");
                // A cloud cover already has a server file id, so uploadAll will skip uploading it.
                // The header refresh is posted to the handler rather than run inline.
                if (fileDto != null && fileDto.fileId > 0) {
                    baseInfo.cover = (fileDto);
                    HandlerUtil.post(new CoverRefreshTask(this));
                } else {
                    ToastUtil.showToastInfo("封面云端图片获取失败", false);
                }
            } else if (requestCode == REQUEST_COVER_CLIP || requestCode == REQUEST_CLIP_RESULT) {
                // The cropper's output path is read back from the result bundle and becomes the
                // new local cover.
                String path = ClipImageActivity.ClipOptions.createFromBundle(data).getOutputPath();
                setCoverFromLocal(path);
            } else if (requestCode == REQUEST_EDIT_IMAGE) {
                ArrayList<ImageBean> dataList = (ArrayList<ImageBean>) data
                        .getSerializableExtra("RESULT_MEDIA_DATA");
                int position = data.getIntExtra(SelectImagesByAllTimeActivity.RESUL_POSITION, -1);
                if (dataList != null && !dataList.isEmpty()) {
                    if (!TextUtils.isEmpty(dataList.get(0).path)) {
                        // Event type 6 replaces the path of the item at this position. A missing
                        // position extra yields -1.
                        EventUtil.post(new EventTravelArticleChanged(6,
                                position, dataList.get(0).path));
                    } else {
                        ToastUtil.showToastInfo("图片编辑失败", false);
                    }
                }
            } else if (requestCode == REQUEST_MULTI_IMAGES) {
                ArrayList<ImageBean> resList = (ArrayList<ImageBean>) data
                        .getSerializableExtra("RESULT_MEDIA_DATA");
                int position = data.getIntExtra(SelectImagesByAllTimeActivity.RESUL_POSITION, -1);
                if (resList != null && !resList.isEmpty()) {
                    List<TravelContent> pois = new ArrayList<>();
                    for (ImageBean bean : resList) {
                        TravelContent poi = new TravelContent();
                        // Picker fileType 0 maps to image code 0, and every other type maps to
                        // video code 2, matching the codes toFileType produces.
                        poi.fileInfo = new FileDto(bean.path, bean.fileType == 0 ? (byte) 0
                                : (byte) 2);
                        pois.add(poi);
                    }
                    // Event type 0 inserts the new items at the given adapter position.
                    EventUtil.post(new EventTravelArticleChanged(0,
                            position, pois));
                } else {
                    ToastUtil.showToastInfo("图片获取失败", false);
                }
            } else if (requestCode == REQUEST_CLOUD_IMAGES) {
                ArrayList<FileDto> files = data.getParcelableArrayListExtra("EXTRA_DATA");
                int position = data.getIntExtra("EXTRA_POSITION", 0);
                if (files != null && files.size() > 0) {
                    List<TravelContent> pois = new ArrayList<>();
                    for (FileDto item : files) {
                        TravelContent poi = new TravelContent();
                        poi.fileInfo = item;
                        pois.add(poi);
                    }
                    EventUtil.post(new EventTravelArticleChanged(0,
                            position, pois));
                } else {
                    ToastUtil.showToastInfo("添加云端图片失败", false);
                }
            } else if (requestCode == REQUEST_CLOUD_IMAGE_EDIT) {
                FileDto fileDto = (FileDto) data.getSerializableExtra("EXTRA_DATA");
                int position = data.getIntExtra("EXTRA_POSITION", 0);
                if (fileDto != null && fileDto.fileId > 0) {
                    // Type 7 swaps the whole FileDto of an existing item instead of inserting a
                    // new one.
                    EventUtil.post(new EventTravelArticleChanged(7,
                            position, fileDto));
                } else {
                    ToastUtil.showToastInfo("获取云端图片失败", false);
                }
            } else if (requestCode == REQUEST_VIDEO_GALLERY) {
                String videoPath = data.getStringExtra("RESULT_GALLERY_VIDEO");
                int position = data.getIntExtra("RESULT_POSITION", 0);
                // A video from the gallery replaces the item at the position (type 7), while a
                // clipped video is inserted as a new item (type 0).
                EventUtil.post(new EventTravelArticleChanged(7,
                        position, new FileDto(videoPath, (byte) 2)));
            } else if (requestCode == REQUEST_VIDEO_CLIP) {
                String videoPath = data.getStringExtra("RESULT_GALLERY_VIDEO");
                int position = data.getIntExtra("RESULT_POSITION", 0);
                List<TravelContent> pois = new ArrayList<>();
                TravelContent poi = new TravelContent();
                poi.fileInfo = new FileDto(videoPath, (byte) 2);
                pois.add(poi);
                EventUtil.post(new EventTravelArticleChanged(0,
                        position, pois));
            }
            // Set for every request code once data is present, even when a branch showed a failure
            // toast.
            modified = true;
        }

    }

    @Override
    public void onBackPressed() {
        if (modified) {
            // There are three outcomes. A saved article whose status is not 0 is offered an
            // update. A saved article with status 0 chooses between saving a draft and leaving. An
            // unsaved article is offered a draft save.
            if (baseInfo.articleId > 0) {
                if (baseInfo.status != 0) {
                    ConfirmDialog dialog = new ConfirmDialog(this, "更新", "是否更新当前编辑？", new UpdateListener(this));
                    dialog.setButtonTexts("更新", "取消");
                    dialog.show();
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(this, "返回", "请选择返回方式", new DraftOrExitListener(this));
                    dialog.setButtonTexts("存草稿", "退出编辑");
                    dialog.show();
                }
            } else {
                ConfirmDialog dialog = new ConfirmDialog(this, "保存", "是否保存当前编辑到草稿？", new SaveDraftListener(this));
                dialog.setButtonTexts("存草稿", "取消");
                dialog.show();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs off the main thread after the activity is torn down.
        BoltsUtil.excuteInBackground(new CleanupTask(this));
    }

    private void publish(final int status) {
        submit(status, false);
    }

    private void submit(final int status, final boolean quitAfterSave) {
        // Only status 1 (publish) is validated; drafts are submitted even when incomplete.
        // validateArticle returns true when something is missing, so true here aborts.
        if (status == 1 && validateArticle(true)) {
            return;
        }

        // PublishTask does the background work and PublishCallback handles the outcome;
        // quitAfterSave is handed to the callback.
        BoltsUtil.excuteInBackground(new PublishTask(this, status), new PublishCallback(this, status, quitAfterSave));
    }

    /**
     * Returns true on the first missing field, checked in order: cover, title, city, paragraphs.
     * Only that first problem is toasted.
     */
    private boolean validateArticle(boolean showToast) {
        boolean result = false;
        // A cover counts as set when it has either a server file id or a non-empty local path.
        if (baseInfo.cover == null || (baseInfo.cover.fileId <= 0 && TextUtils.isEmpty(baseInfo.cover.pathOrUrl))) {
            result = true;
            if (showToast) {
                ToastUtil.showToastInfo("您还没有选择封面！", false);
            }
        } else if(TextUtils.isEmpty(baseInfo.title)){
            result = true;
            if (showToast) {
                ToastUtil.showToastInfo("您还没有设置标题！", false);
            }
        } else if (baseInfo.cityId <= 0) {
            result = true;
            if (showToast) {
                ToastUtil.showToastInfo("您还没有设置城市！", false);
            }
        } else if (contents.size() <= 1) {
            result = true;
            if (showToast) {
                ToastUtil.showToastInfo("您还没有设置段落！", false);
            }
        }
        return result;
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        contentAdapter = new ContentAdapter(this, adapterListener);
        // WrapperAdapter owns the item list that events mutate; contentAdapter renders the items
        // beneath the header.
        wrapperAdapter = new WrapperAdapter<>(contentAdapter);
        headerView = new ForumHeaderView(this);
        wrapperAdapter.addHeader(headerView);
        recyclerView.setAdapter(wrapperAdapter);
        titleBar.addBackButton(this);
        draftButton = titleBar.addRightTextWithMargin("存草稿", R.mipmap.ic_draft, 0, new DraftClickListener(this), 0, 0);
        String rightText = "发游记";
        if (type == 2 && baseInfo != null && baseInfo.status == 1) {
            rightText = "更新";
        }
        titleBar.addRightTextWithMargin(rightText, R.mipmap.ic_travel_notes, 0, new PublishClickListener(this), 0, 0);
        // Fresh, empty article objects are created here. Mode initializers and the article loader
        // fill or replace them afterward.
        articleInfo = new TravelArticleInfo();
        baseInfo = new TravelArticleBaseInfo();
    }

    /**
     * 延迟显示生成游记提示
     */
    private void showGenerateTravelsTip() {
        // The tip shows only while this preference is true, defaulting to true when the key is
        // unset.
        if (SpUtils.getBoolean("KEY_GENERATE_TRAVELS_7", true)) {// 是否提示
            DelayUtil.delay(new TravelTipTask(this), 50, true);
        }
    }

    private void setCoverFromLocal(String path) {
        // A path that no longer exists leaves the cover unchanged.
        if (new File(path).exists()) {
            if (baseInfo.cover == null) {
                baseInfo.cover = new FileDto();
            }
            // Resetting fileId to 0 marks the cover as local, so uploadAll uploads it instead of
            // keeping an older server id.
            baseInfo.cover.fileId = 0;
            baseInfo.cover.pathOrUrl = path;
            baseInfo.cover.fileType = 0;
            headerView.setCover(path);
        }
    }

    private void cropCover(String path) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            // A timestamped file in the temp directory gives each crop its own output path.
            String tempPath = PathConfig.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
            if (new File(tempPath).exists()) {
                new File(tempPath).delete();
            }
            ClipImageActivity.prepare().aspectX(5).aspectY(3).inputPath(path).outputPath(tempPath).startForResult(this, REQUEST_COVER_CLIP);
        }
    }



    private void initFromOuting() {
        // Outing mode links the article to the outing id and takes the city from the outing's
        // destination before starting with empty content.
        baseInfo.type = 2;
        outingId = getIntentLong(EXTRA_OUTING_ID, 0);
        baseInfo.cityId = getIntentInteger(EXTRA_END_DISTRICT_ID, 0);
        baseInfo.activityId = outingId;
        setContents(new ArrayList<TravelContent>());
        headerView.refreshViews();
    }
    private void initNew() {
        baseInfo.type = 2;
        setContents(new ArrayList<TravelContent>());
        headerView.refreshViews();
    }

    private void initFromArticle() {
        // The article is fetched from the server. ArticleCallback receives the detail; without a
        // positive id the screen closes at once.
        articleId = getIntentLong(EXTRA_ARTICLE_ID, 0);
        if (articleId > 0) {
            showLoading(getString(R.string.tips_msg_loading));
            ArticleProxy.getArticleDetail(this, articleId, new ArticleCallback(this));
        } else {
            ToastUtil.showToastInfo("获取数据失败，请重试！", false);
            finish();
        }
    }

    private void initFromTrack() {
        trackPoints = (ArrayList<TrackPoint>) getIntent()
                .getSerializableExtra(EXTRA_TRACKPOINT_LIST);
        baseInfo.title = getIntentString(EXTRA_TRACK_NAME, "");
        trackId = getIntentLong(EXTRA_TRACK_ID, 0);
        baseInfo.cityId = getIntentInteger(EXTRA_END_DISTRICT_ID, 0);
        // The originating track becomes the first related track. Its points are then loaded in the
        // background alongside the related-track lookup.
        trackIds.add(trackId);
        baseInfo.trackIds = trackIds;
        baseInfo.type = 2;
        headerView.refreshViews();
        BoltsUtil.excuteInBackground(new TrackLoadTask(this), new TrackLoadCallback(this));
        loadRelatedTracks(trackIds);
    }

    private void loadRelatedTracks(ArrayList<Long> trackIds) {
        BoltsUtil.excuteInBackground(new RelatedTracksTask(this, trackIds),
                new RelatedTracksCallback(this));
    }

    /**
     * Runs network uploads synchronously, so it belongs on a background thread. It returns false
     * when an exception is thrown, or when a cover or content upload returns a non-positive id.
     */
    final boolean uploadAll() {
        boolean res = false;
        try {
            AtomicBoolean uploadRes = new AtomicBoolean(false);
            if (baseInfo.cover != null) {
                // A cover with a server id needs no upload. A local cover is uploaded and its
                // returned id stored back, so a retry skips it.
                if (baseInfo.cover.fileId > 0) {
                    uploadRes.set(true);
                } else if (new File(baseInfo.cover.pathOrUrl).exists()) {
                    long fileId = OkHttpUtil.uploadFileToEvrorelSync(ForumInfoEditActivity.this,
                            baseInfo.cover.pathOrUrl, baseInfo.cover.fileType, new CoverUploadListener(this));
                    if (fileId <= 0) {
                        uploadRes.set(false);
                        return false;
                    }
                    baseInfo.cover.fileId = fileId;
                    uploadRes.set(true);
                }
            } else {
                uploadRes.set(true);
            }
            if (uploadRes.get() && contents != null && contents.size() > 0) {
                for (TravelContent content : contents) {
                    // Items are uploaded only when they have a file, no server id yet (id < 1),
                    // and a known type (not -1). The null check also covers the header placeholder
                    // when it carries no file.
                    if (content.fileInfo != null && content.fileInfo.fileId < 1
                            && content.fileInfo.fileType != -1) {
                        if (new File(content.fileInfo.pathOrUrl).exists()) {
                            long fileId = 0L;
                            // Videos are compressed first and their pathOrUrl is overwritten with
                            // the compressed output, so later retries upload the compressed file.
                            if (content.fileInfo.fileType == 2) {
                                compressor = new CompressorUtils(App.app.getApplication(), TimeUtil.getCurrentUtcTime());
                                content.fileInfo.pathOrUrl =
                                        OutingPublisher.compressVideo(content.fileInfo.pathOrUrl, "", true, 0, compressor);
                                uploading.set(false);
                                //上传
                                fileId = FileUploader.uploadFileSync(ForumInfoEditActivity.this,
                                        new File(content.fileInfo.pathOrUrl), content.fileInfo.fileType, uploading, new ContentUploadListener(this));
                            } else {
                                fileId = OkHttpUtil.uploadFileToEvrorelSync(ForumInfoEditActivity.this, content.fileInfo.pathOrUrl,
                                        content.fileInfo.fileType, new ContentUploadListener(this));
                            }
                            // Each successful upload writes its id into the item. The loop stops
                            // at the first failure, leaving earlier items marked as uploaded.
                            if (fileId > 0) {
                                content.fileInfo.fileId = fileId;
                                uploadRes.set(true);
                            } else {
                                uploadRes.set(false);
                            }
                            if (!uploadRes.get()) {
                                break;
                            }
                        } else {
                            uploadRes.set(true);
                        }
                    } else {
                        uploadRes.set(true);
                    }
                }
            } else {
                uploadRes.set(true);
            }
            res = uploadRes.get();
        } catch (Exception e) {
            // The exception is swallowed, and res stays false.
            e.fillInStackTrace();
        }
        return res;
    }

    /**
     * Maps attachment kinds to upload file type codes: PICTURE 0, SOUND 1, VIDEO 2, anything else
     * -1, which uploadAll skips.
     */
    private byte toFileType(PointAttachType type) {
        return type.equals(PointAttachType.PICTURE) ? (byte) 0 : (type.equals(PointAttachType.VIDEO) ? (byte) 2 :
                (type.equals(PointAttachType.SOUND) ? (byte) 1 : (byte) -1));
    }

    private void setContents(List<TravelContent> contents) {
        wrapperAdapter.getItems().clear();
        // The empty TravelContent at index 0 is the placeholder that validateArticle discounts and
        // that event position math accounts for.
        contents.add(0, new TravelContent());
        if (contents != null) {
            this.contents = contents;
            wrapperAdapter.getItems().addAll(contents);
            showGenerateTravelsTip();
        }
        wrapperAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTravelArticleChanged event) {
        // Type 0 inserts items one after another starting at event.position, then scrolls to the
        // slot after the insertion point.
        if (event.type == 0) {
            List<TravelContent> pois = event.travelContents;
            int poiSize = pois.size();
            for (int i = 0; i < poiSize; ++i) {
                wrapperAdapter.getItems().add(event.position + i, pois.get(i));
            }
            wrapperAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(event.position + 1);
        } else if (event.type == 1) {
            // Type 1 deletes the item shown at this adapter position; its list index is position -
            // 1 because of the header.
            wrapperAdapter.getItems().remove(event.position - 1);
            wrapperAdapter.notifyDataSetChanged();
        } else if (event.type == 2) {
            // Type 2 moves an item up one slot. For items [A,B,C] and position 2: add(0,B) gives
            // [B,A,B,C], then remove(2) gives [B,A,C], wait, remove(2) drops the second B, leaving
            // [B,A,C]. The net effect places B before A.
            wrapperAdapter.getItems().add(event.position - 2, wrapperAdapter.getItems().get(event.position - 1));
            wrapperAdapter.getItems().remove(event.position);
            wrapperAdapter.notifyDataSetChanged();
        } else if (event.type == 3) {
            // Type 3 moves an item down one slot. For items [A,B,C] and position 2: add(3,B) gives
            // [A,B,C,B], then remove(1) gives [A,C,B].
            wrapperAdapter.getItems().add(event.position + 1, wrapperAdapter.getItems().get(event.position - 1));
            wrapperAdapter.getItems().remove(event.position - 1);
            wrapperAdapter.notifyDataSetChanged();
        } else if (event.type == 4) {
            // Type 4 updates the visible description when its view is on screen, and always stores
            // the raw text in the item.
            TextView descriptionTv = (TextView) recyclerView.findViewWithTag("description" + event.position);
            if (descriptionTv != null && !TextUtils.isEmpty(event.text)) {
                descriptionTv.setText(Html.fromHtml(event.text));
            }
            wrapperAdapter.getItems().get(event.position - 1).text = (event.text);
        } else if (event.type == 5) {
            // Type 5 shows the add icon and hides the type chooser for that row, when both views
            // are currently attached.
            ImageView iv = (ImageView) recyclerView.findViewWithTag("ivAddForumInfo" + event.position);
            LinearLayout layout = (LinearLayout) recyclerView.findViewWithTag("llAddForumType" + event.position);
            if (iv != null && layout != null) {
                iv.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
            }
        } else if (event.type == 6) {
            TravelContent poi = wrapperAdapter.getItems().get(event.position - 1);
            // An all-digit result is treated as a server file id and clears the local path. Any
            // other text is a local path and resets the id to 0, so uploadAll will upload it.
            if (RegexpUtil.isAllNumber(event.text)) {
                poi.fileInfo.pathOrUrl = "";
                poi.fileInfo.fileId = Long.parseLong(event.text);
            } else {
                poi.fileInfo.pathOrUrl = event.text;
                poi.fileInfo.fileId = 0L;
            }
            refreshItemImage(event.position, poi);
        } else if (event.type == 7) {
            TravelContent poi = wrapperAdapter.getItems().get(event.position - 1);
            poi.fileInfo = event.file;
            refreshItemImage(event.position, poi);
        }
        modified = true;
        // Re-points contents at the adapter's list, so validation and uploads see the edited
        // order.
        this.contents = wrapperAdapter.getItems();
    }

    private void refreshItemImage(int position, TravelContent poi) {
        // Views are found by tag plus adapter position, so rows that are off screen are not
        // refreshed here.
        ImageView iv = (ImageView) recyclerView.findViewWithTag("ivpic" + position);
        ImageView videoPlay = (ImageView) recyclerView.findViewWithTag("ivvadiopic" + position);
        if (iv != null) {
            if (poi.fileInfo.fileType == 0) {
                // Uploaded images load through their server URL; local ones load straight from the
                // path.
                ImageLoadUtil.loadImageIntoView(this, iv,
                        poi.fileInfo.fileId > 0 ? poi.fileInfo.fileLoadUrl((byte) 121) : poi.fileInfo.pathOrUrl,
                        R.drawable.icon_loading_trans_small, R.drawable.icon_loading_trans_small,
                        ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
            } else {
                // A video with a server first-frame picture loads that picture. Otherwise a local
                // video gets its preview built in the background by ImageRefreshTask.
                if (poi.fileInfo.firstPicId > 0) {
                    ImageLoadUtil.loadImageIntoView(this, iv,
                            poi.fileInfo.firstPicUrl((byte) 121), R.drawable.icon_loading_trans_small,
                            R.drawable.icon_loading_trans_small, ImageLoadUtil.ImageSize4ofScreen,
                            ImageLoadUtil.ImageSize4ofScreen);
                } else if (!TextUtils.isEmpty(poi.fileInfo.pathOrUrl)) {
                    BoltsUtil.excuteInBackground(new ImageRefreshTask(this, poi), new ImageRefreshCallback(this, iv, videoPlay));
                }

            }
        }
    }
}
