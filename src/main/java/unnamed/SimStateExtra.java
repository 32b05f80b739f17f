package unnamed;

import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Maps the "ss" extra of SIM_STATE_CHANGED (ABSENT, LOCKED with its "reason" PIN/PUK/NETWORK,
 * READY, IMSI, LOADED, NOT_READY ...) to the TelephonyManager SIM_STATE_* value the SIM tests
 * switch on.
 */
public final class SimStateExtra {
    private SimStateExtra() {
    }

    public static int toSimState(Intent intent) {
        // A missing extra gives null, which matches no branch and returns SIM_STATE_UNKNOWN.
        String ss = intent.getStringExtra("ss");
        if ("ABSENT".equals(ss)) {
            return TelephonyManager.SIM_STATE_ABSENT;
        } else if ("READY".equals(ss) || "IMSI".equals(ss) || "LOADED".equals(ss)) {
            // READY, IMSI and LOADED all map to SIM_STATE_READY.
            return TelephonyManager.SIM_STATE_READY;
        } else if ("NOT_READY".equals(ss)) {
            return TelephonyManager.SIM_STATE_NOT_READY;
        } else if ("LOCKED".equals(ss)) {
            // Only LOCKED reads "reason"; a missing or other reason falls through to
            // SIM_STATE_UNKNOWN.
            String reason = intent.getStringExtra("reason");
            if ("PIN".equals(reason)) {
                return TelephonyManager.SIM_STATE_PIN_REQUIRED;
            } else if ("PUK".equals(reason)) {
                return TelephonyManager.SIM_STATE_PUK_REQUIRED;
            } else if ("NETWORK".equals(reason)) {
                return TelephonyManager.SIM_STATE_NETWORK_LOCKED;
            }
        }
        return TelephonyManager.SIM_STATE_UNKNOWN;
    }
}
