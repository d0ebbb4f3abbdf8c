// Stand-in for the MagicToast library: a toast whose background colour tells its kind.
package com.mikelau.magictoast;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class MagicToast {

    public static void showSuccess(Context context, String message, int seconds) {
        show(context, message, seconds, 0xFF388E3C);
    }

    public static void showError(Context context, String message, int seconds) {
        show(context, message, seconds, 0xFFD32F2F);
    }

    public static void showInfo(Context context, String message, int seconds) {
        show(context, message, seconds, 0xFF1976D2);
    }

    public static void showWarning(Context context, String message, int seconds) {
        show(context, message, seconds, 0xFFF57C00);
    }

    private static void show(Context context, String message, int seconds, int colour) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(colour);
        view.setPadding(padding, padding / 2, padding, padding / 2);

        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(seconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
