/*
 * Offers a small dialog for one location picture draft, with a state-dependent action button plus
 * cancel and delete, and reports the choice through ActionCallback. initViews picks the action
 * label and actionType from the draft's state and, when the upload manager has tasks, also from
 * whether this draft is currently uploading. The click handler passes actionType, -1 or 3 to the
 * listener. Touching outside the dialog does not cancel it; onCreate turns that off.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.LocationPicUploadManager;
import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;

/**
 * 位置图片上传状态管理弹窗
 */

public class UploadManagerDialog extends PositionedDialog implements View.OnClickListener {

    public interface ActionCallback {

        /**
         * @param action -1：取消弹窗 0：暂停、 1：继续、 2：重传 3 删除
         */
        void onAction(int action);
    }

    /**
     * Package-private, so only code in this package can construct it. The draft and listener are
     * stored before initViews, which reads draft.state and draft.id.
     */
    UploadManagerDialog(Context context, LocationFileBaseDraft task, ActionCallback listener) {
        super(context);
        draft = task;
        this.listener = listener;
        initViews();
    }

    private LocationFileBaseDraft draft;
    private ActionCallback listener;
    /**
     * Starts at 0 and stays 0 when initViews hides the action button.
     */
    private int actionType = 0; //0：暂停、 1：继续、 2：重传

    private void initViews() {
        setContentView(R.layout.dialog_location_picture_upload_manager);
        findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tv = (TextView) findViewById(R.id.tvAction);
        View vline = findViewById(R.id.vline);
        tv.setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvDelete).setOnClickListener(this);

        // When the manager has tasks, a draft it reports as uploading gets the pause label even if
        // its state is 3 or 4. Without tasks, the state alone decides. Example: state 4 while
        // uploading gives pause and 0; state 4 with no tasks gives resume_upload and 1.
        if (LocationPicUploadManager.getInstance().hasTasks()) {
            boolean uploading = LocationPicUploadManager.getInstance().isUploading(draft.id);
            if (draft.state == 0) {
                tv.setText(R.string.pause);
                actionType = 0;
            } else if (uploading) {
                tv.setText(R.string.pause);
                actionType = 0;
            } else if (draft.state == 4) {
                tv.setText(R.string.resume_upload);
                actionType = 1;
            } else if (draft.state == 3) {
                tv.setText(R.string.reset_upload);
                actionType = 2;
            } else {
                // Any other state, not uploading, hides the action button and its divider line.
                tv.setVisibility(View.GONE);
                vline.setVisibility(View.GONE);
            }
        } else {
            if (draft.state == 0) {
                tv.setText(R.string.pause);
                actionType = 0;
            } else if (draft.state == 4) {
                tv.setText(R.string.resume_upload);
                actionType = 1;
            } else if (draft.state == 3) {
                tv.setText(R.string.reset_upload);
                actionType = 2;
            } else {
                // Same fallback when no tasks exist: states other than 0, 3 and 4 hide the button.
                tv.setVisibility(View.GONE);
                vline.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Logs every click routed through this handler; the close icon has its own listener and is
        // not logged here.
        BehaviorLogManager.getInstance().trackDialogClick(this, v);
        switch (v.getId()) {
            // 取消
            case R.id.tvCancel:
                if (listener != null) {
                    listener.onAction(-1);
                }
                dismiss();
                break;
            // 删除
            case R.id.tvDelete:
                // The listener receives 3 only if the user confirms in the second dialog; choosing
                // cancel there does nothing.
                MessageDialog.showTwoButtonDialog(getContext(), "删除位置图片（视频）", "确定删除该位置图片（视频）？", getContext().getResources().getString(R.string.confirm), getContext().getString(R.string.cancel), new ButtonDialog.ButtonListener() {
                    @Override
                    public void ok() {
                        if (listener != null) {
                            listener.onAction(3);
                        }

                    }

                    @Override
                    public void cancel() {

                    }
                });
                // This dialog is dismissed right after the confirmation is shown, without waiting
                // for the answer.
                dismiss();
                break;
            // 暂停、继续或者重传
            case R.id.tvAction:
                if (listener != null) {
                    // Sends the value chosen in initViews: 0, 1 or 2.
                    listener.onAction(actionType);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }
}
