package com.pelbevik.evrorel.tools.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.models.UserCallInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.call.SetCallInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user info screen's edits against the server: a new nickname, the sex and the signature are
 * saved and shown again when the screen is opened anew, and the birthday kept with the call info
 * is shown after signing in again; an empty nickname is refused before anything is sent, and one
 * another account goes by is refused by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoServerTest {

    private ServerUsers users;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        users.register("walker", "13800138000");
        users.register("ridge", "13900139000");
        users.signIn("walker");
    }

    @After
    public void stop() {
        users.stop();
    }

    private static UserInfoActivity open() throws InterruptedException {
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class, new Intent()).setup().get();
        ServerUsers.idle(300);
        return screen;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the row, types into the input dialog it opens and confirms. */
    private static void enter(UserInfoActivity screen, int row, String text) throws InterruptedException {
        // the screen ignores a tap within half a second of the last one
        ServerUsers.idle(600);
        ShadowToast.reset();
        screen.findViewById(row).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etText)).setText(text);
        input.findViewById(R.id.btnOk).performClick();
        ServerUsers.poll(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void aNewNicknameIsSavedAndShownAgainButAnEmptyOneIsNot() throws Exception {
        UserInfoActivity screen = open();
        enter(screen, R.id.lyNickName, "  ");
        assertEquals(screen.getString(R.string.nick_name_not_empty), ShadowToast.getTextOfLatestToast());

        ShadowDialog.getLatestDialog().dismiss();
        enter(screen, R.id.lyNickName, "Ridge Runner");
        assertEquals(screen.getString(R.string.update_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("Ridge Runner", text(open(), R.id.tv_NickName));
    }

    @Test
    public void theSexAndSignatureAreSavedAndShownAgain() throws Exception {
        UserInfoActivity screen = open();
        ServerUsers.idle(600);
        screen.findViewById(R.id.lySex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTypeAA).performClick();
        ServerUsers.poll(() -> ShadowToast.getLatestToast() != null);
        enter(screen, R.id.lySignName, "Up with the sun");

        UserInfoActivity again = open();
        assertEquals("男", text(again, R.id.tvSex));
        assertEquals("Up with the sun", text(again, R.id.tv_SignName));
    }

    @Test
    public void aMansNewHeightKeepsHimAMan() throws Exception {
        UserInfoActivity screen = open();
        ServerUsers.idle(600);
        screen.findViewById(R.id.lySex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTypeAA).performClick();
        ServerUsers.poll(() -> ShadowToast.getLatestToast() != null);

        // the personal data row: a new height, then the weight as shown, saved
        ServerUsers.idle(600);
        screen.findViewById(R.id.lyPersonalData).performClick();
        SetupPersonalInfoActivity data = Robolectric.buildActivity(SetupPersonalInfoActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ((TextView) data.findViewById(R.id.valueText)).setText("181");
        data.findViewById(R.id.nominateButton).performClick();
        ((TextView) data.findViewById(R.id.valueText)).setText("72");
        data.findViewById(R.id.nominateButton).performClick();
        ServerUsers.poll(data::isFinishing);
        assertTrue(SpUtils.isMale());
    }

    @Test
    public void aNicknameAnotherAccountGoesByIsRefused() throws Exception {
        UserInfoActivity screen = open();
        enter(screen, R.id.lyNickName, "ridge");

        assertEquals(screen.getString(R.string.update_failure) + ":nickname taken", ShadowToast.getTextOfLatestToast());
        assertEquals("walker", text(open(), R.id.tv_NickName));
    }

    @Test
    public void theBirthdayKeptWithTheCallInfoIsShownAgain() throws Exception {
        SetCallInfoActivity call = Robolectric.buildActivity(SetCallInfoActivity.class, new Intent()).setup().get();
        ServerUsers.find(call.getWindow().getDecorView(), call.getString(R.string.save1)).performClick();
        ServerUsers.poll(() -> ShadowToast.getLatestToast() != null);
        assertEquals(call.getString(R.string.call_name_must_fill), ShadowToast.getTextOfLatestToast());

        // what the screen saves once a name and a birthday are picked (its date picker's text needs
        // the date strings, see the report): 15 June 1990
        int[] code = {Integer.MIN_VALUE};
        UserAPI.updateUserInfo(call, "realName=Li Walker||birthday=645408000000||emergencyContactsNew=", new HttpCallback<HttpResult>() {
            @Override
            public void onAfterUIThread(HttpResult data, int errorCode, String message, Exception e) {
                code[0] = errorCode;
            }
        });
        ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
        users.signOut();
        users.signIn("walker");

        SetCallInfoActivity again = Robolectric.buildActivity(SetCallInfoActivity.class, new Intent()).setup().get();
        assertEquals("1990-06-15", text(again, R.id.tvBirthday));
    }

    @Test
    public void contactsKeptWithoutAThirdFieldAreListed() throws Exception {
        // the first contact may go without it too, so name and phone alone are kept as they come
        UserCallInfo.save(645408000000L, "Li Walker", "", "Ann,13700137000;Bob,13600136000;Cid,13500135000", "13800138000");

        SetCallInfoActivity call = Robolectric.buildActivity(SetCallInfoActivity.class, new Intent()).setup().get();
        assertEquals("Ann,13700137000", text(call, R.id.tvEmergencyContactsTitle1));
        assertEquals("Bob,13600136000", text(call, R.id.tvEmergencyContactsTitle2));
        assertEquals("Cid,13500135000", text(call, R.id.tvEmergencyContactsTitle3));
    }
}
