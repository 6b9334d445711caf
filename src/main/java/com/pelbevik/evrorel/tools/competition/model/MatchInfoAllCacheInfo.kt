/*
 * Bundles a MatchInfo with its groups and its sign-in points, server points and tracks, each keyed
 * by string, into one serializable cache entry. isFull judges whether the entry is complete for
 * the event's entry type.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

class MatchInfoAllCacheInfo(
    val matchInfo: MatchInfo,
    val groupVos: List<GroupVo>,
    val signInMapPoints: Map<String, List<SignInPointInfo>>,
    val serverMapPoints: Map<String, List<ServerPointInfo>>,
    val matchMapTracks: Map<String, MatchTrackDBInfo>
) : Serializable {

    /**
     * Type 1 needs a group id and a parsed join object. Type 2 needs a parsed join object only if
     * groupVos is empty or some group lacks sign-in points (an absent key or an empty list); a
     * null list counts as present. Any other type gives false.
     */
    fun isFull(): Boolean {
        if (matchInfo.entryType == 1) {
            return !matchInfo.groupId.isNullOrEmpty() && matchInfo.getMatchJoinVo() != null
        } else if (matchInfo.entryType == 2) {
            if (groupVos.isNotEmpty()) {
                for (vo in groupVos) {
                    if (signInMapPoints.containsKey(vo.id)) {
                        val list = signInMapPoints[vo.id]
                        if (list == null || list.isNotEmpty()) {
                            continue
                        }
                    }
                    return matchInfo.getMatchJoinVo() != null
                }
                return true
            }
            return matchInfo.getMatchJoinVo() != null
        }

        return false
    }

}
