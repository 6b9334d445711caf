/*
 * A list row that shows one track search result: thumbnail, official badge, name with the keyword
 * highlighted, creator, mileage, type, start time, an extra line chosen by pageMode, and a start →
 * end address line. Callers should call setModes before bind, because bind reads pageMode and
 * tabMode and the row is not redrawn when they change. setOnCallback installs a click handler that
 * reads trackInfo when the row is clicked, so it opens whichever track was bound most recently.
 * Every bind overwrites or clears each child view, which lets the view be reused across list
 * positions.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.RegionUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;

import app.util.DateUtil;

import java.util.function.Consumer;

/**
 * 搜索轨迹结果
 */
public class SearchTrackResultAndScreenItemView extends LinearLayout {
    private Context context;
    /**
     * Read only by bind and 0 by default, so a row bound before setModes shows the mark-point
     * count; value 1 also blanks the start time.
     */
    private int pageMode; // 0-标点数量， 1-起终点距离， 2-距离， 其他-隐藏
    /**
     * Consulted only in pageMode 1, when startPosDistance is present and endPosDistance is null;
     * the default 0 selects the end-point wording.
     */
    private int tabMode; // 仅有起点距离时：1-按起点文案显示， 其他-按终点文案显示
    private ImageView officialIcon; // 官方轨迹标记
    private AutoLoadImageView thumbnailView;
    private SpannableStringTextView nameView;
    private TextView creatorView, mileageView,trackTypeView, timeView, extraInfoView, addressView;
    /**
     * Null until the first bind; clicks do nothing then, and afterwards they open the track from
     * the latest bind.
     */
    private TrackSimpleInfo trackInfo;

    public SearchTrackResultAndScreenItemView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public SearchTrackResultAndScreenItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * Inflates the row layout directly into this view and caches its children; both constructors
     * call it, so the fields are set before bind runs.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.listitem_search_track, this, true);
        thumbnailView = (AutoLoadImageView) findViewById(R.id.ivTrackThumbnail);
        officialIcon = (ImageView) findViewById(R.id.ivTrackOfficial);
        nameView = (SpannableStringTextView) findViewById(R.id.tvTrackName);
        creatorView = (TextView) findViewById(R.id.tvCreaterName);
        mileageView = (TextView) findViewById(R.id.tvMileageAndTime);
        trackTypeView = (TextView) findViewById(R.id.tvTrackType);
        timeView = (TextView) findViewById(R.id.tvTime);
        extraInfoView = (TextView) findViewById(R.id.tvExtraInfo);
        addressView = (TextView) findViewById(R.id.tvStartEndAddress);
    }

    /**
     * Only stores the values; the text changes on the next bind, not now.
     */
    public void setModes(int pageMode, int tabMode) {
        this.pageMode = pageMode;
        this.tabMode = tabMode;
    }

    /**
     * 点击打开所绑定轨迹的详情，打开后以 true 回调 callback（可为 null）
     */
    public void setOnCallback(final Consumer<Boolean> callback) {
        // One listener is registered, so a later call replaces the callback from an earlier one.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trackInfo == null) {
                    return;
                }
                TrackDownDetailMapActivity.start(getContext(), trackInfo.trackid, trackInfo.icon, trackInfo.createrName,
                        trackInfo.thumbnail, false, trackInfo.privacy, trackInfo);
                if (callback != null) {
                    callback.accept(true);
                }
            }
        });
    }

    /**
     * trackInfo must be non-null because its fields are read without checks; keyWord is only
     * passed to the name highlighter.
     */
    public void bind(TrackSimpleInfo trackInfo, String keyWord) {
        this.trackInfo = trackInfo;
        // Prepending "" turns the numeric thumbnail into a String for the id-or-URL resolver; an
        // empty result clears the image with resource 0, so a reused row does not keep the
        // previous thumbnail.
        String thumbUrl = HttpUrlUtil.getUrlFromIdOrUrl("" + trackInfo.thumbnail, (byte) 34);
        if (!TextUtils.isEmpty(thumbUrl)) {
            thumbnailView.loadScaledImage(thumbUrl, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen);
        } else {
            thumbnailView.setImageResource(0);
        }

        // Only label 1 shows the official badge; any other value hides it.
        if (trackInfo.label == 1) {
            officialIcon.setVisibility(VISIBLE);
        } else {
            officialIcon.setVisibility(GONE);
        }

        nameView.highlightText(trackInfo.name, keyWord, getResources().getColor(R.color.green_19ba1d));

        creatorView.setText(trackInfo.createrName);
        // A mileage of zero or less shows empty text instead of a formatted zero distance.
        if (trackInfo.totalMileage > 0) {
            mileageView.setText(StringUtils.getFormatDistance(trackInfo.totalMileage));
        } else {
            mileageView.setText("");
        }

        // 类型
        TrackType trackType = TrackType.netToLocalType((int) trackInfo.trackTypeId);
        trackTypeView.setText(trackType.getTrackTypeName());

        // 时间
        if (trackInfo.beginTime > 0 && pageMode != 1) {
            timeView.setText(DateUtil.formatDate(trackInfo.beginTime));
        } else {
            timeView.setText("");
        }

        // 标点数量或距离信息
        extraInfoView.setVisibility(VISIBLE);
        if (pageMode == 0) {
            String suffix = context.getString(R.string.his_point);
            String content = trackInfo.markPoints + suffix;
            if (trackInfo.markPoints > 0) {
                // The span covers only the number before the suffix: with markPoints 12 and a
                // two-character suffix, content has length 4 and the span is 0..2. A count of 0 is
                // shown without colour.
                extraInfoView.setText(TextViewUtil.getForegroundColorSpan(content, 0, (content.length() - suffix.length()),
                        context.getResources().getColor(R.color.green_19ba1d)));
            } else {
                extraInfoView.setText(content);
            }
        } else if (pageMode == 1) {
            String inputFmt = App.app.getString(R.string.search_text17);
            String outputFmt = App.app.getString(R.string.search_text18);
            // When both distances are present, the start and end templates are filled and joined
            // with a comma. Offsets inside the second template are shifted by startStr's length
            // plus one for the comma.
            if (null != trackInfo.startPosDistance && null != trackInfo.endPosDistance){
                // Elements 0 and 1 are concatenated into the template, and each span ends before
                // element 1, so only element 0 is coloured.
                String[] startStrAry = StringUtils.getFormatDistanceArray(trackInfo.startPosDistance, true);
                int startIndex = inputFmt.indexOf("{a}");
                String startStr = inputFmt.replace("{a}", startStrAry[0] + startStrAry[1]);
                // The span end is counted back from the end of the filled string, so the template
                // is expected to end with {a}. For example, {a} at index 3 of a 6-char template
                // filled with "1.2" and "km" gives length 8 and a span of 3..6, which covers
                // "1.2".
                int endStartIndex = startStr.length() - startStrAry[1].length();

                String[] endStrAry = StringUtils.getFormatDistanceArray(trackInfo.endPosDistance, true);
                // For example, with startStr of length 8, {b} at index 2 of outputFmt gives
                // outStart 2 + 8 + 1 = 11 in the joined string.
                int outStart = outputFmt.indexOf("{b}") + startStr.length() + 1;
                String outputStr = outputFmt.replace("{b}", endStrAry[0] + endStrAry[1]);
                // The same offset is applied: the filled end string's length plus startStr plus
                // the comma, minus the unit length.
                int outEnd = outputStr.length() + startStr.length() + 1 - endStrAry[1].length();
                String str = startStr + "," + outputStr;
                SpannableString spannableString = new SpannableString(str);

                // Two span objects are needed because setting the same span object again on a
                // Spannable moves it instead of adding a second range.
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(
                        context.getResources().getColor(R.color.green_19ba1d));
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(
                        context.getResources().getColor(R.color.green_19ba1d));
                spannableString.setSpan(colorSpan1, startIndex, endStartIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(colorSpan2, outStart, outEnd,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                extraInfoView.setText(spannableString);
            }else{
                // With only the start distance, tabMode 1 uses the start template; any other
                // tabMode puts the start distance into the end template's {b}.
                if (trackInfo.startPosDistance != null) {
                    if (tabMode == 1) {
                        String[] endStrAry = StringUtils.getFormatDistanceArray(trackInfo.startPosDistance, true);
                        int start = inputFmt.indexOf("{a}");
                        String outputStr1 = inputFmt.replace("{a}", endStrAry[0] + endStrAry[1]);
                        int end = outputStr1.length() - endStrAry[1].length();
                        extraInfoView.setText(TextViewUtil.getForegroundColorSpan(outputStr1, start, end, context.getResources().getColor(R.color.green_19ba1d)));
                    } else {
                        String[] endStrAry = StringUtils.getFormatDistanceArray(trackInfo.startPosDistance, true);
                        int start = outputFmt.indexOf("{b}");
                        String outputStr1 = outputFmt.replace("{b}", endStrAry[0] + endStrAry[1]);
                        int end = outputStr1.length() - endStrAry[1].length();
                        extraInfoView.setText(TextViewUtil.getForegroundColorSpan(outputStr1, start, end, context.getResources().getColor(R.color.green_19ba1d)));
                    }
                } else if (trackInfo.endPosDistance != null) {
                    String[] endStrAry = StringUtils.getFormatDistanceArray(trackInfo.endPosDistance, true);
                    int start = outputFmt.indexOf("{b}");
                    String outputStr1 = outputFmt.replace("{b}", endStrAry[0] + endStrAry[1]);
                    int end = outputStr1.length() - endStrAry[1].length();
                    extraInfoView.setText(TextViewUtil.getForegroundColorSpan(outputStr1, start, end, context.getResources().getColor(R.color.green_19ba1d)));
                } else {
                    // No distance at all leaves the line visible but empty.
                    extraInfoView.setText("");
                }
            }
        } else if (pageMode == 2) {
            // pageMode 2 shows one distance from a template with an {a} placeholder, coloured the
            // same way as the start distance in pageMode 1.
            if (trackInfo.startPosDistance != null) {
                String infoStr = App.app.getString(R.string.distance_title);
                String[] startStrAry = StringUtils.getFormatDistanceArray(trackInfo.startPosDistance, true);
                int startIndex = infoStr.indexOf("{a}");
                String distanceStr = infoStr.replace("{a}", startStrAry[0] + startStrAry[1]);
                int endStartIndex = distanceStr.length() - startStrAry[1].length();

                SpannableString spannableString = new SpannableString(distanceStr);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                        context.getResources().getColor(R.color.green_19ba1d));
                spannableString.setSpan(colorSpan, startIndex, endStartIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                extraInfoView.setText(spannableString);
            } else {
                extraInfoView.setText("");
            }
        } else {
            // Any mode other than 0, 1 or 2 hides the line completely.
            extraInfoView.setVisibility(GONE);
        }
        // The cases are checked in order: both names with both district ids, names only, district
        // ids only, and otherwise the same placeholder string on both sides of the arrow. The
        // region argument 2 is passed unchanged to both lookups.
        if (!TextUtils.isEmpty(trackInfo.startPosName) && !TextUtils.isEmpty(trackInfo.endPosName) && trackInfo.startDistrictId > 0 && trackInfo.endDistrictId > 0) {
            String distractStart = RegionUtil.INSTANCE.getRegionNames(trackInfo.startDistrictId, 2);
            String distractEnd = RegionUtil.INSTANCE.getRegionNames(trackInfo.endDistrictId, 2);
            addressView.setText(trackInfo.startPosName + " (" + distractStart + ") → " + trackInfo.endPosName + " (" + distractEnd + ")");
        } else if (!TextUtils.isEmpty(trackInfo.startPosName) && !TextUtils.isEmpty(trackInfo.endPosName)) {
            addressView.setText(trackInfo.startPosName + " → " + trackInfo.endPosName);
        } else if (trackInfo.startDistrictId > 0 && trackInfo.endDistrictId > 0) {
            String distractStart = RegionUtil.INSTANCE.getRegionNames(trackInfo.startDistrictId, 2);
            String distractEnd = RegionUtil.INSTANCE.getRegionNames(trackInfo.endDistrictId, 2);
            addressView.setText("(" + distractStart + ") → (" + distractEnd + ")");
        } else {
            addressView.setText(context.getString(R.string.search_text20) + " → " + context.getString(R.string.search_text20));
        }
    }
}
