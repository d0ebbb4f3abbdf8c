/*
 * Reads the installed app version, formats six-character versions for display, builds the
 * dashboard APK download URL from the configured host and port, and compares versions.
 * DOWNLOAD_DIRECTORY is computed once when the class initializes, so G.gContext must already be
 * set before first use on Android Q and later.
 */
package com.dalbelix.prince.mis.Utils;

import android.os.Build;
import android.os.Environment;

import com.dalbelix.prince.mis.constants.PrinceConstants;

import leo.utils.G;

public class VersionUtils {
	public static final String DOWNLOAD_DIRECTORY_NAME = "AppDownload";
	public static final String DOWNLOAD_DIRECTORY = getDownloadDirectory();

	public static String getCurrentVersion() {
		try {
			// Any failure, such as a lookup error, yields an empty string.
			return G.gContext.getPackageManager().getPackageInfo(G.gContext.getPackageName(), 0).versionName;
		} catch (Exception ex) {
			return "";
		}
	}

	public static String getCurrentVersionDisplayName() {
		return getDisplayVersionName(getCurrentVersion());
	}

	public static String getDisplayVersionName(String version) {
		// Splits exactly six characters into pairs, e.g. 010203 becomes 01.02.03; any other length
		// gives an empty string.
		return (version == null || version.length() != 6) ? "" : version.substring(0, 2) + "." + version.substring(2, 4) + "." + version.substring(4, 6);
	}

	private static String getDownloadDirectory() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// Q and later use the first app-specific external files directory; earlier
				// releases use the external storage root, and any exception falls back to ".".
				return G.gContext.getExternalFilesDirs(null)[0] + "/" + DOWNLOAD_DIRECTORY_NAME + "/";
			} else {
				return Environment.getExternalStorageDirectory() + "/" + DOWNLOAD_DIRECTORY_NAME + "/";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return ".";
	}

	public final static int DASHBOARD_APP_TYPE_IN_WEB_SERVICE_UPDATE_MANAGER = 2;
	public static String generateDownloadUrlForDashboard(String version) {
		if (StringUtils.isNullOrWhiteSpace(version) ||
				StringUtils.isNullOrWhiteSpace(PrinceConstants.Webservice.port) ||
				StringUtils.isNullOrWhiteSpace(PrinceConstants.Webservice.host)) {
			return null;
		}

		// For version 010203 the path ends in /AdminDashboard/010203/AdminDashboard-010203.apk.
		return "http://" + PrinceConstants.Webservice.host + ":" + PrinceConstants.Webservice.port +
				"/AccountingWebService/Update/apk/AdminDashboard/" +
				version + "/AdminDashboard-" + version + ".apk";
	}

	public static boolean downloadVersionIsNewerThanCurrentVersion(String downloadVersion, String currentVersion) {
		if (downloadVersion == null || currentVersion == null) {
			return false;
		}

		// Compares as strings, so it agrees with numeric order for equal-length digit strings:
		// 010300 is newer than 010205.
		int compareResult = downloadVersion.compareTo(currentVersion);
		if (compareResult > 0) { // (downloadVersion > currentVersion)
			return true;
		} else if (compareResult == 0) { // (downloadVersion == currentVersion)
			return false;
		} else { // (downloadVersion < currentVersion)
			return false;
		}
	}
}
