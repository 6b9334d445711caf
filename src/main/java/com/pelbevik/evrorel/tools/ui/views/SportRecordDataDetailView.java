/*
 * Shows the detail figures of one recorded track. setDatas passes the whole-track GPS statistics
 * computation to BoltsUtil, and its continuation uses the result to fill a date line, one common
 * item view and a column of label/value rows. Every constructor funnels into the three-argument
 * one, which inflates the layout and looks up the containers before setDatas can use them. Each
 * call that gets statistics clears both containers first, so a new track replaces the old rows
 * instead of adding to them.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo;
import com.pelbevik.evrorel.tools.ui.widget.TrackDetailItemView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.evrorel.common.DataShowUtil;
import com.evrorel.common.TrackFragmentStatistics;
import com.evrorel.common.ttk.TrackInfo;

import java.util.concurrent.Callable;

import app.util.DateUtil;
import app.util.TimeUtils;
import bolts.Continuation;
import bolts.Task;

/**
 * 户外运动数据详情view
 */
public class SportRecordDataDetailView extends RelativeLayout{
	private Context context;
	/**
	 * Created on first use and reused on later calls; removeAllViews detaches it before it is
	 * added again.
	 */
	private TrackAndSportCommonItemView commonItemView = null;
	/**
	 * Reassigned for every row built in setDatas, so after a call it refers only to the last row
	 * added.
	 */
	private TrackDetailItemView dataItemView = null;
	private LinearLayout dataLayout;
	private TextView dateText;
	private LinearLayout commonContainer;//通用样式

	public SportRecordDataDetailView(Context context) {
		this(context,null);
	}

	public SportRecordDataDetailView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	/**
	 * Both shorter constructors end here, so initViews runs once per instance.
	 */
	public SportRecordDataDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		initViews();
	}
	
	private void initViews(){
		// attachToRoot is true, so the inflated children belong to this view and the findViewById
		// calls below can reach them.
		LayoutInflater.from(context).inflate(R.layout.view_sport_record_data_detail, this, true);
		dateText=(TextView) findViewById(R.id.dateText);
		dataLayout=(LinearLayout) findViewById(R.id.lyDatas);
		commonContainer = (LinearLayout) findViewById(R.id.llCommon);
	}

	public void setDatas(@Nullable final TtkTrackInfo ttkTrackInfo) {
		// A null argument returns without changing anything that is already shown.
		if (ttkTrackInfo == null) {
			return;
		}
		final TrackInfo trackInfo = ttkTrackInfo.trackinfo;
		BoltsUtil.excuteInBackground(new Callable<TrackFragmentStatistics>() {
					@Override
					public TrackFragmentStatistics call() throws Exception {
						return ttkTrackInfo.getAllGpsLocationStatistics();
					}
				}, new Continuation<TrackFragmentStatistics, Object>() {
					@Override
					public Object then(Task<TrackFragmentStatistics> task) throws Exception {
						TrackFragmentStatistics statistics = task.getResult();
						// When the statistics are null, nothing is cleared or redrawn, so the
						// previous track's rows stay visible.
						if (statistics != null) {
							dateText.setText(DateUtil.formatDateRangeStyled(trackInfo.starttime, trackInfo.endtime,	2));
							if (commonItemView == null){
								commonItemView=new TrackAndSportCommonItemView(context);
							}
							// Without this clear, repeated calls would stack rows, and re-adding
							// the reused commonItemView would fail because it would still have a
							// parent.
							commonContainer.removeAllViews();
							dataLayout.removeAllViews();
							commonItemView.setSportRecordDatas(ttkTrackInfo);
							commonContainer.addView(commonItemView);
							// The total-time and pause rows appear only when both start and end
							// times are positive.
							if (trackInfo.starttime > 0 && trackInfo.endtime > 0) {
								dataItemView=new TrackDetailItemView(context);
								dataItemView.setLeftText(context.getString(R.string.track_data_time2));
								dataItemView.setRightText(TimeUtils.getFormatedTimeHMS(trackInfo.totaltime));
								dataLayout.addView(dataItemView);
								dataItemView=new TrackDetailItemView(context);
								dataItemView.setLeftText(context.getString(R.string.track_data_time16));
								// Pauses of one minute or less show as zero: 45000 shows 0, and
								// 90000 shows 90000 formatted.
								if (trackInfo.pausetime > (60 * 1000)){
									dataItemView.setRightText(TimeUtils.getFormatedTimeHMS(trackInfo.pausetime));
								} else {
									dataItemView.setRightText(TimeUtils.getFormatedTimeHMS(0L));
								}
								dataLayout.addView(dataItemView);
							}
							// Example: totaldistance 5 and totaltime 2000 give 5 * 1000 / 2000 =
							// 2.5. With totaltime 0, the double division yields Infinity and the
							// row is shown. If distance is also 0 it yields NaN, and the row is
							// skipped because NaN > 0 is false.
							float nowSpeed=(float)(trackInfo.totaldistance * 1000.0 / (double)trackInfo.totaltime);
							if(nowSpeed > 0){
								dataItemView=new TrackDetailItemView(context);
								dataItemView.setLeftText(context.getString(R.string.track_data_time10));
								String[] speedUnitArr = DataShowUtil.getSpeedString(nowSpeed);
								dataItemView.setRightText(speedUnitArr[0]+speedUnitArr[1]);
								dataLayout.addView(dataItemView);
							}
							// The max-speed row is always added and takes its value from the
							// computed statistics, not from trackInfo.
							dataItemView=new TrackDetailItemView(context);
							dataItemView.setLeftText(context.getString(R.string.track_particulars_21)+"");
							String[] maxSpeedUnitArr = DataShowUtil.getSpeedString(statistics.maxSpeed);
							dataItemView.setRightText(maxSpeedUnitArr[0]+maxSpeedUnitArr[1]);
							dataLayout.addView(dataItemView);

							// This uses moving time instead of total time: distance 5, totaltime
							// 3000 and pausetime 1000 give 5000 / 2000 = 2.5.
							float avgPace = (float) (trackInfo.totaldistance * 1000.0 / (double) (trackInfo.totaltime - trackInfo.pausetime));
							if (avgPace > 0) {
								dataItemView = new TrackDetailItemView(context);
								dataItemView.setLeftText(context.getString(R.string.track_data_time11));
								float avgSpeed = 0f;
								try {
									// The first element of the pace string is parsed and scaled by
									// 60000, so "5.5" becomes 330000. If parsing throws, avgSpeed
									// stays 0 and the row shows a zero time.
									avgSpeed = Float.parseFloat(DataShowUtil.getAveragePaceString(avgPace, 0)[0]) * 60f * 1000f;
								} catch (Exception e) {
									e.printStackTrace();
								}
								dataItemView.setRightText(TimeUtils.getFormatedTime2((long) avgSpeed));
								dataLayout.addView(dataItemView);
							}

							// Climb and descent come from trackInfo, while the maximum and minimum
							// altitude rows below use the statistics.
							dataItemView=new TrackDetailItemView(context);
							dataItemView.setLeftText(context.getString(R.string.track_particulars_14)+"");
							String[] upAltitudeUnitArr = DataShowUtil.getAltitudeString(trackInfo.totalup);
							dataItemView.setRightText(upAltitudeUnitArr[0]+upAltitudeUnitArr[1]);
							dataLayout.addView(dataItemView);
							dataItemView=new TrackDetailItemView(context);
							dataItemView.setLeftText(context.getString(R.string.track_particulars_15)+"");
							String[] downAltitudeUnitArr = DataShowUtil.getAltitudeString(trackInfo.totaldown);
							dataItemView.setRightText(downAltitudeUnitArr[0]+downAltitudeUnitArr[1]);
							dataLayout.addView(dataItemView);

							dataItemView=new TrackDetailItemView(context);
							dataItemView.setLeftText(context.getString(R.string.track_particulars_4)+"");
							String[] maxAltitudeUnitArr = DataShowUtil.getAltitudeString(statistics.maxAltitude);
							dataItemView.setRightText(maxAltitudeUnitArr[0]+maxAltitudeUnitArr[1]);
							dataLayout.addView(dataItemView);
							dataItemView=new TrackDetailItemView(context);
							dataItemView.setLeftText(context.getString(R.string.track_particulars_13)+"");
							String[] minAltitudeUnitArr = DataShowUtil.getAltitudeString(statistics.minAltitude);
							dataItemView.setRightText(minAltitudeUnitArr[0]+minAltitudeUnitArr[1]);
							dataLayout.addView(dataItemView);
						}
						// Nothing reads the continuation's result, so it returns null.
						return null;
					}
		});
	}
	
}
