/*
 * Lets the user edit or add one paragraph of rich text in a travel article, and reports the result
 * by posting an EventTravelArticleChanged instead of returning an activity result. start packs the
 * HTML, a position and an edit type into the intent, and onCreate reads them back and wires the
 * save button. On the first resume the HTML is loaded into the editor after its image links are
 * rewritten, and only then is the hidden editor shown. The editor view is forwarded the activity's
 * pause, resume and destroy calls.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelbevik.android.entity.input.travelarticl.TravelContent;
import com.pelbevik.evrorel.domain.events.EventTravelArticleChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.HtmlEditViewWithTemplate;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.HtmlUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.UrlUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.evrorel.model.ResultCallback;
import app.toast.ToastManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TravelArticleHtmlEditActivity extends TemplateActivity {
    private HtmlEditViewWithTemplate editView;
    /**
     * Passed unchanged into the posted event; -1 when the intent lacks it.
     */
    private int position;

    public static final String EXTRA_HTML="EXTRA_HTML";
    public static final String EXTRA_POSITION="EXTRA_POSITION";
    public static final String EXTRA_EDIT_TYPE = "EXTRA_EDIT_TYPE";

    /**
     * With non-empty content, any value other than 0 or 1 (such as the default -1) makes save
     * close the screen without posting anything.
     */
    private int editType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_article_html_edit);
        position = getIntentInteger(EXTRA_POSITION,-1);
        //0:修改段落,1:添加段落
        editType = getIntentInteger(EXTRA_EDIT_TYPE,-1);
        titleBar.addBackButton(this);
        titleBar.setTitle("编辑文字");
        titleBar.addRightText(mActivity.getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                // The content arrives in the callback, and a null result is treated the same as
                // empty content.
                editView.getContent2(new ResultCallback<HtmlUtil.HtmlUploadResult>() {
                    @Override
                    public void onResult(HtmlUtil.HtmlUploadResult object) {
                        String html="";
                        if(object!=null) {
                            html=object.html;
                        }
                        // Empty content keeps the screen open with a toast, so nothing is posted.
                        if(!TextUtil.isEmpty(html)){
                            //0:修改段落,1:添加段落
                            if(editType == 0) {
                                // Edit mode posts code 4 with the raw HTML string for the
                                // paragraph at position.
                                EventUtil.post(new EventTravelArticleChanged(4, position, html));
                                ToastManager.showText("编辑成功",false);
                            }else if(editType == 1){
                                // Add mode wraps the HTML in a one-element TravelContent list and
                                // posts code 0 with that list.
                                List<TravelContent> data = new ArrayList<TravelContent>();
                                data.add(new TravelContent(html));
                                EventUtil.post(new EventTravelArticleChanged(0, position, data));
                            }
                            finish();
                        }else{
                            ToastManager.showText("您还未填写信息",false);
                        }
                    }
                },false);
            }
        });

        editView = (HtmlEditViewWithTemplate) findViewById(R.id.lvDescribed);
        editView.setPlaceholder("不超过5000字");
        // Stays hidden until the deferred load in onResume has filled it, so the user never sees
        // the editor before its content is set.
        editView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        editView.destroy();
    }

    @Override protected void onFirstResume() {
        super.onFirstResume();

    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // Android calls onStart before onResume, so the editor is set up before the first-resume
        // code loads content into it.
        editView.setupEditor();
    }

    @Override protected void onPause() {
        super.onPause();
        editView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        editView.onResume();
        if (isFirstResume()) {
            // Null when start was given empty HTML, because start leaves the extra out in that
            // case.
            final String html= getIntentString(EXTRA_HTML,null);
            // Posting to the decor view defers the load to a later message on the UI thread, after
            // the current lifecycle pass has finished.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!TextUtils.isEmpty(html)){
                                String body= HtmlUtil.getBody(html);
                                // Pieces of type 1 are treated as images below, and every other
                                // piece is copied through as text.
                                List<HtmlUtil.TextAndPic> list = HtmlUtil.splitUrl(body);
                                StringBuilder bodyBuilder = new StringBuilder();
                                for (HtmlUtil.TextAndPic tp:list) {
                                    // Image links whose downParams value is URL-encoded get it decoded again
                                    if (tp.type == 1 && tp.text.contains("%") && tp.text.contains("downParams")) {
                                        String upUrl = tp.getSrc();
                                        StringBuilder urlBuilder = new StringBuilder(upUrl.substring(0, upUrl.indexOf("?") + 1));
                                        Map<String, String> params = UrlUtil.getUrlParams(upUrl);
                                        // Marks where the query starts, so '&' is written only
                                        // between parameters and never right after the '?'.
                                        int paramsStart = urlBuilder.length();
                                        for (Map.Entry<String, String> entry : params.entrySet()) {
                                            if (urlBuilder.length() > paramsStart) {
                                                urlBuilder.append('&');
                                            }
                                            if (entry.getKey().equalsIgnoreCase("downParams")) {
                                                try {
                                                    // Only downParams is decoded, e.g. "x%3D1" becomes
                                                    // "x=1", and newlines are removed. All other values
                                                    // are copied as they are.
                                                    urlBuilder.append(entry.getKey()).append("=").append(URLDecoder.decode(entry.getValue(), "utf-8").replace("\n", ""));
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                urlBuilder.append(entry.getKey()).append("=").append(entry.getValue());
                                            }
                                        }
                                        // The rebuilt tag keeps only src and an empty alt, drops
                                        // the source tag's other attributes, and adds a line break
                                        // after the image.
                                        bodyBuilder.append("<img src=\"").append(urlBuilder).append('"').append(" alt=").append('"').append('"').append("/><br/>");
                                    } else {
                                        bodyBuilder.append(tp.text);
                                    }
                                }

                                body= bodyBuilder.toString();
                                editView.setContent(body);
                            }
                            // Runs even when there was no HTML, which leaves the user with a blank
                            // editor.
                            editView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        }
    }

    /**
     * 启动
     * @param activity
     * @param html
     */
    public static void start(Context activity,String html,int position,int type) {
        // An empty html leaves the extra out, so the editor opens blank. The type must be 0 or 1
        // for save to post an event.
        Intent intent = new Intent();
        intent.setClass(activity, TravelArticleHtmlEditActivity.class);
        if(!TextUtils.isEmpty(html)){
            intent.putExtra(EXTRA_HTML,html);
        }
        intent.putExtra(EXTRA_POSITION,position);
        intent.putExtra(EXTRA_EDIT_TYPE,type);
        IntentUtil.startActivity(activity, intent);
    }


}
