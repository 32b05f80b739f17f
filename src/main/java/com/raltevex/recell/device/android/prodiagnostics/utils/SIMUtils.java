/*
 * Reads SIM information through the TelephonyManager of the app's context. getCarrier looks up the
 * SIM operator code in a bundled JSON table and falls back to the name the system reports;
 * getSIMState turns the SIM state into a localized message from string resources.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;

/**
 * Provide utilities to recover the sim card information
 */
public class SIMUtils {

    // Returns Carrier name
    public static String getCarrier(){

        TelephonyManager manager = (TelephonyManager) ProDiagnostics.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String code = manager.getSimOperator();
        // The code is the MCC in the first three digits followed by the MNC, so it needs more than
        // three characters to hold both.
        if (code != null && code.length() > 3){
            int mcc = Integer.parseInt(code.substring(0, 3));
            // Parsing to int drops leading zeros: code "23401" gives mcc 234 and mnc 1, so the
            // table is searched under "234" and then "1".
            int mnc = Integer.parseInt(code.substring(3));
            InputStream is = ProDiagnostics.getInstance().getContext().getResources().openRawResource(R.raw.mccmnc);
            Reader reader = new BufferedReader(new InputStreamReader(is));
            Gson gson = new Gson();
            // The raw resource is parsed again on every call into nested maps: top-level keys are
            // MCCs, each holding MNC keys whose entries carry a "name".
            Map values = gson.fromJson(reader, Map.class);

            Map node = (Map) values.get(String.valueOf(mcc));
            if (node != null) {
                node = (Map) node.get(String.valueOf(mnc));
                if (node != null)
                    return (String) node.get("name");
            }
        }

        // Reached when the code is null or too short, or when either lookup finds no entry.
        return manager.getSimOperatorName();
    }

    public static String getSIMState(){

        TelephonyManager telephonyManager=(TelephonyManager)
                ProDiagnostics.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);

        int simState=telephonyManager.getSimState();

        String msg=null;
        switch(simState){
            case (TelephonyManager.SIM_STATE_ABSENT) :
                msg = ProDiagnostics.getInstance().getContext().getResources()
                        .getString(R.string.sim_card_test_absent);
                break;
            case (TelephonyManager.SIM_STATE_NETWORK_LOCKED) :
                msg = ProDiagnostics.getInstance().getContext().getResources()
                        .getString(R.string.sim_card_test_network_locked);
                break;
            case(TelephonyManager.SIM_STATE_PIN_REQUIRED) :
                msg = ProDiagnostics.getInstance().getContext().getResources()
                        .getString(R.string.sim_card_test_pin_required);
                break;
            case(TelephonyManager.SIM_STATE_PUK_REQUIRED) :
                msg = ProDiagnostics.getInstance().getContext().getResources()
                        .getString(R.string.sim_card_test_puk_required);
                break;
            case(TelephonyManager.SIM_STATE_READY) :
                msg = ProDiagnostics.getInstance().getContext().getResources()
                        .getString(R.string.sim_card_test_ready);
                break;
            // SIM_STATE_UNKNOWN and every state not listed above share the unknown message.
            case(TelephonyManager.SIM_STATE_UNKNOWN) :
            default:
                msg = ProDiagnostics.getInstance().getContext().getResources()
                        .getString(R.string.sim_card_test_unknown);
        }
        return msg;
    }
}
