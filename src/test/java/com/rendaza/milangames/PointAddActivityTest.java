/*
 * Tests the screen for adding points, running PointAddActivity under Robolectric against the
 * loopback server from ServerTest. Before each test, setup signs a user in through the shared
 * preferences and answers the five endpoints the screen calls at startup. start() builds the
 * activity, checks that each of those calls carried the app key, and waits until the answers are
 * drawn. The tests then cover several things: the amount check, launching a UPI app and sending
 * its result on to apiaddmoneyviaupi, the tabs the wallet status hides, the toasts for missing
 * apps, and the bank details dialog.
 */
package com.rendaza.milangames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PointAddActivityTest extends ServerTest {

    @Before
    public void signedInWithAnswers() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MilnGMMEsNSharePrfs", Context.MODE_PRIVATE).edit()
                .putString("userid", "42").putString("mobile", "9876543210").apply();
        answer("apigetprofile", "{status:'true',profile:[{user_name:'Ravi',wallet_balance:'1500'}]}");
        answer("apigetcontactdetails", "{status:'true',whatsapp_no:'919800000001',mobile_1:'919800000002'}");
        answer("apiuserwalletbalance", "{status:'true',upi_payment_status:'1',qr_code_status:'1'}");
        answer("apiadminbankdetails", "{status:'true',bank_details:[{ac_holder_name:'Games Admin',"
                + "account_number:'001122',ifsc_code:'BANK0001',upi_payment_id:'admin@upi'}]}");
        // Status "0" is the default last request, which the screen labels Pending. Tests that need
        // another status replace this answer and call start() again.
        lastRequest("0");
    }

    void lastRequest(String status) {
        // The min_amt of 100 and max_amt of 5000 here are the limits the amount check reports, for
        // example when 99 is entered.
        answer("apilastfundrequestdetail", "{status:'true',min_amt:'100',max_amt:'5000',last_req_detail:[{fund_request_id:'9',"
                + "request_amount:'700',request_number:'RQ1001',request_status:'" + status + "',insert_date:'12/12/2026'}]}");
    }

    PointAddActivity start() {
        // setup() takes the activity through create, start and resume, and that is what fires the
        // five startup requests.
        PointAddActivity screen = Robolectric.buildActivity(PointAddActivity.class).setup().get();
        // request() waits for each body and then removes it from the record. Because of that, a
        // later request() for the same endpoint sees only calls made after startup.
        for (String endpoint : new String[]{"apigetprofile", "apigetcontactdetails", "apiuserwalletbalance", "apiadminbankdetails", "apilastfundrequestdetail"}) {
            assertEquals("myapp", request(endpoint).get("app_key").getAsString());
        }
        // The answers arrive on the main looper. This waits until the last request number and the
        // user details are both filled, and fails the test if they never are.
        waitUntil(() -> text(screen, R.id.tvrequestnumber).length() > 0 && text(screen, R.id.userdetails).length() > 0);
        return screen;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the intent the next button started, or null when the amount check stops the launch.
     * Reading the intent also consumes it.
     */
    Intent pay(PointAddActivity screen, String points) {
        ((EditText) screen.findViewById(R.id.edtpoint)).setText(points);
        screen.findViewById(R.id.btnnext).performClick();
        return nextStarted(screen);
    }

    /**
     * Registers an activity with a VIEW/DEFAULT filter for the upi scheme, so that a upi: intent
     * resolves to it. Without this call no app matches, and the screen only shows a toast.
     */
    void installUpiApp(String pkg) {
        ComponentName app = new ComponentName(pkg, pkg + ".Pay");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("upi");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void showsProfileContactsAndLastRequestByStatus() {
        PointAddActivity screen = start();
        assertEquals("Ravi\n9876543210", text(screen, R.id.userdetails));
        // The wallet_balance "1500" is shown with the rupee sign and digit grouping, as "₹1,500".
        assertEquals("\u20b91,500\nCurrent Balance", text(screen, R.id.walletBalance));
        assertEquals("RQ1001", text(screen, R.id.tvrequestnumber));
        assertEquals("700 Points", text(screen, R.id.tvrequestamount));
        assertEquals("12/12/2026", text(screen, R.id.tvrequestday));
        assertEquals("Pending", text(screen, R.id.tvrequeststatus));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rldetails).getVisibility());
        // The status is read only at startup, so each new answer needs a fresh start(). Here "1"
        // shows as Rejected and "2" as Approved.
        lastRequest("1");
        assertEquals("Rejected", text(start(), R.id.tvrequeststatus));
        lastRequest("2");
        assertEquals("Approved", text(start(), R.id.tvrequeststatus));
    }

    @Test
    public void paymentStatusHidesTheTabsItDisables() {
        // With upi_payment_status '0', both the UPI tab and its card are hidden and the QR card
        // shows instead. qr_code_status '0' hides the QR tab.
        answer("apiuserwalletbalance", "{status:'true',upi_payment_status:'0',qr_code_status:'1'}");
        PointAddActivity screen = start();
        assertEquals(View.GONE, screen.findViewById(R.id.btnUpiTab).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.card1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card2).getVisibility());
        answer("apiuserwalletbalance", "{status:'true',upi_payment_status:'1',qr_code_status:'0'}");
        screen = start();
        assertEquals(View.GONE, screen.findViewById(R.id.btnQrTab).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card1).getVisibility());
    }

    @Test
    public void amountIsCheckedBeforeUpiPayStarts() {
        PointAddActivity screen = start();
        // An empty amount, 99 (below min_amt 100) and a valid 500 with no UPI app installed all
        // start nothing. The first two show a snackbar and the last shows a toast.
        assertNull(pay(screen, ""));
        assertEquals("Please enter your point", snackbar(screen));
        screen = start();
        assertNull(pay(screen, "99"));
        assertEquals("minimum point 100 and Maximum point 5000", snackbar(screen));
        screen = start();
        assertNull(pay(screen, "500"));
        assertEquals("No UPI app found, please install one", ShadowToast.getTextOfLatestToast());

        installUpiApp("com.upi.app");
        // The preset button fills the amount field. Its text is read back, so the assertions check
        // what the button wrote.
        screen.findViewById(R.id.btn500).performClick();
        Intent upi = pay(screen, text(screen, R.id.edtpoint));
        assertEquals("upi", upi.getData().getScheme());
        // pa is the admin's upi_payment_id from apiadminbankdetails, and am is the amount with two
        // decimals, so 500 becomes "500.00".
        assertEquals("admin@upi", upi.getData().getQueryParameter("pa"));
        assertEquals("500.00", upi.getData().getQueryParameter("am"));
    }

    @Test
    public void successfulUpiAnswerReportsTheDepositAndFailureDoesNot() {
        installUpiApp("com.upi.app");
        answer("apiaddmoneyviaupi", "{status:'true'}");
        PointAddActivity screen = start();
        Intent upi = pay(screen, "700");
        // The UPI app's reply comes back as a query-style "response" extra. Status=FAILURE gives
        // the failure toast and no server call.
        shadowOf(screen).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=T1&responseCode=ZD&Status=FAILURE&txnRef=R1"));
        assertEquals("Transaction failed or was canceled.", ShadowToast.getTextOfLatestToast());
        // request() does not fail when nothing arrives within its wait, so null here shows the
        // failed payment was never reported.
        assertNull(request("apiaddmoneyviaupi"));

        String answer = "txnId=T2&responseCode=00&Status=SUCCESS&txnRef=R2";
        shadowOf(screen).receiveResult(pay(screen, "700"), Activity.RESULT_OK, new Intent().putExtra("response", answer));
        JsonObject sent = request("apiaddmoneyviaupi");
        assertEquals("42", sent.get("user_id").getAsString());
        assertEquals("700", sent.get("amount").getAsString());
        // The whole response string is sent as both txn_id and txn_ref, not the separate txnId and
        // txnRef values inside it.
        assertEquals(answer, sent.get("txn_id").getAsString());
        assertEquals(answer, sent.get("txn_ref").getAsString());
        // The success toast appears only after the server's status 'true' answer reaches the main
        // looper, so the test has to wait for it.
        waitUntil(() -> "Transaction successful!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void appButtonPaymentReachesTheServerAndItsRefusalIsShown() {
        installUpiApp("com.google.android.apps.nbu.paisa.user");
        // A status 'false' answer should surface its msg in a snackbar rather than as the success
        // toast.
        answer("apiaddmoneyviaupi", "{status:'false',msg:'Payment not verified'}");
        PointAddActivity screen = start();
        ((EditText) screen.findViewById(R.id.edtpoint)).setText("700");
        screen.findViewById(R.id.googlepay).performClick();
        Intent googlePay = nextStarted(screen);
        // This button targets a fixed package instead of letting the system choose among UPI apps.
        assertEquals("com.google.android.apps.nbu.paisa.user", googlePay.getPackage());
        String answer = "txnId=T3&responseCode=00&Status=SUCCESS&txnRef=R3";
        shadowOf(screen).receiveResult(googlePay, Activity.RESULT_OK, new Intent().putExtra("response", answer));
        assertEquals(answer, request("apiaddmoneyviaupi").get("txn_id").getAsString());
        assertEquals("Payment not verified", snackbar(screen));
        // Shows that no toast at all appeared during this test, including the success toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsAndAppButtonsAnswerWhatIsMissing() {
        // No UPI app is installed here, so the tab switches, the QR download, the app button and
        // the contact row each end in a visible state or a toast.
        PointAddActivity screen = start();
        screen.findViewById(R.id.btnQrTab).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.card1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card2).getVisibility());
        screen.findViewById(R.id.btnDownloadQr).performClick();
        assertEquals("QR Code not loaded yet", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btnUpiTab).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card1).getVisibility());
        screen.findViewById(R.id.googlepay).performClick();
        assertEquals("Google Pay not installed.", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.rlwhatapp).performClick();
        assertEquals("WhatsApp app not installed on your phone.", ShadowToast.getTextOfLatestToast());
        // None of the clicks above started an activity.
        assertNull(nextStarted(screen));
    }

    @Test
    public void bankDetailsDialogShowsTheAdminAccount() {
        PointAddActivity screen = start();
        // Clicking the request view opens a dialog filled from the apiadminbankdetails answer
        // given in setup.
        screen.findViewById(R.id.mlnistremtkatvrequestview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Games Admin", ((TextView) dialog.findViewById(R.id.tvacholdername)).getText().toString());
        assertEquals("001122", ((TextView) dialog.findViewById(R.id.tvaccountnumber)).getText().toString());
        assertEquals("BANK0001", ((TextView) dialog.findViewById(R.id.tvifscode)).getText().toString());
    }
}
