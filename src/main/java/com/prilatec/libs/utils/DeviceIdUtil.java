package com.prilatec.libs.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device id sent with the device report: ANDROID_ID, else a UUID made from the build's
 * fingerprint, model and maker, so the same device always gives the same id.
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty()) {
            return androidId;
        }
        // Devices with the same fingerprint, model and maker get the same fallback id.
        String hardware = Build.FINGERPRINT + Build.MODEL + Build.MANUFACTURER;
        // nameUUIDFromBytes makes an MD5-based UUID, so the same input always gives the same id.
        return UUID.nameUUIDFromBytes(hardware.getBytes()).toString();
    }
}
