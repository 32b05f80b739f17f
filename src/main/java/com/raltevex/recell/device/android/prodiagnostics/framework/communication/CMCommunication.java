/*
 * Creates one shared Retrofit client for the consumer management REST API and hands out its
 * generated service. The constructor chooses the base URL once from the stored "staging"
 * preference through serverStage and getBaseUrl, so changing that preference afterwards does not
 * affect an instance already built. getInstance builds the instance on its first call. The service
 * sends results as form fields, fetches the latest certificate, posts GraphQL configuration
 * queries and creates sessions.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.communication;

import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Class for communication with the Consumer Management module.
 * <p>
 * The test configuration for application if originally obtained from this module.
 */
public class CMCommunication {

    private static final String BASE_URL_PROD = "https://consumermanagement.example";
    private static final String BASE_URL_STAGING = "https://consumermanagement-staging.example";
    private static final String BASE_URL_QA = "https://consumermanagement-qa.example";
    public static CMCommunication singleton;
    public ConsumerManagementService consumerManagementService;

    /**
     * Constructor used for initializing the communication interface
     */
    public CMCommunication() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // BASIC logs only the request and response lines, without headers or bodies, in every
        // build.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        consumerManagementService = retrofit.create(ConsumerManagementService.class);
    }

    /**
     * @return single instance of the CMCommunication
     */
    public static CMCommunication getInstance() {
        if (singleton == null) {
            singleton = new CMCommunication();
        }

        return singleton;
    }

    /**
     * @return The base URL for the current server stage.
     */
    private String getBaseUrl()
    {
        // Each stage maps to its own URL, and the return after the switch also yields the
        // production URL.
        switch (serverStage())
        {
            case STAGE_PROD:
                return BASE_URL_PROD;
            case STAGE_STAGING:
                return BASE_URL_STAGING;
            case STAGE_QA:
                return BASE_URL_QA;
            default:
                break;
        }

        return BASE_URL_PROD;
    }

    /**
     * @return The {@link ConsumerManagementService}
     */
    public ConsumerManagementService getConsumerManagementService() {
        return consumerManagementService;
    }

    /**
     * @return Returns the {@link STAGING} depending on the current environment
     */
    private STAGING serverStage() {

        // Example: "QA" selects STAGE_QA and "STAGING" selects STAGE_STAGING, while null, an empty
        // string or any other value, such as "qa" in lower case, falls back to STAGE_PROD.
        String temp = PreferencesManager.getString("staging", null);

        if (temp != null && temp.length() > 0) {
            if (temp.equals("STAGING")) {
                return STAGING.STAGE_STAGING;
            }
            if (temp.equals("QA")) {
                return STAGING.STAGE_QA;
            } else {
                return STAGING.STAGE_PROD;
            }
        }

        return STAGING.STAGE_PROD;
    }

    /**
     * Interface defining the connection calls to the CM REST API.
     */
    public interface ConsumerManagementService {

        /**
         * Form-encoded POST: the two strings go out as the xml and json form fields, with the
         * license and session id as path segments.
         */
        @FormUrlEncoded
        @POST("session/{license}/{sessionId}")
        Call<ResponseBody> sendResults(@Path("license") String license, @Path("sessionId") String sessionId, @Field("xml") String xmlBase64, @Field("json") String jsonBase64);

        @GET("latest/{udi}")
        Call<ResponseBody> getLatestCertificate(@Path("udi") String udi);

        /**
         * Gson serializes the ConfigTemplate into a JSON body whose query field holds the GraphQL
         * text.
         */
        @POST("gql")
        Call<CMResponse> getConfigs(@Body ConfigTemplate body);


        /**
         * Two license values are sent: one as a path segment and one as the licenseKey query
         * parameter, with the PdfTemplate as the JSON body.
         */
        @POST("sessions/{license}")
        Call<CMResponse> createSession(@Path("license") String licenseKey, @Query("licenseKey") String internalLicense, @Body PdfTemplate body);
    }

    /**
     * Enumeration for different servers.
     */
    public enum STAGING {
        STAGE_PROD,
        STAGE_QA,
        STAGE_STAGING
    }

}
