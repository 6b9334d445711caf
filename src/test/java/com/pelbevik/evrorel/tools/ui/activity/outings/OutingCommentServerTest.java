package com.pelbevik.evrorel.tools.ui.activity.outings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.OutingCommentInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.inf.impl.HttpOutingImpl;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.login.business.proxy.FavoriteProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Comments, praise and a favourite on an outing, as the outing's comment screen and detail send
 * them (their layouts do not open yet, see the report): both comments are listed newest first with
 * their writers, the detail counts comments and praises, a second praise is refused, and the
 * favourite shows in the detail until it is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class OutingCommentServerTest {

    private ServerUsers users;
    private long outingId;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        users.register("walker", "13800138000");
        users.register("ridge", "13900139000");
        outingId = users.postAs("walker", "outing/createOuting", "outing", CreateOutingServerTest.outingJson("梧桐山徒步")).getLongValue("outingId");
    }

    @After
    public void stop() {
        users.stop();
    }

    /** What the comment screen's send (type 0, the text) and the detail's praise button (type 1) send; the code and count. */
    private int[] publish(byte type, String text) throws InterruptedException {
        int[] got = {Integer.MIN_VALUE, 0};
        CommentInfo comment = type == 0 ? new CommentInfo(type, text) : new CommentInfo();
        comment.type = type;
        OutingProxy.publishOutingComment(outingId, comment, (sequence, errorCode, message, count) -> {
            got[1] = count == null ? -1 : (Integer) count;
            got[0] = errorCode;
        });
        ServerUsers.poll(() -> got[0] != Integer.MIN_VALUE);
        return got;
    }

    private <T> T await(java.util.function.Consumer<HttpCallback<T>> call) throws InterruptedException {
        Object[] got = {null};
        boolean[] done = {false};
        call.accept(new HttpCallback<T>() {
            @Override
            public void onAfterUIThread(T data, int errorCode, String message, Exception e) {
                got[0] = data;
                done[0] = true;
            }
        });
        ServerUsers.poll(() -> done[0]);
        @SuppressWarnings("unchecked") T data = (T) got[0];
        return data;
    }

    @Test
    public void commentsPraiseAndAFavouriteShowOnTheOuting() throws Exception {
        users.signIn("ridge");
        assertEquals(1, publish((byte) 0, "几点集合？")[1]);
        users.signOut();
        users.signIn("walker");
        assertEquals(2, publish((byte) 0, "早上八点，南门")[1]);
        assertEquals(1, publish((byte) 1, null)[1]);
        // praising twice: the detail's button says it is praised already
        assertEquals(11018, publish((byte) 1, null)[0]);

        List<OutingCommentInfo> comments = await(callback -> HttpOutingImpl.reqOutingComments(outingId, (byte) 0, new PageInfo(), callback));
        assertEquals(2, comments.size());
        assertEquals("早上八点，南门", comments.get(0).commentinfo.commentContent);
        assertEquals("walker", comments.get(0).commentUser.nickName);
        assertEquals("ridge", comments.get(1).commentUser.nickName);
        assertEquals(2, CreateOutingServerTest.detail(outingId).commentNum);
        assertEquals(1, CreateOutingServerTest.detail(outingId).zanNum);
        assertTrue(CreateOutingServerTest.detail(outingId).isZan);

        // the detail's favourite button: added, shown in the detail, then removed
        Long favoriteId = await(callback -> FavoriteProxy.INSTANCE.addFavorite(1, outingId, callback));
        assertEquals(favoriteId.longValue(), CreateOutingServerTest.detail(outingId).favoriteId);
        HttpResult removed = await(callback -> FavoriteProxy.INSTANCE.deleteFavoriteByIds(new ArrayList<>(Arrays.asList(favoriteId)), callback));
        assertTrue(removed.isSuccess());
        assertEquals(0, CreateOutingServerTest.detail(outingId).favoriteId);
    }
}
