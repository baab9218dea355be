package com.rendaza.milangames;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;
import com.rendaza.milangames.Utility.ProgressRequestBody;
import com.rendaza.milangames.Utility.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointAddActivity extends AppCompatActivity implements ProgressRequestBody.UploadCallbacks {

    String userid;
    String mobile;
    String email;
    String wallet_balance, user_name;
    APPApi appApi;

    EditText edtpoint;
    File file;
    ProgressDialog progressDialog;
    AppCompatButton btnupload, btnUpiTab, btnQrTab, btnDownloadQr;
    String whatsapp_no, mobile_1;
    ProgressDialog pDialog;
    String fund_request_id, request_amount, request_number, insert_date;
    String request_status = "";
    String transactionId;

    /**
     * Deposit limits, filled by apilastfundrequestdetail from min_amt and max_amt in its response.
     * Both start at 0, so before that response arrives the range check in the submit handler and
     * in pay() accepts only 0. For example, 500 fails 500 <= 0 and shows the range message.
     */
    int min_amt = 0;
    int max_amt = 0;
    /**
     * Admin payee details from apiadminbankdetails. The three account fields feed the
     * pending-request dialog built in onCreate, and upi_payment_id becomes the pa= payee in every
     * UPI URI built by pay() and the three app buttons.
     */
    String ac_holder_name, account_number, ifsc_code, upi_payment_id;

    LinearLayout mlnistremtkabacklayout;
    SharedPreferences prefs;
    ImageView mlnistremtkabackpagebtn;
    AppCompatButton btnsubmit, menual;
    TextView tvrequestnumber, tvrequestamount, tvrequestday, mlnistremtkatvrequestview, userdetails, userdetails2, walletBalance, walletBalance2, tvrequeststatus, tvtitleamount;
    RelativeLayout rldetails, rl;
    RadioButton rbgoogle, rbphonepe, rbpaytm;


    /**
     * Builds a prefilled chat link for the given number and opens it. The amount is the trimmed
     * text of the input box and the name is user_name from apigetprofile, both read at tap time.
     * Uri.encode percent-encodes the message so spaces and punctuation survive inside the text
     * query parameter; for example, "Hello Sir" becomes "Hello%20Sir".
     */
    public void whatappcall(String whatsapp_no) {

        String amount = "";

        if (edtpoint != null && edtpoint.getText() != null) {
            amount = edtpoint.getText().toString().trim();
        }

        String message = "Hello Sir, deposit "
                + amount
                + " points. My name is "
                + user_name
                + " and my mobile number is "
                + mobile + ".";

        String encodedMessage = Uri.encode(message);

        String url = "https://api.whatsapp.com/send?phone=" + whatsapp_no + "&text=" + encodedMessage;

        try {
            PackageManager pm = this.getPackageManager();
            // getPackageInfo serves only as an installed check. It throws NameNotFoundException
            // when the package is absent, which lands in the first catch and shows the
            // not-installed toast instead of opening the link. Any other failure, such as no
            // activity handling the intent, falls to the generic catch.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp app not installed on your phone.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(this, "An error occurred while trying to open WhatsApp.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Places a direct phone call to the given number, which comes from mobile_1 as set by
     * apigetcontactdetails. Without the CALL_PHONE permission, this invocation only requests it
     * under request code 999 and returns, so no call is placed on that tap.
     */
    public void callsend(String mobilesend) {
        final int CODE_CALL = 999;
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + mobilesend));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CODE_CALL);
        } else {
            startActivity(callIntent);
        }

    }

    /**
     * Order matters here. Views and pDialog must exist before the five API calls, because their
     * callbacks write into those views and dismiss pDialog. userid must be read from preferences
     * first, because four of the five calls send it as user_id; only apiadminbankdetails sends
     * just the app key.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_app_point);
        edtpoint = findViewById(R.id.edtpoint);
        mlnistremtkabacklayout = findViewById(R.id.mlnistremtkabacklayout);

        tvrequeststatus = findViewById(R.id.tvrequeststatus);
        tvtitleamount = findViewById(R.id.tvtitleamount);
        rl = findViewById(R.id.rl);

        mlnistremtkabackpagebtn = findViewById(R.id.mlnistremtkabackpagebtn);
        btnsubmit = findViewById(R.id.btnnext);
        menual = findViewById(R.id.menual);
        tvrequestnumber = findViewById(R.id.tvrequestnumber);
        tvrequestamount = findViewById(R.id.tvrequestamount);
        tvrequestday = findViewById(R.id.tvrequestday);
        rldetails = findViewById(R.id.rldetails);
        btnupload = findViewById(R.id.btnupload);
        mlnistremtkatvrequestview = findViewById(R.id.mlnistremtkatvrequestview);

        rbphonepe = findViewById(R.id.rbphonepe);

        userdetails = findViewById(R.id.userdetails);
        userdetails2 = findViewById(R.id.userdetails2);
        walletBalance = findViewById(R.id.walletBalance);
        walletBalance2 = findViewById(R.id.walletBalance2);

        card1 = findViewById(R.id.card1);
        card2 = findViewById(R.id.card2);
        btnUpiTab = findViewById(R.id.btnUpiTab);
        btnQrTab = findViewById(R.id.btnQrTab);
        imgQrCode = findViewById(R.id.imgQrCode);
        btnDownloadQr = findViewById(R.id.btnDownloadQr);

        // Glide fetches the QR image asynchronously. Until it lands, imgQrCode has no drawable,
        // which the download handler below checks for.
        Glide.with(this)
                .load("https://qr-assets.example/Logins/qr.png")
                .into(imgQrCode);

        btnDownloadQr.setOnClickListener(view -> {
            // The saved bitmap is the one Glide has already drawn into the view, so what lands in
            // the gallery is exactly what is on screen. A null drawable means the load has not
            // completed yet.
            BitmapDrawable drawable = (BitmapDrawable) imgQrCode.getDrawable();
            if (drawable != null) {
                Bitmap bitmap = drawable.getBitmap();
                saveImageToGallery(bitmap);
            } else {
                Toast.makeText(PointAddActivity.this, "QR Code not loaded yet", Toast.LENGTH_SHORT).show();
            }
        });

        // Tab switching between UPI card and QR card
        btnUpiTab.setOnClickListener(view -> {
            // Each tab shows its own card, hides the other and swaps the two button backgrounds to
            // mark the active tab. apigetpaymentstatus may later hide a tab button entirely.
            card1.setVisibility(View.VISIBLE);
            card2.setVisibility(View.GONE);
            btnUpiTab.setBackgroundResource(R.drawable.btnbackground);
            btnQrTab.setBackgroundResource(R.drawable.backgroundtoolbar);
        });

        btnQrTab.setOnClickListener(view -> {
            card1.setVisibility(View.GONE);
            card2.setVisibility(View.VISIBLE);
            btnQrTab.setBackgroundResource(R.drawable.btnbackground);
            btnUpiTab.setBackgroundResource(R.drawable.backgroundtoolbar);
        });


        Button btn300 = findViewById(R.id.btn300);
        Button btn500 = findViewById(R.id.btn500);
        Button btn1000 = findViewById(R.id.btn1000);
        Button btn2000 = findViewById(R.id.btn2000);

        ImageButton googlePayBtn = findViewById(R.id.googlepay);
        ImageButton phonePeBtn = findViewById(R.id.phonepay);
        ImageButton paytmBtn = findViewById(R.id.paytm);

        // Each wallet button builds the same UPI URI as pay() but pins it to one app package.
        // Unlike the submit path, it does not check the amount against min_amt and max_amt.
        googlePayBtn.setOnClickListener(view -> googlePayBtn());
        phonePeBtn.setOnClickListener(view -> phonePeBtn());
        paytmBtn.setOnClickListener(view -> paytmBtn());

        rbgoogle = findViewById(R.id.rbgoogle);


        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        // pDialog is shared by the API calls below. It is dismissed straight away so that it first
        // appears only when apiadminbankdetails or apilastfundrequestdetail shows it.
        pDialog = Utility.progressDialog(this);
        pDialog.dismiss();

        appApi = ApiClient.getClient();


        // userid, mobile and email are read once here and default to null when a key is missing.
        // Later changes to these preferences are not seen by this screen.
        prefs = getSharedPreferences("MilnGMMEsNSharePrfs", Context.MODE_PRIVATE);

        userid = prefs.getString("userid", null);
        mobile = prefs.getString("mobile", null);
        email = prefs.getString("email", null);


        // Focusing the amount box and asking for the soft keyboard lets the user type at once.
        // SHOW_IMPLICIT is only a request, which the system may decline.
        edtpoint.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(edtpoint, InputMethodManager.SHOW_IMPLICIT);

        // enqueue runs these calls asynchronously, so their responses can arrive in any order;
        // each one fills only its own fields and views.
        apigetprofile();
        apigetcontactdetails();
        apigetpaymentstatus();


        // These handlers read mobile_1 and whatsapp_no at tap time. They get whatever
        // apigetcontactdetails has stored by then, or null before its response.
        findViewById(R.id.rlmobile1).setOnClickListener(view -> callsend(mobile_1));
        findViewById(R.id.rlwhatapp).setOnClickListener(view -> whatappcall(whatsapp_no));
        findViewById(R.id.btnnexts).setOnClickListener(view -> whatappcall(whatsapp_no));

        menual.setOnClickListener(view -> {
            Uri uri = Uri.parse("https://pay-gateway.example/app/QRGATWAY");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        // Empty text shows a snackbar, and an amount inside [min_amt, max_amt] goes to pay().
        // Anything else shows the limits; for example, with limits 100 and 50000, entering 50
        // shows "minimum point 100 and Maximum point 50000".
        btnsubmit.setOnClickListener(view -> {
            hideKeyboard();
            if (edtpoint.getText().toString().isEmpty()) {
                pDialog.dismiss();
                Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, "Please enter your point", Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.black_dark));
                snackbar.show();
            } else if (Integer.parseInt(edtpoint.getText().toString()) >= min_amt && Integer.parseInt(edtpoint.getText().toString()) <= max_amt) {

                pay();

            } else {
                Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, "minimum point " + min_amt + " and Maximum point " + max_amt, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.black_dark));
                snackbar.show();
            }

        });

        // Preset buttons only write into the box. The amount still goes through the same checks
        // when submitted.
        btn500.setOnClickListener(v -> edtpoint.setText("500"));
        btn1000.setOnClickListener(v -> edtpoint.setText("1000"));
        btn300.setOnClickListener(v -> edtpoint.setText("300"));
        btn2000.setOnClickListener(v -> edtpoint.setText("2000"));


        mlnistremtkabackpagebtn.setOnClickListener(v -> onBackPressed());
        // Shows the admin bank account for a pending request. The holder name, account number and
        // IFSC code come from apiadminbankdetails and are read when the dialog opens, so they are
        // blank if that response has not arrived yet.
        mlnistremtkatvrequestview.setOnClickListener(view -> {
            final Dialog dialog = new Dialog(PointAddActivity.this);
            LayoutInflater inflater = (LayoutInflater) PointAddActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.dialogbackdtails, null, false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            v.setBackground(getResources().getDrawable(R.drawable.roundalert));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(v);
            TextView tv = dialog.findViewById(R.id.tv);
            TextView tvifscode = dialog.findViewById(R.id.tvifscode);
            TextView tvaccountnumber = dialog.findViewById(R.id.tvaccountnumber);
            TextView tvacholdername = dialog.findViewById(R.id.tvacholdername);

            SpannableStringBuilder message = new SpannableStringBuilder("Your deposit request is pending and you need to deposit money in the given bank account. Do not forget to enter Request Number as Payment Reference while processing the deposit.\nAfter depositing money, upload a screenshot of transaction.");
            // 89 and 177 are character offsets into the message text above. Any edit to the
            // wording before or inside that range shifts which characters are bold, and an end
            // past the text length makes setSpan throw.
            message.setSpan(new StyleSpan(Typeface.BOLD), 89, 177, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(message);
            tvacholdername.setText(ac_holder_name);
            tvaccountnumber.setText(account_number);
            tvifscode.setText(ifsc_code);
            dialog.show();

        });

        // The two radio buttons are kept mutually exclusive by hand: each click checks itself and
        // clears the other.
        rbgoogle.setOnClickListener(v -> {
            rbgoogle.setChecked(true);
            rbphonepe.setChecked(false);
        });

        rbphonepe.setOnClickListener(v -> {
            rbgoogle.setChecked(false);
            rbphonepe.setChecked(true);

        });


        // Both calls show pDialog. Because it is one shared dialog, the first of their responses
        // to finish hides it for both.
        apiadminbankdetails();
        apilastfundrequestdetail();


    }


    /**
     * Filled by Glide in onCreate, and read by the download button to save the QR bitmap.
     */
    ImageView imgQrCode;

    /**
     * card1 holds the UPI options and card2 the QR code. The tab buttons and apigetpaymentstatus
     * switch their visibility.
     */
    CardView card1, card2;


    /**
     * Saves the bitmap as a PNG in the shared Pictures collection. From API 29 (Q) it inserts a
     * MediaStore row with a relative path under Pictures and writes through the returned URI,
     * which needs no storage permission. Older versions write a file straight into the public
     * Pictures directory, which relies on the storage write permission. The millisecond timestamp
     * gives each save a distinct name of the form QR_Code_<millis>.png, and any exception on
     * either path ends in the failure toast.
     */
    private void saveImageToGallery(Bitmap bitmap) {
        try {
            OutputStream fos;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "QR_Code_" + System.currentTimeMillis() + ".png");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/MatkaQR");

                Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                fos = getContentResolver().openOutputStream(imageUri);
            } else {
                File imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File image = new File(imagesDir, "QR_Code_" + System.currentTimeMillis() + ".png");
                fos = new FileOutputStream(image);
            }

            // PNG is lossless, so compress ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            Toast.makeText(PointAddActivity.this, "QR Code Downloaded to Gallery", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(PointAddActivity.this, "Failed to download", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Launches a UPI payment with any installed app that handles the upi scheme. It repeats the
     * empty and range checks of the submit handler, so it does not depend on its caller for
     * validation. The id is "TID", the current epoch millis and an 11-digit number from
     * generateID. The same id is sent as both tid and tr, and it is a local variable, so the
     * transactionId field is left unchanged. A fixed ".00" is appended, so 500 becomes am=500.00.
     */
    private void pay() {
        String pointInput = edtpoint.getText().toString().trim();
        if (pointInput.isEmpty()) {
            toast("Please enter the amount");
            return;
        }

        int amountToPay = Integer.parseInt(pointInput);
        if (amountToPay < min_amt || amountToPay > max_amt) {
            toast("Amount should be between " + min_amt + " & " + max_amt);
            return;
        }

        try {
            String transactionId = "TID" + System.currentTimeMillis() + generateID();
            Uri uri = Uri.parse(
                    "upi://pay?pa=" + upi_payment_id +
                            "&pn=" + getString(R.string.app_name) +
                            "&mc=0000" +
                            "&tid=" + transactionId +
                            "&tr=" + transactionId +
                            "&tn=" + getString(R.string.app_name) +
                            "&am=" + amountToPay + ".00" +
                            "&cu=INR"
            );

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);

            // Verify at least one UPI app is available
            if (intent.resolveActivity(getPackageManager()) != null) {
                // Launching for a result routes the app's reply back to onActivityResult under
                // UPI_PAYMENT. A null from resolveActivity means no app handles the URI, so
                // nothing is launched.
                startActivityForResult(intent, UPI_PAYMENT);
            } else {
                toast("No UPI app found, please install one");
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast("Error initiating payment: " + e.getMessage());
        }
    }

    /**
     * The transaction number here comes from the MILLISECOND field, which is 0 to 999, multiplied
     * by 216000 (60*60*60). It therefore ranges from 0 to 215,784,000 and stays inside int range;
     * for example, millisecond 5 gives 1,080,000. The amount is the raw trimmed box text with
     * ".00" appended, so "500" gives am=500.00.
     */
    private void googlePayBtn() {
        try {
            int time = Calendar.getInstance().get(Calendar.MILLISECOND) * 60 * 60 * 60;
            String transactionId = "TID" + time + generateID();

            String appName = getResources().getString(R.string.app_name);
            String amount = edtpoint.getText().toString().trim();

            Uri uri = Uri.parse(
                    "upi://pay?pa=" + upi_payment_id +
                            "&pn=" + appName +
                            "&mc=0000" +
                            "&tid=" + transactionId +
                            "&tr=" + transactionId +
                            "&tn=" + appName +
                            "&am=" + amount + ".00" +
                            "&cu=INR"
            );

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.setPackage("com.google.android.apps.nbu.paisa.user"); // Google Pay

            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, UPI_PAYMENT);
            } else {
                Toast.makeText(this, "Google Pay not installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Identical to googlePayBtn except for the target package and the toast shown when that app is
     * missing. See googlePayBtn for how the id and amount are formed.
     */
    private void phonePeBtn() {
        try {
            int time = Calendar.getInstance().get(Calendar.MILLISECOND) * 60 * 60 * 60;
            String transactionId = "TID" + time + generateID();

            String appName = getResources().getString(R.string.app_name);
            String amount = edtpoint.getText().toString().trim();

            Uri uri = Uri.parse(
                    "upi://pay?pa=" + upi_payment_id +
                            "&pn=" + appName +
                            "&mc=0000" +
                            "&tid=" + transactionId +
                            "&tr=" + transactionId +
                            "&tn=" + appName +
                            "&am=" + amount + ".00" +
                            "&cu=INR"
            );

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.setPackage("com.phonepe.app"); // PhonePe Package

            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, UPI_PAYMENT);
            } else {
                Toast.makeText(this, "PhonePe not installed. Please install PhonePe to continue.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Identical to googlePayBtn except for the target package and the not-installed toast.
     */
    private void paytmBtn() {
        try {
            int time = Calendar.getInstance().get(Calendar.MILLISECOND) * 60 * 60 * 60;
            String transactionId = "TID" + time + generateID();

            String appName = getResources().getString(R.string.app_name);
            String amount = edtpoint.getText().toString().trim();

            Uri uri = Uri.parse(
                    "upi://pay?pa=" + upi_payment_id +
                            "&pn=" + appName +
                            "&mc=0000" +
                            "&tid=" + transactionId +
                            "&tr=" + transactionId +
                            "&tn=" + appName +
                            "&am=" + amount + ".00" +
                            "&cu=INR"
            );

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.setPackage("net.one97.paytm"); // Paytm Package

            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, UPI_PAYMENT);
            } else {
                Toast.makeText(this, "Paytm is not installed. Please install Paytm to continue.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Request code shared by pay() and all three app buttons. onActivityResult therefore cannot
     * tell which launcher started the payment, and every result takes the same parsing path.
     */
    final int UPI_PAYMENT = 0;

    /**
     * Only results for UPI_PAYMENT are handled, whatever the resultCode. The reply is read from
     * the "response" extra. With no data intent, the string "nothing" is used instead; it has no
     * Status pair, so it ends in the failure toast. If the intent exists but lacks the extra,
     * getStringExtra returns null, which the parser reports as cancelled or failed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPI_PAYMENT) {
            String response;
            if (data != null) {
                response = data.getStringExtra("response");
            } else {
                response = "nothing";
            }
            upiPaymentDataOperation(response);
        }
    }

    int methodchoose = 0;
    /**
     * Written in lower case by the list-based upiPaymentDataOperation when it finds a txnRef pair.
     */
    String txnref = "";
    String str = "";
    /**
     * Parses the UPI reply, a string of key=value pairs joined by &. The key is matched without
     * regard to case and the Status value is lowercased. For example,
     * "txnId=abc&Status=SUCCESS&txnRef=xyz" yields "success", and the whole raw string is passed
     * to apiaddmoneyviaupi as the transaction reference. A pair without a value, such as
     * "txnRef=", splits into one element and is skipped. Any other status, or none at all, gives
     * the failure toast.
     */
    private void upiPaymentDataOperation(String data) {
        if (isConnectionAvailable()) {
            Log.e("UPIPAY", "upiPaymentDataOperation: " + data);

            // Handle null response
            if (data == null) {
                toast("Payment cancelled or failed");
                return;
            }

            String status = "";
            String[] response = data.split("&");

            for (String s : response) {
                String[] equalStr = s.split("=");
                if (equalStr.length >= 2) {
                    // Check transaction status
                    if (equalStr[0].equalsIgnoreCase("Status")) {
                        status = equalStr[1].toLowerCase();
                    }
                }
            }

            if (status.equals("success")) {
                apiaddmoneyviaupi(data); // Pass the full response from UPI app
            } else {
                toast("Transaction failed or was canceled.");
            }
        } else {
            toast("Internet connection is not available.");
        }
    }



    private boolean isConnectionAvailable() {
        return true; // connectivity is not actually checked
    }

    public void onTransactionCancelled() {
        toast("Cancelled by user");
    }

    private void onTransactionSuccess() {


        apiaddmoneyviaupi(transactionId);

        toast("Success");
    }

    private void onTransactionSubmitted() {
        toast("Pending | Submitted");
    }

    private void onTransactionFailed() {
        toast("Failed");
    }

    // Which deposit options (UPI / QR) are enabled
    private void apigetpaymentstatus() {


        // Asks the server which deposit methods are on, through the wallet balance endpoint, whose
        // response carries upi_payment_status and qr_code_status. "0" turns a method off by hiding
        // its tab button and card. UPI is checked first and makes card2 visible; QR is checked
        // next and may hide card2 again. With both off, neither card is shown.
        JsonObject parameterObject = new JsonObject();
        parameterObject.addProperty("app_key", AppConstent.APPKeyCode);
        parameterObject.addProperty("user_id", userid);

        Call<JsonObject> myCalldata = appApi.apiuserwalletbalance(parameterObject);

        myCalldata.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    try {
                        // The Gson body is serialised back to text so that org.json can read it.
                        // getString throws JSONException on a missing key; the catch below only
                        // prints it and leaves the tabs as laid out.
                        JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));

                        String status = jsob.getString("status");


                        if (status.equals("true")) {
                            Log.d("status", jsob.getString("upi_payment_status"));
                            Log.d("status", jsob.getString("qr_code_status"));




                            if (jsob.getString("upi_payment_status").equals("0")) {
                                btnUpiTab.setVisibility(View.GONE);
                                card1.setVisibility(View.GONE); // Hide Card 1
                                card2.setVisibility(View.VISIBLE); // Show Card 2 only

                            }
                            if (jsob.getString("qr_code_status").equals("0")) {


                                btnQrTab.setVisibility(View.GONE);
                                card2.setVisibility(View.GONE); // Hide Card 2
                            }
                        } else {

                            Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, jsob.getString("msg"), Snackbar.LENGTH_LONG);
                            View snackBarView = snackbar.getView();
                            snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();

                        }
                    } catch (JSONException e) {

                        e.printStackTrace();

                    }
                } else if (response.code() == 500) {


                    // HTTP 500 gets the internal-server message. Every other non-2xx status, not
                    // only 404, falls to the error404 message in the next branch.
                    Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();


                } else {

                    Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();


                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // onFailure covers cases with no usable HTTP response, such as a network error or
                // a body that cannot be converted.
                Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();


            }

        });


    }

    /**
     * Loads the user's name and wallet balance. Each element of the profile array overwrites
     * user_name and wallet_balance and rewrites the four labels, so with several entries the last
     * one wins. whatappcall later reads user_name for its message.
     */
    private void apigetprofile() {


        JsonObject parameterObject = new JsonObject();
        parameterObject.addProperty("app_key", AppConstent.APPKeyCode);
        parameterObject.addProperty("user_id", userid);

        Call<JsonObject> myCalldata = appApi.apigetprofile(parameterObject);

        myCalldata.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    try {
                        JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));

                        String status = jsob.getString("status");


                        if (status.equals("true")) {
                            JSONArray jsonArray = jsob.getJSONArray("profile");

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jobj = jsonArray.getJSONObject(j);

                                user_name = jobj.getString("user_name");
                                wallet_balance = jobj.getString("wallet_balance");
                                // The balance text is parsed as a float, reformatted with the
                                // default locale's digit grouping and prefixed with the currency
                                // sign. For example, "12500" in an English locale shows 12,500
                                // above a line reading Current Balance.
                                String balance = "\u20b9" + NumberFormat.getInstance().format(Float.parseFloat(wallet_balance)) + "\n" + "Current Balance";
                                String user = user_name + "\n" + mobile;
                                // A label absent from the layout gives a null from findViewById,
                                // and these checks skip it.
                                if (userdetails != null) userdetails.setText(user);
                                if (userdetails2 != null) userdetails2.setText(user);
                                if (walletBalance != null) walletBalance.setText(balance);
                                if (walletBalance2 != null) walletBalance2.setText(balance);

                            }
                        } else {

                            Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, jsob.getString("msg"), Snackbar.LENGTH_LONG);
                            View snackBarView = snackbar.getView();
                            snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();

                        }
                    } catch (JSONException e) {

                        e.printStackTrace();

                    }
                } else if (response.code() == 500) {


                    Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();


                } else {

                    Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();


                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();


            }

        });


    }

    /**
     * Fetches the admin contact numbers into whatsapp_no and mobile_1 for the call and chat
     * buttons. On success it also dismisses the shared pDialog, which this call never showed. That
     * hides the dialog for apiadminbankdetails or apilastfundrequestdetail if they are still
     * pending.
     */
    public void apigetcontactdetails() {


        JsonObject parameterObject = new JsonObject();
        parameterObject.addProperty("app_key", AppConstent.APPKeyCode);
        parameterObject.addProperty("user_id", userid);

        Call<JsonObject> myCalldata = appApi.apigetcontactdetails(parameterObject);

        myCalldata.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    try {
                        JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));

                        String status = jsob.getString("status");


                        if (status.equals("true")) {

                            pDialog.dismiss();
                            whatsapp_no = jsob.getString("whatsapp_no");
                            mobile_1 = jsob.getString("mobile_1");
                        } else {

                            Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, jsob.getString("msg"), Snackbar.LENGTH_LONG);
                            View snackBarView = snackbar.getView();
                            snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();

                        }
                    } catch (JSONException e) {

                        e.printStackTrace();

                    }
                } else if (response.code() == 500) {


                    Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();


                } else {

                    Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();


                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();


            }

        });


    }


    /**
     * Builds a random 11-digit number as a char array. The first digit is 1 to 9, so there is no
     * leading zero and the length never shrinks; the rest are 0 to 9. The result lies between
     * 10,000,000,000 and 99,999,999,999, which exceeds int range, so it is returned as a long.
     */
    public long generateID() {
        Random rnd = new Random();

        char[] digits = new char[11];
        digits[0] = (char) (rnd.nextInt(9) + '1');
        for (int i = 1; i < digits.length; i++) {
            digits[i] = (char) (rnd.nextInt(10) + '0');
        }
        return Long.parseLong(new String(digits));
    }


    private void toast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }


    /**
     * Hides the keyboard using the window token of the focused view. With nothing focused there is
     * no token, and the call is skipped.
     */
    private void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

    }


    /**
     * Alternative parser taking a list whose first element is the UPI reply. A null element
     * becomes "discard", which has no value and so is reported as cancelled. The exact string
     * "txnId=&responseCode=ZD&Status=FAILURE&txnRef=" is treated as a user cancel up front.
     * Otherwise each pair is scanned: Status sets status, txnRef fills the txnref field,
     * ApprovalRefNo fills approvalRefNo, and any piece lacking a value marks the payment
     * cancelled. Success is tested before cancellation, so it wins over an empty piece. This
     * version only shows toasts and logs.
     */
    private void upiPaymentDataOperation(ArrayList<String> data) {
        // Unlike the String parser, this calls the static overload, which queries
        // ConnectivityManager.
        if (isConnectionAvailable(this)) {
            String str = data.get(0);
            Log.e("UPIPAY", "upiPaymentDataOperation: " + str);
            String paymentCancel = "";
            if (str == null) str = "discard";
            String status = "";
            String approvalRefNo = "";
            String response[] = str.split("&");

            if (str.equals("txnId=&responseCode=ZD&Status=FAILURE&txnRef=")) {
                Toast.makeText(PointAddActivity.this, "Payment cancelled by user.", Toast.LENGTH_SHORT).show();
            } else {
                for (String s : response) {
                    String equalStr[] = s.split("=");
                    String btxmref[] = response[0].split("=");
                    if (equalStr.length >= 2) {
                        String mTxnId = String.valueOf(btxmref[1]);
                        if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                            status = equalStr[1].toLowerCase();
                        }
                        if (equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                            txnref = equalStr[1].toLowerCase();
                        } else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                            approvalRefNo = equalStr[1];
                        }

                    } else {
                        paymentCancel = "Payment cancelled by user.";
                    }


                }
            }

            if (status.equals("success")) {
                Toast.makeText(PointAddActivity.this, "Transaction successful.", Toast.LENGTH_SHORT).show();
                Log.e("UPI", "payment successfull: " + approvalRefNo);
            } else if ("Payment cancelled by user.".equals(paymentCancel)) {
                Toast.makeText(PointAddActivity.this, "Payment cancelled by user.", Toast.LENGTH_SHORT).show();
                Log.e("UPI", "Cancelled by user: " + approvalRefNo);
            } else {
                Toast.makeText(PointAddActivity.this, "Transaction failed.Please try again", Toast.LENGTH_SHORT).show();
                Log.e("UPI", "failed payment: " + approvalRefNo);
            }
        } else {
            Log.e("UPI", "Internet issue: ");
            Toast.makeText(PointAddActivity.this, "Internet connection is not available. Please check and try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports connected,
     * connecting-or-connected and available. A missing ConnectivityManager or no active network
     * gives false.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected()
                    && netInfo.isConnectedOrConnecting()
                    && netInfo.isAvailable();
        }
        return false;
    }

    /**
     * Reports a completed UPI payment to the server. The amount is re-read from the input box
     * here, so it is the box's text when the reply came back, not a value captured when the
     * payment app was launched. The same reference string goes into both txn_id and txn_ref; from
     * upiPaymentDataOperation it is the whole raw UPI reply. pDialog is dismissed up front and on
     * every outcome, though this call never shows it.
     */
    private void apiaddmoneyviaupi(String txnre) {
        pDialog.dismiss();

        JsonObject parameterObject = new JsonObject();
        parameterObject.addProperty("app_key", AppConstent.APPKeyCode);
        parameterObject.addProperty("user_id", userid);
        parameterObject.addProperty("amount", edtpoint.getText().toString().trim());
        parameterObject.addProperty("txn_id", txnre);
        parameterObject.addProperty("txn_ref", txnre);
        Log.e("internalObject", "internalObject amount=" + parameterObject.get("amount") + " txn_ref=" + txnre);
        Call<JsonObject> myCalldata = appApi.apiaddmoneyviaupi(parameterObject);

        myCalldata.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));

                        String status = jsob.getString("status");
                        if (status.equals("true")) {
                            pDialog.dismiss();
                            toast("Transaction successful!");
                        } else {
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, jsob.getString("msg"), Snackbar.LENGTH_LONG);
                            View snackBarView = snackbar.getView();
                            snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.black_dark));
                    snackbar.show();

                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.black_dark));
                    snackbar.show();

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {


                Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.black_dark));
                snackbar.show();
                pDialog.dismiss();

            }

        });
    }

    /**
     * Loads the admin payee details; the request needs only the app key. Each element of
     * bank_details overwrites the four fields, so the last entry is the one used. Until this
     * succeeds, upi_payment_id is null for the UPI launchers and the bank dialog shows blank
     * fields. Every branch, including parse errors and transport failure, dismisses pDialog.
     */
    private void apiadminbankdetails() {


        pDialog.show();

        JsonObject parameterObject = new JsonObject();
        parameterObject.addProperty("app_key", AppConstent.APPKeyCode);


        Call<JsonObject> myCalldata = appApi.apiadminbankdetails(parameterObject);

        myCalldata.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));

                        String status = jsob.getString("status");

                        Log.e("paymentstatus", "onResponse: " + response.body());


                        if (status.equals("true")) {

                            pDialog.dismiss();

                            JSONArray jsonArray = jsob.getJSONArray("bank_details");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jobj = jsonArray.getJSONObject(j);
                                ac_holder_name = jobj.getString("ac_holder_name");
                                account_number = jobj.getString("account_number");
                                ifsc_code = jobj.getString("ifsc_code");
                                upi_payment_id = jobj.getString("upi_payment_id");

                            }

                        } else {

                            pDialog.dismiss();

                            Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, jsob.getString("msg"), Snackbar.LENGTH_LONG);
                            View snackBarView = snackbar.getView();
                            snackBarView.setBackgroundColor(getResources().getColor(R.color.black_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.black_dark));
                    snackbar.show();

                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.black_dark));
                    snackbar.show();

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {


                Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.black_dark));
                snackbar.show();
                pDialog.dismiss();

            }

        });
    }

    /**
     * Loads the deposit limits and the user's most recent fund request.
     */
    private void apilastfundrequestdetail() {


        pDialog.show();

        JsonObject parameterObject = new JsonObject();
        parameterObject.addProperty("app_key", AppConstent.APPKeyCode);
        parameterObject.addProperty("user_id", userid);

        Call<JsonObject> myCalldata = appApi.apilastfundrequestdetail(parameterObject);

        myCalldata.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));

                        String status = jsob.getString("status");

                        Log.e("paymentstatus", "onResponse: " + response.body());

                        // The limits are parsed before the status test, so they update even when
                        // status is not "true". A missing key raises JSONException, which skips
                        // the rest of the handler but still dismisses pDialog in the catch.
                        min_amt = Integer.parseInt(jsob.getString("min_amt"));
                        max_amt = Integer.parseInt(jsob.getString("max_amt"));


                        if (status.equals("true")) {

                            pDialog.dismiss();

                            JSONArray jsonArray = jsob.getJSONArray("last_req_detail");
                            // When status is "true", the details block and the upload button are
                            // shown even if the array turns out to be empty.
                            rldetails.setVisibility(View.VISIBLE);
                            btnupload.setVisibility(View.VISIBLE);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jobj = jsonArray.getJSONObject(j);
                                fund_request_id = jobj.getString("fund_request_id");
                                request_amount = jobj.getString("request_amount");
                                request_number = jobj.getString("request_number");
                                request_status = jobj.getString("request_status");
                                insert_date = jobj.getString("insert_date");

                                tvrequestnumber.setText(request_number);
                                tvrequestamount.setText(request_amount + " Points");
                                tvrequestday.setText(insert_date);

                                // "0" shows Pending and reveals the amount area, its title and the
                                // submit button. "1" shows Rejected, and any other value shows
                                // Approved. With several entries each one rewrites the labels, so
                                // the last wins, while views revealed for a Pending entry stay
                                // visible.
                                if (request_status.equals("0")) {
                                    tvrequeststatus.setText("Pending");
                                    rl.setVisibility(View.VISIBLE);
                                    tvtitleamount.setVisibility(View.VISIBLE);
                                    btnsubmit.setVisibility(View.VISIBLE);

                                } else if (request_status.equals("1")) {

                                    tvrequeststatus.setText("Rejected");
                                } else {
                                    tvrequeststatus.setText("Approved");
                                }
                            }
                        } else {

                            pDialog.dismiss();

                            Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, jsob.getString("msg"), Snackbar.LENGTH_LONG);
                            View snackBarView = snackbar.getView();
                            snackBarView.setBackgroundColor(getResources().getColor(R.color.black_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else if (response.code() == 500) {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.black_dark));
                    snackbar.show();

                } else {
                    pDialog.dismiss();
                    Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.black_dark));
                    snackbar.show();

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {


                Snackbar snackbar = Snackbar.make(mlnistremtkabacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.black_dark));
                snackbar.show();
                pDialog.dismiss();

            }

        });
    }

    /**
     * Called by ProgressRequestBody during an upload. The percentage is passed straight to
     * progressDialog, whose default maximum is 100.
     */
    @Override
    public void onProgressUpdate(int percentage) {
        progressDialog.setProgress(percentage);
    }

    @Override
    public void onError() {

    }

    /**
     * Sets the bar to 100 before dismissing, so it shows complete whatever the last progress
     * callback reported.
     */
    @Override
    public void onFinish() {
        progressDialog.setProgress(100);
        progressDialog.dismiss();
    }

    /**
     * A ProgressDialog draws a horizontal bar only if the style is set before show(), so this
     * order matters. Resetting the message and progress to 0 clears state from an earlier upload,
     * since the same dialog object is reused.
     */
    @Override
    public void uploadStart() {

        progressDialog.setMessage("Uploading....");
        progressDialog.setProgress(0);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        progressDialog.show();
        Toast.makeText(this, "Upload started", Toast.LENGTH_SHORT).show();
    }


}
