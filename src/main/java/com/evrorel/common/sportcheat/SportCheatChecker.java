/*
 * Detects implausible movement in a track that is fed in point by point. Each check call measures
 * the distance since the previous point as the growth of TrackFragmentStatistics.totalDistance. It
 * appends that distance, with the time and the step total, to a buffer and then runs the two
 * window rules over the buffer. finish applies the whole-track average rule once input ends. Once
 * any rule trips it goes into cheatedRules along with cheatStartTime and cheatEndTime, and every
 * later call returns at once.
 */
package com.evrorel.common.sportcheat;

import com.evrorel.common.TrackFragmentStatistics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class SportCheatChecker {
	/**
	 * 作弊检查
	 */

	private final List<ICheatRule> cheatedRules = new LinkedList<>();
	/**
	 * Oldest point first; each entry keeps its distance from the previous entry, so summing
	 * backward from the newest gives a window's distance.
	 */
	private final LinkedList<CheckData> checkDatas = new LinkedList<>();
	private TrackFragmentStatistics statistics = new TrackFragmentStatistics();
	private SportCheatRule cheatRule;
	/**
	 * The time range of the tripping window, or of the whole track for the average rule; zero
	 * until a rule trips.
	 */
	public long cheatStartTime;
	public long cheatEndTime;

	public SportCheatChecker(SportCheatRule cheatRule){
		this.cheatRule = cheatRule;
	}

	private class CheckData
	{
		double distanceToLastPoint;
		long time;
		int totalSteps;
		public CheckData(double distance, long time, int totalSteps) {
			this.distanceToLastPoint = distance;
			this.time = time;
			this.totalSteps = totalSteps;
		}
	}

	/**
	 * Both window rules walk backward from the newest point, adding each later point's distance
	 * and time gap until the span exceeds the rule's time, then judge that span. In one call both
	 * rules can trip.
	 */
	private void checkCheat()
	{
		if(!cheatedRules.isEmpty()){
			return;//已判定作弊
		}
		long totalInterval = 0;
		long dTime = 0;
		double dDistance = 0;
		CheckData curData = null;
		//检查分段时间内是否有作弊
		if(checkDatas.size() > 5){
			totalInterval = checkDatas.get(checkDatas.size() - 1).time - checkDatas.get(0).time;
		}
		if(cheatRule.partAvgSpeed != null && cheatRule.partAvgSpeed.isValid() && totalInterval > cheatRule.partAvgSpeed.time) {
			dDistance = 0;
			dTime = 0;
			curData = null;
			//从最新的点向前累计
			for (int index = checkDatas.size() - 1; index >= 0; index--) {
				CheckData lastData = checkDatas.get(index);
				if (curData != null) {
					dDistance += curData.distanceToLastPoint;
					dTime += curData.time - lastData.time;
					if (dTime > cheatRule.partAvgSpeed.time) {
						//时长超过规则时间
						double speed = dDistance * 1000 / dTime;
						if (speed > cheatRule.partAvgSpeed.speed) {
							//怀疑作弊，增加异常标识
							cheatedRules.add(cheatRule.partAvgSpeed);
							cheatRule.partAvgSpeed.setReason(getFormatedDate(lastData.time) + " ~ " + getFormatedDate(checkDatas.get(checkDatas.size() - 1).time)
								+ "，总里程" + dDistance + "米，均速" + speed + "米/秒");
							cheatStartTime = lastData.time;
							cheatEndTime = checkDatas.get(checkDatas.size() - 1).time;
						}
						// Only the first span longer than the rule time is judged.
						break;
					}
				}
				curData = lastData;
			}
		}
		if(cheatRule.step != null && cheatRule.step.isValid() && totalInterval > cheatRule.step.time) {
			//检查步幅
			if(checkDatas.get(checkDatas.size() - 1).totalSteps - checkDatas.get(0).totalSteps <= 10)
			{
				return;//没有移动
			}
			dDistance = 0;
			dTime = 0;
			int stepCount = 0;
			int dStepCount;
			curData = null;
			for (int index = checkDatas.size() - 1; index >= 0; index--)
			{
				CheckData lastData = checkDatas.get(index);
				// A step total below 1, or one lower than an earlier point's, ends the check with
				// no result.
				if(lastData.totalSteps < 1)
					return;
				if (curData != null) {
					dStepCount = curData.totalSteps - lastData.totalSteps;
					if(dStepCount < 0)
						return;
					stepCount += dStepCount;
					dDistance += curData.distanceToLastPoint;
					dTime += curData.time - lastData.time;
					if (dTime > cheatRule.step.time) {
						if(stepCount > 10) {
							// For example, 120 m over 100 steps gives 1.2 m per step.
							double stride = dDistance/stepCount;
							double speed = dDistance * 1000 / dTime;
							if (stride > cheatRule.step.stride &&  speed > cheatRule.step.minAvgSpeed) {//步幅和均速都超过规则
								//怀疑作弊，增加异常标识
								cheatedRules.add(cheatRule.step);
								cheatRule.step.setReason(getFormatedDate(lastData.time) + " ~ " + getFormatedDate(checkDatas.get(checkDatas.size() - 1).time) + "，步数 " + lastData.totalSteps + " ~ " + checkDatas.get(checkDatas.size() - 1).totalSteps  + "，步幅 " + stride + "米/步，均速 " + speed + "米/秒");
								cheatStartTime = lastData.time;
								cheatEndTime = checkDatas.get(checkDatas.size() - 1).time;
							}
						}
						break;
					}
				}
				curData = lastData;
			}
		}
	}

	private String getFormatedDate(long datetime)
	{
		// A new formatter is made on each call and uses the JVM's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(datetime));
	}

	/**
	 * Returns this so calls can be chained; does nothing once a rule has tripped or when no rule
	 * is valid.
	 */
	public SportCheatChecker check(double latitude, double longitude, float altitude, long time, int totalStepCount) {
		if(isCheated() || !cheatRule.isHaveRule()){
			return this;
		}
		if(checkDatas.isEmpty()){
			// The first point seeds the buffer with zero distance and starts the statistics.
			statistics.nextPoint(latitude, longitude, altitude, 0, time);
			checkDatas.add(new CheckData(0, time, totalStepCount));
		}
		else
		{
			double lastTotalDistance = statistics.totalDistance;
			statistics.nextPoint(latitude, longitude, altitude, 0, time);
			checkDatas.add(new CheckData(statistics.totalDistance - lastTotalDistance, time, totalStepCount));
			// Dropping the oldest entry keeps windows within the latest 2000 points.
			if(checkDatas.size() > 2000){
				//超过2000个点，清理最早的数据
				checkDatas.remove(0);
			}
		}
		checkCheat();
		return this;
	}

	/**
	 * Call this after the last point; only the whole-track average rule is applied here, using the
	 * running statistics.
	 */
	public SportCheatChecker finish(){
		if(isCheated()) return this;
		if(cheatRule.wholeAvgSpeed != null && cheatRule.wholeAvgSpeed.isValid() && statistics.totalDistance > 50){//距离大于50米
			//均速
			float speed = statistics.getAvgSpeed();
			if(speed > cheatRule.wholeAvgSpeed.avgSpeed) {
				cheatedRules.add(cheatRule.wholeAvgSpeed);
				cheatRule.wholeAvgSpeed.setReason("全程均速：" + statistics.getAvgSpeed() + "m/s");
				cheatStartTime = statistics.startPointTime;
				cheatEndTime = statistics.endPointTime;
			}
		}
		return this;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<ICheatRule> getCheatedRules()
	{
		return cheatedRules;
	}

	public boolean isCheated(){
		return !getCheatedRules().isEmpty();
	}
}
