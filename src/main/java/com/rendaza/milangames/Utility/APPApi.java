/*
 * Retrofit turns each method into a POST to the named path under the base URL. The caller's
 * JsonObject is sent as the body, and the reply is parsed into a JsonObject that is read by field
 * name. Each method returns an unexecuted Call that the caller must enqueue or execute.
 */
package com.rendaza.milangames.Utility;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The backend's endpoints: each takes the JSON body its caller builds and answers a JSON object. */
public interface APPApi {

    /**
     * The paths have no leading slash, so they resolve under the base URL's own path, which must
     * end in a slash.
     */
    @POST("apigetdashboarddata")
    Call<JsonObject> apigetdashboarddata(@Body JsonObject jsonObject);

    @POST("apigetsliderimages")
    Call<JsonObject> apigetsliderimages(@Body JsonObject jsonObject);

    @POST("apicheckgamestatus")
    Call<JsonObject> apicheckgamestatus(@Body JsonObject jsonObject);

    @POST("resendOtp")
    Call<JsonObject> resendOtp(@Body JsonObject jsonObject);

    @POST("signIn")
    Call<JsonObject> signIn(@Body JsonObject jsonObject);

    @POST("apigetprofile")
    Call<JsonObject> apigetprofile(@Body JsonObject jsonObject);

    @POST("apigetcontactdetails")
    Call<JsonObject> apigetcontactdetails(@Body JsonObject jsonObject);

    @POST("apiuserwalletbalance")
    Call<JsonObject> apiuserwalletbalance(@Body JsonObject jsonObject);

    @POST("apiadminbankdetails")
    Call<JsonObject> apiadminbankdetails(@Body JsonObject jsonObject);

    @POST("apilastfundrequestdetail")
    Call<JsonObject> apilastfundrequestdetail(@Body JsonObject jsonObject);

    @POST("apiaddmoneyviaupi")
    Call<JsonObject> apiaddmoneyviaupi(@Body JsonObject jsonObject);
}
