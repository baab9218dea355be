package com.rendaza.milangames.Utility;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /** Builds the API on the current AppConstent.baseUrl, so a changed setting takes effect. */
    public static APPApi getClient() {
        // A fresh Retrofit is built per call. Retrofit's builder throws unless baseUrl ends with
        // "/".
        return new Retrofit.Builder()
                .baseUrl(AppConstent.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APPApi.class);
    }
}
