/*
 * Lets the user create or edit one outing resume (activity name, join date, city, description and
 * certificate picture) and save it to the server. The static starters put an int mode and, for
 * editing, an existing resume into the intent; onCreate builds the views and then reads that
 * intent. Click handlers open dialogs and pickers whose static nested listeners write straight
 * into the shared working `resume` and its text views. The title-bar confirm validates the name,
 * uploads a new certificate picture in the background, then sends the resume to the server, posts
 * an EventOutingResumeChange and closes. Back and title-back go through handleExit, which decides
 * from the working copy whether to close at once or ask first, while `originalResume` is kept only
 * for change detection.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.guideauthentication.OutingResume;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.domain.events.EventOutingResumeChange;
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressUtil;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.DatePickerDialog;
import com.pelbevik.evrorel.tools.ui.dialog.DescribeDialog;
import com.pelbevik.evrorel.tools.ui.dialog.DialogUtil;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.ui.views.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonRedRound;
import com.pelbevik.evrorel.tools.utils.ActivityResultUtil;
import com.pelbevik.evrorel.tools.utils.AsyncTaskHelper;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.Date;

public class AddOrEditeOutingResumeActivity extends TemplateActivity implements View.OnClickListener {
    /**
     * Package-private so that the nested input and date listeners can set these views directly
     * after a dialog is confirmed.
     */
    TextView nameText, timeText, describeText, descLengthText;

    private TextView cityText;
    private SpannableStringTextView nameTipText;
    private LinearLayout nameLayout, timeLayout, cityLayout;
    private AutoLoadImageView pictureView;
    private ImageView deleteView;
    private FancyButtonRedRound clearButton;
    private DescribeDialog descDialog;
    /**
     * Full name and code path of the last chosen area, stored by setAddress; resume.address keeps
     * only the single segment shown in cityText.
     */
    private String addressName, addressDetail;
    /**
     * The resume read from the intent, left untouched so isResumeChanged can compare the working
     * copy against it; null when the screen was opened through startCreate.
     */
    private OutingResume originalResume;
    // 0 and 2 create a new resume, 1 and 3 edit an existing one
    int mode;
    /**
     * Request code handed to AddressInfoActivity.start; onActivityResult matches it to route the
     * chosen area code to setAddress.
     */
    private static final int REQUEST_ADDRESS = 111;
    private static final int REQUEST_PICTURE = 112;

    /**
     * Holds the int mode, not a boolean; initData reads -1 when the extra is absent.
     */
    public static final String EXTRA_IS_CREATE = "EXTRA_IS_CREATE";
    public static final String EXTRA_EDIT_INFO = "EXTRA_EDIT_INFO";
    public static final String EXTRA_EDIT_PICTURE = "EXTRA_EDIT_PICTURE";

    /**
     * Created on the first pickJoinTime call and reused afterwards.
     */
    private DatePickerDialog datePicker;
    /**
     * pickMonth is one-based: Calendar.MONTH 0 (January) is stored as 1.
     */
    int pickYear = 0, pickMonth = 0;
    /**
     * Working copy that every dialog writes into and that uploadResume sends; initData replaces it
     * with a fresh object in the create modes.
     */
    OutingResume resume = new OutingResume();

    /**
     * No resume extra is added, so originalResume ends up null and isResumeChanged can only return
     * false.
     */
    public static void startCreate(Context context, int joinMode) {
        Intent intent = new Intent(context, AddOrEditeOutingResumeActivity.class);
        intent.putExtra(EXTRA_IS_CREATE, joinMode);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * The resume goes in as a serializable extra and is read back with getSerializableExtra in
     * initData.
     */
    public static void startEdit(Context context, OutingResume resume, int joinMode) {
        Intent intent = new Intent(context, AddOrEditeOutingResumeActivity.class);
        intent.putExtra(EXTRA_IS_CREATE, joinMode);
        intent.putExtra(EXTRA_EDIT_INFO, resume);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData, because initData and fillViews set the title and
        // fill or hide the views that initViews looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edite_outingresume);
        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        // Each id handled here has this activity registered as its click listener in initViews.
        switch (v.getId()) {
            case R.id.llOutingName:
                editName();
                break;
            case R.id.llJoinTime:
                pickJoinTime();
                break;
            case R.id.llCity:
                pickCity();
                break;
            case R.id.tvDescribe:
                editDescribe();
                break;
            case R.id.llPicture:
                PhotoPickUtil.doPickPhoto(this, ActivityResultUtil.REQUEST_TAKE_PHOTO, ActivityResultUtil.REQUEST_PICK_PHOTO, 1);
                break;
            case R.id.ivDelete:
                deleteCertificate();
                break;
            case R.id.btnClearAccount:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling any picker leaves the resume
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && requestCode == REQUEST_ADDRESS) {
                // A missing extra reads as 0, which setAddress ignores.
                setAddress(data.getIntExtra("EXTRA_ADDRESS", 0));
            } else if (requestCode == 169 || requestCode == 168 || requestCode == 170) {
                // These three request codes are handed to ActivityResultUtil, which reports the
                // chosen image to ResumeActivityResultListener and so to loadPicture.
                ActivityResultUtil.onActivityResult(this, requestCode, resultCode, data, new ResumeActivityResultListener(this));
            } else if (data != null && requestCode == REQUEST_PICTURE) {
                String path = data.getStringExtra("RESULT_CHAT_GALLERY");
                // An empty or missing path leaves the picture as it was and only shows a failure
                // toast.
                if (!TextUtils.isEmpty(path)) {
                    loadPicture(path);
                } else {
                    ToastUtil.showToastInfo("图片获取失败", false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only through the finish calls
        // reached from handleExit and its dialogs.
        handleExit();
    }

    private void showDeleteDialog() {
        new DialogUtil(this, getString(R.string.prompt), "是否删除当前信息？", new DeleteConfirmListener(this)).show();
    }

    private void loadPicture(String path) {
        File file = new File(path);
        // A path whose file does not exist is dropped silently; only an existing file sets
        // picturePath, which marks a new certificate for CertificateUploadTask and counts as a
        // change in isResumeChanged.
        if (file.exists()) {
            resume.picturePath = path;
            // 320 x 320 is about 100 * 1024 = 102400 pixels.
            pictureView.loadUrl(resume.picturePath, 0, 320, 320);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        mode = intent.getIntExtra(EXTRA_IS_CREATE, -1);
        originalResume = (OutingResume) intent.getSerializableExtra(EXTRA_EDIT_INFO);
        // The copy is taken before the mode is checked; in the create modes the object is replaced
        // below, so any resume passed in is discarded.
        resume.copy(originalResume);
        // Any mode other than 0 or 2, including the -1 default, gets the edit title.
        titleBar.setTitle(mode == 0 || mode == 2 ? "添加户外履历" : "编辑户外履历");
        if (mode == 1 || mode == 3) {
            if (resume != null) {
                fillViews();
            }
        } else {
            resume = new OutingResume();
            clearButton.setVisibility(View.GONE);
        }
        // Repeats the clear-button rule for every mode: visible unless the mode is 0 or 2.
        updateDeleteVisibility();
        // The delete icon appears only for an existing certificate with a positive file id; a
        // picture picked later does not show it.
        if (resume.certificateData != null && resume.certificateData.fileId > 0) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
    }

    private void fillViews() {
        // Empty fields keep the layout's default text instead of being cleared.
        if (!TextUtils.isEmpty(resume.name)) {
            nameText.setText(resume.name);
        }
        if (!TextUtils.isEmpty(resume.content)) {
            describeText.setText(resume.content);
        }
        if (!TextUtils.isEmpty(resume.address)) {
            cityText.setText(resume.address);
        }
        // A time of 0 or less means no date was set, so the date text is left as it is.
        if (resume.time > 0) {
            timeText.setText(DateUtils.getFormatedDateYMD(resume.time));
        }
        if (resume.certificateData != null && resume.certificateData.fileId > 0) {
            // The size is 360 x 360 = 129600 pixels.
            pictureView.loadFileWithSize(resume.certificateData.fileId, 360, 360, (byte) 93);
        }
    }

    private void initViews() {
        titleBar.addBackButton(new TitleBackListener(this));
        titleBar.addRightText(getString(R.string.confirm), new TitleConfirmListener(this));
        // Placeholder title; initData sets the final add or edit title right after.
        titleBar.setTitle("编辑户外履历");

        nameTipText = (SpannableStringTextView) getViewById(R.id.tvOutingNameTip);
        // Marks the name as required by drawing the asterisk in red; validateAndSave enforces it.
        nameTipText.highlightText("活动名称*", "*", Color.RED);

        nameText = (TextView) getViewById(R.id.tvOutingName);
        timeText = (TextView) getViewById(R.id.tvJoinTime);
        cityText = (TextView) getViewById(R.id.tvCity);
        describeText = (TextView) getViewById(R.id.tvDescribe);
        descLengthText = (TextView) getViewById(R.id.tvDescLength);
        nameLayout = (LinearLayout) getViewById(R.id.llOutingName);
        timeLayout = (LinearLayout) getViewById(R.id.llJoinTime);
        cityLayout = (LinearLayout) getViewById(R.id.llCity);
        pictureView = (AutoLoadImageView) getViewById(R.id.ivPicture);
        clearButton = (FancyButtonRedRound) getViewById(R.id.btnClearAccount);

        nameLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        describeText.setOnClickListener(this);
        getViewById(R.id.llPicture).setOnClickListener(this);

        deleteView = (ImageView) getViewById(R.id.ivDelete);
        deleteView.setOnClickListener(this);
    }

    final void handleExit() {
        // Three cases: nothing entered (all strings empty and time <= 0) closes at once; a
        // non-empty name asks whether to save; otherwise it asks whether to quit. For example,
        // picking only a date gives time > 0 with an empty name, so the quit prompt is shown.
        if (TextUtils.isEmpty(resume.name) && TextUtils.isEmpty(resume.address) && TextUtils.isEmpty(resume.content) && TextUtils.isEmpty(resume.picturePath) && resume.time <= 0) {
            finish();
        } else if (!TextUtils.isEmpty(resume.name)) {
            new DialogUtil(this, getString(R.string.prompt), "是否保存当前编辑的信息？", new SaveConfirmListener(this)).show();
        } else {
            new DialogUtil(this, getString(R.string.prompt), "是否退出此次编辑？", new ExitConfirmListener(this)).show();
        }
    }

    final void saveResume() {
        // Create modes always upload; edit modes upload only when isResumeChanged reports a
        // difference, and otherwise close without posting any event.
        if (mode == 2 || mode == 0) {
            uploadResume();
        } else if (mode == 3 || mode == 1) {
            if (isResumeChanged()) {
                uploadResume();
            } else {
                finish();
            }
        } else {
            // Any other mode, such as the -1 default, makes no server call and only posts the
            // working copy with that mode.
            EventUtil.post(new EventOutingResumeChange(resume, mode));
            finish();
        }
    }

    private boolean isResumeChanged() {
        // False whenever originalResume is null. The name counts only when both names are
        // non-empty and differ. Content and address count when exactly one side is empty or both
        // are non-empty and differ; both empty means unchanged, while "a" against "" is a change.
        // Any non-empty picturePath, a different time or a different certificate id counts. The
        // last clause is false when both certificateData are null, and otherwise true unless both
        // are non-null and originalResume.equals(resume).
        return originalResume != null && (
                (!TextUtils.isEmpty(originalResume.name)
                        && !TextUtils.isEmpty(resume.name)
                        && !originalResume.name.equals(resume.name))
                ||
                !TextUtils.isEmpty(resume.picturePath)
                ||
                ((TextUtils.isEmpty(originalResume.content) || TextUtils.isEmpty(resume.content) ||
                        !originalResume.content.equals(resume.content)) && (!TextUtils.isEmpty(originalResume.content) || !TextUtils.isEmpty(resume.content))) ||
                ((TextUtils.isEmpty(originalResume.address) || TextUtils.isEmpty(resume.address) ||
                        !originalResume.address.equals(resume.address)) && (!TextUtils.isEmpty(originalResume.address) || !TextUtils.isEmpty(resume.address))) ||
                (originalResume.time != resume.time)
                || (originalResume.certificate != resume.certificate)
                ||
                ((originalResume.certificateData == null || resume.certificateData == null
                        || !originalResume.equals(resume)) && (originalResume.certificateData != null || resume.certificateData != null)));
    }

    private void updateDeleteVisibility() {
        if (mode != 0 && mode != 2) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    final void validateAndSave() {
        // The name is read from nameText, not resume.name; the two stay equal because fillViews
        // and NameInputListener set both.
        boolean condition = true;
        if (TextUtils.isEmpty(nameText.getText().toString())) {
            condition = false;
            ToastUtil.showToastInfo("活动名称没有填写", false);
        }
        if (condition) {
            saveResume();
        }
    }

    private void uploadResume() {
        // The loading indicator shown here is dismissed by CertificateUploadCallback on each of
        // its paths: missing file id, server reply and onError.
        showLoading("正在上传履历");
        AsyncTaskHelper.run(new CertificateUploadTask(this), new CertificateUploadCallback(this));
    }

    private void editName() {
        // The current name is passed in as the dialog's starting text.
        String content = nameText.getText().toString();
        new InputDialog(context, 200, "活动名称", content, new NameInputListener(this)).show();
    }

    private void pickJoinTime() {
        // Built once, opening on day 1 of the current year and month; later calls reuse the same
        // dialog.
        if (datePicker == null) {
            Calendar calendar = Calendar.getInstance();
            long currentTimeMillis = System.currentTimeMillis();
            calendar.setTime(new Date(currentTimeMillis));
            pickYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to store a calendar month.
            pickMonth = calendar.get(Calendar.MONTH) + 1;
            datePicker = new DatePickerDialog(this, pickYear, pickMonth, 1, new DatePickedListener(this));
        }
        datePicker.show();
    }

    private void pickCity() {
        // The chosen area code comes back in onActivityResult under REQUEST_ADDRESS.
        AddressInfoActivity.start(this, 2, REQUEST_ADDRESS);
    }

    public void setAddress(int code) {
        // Codes of 0 or less, and codes with no full name, change nothing.
        if (code > 0) {
            String name = AddressUtil.getInstance().getFullName(code);
            String detail = AddressUtil.getInstance().getCodePath(code);
            if (!TextUtils.isEmpty(name)) {
                addressName = name;
                addressDetail = detail;
                String[] names = null;
                // A name with exactly two "-" segments keeps the second; any other count keeps the
                // first. For example "A-B" gives "B", "A-B-C" gives "A", and "A" stays "A".
                if (name.contains("-")) {
                    names = addressName.split("-");
                } else {
                    names = new String[]{name};
                }
                if (names != null) {
                    if (names.length == 2) {
                        cityText.setText(names[1]);
                        resume.address = names[1];
                    } else {
                        cityText.setText(names[0]);
                        resume.address = names[0];
                    }
                }
            }
        }
    }

    private void editDescribe() {
        // Created once and reused, so reopening it goes back to the same dialog instance.
        if (descDialog == null) {
            descDialog = new DescribeDialog(this, "活动描述", "请对活动简要说明", new DescribeInputListener(this));
        }
        descDialog.show();
    }

    private void deleteCertificate() {
        // Clears the picked path, the certificate id and its data together, so
        // CertificateUploadTask returns 0 and, when the original had a certificate,
        // isResumeChanged sees a difference.
        deleteView.setVisibility(View.GONE);
        pictureView.setImageResource(R.drawable.icon_add_certificate);
        resume.certificate = 0;
        resume.certificateData = null;
        resume.picturePath = "";
    }


    /** 拍照或选图的结果：显示为证书图片 */
    static class ResumeActivityResultListener implements ActivityResultUtil.IActivityResultListener {
        private final AddOrEditeOutingResumeActivity activity;

        ResumeActivityResultListener(AddOrEditeOutingResumeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResultBigBitmap(Bitmap data, String imgPath) {
            // Only the path is used; the bitmap is ignored and loadPicture reloads the image from
            // the file, skipping paths that do not exist.
            activity.loadPicture(imgPath);
        }
    }

    /**
     * Deleting an edited resume removes it on the server first; a new one only closes the screen.
     */
    static class DeleteConfirmListener implements DialogUtil.OnClickListener {
        private final AddOrEditeOutingResumeActivity activity;

        DeleteConfirmListener(AddOrEditeOutingResumeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(int which) {
            // Only which == 1 goes ahead; any other button value leaves the screen as is.
            if (which != 1) {
                return;
            }
            // An id of 0 or less means the resume was never stored on the server, so the screen
            // just closes and no event is posted.
            if (activity.resume.id <= 0) {
                activity.finish();
                return;
            }
            activity.showLoading("");
            LeaderProxy.INSTANCE.deleteOutingResume(activity, activity.resume.id, new HttpCallback<Boolean>() {
                @Override
                public void onAfterUIThread(Boolean result, int errorCode, String errorMsg, Exception e) {
                    activity.dismissLoading();
                    // errorCode 0 is success and posts a DELETE event before closing; on failure
                    // the screen stays open and the server message, or a default text, is shown.
                    if (errorCode == 0) {
                        EventUtil.post(new EventOutingResumeChange(activity.resume, EventOutingResumeChange.DELETE));
                        activity.finish();
                    } else {
                        ToastUtil.showToastInfo(TextUtils.isEmpty(errorMsg) ? "删除失败，请重试" : errorMsg, false);
                    }
                }
            });
        }
    }

    static class TitleBackListener implements View.OnClickListener {
        private final AddOrEditeOutingResumeActivity activity;

        TitleBackListener(AddOrEditeOutingResumeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Same path as the system back key, so both exits ask before dropping edits.
            activity.handleExit();
        }
    }

    static class TitleConfirmListener implements View.OnClickListener {
        private final AddOrEditeOutingResumeActivity activity;

        TitleConfirmListener(AddOrEditeOutingResumeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Confirm skips handleExit and saves directly once the name check passes.
            activity.validateAndSave();
        }
    }

    /** 保存：确定则保存，否则放弃编辑 */
    static class SaveConfirmListener implements DialogUtil.OnClickListener {
        private final AddOrEditeOutingResumeActivity activity;

        SaveConfirmListener(AddOrEditeOutingResumeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(int which) {
            // Declining closes without saving; confirming can still keep the screen open if the
            // name check or the upload fails.
            if (which == 1) {
                activity.validateAndSave();
            } else {
                activity.finish();
            }
        }
    }

    /** 退出编辑：确定才关闭 */
    static class ExitConfirmListener implements DialogUtil.OnClickListener {
        private final AddOrEditeOutingResumeActivity activity;

        ExitConfirmListener(AddOrEditeOutingResumeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(int which) {
            // Any other button value keeps the user editing.
            if (which == 1) {
                activity.finish();
            }
        }
    }

    /**
     * Uploads a newly picked certificate picture in the background and gives its file id; without
     * one the resume keeps its certificate id.
     */
    static class CertificateUploadTask implements Callable<Long> {
        private final AddOrEditeOutingResumeActivity activity;

        CertificateUploadTask(AddOrEditeOutingResumeActivity activity) {
            this.activity = activity;
        }

        @Override
        public Long call() throws Exception {
            // Without a newly picked picture the existing certificate id is returned unchanged,
            // which is 0 after deleteCertificate.
            if (TextUtils.isEmpty(activity.resume.picturePath)) {
                return activity.resume.certificate;
            }
            return OkHttpUtil.uploadFileToEvrorelSync(activity, new File(activity.resume.picturePath), 0, null);
        }
    }

    /** 图片上传后保存履历，成功后通知并关闭 */
    static class CertificateUploadCallback implements AsyncTaskHelper.TaskCallBack<Long> {
        private final AddOrEditeOutingResumeActivity activity;

        CertificateUploadCallback(AddOrEditeOutingResumeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Long fileId) {
            // A picked picture with a null or non-positive id means the upload failed, so saving
            // stops; without a picture, 0 is accepted as "no certificate". For example, no new
            // picture and certificate 57 yields 57, which is written back unchanged.
            if (!TextUtils.isEmpty(activity.resume.picturePath) && (fileId == null || fileId <= 0)) {
                activity.dismissLoading();
                ToastUtil.showToastInfo("证书图片上传失败", false);
                return;
            }
            // A null id is stored as 0.
            activity.resume.certificate = fileId == null ? 0 : fileId;
            // The same server call is used in both create and edit modes.
            LeaderProxy.INSTANCE.addOutingResume(activity.resume, new HttpCallback<Long>() {
                @Override
                public void onAfterUIThread(Long resumeId, int errorCode, String errorMsg, Exception e) {
                    activity.dismissLoading();
                    if (errorCode == 0) {
                        // The server id is adopted only when positive; otherwise the resume keeps
                        // the id it already had.
                        if (resumeId != null && resumeId > 0) {
                            activity.resume.id = resumeId;
                        }
                        // The event carries the current mode together with the saved resume.
                        EventUtil.post(new EventOutingResumeChange(activity.resume, activity.mode));
                        activity.finish();
                    } else {
                        ToastUtil.showToastInfo(TextUtils.isEmpty(errorMsg) ? "履历上传失败" : errorMsg, false);
                    }
                }
            });
        }

        @Override
        public void onError(Exception e) {
            // The screen stays open with the user's input intact, so confirm can be pressed again
            // to retry.
            activity.dismissLoading();
            ToastUtil.showToastInfo("履历上传失败", false);
        }
    }

    /** 活动名称 */
    static class NameInputListener implements InputDialog.InputCallback {
        private final AddOrEditeOutingResumeActivity activity;

        NameInputListener(AddOrEditeOutingResumeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onInputConfirmed(String input) {
            // Writes both the model and the view, because validateAndSave checks the view's text.
            activity.resume.name = input;
            activity.nameText.setText(input);
        }

        @Override
        public void cancel() {
        }
    }

    /** 参加时间 */
    static class DatePickedListener implements DatePickerDialog.ClickListener {
        private final AddOrEditeOutingResumeActivity activity;

        DatePickedListener(AddOrEditeOutingResumeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void confirm(Calendar calendar) {
            // A null calendar is ignored, leaving the previous date in place.
            if (calendar == null) {
                return;
            }
            activity.pickYear = calendar.get(Calendar.YEAR);
            activity.pickMonth = calendar.get(Calendar.MONTH) + 1;
            // Stored as epoch milliseconds; fillViews shows any positive value as year-month-day.
            activity.resume.time = calendar.getTimeInMillis();
            activity.timeText.setText(DateUtils.getFormatedDateYMD(activity.resume.time));
        }

        @Override
        public void cancel() {
        }
    }

    /** 活动描述 */
    static class DescribeInputListener implements InputDialog.InputCallback {
        private final AddOrEditeOutingResumeActivity activity;

        DescribeInputListener(AddOrEditeOutingResumeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onInputConfirmed(String input) {
            activity.resume.content = input;
            activity.describeText.setText(input);
            // The counter shows the typed length over 500; for example, a 42-character description
            // shows "42/500".
            activity.descLengthText.setText(input.length() + "/500");
        }

        @Override
        public void cancel() {
        }
    }
}
