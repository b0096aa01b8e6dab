/*
 * Singleton that reads device identifiers and this app's version from platform services. It keeps
 * the application context, so holding the instance does not keep an activity alive. Only the first
 * caller's context is used. The MAC and the IMSI are read fresh on each call. getVersionCode falls
 * back to 0 when the package manager cannot find the app's own package. Device name and SDK level
 * need no context, so those two methods are static.
 */
package app.download.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/** The device's identifiers and this app's version, read from the platform. */
public final class DeviceInfo
{
  private static DeviceInfo instance;
  private final Context context;

  private DeviceInfo(Context context)
  {
    this.context = context.getApplicationContext();
  }

  public static DeviceInfo getInstance(Context context)
  {
    if (instance == null)
      instance = new DeviceInfo(context);
    return instance;
  }

  /** The Wi-Fi MAC, or an empty string when the platform withholds it. */
  public final String getMacAddress()
  {
    WifiManager wifi = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
    String mac = wifi.getConnectionInfo().getMacAddress();
    return mac == null ? "" : mac;
  }

  public final String getImsi()
  {
    TelephonyManager telephony = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
    return telephony.getSubscriberId();
  }

  public final int getVersionCode()
  {
    try
    {
      return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return 0;
    }
  }

  public static String getDeviceName()
  {
    return Build.MODEL;
  }

  public static int getSdkVersion()
  {
    return Build.VERSION.SDK_INT;
  }
}
