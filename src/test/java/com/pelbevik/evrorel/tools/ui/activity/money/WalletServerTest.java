/*
 * Checks the wallet screen and two wallet server calls against a fresh ServerUsers server, on
 * which the account walker is registered before each test and which is stopped after it. The first
 * test binds a card through the server, signs in, and launches the wallet through its launcher. It
 * then builds the activity from the intent the launcher started and waits for the card count
 * before reading the balances. The second test checks that the server answers errCode 1 to a
 * withdrawal and to a card bound without cardName.
 */
package com.pelbevik.evrorel.tools.ui.activity.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A signed-in user's wallet opens with nothing in it (nothing is ever paid in) and the cards the
 * user bound; a withdrawal is refused for want of balance, and a card needs its holder's name.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletServerTest {

    private ServerUsers users;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        users.register("walker", "13800138000");
    }

    @After
    public void stop() {
        users.stop();
    }

    @Test
    public void theWalletOpensEmptyWithTheBoundCards() throws Exception {
        // The card is bound through the server before sign-in, so the wallet's first load already
        // finds one card.
        users.postAs("walker", "wallet/bindCard", "info", "{\"type\":3,\"account\":\"6222020000000000\",\"cardName\":\"Walker\"}");
        users.signIn("walker");
        Application app = RuntimeEnvironment.getApplication();
        MyWalletActivity.Launcher.launch(app);
        // The launcher only records a started intent, so the activity is built here from the
        // intent popped off the application's started list.
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView cards = wallet.findViewById(R.id.tvMyBankCardNum);
        // The card count comes from the server after setup, so it is polled for before the
        // assertions read the views.
        ServerUsers.poll(() -> "1张".contentEquals(cards.getText()));
        assertFalse(wallet.isFinishing());
        assertEquals("1张", cards.getText().toString());
        assertEquals("¥0", ((TextView) wallet.findViewById(R.id.tvSmallChange)).getText().toString());
        assertEquals("0", ((TextView) wallet.findViewById(R.id.tvGreenBean)).getText().toString());
    }

    @Test
    public void noWithdrawalAndNoCardWithoutItsHolder() throws Exception {
        assertEquals(1, users.postAs("walker", "wallet/withdrawApply", "cardId", "1", "amount", "10", "type", "3").getIntValue("errCode"));
        assertEquals(1, users.postAs("walker", "wallet/bindCard", "info", "{\"type\":3,\"account\":\"6222020000000000\"}").getIntValue("errCode"));
    }
}
