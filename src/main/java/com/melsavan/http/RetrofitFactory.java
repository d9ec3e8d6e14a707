/*
 * Hands out a cached Retrofit service whose JSON goes through a Gson with a custom User adapter
 * and whose calls return RxJava 2 types. getInstance is synchronized, so concurrent callers cause
 * at most one rebuild per change.
 */
package com.melsavan.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsavan.http.model.User;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one RetrofitService. The backend's address is the system property melsavan.baseUrl, this
 * machine unless set; the service is built anew when the setting changes.
 */
public class RetrofitFactory {
    public static final String BASE_URL_PROPERTY = "melsavan.baseUrl";

    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(User.class, new UserTypeAdapter())
            .create();

    private static String sBaseUrl;
    private static RetrofitService sService;

    public static synchronized RetrofitService getInstance() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/");
        // Rebuilds on the first call or when the property differs from the cached address. After
        // it is pointed at another host, the next call returns a new service, while earlier
        // callers keep the old one.
        if (sService == null || !baseUrl.equals(sBaseUrl)) {
            sBaseUrl = baseUrl;
            sService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .build()
                    .create(RetrofitService.class);
        }
        return sService;
    }
}
