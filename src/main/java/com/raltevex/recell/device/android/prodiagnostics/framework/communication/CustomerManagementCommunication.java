/*
 * Creates one shared Retrofit client for the customer management API, used to log a billable test.
 * The constructor picks the base URL once from the stored staging preference and builds an OkHttp
 * client with BASIC logging and a Gson converter. getInstance creates that instance on first use
 * and returns it afterwards.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.communication;

import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CustomerManagementCommunication {

    private static final String BASE_URL_PROD = "https://customermanagement.example";
    private static final String BASE_URL_STAGING = "https://customermanagement-staging.example";
    private static final String BASE_URL_QA = "https://customermanagement-qa.example";
    public static CustomerManagementCommunication singleton;
    public CustomerManagementService customerManagementService;

    /**
     * Constructor used for initializing the communication interface
     */
    public CustomerManagementCommunication() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Only request and response lines are logged, in every build.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        customerManagementService = retrofit.create(CustomerManagementService.class);
    }

    /**
     * @return single instance of the CustomerManagementCommunication
     */
    public static CustomerManagementCommunication getInstance() {
        // The base URL is fixed when this instance is created, so a later change of the staging
        // preference does not reach it.
        if (singleton == null) {
            singleton = new CustomerManagementCommunication();
        }

        return singleton;
    }

    /**
     * @return The base URL for the current server stage.
     */
    private String getBaseUrl() {
        // The return after the switch gives production if no case returns.
        switch (serverStage()) {
            case STAGE_PROD:
                return BASE_URL_PROD;
            case STAGE_STAGING:
                return BASE_URL_STAGING;
            case STAGE_QA:
                return BASE_URL_QA;
        }

        return BASE_URL_PROD;
    }

    /**
     * @return The {@link CustomerManagementService}
     */
    public CustomerManagementService getCustomerManagementService() {
        return customerManagementService;
    }

    /**
     * @return Returns the {@link STAGING} depending on the current environment
     */
    private STAGING serverStage() {

        // Case-sensitive match: "STAGING" and "QA" select those stages, while null, empty or any
        // other text selects production.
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
     * Interface defining the connection calls to the Customer Management REST API.
     */
    public interface CustomerManagementService {

        /**
         * Posts the PdfTemplateForLog as a JSON body with the license key as a query parameter,
         * and Gson converts the response to CMResponse.
         */
        @POST("billable-tests")
        Call<CMResponse> createLogging(@Query("licenseKey") String licenseKey, @Body PdfTemplateForLog testDetails);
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
