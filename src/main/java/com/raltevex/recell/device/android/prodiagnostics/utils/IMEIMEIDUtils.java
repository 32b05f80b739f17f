/*
 * Reads the device identifier and phone type for a SIM slot, and converts identifiers between
 * decimal and hexadecimal forms with Luhn check digits. The readers ask the device descriptor
 * whether the device is multi-SIM. Single-SIM devices use the platform TelephonyManager and ignore
 * the slot, while multi-SIM devices use TelephonyManagerEx with the slot number. The converters
 * split 14 hex digits into 8 and 6 and map them to 10 and 8 decimal digits, and the Luhn helpers
 * compute a base-10 or base-16 check digit.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.mediatek.telephony.TelephonyManagerEx;

public class IMEIMEIDUtils {
	
	///IMEI ----------------------------------------

    public static final int DEVICE_ID_DEC_LENGTH_WITH_CHECK_DIGIT = 19;    // length of DEC IMEI code with check digit
    /**
     * 18 decimal digits are 10 from the first 8 hex digits plus 8 from the last 6, so 14 hex
     * digits match 18 decimal ones; each form grows by one with its check digit.
     */
    public static final int DEVICE_ID_DEC_LENGTH_WITHOUT_CHECK_DIGIT = 18; // length of DEC IMEI code without check digit
    public static final int DEVICE_ID_HEX_LENGTH_WITH_CHECK_DIGIT = 15;    // length of HEX IMEI code with check digit
    public static final int DEVICE_ID_HEX_LENGTH_WITHOUT_CHECK_DIGIT = 14; // length of HEX IMEI code without check digit

	/**
	 * On single-SIM devices the slot is ignored, and the result is null if the telephony service
	 * is unavailable.
	 */
	public static String getDeviceId(int slotNumber){
		String deviceId = null;
		if( DeviceDescriptorManager.getInstance().getDeviceDescriptor().hasMultiSim() == false )
		{
			TelephonyManager mgr = (TelephonyManager) ProDiagnostics.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
			if(mgr != null)
				deviceId = mgr.getDeviceId();
		}
		else
		{
			TelephonyManagerEx mgr = new TelephonyManagerEx(ProDiagnostics.getInstance().getContext());
			deviceId = mgr.getDeviceId(slotNumber);
		}
		
		return deviceId;
	}
	
	public static int getPhoneType(int slotNumber){
		int phoneType = -1;

		
		if( DeviceDescriptorManager.getInstance().getDeviceDescriptor().hasMultiSim() == false )
		{
			TelephonyManager mgr = (TelephonyManager) ProDiagnostics.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
			if(mgr != null)
			{
				phoneType = mgr.getPhoneType();
				// When the platform reports no phone type, the system property is read instead; a
				// non-numeric value leaves the type as none.
				if(phoneType == TelephonyManager.PHONE_TYPE_NONE)
				{
					String type = ProDiagnostics.getInstance().getDeviceProperties().getSystemProperty("gsm.current.phone-type", new Logger(ProDiagnostics.getInstance().getContext().getClass()));
					try {
						phoneType = Integer.parseInt(type);
					} catch (NumberFormatException e) {
						phoneType = TelephonyManager.PHONE_TYPE_NONE;
					}
				}
			}
		}
		else
		{
			TelephonyManagerEx mgr = new TelephonyManagerEx(ProDiagnostics.getInstance().getContext());
			phoneType = mgr.getPhoneType(slotNumber);
		}
		
		return phoneType;
	}

    /**
     * Luhn check used in IMEI
     */
    public static final int[] DOUBLE_DIGIT_SUM = new int[]
            { 0,  2,  4,  6, 8 ,  1,  3,  5,  7,  9}; // never > 9

    /**
     * If either of the first two characters is a letter, the input goes to the hex routine;
     * otherwise every character is read as a decimal digit. The input needs at least two
     * characters.
     */
    static public String getLuhnCheckDigit (String input) {
        if( (Character.isLetter( input.charAt(0) )) || (Character.isLetter( input.charAt(1) )) ){
            return  getLuhnCheckDigitHex(input);
        }
        int sum = 0;
        int parityOffset = input.length() % 2;
        int digit;
        int idx = input.length() - 1;
        while (idx >= 0) {
            digit = Character.digit(input.charAt(idx), 10); // 0..9
            // Doubling hits every second digit counting from the rightmost, which is itself
            // doubled. Each table entry is the digit sum of twice the digit, so 7 becomes 14 and
            // then 5. Example: "7992739871" sums to 67.
            if (idx % 2 != parityOffset)
                digit = DOUBLE_DIGIT_SUM[digit];
            sum += digit;
            idx--;
        }

        int mod = sum % 10;
        // Turns the remainder into the digit that makes the total a multiple of 10: 67 leaves 7,
        // giving 3, while a remainder of 0 gives 0 rather than 10.
        int check = mod == 0 ? 0 : 10 - mod;

        return String.valueOf(check);
    }


    /**
     * Luhn check used in IMEI-HEX
     */
    public static final int[] DOUBLE_DIGIT_SUM_HEX = new int[]
            { 0,  2,  4,  6, 8 , 10, 12, 14, 1, 3, 5, 7, 9, 11, 13, 15}; // never > f
    /**
     * Same scheme in base 16, scanning left to right with the same parity rule. A table entry is
     * the base-16 digit sum of twice the digit, so 9 becomes 0x12 and then 3. Example: "A0" sums
     * to 10 + 0, giving check digit 6, and letters come out uppercase.
     */
    @SuppressLint("DefaultLocale")
    static public String getLuhnCheckDigitHex (String input) {
        int sum = 0;
        int parityOffset = input.length() % 2;
        int digit;
        int idx = 0;
        while (idx <= input.length() - 1) {
            digit = Character.digit(input.charAt(idx), 16); // 0..f
            if (idx % 2 != parityOffset)
                digit = DOUBLE_DIGIT_SUM_HEX[digit];
            sum += digit;
            idx++;
        }

        int mod = sum % 16;
        int check = mod == 0 ? 0 : 16 - mod;

        return Integer.toHexString(check).toUpperCase();
    }

    /**
     * Forms are told apart only by length: 18 or 19 characters is decimal and 14 or 15 is hex. The
     * characters themselves are not checked.
     */
    static public boolean isDec (String input){
        return (input.length()==DEVICE_ID_DEC_LENGTH_WITH_CHECK_DIGIT) || (input.length()==DEVICE_ID_DEC_LENGTH_WITHOUT_CHECK_DIGIT);
    }

    static public boolean isHex (String input){
        return (input.length()==DEVICE_ID_HEX_LENGTH_WITH_CHECK_DIGIT) || (input.length()==DEVICE_ID_HEX_LENGTH_WITHOUT_CHECK_DIGIT);
    }

    static public String toDec (String hex){
        // A trailing check digit is dropped first. Example: "A0000000123456" gives 0xA0000000 =
        // 2684354560 and 0x123456 = 1193046, which is padded to 01193046, so the result is
        // "268435456001193046".
        if(hex.length()==DEVICE_ID_HEX_LENGTH_WITH_CHECK_DIGIT){ //remove CD
            hex = hex.substring(0 ,hex.length()-1);
        }
        long high = Long.parseLong(hex.substring(0,8), 16);
        String hi = Long.toString(high);
        int hiLength = hi.length();
        // Zero padding to fixed widths of 10 and 8 keeps the split point known, so toHex can cut
        // at position 10 and reverse the conversion; 8 hex digits reach at most 10 decimal digits
        // and 6 reach at most 8.
        for(int i=0 ; i<10-hiLength ; i++) {
            hi = "0"+hi;
        }
        long low = Long.parseLong(hex.substring(8,14), 16);
        String lo = Long.toString(low);
        int loLength = lo.length();
        for(int i=0 ; i<8-loLength ; i++) {
            lo = "0"+lo;
        }
        return hi+lo;
    }

    /**
     * Inverse of toDec; parts are zero-padded to 8 and 6 hex digits, giving 14 hex digits.
     */
    static public String toHex (String dec){
        if(dec.length()==DEVICE_ID_DEC_LENGTH_WITH_CHECK_DIGIT){ //remove CD
            dec = dec.substring(0 ,dec.length()-1);
        }
        long high = Long.parseLong(dec.substring(0,10));
        long low = Long.parseLong(dec.substring(10,18));
        // Locale.US keeps the digits ASCII, and the output is lowercase: "268435456001193046"
        // becomes "a0000000123456".
        return String.format(Locale.US, "%08x%06x", high, low);
    }
}
