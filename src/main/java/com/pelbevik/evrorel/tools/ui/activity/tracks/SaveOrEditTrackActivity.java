/*
 * Lets the user set the name, description, travel type, labels and visibility of a recorded track,
 * either when first saving it or when editing an existing one and handing the result back to the
 * caller. The Track passed in the intent is copied into the form in initData. Reverse-geocoded
 * start and end points fill empty place names and, once both are known, propose a name built from
 * a date and the places. Saving compares the form with the track; in editor mode it may push the
 * changes to the server in the background, then rewrites the track row and its labels in the
 * database. finishWithResult then returns the track, saves it locally in a transaction, or clears
 * the unsaved-track marker.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import app.util.DateUtil;
import app.util.MainHandler;
import app.util.NetworkUtils;
import app.util.StringFormatUtil;
import app.toast.ToastManager;

import bolts.Continuation;
import bolts.Task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventEditHisPoint;
import com.pelbevik.evrorel.domain.events.EventExitAppChanged;
import com.pelbevik.evrorel.domain.events.EventHisPointNumChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.io.db.EvrorelToolsDBHelper;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackLabelDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.AddOrEditLabelActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportRecordDetailActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.LimitByLengthEditText;
import com.pelbevik.evrorel.tools.ui.widget.TrackTypeSelectSpinner;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaveOrEditTrackActivity extends TemplateActivity {
    /**
     * Intent key for the serialized Track; if it is missing, initData closes the activity at once.
     */
    public static final String EXTRA_TRACK = "extra_track";
    /**
     * When true, as set by launchForResult, the screen acts as an editor: the title, the
     * back-press prompt, the server sync and result delivery all depend on it.
     */
    public static final String EXTRA_RETURN_RESULT = "extra_return_result";
    /**
     * If set, the track's local detail map is opened with its id after finishing.
     */
    public static final String EXTRA_LAUNCH_MY_TRACKS = "extra_launch_my_tracks";

    /**
     * Result key under which the edited Track, or the one returned by the database layer, comes
     * back with RESULT_OK.
     */
    public static final String RESULT_TRACK = "result_track";

    /**
     * Read from EXTRA_REQUEST_CODE, and -1 when absent. When it equals SportRecordDetailActivity's
     * code, the type spinner is hidden, addresses come from the intent coordinates, and the track
     * is saved locally on finish.
     */
    private int requestCode;

    //根据时间和起终点地址计算出来的轨迹名称
    private String trackName;

    //轨迹名称
    private LimitByLengthEditText nameEdit;
    //轨迹起点名称
    private LimitByLengthEditText startNameEdit;
    //轨迹终点名称
    private LimitByLengthEditText endNameEdit;
    //出行方式
    private TrackTypeSelectSpinner trackTypeSpinner;
    //描述
    private LimitByLengthEditText descriptionEdit;
    //标签父布局
    private ViewGroup labelsContainer;
    //轨迹开关
    private ToggleButton privacyToggle;
    //轨迹
    private Track track;

    private ScrollView scrollView;
    /**
     * Set by the two reverse-geocode callbacks in queryAddresses; a name is built only after both
     * are non-null.
     */
    private QuaryLocationDetail.AddressInfo startAddress = null;
    private QuaryLocationDetail.AddressInfo endAddress = null;

    //是否返回结果，默认为false
    private boolean returnResult = false;

    private boolean launchMyTracks = false;

    /**
     * Paths of the picture attachments on the track's history points, refilled by loadPicturePaths
     * on start and on point events.
     */
    private Set<String> picturePaths = new HashSet<>();

    /**
     * Filled asynchronously by loadLinePoints; the first and last points give the coordinates to
     * geocode.
     */
    private List<LineLatlng> linePoints = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only an OK result for the label request is acted on. The comma-joined label string is
        // split into a set that replaces the shown labels, and an empty string clears them. A
        // result without EXTRA_LABEL leaves the labels as they were.
        switch (resultCode){
            case Activity.RESULT_OK:
                switch (requestCode){
                    case LABEL_REQUEST_CODE:
                        if(data != null && data.hasExtra("EXTRA_LABEL")){
                            String labels = data.getStringExtra("EXTRA_LABEL");
                            if (!TextUtils.isEmpty(labels)){
                                HashSet<String> set = StringFormatUtil.splitToSet(labels,",");
                                setLabels(set);
                            }else{
                                setLabels(new HashSet<String>(0));
                            }
                        }
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only editor mode with unsaved changes asks before leaving. Cancel drops the edits and
        // finishes; ok runs saveTrack, which finishes the activity itself once the save succeeds.
        if(returnResult) {
            if (isTrackModified()) {
                MessageDialog.showTextDialog(this, "轨迹编辑", "是否保存对轨迹的修改？",new ButtonDialog.ButtonListener() {
                    @Override
                    public void cancel() {
                        SaveOrEditTrackActivity.this.finish();
                    }

                    @Override
                    public void ok() {
                        SaveOrEditTrackActivity.this.saveTrack();
                    }
                });
                return;
            }
        }
        super.onBackPressed();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_track);
		setupViews();
        requestCode = this.getIntentInteger(EXTRA_REQUEST_CODE,-1);
        if(requestCode == SportRecordDetailActivity.getRequestCode()){
            trackTypeSpinner.setVisibility(View.GONE);
        }else{
            trackTypeSpinner.setVisibility(View.VISIBLE);
        }

        // Touching the scroll area moves focus onto the ScrollView itself and away from the edit
        // fields; returning false lets the touch still scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SaveOrEditTrackActivity.this.scrollView.setFocusable(true);
                SaveOrEditTrackActivity.this.scrollView.setFocusableInTouchMode(true);
                SaveOrEditTrackActivity.this.scrollView.requestFocus();
                return false;
            }
        });
	}

    /**
     * Reloads picture paths when a history point has been edited.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventEditHisPoint event){
        loadPicturePaths();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();

        // The form is filled here, after setupViews has created the views in onCreate, because
        // initData writes into those views.
        initData();
    }

    /**
     * Builds the column/value map passed to TrackDB.updateTrack. The type is left out when the
     * spinner has none, and district ids are left out unless positive. isPrivacy is the inverse of
     * the toggle. Labels are joined with commas, so {"a","b"} gives "a,b" in the set's iteration
     * order.
     */
    private HashMap<String, Object> buildTrackFields(){
        HashMap<String, Object> fields = new HashMap<>(7);
        fields.put("name", nameEdit.getContent().trim());
        TrackType trackType = this.trackTypeSpinner.getCurType();
        if (trackType != null) {
            fields.put("trackType", trackType);
        }
        fields.put("description", descriptionEdit.getContent());
        fields.put("startPointName", startNameEdit.getContent());
        if(track.startDistrictId > 0){
            fields.put("startDistrictId", track.startDistrictId);
        }
        fields.put("endPointName", endNameEdit.getContent());
        if(track.endDistrictId > 0){
            fields.put("endDistrictId", track.endDistrictId);
        }
        fields.put("isPrivacy", !this.privacyToggle.isChecked());
        fields.put("label", StringFormatUtil.mergeListToString(this.labels, ","));
        return fields;
    }

    /**
     * Compares every form field with the loaded track, trimming the name first. The toggle shows
     * "open", so isPrivacy equal to isChecked means the user flipped it: isPrivacy false with the
     * toggle checked counts as unchanged. Labels match only if both sets have the same size and
     * each form label is in the track's set. Returns false when no track is loaded.
     */
    private boolean isTrackModified(){
        if(track == null)return false;
        String startPointName = startNameEdit.getContent();
        String endPointName = endNameEdit.getContent();
        if (!track.name.equals(nameEdit.getContent().trim()) || track.trackType != trackTypeSpinner.getCurType() || !descriptionEdit.getContent().equals(track.description) || !startPointName.equals(track.startPointName) || !endPointName.equals(track.endPointName) || track.isPrivacy == privacyToggle.isChecked()){
            return true;
        }else{
            HashSet<String> labels = track.getLabels();
            if(labels.size() != this.labels.size()){
                return true;
            }else{
                for(String label : this.labels){
                    if(!labels.contains(label)){
                        return true;
                    }
                }
                return false;
            }
        }
    }

    private void initData(){
        track = (Track)getIntent().getSerializableExtra(EXTRA_TRACK);
        if(track == null) {
            finish();
            return;
        }
        returnResult = getIntentBoolean(EXTRA_RETURN_RESULT, false);
        launchMyTracks = getIntentBoolean(EXTRA_LAUNCH_MY_TRACKS, false);

        if(returnResult) {
            titleBar.setTitle(getString(R.string.track_editor));
        }else{
            titleBar.setTitle(getString(R.string.track_save));
        }

        loadPicturePaths();


        // In save mode, unless this is the track stored as unsaved, the first name is the track's
        // own name for drawn tracks and its formatted begin time for others. In editor mode, or
        // for the stored unsaved track, the existing name is kept.
        if (!returnResult && (returnResult || SpUtils.getUnsavedTrackId() != track.id)) {
            if (track.getTrackSource() == TrackSource.DrawTrack) {
                trackName = track.name;
            } else {
                trackName = DateUtil.formatDateTime(track.beginTime);
            }
        } else {
            trackName = track.name;
        }

        nameEdit.setContent(trackName);
        startNameEdit.setContent(track.startPointName);
        endNameEdit.setContent(track.endPointName);
        // An empty description shows a hint instead of text.
        if(TextUtils.isEmpty(track.description)) {
            descriptionEdit.setContent("");
            descriptionEdit.setTipContent(getString(R.string.tip_edit));
        }else{
            descriptionEdit.setContent(track.description);
        }
        // The toggle means visible, so it is checked when the track is not private.
        privacyToggle.setChecked(!track.isPrivacy);
        // A missing type defaults to OTHER, so both the spinner and the comparison in
        // isTrackModified have a value to work with.
        if (track.trackType == null) {
            track.trackType = TrackType.OTHER;
        }
        trackTypeSpinner.setType(track.trackType);
        setLabels(track.getLabels());
        // Sport records bring their endpoints in the intent; other tracks load their line points
        // and geocode the first and last of them.
        if(requestCode == SportRecordDetailActivity.getRequestCode()){
            LatLng startLatLng = getIntent().getParcelableExtra(EXTRA_START_LATLNG);
            LatLng endLatLng = getIntent().getParcelableExtra(EXTRA_END_LATLNG);
            if(startLatLng != null && endLatLng != null){
                queryAddresses(startLatLng,endLatLng);
            }
        }else{
            loadLinePoints();
        }
    }

    private void setupViews() {
        nameEdit = getViewById(R.id.etName);
        nameEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        nameEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        nameEdit.setTipContent("请添加辨识度高的内容，例：川藏线");
        // The name starts grey; the watcher below turns it black once the text differs from the
        // generated trackName.
        nameEdit.editText.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));

        descriptionEdit = findViewById(R.id.etDescription);
        startNameEdit = getViewById(R.id.etStartName);
        endNameEdit = getViewById(R.id.etEndName);
        scrollView = (ScrollView) findViewById(R.id.svView);
        trackTypeSpinner = getViewById(R.id.spTrackType);
        labelsContainer = (ViewGroup) findViewById(R.id.allLabels);
        privacyToggle = (ToggleButton) findViewById(R.id.tbOpen);

        nameEdit.setEditOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each edit field reports a monitoring event on click, with a key naming that
                // field.
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.EditOrSaveTrack.EditTrackName", "Me.EditOrSaveTrack"));
            }
        });
        startNameEdit.setEditOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.EditOrSaveTrack.EditStartpointName", "Me.EditOrSaveTrack"));
            }
        });
        endNameEdit.setEditOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.EditOrSaveTrack.EditEndpointName", "Me.EditOrSaveTrack"));
            }
        });

        findViewById(R.id.lyLabels).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.EditOrSaveTrack.EditTag", "Me.EditOrSaveTrack"));
                // Opens the label editor with the current label set and track type; the chosen
                // labels come back in onActivityResult under LABEL_REQUEST_CODE.
                AddOrEditLabelActivity.launchForResult(SaveOrEditTrackActivity.this,labels,track.getTrackType(),LABEL_REQUEST_CODE);
            }
        });
        nameEdit.setTextWatcherListener(new LimitByLengthEditText.OnContentChangedListener() {
            @Override
            public void onContentChanged(String newContent) {
                // The listener removes itself after the first differing change, so the colour
                // switches only once.
                if (!newContent.equals(trackName)) {
                    nameEdit.editText.setTextColor(getResources().getColor(R.color.text_color_black));
                    nameEdit.setTextWatcherListener(null);
                }
            }
        });
		// The save title is the default; initData switches it to the editor title when
		// returnResult is set.
		titleBar.setTitle(getString(R.string.track_save));
		titleBar.addBackButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});
		titleBar.addRightText(getString(R.string.save), new View.OnClickListener() {

			public void onClick(View v) {
                saveTrack();
			}
		});
		// Posted so that the scroll to the top runs after layout.
		scrollView.post(new Runnable() {

			public void run() {
				scrollView.fullScroll(View.FOCUS_UP);
			}
		});
	}

	/**
	 * Queries the history points asynchronously and keeps the non-empty attachment paths of
	 * picture points. The set is cleared first, so a reload replaces the old paths rather than
	 * adding to them; a null list leaves the set empty.
	 */
	private void loadPicturePaths(){
        TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(track.id, new TNotifyListener<List<TrackPoint>>(true){
            @Override
            public void onSucceed(List<TrackPoint> trackPoints) {
                super.onSucceed(trackPoints);
                picturePaths.clear();
                if(trackPoints != null){
                    for(TrackPoint trackPoint : trackPoints){
                        if(trackPoint.attachType == PointAttachType.PICTURE){
                            if(!TextUtils.isEmpty(trackPoint.attachPath)){
                                picturePaths.add(trackPoint.attachPath);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * In editor mode, copies the form into the track and returns it with RESULT_OK. For a sport
     * record, copies the form and saves the track in a local transaction, which sets the result
     * itself. Any other save resets the stored unsaved-track id to 0. In every case the activity
     * finishes, EventExitAppChanged is posted, and the detail map opens when launchMyTracks is
     * set.
     */
    private void finishWithResult(){
        if(returnResult){
            Intent intent = new Intent();
            applyEditsToTrack();
            intent.putExtra(RESULT_TRACK, track);
            setResult(Activity.RESULT_OK, intent);
        }else{
            if(requestCode == SportRecordDetailActivity.getRequestCode()){
                applyEditsToTrack();
                saveTrackLocally();
            }else {
                SpUtils.setUnsavedTrackId(0L);
            }
        }
        finish();
        EventUtil.post(new EventExitAppChanged());
        if(track != null && launchMyTracks){
            TrackLocalDetailMapActivity.start((Context) mActivity,track.id);
        }
    }

    private void loadLinePoints(){
        TrackPointDB.getInstace().getTrackPointsByLocalIdAsync(track.id,track.getLinePointsFilePath(), new TNotifyListener<List<LineLatlng>>(true) {
            @Override
            public void onSucceed(List<LineLatlng> result) {
                super.onSucceed(result);
                linePoints = result;
                // Addresses are looked up only for a stored track (id > 0) with more than two
                // points; a list of exactly 2 points, for example, skips geocoding.
                if(track.id > 0 && linePoints != null && linePoints.size() > 2){
                    queryAddresses(linePoints.get(0).gpsLatlng,linePoints.get(linePoints.size() - 1).gpsLatlng);
                }
            }
        });
    }

    /**
     * Rejects an empty trimmed name with a toast. When nothing changed, no write happens: save
     * mode still goes through finishWithResult, and editor mode returns the unchanged track.
     */
    private void saveTrack(){
        if(track == null)return;
        final String name = nameEdit.getContent().trim();
        if(TextUtils.isEmpty(name)){
            ToastManager.showText(getString(R.string.track_input_text), false);
            return;
        }
        if(!isTrackModified()){
            if(!returnResult){
                finishWithResult();
            }else {
                Intent intent = new Intent();
                intent.putExtra(RESULT_TRACK, this.track);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            return;
        }
        showLoading("保存中");
        // Database and network work runs in the background. The continuation finishes the activity
        // only when the callable produced a result.
        BoltsUtil.excuteInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                boolean needUpload = false;
                //修改名称和描述后，同步服务器
                if(returnResult && track.serverTrackid > 0 && track.uploaderId == AuthManager.getInstance().getUserId() && NetworkUtils.isUseable()){
                    HashMap<String, Object> paramsMap = new HashMap<String, Object>(5);
                    paramsMap.put("name", name);
                    paramsMap.put("description", descriptionEdit.getContent());
                    paramsMap.put("trackTypeId", trackTypeSpinner.getCurType().localToNetValue());
                    paramsMap.put("startName", "" + startNameEdit.getContent());
                    paramsMap.put("endName", "" + endNameEdit.getContent());
                    // Sent as the inverse of the toggle, as a string: checked (visible) sends "0",
                    // unchecked sends "1".
                    paramsMap.put("privacy", (privacyToggle.isChecked() ? 0 : 1) + "");
                    String l = StringFormatUtil.mergeListToString(labels, ",");
                    // Tags are sent only when at least one label exists.
                    if (!TextUtils.isEmpty(l)) {
                        paramsMap.put("tags", l);
                    }
                    String fields = JsonUtil.getJsonString(paramsMap);
                    if (!TextUtils.isEmpty(fields)) {
                        // needUpload takes the result of the server call and is passed on to the
                        // track and label writes below.
                        needUpload = UserAPI.modifyTrackFields(content, track.serverTrackid, fields);
                    }

                    // After the remote change, the KML and 2tk files at the paths for this server
                    // id are deleted if present.
                    File file = new File(FilePaths.getTrackKmlPath(track.serverTrackid));
                    if (file.exists()) {
                        file.delete();
                    }
                    File file1 = new File(FilePaths.getTrack2tkPath(track.serverTrackid));
                    if (file1.exists()) {
                        file1.delete();
                    }
                }
                try {
                    // The track row is updated from buildTrackFields, which reads the current
                    // values of the form views.
                    TrackDB.getInstace().updateTrack(track,buildTrackFields(),true,true,needUpload);
                    // Labels are rewritten from scratch: all rows for the track are deleted, then
                    // one row is saved per current label. A SQLException is printed and rethrown,
                    // so the continuation dismisses loading and keeps the screen open.
                    TrackLabelDB.getInstace().deleteAllTrackLabel(track.id);
                    for (String labelName : labels) {
                        TrackLabelDB.getInstace().saveATrackLabel(0l, labelName, track, needUpload);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
                return needUpload;
            }
        }, new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) throws Exception {
                dismissLoading();
                // Bolts gives a null result for a faulted task, which is reported here as a failed
                // save.
                if (task.getResult() == null) {
                    ToastManager.showText("保存失败", false);
                    return null;
                }
                finishWithResult();
                return null;
            }
        });
    }

    /**
     * Guards updateTrackNameFromAddresses, which is reached from both geocode callbacks.
     */
    Object lock = new Object();
    /**
     * Builds a name from a date and the places, only in save mode and only once both addresses are
     * known. Drawn tracks use the current time and a source prefix; others use the begin time. A
     * city containing 市 is passed through getBeforeTheLastCharacter. With the same city C and
     * areas X and Y this gives date+C+X+"到"+Y; with the same area, date+C+X; with different cities
     * C and D, date+C+"到"+D.
     */
    private void updateTrackNameFromAddresses(){
        synchronized (lock) {
            if (returnResult) return;
            if(startAddress == null || endAddress == null) return;
            String date;
            if(track.getTrackSource() == TrackSource.DrawTrack){
                date = DateUtil.formatDateTime(System.currentTimeMillis());
            }else{
                date = DateUtil.formatDateTime(track.beginTime);
            }
            String startCity = startAddress.city;
            if(startCity.contains("市")){
                startCity = StringUtils.getBeforeTheLastCharacter(startCity);
            }
            String startArea = startAddress.area;
            String endCity = endAddress.city;
            if(endCity.contains("市")){
                endCity = StringUtils.getBeforeTheLastCharacter(endCity);
            }
            String endArea = endAddress.area;
            String cityAndArea;
            if(startCity.equals(endCity)){
                if(startArea.equals(endArea)){
                    cityAndArea = startCity + startArea;
                }else{
                    cityAndArea = startCity + startArea + "到" + endArea;
                }
            }else{
                cityAndArea = startCity + "到" + endCity;
            }
            if(track.getTrackSource() == TrackSource.DrawTrack){
                trackName = "(" + getString(R.string.track_source_5) + ")" + date + cityAndArea;
            }else {
                trackName = date + cityAndArea;
            }
            nameEdit.setContent(trackName);
        }
    }

    /**
     * Copies the form into the in-memory track, mirroring buildTrackFields; when the spinner has
     * no type, the current type is kept.
     */
    private void applyEditsToTrack() {
        track.name = nameEdit.getContent().trim();
        if (trackTypeSpinner.getCurType() != null) {
            track.trackType = trackTypeSpinner.getCurType();
        }
        track.description = descriptionEdit.getContent();
        track.startPointName = startNameEdit.getContent();
        track.endPointName = endNameEdit.getContent();
        track.isPrivacy = !privacyToggle.isChecked();
        track.label = StringFormatUtil.mergeListToString(labels, ",");
    }

	/**
	 * Creates or updates the track as a Local source inside a transaction on the writable
	 * database, and returns the Track given back by the database layer. If createOrUpdateTrack
	 * throws, setTransactionSuccessful is never reached, so endTransaction in the finally block
	 * rolls the write back.
	 */
	public void saveTrackLocally() {
        SQLiteDatabase db = EvrorelToolsDBHelper.getInstace().getWritableDatabase();
        db.beginTransaction();
        try {
            Track dbTrack = TrackDB.getInstace().createOrUpdateTrack(track, TrackSource.Local);
            db.setTransactionSuccessful();
            Intent intent = new Intent();
            applyEditsToTrack();
            intent.putExtra(RESULT_TRACK, dbTrack);
            setResult(Activity.RESULT_OK, intent);
        } finally {
            db.endTransaction();
        }

    }

    public static final int LABEL_REQUEST_CODE = 111;
    /**
     * The labels currently shown. Entries are added only through addLabelView, so the set matches
     * the views in labelsContainer.
     */
    private HashSet<String> labels = new HashSet<>();
    /**
     * Reloads picture paths when the number of history points changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHisPointNumChanged evt){
        loadPicturePaths();
    }

    /**
     * Starts in save mode, in which no result is returned.
     */
    public static void launch(Context context, Track track,boolean launchMyTracks) {
        Intent intent = new Intent(context, SaveOrEditTrackActivity.class);
        intent.putExtra(EXTRA_TRACK, track);
        intent.putExtra(EXTRA_RETURN_RESULT, false);
        intent.putExtra(EXTRA_LAUNCH_MY_TRACKS,launchMyTracks);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Starts in editor mode; the edited track comes back under RESULT_TRACK.
     */
    public static void launchForResult(Activity activity, Track track,int requestCode) {
        Intent intent = new Intent(activity, SaveOrEditTrackActivity.class);
        intent.putExtra(EXTRA_TRACK, track);
        intent.putExtra(EXTRA_RETURN_RESULT, true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static final String EXTRA_REQUEST_CODE = "EXTRA_REQUEST_CODE";
    public static final String EXTRA_SPORT_TYPE = "EXTRA_SPORT_TYPE";
    public static final String EXTRA_START_LATLNG = "EXTRA_START_LATLNG";
    public static final String EXTRA_END_LATLNG = "EXTRA_END_LATLNG";
    /**
     * Used for sport records. It also puts the request code in the intent, so the activity can
     * recognise a sport record, along with the two endpoints to geocode. EXTRA_RETURN_RESULT is
     * not set, so the screen runs in save mode.
     */
    public static void launchWithLocations(Activity activity, Track track, LatLng startLatLng,LatLng endLatLng,int requestCode) {
        Intent intent = new Intent(activity, SaveOrEditTrackActivity.class);
        intent.putExtra(EXTRA_TRACK, track);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(EXTRA_START_LATLNG, startLatLng);
        intent.putExtra(EXTRA_END_LATLNG, endLatLng);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Posted to the main thread; there it clears the views and the set, then re-adds each given
     * label. A null set leaves no labels.
     */
    public void setLabels(final HashSet<String> labels1) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                labelsContainer.removeAllViews();
                labels.clear();
                if (labels1 != null) {
                    for (String label : labels1) {
                        addLabelView(label);
                    }
                }
            }
        });

    }

    private void addLabelView(String label) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.view_track_label, null);
        TextView labelView = (TextView) v.findViewById(R.id.tvLabel);
        labelView.setText(label);

        ImageView delView = (ImageView) v.findViewById(R.id.ivLabelDel);
        // The delete icon is hidden, so labels can change only through the label editor.
        delView.setVisibility(View.GONE);

        labelsContainer.addView(v);
        labels.add(label);
    }

    /**
     * Does nothing without a usable network. The two requests are independent and either may
     * finish first; each stores its address and tries to build the name, which succeeds only after
     * both have arrived.
     */
    private void queryAddresses(LatLng startLatLng,LatLng endLatLng){
        if(!NetworkUtils.isUseable())return;
        ReverseGeocodeManager.requestAddress(startLatLng, new GeocodeCallback() {
            @Override
            public void onSuccess(QuaryLocationDetail.AddressInfo address) {
                // Fills the start name and district only when the track lacks one of them. The
                // landmark, if any, becomes the name, and the district id comes from the region
                // lookup, or 0 when no region is found.
                if(TextUtils.isEmpty(track.startPointName) || track.startDistrictId == 0){
                    if(!TextUtil.isEmpty(address.landmarks)){
                        startNameEdit.setContent(address.landmarks);
                    }
                    if(!TextUtils.isEmpty(address.getAddressDetail())){
                        Region region = RegionManager.getInstance().queryRegion(address.province,address.city,address.area);
                        track.startDistrictId = region != null ? (int) region.getId() : 0;
                    }
                }
                startAddress = address;
                updateTrackNameFromAddresses();
            }

            // Errors are ignored, so the name and place fields keep their current values.
            @Override
            public void onError() {
            }
        });

        ReverseGeocodeManager.requestAddress(endLatLng, new GeocodeCallback() {
            @Override
            public void onSuccess(QuaryLocationDetail.AddressInfo address) {
                // Same rule as for the start point: the end name and district are filled only when
                // one of them is missing.
                if(TextUtils.isEmpty(track.endPointName) || track.endDistrictId == 0){
                    if(!TextUtil.isEmpty(address.landmarks)) {
                        endNameEdit.setContent(address.landmarks);
                    }
                    if(!TextUtils.isEmpty(address.getAddressDetail())){
                        Region region = RegionManager.getInstance().queryRegion(address.province,address.city,address.area);
                        track.endDistrictId = region != null ? (int) region.getId() : 0;
                    }
                }
                endAddress = address;
                updateTrackNameFromAddresses();
            }

            @Override
            public void onError() {
            }
        });
    }

}
