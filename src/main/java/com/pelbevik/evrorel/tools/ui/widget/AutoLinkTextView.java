/*
 * Shows text in which phone numbers and URLs become clickable spans, and handles taps on them
 * itself. Every text change reruns Linkify for phone numbers and then addUrlSpans, which replaces
 * the other clickable spans inside each URL with a MyURLSpan. onTouchEvent maps the touch to a
 * character offset and, on a short press, clicks the first span found there.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.MotionEvent;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.business.models.MyURLSpan;
import com.pelbevik.evrorel.tools.utils.RegexpUtil;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 可以将输入内容中的Url提取出来并弹进网页浏览
 *
 * 
 */
public class AutoLinkTextView extends AppCompatTextView {

	/**
	 * 地址的正则表达式
	 */
	public static Pattern URL_PATTERN = Pattern.compile("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");

	/**
	 * 为Url添加可点击的style
	 * @param textView
	 */
	public static void addUrlSpans(TextView textView){
		if(textView == null){
			return;
		}
		CharSequence charSequence = textView.getText();
		// Only Spannable text can carry spans; any other text is left unchanged.
		if(charSequence instanceof Spannable){
			int end;
			Spannable spannable = (Spannable) textView.getText();
			Matcher matcher = URL_PATTERN.matcher(spannable);
			while (matcher.find()) {
				int start = matcher.start();
				end = matcher.end();
				ClickableSpan[] clickableSpans = spannable.getSpans(start,end,ClickableSpan.class);
				// Clickable spans overlapping the URL are removed, except those whose whole text
				// RegexpUtil.isAllNumber accepts.
				if(clickableSpans != null && clickableSpans.length > 0){
					for (ClickableSpan c : clickableSpans) {
						//保留纯数字的Span，其余的移除
						if(!RegexpUtil.isAllNumber(spannable.subSequence(spannable.getSpanStart(c), spannable.getSpanEnd(c)).toString())){
							spannable.removeSpan(c);
						}
					}
				}
				String url =spannable.subSequence(start, end).toString();
				if(end >= charSequence.length() - 8 && textView instanceof AutoLinkTextView){
					String endUrl = ((AutoLinkTextView) textView).getEndUrl();
					if(!TextUtils.isEmpty(endUrl) && endUrl.startsWith(url)){
						url = endUrl;
					}
				}
				spannable.setSpan(new MyURLSpan(url, null), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			}
		}
	}

	public String getEndUrl() {
		return endUrl;
	}

	public void setEndUrl(String endUrl) {
		this.endUrl = endUrl;
	}

	private String endUrl;

	public AutoLinkTextView(Context context) {
		this(context, null);
	}

	public AutoLinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Linkify.addLinks(this, Patterns.PHONE, null);
		setLinkTextColor(MyURLSpan.color);
		TextViewUtil.setMovementMethod(this, LinkMovementMethod.getInstance());
		//文本框默认不能获得焦点
		setFocusable(false);

	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		CharSequence current = getText();
		if (current instanceof Spannable) {
			// Phone links are added first, so that addUrlSpans can then clear the spans that fall
			// inside each URL.
			Linkify.addLinks((Spannable) current, Patterns.PHONE, null);
		}
		addUrlSpans(this);
	}

	/**
	 * 按下的时间，用于判断是否为点击
	 */
	long touchDownTime =0;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CharSequence text = getText();
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();

		// The touch point is turned into content coordinates by removing padding and adding
		// scroll, and the layout then maps it to a line and a character offset.
		x -= getTotalPaddingLeft();
		y -= getTotalPaddingTop();

		x += getScrollX();
		y += getScrollY();

		Layout layout = getLayout();
		int line = layout.getLineForVertical(y);
		int off = layout.getOffsetForHorizontal(line, x);
		ClickableSpan[] links = spannable.getSpans(off, off, ClickableSpan.class);

		// A false return on a down means the rest of the gesture is not delivered to this view.
		// The up branch therefore runs only after a down that returned true.
		if (action == MotionEvent.ACTION_DOWN) {
			// touch的位置在ClickableSpan上时交给父类处理
			touchDownTime = System.currentTimeMillis();
			if (links.length != 0) {
				return super.onTouchEvent(event);
			}
		} else if(action == MotionEvent.ACTION_UP){
			// 短按时触发第一个Span的点击
			if(System.currentTimeMillis() - touchDownTime < 500){
				if (links.length != 0 && action == MotionEvent.ACTION_UP) {
					links[0].onClick(this);
					return true;
				}
			}else{
				// A press of 500 ms or more is consumed without a click.
				return true;
			}
		}
		return false;
	}
}
