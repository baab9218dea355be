/*
 * Robolectric tests that open Dashboard for game "7", titled "DAY KING", click its bid-type cards
 * and check what follows. Each card click sends apicheckgamestatus with the game id. The
 * game_status in the reply decides whether the chosen screen starts, and with which extras, or
 * whether a snackbar shows instead. The helpers answer, request, snackbar, nextStarted and
 * waitUntil are inherited from ServerTest.
 */
package com.rendaza.milangames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends ServerTest {

    Dashboard start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dashboard.class)
                .putExtra("id", "7").putExtra("title", "DAY KING");
        return Robolectric.buildActivity(Dashboard.class, intent).setup().get();
    }

    /**
     * Sets the status answer before clicking and checks that the request carried game "7". It then
     * waits, because the started activity appears only after the reply is handled.
     */
    Intent tap(Dashboard dashboard, int card, String gameStatus) {
        answer("apicheckgamestatus", "{status:'true',game_status:'" + gameStatus + "'}");
        dashboard.findViewById(card).performClick();
        assertEquals("7", request("apicheckgamestatus").get("game_id").getAsString());
        waitUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        return nextStarted(dashboard);
    }

    @Test
    public void eachBidTypeOpensTheScreenTheCodeNames() {
        Dashboard dashboard = start();
        assertEquals("DAY KING", ((TextView) dashboard.findViewById(R.id.tvtitle)).getText().toString());

        // Single digit still opens with status "2". The extras carry bid id "1", the game as
        // "gameid", and the status passed through.
        Intent single = tap(dashboard, R.id.single_digit_card, "2");
        assertEquals(DashboradForm.class.getName(), single.getComponent().getClassName());
        assertEquals("1", single.getStringExtra("id"));
        assertEquals("7", single.getStringExtra("gameid"));
        assertEquals("DAY KING", single.getStringExtra("title"));
        assertEquals("2", single.getStringExtra("game_status"));

        // The duplicate half-sangam card opens the same form as bid "6", with "close" set to
        // "true".
        Intent closeHalf = tap(dashboard, R.id.half_sangam_card_duplicate, "2");
        assertEquals(DashboradForm.class.getName(), closeHalf.getComponent().getClassName());
        assertEquals("6", closeHalf.getStringExtra("id"));
        assertEquals("true", closeHalf.getStringExtra("close"));

        Intent motor = tap(dashboard, R.id.spmoter, "2");
        assertEquals(SpDpTp.class.getName(), motor.getComponent().getClassName());
        assertEquals("10", motor.getStringExtra("id"));

        Intent bulk = tap(dashboard, R.id.single_pana_card_bulk, "1");
        assertEquals(DashboradFormBulk.class.getName(), bulk.getComponent().getClassName());
        assertEquals("12", bulk.getStringExtra("id"));

        Intent family = tap(dashboard, R.id.family_pana, "1");
        assertEquals(DasboardFromPanaFamily.class.getName(), family.getComponent().getClassName());
        assertEquals("16", family.getStringExtra("id"));

        // Jodi opens with status "1"; the next test shows that status "2" blocks it.
        Intent jodi = tap(dashboard, R.id.jodi_digit_card, "1");
        assertEquals(DashboradForm.class.getName(), jodi.getComponent().getClassName());
        assertEquals("2", jodi.getStringExtra("id"));
    }

    @Test
    public void closedOpenSessionBlocksJodiWithItsSnackbar() {
        Dashboard dashboard = start();
        answer("apicheckgamestatus", "{status:'true',game_status:'2'}");
        dashboard.findViewById(R.id.jodi_digit_card).performClick();
        assertEquals("Open session is completed. You can't place bid on Jodi Digit", snackbar(dashboard));
        assertNull(nextStarted(dashboard));
    }

    @Test
    public void serverErrorShowsItsSnackbarAndBackLeaves() {
        Dashboard dashboard = start();
        // An HTTP 500 reply to the status check shows the internalserver string and starts
        // nothing; the back button still finishes the screen.
        answer("apicheckgamestatus", 500);
        dashboard.findViewById(R.id.single_digit_card).performClick();
        assertEquals(dashboard.getString(R.string.internalserver), snackbar(dashboard));
        assertNull(nextStarted(dashboard));
        dashboard.findViewById(R.id.mlnistremtkabackpagebtn).performClick();
        assertTrue(dashboard.isFinishing());
    }
}
