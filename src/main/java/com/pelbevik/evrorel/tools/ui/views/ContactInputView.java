/*
 * Builds a contact entry row from an inflated layout with an editable nickname field and a
 * read-only phone number text, and offers plain string getters and setters for both. Touching the
 * nickname field selects all of its text, so typing replaces the old name.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;

public class ContactInputView extends LinearLayout {
    private final EditText nickNameInput;
    private final TextView phoneNumText;

    public ContactInputView(Context context) {
        super(context);
        // Inflated without a parent, so the layout's root joins this LinearLayout only through the
        // addView call at the end of the constructor.
        View view = View.inflate(context, R.layout.view_add_beidou_contact_content, null);
        this.nickNameInput = (EditText) view.findViewById(R.id.edt_input_nickname);
        this.nickNameInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only finger-up selects the text; returning false lets the EditText still handle
                // the touch itself, so it takes focus and places its cursor as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    nickNameInput.setSelectAllOnFocus(true);
                    nickNameInput.selectAll();
                }
                return false;
            }
        });
        this.phoneNumText = (TextView) view.findViewById(R.id.tv_phone_num);
        addView(view);
    }

    public String getNickName() {
        return EditTextUtil.getText(nickNameInput);
    }

    public String getPhoneNum() {
        return TextViewUtil.getContent(phoneNumText);
    }

    public void setNickName(String nickName) {
        nickNameInput.setText(nickName);
    }

    public void setPhoneNum(String phoneNum) {
        phoneNumText.setText(phoneNum);
    }

}
