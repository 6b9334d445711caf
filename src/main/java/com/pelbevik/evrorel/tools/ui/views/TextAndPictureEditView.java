/*
 * Builds a mixed text-and-picture note inside an EditText by wrapping each inserted block, text or
 * image, between tab-CR-LF markers. Images go in as an "<img src=...>" tag string. insertImage
 * covers that tag with an ImageSpan of a compressed bitmap so the picture is drawn, while
 * insertImageAt inserts only the bare tag text. Every insert method edits the live Editable, sets
 * it back as the text, takes focus and re-applies the cursor. getHtmlString later turns the
 * markers into line breaks and wraps the result in an HTML page.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文并茂
 */
public class TextAndPictureEditView extends EditText {

    private int screenWidth;

    private List<String> items = new ArrayList<>();
    private Context context;

    /**
     * Surrounds every inserted block; getHtmlString turns only its tab into "<br/>", so the CR and
     * LF stay in the output.
     */
    private final static String NEWLINE_MARK = "\t\r\n";

    public TextAndPictureEditView(Context context) {
        super(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.context = context;
    }

    public TextAndPictureEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.context = context;
    }

    public TextAndPictureEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.context = context;
    }

    /**
     * 插入图片
     */
    public void insertImage(String bitmapPath) {
        // 1. 根据图片缩放比例获取该图片的bitmap
        Bitmap bitmap = BitmapUtils.compressImageFromFile(bitmapPath);

        Editable editable = getEditableText();
        // The cursor ends up past the marker, so the getSelectionStart call further down reads the
        // position after it, and the image lands after the marker rather than before it.
        editable.insert(getSelectionStart(), NEWLINE_MARK);
        // 2.
        // 在Android文本处理中，要把图片插入到EditText， 可以用ImageSpan和ImageGetter对象 。
        // SpannableString的作用是在字符串上添加多种css属性
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        // The span covers this tag text, so getText().toString() still holds the tag and
        // getHtmlString emits it as an img element while the field shows the bitmap.
        String tempUrl = "<img src=\"" + bitmapPath + "\" />";
        SpannableString spannableString = new SpannableString(tempUrl);
        // span Text 的起始 span 结束 span.SPAN_EXCLUSIVE_EXCLUSIVE (它是前沿和后沿都不包括的Span
        // ) Flag标志的作用就是区间标志，与spannableStringBuilder 的 setSpan()时所设置的声明相同
        spannableString.setSpan(imageSpan,
                0, tempUrl.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 3. 把图片插入EditText
        int currentStartIndex = getSelectionStart();
        // A cursor at or past the end, or -1 with no selection, appends instead; e.g. in an empty
        // field the first marker gives length 3 and cursor 3, so the tag is appended.
        if (currentStartIndex >= 0 && currentStartIndex < editable.length()) {
            editable.insert(currentStartIndex, spannableString);
        } else {
            editable.append(spannableString);
        }
        // The closing marker goes at the cursor, which now sits after the image tag.
        editable.insert(getSelectionStart(), NEWLINE_MARK);
        setText(editable);
        requestFocus();
        setSelection(getSelectionStart());
    }

    /**
     * 插入文字
     */
    public void insertText(String content) {
        // 3. 把文字插入EditText
        Editable editable = getEditableText();
        editable.insert(getSelectionStart(), NEWLINE_MARK);
        int currentStartIndex = getSelectionStart();
        if (currentStartIndex >= 0 && currentStartIndex < editable.length()) {
            editable.insert(currentStartIndex, content);
        } else {
            editable.append(content);
        }
        // Offset from the saved index rather than the cursor; e.g. content "ab" at cursor 5: the
        // marker fills 5 to 7, the cursor reads 8, "ab" fills 8 to 9, and the closing marker
        // starts at 10.
        editable.insert(currentStartIndex + content.length(), NEWLINE_MARK);
        setText(editable);
        requestFocus();
        setSelection(getSelectionStart());
    }

    /**
     * 在指定位置插入图片
     */
    public void insertImageAt(String bitmapPath, int startIndex) {
        Editable editable = getEditableText();
        // startIndex must lie between 0 and the text length, or Editable.insert throws
        // IndexOutOfBoundsException.
        editable.insert(startIndex, "\t\r\n");
        String tempUrl = "<img src=\"" + bitmapPath + "\" />";
        // Skips the 3-character marker just inserted; e.g. startIndex 4 puts the tag at 7.
        int currentStartIndex = startIndex + "\t\r\n".length();
        if (currentStartIndex >= 0 && currentStartIndex < editable.length()) {
            // Plain text with no ImageSpan, so the tag itself shows in the field.
            editable.insert(currentStartIndex, tempUrl);
        } else {
            editable.append(tempUrl);
        }
        editable.insert(currentStartIndex + tempUrl.length(), "\t\r\n");

        setText(editable);
        requestFocus();
        setSelection(getSelectionStart());
    }

    /**
     * 在指定位置插入文字
     */
    public void insertTextAt(String content, int startIndex) {
        Editable editable = getEditableText();
        // Same marker, block, marker sequence as insertImageAt, with content in place of the tag.
        editable.insert(startIndex, "\t\r\n");

        // 3. 把文字插入EditText
        int currentStartIndex = startIndex + "\t\r\n".length();
        if (currentStartIndex >= 0 && currentStartIndex < editable.length()) {
            editable.insert(currentStartIndex, content);
        } else {
            editable.append(content);
        }
        editable.insert(currentStartIndex + content.length(), "\t\r\n");

        setText(editable);
        requestFocus();
        setSelection(getSelectionStart());
    }

    public String getHtmlString() {
        // trim drops the outer markers along with any other leading or trailing whitespace, and
        // each remaining tab becomes "<br/>".
        String html = getText().toString().trim().replaceAll("\\t", "<br/>");
        // Any text containing "html" anywhere, even a typed word, is returned without the page
        // wrapper.
        if (html.contains("html")) {
            return html;
        }

        StringBuilder content = new StringBuilder();
        content.append("<html>\n");
        content.append("<head>\n");
        content.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n");
        content.append("</script>\n");
        content.append("</head>\n");
        content.append("<body>\n<p>");
        content.append(html);
        content.append("</p>\n</body>\n");
        content.append("</html>");
        return content.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // screenWidth takes the width resolved from the spec whenever the raw spec int is
        // positive.
        if (widthMeasureSpec > 0) {
            screenWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
