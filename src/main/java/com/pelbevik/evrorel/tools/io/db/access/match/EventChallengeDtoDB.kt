/*
 * Saves EventChallengeDto records for matches, treating joinId plus challengeNo as the key.
 * createOrUpdate first looks up a record with that pair. If one exists, it copies that record's id
 * and updates it; if not, it creates a new row. Either way it posts
 * EventMatchChallengeCreateOrUpdate only when the row count is positive. Errors are printed and
 * give 0, null or an empty list.
 */
package com.pelbevik.evrorel.tools.io.db.access.match

import com.j256.ormlite.dao.Dao
import com.pelbevik.evrorel.domain.events.EventMatchChallengeCreateOrUpdate
import com.pelbevik.evrorel.tools.competition.model.EventChallengeDto
import com.pelbevik.evrorel.tools.io.db.MatchDBHelper
import com.pelbevik.evrorel.tools.utils.EventUtil
import java.util.LinkedList

object EventChallengeDtoDB {
    private val dao: Dao<EventChallengeDto, Long> by lazy { MatchDBHelper.getInstace().eventChallengeDto }

    @JvmStatic
    fun createOrUpdate(eventChallengeDto: EventChallengeDto): Int {
        // A null joinId is looked up as an empty string.
        val record = queryEventChallengeRecord(eventChallengeDto.joinId ?: "", eventChallengeDto.challengeNo)
        var result = 0
        if (record != null) {
            // The id from the stored record is what lets dao.update find that row.
            eventChallengeDto.id = record.id
            try {
                //更新数据库，只更新id一致的记录
                val updated = dao.update(eventChallengeDto)
                if (updated > 0)
                    EventUtil.post(EventMatchChallengeCreateOrUpdate(eventChallengeDto))
                result = updated
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val created = dao.create(eventChallengeDto)
                if (created > 0)
                    EventUtil.post(EventMatchChallengeCreateOrUpdate(eventChallengeDto))
                result = created
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result

    }

    @JvmStatic
    fun queryGroupSignInRecords(joinId: String): MutableList<EventChallengeDto> {
        val queryBuilder = dao.queryBuilder()
        try {
            queryBuilder.where().eq("joinId", joinId)
            // false sorts descending, so the highest challengeNo comes first; errors give an empty
            // LinkedList.
            queryBuilder.orderBy("challengeNo", false)
            return queryBuilder.query() ?: LinkedList()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return LinkedList()
    }


    /**
     * Returns the first record matching both joinId and challengeNo, or null when none matches or
     * the query throws.
     */
    fun queryEventChallengeRecord(joinId: String, challengeNo: Int?): EventChallengeDto? {
        var eventSignInDto: EventChallengeDto? = null
        val queryBuilder = dao.queryBuilder()
        try {
            queryBuilder.where().eq("joinId", joinId).and()
                    .eq("challengeNo", challengeNo)
            eventSignInDto = queryBuilder.queryForFirst()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return eventSignInDto
    }

}
