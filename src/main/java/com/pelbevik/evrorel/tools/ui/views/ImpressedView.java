/*
 * Shows a titled block of text tags in a flow layout capped at three lines, with a toggle that
 * expands to every line and collapses again. The flow layout calls limitListener when the tags
 * overflow the cap, and that first arms the toggle by tagging it 更多. Each click then flips the
 * line cap and the tag between 更多 and 收起 and refreshes the adapter so the tags are laid out again.
 * Callers fill the tags through setImpressions, or through setGoodRegion and setGoodType, which
 * turn region ids or activity type bytes into tags without counts, hide the whole view on an empty
 * list and always set the title.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.Impression;
import com.pelbevik.evrorel.domain.BusiOutingTypeNameMapping;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ImpressedView extends LinearLayout implements View.OnClickListener {
    private TagFlowLayout tagLayout;
    private TextView toggleView;
    private TextView titleView;

    /**
     * Held so that expanding or collapsing can refresh it; only setImpressions sets it, and only
     * when given a non-empty list.
     */
    private TagAdapter<Impression> impressionAdapter;

    private Context layoutContext;

    /**
     * Runs when the flow layout hits its line cap. Only here does the toggle become visible and
     * get its first state tag, so before any overflow a click on it does nothing.
     */
    private FlowLayout.OnLimitListener limitListener = new FlowLayout.OnLimitListener() {
        @Override
        public void onLimit(int count) {
            Drawable expandDraw = ImpressedView.this.getResources().getDrawable(R.mipmap.commom_arrow_down_green);
            expandDraw.setBounds(0, 0, expandDraw.getIntrinsicWidth(), expandDraw.getIntrinsicHeight());
            toggleView.setCompoundDrawables(null, null, expandDraw, null);
            // The tag, not the shown text, is the state that toggleExpand switches on.
            toggleView.setTag("更多");
            toggleView.setVisibility(VISIBLE);
        }
    };

    public ImpressedView(Context context) {
        this(context, null);
    }

    public ImpressedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImpressedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        layoutContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_impressed, this, true);
        tagLayout = (TagFlowLayout) findViewById(R.id.impressed_flowlayout);
        toggleView = findViewById(R.id.impressed_view_toggle);
        titleView = findViewById(R.id.tvTitle);
        titleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        // Tags are for display only; the three-line cap reports overflow to limitListener.
        tagLayout.setClickable(false);
        tagLayout.setMaxLines(3, limitListener);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.impressed_view_toggle) {
            toggleExpand();
        }
    }

    // 展开/收起
    private void toggleExpand() {
        // Starts empty so that a missing or non-string tag matches neither case and the click
        // changes nothing.
        String expandState = "";
        Object tag = toggleView.getTag();
        if (tag != null && tag instanceof String) {
            expandState = (String) tag;
        }
        switch (expandState) {
            // 展开
            case "更多": {
                // Integer.MAX_VALUE lifts the cap. The listener is passed again so that collapsing
                // later can still report overflow.
                tagLayout.setMaxLines(Integer.MAX_VALUE, limitListener);
                toggleView.setTag("收起");
                toggleView.setText("收起");
                Drawable expandDraw = getResources().getDrawable(R.mipmap.commom_arrow_up_green);
                expandDraw.setBounds(0, 0, expandDraw.getIntrinsicWidth(), expandDraw.getIntrinsicHeight());
                toggleView.setCompoundDrawables(null, null, expandDraw, null);
                // Refreshing the adapter makes the flow layout rebuild its tags under the new cap.
                notifyAdapterChanged();
                break;
            }
            // 收起
            case "收起": {
                tagLayout.setMaxLines(3, limitListener);
                Drawable expandDraw = getResources().getDrawable(R.mipmap.commom_arrow_down_green);
                expandDraw.setBounds(0, 0, expandDraw.getIntrinsicWidth(), expandDraw.getIntrinsicHeight());
                toggleView.setCompoundDrawables(null, null, expandDraw, null);
                toggleView.setText("点击查看更多");
                toggleView.setTag("更多");
                notifyAdapterChanged();
                break;
            }
        }
    }

    /***
     * 设置擅长区域
     */
    public void setGoodRegion(ArrayList<Integer> areas) {
        String title = "擅长区域";
        // Each region id becomes one tag with num 0, so getView hides its count badge; for
        // example, ids [3, 7] give two tags named by getRegionName.
        if (areas != null && areas.size() > 0) {
            setVisibility(VISIBLE);
            List<Impression> impressionlist = new ArrayList<>();
            int num = areas.size();
            for (int i = 0; i < num; i++) {
                Integer id = areas.get(i);
                Impression data = new Impression();
                data.content = BeansExtensionsKt.getRegionName(id);
                data.num = 0;
                impressionlist.add(data);
            }
            setImpressions(impressionlist);
        } else {
            // A null or empty list hides the whole view, yet the title below is still set, to the
            // 没有填写 variant.
            setVisibility(GONE);
            title = "擅长区域(没有填写)";
        }

        setTitle(title);
    }

    /***
     * 设置擅长的活动类型
     */
    public void setGoodType(ArrayList<Byte> types) {
        String title = "擅长类型";
        if (types != null && types.size() > 0) {
            setVisibility(VISIBLE);
            List<Impression> impressionlist = new ArrayList<>();
            int num = types.size();
            for (int i = 0; i < num; i++) {
                Impression data = new Impression();
                // parserType maps each type byte to the name shown on its tag.
                data.content = BusiOutingTypeNameMapping.INSTANCE.parserType(types.get(i));
                data.num = 0;
                impressionlist.add(data);
            }
            setImpressions(impressionlist);
        } else {
            setVisibility(GONE);
            title = "擅长类型(没有填写)";
        }

        setTitle(title);
    }

    public void setImpressions(@Nullable List<Impression> impressions) {
        // A null or empty list is ignored, which leaves any earlier adapter and tags in place.
        if (impressions != null && impressions.size() > 0) {
            impressionAdapter = new TagAdapter<Impression>(impressions) {
                @Override
                public View getView(FlowLayout parent, int position, Impression s) {
                    View tagView;
                    tagView = LayoutInflater.from(layoutContext).inflate(R.layout.outing_appraise_textview_show, tagLayout, false);

                    // A tag with empty content is still inflated but hidden, so positions stay
                    // matched to the list.
                    if (!TextUtils.isEmpty(s.content)) {
                        tagView.setVisibility(VISIBLE);
                        TextView tagText = tagView.findViewById(R.id.tvDesc);
                        TextView tagNumView = tagView.findViewById(R.id.tvTag);
                        tagText.setText(s.content);
                        int validNum = s.num;
                        // The count badge shows only for positive counts: num 5 shows 5, while 0
                        // or a negative value hides it.
                        if (validNum > 0) {
                            tagNumView.setText(String.valueOf(validNum));
                            tagNumView.setVisibility(View.VISIBLE);
                        } else {
                            tagNumView.setVisibility(View.GONE);
                        }
                    } else {
                        tagView.setVisibility(GONE);
                    }
                    return tagView;
                }
            };
            tagLayout.setAdapter(impressionAdapter);
        }
    }

    public void setTitle(String title) {
        // Showing the title here undoes the GONE set in initView.
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    private void notifyAdapterChanged() {
        // Needs setImpressions to have run with a non-empty list first, since the adapter is only
        // created there.
        impressionAdapter.notifyDataChanged();
    }
}
