/*
 * Sets a text view's text with every match of a keyword tinted in one colour. A regex is built
 * from the keyword and run over the text, and colour spans are laid onto a builder copied from
 * that text. An empty text or keyword, or any exception on the way, shows the text unchanged.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态的文字搜索高亮TextView
 */
public class SpannableStringTextView extends TextView
{

	public SpannableStringTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public SpannableStringTextView(Context context)
	{
		super(context);
	}

	public SpannableStringTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * The keyword is compiled as a regular expression. The keyword is lowercased and matching
	 * ignores case.
	 */
	public void highlightText(CharSequence text, String keyword, int color)
	{
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword))
		{
			setText(text);
			return;
		}
		try
		{
			Pattern pattern = Pattern.compile(keyword.toLowerCase(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
			// Matching runs on the plain string while spans go onto a builder holding the same
			// characters, so the match offsets line up.
			Matcher matcher = pattern.matcher(text.toString());
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			while (matcher.find())
			{
				int start = matcher.start();
				int end = matcher.end();
				builder.setSpan(new ForegroundColorSpan(color), start, end, 33);
			}
			setText(builder);
		}
		catch (Exception e)
		{
			// A keyword that is not a valid pattern, such as "(abc", fails to compile and lands
			// here, showing plain text.
			this.setText(text);
		}
	}
}
