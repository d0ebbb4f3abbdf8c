/*
 * Wraps Android Toast and the MagicToast library in static helpers that take either message text
 * or a string resource id. The MagicToast helpers choose the styled call from MagicToastType and
 * pass a display time in seconds, two for short and five for long. The plain Toast helpers rely on
 * the platform's LENGTH_SHORT and LENGTH_LONG.
 */
package com.dalbelix.prince.mis.Utils;

import android.content.Context;
import android.widget.Toast;

import com.mikelau.magictoast.MagicToast;

public class ToastUtils {

	/**
	 * Seconds, passed straight to MagicToast as its display time.
	 */
	static final int SHORT_TOAST_DURATION_IN_SECONDS = 2;
	static final int LONG_TOAST_DURATION_IN_SECONDS = 5;

	public static void showShortToast(Context context, String message) {
		if (context == null) {
			return;
		}

		// Appending "" shows a null message as the text "null" instead of passing null.
		Toast.makeText(context, message + "", Toast.LENGTH_SHORT).show();
	}

	public static void showShortToast(Context context, int message) {
		// The int is a string resource id that Toast.makeText resolves.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String message) {
		if (context == null) {
			return;
		}

		Toast.makeText(context, message + "",
				Toast.LENGTH_LONG).show();
	}

	public static void showLongToast(Context context, int message) {
		if (context == null) {
			return;
		}

		Toast.makeText(context, message,
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Selects which MagicToast style method the magic helpers call.
	 */
	public enum MagicToastType {
		Success,
		Error,
		Info,
		Warning
	}

	public static void showMagicShortToast(Context context, String message, MagicToastType toastType) {
		if (context == null) {
			return;
		}

		// The cases differ only in the MagicToast style method; all four share the short duration.
		switch (toastType) {
			case Success:
				MagicToast.showSuccess(context, message + "", SHORT_TOAST_DURATION_IN_SECONDS);
				break;

			case Error:
				MagicToast.showError(context, message + "", SHORT_TOAST_DURATION_IN_SECONDS);
				break;

			case Info:
				MagicToast.showInfo(context, message + "", SHORT_TOAST_DURATION_IN_SECONDS);
				break;

			case Warning:
				MagicToast.showWarning(context, message + "", SHORT_TOAST_DURATION_IN_SECONDS);
				break;
		}
	}

	public static void showMagicShortToast(Context context, int message, MagicToastType toastType) {
		if (context == null) {
			return;
		}

		switch (toastType) {
			case Success:
				// The resource id is turned into text with context.getString before it is handed
				// to MagicToast.
				MagicToast.showSuccess(context, context.getString(message), SHORT_TOAST_DURATION_IN_SECONDS);
				break;

			case Error:
				MagicToast.showError(context, context.getString(message), SHORT_TOAST_DURATION_IN_SECONDS);
				break;

			case Info:
				MagicToast.showInfo(context, context.getString(message), SHORT_TOAST_DURATION_IN_SECONDS);
				break;

			case Warning:
				MagicToast.showWarning(context, context.getString(message), SHORT_TOAST_DURATION_IN_SECONDS);
				break;
		}
	}

	public static void showMagicLongToast(Context context, String message, MagicToastType toastType) {
		if (context == null) {
			return;
		}

		switch (toastType) {
			case Success:
				// Unlike the short variant, the message is passed as is, without the + ""
				// conversion.
				MagicToast.showSuccess(context, message, LONG_TOAST_DURATION_IN_SECONDS);
				break;

			case Error:
				MagicToast.showError(context, message, LONG_TOAST_DURATION_IN_SECONDS);
				break;

			case Info:
				MagicToast.showInfo(context, message, LONG_TOAST_DURATION_IN_SECONDS);
				break;

			case Warning:
				MagicToast.showWarning(context, message, LONG_TOAST_DURATION_IN_SECONDS);
				break;
		}
	}

	public static void showMagicLongToast(Context context, int message, MagicToastType toastType) {
		if (context == null) {
			return;
		}

		switch (toastType) {
			case Success:
				MagicToast.showSuccess(context, context.getString(message), LONG_TOAST_DURATION_IN_SECONDS);
				break;

			case Error:
				MagicToast.showError(context, context.getString(message), LONG_TOAST_DURATION_IN_SECONDS);
				break;

			case Info:
				MagicToast.showInfo(context, context.getString(message), LONG_TOAST_DURATION_IN_SECONDS);
				break;

			case Warning:
				MagicToast.showWarning(context, context.getString(message), LONG_TOAST_DURATION_IN_SECONDS);
				break;
		}
	}
}
