/*
 * Device helpers that read from the application Context held by CcAppContext. They give a stable
 * device id cached in CcPreferences, the SIM's line number in domestic form with or without
 * hyphens, and a timed wake lock that turns the screen on.
 */
package com.zendelio.module.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import com.zendelio.module.common.CcAppContext;
import com.zendelio.module.common.CcPreferences;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

public class CcDeviceUtils {

    private static final String CC_ANDROID_ID = "cc_android_id";

    static Context getContext() {
        return CcAppContext.get();
    }

    public static String getDeviceId() {
        // A stored id is returned first and goes through UUID parsing, so a malformed stored value
        // throws IllegalArgumentException.
        if (CcPreferences.has(CC_ANDROID_ID))
            return UUID.fromString(CcPreferences.getString(CC_ANDROID_ID)).toString();

        try {
            String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // Any ANDROID_ID other than this one fixed value is hashed into a name-based UUID and
            // cached. Otherwise a random UUID is generated and cached below.
            if (!"9774d56d682e549c".equals(androidId)) {
                String hexId = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                CcPreferences.put(CC_ANDROID_ID, hexId);
                return hexId;
            }
        } catch (UnsupportedEncodingException e) {
            // After an encoding failure, control falls through to the random id.
            e.printStackTrace();
        }

        String ccAndroidId = UUID.randomUUID().toString();
        CcPreferences.put(CC_ANDROID_ID, ccAndroidId);

        return ccAndroidId;
    }

    /**
     * SIM카드에 저장된 전화번호를 가져오므로, 전화번호가 저장되어 있지 않으면 null을 반환한다.
     */
    @SuppressLint("MissingPermission")
    public static String getPhoneNumber() {
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String msisdn = telephonyManager.getLine1Number();

        if (msisdn == null) return null;
        if (msisdn.startsWith("+")) msisdn = msisdn.substring(1);
        // Country code 82 becomes a domestic number, so "+821012345678" turns into "821012345678"
        // and then "01012345678". Other numbers starting with 82 just lose that prefix.
        if (msisdn.startsWith("821")) msisdn = "0" + msisdn.substring(2);
        else msisdn = msisdn.startsWith("82") ? msisdn.substring(2) : msisdn;

        return msisdn;
    }

    /**
     * SIM카드에 저장된 전화번호를 가져와서, PhoneNumberUtils#formatNumber를 이용하여
     * 하이픈이 들어간 형태로 반환한다.
     * SIM카드에 저장된 전화번호를 가져오므로, 전화번호가 저장되어 있지 않으면 null을 반환한다.
     */
    @SuppressLint("MissingPermission")
    public static String getPhoneNumberWithHyphens() {
        String phoneNumber = getPhoneNumber();
        if (phoneNumber == null) return null;

        // From API 21 on, the formatting country comes from the default locale's country code.
        if (Build.VERSION.SDK_INT >= 21) {
            Locale locale = Locale.getDefault();
            return PhoneNumberUtils.formatNumber(phoneNumber, locale.getCountry());
        } else
            return PhoneNumberUtils.formatNumber(phoneNumber);
    }

    public static void wakelock(long milliseconds) {
        PowerManager powerManager = (PowerManager) CcAppContext.get().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock((PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.ON_AFTER_RELEASE),
                    "ScreenLockTag");
            // The lock is acquired with a timeout and no reference is kept, so it is released only
            // when the timeout ends.
            wakeLock.acquire(milliseconds);
        }
    }
}
