/*
 * Robolectric tests of the Home screen, run against canned server replies for a signed-in user.
 * Each test primes apigetdashboarddata, usually through dashboard(), then starts Home. It checks
 * what the reply puts on screen and into the MilnGMMEsNSharePrfs preferences, or which activity,
 * snackbar or toast a click produces. Betting, transfer and account-block flags are the three
 * values the tests vary, while failing HTTP codes and a stopped server cover the error snackbars.
 * Setup resets Home's static state first.
 */
package com.rendaza.milangames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {
    SharedPreferences prefs;

    /**
     * Builds a dashboard reply with betting_status, transfer_point_status and account_block_status
     * taken from the arguments and everything else fixed. The fixed parts are wallet 1500, one
     * contact number, withdraw status "1", a share message, an app link, and two games: the first
     * has results and the second is starred.
     */
    static String dashboard(String betting, String transfer, String block) {
        return "{status:'true',roulette_show_status:'0',account_block_status:'" + block + "',user_current_version:'1',"
                + "user_minimum_version:'1',pop_status:'0',message:'',link:'',app_date:'',wallet_amt:'1500',"
                + "transfer_point_status:'" + transfer + "',mobile_no:'919800000001',betting_status:'" + betting + "',"
                + "link_btn_text:'',action_type:'',action_btn_text:'',withdraw_status:'1',share_msg:'Join me',"
                + "app_link:'https://play.example/app',result:["
                + "{game_id:'7',game_name:'DAY KING',game_name_hindi:'',open_time:'01:30 PM',close_time:'03:30 PM',"
                + "msg:'Market running',msg_status:'1',open_result:'123-6',close_result:'4-590',web_chart_url:''},"
                + "{game_id:'8',game_name:'NIGHT QUEEN',game_name_hindi:'',open_time:'09:00 PM',close_time:'11:00 PM',"
                + "msg:'Market running',msg_status:'1',open_result:'***-*',close_result:'*-***',web_chart_url:''}]}";
    }

    @Before
    public void signedIn() {
        // Home keeps these in static fields, which outlive any one activity, so each test starts
        // from a null transfer status and an empty rvstatus.
        Home.transfer_point_status = null;
        Home.rvstatus = "";
        // Writes a session as sign-in does; userid "42" is what the dashboard request must carry.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MilnGMMEsNSharePrfs", Context.MODE_PRIVATE);
        prefs.edit().putString("userid", "42").putString("user_name", "Ravi").putString("mobile", "9876543210").apply();
        // Two slider URLs, so the banner pager should end up with two pages.
        answer("apigetsliderimages", "{status:'true',sliderdata:[{slider_image:'https://b.example/1.png'},{slider_image:'https://b.example/2.png'}]}");
    }

    Home start() {
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    /**
     * Rows appear only once the dashboard reply has been handled, so callers wait here before
     * touching them.
     */
    RecyclerView games(Home home) {
        RecyclerView games = home.findViewById(R.id.rvfundhistory);
        waitUntil(() -> games.getChildCount() > 0);
        return games;
    }

    @Test
    public void dashboardFillsWalletContactsGamesAndSlider() {
        answer("apigetdashboarddata", dashboard("1", "1", "1"));
        Home home = start();
        RecyclerView games = games(home);

        JsonObject sent = request("apigetdashboarddata");
        assertEquals("42", sent.get("user_id").getAsString());
        // The test stored no player_id, so this is the value Home sends when no id is stored.
        assertEquals("playerid123123", sent.get("player_id").getAsString());
        assertEquals("1500", ((TextView) home.findViewById(R.id.tvwallet)).getText().toString());
        // The reply's single mobile_no fills both the call and the chat contact fields and is also
        // saved as whatappnumber.
        assertEquals("919800000001", ((TextView) home.findViewById(R.id.callphone)).getText().toString());
        assertEquals("919800000001", ((TextView) home.findViewById(R.id.whatsaphone)).getText().toString());
        assertEquals("919800000001", prefs.getString("whatappnumber", null));
        assertEquals("1", prefs.getString("withdraw_status", null));
        // countdown "1" is written while the dashboard is handled, even though no reply field
        // carries that name.
        assertEquals("1", prefs.getString("countdown", null));
        assertEquals(2, games.getAdapter().getItemCount());
        View row = games.getChildAt(0);
        assertEquals("DAY KING", ((TextView) row.findViewById(R.id.tvgamename)).getText().toString());
        // The two results join with no separator: "123-6" plus "4-590".
        assertEquals("123-64-590", ((TextView) row.findViewById(R.id.tvresult)).getText().toString());
        ViewPager2 slider = home.findViewById(R.id.banner_slider);
        waitUntil(() -> slider.getAdapter() != null);
        assertEquals(2, slider.getAdapter().getItemCount());

        // With betting "1", a row tap opens Dashboard for that game.
        row.performClick();
        Intent chooser = nextStarted(home);
        assertEquals(Dashboard.class.getName(), chooser.getComponent().getClassName());
        assertEquals("7", chooser.getStringExtra("id"));
        assertEquals("DAY KING", chooser.getStringExtra("title"));
    }

    @Test
    public void bettingOffHidesWalletEntriesAndAddPointsIsComingSoon() {
        // With betting "0", rows ignore taps and all six wallet entries are hidden. The add-wallet
        // button shows "Coming Soon" instead of opening PointAddActivity, as it does when betting
        // is on.
        answer("apigetdashboarddata", dashboard("0", "1", "1"));
        Home home = start();
        games(home).getChildAt(0).performClick();
        assertNull(nextStarted(home));
        for (int id : new int[]{R.id.addwalletlay, R.id.rlwallet, R.id.lvaddmoney, R.id.lvwithdrawfunds, R.id.lvtransferpoints, R.id.lvpaytm}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
        home.findViewById(R.id.addwalletlay).performClick();
        assertNull(nextStarted(home));
        assertEquals("Coming Soon", snackbar(home));
    }

    @Test
    public void transferBeforeAnyDashboardAnswerIsNotEnabled() {
        // A 500 leaves transfer_point_status null from the setup, and transfer is refused just as
        // when the server sends "0".
        answer("apigetdashboarddata", 500);
        Home home = start();
        home.findViewById(R.id.lvtransferpoints).performClick();
        assertNull(nextStarted(home));
        assertEquals("Transfer is not enabled in your account", snackbar(home));
    }

    @Test
    public void transferDisabledByTheServerShowsItsSnackbar() {
        answer("apigetdashboarddata", dashboard("1", "0", "1"));
        Home home = start();
        // Waits for the rows so that the reply, with transfer "0", has been applied before the
        // click.
        games(home);
        // The wallet row acts as a transfer entry and is refused with the same snackbar.
        home.findViewById(R.id.rlwallet).performClick();
        assertNull(nextStarted(home));
        assertEquals("Transfer is not enabled in your account", snackbar(home));
    }

    @Test
    public void bottomBarHomeReloadsTheDashboardOfANewInstall() {
        answer("apigetdashboarddata", 500);
        Home home = start();
        // Waiting for the first failure's snackbar makes the failed load finish before the
        // successful reply is set for the reload.
        snackbar(home);
        answer("apigetdashboarddata", dashboard("1", "1", "1"));
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_home);
        games(home);
        assertEquals("1500", ((TextView) home.findViewById(R.id.tvwallet)).getText().toString());
        assertEquals("1", prefs.getString("countdown", null));
    }

    @Test
    public void blockedAccountIsSignedOutToLogin() {
        // account_block_status "0" marks the account blocked: userid is removed and
        // LoginAppActivity starts.
        answer("apigetdashboarddata", dashboard("1", "1", "0"));
        Home home = start();
        waitUntil(() -> prefs.getString("userid", null) == null);
        assertEquals(LoginAppActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void serverErrorsShowTheirSnackbars() throws Exception {
        // The slider gets an empty list here; only the dashboard reply varies.
        answer("apigetsliderimages", "{status:'true',sliderdata:[]}");
        answer("apigetdashboarddata", 500);
        // Each new Home shows the snackbar for its failure. A 500 maps to internalserver and a 403
        // to error404, while a stopped server, which sends no HTTP reply at all, maps to
        // serverError.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.internalserver), snackbar(start()));
        answer("apigetdashboarddata", 403);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error404), snackbar(start()));
        server.shutdown();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.serverError), snackbar(start()));
    }

    @Test
    public void logoutAfterYesRemovesTheSessionAndOpensLogin() {
        answer("apigetdashboarddata", dashboard("1", "1", "1"));
        Home home = start();
        games(home);
        home.findViewById(R.id.tvlogout).performClick();
        // Confirms the logout dialog with its positive button; both userid and player_id must then
        // be gone.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> prefs.getString("userid", null) == null);
        assertNull(prefs.getString("player_id", null));
        assertEquals(LoginAppActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void bottomBarDrawerAndShareOpenWhatTheCodeSays() {
        answer("apigetdashboarddata", dashboard("1", "1", "1"));
        Home home = start();
        games(home);
        BottomNavigationView bottom = home.findViewById(R.id.bottom_navigation);
        // Bottom tabs and their screens; setting the selected item runs the same listener as a
        // user tap.
        Object[][] tabs = {{R.id.nav_bids, BithistoryStar.class}, {R.id.nav_passbook, DepositHistory.class},
                {R.id.nav_funds, FundsActivity.class}, {R.id.nav_support, ContactusActivity.class}};
        for (Object[] tab : tabs) {
            bottom.setSelectedItemId((Integer) tab[0]);
            assertEquals(((Class<?>) tab[1]).getName(), nextStarted(home).getComponent().getClassName());
        }
        // Each drawer or header entry and the screen it must open. Two entries lead to Notice, two
        // to PointAddActivity, and the starline entry leads to Withdrawpoint.
        Object[][] entries = {{R.id.imgnotificat, Notice.class}, {R.id.lvaddmoney, PointAddActivity.class},
                {R.id.lvwithdrawfunds, Withdrawpoint.class}, {R.id.lvwalletsattement, DepositHistory.class},
                {R.id.lvtransferpoints, TransferPoints.class}, {R.id.lvwinning, Winhistorystar.class},
                {R.id.lvwallet, BithistoryStar.class}, {R.id.lvbankdetails, PBankDetail.class},
                {R.id.timetable, TimeTableActivity.class}, {R.id.tvrates, Gamerates.class}, {R.id.tvplay, Howtoplay.class},
                {R.id.tvnotices, Notice.class}, {R.id.tvnotification, Notification.class},
                {R.id.tvchangepssword, ChangePossword.class}, {R.id.lvequiery, Enquiry.class},
                {R.id.lvcontactus, ContactusActivity.class}, {R.id.lvprofile, Profile.class},
                {R.id.addwalletlay, PointAddActivity.class}, {R.id.lvstarline, Withdrawpoint.class}};
        for (Object[] entry : entries) {
            home.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), nextStarted(home).getComponent().getClassName());
        }
        // The three payment entries all open UpiPayment and differ only in upi_type, "1" to "3" in
        // this order.
        int[] upi = {R.id.lvpaytm, R.id.lvgooglepay, R.id.lvphonepe};
        for (int i = 0; i < upi.length; i++) {
            home.findViewById(upi[i]).performClick();
            Intent started = nextStarted(home);
            assertEquals(UpiPayment.class.getName(), started.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), started.getStringExtra("upi_type"));
        }
        // Share sends the reply's share_msg as text, and rate opens the reply's app_link.
        home.findViewById(R.id.tvshare).performClick();
        Intent share = nextStarted(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Join me", share.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.tvratespp).performClick();
        assertEquals("https://play.example/app", nextStarted(home).getDataString());
        // When the chat app is not installed, the tap shows a toast and starts nothing.
        home.findViewById(R.id.lvwhatapp).performClick();
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(home));
    }

    @Test
    public void backExitsOnASecondPressAndTheHeadlineStopsAtDestroy() {
        answer("apigetdashboarddata", dashboard("1", "1", "1"));
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        // The first back press only warns with a toast. A second press one second later still
        // exits, so the exit window is at least that long.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // After destroy, the headline's scroll position stays fixed for a second, which shows that
        // its scrolling was stopped.
        controller.pause().stop().destroy();
        TextView headline = home.findViewById(R.id.textViewHeadline);
        int scrolled = headline.getScrollX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(scrolled, headline.getScrollX());
    }
}
