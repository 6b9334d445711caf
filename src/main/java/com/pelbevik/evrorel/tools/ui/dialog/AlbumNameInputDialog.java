/*
 * Shows a dialog for entering an album name of at most 30 units, as measured by
 * StringUtils.getChineseCharLength, with an "(n/30)" counter beside the field. Both constructors
 * inflate the same input layout, look up the field and the counter, and attach one shared
 * TextWatcher that cuts overlong input and refreshes the counter. They also wire the OK and cancel
 * buttons. One constructor reports through InputCallback, and the other reports through
 * NameConfirmListener and can start from a given name. show() centres the dialog and raises the
 * keyboard after a delay, and dismiss() hides the keyboard first.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.toast.ToastManager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

public class AlbumNameInputDialog extends ButtonDialog {
    /**
     * Only the first constructor sets this field; the second leaves it null and reports through
     * its own listener.
     */
    protected AlbumNameInputDialog.InputCallback callback;
    private EditText nameEdit;
    private TextView remainderView;
    private TextWatcher nameWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        // Runs after every edit, whether typed or pasted. Past 30 units, it deletes from the index
        // equal to the length of limitedCharLength's result to the end, shows a toast and sets the
        // counter to 30. Deleting inside afterTextChanged makes Android call this watcher again,
        // and that second pass finds the text within the limit.
        public void afterTextChanged(Editable editable) {
            int inputNum = 0;
            if (editable != null) {
                if (StringUtils.getChineseCharLength(editable.toString()) > 30) {
                    editable.delete(StringUtils.limitedCharLength(editable.toString(), 30).length(), editable.length());
                    ToastManager.showText(App.app.getString(R.string.track_album_text), false);
                    inputNum = 30;
                } else {
                    inputNum = StringUtils.getChineseCharLength(editable.toString());
                }
            }
            AlbumNameInputDialog.this.updateRemainder(inputNum);
        }
    };

    /**
     * Writes the number of units used, not the number left, so 12 gives "(12/30)".
     */
    private void updateRemainder(int remainder) {
        this.remainderView.setText("(" + remainder + "/30)");
    }

    public AlbumNameInputDialog(Context context, AlbumNameInputDialog.InputCallback callback) {
        super(context);
        this.addLayout(R.layout.dialog_common_input);
        this.setTitle(context.getString(R.string.track_album_add));
        this.callback = callback;
        this.nameEdit = (EditText)this.rootView.findViewById(R.id.etContent);
        this.remainderView = (TextView)this.rootView.findViewById(R.id.tvRemainder);
        this.nameEdit.setHint(context.getString(R.string.track_album_name));
        // The counter starts at 0 because the field begins empty.
        this.updateRemainder(0);
        this.nameEdit.addTextChangedListener(this.nameWatcher);
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only a non-empty field confirms. Unlike the second constructor's check, a field
                // holding only spaces passes here.
                if (!TextUtils.isEmpty(AlbumNameInputDialog.this.nameEdit.getText())) {
                    AlbumNameInputDialog.this.callback.onConfirm(AlbumNameInputDialog.this.nameEdit.getText().toString());
                    AlbumNameInputDialog.this.dismiss();
                } else ToastManager.showText(App.app.getString(R.string.track_album_name) + "！", false);

            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlbumNameInputDialog.this.callback.cancel();
                AlbumNameInputDialog.this.dismiss();
            }
        });
    }

    /**
     * Cuts the name to 30 units, loads it into the field, puts the cursor at its end and updates
     * the counter. A null or empty name leaves the field alone and only resets the counter to 0.
     */
    public void setAlbumName(String name) {
        int inputNum = 0;
        if (!TextUtils.isEmpty(name)) {
            if (StringUtils.getChineseCharLength(name) > 30) {
                name = StringUtils.limitedCharLength(name, 30);
            }

            this.nameEdit.setText(name);
            inputNum = StringUtils.getChineseCharLength(name);
            this.nameEdit.setSelection(name.length());
        }

        this.updateRemainder(inputNum);
    }

    /**
     * Hides the soft keyboard with the focused view's window token before the base dismiss runs,
     * while that view is still in the dialog window.
     */
    public void dismiss() {
        if(getCurrentFocus() != null){
            InputMethodUtil.hideSoftInput(this.getContext(), this.getCurrentFocus().getWindowToken());
        }
        super.dismiss();
    }

    public void show() {
        setCenter();
        super.show();
        // Waits 500 ms after showing before it focuses the field and asks for the keyboard, so the
        // request comes after the dialog window has appeared.
        nameEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                nameEdit.requestFocus();
                InputMethodUtil.showSoftInput(getContext(), nameEdit);
            }
        }, 500);
    }

    public static interface InputCallback {
        void onConfirm(String name);

        void cancel();
    }

    /**
     * Edit variant: callback stays null, the OK handler passes the untrimmed text to listener, and
     * cancel only dismisses.
     */
    public AlbumNameInputDialog(final Context context, String name, final NameConfirmListener listener) {
        super(context);
        this.addLayout(R.layout.dialog_common_input);
        this.setTitle(context.getString(R.string.track_album_add));
        this.nameEdit = (EditText)this.rootView.findViewById(R.id.etContent);
        this.remainderView = (TextView)this.rootView.findViewById(R.id.tvRemainder);
        // The name is loaded before the watcher is attached, so setAlbumName cuts and counts it
        // itself. The hint is set only when name is null.
        if (name != null) {
            this.setAlbumName(name);
        } else {
            this.nameEdit.setHint(context.getString(R.string.track_album_name));
            this.updateRemainder(0);
        }

        this.nameEdit.addTextChangedListener(this.nameWatcher);
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is trimmed before the emptiness check, so a name made only of spaces
                // shows the toast instead of confirming.
                if (!TextUtils.isEmpty(AlbumNameInputDialog.this.nameEdit.getText().toString().trim())) {
                    listener.onNameConfirmed(AlbumNameInputDialog.this.nameEdit.getText().toString());
                    AlbumNameInputDialog.this.dismiss();
                } else {
                    String tip = App.app.getString(R.string.track_album_name) + "！";
                    ToastManager.showText(tip, false);
                }
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlbumNameInputDialog.this.dismiss();
            }
        });
    }

    public interface NameConfirmListener {
        void onNameConfirmed(String newName);
    }
}
