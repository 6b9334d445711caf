/*
 * An edit text that keeps styled tags intact while the user types, deletes or moves the cursor. A
 * key listener raises suppressDelete when the delete key goes down. The text watcher then reads
 * that flag to choose between rebuilding all spans and removing a tag whose text a delete has
 * broken. Cursor and selection changes are pushed outside span ranges so an edit can't start
 * inside a tag. Span building is delegated to TextSpanUtil.spanTextForCom.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

/**
 * 可输入、删除文本样式的EditText，并且可以处理自定义类型文本样式删除
 */
public class SpanEditText extends AppCompatEditText
{
	/**
	 * Set by a delete key press and cleared at the end of every afterTextChanged. While set, a
	 * shrinking edit is treated as a tag deletion instead of a span rebuild.
	 */
	private boolean	suppressDelete	= false;

	public SpanEditText(Context context)
	{
		super(context);
		initListeners();
	}

	public SpanEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initListeners();
	}

	/**
	 * 文本框监听
	 */
	private void initListeners()
	{
		addTextChangedListener(new TextWatcher()
		{
			String	previousText	= "";

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				// Snapshot of the text before the change. afterTextChanged compares lengths
				// against it to tell insertion, deletion and replacement apart.
				previousText = s.toString();
			}

			public void afterTextChanged(Editable s)
			{
				// When the field is empty no span work is done, but the flag below is still
				// cleared.
				if (SpanEditText.this.length() > 0)
				{
					if (s.length() > previousText.length()) // 输入
					{
						refreshSpans(s);
					}
					else if (s.length() < previousText.length()) // 删除
					{
						if (!suppressDelete)
						{
							refreshSpans(s);
						}
						else // 删除键触发：移除不完整的标签
						{
							// 取出所有的@ 标签
							TextSpanUtil.AtUserSpan[] jobs = getEditableText().getSpans(0, s.length(),
									TextSpanUtil.AtUserSpan.class);
							if (jobs != null && jobs.length > 0)
							{
								// A span whose text no longer has both the opening and closing
								// markers is removed whole. Only the first broken one is handled
								// on each pass, since the loop breaks.
								for (TextSpanUtil.AtUserSpan at : jobs)
								{
									int is = getEditableText().getSpanStart(at);
									int ie = getEditableText().getSpanEnd(at);
									String s2 = getEditableText().subSequence(is, ie).toString();
									if (!s2.startsWith("<@>") || !s2.endsWith("</@>"))
									{
										LogUtil.e("delete broken AtUserSpan  " + s2);
										// Deleting inside afterTextChanged calls this watcher
										// again recursively, while suppressDelete is still set.
										s.delete(is, ie);
										break;
									}
								}
							}

							// 取出所有的话题 标签
							ForegroundColorSpan[] jobs2 = getEditableText().getSpans(0, s.length(),
									ForegroundColorSpan.class);
							if (jobs2 != null && jobs2.length > 0)
							{
								for (ForegroundColorSpan at : jobs2)
								{
									int is = getEditableText().getSpanStart(at);
									int ie = getEditableText().getSpanEnd(at);
									String s2 = getEditableText().subSequence(is, ie).toString();
									// Same check for colour spans, using the topic markers.
									if (!s2.startsWith("<#>") || !s2.endsWith("</#>"))
									{
										LogUtil.e("delete broken AtUserSpan  " + s2);
										s.delete(is, ie);
										break;
									}
								}
							}
						}
					}
					else
					// 长度不变
					{
						// An edit of equal length counts only if the content actually changed, for
						// example a replacement of the same length.
						if (!s.toString().equals(previousText))
						{
							refreshSpans(s);
						}
					}
				}

				// Cleared after every change, so one delete key press affects only the edit that
				// follows it.
				suppressDelete = false;
			}
		});

		// 标记删除键按下
		setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{// 处理删除
				// Only the key-down of delete sets the flag. Returning false lets the normal
				// deletion go ahead.
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
				{
					if (!suppressDelete)
					{
						suppressDelete = true;
					}
				}
				return false;
			}
		});
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd)
	{
		super.onSelectionChanged(selStart, selEnd);

		final int textSize = length();
		// Texts of 9 characters or fewer skip the check entirely.
		if (textSize > 9)// 文本足够长时才检查标签
		{
			Editable spanText = getEditableText();
			int is = 0;
			TextSpanUtil.AtUserSpan[] spans = spanText.getSpans(is, textSize, TextSpanUtil.AtUserSpan.class);
			if (spans != null && spans.length > 0)
			{
				for (TextSpanUtil.AtUserSpan atUserSpan : spans)
				{
					int sl = getEditableText().getSpanStart(atUserSpan);
					int el = getEditableText().getSpanEnd(atUserSpan);
					if (selStart == selEnd)
					{
						// A caret strictly inside a span jumps to its end. With a span over 3 to
						// 10 and the caret at 5, the caret moves to 10. A caret sitting on either
						// edge is left alone.
						if (selStart > sl && selStart < el)
						{
							setSelection(el);
							break;
						}
					}
					else
					{
						// A range is widened to cover a span it cuts. With a span over 3 to 10,
						// the selection 5 to 12 becomes 3 to 12, and 1 to 5 becomes 1 to 10. The
						// new setSelection calls this method again, and that time the range no
						// longer cuts the span.
						if (selStart > sl && selStart < el)
						{
							setSelection(sl, selEnd);
							break;
						}
						if (selEnd > sl && selEnd < el)
						{
							setSelection(selStart, el);
							break;
						}
					}
				}
			}

			ForegroundColorSpan[] jobs2 = getEditableText().getSpans(is, textSize, ForegroundColorSpan.class);
			if (jobs2 != null && jobs2.length > 0)
			{
				for (ForegroundColorSpan at : jobs2)
				{
					int sl = getEditableText().getSpanStart(at);
					int el = getEditableText().getSpanEnd(at);
					if (selStart == selEnd)
					{
						if (selStart > sl && selStart < el)
						{
							setSelection(el);
							break;
						}
					}
					else
					{
						if (selStart > sl && selStart < el)
						{
							setSelection(sl, selEnd);
							break;
						}
						if (selEnd > sl && selEnd < el)
						{
							setSelection(selStart, el);
							break;
						}
					}
				}
			}
		}
	}

	private void refreshSpans(Editable s)
	{
		// The cursor is saved first because spanTextForCom rewrites the text, which can move or
		// invalidate it.
		int selDurringText = getSelectionStart();

		Editable spannedText = getText();
		if (spannedText != null)
		{
			String justText = spannedText.toString();
			TextSpanUtil.spanTextForCom(this, s, justText);
		}
		// 光标位置不超过文本长度
		if (selDurringText > length())
		{
			// Rewriting can shorten the text, so a saved cursor at 12 in text now 8 long is placed
			// at 8.
			selDurringText = length();
		}
		
		// A negative start, meaning no selection, is not restored.
		if (selDurringText >= 0)
		{
			setSelection(selDurringText);
		}
	}

}
