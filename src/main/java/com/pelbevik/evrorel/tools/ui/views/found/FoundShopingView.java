/*
 * Renders one shopping entry of a found list: its picture, relative time, text, and browse and
 * comment counts. setData stores the item, sizes and loads the picture, and fills the text at
 * once. It then reads the counts and the comment URL from the item's extended info in a background
 * task and applies them in the continuation. Taps on the picture or the browse area open the
 * item's "url" in a web view. A tap on the comment icon opens the last applied comment URL.
 */
package com.pelbevik.evrorel.tools.ui.views.found;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.FoundListInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.TimeUtil;

import java.util.concurrent.Callable;

public class FoundShopingView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private FoundListInfo info;
    private AutoLoadImageView shopPic;
    private TextView timeText;
    private TextView nameText;
    private TextView browseText;
    private TextView commentText;

    /**
     * These three are filled only by the background result in setData. Until that result arrives,
     * commentUrl keeps its earlier value, which is null for a fresh view.
     */
    private String commentUrl;
    private int browseNum;
    private int commentNum;

    public FoundShopingView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public FoundShopingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.itemview_found_type_shopping, this);

        shopPic = (AutoLoadImageView) findViewById(R.id.ivShoppingPic);
        timeText = (TextView) findViewById(R.id.tvShoppingTime);
        nameText = (TextView) findViewById(R.id.tvShoppingName);
        browseText = (TextView) findViewById(R.id.tvBrowse);
        commentText = (TextView) findViewById(R.id.tvComment);

        shopPic.setOnClickListener(this);
        findViewById(R.id.lyBrowse).setOnClickListener(this);
        findViewById(R.id.ivComment).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivShoppingPic:
            case R.id.lyBrowse:
                // info is assigned by setData, so clicks are expected only after a bind.
                CommonWebviewActivity.launch(context, info.getExtendStringInfo("url"), "", false);
                break;
            case R.id.ivComment:
                CommonWebviewActivity.launch(context, commentUrl, "", false);
                break;
        }
    }

    public void setData(final FoundListInfo data) {
        this.info = data;

        browseText.setTag(data.time);

        // The picture is kept at 0.6 of its width; for example, 1000 px wide gives 600 px tall.
        // Before the first layout the width is 0, so the height stays as the layout file sets it.
        // The cast expects shopPic's parent to be a LinearLayout.
        if (shopPic.getWidth() != 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) shopPic.getLayoutParams();
            lp.height = (int) (shopPic.getWidth() * 0.6D);
            shopPic.setLayoutParams(lp);
        }

        loadImage();
        timeText.setText(TimeUtil.getDynamicFormatTimeStyle(data.time));
        nameText.setText(data.contentText + "");
        BoltsUtil.excuteInBackground(new Callable<Object[]>() {

            @Override
            public Object[] call() throws Exception {
                Object[] result = new Object[3];
                // Slots 0 and 1 hold the counts as Integer and slot 2 holds the URL string. The
                // continuation reads them back by the same indices and casts, so the two must stay
                // in step.
                result[0] = (int) data.getExtendInfo("browseNum");
                result[1] = (int) data.getExtendInfo("commentNum");
                result[2] = data.getExtendStringInfo("commentUrl");
                return result;
            }
        }, new Continuation<Object[], Object>() {

            @Override
            public Object then(Task<Object[]> task) throws Exception {
                Object[] result = task.getResult();
                // The view may be rebound to another item before this runs. Results are therefore
                // applied only when info is still the same object passed to this call, and stale
                // results are dropped.
                if (result != null && info == data) {
                    browseNum = (Integer) result[0];
                    commentNum = (Integer) result[1];
                    commentUrl = (String) result[2];

                    browseText.setText(browseNum + "");
                    commentText.setText(commentNum + "");
                }
                return null;
            }
        });
    }

    private void loadImage() {
        if (info == null) {
            return;
        }
        // Requests the content picture scaled to 500 by 500.
        shopPic.loadScaledImage(info.getContentUrl(), 500, 500);
    }
}
