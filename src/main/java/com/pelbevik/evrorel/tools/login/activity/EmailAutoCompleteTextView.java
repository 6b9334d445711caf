/*
 * Email entry field whose drop-down suggests full addresses by pairing the text typed before "@"
 * with a list of domain suffixes. performFiltering turns the typed text into a filter on the
 * suffix part. The adapter draws each row as the local part plus a suffix. When a row is picked,
 * replaceText rebuilds the text from that same local part. setAdapterString swaps the suffix list
 * at runtime.
 */
package com.pelbevik.evrorel.tools.login.activity;

import app.util.DensityUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Default suffixes; each one begins with "@", which performFiltering relies on when it filters
     * by "@" alone.
     */
    private String[] emailSuffixes = new String[]{"@gmail.com","@hotmail.com","@yahoo.com","@inbox.com","@msn.com","@aim.com","@aol.com","@mail.com","@walla.com"};

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        setupDropDown(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDropDown(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupDropDown(context);
    }

    private void setupDropDown(final Context context){
        EmailSuggestionAdapter adapter = new EmailSuggestionAdapter(context,
                R.layout.register_email_item,emailSuffixes);
        setAdapter(adapter);
        // Suggestions start after one typed character.
        setThreshold(1);
        setDropDownHeight((int) DensityUtils.dpToPx(context,128));
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String content = getText().toString();
                    // Empty text fails the character pattern in performFiltering, so this call
                    // ends up dismissing the drop-down.
                    if (TextUtils.isEmpty(content)){
                        performFiltering(content,0);
                    }
                }
            }
        });
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String filterText = text.toString();
        int index = filterText.indexOf("@");
        if (index == -1) {
            // A plain name such as "bob" matches and is filtered by "@", which every suffix starts
            // with, so all suggestions show. Text with any other character, such as "." or "-",
            // hides the list.
            if(filterText.matches("^[a-zA-Z0-9_]+$")){
                super.performFiltering("@", keyCode);
            }else{
                dismissDropDown();
            }
        } else {
            // Only the part from "@" onward is filtered; for example, "bob@ho" becomes "@ho",
            // which leaves "@hotmail.com".
            filterText = filterText.substring(index);
            super.performFiltering(filterText, keyCode);
        }
    }

    @Override
    protected void replaceText(CharSequence text) {
        String content = getText().toString();
        int index = content.indexOf("@");
        if (index != -1) content = content.substring(0, index);
        super.replaceText(content + text);
    }

    private class EmailSuggestionAdapter extends ArrayAdapter<String> {

        public EmailSuggestionAdapter(Context context, int resource, String[] objArray) {
            super(context, resource, objArray);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.register_email_item, null);

            TextView tv = (TextView) convertView.findViewById(R.id.tv);
            // getText here is the outer field's text and is read on every row draw, so the rows
            // follow what the user types.
            String content = getText().toString();
            int index = content.indexOf("@");
            if (index != -1) content = content.substring(0, index);
            tv.setText(content + getItem(position));
            return convertView;
        }
    }

    public void setAdapterString(String[] emailSuffixes){
        // Null or empty arrays are ignored, and the current list and adapter stay in place.
        if(emailSuffixes!=null&&emailSuffixes.length>0){
            this.emailSuffixes = emailSuffixes;
            setAdapter(new EmailSuggestionAdapter(getContext(),
                    R.layout.register_email_item, this.emailSuffixes));
        }
    }

}
