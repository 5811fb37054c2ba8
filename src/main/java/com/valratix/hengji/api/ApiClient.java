/*
 * Builds the Retrofit service for the IM API lazily, once per process. It adds an OkHttp
 * interceptor, so the stored token is attached to each outgoing request.
 */
package com.valratix.hengji.api;

import com.valratix.hengji.utils.HttpClient;
import com.valratix.hengji.utils.SPUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit access to the IM API; every request carries the stored token. */
public class ApiClient {
    private static IMApiService apiService;

    public static synchronized IMApiService getApiService() {
        if (apiService == null) {
            // The interceptor reads the token when each request is sent, not when the client is
            // built. A token saved after the first call is therefore still sent.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", SPUtils.getInstance().getString("token"))
                            .build()))
                    .build();
            // Retrofit requires the base URL to end with a slash, hence the "/" added after
            // SERVER.
            apiService = new Retrofit.Builder()
                    .baseUrl(HttpClient.SERVER + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(IMApiService.class);
        }
        return apiService;
    }
}
