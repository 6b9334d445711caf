package com.pelbevik.evrorel.tools.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.bluetooth.model.BluetoothPosInfo;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import app.util.DensityUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 重叠队员列表: the members whose markers overlap at one map point; tapping one opens that user.
 */
public class MemberClusterDialog extends Dialog {
    private final Activity activity;
    private final LinearLayout memberList;

    public MemberClusterDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        memberList = new LinearLayout(activity);
        memberList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(memberList);
        setContentView(scrollView);
    }

    /**
     * Lists the members clustered at latLng (one row each, by nickname). teamId and mapView name
     * the team and map the cluster belongs to; the rows only need the members.
     */
    public void setMembers(LatLng latLng, LinkedList<ZTeamMemberSimpleInfo> infos, long teamId, ArcgisMapView mapView) {
        memberList.removeAllViews();
        int padding = (int) DensityUtils.dpToPx(12);
        for (final ZTeamMemberSimpleInfo info : infos) {
            TextView row = new TextView(activity);
            row.setPadding(padding, padding, padding, padding);
            row.setText(info.nickName);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherUserInfoActivity.start(activity, info.userId);
                    dismiss();
                }
            });
            memberList.addView(row);
        }
    }

    /**
     * Lists the Bluetooth members clustered at latLng; tapping one shows that member's position
     * dialog, as a single member's marker does.
     */
    public void showBluetoothMembers(LatLng latLng, List<BluetoothPosInfo> infos, final long trackingUserId, ArcgisMapView mapView) {
        memberList.removeAllViews();
        int padding = (int) DensityUtils.dpToPx(12);
        for (final BluetoothPosInfo info : infos) {
            TextView row = new TextView(activity);
            row.setPadding(padding, padding, padding, padding);
            row.setText(info.nickName);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MemberLongtitudeDialog(activity, null, info, trackingUserId).show();
                    dismiss();
                }
            });
            memberList.addView(row);
        }
    }
}
