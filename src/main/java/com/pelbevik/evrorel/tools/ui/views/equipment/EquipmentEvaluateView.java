/*
 * Fills a fixed layout with a title picture, a "more" link and three article slots (one trial-user
 * slot and two outing slots) from an EquipModule's "testMessages" entry. setData parses that entry
 * into ArticleInfo objects and shows or hides the title and the more link. It then copies each
 * article's content, picture URL and link URL into three parallel lists and binds their first
 * three entries to the slots in order. Taps on the more link or on a slot image open the URL in
 * CommonWebviewActivity. Both constructors call initView, so the child views are cached before
 * setData can run.
 */
package com.pelbevik.evrorel.tools.ui.views.equipment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.equipment.ArticleInfo;
import com.pelbevik.android.entity.input.equipment.EquipModule;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class EquipmentEvaluateView extends LinearLayout {
    /**
     * Kept for starting CommonWebviewActivity from the click listeners.
     */
    private Context context;
    private View titlePart;
    private AutoLoadImageView titleImage;
    private TextView titleMoreText;

    private AutoLoadImageView trialUserImage;
    private AutoLoadImageView enjoyOutingImage1;
    private AutoLoadImageView enjoyOutingImage2;

    private TextView trialUserContent;
    private TextView enjoyOutingContent1;
    private TextView enjoyOutingContent2;


    public EquipmentEvaluateView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * Returns without touching any view when the module, its data map or the parsed list is null,
     * so earlier content stays on screen.
     */
    public void setData(final EquipModule module) {
        if (module == null || module.data == null)
            return;
        // The raw map value is turned back into JSON text and then parsed as a list of
        // ArticleInfo.
        String json = JsonUtil.getJsonString(module.data.get("testMessages"));
        final List<ArticleInfo> articleInfos = JsonUtil.readList(json, ArticleInfo.class);
        if (articleInfos == null)
            return;
        // The whole title part is shown only when there is a title picture URL.
        if (!TextUtils.isEmpty(module.getTitlePicUrl())) {
            titleImage.loadScaledImage(module.getTitlePicUrl(), ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
            titlePart.setVisibility(VISIBLE);
        } else {
            titlePart.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(module.moreUrl)) {
            titleMoreText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonWebviewActivity.start(context, module.moreUrl, "", false);
                }
            });
            titleMoreText.setVisibility(VISIBLE);
        } else {
            titleMoreText.setVisibility(GONE);
        }


        // Index i in all three lists describes article i. Articles past the third are collected
        // here but not bound to anything.
        final List<String> contents = new ArrayList<>();
        final List<String> imgPicUrls = new ArrayList<>();
        final List<String> imgLinkUrls = new ArrayList<>();
        for (int i = 0; i < articleInfos.size(); i++) {
            contents.add(articleInfos.get(i).content);
            imgPicUrls.add(articleInfos.get(i).getPicUrl());
            imgLinkUrls.add(articleInfos.get(i).url);
        }

        // Text slots are filled in order for as many articles as exist. With 2 articles, the trial
        // and first outing texts are set and the second outing text keeps whatever it had.
        if (!contents.isEmpty()) {
            trialUserContent.setText(contents.get(0));
            if (contents.size() >= 2) {
                enjoyOutingContent1.setText(contents.get(1));
                if (contents.size() >= 3) {
                    enjoyOutingContent2.setText(contents.get(2));
                }
            }
        }
        if (!imgPicUrls.isEmpty()) {
            // Only the first slot checks for an empty URL; on an empty URL, setImageResource(0)
            // clears it.
            if (!TextUtils.isEmpty(imgPicUrls.get(0)))
                trialUserImage.loadScaledImage(imgPicUrls.get(0), ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
            else
                trialUserImage.setImageResource(0);
            // When there are fewer than three pictures, only the first missing slot is cleared.
            // With 2 pictures image2 is cleared; with 1, image1 is cleared and image2 is left as
            // it was.
            if (imgPicUrls.size() >= 2) {
                enjoyOutingImage1.loadScaledImage(imgPicUrls.get(1), ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
                if (imgPicUrls.size() >= 3) {
                    enjoyOutingImage2.loadScaledImage(imgPicUrls.get(2), ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
                } else {
                    enjoyOutingImage2.setImageResource(0);
                }
            } else {
                enjoyOutingImage1.setImageResource(0);
            }
        }
        // Listeners are set only for slots that have an article, so a slot beyond the list keeps
        // any listener from an earlier setData.
        if (!imgLinkUrls.isEmpty()) {
            final String linkUrl = imgLinkUrls.get(0);
            trialUserImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonWebviewActivity.start(context, linkUrl, "", false);
                }
            });
            if (imgLinkUrls.size() >= 2) {
                final String linkUrl2 = imgLinkUrls.get(1);
                enjoyOutingImage1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonWebviewActivity.start(context, linkUrl2, "", false);
                    }
                });
                if (imgLinkUrls.size() >= 3) {
                    final String linkUrl3 = imgLinkUrls.get(2);
                    enjoyOutingImage2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonWebviewActivity.start(context, linkUrl3, "", false);
                        }
                    });
                }
            }
        }
    }

    /**
     * Inflates the layout as children of this LinearLayout and caches the child views that setData
     * writes to.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.itemview_evaluate_view, this);
        titlePart = findViewById(R.id.title_part);
        titleImage = (AutoLoadImageView) findViewById(R.id.ivEquipTitle);
        titleMoreText = (TextView) findViewById(R.id.title_more);
        trialUserContent = (TextView) findViewById(R.id.trial_user_content);
        trialUserImage = (AutoLoadImageView) findViewById(R.id.trial_user_img);
        enjoyOutingContent1 = (TextView) findViewById(R.id.enjoy_outing_content1);
        enjoyOutingImage1 = (AutoLoadImageView) findViewById(R.id.enjoy_outing_img1);
        enjoyOutingContent2 = (TextView) findViewById(R.id.enjoy_outing_content2);
        enjoyOutingImage2 = (AutoLoadImageView) findViewById(R.id.enjoy_outing_img2);
    }

    public EquipmentEvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }
}
