/*
 * A dialog that lets the user choose how an outing is paid for, and reports the choice through
 * CostSelectListener. Each click is first logged with BehaviorLogManager. The AA and free options
 * pass a fixed label to the listener and dismiss the dialog. The business option, which initViews
 * hides, opens an EditDialog for a per-person amount and passes the entered text on. Cancel only
 * dismisses.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.toast.ToastManager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.ui.dialog.base.EditDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;

import org.jetbrains.annotations.NotNull;

/**
 * @Description: 活动费用类型选择弹窗
 */
public class OutingCostDialog extends PositionedDialog implements View.OnClickListener {

    /**
     * Every option in onClick passes true for selectedAA, including free and a typed amount, so
     * type is what tells them apart.
     */
    interface CostSelectListener {
        /**
         * 活动费用选择
         *
         * @param type       费用类型或金额
         */
        void onCostTypeSelected(String type, boolean selectedAA);
    }

    /**
     * AA制
     */
    private TextView aaView;
    private TextView businessView;
    private TextView freeView;
    private TextView cancelView;

    /**
     * Kept to build the EditDialog and read its title string.
     */
    private Context context;

    private CostSelectListener listener;

    public OutingCostDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    private void initViews() {
        setContentView(R.layout.view_outing_cost);
        aaView = findViewById(R.id.tvTypeAA);
        businessView = findViewById(R.id.tvTypeBusiness);
        cancelView = findViewById(R.id.tvTypeCancel);
        freeView = findViewById(R.id.tvTypeFree);
        aaView.setOnClickListener(this);
        businessView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        freeView.setOnClickListener(this);
        //过滤掉商团活动
        businessView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackDialogClick(this, v);
        switch (v.getId()) {
            //AA制
            case R.id.tvTypeAA:
                // If no listener is set, the choice is dropped, but the dialog still closes.
                if (listener != null) {
                    listener.onCostTypeSelected("AA", true);
                }
                dismiss();
                break;
            //商团
            case R.id.tvTypeBusiness:
                // onConfirm passes non-empty text to the listener and returns true. Empty input
                // shows a toast and returns false instead.
                new EditDialog(context, context.getString(R.string.outing_cost), new EditDialog.TextConfirmCallback() {
                    @Override
                    public boolean onConfirm(@NotNull String text) {
                        if (!TextUtils.isEmpty(text)) {
                            if (listener != null) {
                                listener.onCostTypeSelected(text, true);
                            }
                            return true;
                        } else {
                            ToastManager.showText("您还没有输入活动费用！", false);
                            return false;
                        }
                    }
                }).setHintText("请输入活动费用(元/人)").setInputType(2).setLeftDrawable(R.drawable.icon_outing_cost).show();
                // This dialog closes right after the edit dialog is shown, so the amount entry
                // continues on its own.
                dismiss();
                break;
            //免费
            case R.id.tvTypeFree:
                if (listener != null) {
                    listener.onCostTypeSelected("免费", true);
                }
                dismiss();
                break;
            //取消
            case R.id.tvTypeCancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Should be called before the dialog is used; without it every option only dismisses the
     * dialog.
     */
    public void setListener(CostSelectListener listener) {
        this.listener = listener;
    }
}
