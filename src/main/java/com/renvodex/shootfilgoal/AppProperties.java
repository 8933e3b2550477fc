/*
 * Static helpers. Two read this app's version name and version code from PackageManager. The third
 * maps the system display density to a density bucket name such as "hdpi", falling back to
 * "default".
 */
package com.renvodex.shootfilgoal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

public class AppProperties
{
	public static final String DENSITY_DEFAULT = "default";
	public static final String DENSITY_LOW = "ldpi";
	public static final String DENSITY_MEDIUM = "mdpi";
	public static final String DENSITY_HIGH = "hdpi";
	public static final String DENSITY_XHIGH = "xhdpi";
	public static final String DENSITY_XXHIGH = "xxhdpi";

	@Nullable
	public static String getAppVersion(@NonNull Context context)
	{
		// Stays null if the package lookup fails, so callers must handle a null version.
		String version = null;
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		}
		catch (PackageManager.NameNotFoundException exp)
		{
			exp.printStackTrace();
		}
		return version;
	}

	@Nullable
	public static int getAppVersionCode(@NonNull Context context)
	{
		// Stays 0 if the lookup fails, so 0 means "unknown".
		int version = 0;
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = info.versionCode;
		}
		catch (PackageManager.NameNotFoundException exp)
		{
			exp.printStackTrace();
		}
		return version;
	}

	@NonNull
	public static String getDeviceDensity()
	{
		// Resources.getSystem() gives system-wide display metrics, so no Context is needed.
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// Any densityDpi not matched below, such as 400, leaves "default".
		String density = DENSITY_DEFAULT ;
		switch (metrics.densityDpi)
		{
			case DisplayMetrics.DENSITY_LOW: density = DENSITY_LOW; break;
			case DisplayMetrics.DENSITY_MEDIUM: density = DENSITY_MEDIUM; break;
			case DisplayMetrics.DENSITY_HIGH: density = DENSITY_HIGH; break;
			case DisplayMetrics.DENSITY_XHIGH: density = DENSITY_XHIGH; break;
			case DisplayMetrics.DENSITY_XXHIGH: density = DENSITY_XXHIGH; break;
			// DENSITY_560 and DENSITY_XXXHIGH also report "xxhdpi", so nothing above xxhdpi is
			// ever returned.
			case DisplayMetrics.DENSITY_560: density = DENSITY_XXHIGH; break;
			case DisplayMetrics.DENSITY_XXXHIGH: density = DENSITY_XXHIGH; break;
		}

		return density;
	}
}
