/*
 * Shows a guide's outing resume: a header with picture, name, outing count, rating and an
 * authentication icon, then up to three resume text rows. The guide id comes from the start
 * intent, and isSelf is computed once from it in initViews. Every onResume fetches the guide
 * detail again; ResumeLoadCallback stores the returned resume in resumeData and calls bindData,
 * which fills the header and then calls bindResumeItems to rebuild the rows. On the user's own
 * resume, tapping a row opens OutingResumeDialog. The matching ResumeEditCallback saves the text
 * on the server. Only after the server accepts it does it write the text into resumeData and
 * rebuild the rows.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelbevik.android.entity.input.guideauthentication.AuthenticateGuideDetail;
import com.pelbevik.evrorel.domain.AuthenticateGuideDetailRes;
import com.pelbevik.android.entity.input.guideauthentication.OutingResumeDataDto;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.CircleImageView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

public class MyOutingResumeActivity extends TemplateActivity {
    /**
     * Intent key for the guide id. start writes it as a long, and onCreate reads it back with 0 as
     * the default when it is missing.
     */
    private static final String EXTRA_USER_ID = "USER_ID";

    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, MyOutingResumeActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        IntentUtil.startActivity(context, intent);
    }

    private long userId;
    /**
     * Texts the resume rows are built from. It starts as an empty object and is replaced by the
     * server's resume after a load only when the response has one. The edit callbacks then change
     * it one field at a time before the rows are rebuilt.
     */
    OutingResumeDataDto resumeData = new OutingResumeDataDto();
    /**
     * True only when the shown id equals the logged-in user's id. It decides whether empty items
     * are offered for adding, whether the edit dialogs open, and whether the name can be tapped to
     * start authentication.
     */
    private boolean isSelf;

    private CircleImageView pictureView;
    private RatingBar ratingBar;
    private TextView nameView;
    private TextView tipView;
    private TextView starView;
    private TextView outingCountView;
    private LinearLayout headLayout;
    private LinearLayout textLayout;
    private LinearLayout dataLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_outing_resume);
        userId = getIntent().getLongExtra(EXTRA_USER_ID, 0);
        // The view lookups in initViews need the layout set on the line above, so the order
        // matters.
        initViews();
    }

    /**
     * onResume，界面可见后做的事情
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refetches and rebinds the whole screen each time it
        // comes back into view, for example after the authentication dialog. bindData and
        // bindResumeItems must therefore be safe to run repeatedly over the same views.
        loadData();
    }

    private void initViews(){
        titleBar.addBackButton(this);
        titleBar.setTitle(getString(R.string.outing_resume));
        // isSelf is fixed here, before any data arrives, and every later bind and edit reads this
        // value. With a missing extra the id is 0, so isSelf is true only if the logged-in id is
        // also 0.
        isSelf = AuthManager.getInstance().getUserId() == userId;

        headLayout = (LinearLayout) getViewById(R.id.llHeadView);
        pictureView = (CircleImageView) getViewById(R.id.ivPicture);
        nameView = (TextView) getViewById(R.id.tvGuideName);
        outingCountView = (TextView) getViewById(R.id.tvGuideOutingCount);
        ratingBar = (RatingBar) getViewById(R.id.rbRatingbar);
        starView = (TextView) getViewById(R.id.tvStar);
        tipView = (TextView) getViewById(R.id.tvTip);
        textLayout = (LinearLayout) getViewById(R.id.llText);

        dataLayout = (LinearLayout) getViewById(R.id.llDatas);


    }

    private void loadData(){
        // Without a network no request is sent; the screen shows the load-failure toast and closes
        // itself.
        if (NetworkUtil.isNetworkUseable()){
            showLoading("数据加载中");
            LeaderProxy.INSTANCE.getAuthenticateGuideDetail(userId, new ResumeLoadCallback(this));
        } else {
            ToastUtil.showToastInfo(getString(R.string.interest_point_load_fail), false);
            finish();
        }
    }

    /**
     * Fills the header from the loaded detail, then rebuilds the rows. A null guideSimpleInfo or
     * authentication part is skipped, so those views keep whatever an earlier bind put there.
     */
    final void bindData(AuthenticateGuideDetail data){
        if(data.guideSimpleInfo != null) {
            if (data.guideSimpleInfo.picId > 0) {
                // A picId of 0 or less loads no picture and leaves the current image.
                pictureView.loadPicture(data.guideSimpleInfo.picId);
            }
            nameView.setText(data.guideSimpleInfo.nickname);
            // Appending an empty string turns the count into text, so the CharSequence overload of
            // setText is used.
            outingCountView.setText(data.guideSimpleInfo.guideTimes + "");
        }

        if(data.authentication != null) {
            float score = data.authentication.score;
            ratingBar.setRating(score);
            // The rating bar always takes the score. The number beside it appears only for a
            // positive score, for example 4.5 shows "4.5" while 0 hides the text.
            if (score <= 0){
                starView.setVisibility(View.GONE);
            } else {
                starView.setVisibility(View.VISIBLE);
                starView.setText(String.valueOf(score));
            }
            // A listener from an earlier bind is cleared first. Only the status 1 or 4 branch sets
            // a new one, so after a reload with another status the name is no longer clickable.
            nameView.setOnClickListener(null);
            if (data.authentication.status == 3){
                Drawable mDrawable = getResources().getDrawable(R.drawable.icon_guide);
                // setCompoundDrawables draws the drawable within its own bounds, so the bounds are
                // set to its intrinsic size; without them it would be drawn with no size.
                mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(),mDrawable.getIntrinsicHeight());
                nameView.setCompoundDrawables(null,null, mDrawable,null);
            } else if (data.authentication.status == 2) {
                Drawable mDrawable = getResources().getDrawable(R.drawable.icon_guide_ing);
                mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(),mDrawable.getIntrinsicHeight());
                nameView.setCompoundDrawables(null,null, mDrawable,null);
            } else if (data.authentication.status == 1
                    || data.authentication.status == 4) {
                Drawable mDrawable = getResources().getDrawable(R.drawable.icon_guide_authentication);
                mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(),mDrawable.getIntrinsicHeight());
                nameView.setCompoundDrawables(null,null, mDrawable,null);
                if (isSelf) {
                    nameView.setOnClickListener(new AuthenticationClickListener(this));
                }
            } else {
                // Any status other than 1 to 4 removes the icon set by an earlier bind.
                nameView.setCompoundDrawables(null,null,null,null);
            }
        }

        // The rows are rebuilt even when both header parts were null, using whatever resumeData
        // holds at that point.
        bindResumeItems();
    }

    /**
     * Each of the three items becomes an info row when its text is non-empty. When its text is
     * empty it becomes an "add" row, but only on the user's own resume. For example, another user
     * viewing a resume with only guideStyle filled sees a single row.
     */
    final void bindResumeItems() {
        if (resumeData == null) return;
        // Removing the old rows first keeps repeated binds after each load and each save from
        // stacking duplicate rows.
        dataLayout.removeAllViews();
        //户外足迹
        if (!TextUtils.isEmpty(resumeData.outingFootprint)) {
            CommonGuideInfoView guideInfoView = new CommonGuideInfoView(MyOutingResumeActivity.this);
            guideInfoView.setInfo("户外足迹", resumeData.outingFootprint, isSelf);
            guideInfoView.setOnClickListener(new OutingFootprintClickListener(this));
            dataLayout.addView(guideInfoView);
        } else if (isSelf){//本人才显示添加
            CommonNoInfoView noInfoView = new CommonNoInfoView(MyOutingResumeActivity.this);
            // The numbers 1, 2 and 3 passed to the add rows match the item types that the edit
            // dialogs and ResumeEditCallback use.
            noInfoView.updateView(1, false, isSelf);
            noInfoView.setOnClickListener(new OutingFootprintAddListener(this));
            dataLayout.addView(noInfoView);
        }

        //领队特点或风格
        if (!TextUtils.isEmpty(resumeData.guideStyle)) {
            CommonGuideInfoView guideInfoView = new CommonGuideInfoView(MyOutingResumeActivity.this);
            guideInfoView.setInfo("领队特点或风格", resumeData.guideStyle, isSelf);
            guideInfoView.setOnClickListener(new GuideStyleClickListener(this));
            dataLayout.addView(guideInfoView);
        } else if (isSelf){//本人才显示添加
            CommonNoInfoView noInfoView = new CommonNoInfoView(MyOutingResumeActivity.this);
            noInfoView.updateView(2, false, isSelf);
            noInfoView.setOnClickListener(new GuideStyleAddListener(this));
            dataLayout.addView(noInfoView);
        }

        //其他说明
        if (!TextUtils.isEmpty(resumeData.otherDesc)) {
            CommonGuideInfoView guideInfoView = new CommonGuideInfoView(MyOutingResumeActivity.this);
            guideInfoView.setInfo("其他说明", resumeData.otherDesc, isSelf);
            guideInfoView.setOnClickListener(new OtherDescClickListener(this));
            dataLayout.addView(guideInfoView);
        } else if (isSelf){//本人才显示添加
            CommonNoInfoView noInfoView = new CommonNoInfoView(MyOutingResumeActivity.this);
            noInfoView.updateView(3, false, isSelf);
            noInfoView.setOnClickListener(new OtherDescAddListener(this));
            dataLayout.addView(noInfoView);
        }
    }

    /**
     * Each edit method opens the dialog only on the user's own resume. The dialog gets the item
     * type and the current resumeData, and its submitted text goes to the matching callback, which
     * saves it.
     */
    final void editOtherDesc() {
        if (isSelf) {//本人才能修改信息
            OutingResumeDialog outingResumeDialog = new OutingResumeDialog(MyOutingResumeActivity.this, 3, resumeData,
                    new OtherDescEditCallback(this));
            outingResumeDialog.show();
        }
    }

    final void editGuideStyle() {
        if (isSelf) {//本人才能修改信息
            OutingResumeDialog outingResumeDialog = new OutingResumeDialog(MyOutingResumeActivity.this, 2, resumeData,
                    new GuideStyleEditCallback(this));
            outingResumeDialog.show();
        }
    }

    final void editOutingFootprint() {
        if (isSelf) {//本人才能修改信息
            OutingResumeDialog outingResumeDialog = new OutingResumeDialog(MyOutingResumeActivity.this, 1, resumeData,
                    new OutingFootprintEditCallback(this));
            outingResumeDialog.show();
        }
    }

    /** 履历空间数据：成功后显示 */
    static class ResumeLoadCallback extends HttpCallback<AuthenticateGuideDetailRes> {
        private final MyOutingResumeActivity activity;

        ResumeLoadCallback(MyOutingResumeActivity activity) {
            this.activity = activity;
        }

        /**
         * Called with the load result. The loading indicator is dismissed on both paths.
         */
        @Override
        public void onAfterUIThread(AuthenticateGuideDetailRes res, int errorCode, String errorMsg, Exception e) {
            activity.dismissLoading();
            AuthenticateGuideDetail data = res == null ? null : res.getAuthenticateGuideDetail();
            if (errorCode == 0 && data != null) {
                // When the response has no resume, the previous resumeData is kept, so the rows
                // show the old texts or the empty-state rows.
                if (data.resume != null) {
                    activity.resumeData = data.resume;
                }
                activity.bindData(data);
            } else {
                // Shows the server's message when it has one, otherwise the generic load-failure
                // text. The screen stays open with its previous content.
                ToastUtil.showToastInfo(TextUtils.isEmpty(errorMsg) ? activity.getString(R.string.interest_point_load_fail) : errorMsg, false);
            }
        }
    }

    /** 未认证或认证未通过时，点名字去认证 */
    static class AuthenticationClickListener implements View.OnClickListener {
        private final MyOutingResumeActivity activity;

        AuthenticationClickListener(MyOutingResumeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Opens the authentication dialog with null as its second argument.
            new GuideAuthenticationDialog(activity, null).show();
        }
    }

    static class OutingFootprintClickListener implements View.OnClickListener {
        private final MyOutingResumeActivity activity;

        OutingFootprintClickListener(MyOutingResumeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.editOutingFootprint();
        }
    }

    /**
     * Behaves exactly like the click listener; an empty item is edited through the same dialog as
     * a filled one.
     */
    static class OutingFootprintAddListener extends OutingFootprintClickListener {
        OutingFootprintAddListener(MyOutingResumeActivity activity) {
            super(activity);
        }
    }

    static class GuideStyleClickListener implements View.OnClickListener {
        private final MyOutingResumeActivity activity;

        GuideStyleClickListener(MyOutingResumeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.editGuideStyle();
        }
    }

    static class GuideStyleAddListener extends GuideStyleClickListener {
        GuideStyleAddListener(MyOutingResumeActivity activity) {
            super(activity);
        }
    }

    static class OtherDescClickListener implements View.OnClickListener {
        private final MyOutingResumeActivity activity;

        OtherDescClickListener(MyOutingResumeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.editOtherDesc();
        }
    }

    static class OtherDescAddListener extends OtherDescClickListener {
        OtherDescAddListener(MyOutingResumeActivity activity) {
            super(activity);
        }
    }

    /**
     * Saves one resume item (1 户外足迹, 2 领队特点或风格, 3 其他说明) on the server and shows it once
     * the server accepted it.
     */
    abstract static class ResumeEditCallback implements OutingResumeDialog.IOnSubmitListener {
        /**
         * Package-private so the subclasses' apply methods can reach the activity's resumeData.
         */
        final MyOutingResumeActivity activity;
        private final int type;

        ResumeEditCallback(MyOutingResumeActivity activity, int type) {
            this.activity = activity;
            this.type = type;
        }

        /**
         * Writes the accepted text into the resumeData field that matches this callback's type.
         */
        abstract void apply(String str);

        /**
         * Sends the type and the text to the server, then handles the reply in the inline
         * callback.
         */
        @Override
        public void onSubmitListener(final String str) {
            activity.showLoading("");
            LeaderProxy.INSTANCE.editOutingResume(type, str, new HttpCallback<HttpResult>() {
                @Override
                public void onAfterUIThread(HttpResult result, int errorCode, String errorMsg, Exception e) {
                    activity.dismissLoading();
                    if (errorCode == 0) {
                        // The text is applied and the rows rebuilt only after errorCode 0, so the
                        // screen never shows text the server did not accept.
                        apply(str);
                        activity.bindResumeItems();
                    } else {
                        // On failure resumeData is left unchanged and a toast shows the server's
                        // message or a default save-failed text.
                        ToastUtil.showToastInfo(TextUtils.isEmpty(errorMsg) ? "保存失败，请重试" : errorMsg, false);
                    }
                }
            });
        }
    }

    static class OutingFootprintEditCallback extends ResumeEditCallback {
        OutingFootprintEditCallback(MyOutingResumeActivity activity) {
            // Type 1 is the outing footprint, matching the dialog type in editOutingFootprint.
            super(activity, 1);
        }

        @Override
        void apply(String str) {
            activity.resumeData.outingFootprint = str;
        }
    }

    static class GuideStyleEditCallback extends ResumeEditCallback {
        GuideStyleEditCallback(MyOutingResumeActivity activity) {
            super(activity, 2);
        }

        @Override
        void apply(String str) {
            activity.resumeData.guideStyle = str;
        }
    }

    static class OtherDescEditCallback extends ResumeEditCallback {
        OtherDescEditCallback(MyOutingResumeActivity activity) {
            super(activity, 3);
        }

        @Override
        void apply(String str) {
            activity.resumeData.otherDesc = str;
        }
    }
}
