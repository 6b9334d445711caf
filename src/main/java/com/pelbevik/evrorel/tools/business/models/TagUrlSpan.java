/*
 * A clickable text span for a tag that is drawn in a green resource colour without underline, and
 * on click either passes the tag name to a callback or opens a screen itself. The constructor used
 * decides which: the callback constructor sends clicks to onClickTag, while the URL constructor
 * opens the tag-subject screen for dynamic tags and a web view with the URL otherwise.
 */
package com.pelbevik.evrorel.tools.business.models;

import app.util.AppContext;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelbevik.android.entity.input.dynamic.TagInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.TagSubjectActivity;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;

public class TagUrlSpan extends ClickableSpan {
    private String mUrl;
    /**
     * Read once per instance from the application context's resources when the span is created.
     */
    private int color = AppContext.getContext().getResources().getColor(R.color.text_green);
    private long id;
    private String tagName;
    private boolean isDynamic;
    //点击事件回调，点击标签或者展开
    private IClickTagCallback clickTagCallback;

    public TagUrlSpan(long id, String url, String tagName, boolean isDynamic) {
        super();
        mUrl = url;
        this.id = id;
        this.tagName = tagName;
        this.isDynamic = isDynamic;
    }

    public TagUrlSpan(long id, String tagName, IClickTagCallback clickTagCallback) {
        super();
        this.id = id;
        this.tagName = tagName;
        this.clickTagCallback = clickTagCallback;
    }

    @Override
    public void onClick(View widget) {
        // A callback wins over the URL path, so with one set mUrl and isDynamic are ignored.
        if (clickTagCallback != null){
            clickTagCallback.onClickTag(tagName);
        } else {
            // A null or empty URL makes the click do nothing, even for dynamic tags, whose branch
            // never uses the URL itself.
            if (!TextUtils.isEmpty(mUrl)) {
                if (isDynamic) {
                    // The TagInfo gets 0 as its id, not this span's id, so the subject screen gets
                    // only the tag name to identify it.
                    TagInfo info = new TagInfo(0L, tagName);
                    // Asks the lifecycle listener to finish any open TagSubjectActivity before
                    // starting a new one for this tag.
                    ActivityLifecycleListener.INSTANCE.finishActivity(TagSubjectActivity.class);
                    TagSubjectActivity.start(AppContext.getContext(), info);
                } else {
                    CommonWebviewActivity.start(AppContext.getContext(), mUrl, "");
                }
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super so the default link underline is turned off and the link colour is
        // replaced by the fixed colour.
        ds.setUnderlineText(false);
        ds.setColor(color);
    }

    public interface IClickTagCallback {
        /**
         * 点击标签的回调
         */
        void onClickTag(String input);

        void onClickExpand(CharSequence stringBuilder);
    }

}
