/*
 * Parses a ranking reply with JsonUtil into RankingInfoResult and checks the list order, the ranks
 * and scores, the nickname fallback and the caller's own entry. A truncated reply must give null
 * instead of throwing.
 */
package com.pelbevik.android.entity.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelbevik.evrorel.tools.utils.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A ranking list as the server answers it, read the way the ranking screens read it.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingInfoResultTest {

    @Test
    public void rankingReplyReadsTheListAndMyRanking() {
        String reply = "{\"errCode\":0,\"serverTime\":1700000000000,"
                + "\"rankingList\":[{\"simpleUserInfo\":{\"userId\":7,\"userName\":\"bob\",\"nickName\":\"\"},\"rank\":2,\"score\":300},"
                + "{\"simpleUserInfo\":{\"userId\":9,\"userName\":\"amy\",\"nickName\":\"Amy\"},\"rank\":1,\"score\":450}],"
                + "\"myRanking\":{\"simpleUserInfo\":{\"userId\":7,\"userName\":\"bob\"},\"rank\":2,\"score\":300}}";

        RankingInfoResult result = JsonUtil.readClass(reply, RankingInfoResult.class);

        assertEquals(2, result.rankingList.size());
        // Entries keep the order of the reply, not rank order, so rank 2 comes first.
        assertEquals(2, result.rankingList.get(0).rank);
        // Scores are read as long values, hence 450L.
        assertEquals(450L, result.rankingList.get(1).score);
        // an empty nickname shows the user name
        assertEquals("bob", result.rankingList.get(0).simpleUserInfo.getNickName());
        assertEquals("Amy", result.rankingList.get(1).simpleUserInfo.getNickName());
        assertEquals(7L, result.myRanking.simpleUserInfo.userId);
    }

    @Test
    public void aBrokenReplyGivesNoResult() {
        // The reply ends inside an object, so readClass returns null rather than a partial result.
        assertNull(JsonUtil.readClass("{\"rankingList\":[{\"rank\":", RankingInfoResult.class));
    }
}
