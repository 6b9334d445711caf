/*
 * Backs an expandable list of sport records grouped into SportSummary2 summaries: each group row
 * shows a summary's totals, and each child row shows one SportRecord. Row views cache their holder
 * in the view tag, and every getGroupView or getChildView call rebinds all fields, because rows
 * are recycled. A child row's layout is picked in this order: normal track, then source 1, then
 * source 2. The row's "more" button offers share or delete. Deletion goes to the server first when
 * the record has a server id, then to the local database, then to removeRecord. removeRecord edits
 * the shared summary in place and drops the group once it is empty.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import app.analytics.keys.UmengReporter;
import app.toast.ToastManager;
import app.util.DateUtil;
import app.util.StringFormatUtil;
import app.util.TimeUtils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.SportBestRecordManager;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.TrackSportShareActivity;
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class SportRecordExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter's own list; setData and the constructor copy the caller's elements into it, so
     * later changes to the caller's list do not show here. The SportSummary2 objects themselves
     * are shared, and removeRecord changes them.
     */
    private List<SportSummary2> groups = new ArrayList<>();
    /**
     * Index 0 paints child rows and index 1 paints group rows.
     */
    private int[] backgroundColors = {Color.WHITE, 0xfff5f5f5};
    /**
     * Used by the row holders to load drawables and to start activities and dialogs; only the
     * two-argument constructor sets it.
     */
    private Context context;
    protected LayoutInflater inflater;

    public SportRecordExpandableAdapter() {
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChildrenCount reports zero for a null record list, so the list view never asks for a
        // child of such a group.
        List<SportRecord> items = groups.get(groupPosition).getRecords();
        SportRecord sportRecord = items.get(childPosition);
        return sportRecord;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child's position within its group, so it shifts when an earlier record in
        // the same group is removed.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean lastChild, View convertView, ViewGroup parent) {
        // The holder is created or fetched before binding; the record itself is looked up fresh on
        // every call.
        SportRecord sportRecord = (SportRecord) getChild(groupPosition, childPosition);
        SportRecordViewHolder holder;
        // A new row is inflated and given a holder only when there is nothing to recycle; a
        // recycled row carries its holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_sport_record, null);
            holder = new SportRecordViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SportRecordViewHolder) convertView.getTag();
        }
        // Set on every call because a recycled view keeps whatever colour it last had.
        convertView.setBackgroundColor(backgroundColors[0]);
        // The group is passed along so that deleting this record can update that group's totals
        // and list.
        holder.bind(groups.get(groupPosition), sportRecord);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A summary whose record list is null counts as having no children instead of throwing.
        return groups.get(groupPosition).getRecords() != null ? groups.get(groupPosition).getRecords().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Positions outside the list return null instead of throwing.
        if (groupPosition < 0 || groupPosition >= groups.size()) {
            return null;
        }
        try {
            return groups.get(groupPosition);
        } catch (ArrayIndexOutOfBoundsException exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The day of the group, so an expanded day stays expanded when an earlier day is removed.
        return groups.get(groupPosition).date.hashCode();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // getGroup is used here so out-of-range positions follow the same null rule as other
        // callers.
        SportSummary2 sportSummary = (SportSummary2) getGroup(groupPosition);
        MonthRecordViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_sport_month_record, null);
            holder = new MonthRecordViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MonthRecordViewHolder) convertView.getTag();
        }
        // Group rows use the grey shade so they stand apart from the white child rows.
        convertView.setBackgroundColor(backgroundColors[1]);
        holder.bind(sportSummary);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the contents of the adapter's list rather than the reference, so the list view
     * keeps the same backing list. A null argument leaves no groups. notifyDataSetChanged then
     * redraws the rows.
     */
    public void setData(List<SportSummary2> sSummaries) {
        List<SportSummary2> sums = sSummaries;
        if (sums == null) {
            sums = new LinkedList<>();
        }
        groups.clear();
        groups.addAll(sums);
        notifyDataSetChanged();
    }

    /**
     * The list must be non-null because addAll is called on it directly. inflater and context are
     * set only here, and both holders depend on them.
     */
    public SportRecordExpandableAdapter(List<SportSummary2> sSummaries, Context context) {
        inflater = LayoutInflater.from(context);
        groups.clear();
        groups.addAll(sSummaries);
        this.context = context;
    }

    /**
     * Caches the four text views of a group row, so findViewById runs once per inflated view.
     */
    private static class MonthRecordViewHolder {

        TextView month;
        TextView time;
        TextView distance;
        TextView heat;

        private MonthRecordViewHolder(View view) {
            month = view.findViewById(R.id.tvMomth);
            time = view.findViewById(R.id.tvClock);
            distance = view.findViewById(R.id.tvDistance);
            heat = view.findViewById(R.id.tvHeat);
        }

        /**
         * startClock is shown as is, through string concatenation. totalDistance is truncated to
         * an int before formatting, so 1234.9 becomes 1234. The calorie figure gets the kcal unit
         * appended.
         */
        public void bind(SportSummary2 sport) {
            month.setText(sport.startClock + "");
            time.setText(TimeUtils.getFormatedTimeHMS(sport.totalTime));
            distance.setText(StringUtils.getFormatDistance((int) sport.totalDistance));
            heat.setText(StringUtils.getNewHeatData(sport.totalCalories) + StringFormatUtil.getString(R.string.unit_kcal));
        }
    }

    /**
     * An inner, non-static class, so its click handlers can reach the adapter's context and
     * removeRecord. It caches the child row's views.
     */
    private class SportRecordViewHolder {

        ImageView sportTypeIcon;
        TextView dateRange;
        TextView warnText;
        TextView distanceText;
        TextView timeText;
        TextView distanceUnit;
        TextView calorieText;
        TextView startAddressText;
        TextView endAddressText;
        TextView dateText;

        SingleLineTextView addressText;
        RelativeLayout normalAddressLayout;
        LinearLayout specialAddressLayout;
        View clickArea;
        View otherSourceView;
        ImageView moreButton;
        /**
         * Holds whichever icon bind loaded last. Every read follows an assignment in the same
         * branch, so no value carries over between binds.
         */
        private Drawable iconDrawable;

        private SportRecordViewHolder(View superView) {
            sportTypeIcon = superView.findViewById(R.id.ivSportType);
            dateRange = superView.findViewById(R.id.tvDate);
            warnText = superView.findViewById(R.id.tvWarn);
            otherSourceView = superView.findViewById(R.id.tvOtherSource);
            dateText = superView.findViewById(R.id.tvDateyy);
            distanceUnit = superView.findViewById(R.id.tvDisUtils);
            clickArea = superView.findViewById(R.id.lyClick);
            timeText = superView.findViewById(R.id.tvTime);
            distanceText = superView.findViewById(R.id.tvDis);
            calorieText = superView.findViewById(R.id.tvCals);
            addressText = superView.findViewById(R.id.tvStartEndAddress);
            normalAddressLayout = (RelativeLayout) superView.findViewById(R.id.address_nor);
            specialAddressLayout = (LinearLayout) superView.findViewById(R.id.address_special);
            startAddressText = (TextView) superView.findViewById(R.id.tvStartAddress);
            endAddressText = (TextView) superView.findViewById(R.id.tvEndAddress);
            moreButton = superView.findViewById(R.id.ivMore);
            // mutate() gives this row its own drawable state before tinting, so the tint does not
            // spread to other rows that share the same resource.
            moreButton.setImageDrawable(TintDrawableUtil.tintDrawable(moreButton.getDrawable().mutate(), ColorUtil.getColorStateList(superView.getContext(), R.color.black_44)));
        }

        /**
         * Fills every view for one record and installs fresh click listeners. Because the row may
         * be recycled, each branch sets the visibility of the views it fills.
         */
        public void bind(final SportSummary2 group, final SportRecord sportRecord) {
            Resources resources = App.app.getResources();

            long startTime = sportRecord.startTime;

            // A formatting failure is only logged, so the rest of the row is still bound.
            try {
                // The start and end times are joined by a dash, followed by the suffix
                // formatSpanSuffix returns for the pair.
                dateRange.setText(DateUtil.formatTime(startTime)
                        + "—" + DateUtil.formatTime(sportRecord.endTime) + DateUtil.formatSpanSuffix(startTime,
                        sportRecord.endTime));
                dateText.setText(DateUtil.formatDate(startTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Warnings appear only for normal tracks. Every other path hides the view, so a
            // recycled row does not keep an old warning.
            if (sportRecord.isNormalTrackSource()) {
                String warn = sportRecord.getWarnInfo();
                if (!TextUtils.isEmpty(warn)) {
                    warnText.setText(warn);//报警信息
                    warnText.setVisibility(View.VISIBLE);
                } else {
                    warnText.setVisibility(View.GONE);
                }
            } else {
                warnText.setVisibility(View.GONE);
            }
            if (sportRecord.isGarmin()) {
                //展示类型
                otherSourceView.setVisibility(View.VISIBLE);
            } else {
                otherSourceView.setVisibility(View.GONE);
            }

            // With a recorded distance, the main figure is that distance as number and unit. The
            // calorie slot then holds calories for health sports, and the time slot holds the
            // duration. With zero distance, health sports show calories as the main figure, other
            // sports hide it, and the duration moves into the calorie slot.
            if (sportRecord.isNormalTrackSource()) {
                // 如果是正常轨迹
                sportTypeIcon.setImageResource(sportRecord.getSportType().getSportTypeBitmapResource());
                if (sportRecord.getRecordingDistance() != 0) {
                    // The formatted number is at index 0 and its unit at index 1.
                    String[] distances = StringUtils.getFormatDistanceArray(sportRecord.getRecordingDistance());
                    distanceText.setVisibility(View.VISIBLE);
                    distanceUnit.setVisibility(View.VISIBLE);
                    distanceText.setText(distances[0]);
                    distanceUnit.setText(distances[1]);
                    // Only health sport types show calories. Others make the slot INVISIBLE, which
                    // keeps its space in the row.
                    if (sportRecord.getSportType().isSportHealth()) {
                        iconDrawable = ContextCompat.getDrawable(context, R.drawable.icon_heat_mediu);
                        if (iconDrawable != null) {
                            calorieText.setVisibility(View.VISIBLE);
                            // setCompoundDrawables draws the drawable at the bounds it is given,
                            // so the bounds are set to the intrinsic size first.
                            iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                            calorieText.setCompoundDrawables(iconDrawable, null, null, null);
                            calorieText.setText(sportRecord.getKcalsStringW() + StringFormatUtil.getString(R.string.unit_kcal));
                        } else {
                            calorieText.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        calorieText.setVisibility(View.INVISIBLE);
                    }

                    iconDrawable = ContextCompat.getDrawable(context, R.drawable.icon_time_mediu);
                    if (iconDrawable != null) {
                        timeText.setVisibility(View.VISIBLE);
                        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                        timeText.setCompoundDrawables(iconDrawable, null, null, null);
                        timeText.setText(TimeUtils.getFormatedTimeHMS(sportRecord.getRecordingTime()));
                    } else {
                        timeText.setVisibility(View.INVISIBLE);
                    }

                } else {
                    // With no distance, the distance views hold calories for health sports and are
                    // removed with GONE for others.
                    if (sportRecord.getSportType().isSportHealth()) {
                        distanceText.setVisibility(View.VISIBLE);
                        distanceUnit.setVisibility(View.VISIBLE);
                        distanceText.setText(sportRecord.getKcalsStringW());
                        distanceUnit.setText(StringFormatUtil.getString(R.string.unit_kcal));
                    } else {
                        distanceText.setVisibility(View.GONE);
                        distanceUnit.setVisibility(View.GONE);
                    }
                    timeText.setVisibility(View.GONE);
                    // The time icon and duration go into the calorie slot, because the time slot
                    // was just hidden.
                    iconDrawable = ContextCompat.getDrawable(context, R.drawable.icon_time_mediu);
                    if (iconDrawable != null) {
                        calorieText.setVisibility(View.VISIBLE);
                        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                        calorieText.setCompoundDrawables(iconDrawable, null, null, null);
                        calorieText.setText(TimeUtils.getFormatedTimeHMS(sportRecord.getRecordingTime()));
                    } else {
                        calorieText.setVisibility(View.INVISIBLE);
                    }
                }
                // The same bounded drawable is set on both address views, so the one-line and
                // two-line layouts show the same icon.
                addressText.setVisibility(View.VISIBLE);
                Drawable addressDrawable = resources.getDrawable(R.drawable.icon_latlon_grey);
                addressDrawable.setBounds(0, 0, addressDrawable.getIntrinsicWidth(), addressDrawable.getIntrinsicHeight());
                addressText.setCompoundDrawables(addressDrawable, null, null, null);    // 地址图标
                startAddressText.setCompoundDrawables(addressDrawable, null, null, null);    // 地址图标


                // The joined text is set on the single-line view first so it can be measured. If
                // it is wider than the screen minus padding, the two-line layout with separate
                // start and end views replaces it.
                if (!TextUtils.isEmpty(sportRecord.getStartPointName()) && !TextUtils.isEmpty(sportRecord.getEndPointName())) {
                    addressText.setText(sportRecord.startAddressName + " → " + sportRecord.endAddressName);
                    if (addressText.isTextTooWide()) {
                        // 如果地址过长，一行显示不完时，使用特殊地址框
                        normalAddressLayout.setVisibility(View.GONE);
                        specialAddressLayout.setVisibility(View.VISIBLE);
                        startAddressText.setText(sportRecord.startAddressName);
                        startAddressText.setCompoundDrawables(addressDrawable, null, null, null);// 地址图标
                        // The arrow moves to the start of the second line, so the pair still reads
                        // as start → end.
                        endAddressText.setText("→ " + sportRecord.endAddressName);
                    } else {
                        normalAddressLayout.setVisibility(View.VISIBLE);
                        specialAddressLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Without both point names, both address layouts are hidden. addressText still
                    // receives the search_text20 string on both sides of the arrow.
                    normalAddressLayout.setVisibility(View.GONE);
                    specialAddressLayout.setVisibility(View.GONE);
                    addressText.setText(App.app.getString(R.string.search_text20) + " → "
                            + App.app.getString(R.string.search_text20));
                }


            } else if (sportRecord.source == 1) {
                // Source 1 rows show calories as the main figure and the duration, with the time
                // icon, in the calorie slot. Both address layouts are hidden.
                sportTypeIcon.setImageResource(sportRecord.getSportType().getSportTypeBitmapResource());
                normalAddressLayout.setVisibility(View.GONE);
                specialAddressLayout.setVisibility(View.GONE);
                distanceText.setText(sportRecord.getKcalsStringW());
                distanceUnit.setText(StringFormatUtil.getString(R.string.unit_kcal));
                distanceText.setVisibility(View.VISIBLE);
                distanceUnit.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
                calorieText.setVisibility(View.VISIBLE);
                iconDrawable = resources.getDrawable(R.drawable.icon_time_mediu);
                iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                calorieText.setCompoundDrawables(iconDrawable, null, null, null);
                calorieText.setText(TimeUtils.getFormatedTimeHMS(sportRecord.getRecordingTime()));
            } else if (sportRecord.source == 2) {
                //步数图标
                sportTypeIcon.setImageResource(R.drawable.sport_step_type);
                // The step count is truncated to an int and formatted, followed by the literal 步
                // (steps) unit.
                distanceText.setText(StringUtils.getFormatValueUnitWanRoundDown((int) sportRecord.getTotalSteps()));
                distanceUnit.setText("步");
                distanceText.setVisibility(View.VISIBLE);
                distanceUnit.setVisibility(View.VISIBLE);

                Drawable heatDrawable = resources.getDrawable(R.drawable.icon_heat_mediu);
                heatDrawable.setBounds(0, 0, heatDrawable.getIntrinsicWidth(), heatDrawable.getIntrinsicHeight());

                // Only this branch changes dateText's visibility.
                dateText.setVisibility(View.VISIBLE);
                calorieText.setVisibility(View.VISIBLE);
                calorieText.setCompoundDrawables(heatDrawable, null, null, null);
                calorieText.setText(sportRecord.getKcalsStringW() + StringFormatUtil.getString(R.string.unit_kcal));

                // The time slot is reused to show distance, with the mileage icon instead of the
                // time icon.
                Drawable distanceDrawable = resources.getDrawable(R.drawable.menu_sport_mileage_pre);
                distanceDrawable.setBounds(0, 0, distanceDrawable.getIntrinsicWidth(), distanceDrawable.getIntrinsicHeight());
                timeText.setVisibility(View.VISIBLE);
                timeText.setCompoundDrawables(distanceDrawable, null, null, null);
                timeText.setText(StringUtils.getFormatDistance(sportRecord.getRecordingDistance()));

                addressText.setVisibility(View.VISIBLE);
                Drawable addressDrawable = resources.getDrawable(R.drawable.icon_latlon_grey);        // 地址图标
                addressDrawable.setBounds(0, 0, addressDrawable.getIntrinsicWidth(), addressDrawable.getIntrinsicHeight());
                addressText.setCompoundDrawables(addressDrawable, null, null, null);
                startAddressText.setCompoundDrawables(addressDrawable, null, null, null);

                // The address layout is chosen the same way as for normal tracks.
                if (!TextUtils.isEmpty(sportRecord.getStartPointName()) && !TextUtils.isEmpty(sportRecord.getEndPointName())) {
                    addressText.setText(sportRecord.startAddressName + " → " + sportRecord.endAddressName);
                    if (addressText.isTextTooWide()) {
                        // 如果地址过长，一行显示不完时，使用特殊地址框
                        normalAddressLayout.setVisibility(View.GONE);
                        specialAddressLayout.setVisibility(View.VISIBLE);
                        startAddressText.setText(sportRecord.startAddressName);
                        startAddressText.setCompoundDrawables(addressDrawable, null, null, null);    // 地址图标
                        endAddressText.setText("→ " + sportRecord.endAddressName);
                    } else {
                        normalAddressLayout.setVisibility(View.VISIBLE);
                        specialAddressLayout.setVisibility(View.GONE);
                    }
                } else {
                    normalAddressLayout.setVisibility(View.GONE);
                    specialAddressLayout.setVisibility(View.GONE);
                    addressText.setText(App.app.getString(R.string.search_text20) + " → "
                            + App.app.getString(R.string.search_text20));
                }
            }

            // Listeners are replaced on every bind, so they capture the record and group now shown
            // in this row. Normal tracks open the record detail screen. Sources 1 and 2 open the
            // input-data detail screen by local id and source. Any other source does nothing on
            // click.
            clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sportRecord.isNormalTrackSource()) {
                        // 如果是正常轨迹，便进入运动详情界面
                        SportRecordDetailActivity.startWithRecord(context, sportRecord);
                    } else if (sportRecord.source == 1
                            || sportRecord.source == 2) {
                        SportInputDataDetailActivity.start(context, sportRecord.id, sportRecord.source);
                    }
                }
            });
            // Builds a new action sheet on every tap, with share and delete entries for this row's
            // record.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ActionSheetDialog dlg = new ActionSheetDialog(context).buildView()
                            .setCancelable(false).setCanceledOnTouchOutside(true);
                    dlg.addSheetItem("分享", ActionSheetDialog.SheetItemColor.ash, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            // The share event is counted before the share screen opens.
                            UmengReporter.onEventNumAdd("ShareSportRecord");

                            // The share screen's start method takes a callback that fills the
                            // intent: the record, its ttkFileId, a locals flag of true and share
                            // type 1.
                            TrackSportShareActivity.Companion.start(context, new Function2<TrackSportShareActivity.IntentOptions, Intent, Unit>() {
                                @Override
                                public Unit invoke(TrackSportShareActivity.IntentOptions shareIntentFiller, Intent intent) {
                                    shareIntentFiller.setSportRecord(intent, sportRecord);
                                    shareIntentFiller.setTtkFileId(intent, sportRecord.ttkFileId);
                                    shareIntentFiller.setLocals(intent, true);
                                    shareIntentFiller.setShareType(intent, 1);
                                    return null;
                                }
                            });
                        }
                    });
                    dlg.addSheetItem("删除", ActionSheetDialog.SheetItemColor.ash, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            // The message puts matchRelatedTip() in front of the standard deletion
                            // text. Only ok() acts; cancel does nothing.
                            MessageDialog.showTextDialog(context,
                                    "删除运动记录",
                                    sportRecord.matchRelatedTip() + App.app.getString(R.string.sport_delete_text),
                                    new ButtonDialog.ButtonListener() {
                                        @Override
                                        public void ok() {
                                            try {
                                                // Records with a positive serverId are deleted on
                                                // the server first. The local row and the list entry
                                                // go only after errorCode 0 comes back on the UI
                                                // thread. Records without a server id are removed
                                                // locally at once.
                                                if (sportRecord.serverId > 0) {//服务器上有云记录
                                                    List<Long> recordIds = new ArrayList<>(1);
                                                    recordIds.add(sportRecord.serverId);
                                                    UserAPI.deleteSportRecord(null, recordIds, new HttpCallback<List<Long>>() {

                                                        @Override
                                                        public void onAfterUIThread(@Nullable List<Long> data, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                                                            if (errorCode == 0) {
                                                                ToastManager.showText("删除成功", false);
                                                                try {
                                                                    // A database failure here is only logged.
                                                                    // removeRecord is then skipped, and the best-record
                                                                    // download below still runs.
                                                                    SportRecordDB.getInstace().deleteSportRecord(sportRecord.id, false);
                                                                    removeRecord(group, sportRecord);
                                                                } catch (SQLException e1) {
                                                                    e1.printStackTrace();
                                                                }
                                                                // After a successful server delete, the best records
                                                                // for this sport type are downloaded again; the
                                                                // local-only path does not do this.
                                                                SportBestRecordManager.INSTANCE.downloadRecords(sportRecord.sportType);
                                                            } else {
                                                                // The server's error text is shown when present, or
                                                                // the generic failure message otherwise.
                                                                ToastManager.showText(TextUtils.isEmpty(errorDesc) ? "删除失败" : errorDesc, false);
                                                            }
                                                        }
                                                    });
                                                } else {//仅本地
                                                    // The local delete runs before removeRecord, so a
                                                    // throwing delete leaves the list unchanged and
                                                    // shows the failure toast.
                                                    SportRecordDB.getInstace().deleteSportRecord(sportRecord.id, false);
                                                    removeRecord(group, sportRecord);
                                                }
                                            } catch (SQLException e) {
                                                // Reached when the local-only delete throws; errors
                                                // inside the server callback are handled there.
                                                e.printStackTrace();
                                                ToastManager.showText("删除失败", false);
                                            }
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    });
                        }
                    });
                    dlg.show();
                }
            });
        }
    }

    /**
     * Removes the record from the shared summary using List.remove, which matches by equals.
     * calculate() then recomputes the summary's totals, and the group is dropped once its list is
     * empty. For example, deleting one record from a two-record day leaves one record with new
     * totals, while deleting the last record removes the day's row.
     */
    private void removeRecord(SportSummary2 group, SportRecord sportRecord) {
        group.getRecords().remove(sportRecord);
        group.calculate();
        if (group.getRecords().isEmpty()) {
            groups.remove(group);
        }
        notifyDataSetChanged();
    }
}
