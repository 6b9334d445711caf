/*
 * Keeps an EditText's content within a maximum measured by StringUtils.getChineseCharLength rather
 * than by char count: after each edit, text over the limit is cut back to the prefix length that
 * StringUtils.limitedCharLength returns, and a toast reports the limit.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import app.toast.ToastManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.StringUtils;

/**
 * 最大长度限制，按中文字符长度计算
 * 
 */
public class LimitByChineseLengthEditText extends EditText {
	/**
	 * Stays 0 when built with the one-argument constructor, so any text measuring above 0 gets
	 * cut.
	 */
	private int maxLength = 0;

	public LimitByChineseLengthEditText(Context context) {
		super(context);
		registerTextWatcher();
	}

	public LimitByChineseLengthEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LimitByChineseLengthEditText);
		// Index 0 is the first attribute in the LimitByChineseLengthEditText styleable; when it is
		// absent the limit is 0.
		maxLength = a.getInteger(0, 0);
		a.recycle();

		registerTextWatcher();
	}

	private void registerTextWatcher() {
		addTextChangedListener(textWatcher);
	}

	/**
	 * Field initializers run after super() returns but before the constructor body, so this
	 * watcher already exists when registerTextWatcher adds it.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s != null) {
				int length = StringUtils.getChineseCharLength(s.toString());
				if (length > maxLength) {
					String str2 = StringUtils.limitedCharLength(s.toString(), maxLength);// 在原始值的基础上删除多出的值
					// Deleting from the end keeps the allowed prefix, and this edit fires
					// afterTextChanged again.
					s.delete(str2.length(), s.length());
					ToastManager.showText(getResources().getString(R.string.max_text).replace("{a}", "" + maxLength), false); // 超过最大长度，不能输入了
				}
			}
		}
	};
}
