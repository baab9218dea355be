/*
 * Completes sign-up by checking a one-time code on the device and then sending the collected
 * details to the server. Name, email, mobile, password, pin and the expected code arrive as intent
 * extras. The submit button compares the typed code with that expected value and, only on a match,
 * posts the details through registeration. The resend link calls rsendOtp, which replaces the
 * expected code with the server's new one and locks the link for 20 seconds. Both requests show a
 * GoogleProgressDialog held in a shared field, and all messages appear through barview.
 */
package com.rendaza.milangames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;
import com.rendaza.milangames.Utility.GoogleProgressDialog;
import com.rendaza.milangames.Utility.NetworkCheck;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpActivity extends AppCompatActivity {
    EditText otp_pin;
    Button otpsubmit;
    /**
     * Otp holds the code the input must match. It starts from the "otp" extra and is overwritten
     * by each successful resend, while OtpVerify holds the last trimmed input.
     */
    String OtpVerify, Otp;
    TextView resent_otp;
    /**
     * Sign-up details copied from the extras and sent unchanged in the registration call.
     */
    String name, email, password, pin, mobile;
    TextView mob_no;
    /**
     * Replaced by a new dialog on each request, so callbacks dismiss whatever instance the field
     * holds at that moment.
     */
    GoogleProgressDialog progressDialog;
    RelativeLayout relative_mlnistremtka_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_screen);
        resent_otp = findViewById(R.id.resent_otp);
        otp_pin = findViewById(R.id.otp);
        mob_no = findViewById(R.id.mob_no);
        otpsubmit = findViewById(R.id.otpsubmit);
        relative_mlnistremtka_layout = findViewById(R.id.relative_mlnistremtka_layout);
        Intent intent = getIntent();
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // launched with all of them set.
        name = intent.getExtras().getString("name");
        email = intent.getExtras().getString("email");
        mobile = intent.getExtras().getString("mobile");
        password = intent.getExtras().getString("pass");
        pin = intent.getExtras().getString("pin");
        Otp = intent.getExtras().getString("otp");
        // Shows the first two and last two of the last ten digits
        mob_no.setText(mobile.substring(mobile.length() - 10, mobile.length() - 8) + "-XXX-XXX-" + mobile.substring(mobile.length() - 2));
        resent_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend request carries only the app key and the mobile number.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
                jsonObject.addProperty("mobile", mobile);
                rsendOtp(jsonObject);

            }
        });
        otpsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtpVerify = otp_pin.getText().toString().trim();
                // The match is exact and case-sensitive after trimming whitespace; a null expected
                // code never matches, and nothing is sent until it does.
                if (OtpVerify.equals(Otp)) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
                    jsonObject.addProperty("name", name);
                    jsonObject.addProperty("email", email);
                    jsonObject.addProperty("mobile", mobile);
                    jsonObject.addProperty("pass", password);
                    jsonObject.addProperty("pin", pin);
                    registeration(jsonObject);
                } else {
                    barview("Please enter the correct OTP");
                }
            }
        });
    }

    /**
     * Asks the server to send a new code and, on success, adopts that code as the expected one.
     * The network check runs after the dialog is shown, so the offline branch must dismiss it.
     */
    private void rsendOtp(JsonObject jsonObject) {
        setProgressDialog();
        if (NetworkCheck.isConnected(OtpActivity.this)) {
            Call<JsonObject> call = ApiClient.getClient().resendOtp(jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Dismissed before parsing so the dialog closes on every outcome. An
                    // unsuccessful HTTP reply has a null body and ends in the JSONException
                    // branch.
                    progressDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                        String succ = object.getString("status");
                        if (succ.equals("true")) {
                            // From here on only the new code is accepted, and the previous one no
                            // longer matches.
                            Otp = object.getString("otp");
                            // Runs 20 seconds with one tick per second, keeping the link disabled
                            // meanwhile. Each tick shows whole seconds left by integer division,
                            // so 15400 ms reads "15 Second to Resend", and the link is re-enabled
                            // with its label when the timer finishes.
                            new CountDownTimer(20000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    resent_otp.setEnabled(false);
                                    resent_otp.setText(millisUntilFinished / 1000 + " Second to Resend");
                                }
                                @Override
                                public void onFinish() {
                                    resent_otp.setEnabled(true);
                                    resent_otp.setText("RESEND OTP");
                                }
                            }.start();
                        } else if (succ.equals("false")) {
                            resent_otp.setVisibility(View.VISIBLE);
                            barview(object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        barview(getString(R.string.error404));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    barview(t.getMessage());
                }
            });
        } else {
            progressDialog.dismiss();
            barview("Network not connected. Try again...!");
        }
    }

    /**
     * Sends the sign-up details to the signIn endpoint. On status "true" it stores the returned
     * profile and opens Home; otherwise it shows the server's msg.
     */
    private void registeration(JsonObject jsonObject) {
        setProgressDialog();
        if (NetworkCheck.isConnected(OtpActivity.this)) {
            Call<JsonObject> call = ApiClient.getClient().signIn(jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();

                    try {
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                        String success = object.getString("status");
                        if (success.equals("true")) {
                            Intent intent = new Intent(OtpActivity.this, Home.class);
                            // Values come from the server reply, not from the local fields. A
                            // missing key throws before apply, so nothing is saved in that case.
                            SharedPreferences.Editor editor = getSharedPreferences("MilnGMMEsNSharePrfs", Context.MODE_PRIVATE).edit();
                            editor.putString("mobile", object.getString("mobile"));
                            editor.putString("email", object.getString("email"));
                            editor.putString("userid", object.getString("user_id"));
                            editor.putString("user_name", object.getString("user_name"));
                            editor.putString("security_pin", object.getString("security_pin"));
                            // Notifications start marked as "0" for a newly registered user.
                            editor.putString("notification_status", "0");
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background, so Home can read the values immediately.
                            editor.apply();
                            startActivity(intent);

                        } else {
                            barview(object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        barview(getString(R.string.error404));
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    barview(t.getMessage());
                }
            });
        } else {
            progressDialog.dismiss();
            barview("Network not connected. Try again...!");
        }
    }

    /**
     * Empty and without a super call, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Creates and shows a fresh dialog on each request, replacing the reference held in the field.
     */
    private void setProgressDialog() {
        progressDialog = new GoogleProgressDialog(OtpActivity.this);
        progressDialog.show();
    }

    /**
     * Shows the message in a long Snackbar on the root layout with a dark background, used for
     * every error and server message on this screen.
     */
    public void barview(String message) {
        Snackbar snackbar = Snackbar
                .make(relative_mlnistremtka_layout, message, Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(getResources().getColor(R.color.black_dark));
        snackbar.show();
    }

}
