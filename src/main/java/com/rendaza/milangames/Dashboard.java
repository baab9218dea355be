/*
 * Shows a grid of bid-type cards for one game and, when a card is tapped, asks the server for that
 * game's status before opening the matching bid form. The game id and title arrive as intent
 * extras and are kept in fields. Each card's listener passes them to apicheckgamestatus along with
 * a fixed bid-type code string. That method sends the app key and game id through Retrofit and
 * reads game_status from the reply. Depending on the code and status, it then starts
 * DashboradForm, SpDpTp, DashboradFormBulk or DasboardFromPanaFamily with the game details, or
 * shows a red Snackbar. One shared ProgressDialog covers each request and is dismissed on every
 * outcome.
 */
package com.rendaza.milangames;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;
import com.rendaza.milangames.Utility.LocaleManager;
import com.rendaza.milangames.Utility.Utility;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for one game's bid types, where every card leads to the same status request and the cards
 * differ only in the code they send.
 */
public class Dashboard extends BaseActivity {
    ImageView mlnistremtkabackpagebtn;
    RelativeLayout mlnistremtkabacklayout;
    /**
     * Each card maps to one bid-type code in onCreate. sptptp and choisepana both send "9", and
     * the two half sangam cards send "6" and "8".
     */
    CardView single_digit_card, jodi_digit_card, single_pana_card, half_sangam_card, half_sangam_card_duplicate, full_sangam_card, double_pana, triple_pana
            , choisepana, spmoter, dpmoter, sptptp, single_pana_card_bulk,double_pana_bulk,redjodi,jodi_digitbase,family_pana,family_jodi;
    /**
     * Game title from the "title" extra, forwarded as the "title" extra to every form opened from
     * here.
     */
    String title;
    TextView tvtitle;
    /**
     * Created once in onCreate and reused by every status request, shown before a call and
     * dismissed in each callback branch.
     */
    ProgressDialog pDialog;
    Locale locale;
    /**
     * Game id from the "id" extra, sent to the server as game_id and passed on to the forms as the
     * "gameid" extra.
     */
    String iconid;
    /**
     * Retrofit service from ApiClient, used for the game status request.
     */
    APPApi appApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_app);
        double_pana = findViewById(R.id.double_pana);
        triple_pana = findViewById(R.id.triple_pana);
        mlnistremtkabackpagebtn = findViewById(R.id.mlnistremtkabackpagebtn);
        tvtitle = findViewById(R.id.tvtitle);
        mlnistremtkabacklayout = findViewById(R.id.mlnistremtkabacklayout);
        single_digit_card = findViewById(R.id.single_digit_card);
        jodi_digit_card = findViewById(R.id.jodi_digit_card);
        single_pana_card = findViewById(R.id.single_pana_card);
        half_sangam_card = findViewById(R.id.half_sangam_card);
        half_sangam_card_duplicate = findViewById(R.id.half_sangam_card_duplicate);
        full_sangam_card = findViewById(R.id.full_sangam_card);
        sptptp = findViewById(R.id.sptptp);
        choisepana = findViewById(R.id.choisepana);
        spmoter = findViewById(R.id.spmoter);
        dpmoter = findViewById(R.id.dpmoter);
        single_pana_card_bulk = findViewById(R.id.single_pana_card_bulk);
        double_pana_bulk = findViewById(R.id.double_pana_bulk);
        redjodi = findViewById(R.id.redjodi);
        jodi_digitbase = findViewById(R.id.jodi_digitbase);
        family_pana = findViewById(R.id.family_pana);
        family_jodi = findViewById(R.id.family_jodi);
        appApi = ApiClient.getClient();
        // Built here and hidden at once so the dialog already exists before any card is tapped;
        // apicheckgamestatus only shows and dismisses it.
        pDialog = Utility.progressDialog(Dashboard.this);
        pDialog.dismiss();
        locale = LocaleManager.getLocale(getResources());
        mlnistremtkabacklayout.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layoutanimation));
        // A missing extra leaves the field null, and that null then goes into the request body and
        // the forwarded extras.
        title = getIntent().getStringExtra("title");
        iconid = getIntent().getStringExtra("id");
        tvtitle.setText(getIntent().getStringExtra("title"));
        // Codes sent per card are single digit 1, jodi 2, single pana 3, double pana 4, triple
        // pana 5, half sangam 6, half sangam duplicate 8, full sangam 7, sptptp and choisepana 9,
        // spmoter 10, dpmoter 11, bulk single pana 12, bulk double pana 13, redjodi 14,
        // jodi_digitbase 15, family_pana 16 and family_jodi 17.
        single_digit_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "1");
            }
        });
        jodi_digit_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "2");
            }
        });
        single_pana_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "3");
            }
        });
        double_pana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "4");
            }
        });
        triple_pana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "5");
            }
        });
        half_sangam_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "6");
            }
        });
        half_sangam_card_duplicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "8");
            }
        });
        full_sangam_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "7");
            }
        });
        sptptp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "9");
            }
        });
        // Shares code "9" with sptptp, so both cards lead to the same SpDpTp screen with the same
        // code.
        choisepana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "9");
            }
        });
        spmoter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "10");
            }
        });
        dpmoter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "11");
            }
        });
        single_pana_card_bulk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "12");
            }
        });
        double_pana_bulk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "13");
            }
        });
        redjodi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "14");
            }
        });
        jodi_digitbase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "15");
            }
        });
        family_pana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "16");
            }
        });
        family_jodi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apicheckgamestatus(iconid, title, "17");
            }
        });
        // The header back icon behaves like the system back button.
        mlnistremtkabackpagebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Posts the app key and game id, then decides from the bid-type code and the returned
     * game_status where to go. The parameters shadow the fields of the same names, and here id is
     * the bid-type code, not the game id. The call is asynchronous, so the result is handled later
     * on the main thread in the callbacks below.
     */
    private void apicheckgamestatus(final String iconid, final String title, final String id) {
        JsonObject internalObject = new JsonObject();
        internalObject.addProperty("app_key", AppConstent.APPKeyCode);
        internalObject.addProperty("game_id",iconid);
        // Shown before the call is enqueued; every path in onResponse and onFailure dismisses it
        // again.
        pDialog.show();
        Call<JsonObject> call1 = appApi.apicheckgamestatus(internalObject);
        call1.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson body is written out as text and reparsed with org.json. A null
                        // body serializes to "null", which this constructor rejects, so that case
                        // lands in the JSONException branch.
                        JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                        Log.e("coupon", "onResponse: " + object);
                        // These bid types depend on the game status before a form can be opened
                        if(id.equals("2")||id.equals("7")||id.equals("6")||id.equals("8")||id.equals("9")||id.equals("10")||
                                id.equals("11")||id.equals("12")||id.equals("13")||id.equals("14")||id.equals("15")||id.equals("16")||id.equals("17")) {
                            // Because && binds tighter than ||, this passes when game_status is
                            // "1", when the code is "8", when status is "2" and the code is "9",
                            // or for codes 10, 11, 12, 13 and 16 whatever the status. Example:
                            // code "2" with status "2" fails every term and goes to the Snackbar
                            // branch, while code "10" with status "2" passes.
                            if (object.getString("game_status").equals("1") || id.equals("8") || object.getString("game_status").equals("2") && id.equals("9") || id.equals("10") || id.equals("11") || id.equals("12") || id.equals("13") || id.equals("16")) {
                                pDialog.dismiss();
                                // The duplicate half sangam card opens the ordinary form under
                                // code "6", adds close="true" and forwards the real status.
                                if (id.equals("8")){
                                    Intent intent = new Intent(Dashboard.this, DashboradForm.class);
                                    intent.putExtra("id", "6");
                                    intent.putExtra("gameid", iconid);
                                    intent.putExtra("title", title);
                                    intent.putExtra("game_status", object.getString("game_status"));
                                    intent.putExtra("close", "true");
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                }else {
                                    // Codes 9, 10 and 11 share the SpDpTp screen, which receives
                                    // the code in the "id" extra to tell them apart.
                                    if (id.equals("9")||id.equals("10")||id.equals("11")){
                                        Intent intent = new Intent(Dashboard.this, SpDpTp.class);
                                        intent.putExtra("id", id);
                                        intent.putExtra("gameid", iconid);
                                        intent.putExtra("title", title);
                                        intent.putExtra("game_status", object.getString("game_status"));
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                    }else {
                                        // Code 15 only reaches here when status is "1", since it
                                        // is not among the status-free terms of the check above.
                                        if (id.equals("12")||id.equals("13")||id.equals("15")){
                                            Intent intent = new Intent(Dashboard.this, DashboradFormBulk.class);
                                            intent.putExtra("id", id);
                                            intent.putExtra("gameid", iconid);
                                            intent.putExtra("title", title);
                                            intent.putExtra("game_status", object.getString("game_status"));
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                        }else {
                                            // Family pana, code 16, has its own form and is opened
                                            // for any status.
                                            if (id.equals("16")) {
                                                Intent intent = new Intent(Dashboard.this, DasboardFromPanaFamily.class);
                                                intent.putExtra("id", id);
                                                intent.putExtra("gameid", iconid);
                                                intent.putExtra("title", title);
                                                intent.putExtra("game_status", object.getString("game_status"));
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                            }else {
                                                // The remaining codes that passed the check, 2, 6,
                                                // 7, 14 and 17, all use the standard form with their
                                                // own code.
                                                Intent intent = new Intent(Dashboard.this, DashboradForm.class);
                                                intent.putExtra("id", id);
                                                intent.putExtra("gameid", iconid);
                                                intent.putExtra("title", title);
                                                intent.putExtra("game_status", object.getString("game_status"));
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Only codes 2 and 7 get their own text; every other code that
                                // fails the check, such as 6 or 9, gets the half sangam text.
                                if (id.equals("2")) {
                                    Snackbar snackbar = Snackbar
                                            .make(mlnistremtkabacklayout, "Open session is completed. You can't place bid on Jodi Digit", Snackbar.LENGTH_LONG);
                                    View snackBarView = snackbar.getView();
                                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                                    snackbar.show();
                                } else if (id.equals("7")) {
                                    Snackbar snackbar = Snackbar
                                            .make(mlnistremtkabacklayout, "Open session is completed. You can't place bid on Full Sangam", Snackbar.LENGTH_LONG);
                                    View snackBarView = snackbar.getView();
                                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                                    snackbar.show();
                                } else {
                                    Snackbar snackbar = Snackbar
                                            .make(mlnistremtkabacklayout, "Open session is completed. You can't place bid on Half Sangam", Snackbar.LENGTH_LONG);
                                    View snackBarView = snackbar.getView();
                                    snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                                    snackbar.show();

                                }
                                // Dismissed after the Snackbar so the user stays on this screen
                                // with the message visible.
                                pDialog.dismiss();

                            }
                        }else {
                            // Codes 1, 3, 4 and 5 skip the status check and always open the
                            // standard form. game_status must still be present in the reply, or
                            // the JSONException branch runs instead.
                            pDialog.dismiss();
                            Intent intent = new Intent(Dashboard.this, DashboradForm.class);
                            intent.putExtra("id", id);
                            intent.putExtra("gameid", iconid);
                            intent.putExtra("title", title);
                            intent.putExtra("game_status", object.getString("game_status"));
                            startActivity(intent);
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        }

                    } catch (JSONException e) {
                        // Covers a missing game_status field as well as an unparseable or null
                        // body, and shows the generic error text.
                        pDialog.dismiss();
                        e.printStackTrace();
                        Snackbar snackbar = Snackbar
                                .make(mlnistremtkabacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }

                } else {
                    // Unsuccessful HTTP replies never reach the parser. Code 500 gets its own
                    // message, and every other status code gets the generic error.
                    if (response.code() == 500) {
                        pDialog.dismiss();
                        Snackbar snackbar = Snackbar
                                .make(mlnistremtkabacklayout, R.string.internalserver, Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    } else {
                        pDialog.dismiss();

                        Snackbar snackbar = Snackbar
                                .make(mlnistremtkabacklayout, R.string.error404, Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                        snackbar.show();
                    }
                }
            }
            // Covers network errors and failures to convert the body, which never produce a
            // Response.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Snackbar snackbar = Snackbar
                        .make(mlnistremtkabacklayout, R.string.serverError, Snackbar.LENGTH_LONG);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                snackbar.show();
                pDialog.dismiss();
            }
        });

    }

}
