/*
 * Displays one sport record that is loaded from the local database by id, together with the
 * signed-in user's avatar and nickname, the time range, two data rows and a food equivalent of the
 * burned calories that changes on each tap. onCreate binds the views, then loadData reads the
 * intent extras, fills the user header and loads the record in the background; the continuation
 * either shows it through showRecord or closes the screen. The title bar offers deletion, which
 * goes to the server first when the record has a server id, and sharing, which saves a JPEG of one
 * view and passes its path to the share screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import app.util.AppContext;
import app.util.DateUtil;
import app.util.TimeUtils;
import app.util.ViewDrawUtils;
import app.toast.ToastManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.ShareData;
import com.pelbevik.evrorel.tools.business.models.SportFoodType;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SportInputDataDetailActivity extends BaseActivity {
    public static final String EXTRA_SPORT_RECORD_ID = "EXTRA_SPORT_RECORD_ID";
    public static final String EXTRA_SPORT_SOURCE = "EXTRA_SPORT_SOURCE";

    /**
     * Counts calls to showFoodCalories; its value modulo 4 picks the food, so the text cycles
     * rice, fried chicken and beer, ice cream, chocolate and then starts again.
     */
    private int foodIndex = 0;
    private TitleBar titleBar;
    private View screenShotView;
    private CircleAvatarImageView avatarView;
    private TextView sportTimeView;
    private TextView sportTypeNameView;
    private ImageView sportTypeIcon;
    private TextView nickNameView;
    private TextView dataLabel1View;
    private TextView dataValue1View;
    private TextView dataLabel2View;
    private TextView dataValue2View;
    private TextView foodView;

    /**
     * Null until showRecord runs; the delete and share handlers test it, so they do nothing while
     * the record is still loading.
     */
    private SportRecord sportRecord;
    /**
     * Comes from the intent and defaults to 0; the value 2 switches showRecord to the step-count
     * layout.
     */
    private int sportSource = 0;
    /**
     * Stays 0 when the extra is absent; the background load then returns null and the screen
     * finishes.
     */
    private long sportRecordId = 0;

    private void setupViews() {
        titleBar = getViewById(R.id.title_bar);
        titleBar.setTransparentStyle();
        titleBar.setTitleTextColorResId(R.color.titlebar_image_and_text_color_light);
        titleBar.addLeftIcon(R.mipmap.title_back, R.color.titlebar_image_and_text_color_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addRightIcon(R.mipmap.title_delete, R.color.titlebar_image_and_text_color_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ok callback performs the deletion and cancel does nothing; if the record has
                // not loaded yet, ok also does nothing and no loading indicator appears.
                MessageDialog.showTextDialog(mActivity, "删除运动记录", App.app.getString(R.string.sport_delete_text), new ButtonDialog.ButtonListener() {
                    @Override
                    public void ok() {
                        if (sportRecord != null) {
                            if (mActivity != null) {
                                BaseActivity.fromContext(mActivity).showLoading("正在删除运行记录");
                            }
                            // When a record has a server id, it is deleted remotely first, and the
                            // local row is removed only when errorCode is 0, so a failed request
                            // leaves both copies in place.
                            if (sportRecord.serverId > 0) {
                                ArrayList<Long> ids = new ArrayList<>();
                                ids.add(sportRecord.serverId);
                                if (ids.size() > 0) {
                                    UserAPI.deleteSportRecord(null, ids, new HttpCallback<List<Long>>() {
                                        @Override
                                        public void onAfterUIThread(@Nullable List<Long> resultInfo, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                                            if (mActivity != null) {
                                                // The loading indicator is dismissed before the
                                                // result is checked, so it closes on both success
                                                // and failure.
                                                BaseActivity.fromContext(mActivity).dismissLoading();
                                            }
                                            if (errorCode == 0) {
                                                ToastManager.showText("删除成功", false);
                                                try {
                                                    // A SQLException is only printed, and the screen
                                                    // still closes after the server deletion has
                                                    // succeeded.
                                                    SportRecordDB.getInstace().deleteASportRecord(sportRecord.id, false);
                                                } catch (SQLException e) {
                                                    e.printStackTrace();
                                                }
                                                BaseActivity.fromContext(mActivity).finish();
                                            } else {
                                                ToastManager.showText("删除失败", false);
                                            }
                                        }
                                    });
                                } else {
                                    ToastManager.showText("删除失败", false);
                                    if (mActivity != null) {
                                        BaseActivity.fromContext(mActivity).dismissLoading();
                                    }
                                }
                            } else {
                                // A record with no positive server id exists only locally, so only
                                // the database row is deleted before the screen closes.
                                try {
                                    SportRecordDB.getInstace().deleteASportRecord(sportRecord.id, false);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                BaseActivity.fromContext(mActivity).finish();
                            }
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });

        titleBar.addRightIcon(R.mipmap.title_share, R.color.titlebar_image_and_text_color_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screenshot is taken only when checkLogin returns true.
                if (AuthManager.getInstance().checkLogin(SportInputDataDetailActivity.this)) {
                    takeScreenShot();
                }

            }
        });
        screenShotView = getViewById(R.id.lyScreenShot);
        avatarView = getViewById(R.id.ivUserSex);
        sportTimeView = getViewById(R.id.tvSportTime);
        sportTypeNameView = getViewById(R.id.tvSportTypeName);
        sportTypeIcon = getViewById(R.id.ivSportTypeName);
        nickNameView = getViewById(R.id.tvUserName);
        dataLabel1View = getViewById(R.id.tvDataDes1);
        dataValue1View = getViewById(R.id.tvData1);
        dataLabel2View = getViewById(R.id.tvDataDes2);
        dataValue2View = getViewById(R.id.tvData2);
        foodView = getViewById(R.id.tvFoodCalories);
    }

    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        // Each tap on the food line moves the text to the next food in the cycle.
        if (v.getId() == R.id.tvFoodCalories) {
            showFoodCalories();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_input_data);
        // setupViews has to run before loadData, because loadData and showRecord write to the
        // views that setupViews looks up.
        setupViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadData() {
        sportSource = getIntentInteger(EXTRA_SPORT_SOURCE, 0);
        sportRecordId = getIntentLong(EXTRA_SPORT_RECORD_ID, 0);
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        // Without auth info, the avatar and nickname are made INVISIBLE rather than GONE, so they
        // still take up their layout space.
        if (authInfo != null) {
            avatarView.setVisibility(View.VISIBLE);
            nickNameView.setVisibility(View.VISIBLE);
            avatarView.loadAvatar(authInfo.picId);
            nickNameView.setText(authInfo.nikeName);
        } else {
            avatarView.setVisibility(View.INVISIBLE);
            nickNameView.setVisibility(View.INVISIBLE);
        }
        BoltsUtil.excuteInBackground(new Callable<SportRecord>() {
            @Override
            public SportRecord call() throws Exception {
                // An id of 0 or less skips the database query, which yields null and closes the
                // screen.
                if (sportRecordId > 0) {
                    return SportRecordDB.getInstace().getSportRecord(sportRecordId);
                } else {
                    return null;
                }
            }
        }, new Continuation<SportRecord, Object>() {
            @Override
            public Object then(Task<SportRecord> task) throws Exception {
                SportRecord record = task.getResult();
                // A missing record finishes the activity, so showRecord is only called with a
                // non-null record.
                if (record != null) {
                    showRecord(record);
                } else {
                    finish();
                }
                return null;
            }
        });
    }

    private void showFoodCalories() {
        SportFoodType sportFoodType = null;
        int drawableId = 0;
        // The food is chosen from foodIndex % 4; for example, foodIndex 5 gives 5 % 4 = 1, which
        // selects fried chicken and beer.
        if (foodIndex % 4 == 0) {
            sportFoodType = SportFoodType.rice;
            drawableId = R.drawable.icon_rice;
        } else if (foodIndex % 4 == 1) {
            sportFoodType = SportFoodType.fried_chicken_and_beer;
            drawableId = R.drawable.icon_beer_fried_chicken;
        } else if (foodIndex % 4 == 2) {
            sportFoodType = SportFoodType.ice_cream;
            drawableId = R.drawable.icon_ice_cream;
        } else {
            sportFoodType = SportFoodType.chocolate;
            drawableId = R.drawable.icon_chocolate;
        }
        Drawable drawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to the
        // intrinsic size; without this the icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        foodView.setCompoundDrawables(drawable, null, null, null);
        // The calories are worked out from the sport type using the recording time cast to int and
        // totalDistance, and getAmountToCalInfo turns them into the food text. This needs
        // sportRecord to be set.
        foodView.setText(sportFoodType.getAmountToCalInfo(sportRecord.getSportType().getKcals((int) sportRecord.getRecordingTime(), sportRecord.totalDistance)));
        foodIndex++;
    }

    public void takeScreenShot() {
        if (sportRecord != null) {
            String path = FilePaths.getNewBuluFilePath(FilePaths.getScreenShotDir());
            // screenShotView is rendered to a bitmap and saved as JPEG at quality 60 to a new path
            // in the screenshot directory, and that path is then shared.
            BitmapUtils.saveJpgBitmap(ViewDrawUtils.getBitmapFromView(screenShotView), path, 60);
            shareImage(path);
        }
    }

    /**
     * This overload sets no source, so loadData falls back to 0 and the record is shown with its
     * sport type rather than as steps.
     */
    public final static void start(Context context, long sportRecordId) {
        Intent intent = new Intent(context, SportInputDataDetailActivity.class);
        intent.putExtra(EXTRA_SPORT_RECORD_ID, sportRecordId);
        IntentUtil.startActivity(context, intent);
    }

    public final static void start(Context context, long sportRecordId, int sportSource) {
        Intent intent = new Intent(context, SportInputDataDetailActivity.class);
        intent.putExtra(EXTRA_SPORT_RECORD_ID, sportRecordId);
        intent.putExtra(EXTRA_SPORT_SOURCE, sportSource);
        IntentUtil.startActivity(context, intent);
    }

    private void showRecord(SportRecord sportRecord) {
        // The record is kept in the field so that delete, share and the food cycle can use it
        // later.
        this.sportRecord = sportRecord;
        // The time line is the date, two spaces, then the start time and end time joined by a
        // hyphen.
        sportTimeView.setText(DateUtil.formatDate(sportRecord.startTime) + "  " + DateUtil.formatTime(sportRecord.startTime)
                + "-" + DateUtil.formatTime(sportRecord.endTime));
        // Source 2 shows a walk with its total steps; any other source shows the record's sport
        // type with its recording time, formatted by getFormatTimeH.
        if (sportSource == 2) {
            sportTypeNameView.setText(getString(R.string.walk_text));
            sportTypeIcon.setImageResource(R.mipmap.ic_sport_source_step_1);
            dataLabel1View.setText("步数");
            dataValue1View.setText("" + sportRecord.getTotalSteps());
        } else {
            sportTypeNameView.setText(sportRecord.getSportType().getTypeName());
            sportTypeIcon.setImageResource(sportRecord.getSportType().getSportTypeBitmapResource1());
            dataLabel1View.setText("总耗时(小时)");
            dataValue1View.setText(TimeUtils.getFormatTimeH(sportRecord.getRecordingTime(), 1, ""));
        }
        dataLabel2View.setText("热量(大卡)");
        if (sportSource == 2) {
            //步数的韩来直接使用无需计算
            dataValue2View.setText("" + StringUtils.getNewHeatData(sportRecord.calorie));
        } else {
            // For other sources the calories are computed from the sport type and recording time,
            // with the distance passed as 0.0.
            dataValue2View.setText(sportRecord.getSportType().getKcalsStringW((int) sportRecord.getRecordingTime(), 0.0d));
        }
        // The first call shows rice, since foodIndex starts at 0, and moves foodIndex on to 1.
        showFoodCalories();
    }

    private void shareImage(String filePath) {
        // An empty path shows the screenshot-failed toast; otherwise the share screen receives the
        // app name and the image path.
        if (!TextUtils.isEmpty(filePath)) {
            InviterFriendActivity.startShare(this, new ShareData("", AppContext
                    .getContext().getString(R.string.app_names), "",
                    filePath, 1015, 1000));
        } else {
            ToastManager.showText(getString(R.string.screen_shot_failed), false);
        }
    }
}
