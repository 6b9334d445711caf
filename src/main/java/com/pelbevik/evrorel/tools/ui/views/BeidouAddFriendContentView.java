/*
 * Builds a contact-entry form by inflating a layout with a nickname input and a phone-number label
 * into this LinearLayout, then reads and writes those two widgets through plain getters and
 * setters.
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

public class BeidouAddFriendContentView extends LinearLayout {

    private final EditText nickNameEdit;
    private final TextView phoneNumView;

    public BeidouAddFriendContentView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.view_add_beidou_contact_content, null);
        nickNameEdit = (EditText) view.findViewById(R.id.edt_input_nickname);
        // On finger lift or cancel the whole nickname is selected so typing replaces it; returning
        // false still lets the EditText handle the touch itself for focus, cursor and keyboard.
        nickNameEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    nickNameEdit.setSelectAllOnFocus(true);
                    nickNameEdit.selectAll();
                }
                return false;
            }
        });
        phoneNumView = (TextView) view.findViewById(R.id.tv_phone_num);
        // The layout was inflated with no parent, so it only joins the view hierarchy here.
        addView(view);
    }

    public String getNickName(){
        return EditTextUtil.getText(nickNameEdit);
    }

    public String getPhoneNum(){
        return TextViewUtil.getContent(phoneNumView);
    }

    public void setNickName(String nickName){
        nickNameEdit.setText(nickName);
    }

    public void setPhoneNum(String phoneNum){
        phoneNumView.setText(phoneNum);
    }

}
