/*
 * Description input in a ButtonDialog. A text watcher keeps the length label current as the user
 * types. The button listener passes the trimmed text on ok, or calls cancel. When no listener is
 * given, both buttons report nothing.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.StringUtils;

/**
 * 描述输入对话框: OK reports the typed text (trimmed) to the listener, cancel reports cancel().
 */
public class DescriptionDialog extends ButtonDialog {
    private EditText descEdit;
    private TextView lengthText;

    public DescriptionDialog(Context context, String title, final OnDescriptionListener descriptionListener) {
        super(context);
        addLayout(R.layout.dialog_team_description);
        setTitle(title);
        // These views come from the layout added just above, so addLayout must run before the
        // lookups.
        descEdit = (EditText) rootView.findViewById(R.id.etDescribe);
        lengthText = (TextView) rootView.findViewById(R.id.tvDescLength);
        descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is counted with StringUtils.getChineseCharLength rather than
                // String.length, and is shown as a plain number. The label is updated after every
                // edit.
                lengthText.setText(String.valueOf(StringUtils.getChineseCharLength(s.toString())));
            }
        });
        setListener(new ButtonListener() {
            @Override
            public void ok() {
                if (descriptionListener != null) {
                    // The text is trimmed, so input made only of spaces arrives as an empty
                    // string.
                    descriptionListener.onDescriptionChanged(descEdit.getText().toString().trim());
                }
            }

            @Override
            public void cancel() {
                if (descriptionListener != null) {
                    descriptionListener.cancel();
                }
            }
        });
    }

    public interface OnDescriptionListener {
        void onDescriptionChanged(String text);

        void cancel();
    }
}
