/*
 * Screen for creating or editing one location alarm. It reads an Alarm, or builds a new one with a
 * 200 m distance and the default alarm ringtone, plus an optional InterestPoint from the launching
 * Intent, shows their fields, and lets the user change location, name, distance, auto-delete and
 * ringtone before saving or deleting through AlarmMonitor. Every edit is written straight into the
 * alarm field, so that one object is the state read by the views, dialogs, async callbacks and the
 * save step. loadAlarm must run before initViews and initTitleBar, because both dereference alarm
 * and branch on its id, where 0 marks an alarm not yet stored.
 */
package com.pelbevik.evrorel.tools.ui.activity.alarm;

import app.util.GeoUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.AlarmMonitor;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.models.Alarm;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSelectMapActivity;
import com.pelbevik.evrorel.tools.ui.dialog.InputNameDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.DistanceRemindDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LatlonUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.RingUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

/**
 * 描述：新增或修改一个点提醒
 */
public class AlarmAddOrEditActivity extends TemplateActivity implements View.OnClickListener {

    /**
     * 新增或修改一个提醒时，待更新的提醒对象的序列化ID常量值
     */
    public static final String EXTRA_ALARM = "extra_alarm";
    /**
     * 新增或修改一个提醒时，需要**同时保存**到提醒的信息点对象的序列化ID常量值
     */
    public static final String EXTRE_INTEREST_POINT = "EXTRE_INTEREST_POINT";
    //存储选中兴趣点的数量
    public static final String EXTRE_SELECT_INTEREST_POINT_NUM = "EXTRE_SELECT_INTEREST_POINT_NUM";
    //设置提醒距离完成之后返回参数intent名称
    public static final String EXTRA_DISTANCE = "distance";
    //设置自动删除完成之后返回参数intent名称
    public static final String EXTRA_IS_AUTO_DELETE = "isAutoDelete";

    /**
     * 编辑或者新增待操作的提醒对象
     */
    private Alarm alarm;

    /**
     * Point passed in by startWithInterestPoint; when present, its name, coordinates and address
     * take precedence over those already in alarm.
     */
    private InterestPoint interestPoint;
    private TextView tvDistance, tvAddrLatLon, tvRingtone, tvAlarmName, tvAddr, tvOnce1, tvOnce2;
    private CheckBox cbOnce;
    /**
     * These literal colours are only placeholders; onCreate replaces both with resource colours
     * before any view is tinted.
     */
    private int colorTextNormal = 0xff585a55;
    private int colorTextInvalid = 0xffa5a5a5;
    //存储选中兴趣点的数量
    private int selectInterestPointNum = -1;
    //请求码：定位选择
    private static final int REQUEST_CODE_SELECT_LOCATION = 22;
    //请求码：指定铃声
    private static final int REQUEST_CODE_RINGTONE = 33;

    /**
     * Opens the editor for an existing alarm, or for a blank one if alarm is null, because
     * loadAlarm then builds a default alarm.
     */
    public static void startWithAlarm(Context context, Alarm alarm) {
        Intent it = new Intent(context, AlarmAddOrEditActivity.class);
        it.putExtra(EXTRA_ALARM, alarm);
        IntentUtil.startActivity(context, it);
    }

    /**
     * No alarm extra is set here, so loadAlarm creates a new 200 m alarm and showLocation copies
     * this point's coordinates and address into it.
     */
    public static void startWithInterestPoint(Activity context, InterestPoint interestPoint) {
        Intent it = new Intent();
        it.setClass(context, AlarmAddOrEditActivity.class);
        it.putExtra(EXTRE_INTEREST_POINT, interestPoint);
        IntentUtil.startActivity(context, it);
    }

    /**
     * The count decides how saveAlarm ends: 0 or 1 stores the alarm and returns RESULT_OK with an
     * empty Intent, while more than 1 stores nothing and returns only EXTRA_DISTANCE and
     * EXTRA_IS_AUTO_DELETE.
     */
    public static void startForResult(Activity context, Alarm alarm, int selectInterestPointNum, int requestCode) {
        Intent distanceIntent = new Intent(context, AlarmAddOrEditActivity.class);
        distanceIntent.putExtra(EXTRA_ALARM, alarm);
        distanceIntent.putExtra(EXTRE_SELECT_INTEREST_POINT_NUM, selectInterestPointNum);
        context.startActivityForResult(distanceIntent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initViews and initTitleBar, which read alarm and selectInterestPointNum and
        // would fail on a null alarm.
        loadAlarm();
        setContentView(R.layout.activity_alarm_add_edit);
        colorTextNormal = getResources().getColor(R.color.text_color_gray_nor);
        colorTextInvalid = getResources().getColor(R.color.text_color_gray_invalid);
        initViews();
        initTitleBar();
    }

    private void initViews() {
        // Read here rather than in loadAlarm, so showLocation can see it when it runs later in
        // this method.
        interestPoint = (InterestPoint) getIntent().getSerializableExtra(EXTRE_INTEREST_POINT);
        tvDistance = (TextView) getViewById(R.id.tvAlarmD);
        tvRingtone = (TextView) getViewById(R.id.tvRington);
        tvAddrLatLon = (TextView) getViewById(R.id.tvAddrLatLon);
        tvAlarmName = (TextView) getViewById(R.id.tvAlarmName);
        tvAddr = (TextView) getViewById(R.id.tvAddr);
        tvOnce1 = (TextView) getViewById(R.id.tvOnce1);
        tvOnce2 = (TextView) getViewById(R.id.tvOnce2);
        cbOnce = (CheckBox) getViewById(R.id.cbOnce);

        hideBottomBar();

        // The listener is attached before setChecked below, so the initial state and any later
        // toggle both go through the same path that writes isAutoDelete and recolours the label.
        cbOnce.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                alarm.isAutoDelete = isChecked;
                refreshOnceColor();
            }
        });
        cbOnce.setChecked(alarm.isAutoDelete);
        if (interestPoint != null) {
            tvAlarmName.setText(interestPoint.name);
        } else if (!TextUtils.isEmpty(alarm.name)) {
            tvAlarmName.setText(alarm.name);
        }
        showLocation();
        // Distance is shown as the bare number followed by the localized meter unit, for example
        // 200 plus the unit for a new alarm.
        tvDistance.setText(alarm.distance + getString(R.string.meter));
        refreshOnceColor();
        showRingtoneName();
        // An id of 0 means the alarm has not been stored, so there is nothing to delete yet.
        getViewById(R.id.btn_del_alarm).setVisibility(alarm.id == 0 ? View.GONE : View.VISIBLE);
        // In multi-point mode each point keeps its own name and location, so only the shared
        // settings stay editable.
        if (selectInterestPointNum > 1) {
            findViewById(R.id.rlAlarmName).setVisibility(View.GONE);
            findViewById(R.id.rlSetUpLatLon).setVisibility(View.GONE);
        }
    }

    /**
     * 显示位置信息，包括经纬度、地址
     */
    private void showLocation() {
        // Hidden first and shown only once an address is known, either from stored data or from
        // the reverse-geocode callback.
        tvAddr.setVisibility(View.GONE);
        if (interestPoint != null) {
            tvAddrLatLon.setText(LatlonUtil.transToEWNS(interestPoint.latitude, interestPoint.longitude, true, "\n"));
            // The interest point's coordinates overwrite any already in alarm, so saving uses the
            // point's location.
            alarm.longitude = interestPoint.longitude;
            alarm.latitude = interestPoint.latitude;
            if (TextUtils.isEmpty(interestPoint.address)) {
                queryAddress();
            } else {
                tvAddr.setVisibility(View.VISIBLE);
                tvAddr.setText(interestPoint.address);
                alarm.address = interestPoint.address;
            }
        } else if (GeoUtils.isValidCoordinate(alarm.latitude, alarm.longitude)) {
            tvAddrLatLon.setText(LatlonUtil.transToEWNS(alarm.latitude, alarm.longitude, true, "\n"));
            if (TextUtils.isEmpty(alarm.address)) {
                queryAddress();
            } else {
                tvAddr.setVisibility(View.VISIBLE);
                tvAddr.setText(alarm.address);
            }
        } else {
            tvAddrLatLon.setText(getString(R.string.not_set));
        }
    }

    /**
     * 根据是否只提醒一次刷新文字颜色
     */
    private void refreshOnceColor() {
        // Only tvOnce1 is tinted: normal colour when the alarm deletes itself after one trigger,
        // grey otherwise.
        if (alarm.isAutoDelete) {
            tvOnce1.setTextColor(colorTextNormal);
        } else {
            tvOnce1.setTextColor(colorTextInvalid);
        }
    }

    protected void initTitleBar() {
        // Title and right-hand button text both switch on whether the alarm is new (id 0) or
        // already stored.
        titleBar.setTitle(getString(alarm.id == 0 ? R.string.location_alarm_clock_add : R.string.location_alarm_clock_alter));
        titleBar.addBackButton((Activity) this);
        titleBar.addRightText(alarm.id == 0 ? getString(R.string.confirm) : getString(R.string.save), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveAlarm();
            }
        });
    }

    /**
     * 根据坐标反向解析获取地址信息
     */
    private void queryAddress() {
        // Asynchronous lookup of the alarm's current coordinates, so callers must set
        // alarm.latitude and alarm.longitude before calling it.
        ReverseGeocodeManager.INSTANCE.requestAddress(new LatLng(alarm.latitude, alarm.longitude, false),
                new GeocodeCallback() {
                    @Override
                    public void onSuccess(QuaryLocationDetail.AddressInfo info) {
                        // An empty result leaves the address row as it was; a non-empty one is
                        // also stored in alarm.address, so a save after this point carries it.
                        if (!TextUtils.isEmpty(info.getAddressDetail())) {
                            tvAddr.setVisibility(View.VISIBLE);
                            tvAddr.setText(info.getAddressDetail());
                            alarm.address = info.getAddressDetail();
                        }
                    }

                    // Failures are ignored, leaving the address row hidden and alarm.address
                    // unchanged.
                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * 加载提醒，针对创建和修改提醒两种场景，载入内存
     */
    private void loadAlarm() {
        alarm = (Alarm) getIntent().getSerializableExtra(EXTRA_ALARM);
        // Defaults to -1 when the screen was not opened through startForResult, which saveAlarm
        // treats as normal standalone mode.
        selectInterestPointNum = getIntent().getIntExtra(EXTRE_SELECT_INTEREST_POINT_NUM, -1);
        // A missing extra means a new alarm; an alarm passed in without a ringtone only gets the
        // default ringtone filled in.
        if (alarm == null) {
            alarm = new Alarm();
            //提供一个初始的提醒距离
            alarm.distance = 200;
            // Any exception while resolving the default ringtone leaves ring empty, and
            // showRingtoneName then shows nothing for it.
            try {
                alarm.ring = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
            } catch (Exception e) {
            }
        } else if (TextUtils.isEmpty(alarm.ring)) {
            try {
                alarm.ring = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 保存提醒，或在多选兴趣点时返回距离和自动删除设置
     */
    private void saveAlarm() {
        // A count of -1, 0 or 1 takes the single-alarm path that validates and stores the alarm.
        if (selectInterestPointNum <= 1) {
            // Location is checked before the name, so with both missing the user sees only the
            // location prompt.
            if (!GeoUtils.isValidCoordinate(alarm.latitude, alarm.longitude)) {
                showToastInfo(getString(R.string.location_alarm_clock_set), true);
                return;
            }
            if (TextUtils.isEmpty(tvAlarmName.getText())) {
                showToastInfo(getString(R.string.location_alarm_clock_name), true);
                return;
            }
            // The name is taken from the label rather than alarm.name because an interest point
            // name may have been shown without being copied into alarm.
            alarm.name = tvAlarmName.getText().toString();
            // Loading is shown in onPreExecute and dismissed in onPostExecute; the screen closes
            // only in onSucceed.
            AlarmMonitor.getInstance().addAlarm(alarm, new TNotifyListener<Alarm>(true) {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    showLoading(getString(R.string.location_alarm_clock_save));
                }

                @Override
                public void onPostExecute() {
                    super.onPostExecute();
                    dismissLoading();
                }

                @Override
                public void onSucceed(Alarm result) {
                    super.onSucceed(result);
                    // -1 means standalone use, so the alarm list is brought to front; any other
                    // count returns RESULT_OK to the caller instead.
                    if (selectInterestPointNum == -1) {
                        AlarmListActivity.startClearTop(mActivity);
                        // The added-confirmation toast appears only when alarm.id is still 0 at
                        // this point, i.e. the object was new when edited.
                        if (alarm.id == 0) {
                            ToastManager.showText(getString(R.string.location_alarm_clock_add_text), false);
                        }
                    } else {
                        Intent intent1 = new Intent();
                        setResult(Activity.RESULT_OK, intent1);
                    }
                    finish();
                }
            });
        } else {

            // Multi-point mode returns only the two shared settings; the caller is left to apply
            // them to each selected point.
            Intent intent1 = new Intent();
            intent1.putExtra(EXTRA_DISTANCE, alarm.distance);
            intent1.putExtra(EXTRA_IS_AUTO_DELETE, alarm.isAutoDelete);
            setResult(Activity.RESULT_OK, intent1);
            finish();
        }
    }

    public void deleteAlarm() {
        // The id comes from the loaded alarm; this is reachable only from the delete button, which
        // is shown only for id not equal to 0.
        AlarmMonitor.getInstance().removeAlarm(alarm.id, new TNotifyListener<Void>(true) {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(getString(R.string.location_alarm_clock_delete));
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                dismissLoading();
            }

            @Override
            public void onSucceed(Void result) {
                super.onSucceed(result);
                finish();
            }

            // The screen closes on error as well as on success, so a failed delete never leaves
            // the editor open.
            @Override
            public void onError(String message) {
                super.onError(message);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before it is dispatched by view id.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.rlSetUpLatLon:
                // Opens the map picker centred on the alarm's current coordinates; the result
                // comes back in onActivityResult under REQUEST_CODE_SELECT_LOCATION.
                LocationSelectMapActivity.startForResultAnalytical(this, alarm.latitude, alarm.longitude,
                        R.mipmap.point_alarm, getString(R.string.location_select),
                        getString(R.string.location_set_text), getString(R.string.location_present_select),
                        true, false, REQUEST_CODE_SELECT_LOCATION);
                break;
            case R.id.rlAlarmName:
                // The dialog starts from the text shown, and confirming writes the new name to
                // both alarm and the label.
                new InputNameDialog(mActivity, tvAlarmName.getText().toString(),
                        new InputNameDialog.OnNameConfirmListener() {
                            @Override
                            public void onConfirm(String newName) {
                                alarm.name = newName;
                                tvAlarmName.setText(alarm.name);
                            }
                        }).show();
                break;
            case R.id.line3:
                // The dialog starts from the current distance; a pick of 500, for example, stores
                // 500 in alarm and shows 500 followed by the meter unit.
                new DistanceRemindDialog(mActivity, alarm.distance, new DistanceRemindDialog.OnDistanceSetListener() {
                    @Override
                    public void onDistanceSelected(int alarmDistance) {
                        alarm.distance = alarmDistance;
                        tvDistance.setText(alarm.distance + getString(R.string.meter));
                    }
                }).show();
                break;
            case R.id.line4:
                // Tapping the row flips the checkbox, whose listener then updates
                // alarm.isAutoDelete and the label colour.
                if (cbOnce.isChecked()) {
                    cbOnce.setChecked(false);
                } else {
                    cbOnce.setChecked(true);
                }
                break;
            case R.id.line5:
                //选择铃声
                RingUtil.startRingSetActivityForResult(this, REQUEST_CODE_RINGTONE);
                break;
            case R.id.btn_del_alarm:
                // Deletion runs only after the user confirms; cancel does nothing.
                MessageDialog messageDialog = new MessageDialog(mActivity, getString(R.string.prompt), getString(R
                        .string.location_alarm_clock_delete_text), new ButtonDialog.ButtonListener() {
                    @Override
                    public void ok() {
                        deleteAlarm();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                messageDialog.show();
                break;

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //点击选点定位
            case REQUEST_CODE_SELECT_LOCATION:
                // The picker may return an InterestPoint or a plain LatLng; a null result, such as
                // a cancelled pick, leaves everything unchanged.
                Object objResult = LocationSelectMapActivity.parseResult(resultCode, data);
                if (objResult != null) {
                    if (objResult instanceof InterestPoint) {
                        InterestPoint interestPoint = (InterestPoint) objResult;
                        //只有当名称为空时才自动填入地点名称
                        if (TextUtils.isEmpty(tvAlarmName.getText())) {
                            tvAlarmName.setText(interestPoint.name);
                        }
                        tvAddrLatLon.setText(LatlonUtil.transToEWNS(interestPoint.latitude, interestPoint.longitude,
                                true, "\n"));
                        alarm.longitude = interestPoint.longitude;
                        alarm.latitude = interestPoint.latitude;
                        // As in showLocation, a stored address is used directly and only a missing
                        // one triggers reverse geocoding.
                        if (TextUtils.isEmpty(interestPoint.address)) {
                            queryAddress();
                        } else {
                            tvAddr.setVisibility(View.VISIBLE);
                            tvAddr.setText(interestPoint.address);
                            alarm.address = interestPoint.address;
                        }
                    } else if (objResult instanceof LatLng) {
                        LatLng resultPoint = (LatLng) objResult;
                        // An invalid coordinate returns before alarm is touched, so the previous
                        // location stays in place.
                        if (!GeoUtils.isValidLatLng(resultPoint)) {
                            return;
                        }
                        alarm.latitude = resultPoint.latitude;
                        alarm.longitude = resultPoint.longitude;
                        // A plain coordinate carries no address, so a reverse lookup always
                        // follows once it is shown.
                        if (GeoUtils.isValidCoordinate(alarm.latitude, alarm.longitude)) {
                            tvAddrLatLon.setText(LatlonUtil.transToEWNS(alarm.latitude, alarm.longitude, true, "\n"));
                            queryAddress();
                        }
                    }
                }
                break;
            case REQUEST_CODE_RINGTONE:
                // With no returned data the current ringtone is kept.
                if (data != null) {
                    Uri uri = (Uri) data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    // A null picked URI falls back to the default alarm ringtone, so alarm.ring is
                    // never left empty from this path.
                    if (uri == null) {
                        uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                    }
                    alarm.ring = uri.toString();
                    showRingtoneName();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 显示铃声名称
     */
    private void showRingtoneName() {
        if (!TextUtils.isEmpty(alarm.ring)) {
            // Resolves the stored URI string to a Ringtone just to read its title; when none is
            // found the label keeps its earlier text.
            Ringtone ring = RingtoneManager.getRingtone(this, Uri.parse(alarm.ring));
            if (ring != null) {
                tvRingtone.setText(ring.getTitle(this));
            }
        }
    }

}
