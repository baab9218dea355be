/*
 * Robolectric tests of the OTP screen, opened with registration extras and the expected code
 * "4321". A matching code posts signIn with the name, email, mobile, password and pin extras. On a
 * true status the screen saves the returned user into the preferences and opens Home; a mismatched
 * or empty entry sends nothing. Resending asks the server for a new code, which replaces the
 * expected one, and disables the resend link during a countdown.
 */
package com.rendaza.milangames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtpActivityTest extends ServerTest {
    /**
     * A successful signIn reply; the stored mobile "9876543210" comes from here, not from the
     * "919876543210" extra.
     */
    static final String SIGNED_IN = "{status:'true',mobile:'9876543210',email:'ravi@x.in',user_id:'5',"
            + "user_name:'Ravi',security_pin:'1234'}";

    OtpActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class)
                .putExtra("name", "Ravi").putExtra("email", "ravi@x.in").putExtra("mobile", "919876543210")
                .putExtra("pass", "secret").putExtra("pin", "1234").putExtra("otp", "4321");
        return Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
    }

    void submit(OtpActivity otp, String typed) {
        ((EditText) otp.findViewById(R.id.otp)).setText(typed);
        otp.findViewById(R.id.otpsubmit).performClick();
    }

    @Test
    public void rightOtpRegistersTheUserAndOpensHome() {
        answer("signIn", SIGNED_IN);
        OtpActivity otp = start();
        // The shown number drops the leading "91" of the extra and masks the middle, so
        // "919876543210" becomes "98-XXX-XXX-10".
        assertEquals("98-XXX-XXX-10", ((TextView) otp.findViewById(R.id.mob_no)).getText().toString());
        submit(otp, "4321");

        JsonObject sent = request("signIn");
        assertEquals("Ravi", sent.get("name").getAsString());
        assertEquals("ravi@x.in", sent.get("email").getAsString());
        assertEquals("919876543210", sent.get("mobile").getAsString());
        assertEquals("secret", sent.get("pass").getAsString());
        assertEquals("1234", sent.get("pin").getAsString());
        SharedPreferences prefs = otp.getSharedPreferences("MilnGMMEsNSharePrfs", Context.MODE_PRIVATE);
        // Saving happens after the reply arrives, so the test waits for userid before reading the
        // other keys.
        waitUntil(() -> "5".equals(prefs.getString("userid", null)));
        assertEquals("ravi@x.in", prefs.getString("email", null));
        assertEquals("Ravi", prefs.getString("user_name", null));
        assertEquals("9876543210", prefs.getString("mobile", null));
        assertEquals("1234", prefs.getString("security_pin", null));
        assertEquals(Home.class.getName(), nextStarted(otp).getComponent().getClassName());
    }

    @Test
    public void resentOtpReplacesTheExpectedOneAndCountsDown() {
        answer("resendOtp", "{status:'true',otp:'8765'}");
        answer("signIn", SIGNED_IN);
        OtpActivity otp = start();
        TextView resend = otp.findViewById(R.id.resent_otp);
        resend.performClick();
        assertEquals("919876543210", request("resendOtp").get("mobile").getAsString());
        // Once the new code arrives, the link is disabled and shows a countdown label ending in
        // "Second to Resend".
        waitUntil(() -> !resend.isEnabled());
        assertTrue(resend.getText().toString().endsWith("Second to Resend"));

        // After a resend the first code is rejected, and only the new one posts signIn.
        submit(otp, "4321");
        assertEquals("Please enter the correct OTP", snackbar(otp));
        submit(otp, "8765");
        assertEquals("Ravi", request("signIn").get("name").getAsString());
    }

    @Test
    public void wrongOrEmptyOtpSendsNothing() {
        OtpActivity otp = start();
        submit(otp, "");
        submit(otp, "1111");
        assertEquals("Please enter the correct OTP", snackbar(otp));
        assertNull(request("signIn"));
        // Neither entry reaches the server at all.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void refusedRegistrationShowsTheServersMessage() {
        // A false status shows the server's msg, opens nothing and stores no userid.
        answer("signIn", "{status:'false',msg:'Mobile number already registered'}");
        OtpActivity otp = start();
        submit(otp, "4321");
        assertEquals("Mobile number already registered", snackbar(otp));
        assertNull(nextStarted(otp));
        assertFalse(otp.getSharedPreferences("MilnGMMEsNSharePrfs", Context.MODE_PRIVATE).contains("userid"));
    }
}
