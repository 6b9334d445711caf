/*
 * Turns markup in plain strings into Android spans: bracketed emoticon tags become scaled image
 * spans, [color#RRGGBB#text] tags become padded coloured text, <@>id_name</@> mentions show as
 * @name with the rest shrunk to zero size, and #topic# runs become coloured text or TagUrlSpan
 * links. The spanText methods build a SpannableString in a Callable passed to
 * BoltsUtil.excuteInBackground, and the continuation sets that result on the TextView. Other
 * helpers write this markup or strip it again. The EditText helpers insert emoticons, paste
 * spanned text and delete whole mentions. The only shared state is the static precompiled
 * patterns.
 */
package com.pelbevik.evrorel.tools.utils;

import app.config.AppWebUrls;
import app.util.AppContextHolder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.EmoticonManager;
import com.pelbevik.evrorel.tools.business.models.TagUrlSpan;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.ui.widget.CenteredImageSpan2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextSpanUtil {
    /**
     * One parsed colour tag: the colour as an ARGB int from Color.parseColor, and the tag's text
     * padded with one space on each side, which is what replaces the tag in the shown string.
     */
    private static class ColorSpanValue {
        String text;
        int color;
    }
    /**
     * Matches a colour tag such as [color#FF0000#hi]: exactly six hex digits, then text with no
     * closing bracket. It is kept as a string as well because replaceFirst takes regex text.
     */
    private static String colorReg = "\\[color#[a-fA-F0-9]{6}#[^\\]]+\\]";
    private static Pattern colorP = Pattern.compile(colorReg);
    /**
     * Any 1 to 20 characters between square brackets with no bracket inside. Such a run is only an
     * emoticon if EmoticonManager knows the tag.
     */
    public static Pattern imgP = Pattern.compile("\\[[^\\[\\]]{1,20}\\]");
    /**
     * Legacy mention marker USER_<digits>_. spanText only hides its first occurrence and does not
     * turn it into a link.
     */
    private static Pattern atP_old = Pattern.compile("USER_\\d+_");
    /**
     * Mention markup as written by getAtUserString. Because of [^@]*, a name that contains '@' is
     * not matched.
     */
    public static Pattern atP = Pattern.compile("<@>\\d+_[^@]*</@>");
    /**
     * Topic wrapper as written by getTextToTag and getTagUserString. The lazy match keeps two
     * wrappers on one line separate.
     */
    private static Pattern tagP= Pattern.compile("<#>.*?</#>");
    /**
     * A topic between two hash signs, ASCII or full-width in any mix, with no ASCII '#' inside.
     */
    private static Pattern tagT= Pattern.compile("(#|＃)([^#]+)(#|＃)");

    /**
     * Sets a CenteredImageSpan2 over each bracket run whose tag EmoticonManager maps to a non-zero
     * resource id. Unknown tags (id 0) and bitmaps that fail to decode are left as plain text. The
     * spans go onto the given Spannable in place.
     */
    public static void handleEmoticonImg(final TextView tv, Spannable text){
        Matcher m = imgP.matcher(text);
        Resources res = tv.getResources();
        String tag;
        while (m.find()) {
            tag = m.group();
            int id = EmoticonManager.INSTANCE.getEmoticonId(tag);

            if(0 == id) continue;

            Bitmap bitmap = BitmapFactory.decodeResource(res, id);
            // Scaled to the view's text size so the image sits in the line like a glyph.
            bitmap = zoomToTextSize(tv, bitmap);
            if (null == bitmap) {
                continue;
            }

            text.setSpan(new CenteredImageSpan2(tv.getContext(), bitmap), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 处理@
     */
    public static boolean handleAtMatcher(SpannableString text){
        // Returns true if at least one mention was converted. Null input returns false.
        boolean hasSpan = false;
        if(text == null) return hasSpan;
        // Matching runs on a String copy while spans are added to text. Adding spans does not
        // change characters, so the offsets stay valid.
        Matcher m = atP.matcher(text.toString());
        String tag;
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            tag = text.subSequence(start, end).toString();
            // For "<@>123_bob</@>" at start s (end s+14): the '<' at s is hidden, ext is s+7 (just
            // past '_'), ">123_" from s+2 is hidden, and then "</@>" is hidden. Only "@bob" stays
            // visible.
            hideText(text, start, start+1);
            int ext = tag.indexOf("_") + start + 1;
            hideText(text, start+2, ext);
            hideText(text, end-4, end);
            // The id is read from s+3 to ext-1, "123" in that example, and must fit in a long for
            // Long.valueOf. The AtUserSpan covers the whole run, hidden parts included, so
            // deleteAt removes the markup along with the visible name.
            String userID = text.subSequence(start+3, ext-1).toString();
            text.setSpan(new AtUserSpan(Long.valueOf(userID)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            hasSpan = true;
        }
        return hasSpan;
    }

    /**
     * 处理#话题#
     */
    public static boolean handleTagMatcher(SpannableString text, TagUrlSpan.IClickTagCallback clickTagCallback){
        // Wraps every #topic# match in a TagUrlSpan that carries the click callback and the topic
        // with ASCII '#' removed; full-width signs stay. Returns whether any match was found.
        boolean hasSpan = false;
        if(text == null) return hasSpan;
        Matcher m = tagT.matcher(text.toString());
        String tag;
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            tag = text.subSequence(start, end).toString();
            tag=tag.replace("#","");
            text.setSpan(new TagUrlSpan(0, tag, clickTagCallback), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            hasSpan = true;
        }
        return hasSpan;
    }
    /**
     * 隐藏第一个匹配的字符
     */
    public static boolean hideMatcher(SpannableString text, Pattern pattern){
        // Only the first match is hidden, by giving it a zero-size span, and its characters stay
        // in the string. Returns false for a null text or pattern, or when nothing matches.
        if(text == null || pattern == null) return false;
        Matcher m = pattern.matcher(text.toString());
        if(m.find()){
            int start = m.start();
            int end = m.end();
            hideText(text, start, end);
            return true;
        }
        return false;
    }

    /**
     * 设置隐藏字符
     */
    private static void hideText(SpannableString text, int start, int end) {
        // Size 0 in dip makes the range take no width when drawn. It stays in the text, so offsets
        // and toString still include it.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(0, true);
        text.setSpan(span, start, end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }


    /**
     * URLSpan with an empty URL that stores the mentioned user's id. Its onClick replaces the
     * URLSpan default and only passes a message with the id to FloatLogUtil.d.
     */
    public static class AtUserSpan extends URLSpan
    {
        private long userId;
        public AtUserSpan(long userId) {
            super("");
            this.userId = userId;
        }

        @Override
        public void onClick(View widget) {
            FloatLogUtil.d(widget.getContext(),"AtUserSpan  userId = "+userId);
        }
    }

    /**
     * 对颜色代码转换为的数组做特殊处理。
     */
    public static void spanText(@NonNull final TextView tv, String str) {
        // -1 means no requested cursor position, so an EditText gets its cursor at the end.
        spanText(tv,str,-1);
    }
    /**
     * 对颜色代码转换为的数组做特殊处理。
     * @param position 设置的编辑光标位置
     */
    public static void spanText(@NonNull final TextView tv, String str,int position) {
        // Empty or null input clears the view at once, without a background task.
        if(TextUtils.isEmpty(str)){
            tv.setText("");
            return;
        }
        final String source = str;
        BoltsUtil.excuteInBackground(new Callable<Pair<Boolean, SpannableString>>() {
            @Override
            public Pair<Boolean, SpannableString> call() {
                String text = source;
                Matcher cm = colorP.matcher(source);
                String ctag = null;
                List<ColorSpanValue> colorSplits = new ArrayList<>();
                while (cm.find()) {
                    ctag = cm.group();
                    // For "[color#FF0000#hi]", the inner "color#FF0000#hi" splits at most three
                    // ways, into "color", "FF0000" and "hi". The limit keeps any later '#' inside
                    // the coloured text.
                    String[] split = ctag.substring(1, ctag.length()-1).split("#", 3);
                    ColorSpanValue val = new ColorSpanValue();
                    val.color = Color.parseColor("#" + split[1]);
                    val.text = " " + split[2] + " ";
                    colorSplits.add(val);
                    // Matches are found in source, but the replacement goes on text. Earlier tags
                    // are already replaced there, so the first remaining colour tag is the current
                    // one. quoteReplacement stops '$' or '\' in the coloured text from being read
                    // as group references.
                    text=text.replaceFirst(colorReg, Matcher.quoteReplacement(val.text));
                }

                // Built from the text after colour replacement, so all following offsets refer to
                // that text.
                SpannableString ss=new SpannableString(text);
                Matcher m = imgP.matcher(text);
                Resources res = tv.getResources();
                // Stays true only if no emoticon, colour, mention or topic span is added. In that
                // case the continuation shows the raw source instead of ss.
                boolean nospan = true;
                String tag;
                while (m.find()) {
                    tag = m.group();
                    int i = EmoticonManager.INSTANCE.getEmoticonId(tag);

                    if(0 == i) continue;

                    Bitmap bitmap = BitmapFactory.decodeResource(res, i);
                    bitmap = zoomToTextSize(tv, bitmap);
                    if (null == bitmap) {
                        continue;
                    }

                    ss.setSpan(new CenteredImageSpan2(tv.getContext(), bitmap), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    nospan = false;
                }

                int start=0;
                for (ColorSpanValue val : colorSplits){
                    // Searching from the end of the previous hit pairs equal segments with their
                    // tags in order: two tags with text "hi" map to the first and then the second
                    // " hi ". A segment that is not found is skipped without moving start.
                    int index = text.indexOf(val.text, start);
                    if(index < 0) continue;
                    start = index + val.text.length();
                    ss.setSpan(new ForegroundColorSpan(val.color), index, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nospan = false;
                }

                // The legacy marker is hidden first, then mentions are handled, then topics with
                // isHot false, which only colours #topic# runs green and adds no link.
                if(hideMatcher(ss, atP_old)) nospan = false;
                if(handleAtMatcher(ss)) nospan = false;
                if(handleTagMatcher(ss,false,true)) nospan = false;

                return new Pair<>(nospan,ss);
            }
        }, new Continuation<Pair<Boolean,SpannableString>, Object>() {
            @Override
            public Object then(Task<Pair<Boolean, SpannableString>> task) throws Exception {
                // A failed task leaves the view's current text unchanged.
                if(task.isFaulted()){
                    return null;
                }
                Pair<Boolean, SpannableString> vp = task.getResult();
                // With no spans, an EditText gets the raw source with the cursor at the end. Other
                // views render source as HTML through Html.fromHtml.
                if(vp.first ){
                    if(tv instanceof EditText){
                        tv.setText(source);
                        ((EditText)tv).setSelection(tv.length());
                    }else {
                        tv.setText(Html.fromHtml(source));
                    }

                }else {
                    // With spans, an EditText's cursor goes to position clamped to the text
                    // length, or to the end when position is -1 or lower.
                    tv.setText(vp.second);
                    if(tv instanceof EditText){
                        ((EditText)tv).setSelection(position > -1 ? Math.min(position, tv.length()):tv.length());
                    }
                }
                return null;
            }
        });
    }

    /**
     * 对颜色代码转换为的数组做特殊处理。
     */
    public static void spanTextForCom(EditText et, Editable str, String source) {
        // Does the same parsing as the background spanText but runs synchronously and applies its
        // spans to the field's Editable str. A null source does nothing.
        if(source == null) return;
        String text = source;
        SpannableString ss=new SpannableString(source);
        Matcher m = imgP.matcher(source);
        Resources res = et.getResources();
        String tag;
        while (m.find()) {
            tag = m.group();
            int i = EmoticonManager.INSTANCE.getEmoticonId(tag);

            if(0 == i) continue;

            Bitmap bitmap = BitmapFactory.decodeResource(res, i);
            bitmap = zoomToTextSize(et, bitmap);
            if (null == bitmap) {
                continue;
            }

            ss.setSpan(new CenteredImageSpan2(et.getContext(), bitmap), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Matcher cm = colorP.matcher(source);
        String ctag = null;
        List<ColorSpanValue> colorSplits = new ArrayList<>();
        while (cm.find()) {
            ctag = cm.group();
            String[] split = ctag.substring(1, ctag.length()-1).split("#", 3);
            ColorSpanValue val = new ColorSpanValue();
            val.color = Color.parseColor("#" + split[1]);
            val.text = " " + split[2] + " ";
            colorSplits.add(val);
            text=text.replaceFirst(colorReg, Matcher.quoteReplacement(val.text));
        }

        int start=0;
        for (ColorSpanValue val : colorSplits){
            int index = text.indexOf(val.text, start);
            if(index < 0) continue;
            start = index + val.text.length();
            ss.setSpan(new ForegroundColorSpan(val.color), index, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Same order as spanText: legacy marker, mentions, then green topic colouring.
        hideMatcher(ss, atP_old);
        handleAtMatcher(ss);
        handleTagMatcher(ss,false,true);
        // The spans go onto the field's own text, in place of those of the previous pass. The
        // text itself is not replaced, so an input method's composing text is kept.
        for (Class<?> kind : new Class<?>[]{CenteredImageSpan2.class, ForegroundColorSpan.class, AbsoluteSizeSpan.class, AtUserSpan.class}) {
            for (Object old : str.getSpans(0, str.length(), kind)) {
                str.removeSpan(old);
            }
        }
        // A null kind copies spans of every type from ss onto str at the same offsets.
        TextUtils.copySpansFrom(ss, 0, ss.length(), null, str, 0);
    }

    /**
     * Returns a new bitmap whose longer side is 1.18 times the view's text size, truncated to int.
     * The other side keeps the aspect ratio using integer division, and a square image takes the
     * height branch. Example: text size 40 px and a 64×48 image give width 47 and height 47*48/64
     * = 35. Null input returns null.
     */
    private static Bitmap zoomToTextSize(TextView tv, Bitmap original) {
        if(null == original) return null;

        float size = tv.getTextSize();

        int width = original.getWidth();
        int height = original.getHeight();
        if(width > height) {
            width = (int)(size * 1.18f);
            height = width * original.getHeight() / original.getWidth();
        } else {
            height = (int)(size * 1.18f);
            width = height * original.getWidth() / original.getHeight();
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, original.getConfig());
        Canvas canvas = new Canvas(bitmap);

		/* 对emoji表情的缩放 */
        Rect rct = new Rect(0, 0, original.getWidth(), original.getHeight());
        Rect rctF = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The whole source rectangle is drawn into the whole target rectangle, so the canvas does
        // the scaling.
        canvas.drawBitmap(original, rct, rctF, new Paint());

        return bitmap;
    }

    /**
     * 对包含TAG的字符串，返回不带TAG标记的字符串
     */
    public static String getTextNoTag(SpannableString text){
        // Reverses getTextToTag: each <#>n_...</#> wrapper is replaced by the text after its first
        // '_' up to the closing marker, so "<#>1_#cat#</#>" becomes "#cat#". The result is a
        // String, so spans are dropped. Null input gives an empty string.
        String str="";
        if(text!=null) {
            str = text.toString();
            String tag;
            Matcher m = tagP.matcher(str);
            ArrayList<String> structs = new ArrayList<String>();
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                tag = text.subSequence(start, end).toString();
                structs.add(tag);
            }
            if (structs.size() > 0) {
                for (String this_tag : structs) {
                    // String.replace changes every occurrence, so a duplicate wrapper is already
                    // gone when its turn comes and the contains check skips it.
                    if (str.contains(this_tag))
                        str = str.replace(this_tag, this_tag.substring(this_tag.indexOf("_") + 1, this_tag.length() - 4));
                }
            }
        }
        return str;
    }

    /**
     * 给文本中的#话题#设置颜色
     */
    public static void getTextTag(Editable text){
        // Colours every #topic# run in the editable in place with one fixed ARGB value. Empty or
        // null text is left alone. Existing spans are not removed, so each call adds further
        // spans.
        if(!TextUtils.isEmpty(text)) {
            Matcher m = tagT.matcher(text);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                ForegroundColorSpan span = new ForegroundColorSpan(-15481330);
                text.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * 把字符串中的#话题#转换为带TAG的字符串
     */
    public static String getTextToTag(String str){
        // Numbers the distinct topics in order of first appearance and wraps every occurrence. For
        // example, "#a# and #b# and #a#" becomes "<#>1_#a#</#> and <#>2_#b#</#> and <#>1_#a#</#>".
        // Null or empty input returns an empty string.
        if(!TextUtils.isEmpty(str)){
            Matcher m = tagT.matcher(str);
            ArrayList<String> a = new ArrayList<>();
            while (m.find()){
                if (!a.contains(m.group())) a.add(m.group());
            }
            if(a.size()>0) {
                int index = 0;
                for (String this_tag : a) {
                    if (str.contains(this_tag)) {
                        // index counts only topics still present in str, so the numbers stay
                        // consecutive.
                        index++;
                        str =str.replace(this_tag, "<#>" + index + "_" + this_tag + "</#>");
                    }
                }
            }
            return str;
        }
        return "";
    }

    /**
     * 模拟点击删除键
     */
    public static void animDelDown(EditText mInput) {
        // Sends only a key-down DEL event to the field's onKeyDown, so the field handles it as a
        // press of the delete key.
        mInput.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * 统计&& 在删除时，删除带有特殊效果的@
     * 参数说明：editable:需要判断的文本内容
     *          skip:是否跳过第一个@
     * */
    public static int deleteAt(Editable editable) {
        return deleteAt(editable, false);
    }
    /**
     * Deletes the text under each AtUserSpan in the editable and returns how many ranges were
     * deleted. When skip is true, the first span in getSpans' array is kept. Each range is read
     * just before its own deletion because earlier deletions shift later offsets.
     */
    public static int deleteAt(Editable editable,boolean skip) {
        int count = 0;
        int length = editable.length();
        AtUserSpan[] spans = editable.getSpans(0, length, AtUserSpan.class);
        if (spans != null && spans.length > 0) {
            for (AtUserSpan span : spans) {
                if (skip){
                    skip = false;
                }else {
                    int start = editable.getSpanStart(span);
                    int end = editable.getSpanEnd(span);
                    // A span whose start is -1 is no longer attached, and an empty one has nothing
                    // left to delete. Both are skipped and not counted.
                    if (start < 0 || end <= start) {
                        continue;
                    }
                    editable.delete(start, end);
                    count++;
                }

            }
        }
        return count;
    }

    /**
     * 过滤文本中的表情
     * */
    public static String filterEmoticonImg(String s){
        // Removes every bracket run of 1 to 20 characters, whether or not it is a known emoticon.
        return s.replaceAll(imgP.pattern(),"");
    }

    /**
     * Builds the emoticon's tag text with an image span over all of it and pastes it so the cursor
     * ends right after it. Focus is requested only after pasting, so for an unfocused field
     * pasteSpanText replaces the whole text. Any exception thrown on the way is printed and
     * swallowed.
     */
    public static void insertSystemEmoticon(EditText mInput, int id){
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(mInput.getResources(), id);
            bitmap = zoomToTextSize(mInput, bitmap);
            CenteredImageSpan2 span = new CenteredImageSpan2(mInput.getContext(), bitmap);
            String s = EmoticonManager.INSTANCE.getEmoticonTag(id);
            SpannableString ss = new SpannableString(s);
            ss.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pasteSpanText(mInput, ss, s.length());
            mInput.requestFocus();
            mInput.setCursorVisible(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the current selection with text; when start equals end this is an insert at the
     * cursor. When the field is not focused, the range is the whole text. A reversed selection is
     * put in order, and a negative offset, as with no selection, becomes 0.
     */
    public static void pasteSpanText(EditText mInput, Spannable text, int pastPosition){
        int st = mInput.getSelectionStart();
        int ed = mInput.getSelectionEnd();
        Editable editable = mInput.getText();
        if(!mInput.isFocused()){
            st = 0;
            ed = editable.length();
        }
        int min = Math.min(st, ed);
        int max = Math.max(st, ed);
        if(min < 0) min = 0;
        if(max < 0) max = 0;

        editable.replace(min,max,text);
        // The cursor is placed pastPosition characters after the start of the replaced range.
        Selection.setSelection(editable, min + pastPosition);
    }

    /**
     * 设置特定文本改变颜色
     */
    public static void setSpecifiedTextsColor(SpannableString ss,String s) {
        if (TextUtils.isEmpty(ss)||TextUtils.isEmpty(s)) return;
        try {
            // The search string is matched literally. The match ignores case on the text itself, so
            // its offsets fit the text.
            Pattern p = Pattern.compile(Pattern.quote(s.toLowerCase()), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            Matcher m = p.matcher(ss.toString());
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                ForegroundColorSpan span = new ForegroundColorSpan(AppContextHolder.getAppContext().getResources().getColor(R.color.text_green));
                ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // Any exception is printed, and spans set before it stay.
            e.printStackTrace();
        }
    }

    public static void spanText(TextView tv, String str,boolean isHot){
        // Defaults isDynamic to true, so with isHot every topic gets a TagUrlSpan carrying its raw
        // text.
        spanText(tv,str,isHot,true);
    }
    public static void spanText(TextView tv, String str,boolean isHot,String noSpannedStr){
        spanText(tv,str,isHot,true,noSpannedStr);
    }
    public static void spanText(TextView tv, String str,boolean isHot,boolean isDynamic){
        spanText(tv,str,isHot,isDynamic,"");
    }
    public static void spanText(TextView tv, String str,TagUrlSpan.IClickTagCallback clickTagCallback){
        // Sets isHot true and isDynamic false. With a non-null callback, though, the background
        // step uses the callback variant of handleTagMatcher instead.
        spanText(tv,str,true,false,"",clickTagCallback);
    }



    public static boolean handleTagMatcher(SpannableString text, boolean isHot, boolean isDynamic){
        // Has three modes. With isHot false, every topic is coloured green. With isHot and
        // isDynamic, every topic gets a TagUrlSpan holding the raw #topic# text. With isHot but
        // not isDynamic, only the first topic is linked, to HOT_TOPIC_URL plus the name, and the
        // loop stops at the second match; "#a# #b#" then links "#a#" only and returns true.
        boolean hasSpan = false;
        if(text == null) return hasSpan;
        Matcher m = tagT.matcher(text.toString());
        String tag;
        boolean isFirst=true;//只处理第一个
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            tag = text.subSequence(start, end).toString();
            if(!isHot){
                ForegroundColorSpan span = new ForegroundColorSpan(AppContextHolder.getAppContext().getResources().getColor(R.color.text_green));
                text.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }else{
                // Only ASCII '#' is removed, so a full-width sign stays in the name.
                String name=tag.replace("#","");
                String id2=tag;
                if(!isDynamic) {
                    if(!isFirst)break;
                    isFirst=false;
                    id2 = AppWebUrls.HOT_TOPIC_URL+name;
                }
                text.setSpan(new TagUrlSpan(0, id2,name,isDynamic), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            hasSpan = true;
        }
        return hasSpan;
    }

    public static void spanText(final TextView tv, final String str, final boolean isHot, final boolean isDynamic, final String noSpannedStr){
        spanText(tv,str,isHot,isDynamic,noSpannedStr,null);
    }
    public static void spanText(final TextView tv, final String str, final boolean isHot, final boolean isDynamic, final String noSpannedStr, @Nullable final TagUrlSpan.IClickTagCallback clickTagCallback){
        // Null input returns at once and leaves the view's text as it was. An empty string goes
        // through and sets empty text.
        if(str == null) return;
        BoltsUtil.excuteInBackground(new Callable<SpannableString>() {
            @Override
            public SpannableString call() {
                SpannableString ss=new SpannableString(str);

                // Emoticons first, then topics, then the highlight of noSpannedStr. Each step adds
                // spans to ss without changing its characters.
                handleEmoticonImg(tv, ss);
                if(clickTagCallback!=null) {
                    handleTagMatcher(ss, clickTagCallback);
                }else {
                    handleTagMatcher(ss,isHot,isDynamic);
                }
                if(!TextUtils.isEmpty(noSpannedStr))setSpecifiedTextsColor(ss, noSpannedStr);
                return ss;
            }
        }, new Continuation<SpannableString, Object>() {
            @Override
            public Object then(Task<SpannableString> task) throws Exception {
                tv.setText(task.getResult());
                // For end-ellipsized views, a one-time layout listener cuts the text by hand at
                // the last visible line and appends "..." and, with a callback, a "全文" link.
                if(tv.getEllipsize()== TextUtils.TruncateAt.END){
                    tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            CharSequence text = "";
                            String autoText = "";
                            if(tv.getMaxLines() > 0 && tv.getLineCount() > tv.getMaxLines()){//当前文本的行数超过最大显示行数
                                text = tv.getText();
                                final String originText = text.toString();
                                int lineEndIndex = tv.getLayout().getLineEnd(tv.getMaxLines() - 1);//获取最后一行文本末尾在当前内容的位置(下标）

                                // 在最后一行末尾留出若干个中文字符的位置
                                CharSequence at = text.subSequence(tv.getLayout().getLineStart(tv.getMaxLines() - 1),
                                        lineEndIndex);
                                String str = at.toString();
                                try {
                                    // Two units are reserved, or four when a callback is set,
                                    // which is the case in which "全文" is appended.
                                    int i = 2;//中文字符数量
                                    if(clickTagCallback!=null) i=4;
                                    if(StringUtils.getChineseCharLength(str.replaceAll("\n", "")) > i){
                                        // p starts i characters before the line end and moves left
                                        // until the tail from p, with newlines removed, measures
                                        // at least i by StringUtils.getChineseCharLength.
                                        // lineEndIndex then drops by the length cut. For example,
                                        // a last line of 10 characters with the loop stopping at p
                                        // = 7 cuts 3.
                                        int p = str.length() - i;
                                        while (p > 0){
                                            int anInt = StringUtils.getChineseCharLength(str.substring(p).replaceAll("\n", ""));
                                            if (anInt < i){
                                                p --;
                                            } else break;
                                        }
                                        lineEndIndex -= str.length() - p;
                                    }
                                    if(tv instanceof AutoLinkTextView){
                                        Matcher m = AutoLinkTextView.URL_PATTERN.matcher(text);
                                        while (m.find()){
                                            int start = m.start(), end = m.end();
                                            // When the cut falls strictly inside a URL, that whole
                                            // URL is passed to setEndUrl.
                                            if(lineEndIndex > start && lineEndIndex < end){
                                                ((AutoLinkTextView)tv).setEndUrl(text.subSequence(start, end).toString());
                                            }
                                        }
                                    }

                                    //禁止添加最后一行文本末尾为“换行符”的文本
                                    if(text.charAt(lineEndIndex - 1) == '\n') lineEndIndex--;

                                    // On success, the text ends at lineEndIndex and "..." is
                                    // queued. If anything above throws, the full text is kept and
                                    // no dots are added, because autoText is still empty.
                                    text = text.subSequence(0, lineEndIndex);
                                    autoText = "...";
                                } catch (Exception e) {
                                    text = tv.getText();
                                }
                                tv.setText(text);
                                tv.append(autoText);

                                if(clickTagCallback!=null){//点击展开全文
                                    SpannableString expandText = new SpannableString("全文");
                                    expandText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tv.getContext(), R.color.green_19ba1d)),
                                            0, expandText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    expandText.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            // Passes originText, the full text read before
                                            // truncation, not the shortened one.
                                            if (clickTagCallback!=null) clickTagCallback.onClickExpand(originText);
                                            return;
                                        }
                                    }, 0, expandText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tv.append(expandText);
                                    // Returning true reports each long press as handled, so no
                                    // further long-click handling runs for this view.
                                    tv.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            return true;
                                        }
                                    });
                                }
                            }
                            // Removed after the first layout either way, so truncation is checked
                            // only once per spanText call. The setText and append calls above do
                            // not trigger it again.
                            tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
                return null;
            }
        });
    }

    public static String getTagUserString(long tagId, String userName){
        // Writes topic markup with a caller-given id, in the same shape getTextToTag produces. For
        // example, (7, "cat") gives "<#>7_#cat#</#>", which getTextNoTag turns back into "#cat#".
        return "<#>" + tagId + "_" + "#" + userName + "#</#>";
    }
    public static String getAtUserString(long userId, String userName){
        // Writes mention markup with a leading space. For example, (42, "bob") gives "
        // <@>42_bob</@>", which handleAtMatcher shows as "@bob" after the space.
        return " <@>" + userId + "_" + userName + "</@>";
    }
    @NonNull
    public static SpannableStringBuilder getAtHandled(@Nullable CharSequence text){
        // Null gives an empty builder, so callers never get null.
        if (text == null ) {
            return new SpannableStringBuilder("");
        }
        // Mention spans are set on this copy, and the builder wraps the copy, not the caller's
        // text.
        SpannableString spannableText = new SpannableString(text);
        TextSpanUtil.handleAtMatcher(spannableText);
        return new SpannableStringBuilder(spannableText);
    }

    public static SpannableStringBuilder getAbsoluteSizeSpan(String string ,int start,int end,int size){
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        // The span is set only when start is below the string length and end does not exceed
        // it. The size is in pixels.
        if (!TextUtils.isEmpty(string)&&string.length()>start&&string.length()>=end){
            // Because the span is INCLUSIVE_INCLUSIVE, text later inserted at either edge of the
            // range also takes the size.
            builder.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder ;
    }


}
