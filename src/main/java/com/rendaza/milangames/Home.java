/*
 * Runs the signed-in user's home screen: a sliding headline, an image slider, a list of games with
 * open and close times and results, and a side drawer and bottom bar that open other screens.
 * onCreate binds the views, sets their click listeners and reads the cached user from
 * SharedPreferences. onResume, a swipe refresh and the bottom bar's home item each send the
 * dashboard request. Its callback stores server flags in fields, several static, that later clicks
 * read; it also shows or hides the wallet and payment entries by betting_status and rebuilds the
 * game list adapter.
 */
package com.rendaza.milangames;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Adapter.HomeMainAdapter;
import com.rendaza.milangames.Adapter.ImageSliderAdapter;
import com.rendaza.milangames.Model.HomeModel;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;
import com.rendaza.milangames.Utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The drawer's menu listener is this class, but the clickable drawer entries are views inside the
 * header and get their own click listeners in onCreate; the menu listener only closes the drawer.
 */
public class Home extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {


    DrawerLayout drawerLayout;
    /**
     * Rows from the drawer header and the main layout. The wallet and payment rows among them are
     * hidden or shown again by every successful dashboard response, according to betting_status.
     */
    LinearLayout  lvbtn,lvwhatapp,timetable,addwalletlay,lvphonepe,lvwithdrawfunds,lvwalletsattement,lvbankdetails,lvpaytm,
            charts,lvaddmoney,lvtransferpoints,lvwinning,lvcontactus,lvprofile,lvwallet,lvstarline,lvgooglepay,lvmobile,lvequiery;
    /**
     * Static, so it outlives this instance. It is written from wallet_amt in a dashboard response
     * and copied into tvwallet by onResume before the new request answers. It stays null until the
     * first successful response.
     */
    public  static  String wallet_amt;
    ImageView imgHistory,imgglobal,imgnotificat,menuhome;
    TextView tvtitl,callphone,whatsaphone,tvtextwallet,tvshare,tvwithdraw,tvnotification,tvnotices,tvwallet,tvchangepssword,tvtextbank,
            tvlogout,tvplay,tvmyprofile,tvbidhistory,tvrates,tvratespp,txt_name,textViewHeadline,txt_mobileNumber;
    String messagebtn,link_btn_text,action_type,action_btn_text;
    View navHeader1;
    RelativeLayout rlwallet,rlline,rlline1;
    NavigationView navView1;
    APPApi appApi;
    /**
     * One progress dialog shared by both dashboard callbacks, the slider callback and
     * HomeMainAdapter. Every path of the dashboard callbacks dismisses it, whether the answer
     * succeeds, fails or cannot be parsed.
     */
    ProgressDialog pDialog;
    /**
     * Static copy of transfer_point_status from the last dashboard response. Only the exact string
     * "1" lets the transfer row and the wallet block open TransferPoints.
     */
    public static  String transfer_point_status;
    SharedPreferences prefs;
    /**
     * player_id goes into every dashboard request body. user_name and mobile fill the drawer
     * header and are placed in the WhatsApp message text.
     */
    String player_id,user_name,mobile,mobile_no;
    String userid;
    /**
     * Set by the first back press and cleared again by a task posted 2 seconds later. See
     * onBackPressed.
     */
    boolean exit = false;
    Context context;
    /**
     * whatappnumber starts from preferences and is then replaced by mobile_no from each successful
     * dashboard response. Both the WhatsApp chat and the phone call use it. countdown mirrors the
     * "countdown" preference.
     */
    String whatappnumber,countdown="0";
    SwipeRefreshLayout swipeToRefresh;
    ImageView imgNotices,imgRates,imgPlay;
    /**
     * The same list object is kept for the activity's life. Each successful dashboard response
     * clears it and refills it from "result", and the new HomeMainAdapter receives this same list
     * rather than a copy.
     */
    ArrayList<HomeModel> homeModel = new ArrayList<>();
    HomeMainAdapter homeAdapter;
    /**
     * rvstatus holds betting_status, and "0" hides the wallet and payment entries. Before any
     * response it is "", which does not equal "0", so addwalletlay opens PointAddActivity.
     * share_msg and app_link feed the share and rate entries in the drawer.
     */
    public  static  String rvstatus ="",link="",app_link="",share_msg ="";
    String user_minimum_version,user_current_version,app_date;
    /**
     * When account_block_status is "0", the dashboard callback removes the stored session keys and
     * opens the login screen.
     */
    String account_block_status,pop_status;
    RecyclerView rvfundhistory;
   /**
    * Holds the slider_image strings from the slider response. It is cleared before each slider
    * request and passed to ImageSliderAdapter once filled.
    */
   ArrayList<String> imagelist;
    /**
     * currentVersion is the installed versionName, or null when the package lookup fails.
     * withdraw_status is written to preferences under the same key after each successful dashboard
     * response.
     */
    String currentVersion,roulette_show_status,withdraw_status="";
    /**
     * Views are bound before any listener uses them, and prefs, userid and appApi are set before
     * the first request. player_id is ensured here, so onResume, which runs after onCreate,
     * already has it for the first dashboard body.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        textViewHeadline = findViewById(R.id.textViewHeadline);
        // Lets the headline lay out as one line wider than the view, so that scrollTo in
        // startAutoScroll can slide the text sideways instead of wrapping it.
        textViewHeadline.setHorizontallyScrolling(true);

        // Start the auto-scrolling
        startAutoScroll();
        // Most drawer entries live in header view 0 of the NavigationView, so they are looked up
        // through navHeader1. Looking them up with the activity's findViewById would target the
        // main layout instead.
        navView1 = findViewById(R.id.nav_view);

        // Index 0 is the first header view. The drawer rows, name, mobile number and logout entry
        // below are all looked up inside it.
        navHeader1 = navView1.getHeaderView(0);

        lvphonepe = navHeader1.findViewById(R.id.lvphonepe);
        lvaddmoney = navHeader1.findViewById(R.id.lvaddmoney);
        lvwithdrawfunds = navHeader1.findViewById(R.id.lvwithdrawfunds);
        lvwalletsattement = navHeader1.findViewById(R.id.lvwalletsattement);
        lvtransferpoints = navHeader1.findViewById(R.id.lvtransferpoints);
        lvwinning = navHeader1.findViewById(R.id.lvwinning);
        tvtextbank = navHeader1.findViewById(R.id.tvtextbank);
        tvtextwallet = navHeader1.findViewById(R.id.tvtextwallet);
        rlline = navHeader1.findViewById(R.id.rlline);
        rlline1 = navHeader1.findViewById(R.id.rlline1);
        drawerLayout = findViewById(R.id.drawer_layout);
        tvtitl = findViewById(R.id.tvtitl);
        tvwallet = findViewById(R.id.tvwallet);
        timetable = navHeader1.findViewById(R.id.timetable);
        charts = navHeader1.findViewById(R.id.timetable);
        menuhome = findViewById(R.id.menuhome);
        imgnotificat = findViewById(R.id.imgnotificat);
        tvchangepssword = navHeader1.findViewById(R.id.tvchangepssword);
        tvplay = navHeader1.findViewById(R.id.tvplay);
        tvnotices = navHeader1.findViewById(R.id.tvnotices);
        tvnotification = navHeader1.findViewById(R.id.tvnotification);
        tvrates = navHeader1.findViewById(R.id.tvrates);
        tvratespp = navHeader1.findViewById(R.id.tvratespp);
        tvshare = navHeader1.findViewById(R.id.tvshare);
        lvcontactus = navHeader1.findViewById(R.id.lvcontactus);
        lvmobile = findViewById(R.id.lvmobile);
        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        lvwhatapp = findViewById(R.id.lvwhatapp);
        tvwithdraw = findViewById(R.id.tvwithdraw);
        rlwallet = findViewById(R.id.rlwallet);
        lvbtn = findViewById(R.id.lvbtn);
        lvstarline = findViewById(R.id.lvstarline);
        addwalletlay = findViewById(R.id.addwalletlay);
        callphone = findViewById(R.id.callphone);
        whatsaphone = findViewById(R.id.whatsaphone);
        txt_name = navHeader1.findViewById(R.id.txt_name);
        txt_mobileNumber = navHeader1.findViewById(R.id.txt_mobileNumber);
        tvlogout = navHeader1.findViewById(R.id.tvlogout);
        lvequiery = navHeader1.findViewById(R.id.lvequiery);
        imgNotices = navHeader1.findViewById(R.id.imgNotices);
        imgRates = navHeader1.findViewById(R.id.imgRates);
        imgPlay = navHeader1.findViewById(R.id.imgPlay);

        lvprofile = navHeader1.findViewById(R.id.lvprofile);
        lvwallet = navHeader1.findViewById(R.id.lvwallet);
        lvbankdetails = navHeader1.findViewById(R.id.lvbankdetails);
        lvpaytm = navHeader1.findViewById(R.id.lvpaytm);
        lvgooglepay = navHeader1.findViewById(R.id.lvgooglepay);
        rvfundhistory = findViewById(R.id.rvfundhistory);

        // Each bottom bar item except Home opens another screen. Home reloads the dashboard on
        // this screen instead.
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        // This selection happens before the listener is attached, so it marks Home without sending
        // a request.
        bottomNavigation.setSelectedItemId(R.id.nav_home);
        bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // nav_bids opens BithistoryStar with screen "1", the same extras the drawer's
                // lvwallet row sends.
                if (item.getItemId()==R.id.nav_bids) {
                    Intent intent = new Intent(Home.this,BithistoryStar.class);
                    intent.putExtra("screen","1");
                    startActivity(intent);
                }else if (item.getItemId()==R.id.nav_passbook) {
                    Intent intent = new Intent(Home.this,DepositHistory.class);
                    startActivity(intent);
                }else if (item.getItemId()==R.id.nav_funds) {
                    Intent intent = new Intent(Home.this,FundsActivity.class);
                    startActivity(intent);
                }else if (item.getItemId()==R.id.nav_support) {
                    Intent intent = new Intent(Home.this,ContactusActivity.class);
                    startActivity(intent);
                }else if (item.getItemId()==R.id.nav_home){
                    // The home item reloads in place through apigetdashboarddata2. That method
                    // keeps the refresh spinner turning for 2 seconds after a successful answer,
                    // while the swipe refresh path stops it at once.
                    swipeToRefresh.setRefreshing(true);
                    JsonObject internalObject = new JsonObject();
                    internalObject.addProperty("app_key", AppConstent.APPKeyCode);
                    internalObject.addProperty("user_id", userid);
                    internalObject.addProperty("player_id", player_id);
                    apigetdashboarddata2(internalObject);
                }

                // Returning false tells the bar not to show the tapped item as selected, so Home
                // stays highlighted while the other screen opens on top.
                return false;
            }
        });


        menuhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu icon toggles the drawer, so a second tap closes a drawer that is
                // already open.
                if (drawerLayout.isOpen()) {
                    drawerLayout.close();
                } else {
                    drawerLayout.open();
                }
            }
        });
        imgnotificat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this,Notice.class);
                startActivity(intent);
            }
        });
        // This row opens PointAddActivity without checking betting_status. It is hidden, though,
        // whenever a dashboard response carries betting_status "0".
        lvaddmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this,PointAddActivity.class);
                startActivity(intent);
            }
        });
        lvwithdrawfunds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this,Withdrawpoint.class);
                startActivity(intent);
            }
        });
        // Both charts and timetable open TimeTableActivity.
        charts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this,TimeTableActivity.class);
                startActivity(intent);
            }
        });
        timetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home.this,TimeTableActivity.class);
                startActivity(intent);
            }
        });
        lvtransferpoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // transfer_point_status is set only by a dashboard response. Before the first
                // successful load it is null, which counts as not enabled.
                if ("1".equals(transfer_point_status)) {
                    Intent intent = new Intent(Home.this,TransferPoints.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein,R.anim.fadeout);
                }else{
                    Snackbar snackbar = Snackbar.make(drawerLayout, "Transfer is not enabled in your account", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }
        });
        // lvstarline opens Withdrawpoint, the same screen as lvwithdrawfunds. It is hidden when
        // betting_status is "0".
        lvstarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this,Withdrawpoint.class);
                startActivity(intent);
            }
        });
        addwalletlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // rvstatus is the static betting_status from the last dashboard response. "0"
                // shows a "Coming Soon" snackbar instead of opening the add points screen.
                if (rvstatus.equals("0")) {
                    Snackbar snackbar = Snackbar.make(drawerLayout, "Coming Soon", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }else{
                    Intent intent = new Intent(Home.this,PointAddActivity.class);
                    startActivity(intent);
                }
            }
        });
        lvwalletsattement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this,DepositHistory.class);
                startActivity(intent);
            }
        });
        // The wallet block in the main layout follows the same transfer rule as lvtransferpoints
        // above.
        rlwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(transfer_point_status)) {
                    Intent intent = new Intent(Home.this,TransferPoints.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein,R.anim.fadeout);
                }else{
                    Snackbar snackbar = Snackbar.make(drawerLayout, "Transfer is not enabled in your account", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    snackbar.show();
                }
            }
        });
        // Winning history and bid history, the next row, both pass screen "1" as an extra to their
        // screens.
        lvwinning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this,Winhistorystar.class);
                intent.putExtra("screen","1");
                startActivity(intent);
            }
        });
        // lvwallet opens the bid history screen, not a wallet screen, with the same extras as the
        // bottom bar's nav_bids item.
        lvwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this,BithistoryStar.class);
                intent.putExtra("screen","1");
                startActivity(intent);
            }
        });
        lvbankdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this,PBankDetail.class);
                startActivity(intent);
            }
        });
        // The three UPI rows open the same UpiPayment screen and differ only in upi_type: lvpaytm
        // sends "1", lvgooglepay "2" and lvphonepe "3".
        lvpaytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(Home.this,UpiPayment.class);
                intent.putExtra("upi_type","1");
                startActivity(intent);
            }
        });
        lvgooglepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(Home.this,UpiPayment.class);
                intent.putExtra("upi_type","2");
                startActivity(intent);
            }
        });
        lvphonepe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(Home.this,UpiPayment.class);
                intent.putExtra("upi_type","3");
                startActivity(intent);
            }
        });
        tvlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logout entry asks for confirmation first. Only the positive button touches
                // stored data; the negative button just cancels the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
                builder.setMessage(R.string.logoutdailog);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Removes userid, player_id, profile_pic and pinenter, then opens
                        // LoginAppActivity. apply updates the in-memory preferences at once and
                        // writes to disk in the background.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.remove("userid");
                        editor.remove("player_id");
                        editor.remove("profile_pic");
                        editor.remove("pinenter");
                        editor.apply();
                        Intent intent = new Intent(Home.this,LoginAppActivity.class);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
                // getButton returns a button only after show has created the dialog's views, so
                // this lookup must follow alert.show().
                Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(Color.parseColor("#88000000"));
            }
        });

        lvprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this,Profile.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            }
        });
        tvshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends share_msg as plain text through ACTION_SEND. Before the first dashboard
                // response, share_msg is the empty string it starts with.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, share_msg);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        tvratespp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens app_link as a URI with ACTION_VIEW. The value comes from the last
                // successful dashboard response.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(app_link));
                startActivity(i);
            }
        });
        lvcontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this,ContactusActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            }
        });
        // Rates, change password, enquiry, how to play, notices and notifications each open their
        // screen with the fadein and fadeout transition; only rates adds screen "1".
        tvrates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this,Gamerates.class);
                intent.putExtra("screen","1");
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            }
        });
        imgNotices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        tvchangepssword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this,ChangePossword.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            }
        });
        lvequiery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Enquiry.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            }
        });
        tvplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this,Howtoplay.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            }
        });
        tvnotices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this,Notice.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            }
        });
        tvnotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home.this, Notification.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein,R.anim.fadeout);
            }
        });

        // The dialog is dismissed straight away so it starts hidden. Later the request callbacks
        // and HomeMainAdapter dismiss this same instance.
        pDialog = Utility.progressDialog(Home.this);
        pDialog.dismiss();


        // The preferences file holds the session: userid, user_name, mobile, whatappnumber,
        // player_id, countdown, withdraw_status, pinenter and profile_pic are all read or written
        // in this class.
        prefs = getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE);
        // userid is read once here. Every request body built later takes it from this field, so a
        // change in preferences takes effect only when Home is created again.
        userid = prefs.getString("userid", null);
        user_name = prefs.getString("user_name", null);
        mobile = prefs.getString("mobile", null);
        whatappnumber = prefs.getString("whatappnumber",null);
        appApi = ApiClient.getClient();
        txt_name.setText(user_name);
        txt_mobileNumber.setText(mobile);
        // Both contact views start with the number cached by an earlier dashboard response. The
        // callback later replaces them with mobile_no.
        whatsaphone.setText(whatappnumber);
        callphone.setText(whatappnumber);
        // Tells the RecyclerView that its own size does not change when the adapter's contents
        // change.
        rvfundhistory.setHasFixedSize(true);
        rvfundhistory.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));

        // On NameNotFoundException the trace is printed and currentVersion stays null.
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The WhatsApp row and the mobile row both call whatappcall, so the mobile row also opens
        // a WhatsApp chat rather than dialing.
        lvwhatapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatappcall();
            }
        });
        lvmobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatappcall();
            }
        });
        // pinenter is removed every time Home is created. Logout and the account block path remove
        // it as well.
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("pinenter");
        editor.apply();
        // View.setBackground exists from API 16 (JELLY_BEAN), hence the version check. The white
        // color resource is loaded as a drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            drawerLayout.setBackground(ContextCompat.getDrawable(Home.this, R.color.white));
        }
        imagelist = new ArrayList<>();
        player_id = prefs.getString("player_id",null);
        // When no id is stored, a fixed id string is saved and used. Later requests and the checks
        // in the dashboard methods then find a stored value.
        if (prefs.getString("player_id",null)==null){
            player_id = "playerid123123";
            SharedPreferences.Editor editor1 = prefs.edit();
            editor1.putString("player_id", player_id);
            editor1.apply();
        }

        // A pull on the list sends the request through apigetdashboarddata, which stops the
        // spinner as soon as a successful answer is parsed.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefresh.setRefreshing(true);
                JsonObject internalObject = new JsonObject();
                internalObject.addProperty("app_key", AppConstent.APPKeyCode);
                internalObject.addProperty("user_id", userid);
                internalObject.addProperty("player_id", player_id);
                apigetdashboarddata(internalObject);
                // Runs right after the request is queued, before any answer arrives. The callback
                // dismisses the dialog again when it finishes.
                pDialog.dismiss();
            }
        });
        // The slider is loaded only here, once per onCreate, and not again on resume or refresh.
        apigetsliderimages(this);

        // Registers this class as the drawer menu's item listener; see onNavigationItemSelected
        // below.
        navView1.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 101, the CALL_PHONE request, is handled. An empty array means the request
        // was cancelled.
        switch (requestCode) {
            case 101:
                // After a grant, callPhoneNumber runs again and now passes its permission check,
                // so the call starts. A denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhoneNumber();
                }
        }
    }

    /**
     * Runs after onCreate and after every return from another screen, so the dashboard is reloaded
     * each time Home comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        JsonObject internalObject = new JsonObject();
        internalObject.addProperty("app_key", AppConstent.APPKeyCode);
        internalObject.addProperty("user_id", userid);
        internalObject.addProperty("player_id", player_id);
        apigetdashboarddata(internalObject);
        // Shows the wallet amount from the previous response at once; the new response replaces
        // it. On the first resume wallet_amt is null, and the TextView shows empty text.
        tvwallet.setText(wallet_amt);
    }

    /**
     * Opens a WhatsApp chat with whatappnumber, prefilled with a request to add 500. The install
     * test asks PackageManager for "com.whatsapp"; getPackageInfo throws NameNotFoundException
     * when the package is absent, so the catch shows a toast instead of starting the intent.
     */
    public void whatappcall() {

        // The text is URL encoded. For example, a name "Raj" and mobile "98" give
        // text=Raj%2098%20Hii%20i%20want%20to%20add%20money%3A%20500.
        String url = "https://api.whatsapp.com/send?phone="+whatappnumber+"&text="+Uri.encode(user_name+" "+mobile+" Hii i want to add money: "+500);
        try {
            PackageManager pm = getPackageManager();
            // The returned package info is discarded; this call serves only as the install test.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(Home.this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    public void callPhoneNumber() {
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 101 matches the case in onRequestPermissionsResult, which calls
                // this method again after a grant. The return leaves the actual call to that
                // second pass.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                return;
            }
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + whatappnumber));
            startActivity(callIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a new ImageSliderAdapter over imagelist and attaches it to the banner ViewPager2. It
     * is called only after the slider response has filled the list.
     */
    private void setupViews() {
        ViewPager2 viewPager2 = findViewById(R.id.banner_slider);
        ImageSliderAdapter adapter = new ImageSliderAdapter(imagelist);
        // Attaching a new adapter replaces any earlier one, so calling this again shows the
        // current contents of imagelist.
        viewPager2.setAdapter(adapter);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

    }
    /**
     * Sends only the app key. On a successful answer it reads sliderdata into imagelist and shows
     * the slider. Server error codes and network failures show a red snackbar and dismiss the
     * shared dialog.
     */
    private void apigetsliderimages(Home view) {
        JsonObject object = new JsonObject();
        object.addProperty("app_key", AppConstent.APPKeyCode);
        // The list is cleared before the request, so a second call starts from an empty list
        // instead of adding the images again.
        imagelist.clear();
        Call<JsonObject> call = appApi.apigetsliderimages(object);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson JsonObject body is written back to text and parsed as an
                        // org.json JSONObject. getString and getJSONArray throw JSONException on a
                        // missing key, which the catch prints.
                        JSONObject object1 = new JSONObject(new Gson().toJson(response.body()));
                        String status = object1.getString("status");
                        // sliderdata is read before status is checked. A response without that
                        // array therefore goes to the catch even when status is not "true".
                        JSONArray jsonArray = object1.getJSONArray("sliderdata");
                        // The slider is built only when status is "true" and there is at least one
                        // image. Otherwise the banner is left as it was.
                        if (status.equals("true") && jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                imagelist.add(jobj.getString("slider_image"));
                            }
                            setupViews();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A 500 shows the internal server error string. Every other unsuccessful code,
                    // such as 401 or 403, shows the error404 string.
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Called when the request could not complete or its body could not be converted.
                // It shows the server error string.
                Snackbar snackbar = Snackbar.make(drawerLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Loads the dashboard like apigetdashboarddata, but on a successful answer it stops the
     * refresh spinner only after a 2 second delay. The bottom bar's home item uses this version.
     */
    private void apigetdashboarddata2(JsonObject internalObject) {
        // The caller has already built the request body, so clearing player_id here affects only
        // bodies built later, not this request.
        if (prefs.getString("player_id",null)==null){
            player_id = "";
        }
        Call<JsonObject> call = appApi.apigetdashboarddata(internalObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is converted to text and reparsed with org.json, as in the
                        // slider callback.
                        JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));
                        String status = jsob.getString("status");
                        if (status.equals("true")){
                            homeModel.clear();
                            // Each key is read with getString, which throws JSONException when it
                            // is missing. One absent field therefore sends the whole response to
                            // the catch, before any view or preference is updated.
                            roulette_show_status =jsob.getString("roulette_show_status");
                            account_block_status = jsob.getString("account_block_status");
                            user_current_version = jsob.getString("user_current_version");
                            user_minimum_version = jsob.getString("user_minimum_version");
                            pop_status =jsob.getString("pop_status");
                            messagebtn =jsob.getString("message");
                            link =jsob.getString("link");
                            app_date =jsob.getString("app_date");
                            wallet_amt =jsob.getString("wallet_amt");
                            transfer_point_status =jsob.getString("transfer_point_status");
                            mobile_no =jsob.getString("mobile_no");
                            rvstatus =jsob.getString("betting_status");
                            link_btn_text =jsob.getString("link_btn_text");
                            action_type =jsob.getString("action_type");
                            action_btn_text =jsob.getString("action_btn_text");
                            withdraw_status =jsob.getString("withdraw_status");
                            // whatappnumber takes the same mobile_no value as mobile_no above.
                            // Both contact views and the stored preference follow it.
                            whatappnumber = jsob.getString("mobile_no");
                            share_msg =jsob.getString("share_msg");
                            app_link =jsob.getString("app_link");
                            // countdown is read from preferences with a "0" default, so the first
                            // answer of a new install stores "1" below.
                            countdown = prefs.getString("countdown","0");
                            // The contact texts are updated before the betting_status branch, so
                            // they change even when the wallet rows are about to be hidden.
                            whatsaphone.setText(whatappnumber);
                            callphone.setText(whatappnumber);
                            if (countdown.equals("0")) {
                                SharedPreferences.Editor editor1 = prefs.edit();
                                editor1.putString("countdown", "1");
                                editor1.apply();
                            }
                            tvwallet.setText(wallet_amt);
                            // betting_status "0" hides the wallet, transfer, winning, bank and UPI
                            // rows, both wallet texts and the dividers. Any other value, including
                            // "", takes the else branch.
                            if (rvstatus.equals("0")) {
                                lvtransferpoints.setVisibility(View.GONE);
                                lvwinning.setVisibility(View.GONE);
                                lvwallet.setVisibility(View.GONE);
                                tvtextbank.setVisibility(View.GONE);
                                tvtextwallet.setVisibility(View.GONE);
                                lvstarline.setVisibility(View.GONE);
                                addwalletlay.setVisibility(View.GONE);
                                rlwallet.setVisibility(View.GONE);
                                lvbankdetails.setVisibility(View.GONE);
                                lvpaytm.setVisibility(View.GONE);
                                lvgooglepay.setVisibility(View.GONE);
                                lvphonepe.setVisibility(View.GONE);
                                lvaddmoney.setVisibility(View.GONE);
                                lvwalletsattement.setVisibility(View.GONE);
                                lvwithdrawfunds.setVisibility(View.GONE);
                                rlline.setVisibility(View.GONE);
                                rlline1.setVisibility(View.GONE);
                            } else {
                                lvwallet.setVisibility(View.VISIBLE);
                                tvtextbank.setVisibility(View.VISIBLE);
                                tvtextwallet.setVisibility(View.VISIBLE);
                                lvstarline.setVisibility(View.VISIBLE);
                                addwalletlay.setVisibility(View.VISIBLE);
                                rlwallet.setVisibility(View.VISIBLE);
                                tvrates.setVisibility(View.VISIBLE);
                                imgRates.setVisibility(View.VISIBLE);
                                tvplay.setVisibility(View.VISIBLE);
                                lvbankdetails.setVisibility(View.VISIBLE);
                                lvpaytm.setVisibility(View.VISIBLE);
                                lvgooglepay.setVisibility(View.VISIBLE);
                                lvphonepe.setVisibility(View.VISIBLE);
                                lvaddmoney.setVisibility(View.VISIBLE);
                                lvwalletsattement.setVisibility(View.VISIBLE);
                                lvwithdrawfunds.setVisibility(View.VISIBLE);
                                lvtransferpoints.setVisibility(View.VISIBLE);
                                lvwinning.setVisibility(View.VISIBLE);
                                imgPlay.setVisibility(View.VISIBLE);
                                rlline.setVisibility(View.GONE);
                                rlline1.setVisibility(View.GONE);
                            }

                            // Saves withdraw_status and whatappnumber. onCreate reads
                            // whatappnumber back the next time Home is created, so the contact
                            // number is filled before any response arrives.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("withdraw_status", withdraw_status);
                            editor.putString("whatappnumber", whatappnumber);
                            editor.apply();
                            // Each element of result becomes one HomeModel, built from ten string
                            // fields in this order. With two games in result, homeModel ends up
                            // holding two entries in array order.
                            JSONArray mainjsonArray = jsob.getJSONArray("result");
                            for (int i = 0; i <mainjsonArray.length() ; i++) {
                                JSONObject jobject = mainjsonArray.getJSONObject(i);
                                homeModel.add(new HomeModel(
                                                jobject.getString("game_id"),
                                                jobject.getString("game_name"),
                                                jobject.getString("game_name_hindi"),
                                                jobject.getString("open_time"),
                                                jobject.getString("close_time"),
                                                jobject.getString("msg"),
                                                jobject.getString("msg_status"),
                                                jobject.getString("open_result"),
                                                jobject.getString("close_result"),
                                                jobject.getString("web_chart_url")
                                        )
                                );
                            }
                            // A new adapter is created for every successful response and receives
                            // rvstatus and the shared progress dialog along with the list.
                            homeAdapter = new HomeMainAdapter(Home.this,homeModel,rvstatus,pDialog);
                            rvfundhistory.setAdapter(homeAdapter);


                            // account_block_status "0" removes userid, profile_pic and pinenter
                            // but keeps player_id, then opens LoginAppActivity. The list and views
                            // updated above remain in place.
                            if (account_block_status.equals("0")){
                                SharedPreferences.Editor editor1 = prefs.edit();
                                editor1.remove("userid");
                                editor1.remove("profile_pic");
                                editor1.remove("pinenter");
                                editor1.apply();
                                Intent intent = new Intent(Home.this, LoginAppActivity.class);
                                startActivity(intent);
                            }
                            pDialog.dismiss();
                            // The spinner is turned off 2 seconds after the answer is handled.
                            // This delay is the only difference from apigetdashboarddata's success
                            // path.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    swipeToRefresh.setRefreshing(false);
                                }
                            }, 2000);
                        }else {
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        // A parsing failure stops the spinner and dismisses the dialog. Everything
                        // else keeps its previous state.
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    // Any unsuccessful HTTP code stops the spinner at once. A 500 shows the
                    // internal server error string, and every other code shows the error404
                    // string.
                    swipeToRefresh.setRefreshing(false);
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failure: the spinner stops, a red snackbar with the server
                // error string appears and the dialog is dismissed.
                swipeToRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(drawerLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Sends the dashboard request for onResume and for the swipe refresh, and applies the answer
     * as apigetdashboarddata2 does, except that the spinner stops right after the wallet text is
     * set.
     */
    private void apigetdashboarddata(JsonObject internalObject) {
        // As in apigetdashboarddata2, this changes only player_id for bodies built later; the body
        // for this call is already built.
        if (prefs.getString("player_id",null)==null){
           player_id = "";
        }
        Call<JsonObject> call = appApi.apigetdashboarddata(internalObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {

                        JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));
                        String status = jsob.getString("status");
                        if (status.equals("true")){
                            homeModel.clear();
                            roulette_show_status =jsob.getString("roulette_show_status");
                            account_block_status = jsob.getString("account_block_status");
                            user_current_version = jsob.getString("user_current_version");
                            user_minimum_version = jsob.getString("user_minimum_version");
                            pop_status =jsob.getString("pop_status");
                            messagebtn =jsob.getString("message");
                            link =jsob.getString("link");
                            app_date =jsob.getString("app_date");
                            wallet_amt =jsob.getString("wallet_amt");
                            transfer_point_status =jsob.getString("transfer_point_status");
                            mobile_no =jsob.getString("mobile_no");
                            rvstatus =jsob.getString("betting_status");
                            link_btn_text =jsob.getString("link_btn_text");
                            action_type =jsob.getString("action_type");
                            action_btn_text =jsob.getString("action_btn_text");
                            withdraw_status =jsob.getString("withdraw_status");
                            whatappnumber = jsob.getString("mobile_no");
                            share_msg =jsob.getString("share_msg");
                            app_link =jsob.getString("app_link");
                            countdown = prefs.getString("countdown","0");
                            whatsaphone.setText(whatappnumber);
                            callphone.setText(whatappnumber);
                            if (countdown.equals("0")) {
                                SharedPreferences.Editor editor1 = prefs.edit();
                                editor1.putString("countdown", "1");
                                editor1.apply();
                            }
                            tvwallet.setText(wallet_amt);
                            // The spinner stops here, before the list is rebuilt, unlike the 2
                            // second delay in apigetdashboarddata2.
                            swipeToRefresh.setRefreshing(false);
                            if (rvstatus.equals("0")) {
                                lvtransferpoints.setVisibility(View.GONE);
                                lvwinning.setVisibility(View.GONE);
                                lvwallet.setVisibility(View.GONE);
                                tvtextbank.setVisibility(View.GONE);
                                tvtextwallet.setVisibility(View.GONE);
                                lvstarline.setVisibility(View.GONE);
                                addwalletlay.setVisibility(View.GONE);
                                rlwallet.setVisibility(View.GONE);
                                lvbankdetails.setVisibility(View.GONE);
                                lvpaytm.setVisibility(View.GONE);
                                lvgooglepay.setVisibility(View.GONE);
                                lvphonepe.setVisibility(View.GONE);
                                lvaddmoney.setVisibility(View.GONE);
                                lvwalletsattement.setVisibility(View.GONE);
                                lvwithdrawfunds.setVisibility(View.GONE);
                                rlline.setVisibility(View.GONE);
                                rlline1.setVisibility(View.GONE);
                            } else {
                                lvwallet.setVisibility(View.VISIBLE);
                                tvtextbank.setVisibility(View.VISIBLE);
                                tvtextwallet.setVisibility(View.VISIBLE);
                                lvstarline.setVisibility(View.VISIBLE);
                                addwalletlay.setVisibility(View.VISIBLE);
                                rlwallet.setVisibility(View.VISIBLE);
                                tvrates.setVisibility(View.VISIBLE);
                                imgRates.setVisibility(View.VISIBLE);
                                tvplay.setVisibility(View.VISIBLE);
                                lvbankdetails.setVisibility(View.VISIBLE);
                                lvpaytm.setVisibility(View.VISIBLE);
                                lvgooglepay.setVisibility(View.VISIBLE);
                                lvphonepe.setVisibility(View.VISIBLE);
                                lvaddmoney.setVisibility(View.VISIBLE);
                                lvwalletsattement.setVisibility(View.VISIBLE);
                                lvwithdrawfunds.setVisibility(View.VISIBLE);
                                lvtransferpoints.setVisibility(View.VISIBLE);
                                lvwinning.setVisibility(View.VISIBLE);
                                imgPlay.setVisibility(View.VISIBLE);
                                rlline.setVisibility(View.GONE);
                                rlline1.setVisibility(View.GONE);
                            }

                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("withdraw_status", withdraw_status);
                            editor.putString("whatappnumber", whatappnumber);
                            editor.apply();
                            // Every element must have all ten keys; one missing key sends the
                            // response to the catch with only part of the list rebuilt.
                            JSONArray mainjsonArray = jsob.getJSONArray("result");
                            for (int i = 0; i <mainjsonArray.length() ; i++) {
                                JSONObject jobject = mainjsonArray.getJSONObject(i);
                                homeModel.add(new HomeModel(
                                                jobject.getString("game_id"),
                                                jobject.getString("game_name"),
                                                jobject.getString("game_name_hindi"),
                                                jobject.getString("open_time"),
                                                jobject.getString("close_time"),
                                                jobject.getString("msg"),
                                                jobject.getString("msg_status"),
                                                jobject.getString("open_result"),
                                                jobject.getString("close_result"),
                                                jobject.getString("web_chart_url")
                                        )
                                );
                            }
                            // The rebuilt list is shown through a new adapter, which also receives
                            // the current rvstatus.
                            homeAdapter = new HomeMainAdapter(Home.this,homeModel,rvstatus,pDialog);
                            rvfundhistory.setAdapter(homeAdapter);


                            // Same block rule as in apigetdashboarddata2: the session keys are
                            // removed, except player_id, and the login screen opens.
                            if (account_block_status.equals("0")){
                                SharedPreferences.Editor editor1 = prefs.edit();
                                editor1.remove("userid");
                                editor1.remove("profile_pic");
                                editor1.remove("pinenter");
                                editor1.apply();
                                Intent intent = new Intent(Home.this, LoginAppActivity.class);
                                startActivity(intent);
                            }
                            // The dialog is dismissed after the list and block check, on the
                            // success path.
                            pDialog.dismiss();
                        }else {
                            pDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        swipeToRefresh.setRefreshing(false);
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                } else {
                    swipeToRefresh.setRefreshing(false);
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar.make(drawerLayout, R.string.error404, Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                swipeToRefresh.setRefreshing(false);
                Snackbar snackbar = Snackbar.make(drawerLayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Called for drawer menu items. It only closes the drawer, and returning false leaves the
     * tapped item unselected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        return false;
    }

    /**
     * The first press shows a hint and sets the exit flag, which a delayed task clears after 2
     * seconds. A second press while the flag is set finishes every activity in the task.
     */
    @Override
    public void onBackPressed() {

        // exit is true only within 2 seconds of the previous back press.
        if (exit) {
            super.onBackPressed();
            // finishAffinity also closes the activities below Home that share its affinity, not
            // just Home.
            finishAffinity(); // finish activity
        }
        else {
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            exit = true;
            // The delayed task resets exit, so a second press more than 2 seconds after the first
            // shows the hint again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 2000);
        }

    }

    /**
     * The headline's current horizontal offset in pixels. It keeps its value between ticks and
     * starts at 0.
     */
    int scrollX = 0;
    /**
     * Starts a loop on a Handler created in onCreate, so every tick runs on the main thread, where
     * touching the TextView is allowed.
     */
    private void startAutoScroll() {
        final Handler handler = new Handler();
        final int scrollSpeed = 10; // 10 milliseconds

        // The first tick runs after 1 ms; each later tick is posted by the Runnable itself.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the activity is destroyed the Runnable returns without posting again, which
                // ends the loop.
                if (isDestroyed()) {
                    return;
                }
                scrollX++;
                textViewHeadline.scrollTo(scrollX, 0);

                // getWidth is 0 until the view has been laid out. measureText gives the pixel
                // width of the whole headline string in the view's current paint.
                int displayWidth = textViewHeadline.getWidth();
                int contentWidth = (int) textViewHeadline.getPaint().measureText(textViewHeadline.getText().toString());

                // Restart from the right edge once the whole text has scrolled past
                if (scrollX >= contentWidth) {
                    // With text 300 px wide in a 200 px view, scrollX climbs from 1 to 300. It
                    // then jumps to -200, so the text re-enters from the right edge; at 10 ms per
                    // tick the cycle takes about 5 seconds.
                    scrollX = -displayWidth;
                }

                // Reposting this same Runnable keeps the headline moving until the activity is
                // destroyed. Each tick moves the text by one pixel, so the speed
                // depends on this delay together with the one-pixel step above.
                handler.postDelayed(this, scrollSpeed);
            }
        }, 1);
    }

}
