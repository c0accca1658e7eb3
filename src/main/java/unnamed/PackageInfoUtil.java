/*
 * Looks up the running app's own package info with zero flags through the PackageInfoFlags
 * overload, which needs API 33. A name-not-found exception passes to the caller.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class PackageInfoUtil {
  public static PackageInfo getPackageInfo(PackageManager packageManager, Context context)
      throws PackageManager.NameNotFoundException {
    PackageInfo packageInfo =
        packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    return packageInfo;
  }
}
