/*
 * Asks the user, while sign-in runs automatically, whether to sign in at a point they have
 * reached. A static synchronized list holds the open confirm screens: isPointConfirming searches
 * it by server point id, and each new screen closes the others in its group before it adds itself.
 * OK stores the screen's opening time as the sign-in time in the database and opens the details
 * page, while Cancel records the point as declined through ActivitySignIn.addConfirmCancelPoint.
 * Either button closes the screen, and onDestroy removes it from the list.
 */
package com.pelbevik.evrorel.activitysign.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.activitysign.db.dao.ActivitySignInDao;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityTrackInfoDao;
import com.pelbevik.evrorel.activitysign.model.ActivitySignIn;
import com.pelbevik.evrorel.activitysign.model.ActivityTrackInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.utils.ContextHolder;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自动签到时，确认是否开始签到
 */
public class ActivitySignInConfirmActivity extends BaseActivity {
    public final static String EXTRA_ACTIVITY_SIGN_IN = "ExtraActivitySignIn";
    /**
     * Shared by all instances: a screen is added in onCreate and removed in onDestroy, so the list
     * holds a screen until it is destroyed.
     */
    private static List<ActivitySignInConfirmActivity> pendingConfirms = Collections.synchronizedList(new ArrayList<ActivitySignInConfirmActivity>(8));
    public ActivitySignIn signIn;
    private TextView messageView;
    /**
     * Set when the screen opens, so the stored sign-in time is the moment the question appeared,
     * not the moment OK was tapped.
     */
    private long confirmTime = 0;
    //<editor-fold desc="activity方法实现">


    /**判断签到点是否正在请求签到中*/
    public static boolean isPointConfirming(long serverPointId){
        if (!pendingConfirms.isEmpty()){
            for(ActivitySignInConfirmActivity c: pendingConfirms){
                // Matches on the server point id alone, across all groups.
                if (c.signIn.serverTrackHisPointId == serverPointId){
                    return true;
                }
            }
        }
        return false;
    }


    public static void start(Context context,ActivitySignIn signIn) {
        Intent intent = new Intent();
        intent.setClass(context, ActivitySignInConfirmActivity.class);
        // The point travels as a Serializable extra, so the screen works on its own deserialized
        // object.
        intent.putExtra(EXTRA_ACTIVITY_SIGN_IN, signIn);
        IntentUtil.startActivity(context, intent);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnOk) {
            signIn.signInGmtTime = confirmTime;
            // The column name is written out as a literal here, while the other call sites use
            // ActivitySignIn constants; it must stay equal to the field name.
            ActivitySignInDao.getInstance().updateField(signIn.serverTrackHisPointId, signIn.activityTrackInfoDbId, "signInGmtTime", confirmTime);
            ActivityTrackInfoDao trackInfoDao = ActivityTrackInfoDao.getInstance();
            // The details page needs the track's local id, so the track is found by activity and
            // group; if none is found, the screen just closes.
            ActivityTrackInfo trackInfo = trackInfoDao.queryByActivityGroup(signIn.activityId, signIn.groupId);
            if(trackInfo!=null){
                ActivitySignInDetailsActivity.start(ContextHolder.getContext(), trackInfo.id, signIn.pointIndex);
            }
            finish();
        } else if (id == R.id.btnCancel) {
            ActivitySignIn.addConfirmCancelPoint(signIn.serverTrackHisPointId);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signIn = (ActivitySignIn) this.getIntent().getSerializableExtra(EXTRA_ACTIVITY_SIGN_IN);
        if (signIn == null){
            finish();
            return;
        }
        confirmTime = System.currentTimeMillis();
        // 关闭同一组的其他签到确认弹出框
        for (int i=pendingConfirms.size()-1;i>=0;i--){
            try {
                ActivitySignInConfirmActivity c = pendingConfirms.get(i);
                if (c.signIn.groupId == signIn.groupId){
                    c.finish();
                }
            }catch (Exception ex){

            }
        }
        pendingConfirms.add(this);

        setContentView(R.layout.activity_signin_confirm);
        messageView = (TextView) findViewById(R.id.tvMessage);
        // The message quotes the point's name.
        messageView.setText("您已到达”" + signIn.name + "“，是否开始签到？");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the screen here keeps isPointConfirming from counting a screen that has closed.
        pendingConfirms.remove(this);
    }
    //</editor-fold>

}
