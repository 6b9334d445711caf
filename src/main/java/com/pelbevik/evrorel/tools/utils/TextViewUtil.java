/*
 * Static helpers that style TextView text: they build SpannableStrings with foreground-color or
 * clickable spans, set a compound icon, set up a marquee, render HTML with links, and read a
 * view's text without nulls. Span builders return a new SpannableString and leave assigning it to
 * the caller, except setTextHighlightKeyWord, which sets it on the view. Clickable spans and HTML
 * links respond to taps only once a LinkMovementMethod is installed. setHtmlToTextView and
 * handleLinkMySelf install it themselves, and handleLinkMySelf does so through setMovementMethod,
 * which also consumes long presses.
 */
package com.pelbevik.evrorel.tools.utils;

import android.graphics.drawable.Drawable;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.MyURLSpan;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

public class TextViewUtil {

    /**
     * 给textView增加左侧图标
     *
     * @param textView
     * @param iconResId
     * @param tintColor 为0时着色为 R.color.titlebar_button_icon_color
     */
    public static void addLeftDrawableToTextView(TextView textView, @DrawableRes int iconResId, @ColorRes int tintColor, int padding) {
        // A tint of 0 falls back to R.color.titlebar_button_icon_color; any other value is used as
        // a color resource id.
        Drawable leftDrawable = TintDrawableUtil.tintDrawable(textView.getResources().getDrawable(iconResId),
                ColorUtil.getColorStateList(textView.getContext(), tintColor == 0 ? R.color.titlebar_button_icon_color : tintColor));
        int textSizePx = (int) textView.getTextSize();
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here. The
        // height equals the text size in pixels and the width keeps the icon's aspect ratio: 42px
        // text with a 48x24 icon gives 84x42.
        leftDrawable.setBounds(0, 0, textSizePx * leftDrawable.getIntrinsicWidth() / leftDrawable.getIntrinsicHeight(), textSizePx);
        textView.setCompoundDrawables(leftDrawable, null, null, null);
        // Gap between the icon and the text, in pixels.
        textView.setCompoundDrawablePadding(padding);
    }

    /**
     * 获取一个字符串的超链接形式(需要 textView setMovementMethod)
     *
     * @param text
     * @param start
     * @param end
     * @param color
     * @param clickRunnable
     * @return
     */
    public static SpannableString getClickUrlSpan(String text, int start, int end, final int color, final Runnable clickRunnable) {
        // start and end are char offsets into text, with end exclusive. The span ignores taps
        // until the TextView has a movement method such as LinkMovementMethod.
        SpannableString ss = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the link color and underline, and the color is then overridden, so
                // the text keeps its underline but shows the given color.
                super.updateDrawState(ds);
                ds.setColor(color);
            }

            @Override
            public void onClick(View view) {
                // With a null runnable the span still looks like a link but does nothing when
                // tapped.
                if (clickRunnable != null)
                    clickRunnable.run();
            }
        };
        ss.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 从全文中将和关键字相同的字符找出并替换颜色
     *
     * @param fullStr
     * @param newColor
     * @return
     */
    public static SpannableString getKeyWordHighlightText(String fullStr, Iterable<String> keywords,
                                                          int newColor) {
        // Only the last occurrence of each keyword is colored, because lastIndexOf is used:
        // keyword "ab" in "ab-ab" colors offsets 3 to 5. Keywords that are not found are skipped,
        // and a null keyword list returns the text with no color.
        SpannableString spanStr = new SpannableString(fullStr);
        if (keywords != null) {
            for (String keyWord : keywords) {
                int start = fullStr.lastIndexOf(keyWord);
                if (start >= 0) {
                    int end = start + keyWord.length();
                    // 设置高亮样式一 : 设置颜色
                    spanStr.setSpan(new ForegroundColorSpan(newColor), start, end,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spanStr;
    }

    /**
     * 将关键字上色
     *
     * @param fullStr
     * @param start:起始
     * @param end:结束
     * @param newColor:指定颜色
     * @return
     */
    public static SpannableString getForegroundColorSpan(String fullStr, int start, int end, int newColor) {
        // Colors a single range; start and end must lie within fullStr, with end exclusive.
        SpannableString spanStr = new SpannableString(fullStr);
        // 设置高亮样式一 : 设置颜色
        spanStr.setSpan(new ForegroundColorSpan(newColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * One color range for the varargs getForegroundColorSpan. start and end are char offsets with
     * end exclusive, and color is a resolved color value, not a resource id.
     */
    public static class ColorSpanInfo {
        public ColorSpanInfo(int start, int end, int color) {
            this.start = start;
            this.end = end;
            this.color = color;
        }

        public int start;
        public int end;
        public int color;
    }

    public static SpannableString getForegroundColorSpan(String fullStr, ColorSpanInfo... infos) {
        // Each info adds its own span, so overlapping ranges keep both spans. With no infos, the
        // text is returned without spans.
        SpannableString spanStr = new SpannableString(fullStr);
        for (ColorSpanInfo spanInfo : infos) {
            spanStr.setSpan(new ForegroundColorSpan(spanInfo.color), spanInfo.start, spanInfo.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    /**
     * 从全文中将和关键字相同的字符找出并替换颜色
     *
     * @param tab         控件
     * @param fullStr     列表字符串(整个字符串)
     * @param keyList     关键字
     * @param keyNewColor 颜色
     */
    public static void setTextHighlightKeyWord(TextView tab, String fullStr,
                                               Iterable<String> keyList, int keyNewColor) {
        tab.setText(getKeyWordHighlightText(fullStr, keyList, keyNewColor));
    }


    /**
     * 将TextView默认设置为走马灯滚动
     */
    public static void setTextMarquee(TextView tv) {
        // A null view is ignored. The marquee runs only while the view is single-line and
        // selected, which is why setSingleLine and setSelected are called; focus is also enabled.
        if (tv != null) {
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv.setSingleLine(true);
            tv.setSelected(true);
            tv.setFocusable(true);
            tv.setFocusableInTouchMode(true);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * 禁止textView长按
     */
    /**
     * 按 HTML 显示文字，其中的链接可点击
     */
    public static void setHtmlToTextView(TextView textView, String html) {
        // A null html is shown as empty text. LinkMovementMethod makes the anchors produced by
        // Html.fromHtml respond to taps.
        textView.setText(Html.fromHtml(html == null ? "" : html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Besides setting the movement method, this adds a long-click listener that returns true. That
     * consumes every long press, so the view's default long-press handling, such as text
     * selection, does not run.
     */
    public static void setMovementMethod(TextView textView, MovementMethod movementMethod) {
        textView.setMovementMethod(movementMethod);
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }


    /* ==========================================
    -----------以下是处理有效文本内容等静态代码-------------
       ========================================== */
    @NonNull
    public static String getContent(TextView tv) {
        // Never returns null: a null view or null text gives an empty string.
        if (tv != null && tv.getText() != null) {
            return tv.getText().toString();
        } else {
            return "";
        }
    }

    /* ---------------------处理有效文本内容等静态代码结束--------------------- */


    public static boolean isEmpty(TextView tv) {
        // Emptiness is judged by TextUtil.isEmpty on getContent's result, so a null view is
        // checked as an empty string.
        return TextUtil.isEmpty(getContent(tv));
    }


    /** 将html文本内容中包含的链接取出来 并显示成可点击的文本 */
    public static void handleLinkMySelf(TextView textView) {
        // LinkMovementMethod and the long-press block are installed first, so even text that is
        // not spannable leaves the view in that state.
        setMovementMethod(textView, LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        // Only Spannable text can carry URLSpans to replace; any other text is left as it is.
        if (text != null && text instanceof Spannable) {
            Spannable buffer = (Spannable) textView.getText();
            // getSpans returns an array, so removing spans inside the loop does not disturb the
            // iteration.
            URLSpan spans[] = buffer.getSpans(0, text.length(), URLSpan.class);
            for (URLSpan span : spans) {
                if (!TextUtils.isEmpty(span.getURL()) && (RegexpUtil.isUrlStrict(span.getURL()) || span.getURL().startsWith("www."))) {
                    // MyURLSpan is attached over exactly the old span's range before the old span
                    // is removed.
                    buffer.setSpan(new MyURLSpan(span.getURL(), ""), buffer.getSpanStart(span), buffer.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    buffer.removeSpan(span);
                }
            }
            // Setting the buffer again makes the view pick up the replaced spans.
            textView.setText(buffer);
        }
    }
}
