/*
 * Shows the more-settings menu, where most rows open a further settings screen. The authority row
 * opens a web page whose address is fetched once at creation, and on long press it opens a
 * keep-alive screen instead. The dynamic and location-picture rows are shown only if AuthManager
 * holds auth info when onCreate runs; onResume does not check this again.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.ui.activity.DynamicSettingActivity;
import com.pelbevik.evrorel.tools.ui.activity.PictureAndVideoSaveSettingActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.latlonformat.LatLonFormatActivity;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.LocationPictureSetUpActivity;
import com.pelbevik.evrorel.tools.ui.activity.trackdisplay.TrackDisplayActivity;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.AppUtil;

/**
 * 描述：更多设置
 *
 */
public class MoreSettingsActivity extends TemplateActivity implements View.OnClickListener {

    private TitleBar titleBarView;
    /**
     * 动态设置
     */
    private RelativeLayout dynamicSetUpLayout;
    /**
     * 定位拍照
     */
    private RelativeLayout locationPicLayout;
    /**
     * 权限设置页面地址
     */
    private String permissionSetupUrl = "";

    private void initView() {
        setContentView(R.layout.dialog_more_settings);
        titleBarView = (TitleBar) findViewById(R.id.titleBar);
        titleBarView.setTitle(R.string.more_setting);
        titleBarView.addBackButton((Activity) this);

        View lyAuthority= findViewById(R.id.lyAuthority);
        // Returning true consumes the long press, so the row's normal click, which would open the
        // web page, is not also dispatched.
        lyAuthority.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BaseActivity.launchActivity(mActivity, EnhancedKeepAliveActivity.class);
                return true;
            }
        });
        dynamicSetUpLayout = (RelativeLayout) findViewById(R.id.lyDynamicSetUp);
        locationPicLayout = (RelativeLayout) findViewById(R.id.lyLocationPicSetUp);
        // Read once here and cached for onClick, so a URL that becomes available later is not seen
        // until the screen is created again.
        permissionSetupUrl = AppUtil.getPermissionSetupUrl();
        // Visibility is decided once at creation, so signing in or out while this screen stays
        // open neither shows nor hides these rows.
        if(AuthManager.getInstance().getAuthInfo() != null){
            dynamicSetUpLayout.setVisibility(View.VISIBLE);
            locationPicLayout.setVisibility(View.VISIBLE);
        }else{
            dynamicSetUpLayout.setVisibility(View.GONE);
            locationPicLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.lyDynamicSetUp://动态设置
                BaseActivity.launchActivity(this, DynamicSettingActivity.class);
                break;
            case R.id.lyLocationPicSetUp:
                BaseActivity.launchActivity(this, LocationPictureSetUpActivity.class);
                break;
            case R.id.lyTrackRecordSet:
                BaseActivity.launchActivity(this, TrackRecordSetActivity.class);
                break;
            case R.id.lyLatLonFormat:
                BaseActivity.launchActivity(this, LatLonFormatActivity.class);
                break;
            case R.id.lyTrackDisplay:
                BaseActivity.launchActivity(this, TrackDisplayActivity.class);
                break;
            case R.id.lyPictureAndVideo:
                BaseActivity.launchActivity(this, PictureAndVideoSaveSettingActivity.class);
                break;
            case R.id.lyAuthority:
                // An empty address, including the initial empty string, leaves the tap with no
                // effect beyond the log entry.
                if(!permissionSetupUrl.isEmpty()){
                    CommonWebviewActivity.start(this, permissionSetupUrl,"",false);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView sets the content view, looks up every view and decides row visibility, so it
        // must run before any view is touched.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
