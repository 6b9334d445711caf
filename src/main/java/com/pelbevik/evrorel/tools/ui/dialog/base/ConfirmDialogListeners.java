package com.pelbevik.evrorel.tools.ui.dialog.base;

/**
 * 确认对话框的回调
 */
public class ConfirmDialogListeners {

    /**
     * 确定/取消回调
     */
    public interface OkCancelListener extends ConfirmDialog.ConfirmListener {
    }
}
