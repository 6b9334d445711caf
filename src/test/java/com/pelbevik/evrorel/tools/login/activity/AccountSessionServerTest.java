/*
 * Runs the login, settings and account-closing screens against a ServerUsers test server. The
 * @Before step registers walker with a Hong Kong phone and a nickname through the server's own
 * calls. Each test signs in through the UI or users.signIn and clicks real views. Assertions read
 * both app state (AuthManager, BusinessConst, view text) and answers from the server. Results of a
 * click are awaited with ServerUsers.poll on a condition, or ServerUsers.idle for a set time,
 * before anything is asserted; @After stops the server.
 */
package com.pelbevik.evrorel.tools.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.ui.activity.AboutToolsActivity;
import com.pelbevik.evrorel.tools.ui.activity.LogOffActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.setup.AccountAndSecurityActivity;
import com.pelbevik.evrorel.tools.ui.activity.setup.SetUpActivity;
import com.pelbevik.evrorel.tools.ui.dialog.PrivacySettingsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * An account's session on the device: a password login keeps the nickname the server holds and
 * the Me tab shows it; the reset screen shows the account's own area code; logging out in the
 * settings leaves no session, on the device or on the server; the settings' about, recommend and
 * privacy rows open their screen, share panel and dialog; the account closed from Account and
 * security (the log-off screen's two steps) is closed on the server and signed out on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionServerTest {

    private ServerUsers users;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        // an account with a Hong Kong phone, which has since taken a nickname
        users.post("sendValidateCode", "mobileNumber", "61234567", "areaCode", "852");
        // Registration sends the password as its MD5 through string2MD5, while the login test
        // types plain PASSWORD into the screen.
        users.post("reg", "userName", "walker", "passWord", com.pelbevik.android.util.OkHttpUtil.string2MD5(ServerUsers.PASSWORD),
                "phone", "61234567", "areaCode", "852", "validateCode", users.server.store.lastCode("61234567"));
        // postAs sends the call as walker; value carries the property as name=value.
        users.postAs("walker", "modifyUserProperty", "value", "nickName=Trail Fox");
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void aPasswordLoginKeepsTheNicknameAndTheMeTabShowsIt() throws Exception {
        LoginActivity640 login = Robolectric.buildActivity(LoginActivity640.class, new Intent()).setup().get();
        // The password button switches the screen to account-and-password mode before its fields
        // are filled.
        login.findViewById(R.id.btnPwdLogin).performClick();
        View account = login.findViewById(R.id.laevPhonenumOrUsername);
        ((EditText) account.findViewById(R.id.etPhoneNum)).setText("walker");
        ((EditText) login.findViewById(R.id.etPassword)).setText(ServerUsers.PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        ServerUsers.poll(() -> shadowOf(login).peekNextStartedActivity() != null);

        // nikeName is the session field that holds the nickname from the server.
        assertEquals("Trail Fox", AuthManager.getInstance().getAuthInfo().nikeName);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // A fixed 500 ms wait lets the Me tab fill in its name before it is read.
        ServerUsers.idle(500);
        assertEquals("Trail Fox", ((TextView) main.findViewById(R.id.unvUserName).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void theResetScreenShowsTheAccountsAreaCode() throws Exception {
        // signIn gives the app a session for walker without going through the login screen.
        users.signIn("walker");
        SetUpActivity settings = Robolectric.buildActivity(SetUpActivity.class, new Intent()).setup().get();
        // the phone row of a verified phone leads to the password reset screen
        settings.findViewById(R.id.rlResetPassword).performClick();
        Intent reset = shadowOf(settings).getNextStartedActivity();
        assertEquals(ResetPwdAndBindingActivity.class.getName(), reset.getComponent().getClassName());
        ResetPwdAndBindingActivity screen = Robolectric.buildActivity(ResetPwdAndBindingActivity.class, reset).setup().get();
        // The check waits until the country code view shows +852.
        ServerUsers.poll(() -> "+852".contentEquals(((TextView) screen.findViewById(R.id.tvCountryCode)).getText()));

        assertEquals("+852", ((TextView) screen.findViewById(R.id.tvCountryCode)).getText().toString());
        assertEquals("61234567", ((EditText) screen.findViewById(R.id.etPhoneNum)).getText().toString());
    }

    @Test
    public void logOutLeavesNoSession() throws Exception {
        users.signIn("walker");
        // Both values are saved before logout so the server's session can be checked with them
        // afterward.
        long userId = BusinessConst.getUserId();
        String authCode = BusinessConst.getAuthCode();
        SetUpActivity settings = Robolectric.buildActivity(SetUpActivity.class, new Intent()).setup().get();
        // With a session this button logs out, and the dialog's btnOk confirms it.
        settings.findViewById(R.id.btnClearAccount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        ServerUsers.poll(settings::isFinishing);
        // A further 500 ms after the screen finishes lets queued work run before the session is
        // checked.
        ServerUsers.idle(500);

        assertTrue(settings.isFinishing());
        assertNull(AuthManager.getInstance().getAuthInfo());
        // After logout BusinessConst holds a user id of 0.
        assertEquals(0, BusinessConst.getUserId());
        SetUpActivity again = Robolectric.buildActivity(SetUpActivity.class, new Intent()).setup().get();
        // A fresh settings screen with no session shows the login2 text on the same button.
        assertEquals(again.getString(R.string.login2), ((FancyButton) again.findViewById(R.id.btnClearAccount)).getText().toString());
        // the server ended the session too: the old auth code signs in no call
        assertEquals(5, users.post("checkPassword", "userId", String.valueOf(userId), "authCode", authCode, "password", "x").getIntValue("errCode"));
    }

    @Test
    public void theSettingsRowsOpenAboutRecommendAndPrivacy() throws Exception {
        users.signIn("walker");
        SetUpActivity settings = Robolectric.buildActivity(SetUpActivity.class, new Intent()).setup().get();
        settings.findViewById(R.id.lyAboutTools).performClick();
        // The about row starts AboutToolsActivity.
        assertEquals(AboutToolsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.lyRecommend).performClick();
        // The share panel is read as the latest popup after a 100 ms wait.
        ServerUsers.idle(100);
        PopupWindow recommend = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(recommend instanceof ShareUtil.SharePopup && recommend.isShowing());
        settings.findViewById(R.id.rlPrivacySettings).performClick();
        // The privacy row opens a PrivacySettingsDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacySettingsDialog);
    }

    @Test
    public void theAccountClosedFromAccountAndSecurityIsClosedAndSignedOut() throws Exception {
        users.signIn("walker");
        SetUpActivity settings = Robolectric.buildActivity(SetUpActivity.class, new Intent()).setup().get();
        settings.findViewById(R.id.lyAccountAndSecurity).performClick();
        AccountAndSecurityActivity account = Robolectric.buildActivity(AccountAndSecurityActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // the next tap comes after the screens' fast-tap guard, as a user's does
        ServerUsers.idle(600);
        account.findViewById(R.id.rlLogOff).performClick();
        // Each screen in the chain is built from the intent the previous one started.
        LogOffActivity logOff = Robolectric.buildActivity(LogOffActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        logOff.findViewById(R.id.btnRequestLogOff).performClick();
        // The first log-off step hides lyStep1 before the confirm button is pressed.
        assertEquals(View.GONE, logOff.findViewById(R.id.lyStep1).getVisibility());
        logOff.findViewById(R.id.btnConfimLogOff).performClick();
        // The poll waits for the log-off screen to finish after confirming.
        ServerUsers.poll(logOff::isFinishing);

        assertTrue(logOff.isFinishing());
        assertNull(AuthManager.getInstance().getAuthInfo());
        // The server now refuses walker's password login with errMsg "account closed".
        assertEquals("account closed", users.post("auth", "username", "walker",
                "password", com.pelbevik.android.util.OkHttpUtil.string2MD5(ServerUsers.PASSWORD)).getString("errMsg"));
    }
}
