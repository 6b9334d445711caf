/*
 * Worker job run through Anko's async context that totals sport records fetched from SportRecordDB
 * for the match window and writes the resulting distance and time into GameProgressFragment. The
 * fragment's type, allowRepeat and targetMileage choose how records count: summed distance for
 * type 3, distinct days for type 4, or a target-reaching result otherwise. With mode 1 the local
 * figures are merged with the server grade in matchGrade. Fragment fields are set on the worker
 * thread, and views are refreshed afterwards in uiThread blocks.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.view.View
import app.util.DateUtil
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * A function type, so an instance can be passed where Anko expects an async block; mode goes to
 * the DB query and also selects whether server grades are merged.
 */
class TotalDistanceTask(
        private val fragment:GameProgressFragment,
        private val mode: Int
) :(AnkoAsyncContext<GameProgressFragment>)->Unit {

    override fun invoke(context: AnkoAsyncContext<GameProgressFragment>) {
        // trackList keeps accepted tracks in query order; trackDayMap and trackDayTimeList hold
        // one entry per calendar day, used only for type 4.
        val trackList: ArrayList<TtkTrackInfo> = ArrayList()
        val trackDayMap: HashMap<String, Long> = HashMap()
        val trackDayTimeList: ArrayList<Long> = ArrayList()

        var trackDistance: Long = 0
        var trackTime: Long = 0
        // For type 2 with server status 1 and allowRepeat other than 1, local records are ignored,
        // so distance and time stay 0 before the merge below.
        if ((fragment.type == 2 && (fragment.matchGrade?.sigleArchiDetail?.status == 1 && fragment.allowRepeat != 1))) {
            //卡通赛之初上传成绩
        } else {
            // Only types 2, 3 and 4 read local records; any other type keeps an empty list and
            // ends with zeros.
            if (fragment.type == 2 || fragment.type == 3 || fragment.type == 4) {
                val localSportRecords = SportRecordDB.getInstace().getSportRecordUnUploadedByTypeTime(fragment.sportRecordType, fragment.matchInfo.beginTime, fragment.matchInfo.endTime, mode)
                val sportRecordFileIds = HashSet<String>()//用来去除重复的
                val sportRecordDayset = HashSet<String>()//用来去除重复的
                localSportRecords.forEach { item ->
                    val sportRecordFileId = if(item.ttkFileId > 0L) "${item.ttkFileId}-${item.ttkFilePath}" else item.ttkFilePath
                    if (!sportRecordFileIds.contains(sportRecordFileId)) {
                        sportRecordFileIds.add(sportRecordFileId)
                        // Type 4 drops records whose stored totalDistance is below targetMileage
                        // before loading details; other types load every unique record.
                        if (fragment.type != 4 || item.totalDistance >= fragment.targetMileage) {
                            val track = item.loadDetailInfo()
                            if (fragment.type == 3 && fragment.singleMileage > 0) {
                                // singleMileage is scaled by 1000, so singleMileage 5 drops tracks
                                // under 5000; a null track counts as 0 and is dropped too.
                                if (track?.trackinfo?.totaldistance.orZero().toLong() < fragment.singleMileage * 1000) {
                                    return@forEach
                                }
                            }

                            if (track != null) {
                                var isSameTrack = false
                                if (trackList.size > 0) {
                                    // Only the previous accepted track is compared, so equal start
                                    // and end times are merged only when such records are adjacent
                                    // in query order.
                                    isSameTrack = ((trackList[trackList.size - 1].trackinfo.starttime == track.trackinfo.starttime) && trackList[trackList.size - 1].trackinfo.endtime == track.trackinfo.endtime)
                                }
                                if (!isSameTrack) {
                                    trackList.add(track)
                                    if (fragment.type == 4) {
                                        // Only the first accepted track of each formatted day is
                                        // recorded, so that day keeps that track's start time.
                                        val ds = DateUtil.getFormatedDateYMD(track.trackinfo.starttime)
                                        if (!sportRecordDayset.contains(ds)) {
                                            trackDayMap[ds] = track.trackinfo.starttime //用来计数
                                            trackDayTimeList.add(track.trackinfo.starttime)//用来取最晚的时间
                                            sportRecordDayset.add(ds)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //只取比赛有端点之前的数据
            if (trackList.size > 0) {
                // Only the last track is checked against the match end time, so at most one track
                // is removed.
                if (trackList[trackList.size - 1].trackinfo.endtime > fragment.matchInfo.endTime) {
                    val removedTrack = trackList.removeAt(trackList.size - 1)
                    if (fragment.type == 4) {
                        val removedDs = DateUtil.getFormatedDateYMD(removedTrack.trackinfo.starttime)
                        // The day loses its count and time entry only when no remaining track
                        // falls on the same date.
                        if (trackList.none { DateUtil.getFormatedDateYMD(it.trackinfo.starttime) == removedDs }) {
                            trackDayMap.remove(removedDs)
                            trackDayTimeList.remove(removedTrack.trackinfo.starttime)
                        }
                    }
                }

                // Type 3 sums distance and time over all kept tracks, and the tip shows how many
                // tracks were kept.
                if (fragment.type == 3) {
                    trackList.forEach {
                        trackDistance += it.trackinfo.totaldistance.toLong()
                        trackTime += it.trackinfo.totaltime
                    }
                    context.uiThread {
                        if (mode==1) {
                            fragment.updateNoUploadTips(trackList.size.toLong())
                        }
                    }
                } else if (fragment.type == 4) {
                    // Distance becomes the number of distinct days and time the newest day start;
                    // tracks on 3 days give distance 3.
                    trackDistance = trackDayTimeList.size.toLong()
                    trackDayTimeList.sortDescending()
                    trackTime = trackDayTimeList.firstOrNull() ?: 0
                    context.uiThread {
                        if (mode==1) {
                            fragment.updateNoUploadTips(trackDayMap.size.toLong())
                        }
                    }
                } else {
                    // allowRepeat 2 adds tracks together until targetMileage is reached.
                    if (fragment.allowRepeat == 2) {
                        //本地多次叠加
                        trackDistance = 0
                        if (trackDistance < fragment.targetMileage) {
                            run eventBreak@ {
                                // With target 10000 and tracks of 4000 and 7000, the first adds
                                // its full totaltime, then distance hits 11000, calculateSplitTime
                                // for the second track is added, and the loop stops.
                                trackList.forEach {
                                    trackDistance += it.trackinfo.totaldistance.toLong()
                                    if (trackDistance >= fragment.targetMileage) {
                                        trackTime += fragment.calculateSplitTime(trackDistance, it)
                                        return@eventBreak
                                    } else {
                                        trackTime += it.trackinfo.totaltime
                                    }
                                }
                            }
                        }

                        // The existing comment explains why completedCount is bumped only when the
                        // server status is not already 1.
                        if (mode == 1 && trackDistance >= fragment.targetMileage) {
                            if ((fragment.matchGrade?.sigleArchiDetail?.status != 1)) {
                                //服务器没有已完成，所以本地预显示已完成。因为当服务器返回已完成之后，混合成绩部分会叠加本地
                                fragment.teamScheduleView.completedCount += 1
                            }
                        }

                    } else {
                        //取不重复选项方式以及允许重复时每次完成都算一次
                        trackDistance = 0
                        var tempTrackList: ArrayList<TtkTrackInfo> = ArrayList()
                        trackList.forEach {
                            // Only single tracks whose own distance reaches targetMileage qualify.
                            if (fragment.targetMileage <= it.trackinfo.totaldistance) {
                                tempTrackList.add(it)
                            }
                        }

                        if (tempTrackList.isNotEmpty()) {
                            var sortList: ArrayList<Long> = ArrayList()
                            tempTrackList.forEach {
                                // trackDistance ends as the distance of the last qualifying track.
                                trackDistance = it.trackinfo.totaldistance.toLong()
                                sortList.add(fragment.calculateSplitTime(trackDistance, it))
                            }
                            // Without allowRepeat 1 the first qualifier's split time is used; with
                            // it the times are sorted ascending so the smallest wins, e.g. [620,
                            // 540] gives 540.
                            if (fragment.allowRepeat != 1) {
                                trackTime = sortList[0]
                            } else {
                                if (sortList.size > 1) {
                                    sortList.sortWith(compareBy { it })
                                }
                                trackTime = sortList[0]
                            }

                            context.uiThread {
                                if (mode==1) {
                                    // The tip count is the number of qualifying tracks.
                                    fragment.updateNoUploadTips(tempTrackList.size.toLong())
                                }
                            }
                        } else {
                            trackDistance = 0
                            trackTime = 0
                        }
                    }
                }
            } else {
                trackDistance = 0
                trackTime = 0
            }
        }

        if (mode==1) {
            // trackDuration adds the team's server miles, or 0 if absent, to the local distance
            // before the single-grade merge below changes trackDistance.
            fragment.trackDuration = fragment.matchGrade?.teamArchiDetail?.miles?.toLong().orZero() + trackDistance
            if (fragment.matchGrade != null && fragment.matchGrade?.sigleArchiDetail != null) {
                // Server option days overwrite or add entries in trackDayMap, so a day found both
                // locally and on the server counts once; distance becomes the day count and time
                // the latest stored start.
                if (fragment.type == 4) {
                    val list = fragment.matchGrade?.sigleArchiDetail?.options
                    // With no server options, the local day results stay unchanged.
                    if (!list.isNullOrEmpty()) {
                        list.forEach {
                            val ds = DateUtil.getFormatedDateYMD(it.beginTime)
                            trackDayMap[ds] = it.beginTime
                        }
                        trackDayTimeList.clear()
                        trackDayTimeList.addAll(trackDayMap.values)
                        trackDayTimeList.sortDescending()
                        trackDistance = trackDayTimeList.size.toLong()
                        trackTime = trackDayTimeList[0]
                    }
                } else {
                    // Other types add the server's single miles and netResult to the local totals.
                    trackDistance += fragment.matchGrade?.sigleArchiDetail?.miles.orZero()
                    trackTime += fragment.matchGrade?.sigleArchiDetail?.netResult.orZero()
                }
            }
        } else {
            // Outside mode 1, trackDuration is the local distance alone.
            fragment.trackDuration = trackDistance
        }

        // These two fields are what TeamDegreeClickListener later reads as miles and netResult.
        fragment.sportDistance = trackDistance
        fragment.startTime = trackTime
        context.uiThread {
            // For type 2 with no positive time, the grade info view is hidden while the progress
            // view is visible.
            if (fragment.type == 2 && fragment.startTime <= 0) {
                if (fragment.gameProgressView.visibility == View.VISIBLE) {
                    fragment.gameProgressView.setGradeInfoView(false)
                }
            }
            fragment.setPersonalCurMileage(fragment.sportDistance.toDouble())
            fragment.updateProgressUnfinished()
            // Team mileage is shown only for type 3 matches that are not single matches, and the
            // team status only when the event state is 2.
            if (fragment.type == 3 && fragment.isSingleMatch().not()) {
                fragment.setTeamCurMileage(fragment.trackDuration.toDouble())
                fragment.teamScheduleView.completedMilage = fragment.trackDuration.toInt()
                if (fragment.matchInfo.getEventState() == 2) {
                    fragment.teamScheduleView.status = (fragment.matchGrade?.teamArchiDetail?.status.orZero()).toInt()
                }
            }
            fragment.updateButtonText()
        }
    }

}
