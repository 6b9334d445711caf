package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;

/**
 * Search box that takes focus when it is built and reports each finished edit to the listener
 * passed to the constructor or to setSearchListener.
 */
public class PhoneSearchView extends RelativeLayout {
	private Context context;
	private EditText editText;
	private SearchTextListener searchListener;
	public PhoneSearchView(Context context,String hint, final SearchTextListener listener) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_phone_search, this,true);
		this.context=context;
		this.editText=(EditText)this.findViewById(R.id.etSearch);
		this.editText.setHint(hint);
		this.searchListener = listener;
		
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		// Takes focus at construction so the field is ready for input once shown.
		editText.requestFocus();
		
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Forwards to the current listener, and only when it is non-null. The
				// other two watcher callbacks do nothing.
				if (searchListener != null)
					searchListener.afterTextChanged(s);
				
			}
		});
	}
	public EditText getEtSearch() {
		return editText;
	}
	
	
	public String getInputText(){
		return EditTextUtil.isHaveContent(editText);
	}
	
	public void setEditText(String text){
		editText.setText(text);
	}
	public  void setSearchListener(SearchTextListener listener){
		searchListener = listener;
	}
	public interface SearchTextListener {
		public void afterTextChanged(Editable s);
		
	}
}
