// Stand-in for com.mediatek.telephony.TelephonyManagerEx, the per-SIM-slot telephony extension of
// MediaTek devices (vendor framework class; not obtainable). Only the members called by
// utils/IMEIMEIDUtils, tests/SimCardTest and tests/SimCardRemoveTest are present. Answers come
// from the platform TelephonyManager of the context; per slot, the subscription of that slot is
// looked up with SubscriptionManager.
package com.mediatek.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * Telephony queries for one SIM slot (0-based) of a multi-SIM device.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class TelephonyManagerEx {

    private final Context context;
    private final TelephonyManager telephonyManager;

    public TelephonyManagerEx(Context context) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getDeviceId(int slotId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return telephonyManager.getDeviceId(slotId);
        }
        return telephonyManager.getDeviceId();
    }

    public int getPhoneType(int slotId) {
        return getTelephonyManagerForSlot(slotId).getPhoneType();
    }

    public String getSimOperatorName(int slotId) {
        return getTelephonyManagerForSlot(slotId).getSimOperatorName();
    }

    public String getSimSerialNumber(int slotId) {
        return getTelephonyManagerForSlot(slotId).getSimSerialNumber();
    }

    /**
     * @return one of the TelephonyManager.SIM_STATE_* values for the slot. Before API 26 a slot
     * without an active subscription reports SIM_STATE_ABSENT, and one with a subscription reports
     * the state of the default SIM.
     */
    public int getSimState(int slotId) {
        if (Build.VERSION.SDK_INT >= 26) {
            return telephonyManager.getSimState(slotId);
        }
        if (getSubscriptionInfo(slotId) == null) {
            return TelephonyManager.SIM_STATE_ABSENT;
        }
        return telephonyManager.getSimState();
    }

    /**
     * @return the active subscription of the slot, or null when the slot has none
     */
    private SubscriptionInfo getSubscriptionInfo(int slotId) {
        if (Build.VERSION.SDK_INT < 22) {
            return null;
        }
        SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
        return subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotId);
    }

    /**
     * @return a TelephonyManager bound to the slot's subscription (API 24+), else the default one
     */
    private TelephonyManager getTelephonyManagerForSlot(int slotId) {
        if (Build.VERSION.SDK_INT >= 24) {
            SubscriptionInfo info = getSubscriptionInfo(slotId);
            if (info != null) {
                return telephonyManager.createForSubscriptionId(info.getSubscriptionId());
            }
        }
        return telephonyManager;
    }
}
