/*
 * Stores the web service host and port in the private "app" SharedPreferences and copies them into
 * the static PrinceConstants.Webservice fields.
 */
package com.dalbelix.prince.mis.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalbelix.prince.mis.constants.PrinceConstants;

import leo.utils.G;

public class PreferencesUtils {

	final static String IP_TAG = "IP";
	final static String PORT_TAG = "Port";

	public static void loadNetworkingConfig() {
		SharedPreferences preferences = G.gContext.getSharedPreferences("app",
				Context.MODE_PRIVATE);
		// Missing keys give empty strings, which generateDownloadUrlForDashboard treats as
		// unconfigured.
		String ip = preferences.getString(IP_TAG, "");
		String port = preferences.getString(PORT_TAG, "");

		PrinceConstants.Webservice.host = ip;
		PrinceConstants.Webservice.port = port;
    }

	/**
	 * Writes storage only, so call loadNetworkingConfig afterwards to refresh PrinceConstants; +
	 * "" stores a null argument as "null".
	 */
	public static void saveHostPort(String host, String port) {
		G.gContext.getSharedPreferences("app", Context.MODE_PRIVATE)
				.edit()
				.putString(IP_TAG, host + "")
				.putString(PORT_TAG, port + "")
				.apply();
	}
}
