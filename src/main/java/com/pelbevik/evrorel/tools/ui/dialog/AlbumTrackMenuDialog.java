/*
 * Shows a two-entry menu with no button bar and reports the tapped entry to an
 * AlbumTrackMenuListener before closing. Each tap is first logged through BehaviorLogManager and
 * then dispatched by view id.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

/**
 *  编辑相册和轨迹话标记菜单对话框
 *
 */
public class AlbumTrackMenuDialog extends ButtonDialog implements View.OnClickListener {

    public interface AlbumTrackMenuListener {
        void onEditMarkSelected();

        void onOptionSelected();
    }

    private AlbumTrackMenuListener listener3;
    private TextView editMarkText, optionText;

    /**
     * 构造函数
     *
     * @param context  当前页面环境
     * @param listener 菜单监听器
     */
    public AlbumTrackMenuDialog(Context context, AlbumTrackMenuListener listener) {
        super(context);
        this.listener3 = listener;
        setTitle(context.getString(R.string.operation));
        addLayout(R.layout.dialog_album_track_menu);
        editMarkText = (TextView) findViewById(R.id.tvEditMark);
        optionText = (TextView) findViewById(R.id.tvOption);
        // The menu entries act as the buttons, so the OK/cancel bar is hidden.
        hideButtonBar();
        editMarkText.setOnClickListener(this);
        optionText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Logged before dispatch, so the click is recorded even when no listener is set.
        BehaviorLogManager.getInstance().trackDialogClick(this, view);
        switch (view.getId()) {
            case R.id.tvOption:
                // A null listener is allowed; the dialog still closes.
                if (listener3 != null) {
                    listener3.onOptionSelected();
                }
                dismiss();
                break;
            case R.id.tvEditMark:
                if (listener3 != null) {
                    listener3.onEditMarkSelected();
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
