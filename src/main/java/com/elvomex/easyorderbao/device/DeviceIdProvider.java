/*
 * Returns a device identifier: the telephony device ID when there is one, otherwise a UUID string
 * built from hashes of the Android ID, device ID and SIM serial.
 */
package com.elvomex.easyorderbao.device;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.elvomex.easyorderbao.EasyOrderBaoApplication;

import java.util.UUID;

public class DeviceIdProvider extends DeviceBase
{
  public static String getDeviceId()
  {
    TelephonyManager tm = 
      (TelephonyManager)EasyOrderBaoApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

    // Concatenating with an empty string turns a null value into the text "null", so hashCode is
    // always safe to call.
    String tmDevice = "" + tm.getDeviceId();
    String tmSerial = "" + tm.getSimSerialNumber();
    String androidId = 
      ""+Settings.Secure.getString(EasyOrderBaoApplication.getInstance().getContentResolver(), 
        Settings.Secure.ANDROID_ID);

    // The Android ID hash fills the high 64 bits. The low 64 bits take the device ID hash shifted
    // up, OR-ed with the SIM serial hash, and a negative serial hash sign-extends over the upper
    // half.
    UUID deviceUuid = new UUID(
      androidId.hashCode(), 
      ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
    String deviceId = deviceUuid.toString();
    // Only a device ID that was null at the start comes out as "null", and in that case the UUID
    // is kept.
    if (!tmDevice.equals("null")) {
      deviceId = tmDevice;
    }

    return deviceId;
  }
}
