/*
 * ListView adapter over a mixed list where String items are day headers and SportRecord items are
 * record rows, with one view type for each, so recycled views match their kind. setData replaces
 * the list. removeItem deletes one record and any header left with no records under it. Both end
 * in the overridden notifyDataSetChanged, which hides lineView when the list is empty. Record rows
 * bind through a RecordHolder stored in the view's tag, and a click opens the detail screen chosen
 * by the record's source.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.DateUtil;
import app.util.TimeUtils;

/**
 * SportListActivity's rows: a String is a day header (week and month views), a SportRecord is a
 * record row that opens its detail. The time line image shows only while there are rows.
 */
class SportListAdapter extends BaseAdapter {
    private static final int TYPE_DAY = 0;
    private static final int TYPE_RECORD = 1;

    private final Context context;
    private final LayoutInflater inflater;
    private final int dateType;
    private final ImageView lineView;
    /**
     * The list is held by reference, so removeItem changes the caller's list in place.
     */
    private List<Object> data = new ArrayList<>();

    SportListAdapter(Context context, List<Object> data, int dateType, ImageView lineView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dateType = dateType;
        this.lineView = lineView;
        setData(data);
    }

    public void setData(List<Object> data) {
        // A null list becomes an empty one, so getCount and removeItem never see null.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * Removes the record with this database id, and its day header once the day has no record left.
     */
    public void removeItem(int recordId) {
        // Only the first record with the id is removed, because the loop stops there.
        for (Iterator<Object> itr = data.iterator(); itr.hasNext(); ) {
            Object item = itr.next();
            if (item instanceof SportRecord && ((SportRecord) item).id == recordId) {
                itr.remove();
                break;
            }
        }
        // Walks backwards, so removing index i leaves the indices still to be checked unchanged. A
        // header is dropped when it is last or is followed by another header. Example: [H1, R1,
        // H2] with R1 removed is [H1, H2]; at i=1 H2 is last and is removed, then at i=0 H1 is now
        // last and is removed too.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i) instanceof String && (i == data.size() - 1 || data.get(i + 1) instanceof String)) {
                data.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // The line's visibility is updated after the base notify, on every change, including those
        // from setData and removeItem.
        super.notifyDataSetChanged();
        if (lineView != null) {
            lineView.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after removeItem and are not stable.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches TYPE_DAY and TYPE_RECORD. ListView hands back only views of the same type, so a
        // header's convertView is a TextView and a record's convertView carries a RecordHolder
        // tag.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof String ? TYPE_DAY : TYPE_RECORD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (item instanceof String) {
            if (convertView == null) {
                // A plain TextView is created in code for headers; only its text is set.
                convertView = new TextView(context);
            }
            ((TextView) convertView).setText((String) item);
            return convertView;
        }
        RecordHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_sport_record, parent, false);
            holder = new RecordHolder(convertView);
            // The holder is stored as a tag so that recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        holder.bind((SportRecord) item);
        return convertView;
    }

    private class RecordHolder {
        final ImageView sportTypeIcon;
        final TextView dateRange;
        final TextView distanceText;
        final TextView distanceUnit;
        final TextView timeText;
        final View clickArea;

        RecordHolder(View view) {
            sportTypeIcon = view.findViewById(R.id.ivType);
            dateRange = view.findViewById(R.id.tvDate);
            distanceText = view.findViewById(R.id.tvDis);
            distanceUnit = view.findViewById(R.id.tvDisUtils);
            timeText = view.findViewById(R.id.tvTime);
            clickArea = view.findViewById(R.id.lyClick);
        }

        void bind(final SportRecord record) {
            sportTypeIcon.setImageResource(record.getSportType().getSportTypeBitmapResource());
            // The start and end times are joined by a dash, followed by the suffix that DateUtil
            // builds from both times.
            dateRange.setText(DateUtil.formatTime(record.startTime) + "—" + DateUtil.formatTime(record.endTime)
                    + DateUtil.formatSpanSuffix(record.startTime, record.endTime));
            // The value is at index 0 and the unit at index 1.
            String[] distances = StringUtils.getFormatDistanceArray(record.getRecordingDistance());
            distanceText.setText(distances[0]);
            distanceUnit.setText(distances[1]);
            timeText.setText(TimeUtils.getFormatedTimeHMS(record.getRecordingTime()));
            // A new listener is set on each bind, so a recycled row opens the record it shows now,
            // not an earlier one.
            clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Normal-track records open the track detail. Manual and step records open the
                    // input detail by id and source. A record with any other source does nothing
                    // on click.
                    if (record.isNormalTrackSource()) {
                        SportRecordDetailActivity.startWithRecord(context, record);
                    } else if (record.source == SportRecord.SourceManual || record.source == SportRecord.SourceStep) {
                        SportInputDataDetailActivity.start(context, record.id, record.source);
                    }
                }
            });
        }
    }
}
