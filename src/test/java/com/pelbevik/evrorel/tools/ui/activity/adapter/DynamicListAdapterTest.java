/*
 * Seeds two cached feeds in SpUtils, puts post 2 in a fresh adapter and removes it. It then checks
 * that the friend feed lost only that post and the hot feed is unchanged. The cache is polled
 * rather than read once, because the update is waited for after removeDynamic returns.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import static org.junit.Assert.assertEquals;

import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.business.models.DynamicListData;
import com.pelbevik.evrorel.tools.io.file.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** Deleting a post from the feed also takes it out of the cached friend feed, and of no other. */
@RunWith(RobolectricTestRunner.class)
public class DynamicListAdapterTest {

    @Test
    public void aRemovedPostLeavesTheFriendCacheAndTheHotCacheKeepsItsOwn() throws Exception {
        // The friend list saved here is read back through getDynamicInfoList, and the one saved
        // next through getHotDynamicList, as the assertions show.
        SpUtils.saveFriendDynamicList(Arrays.asList(dynamic(1), dynamic(2)));
        SpUtils.saveDynamicInfoList(Collections.singletonList(dynamic(3)));
        DynamicListAdapter adapter = new DynamicListAdapter(RuntimeEnvironment.getApplication());
        adapter.getData().add(new DynamicListData(dynamic(2)));

        adapter.removeDynamic(2);
        // Runs up to 100 polls of 50 ms, about five seconds, and stops as soon as the friend cache
        // holds one item. The asserts run even if it never does.
        for (int i = 0; i < 100 && SpUtils.getDynamicInfoList().size() > 1; i++) Thread.sleep(50);

        assertEquals(1, SpUtils.getDynamicInfoList().get(0).baseInfo.dynamicId);
        assertEquals(1, SpUtils.getDynamicInfoList().size());
        assertEquals(3, SpUtils.getHotDynamicList().get(0).baseInfo.dynamicId);
    }

    /**
     * Builds a post carrying only its id, which is all the removal and the assertions compare.
     */
    private static DynamicInfo dynamic(long id) {
        DynamicInfo info = new DynamicInfo();
        info.baseInfo = new DynamicBaseInfo();
        info.baseInfo.dynamicId = id;
        return info;
    }
}
