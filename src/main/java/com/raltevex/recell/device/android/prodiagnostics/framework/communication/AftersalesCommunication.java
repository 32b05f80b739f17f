/*
 * Builds one shared Retrofit client for the session server and exposes its generated service. The
 * constructor wires an OkHttp client with a logging interceptor into Retrofit with a Gson
 * converter. getInstance creates that object on its first call and returns the same object
 * afterwards. Callers get calls from AftersalesService to look up a session by pairing code,
 * validate it, fetch its configuration and post XML results.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.communication;

import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Class for communication with Aftersales.
 */
public class AftersalesCommunication {
    public static final String BASE_URL = "https://aftersales-qa.example";
    public static final String HEADER_CONTENT_TYPE_XML = "Content-Type: application/xml";
    public static final String SESSION_CLOSED_STATUS = "validation.session.status";
    public static AftersalesCommunication singleton;
    public AftersalesService aftersalesService;

    /**
     * Create the base URL
     */
    public AftersalesCommunication() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Debug builds log full request and response bodies; other builds log nothing.
        if (BuildConfigUtils.isDebug()) {
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        aftersalesService = retrofit.create(AftersalesService.class);
    }
    /**
     * @return single instance of the AftersalesCommunication
     */
    public static AftersalesCommunication getInstance() {
        // Created on the first call only; later calls reuse the same client and base URL.
        if (singleton == null) {
            singleton = new AftersalesCommunication();
        }

        return singleton;
    }

    /**
     * @return The {@link AftersalesService}
     */
    public AftersalesService getAftersalesService() {
        return aftersalesService;
    }

    /**
     * Interface defining the connection calls to Aftersales.
     */
    public interface AftersalesService {

        @GET("apidevices/sessions")
        Call<AftersalesSession> getSessionForPairingCode(@Query("pairingCode") String pairingCode);

        @GET("apidevices/sessions/{id}")
        Call<AftersalesSession> validateSession(@Path("id") String sessionId);

        /**
         * The platform query is fixed in the path, so every config request asks for the android
         * configuration.
         */
        @GET("apidevices/sessions/{id}/config?platform=android")
        Call<ResponseBody> getConfigs(@Path("id") String sessionId);

        /**
         * Sends the results with an XML Content-Type header, with the session id placed in the
         * path.
         */
        @Headers(HEADER_CONTENT_TYPE_XML)
        @POST("apidevices/sessions/{id}/results")
        Call<ResponseBody> sendResults(@Path("id") String sessionId, @Body RequestBody body);
    }

}
