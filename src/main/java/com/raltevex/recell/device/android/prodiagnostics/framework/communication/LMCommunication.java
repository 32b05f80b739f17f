package com.raltevex.recell.device.android.prodiagnostics.framework.communication;

import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Class for communication with the License Module. Validates a given license.
 */
public class LMCommunication {

    private static final String BASE_URL_PROD = "https://licensemanagement.example";
    private static final String BASE_URL_STAGING = "https://licensemanagement-staging.example";
    private static final String BASE_URL_QA = "https://licensemanagement-qa.example";

    /**
     * Lazy singleton without locking, so the host is fixed at first use.
     */
    public static LMCommunication singleton;
    public LicenseManagementService licenseManagementService;

    /**
     * Constructor used for initializing the communication interface
     */
    public LMCommunication() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        licenseManagementService = retrofit.create(LicenseManagementService.class);
    }

    /**
     * @return single instance of the LMCommunication
     */
    public static LMCommunication getInstance() {
        if (singleton == null) {
            singleton = new LMCommunication();
        }

        return singleton;
    }

    /**
     * @return The base URL for the current server stage.
     */
    private String getBaseUrl() {
        // Every enum value is handled. The trailing return only satisfies the compiler.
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
     * @return The {@link LicenseManagementService}
     */
    public LicenseManagementService getLicenseManagementService() {
        return licenseManagementService;
    }

    /**
     * @return Returns the {@link STAGING} depending on the current environment
     */
    private STAGING serverStage() {

        // Only the exact values "STAGING" and "QA" select another host. Everything else, including
        // null or empty, selects production.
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
     * Interface defining the connection calls to the LM's REST API.
     */
    public interface LicenseManagementService {

        @GET("licenses/{license}")
        Call<CMResponse> validateLicense(@Path("license") String licenseKey);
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
