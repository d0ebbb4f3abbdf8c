/*
 * Exercises the login screen against the test accounting server. launch starts LoginActivity from
 * the launcher intent. Each test first shapes the server's answers, mostly by editing the version
 * object in its data, then follows the screen's toasts, question dialogs and started intents. The
 * helpers run the main looper while waiting, because the version check and the user list arrive on
 * background threads. They find dialogs and buttons by their shown text.
 */
package com.dalbelix.prince.mis;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbelix.prince.mis.Utils.FormatHelper;
import com.dalbelix.prince.mis.Utils.PreferencesUtils;
import com.dalbelix.prince.mis.Utils.VersionUtils;
import com.dalbelix.prince.mis.activity.DownloadActivity;
import com.dalbelix.prince.mis.component.question.TwoWayQuestionDialog;
import com.dalbelix.prince.mis.data.DataCenter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4 (settings, login screen, login, app update) and the login screen's branches. */
public class LoginTest extends AppTestBase {
    /**
     * User names in the order the server's data lists them. Tests compare the spinner with this
     * list as a whole, so order counts.
     */
    static final List<String> USERS = Arrays.asList("مدیر", "صندوقدار", "انباردار");

    static ActivityController<LoginActivity> launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs create, start and resume, so any work the screen begins on resume is under
        // way when launch returns.
        return Robolectric.buildActivity(LoginActivity.class, launch).setup();
    }

    static List<String> users(Activity login) {
        Spinner spinner = login.findViewById(R.id.spnUser);
        // The adapter appears only once the user list has come back.
        waitFor(() -> spinner.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Items are compared by their toString, which for user entries gives the name.
            names.add(spinner.getAdapter().getItem(i).toString());
        }
        return names;
    }

    /** The two-button question the screen shows next. */
    static Dialog question() {
        // The latest dialog must be a TwoWayQuestionDialog and also be showing; until then the
        // loop keeps running the looper.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwoWayQuestionDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog question) {
        return ((TextView) question.findViewById(R.id.txtQuestion)).getText().toString();
    }

    static String latestToast() {
        // Reads the text from the toast's view, which must be a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static View button(View view, String text) {
        // Only Buttons match, found depth first; other TextViews with the same text are passed
        // over.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    JsonObject version() {
        // Tests edit this object in place to change what the server answers on later version
        // checks, and the edits last for the rest of the test.
        return server.getData().getAsJsonObject("version");
    }

    @Test
    public void settingsSavePersianHostPortThenLoginScreenLoadsUsers() {
        // With an empty host and port, the screen shows a toast and makes no call, so no dialog
        // and no user adapter appear.
        PreferencesUtils.saveHostPort("", "");
        ActivityController<LoginActivity> controller = launch();
        LoginActivity login = controller.get();
        // No host set: an info toast and no call.
        assertEquals(login.getString(R.string.IP_PORT_NOT_SET_YET), latestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(((Spinner) login.findViewById(R.id.spnUser)).getAdapter());

        button(login.getWindow().getDecorView(), "تنظیمات").performClick();
        Intent settings = shadowOf(login).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // Leaving for settings is played out as pause and stop, so the later restart runs the
        // screen's resume path again with the new host and port.
        controller.pause().stop();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        ((EditText) setting.findViewById(R.id.txtHost)).setText("۱۲۷.۰.۰.۱");
        ((EditText) setting.findViewById(R.id.txtPort)).setText(FormatHelper.toPersianNumber(String.valueOf(server.getPort())));
        // Both fields are typed in Persian digits, the host included, and saving still gives a
        // host the login screen can reach.
        button(setting.getWindow().getDecorView(), "ذخیره").performClick();
        assertTrue(setting.isFinishing());
        assertEquals("تنظیمات ثبت شد", ShadowToast.getTextOfLatestToast());

        controller.restart().start().resume();
        // The user list loads only after the settings are saved.
        assertEquals(USERS, users(login));
    }

    @Test
    public void loginScreenChecksVersionThenListsUsers() {
        LoginActivity login = launch().get();
        // The version is shown with dots and Persian digits, while the check below sends the same
        // version as the plain six digits 010100.
        assertEquals("نسخه ۰۱.۰۱.۰۰", ((TextView) login.findViewById(R.id.txtVersion)).getText().toString());
        assertEquals(USERS, users(login));
        // The server logs each call; this waits for a version call whose body carries that
        // six-digit version.
        waitFor(() -> server.getLogs().stream().anyMatch(l -> l.startsWith("getVersionCompatibilityInformation") && l.contains("\"appVersion\": 010100")));
    }

    @Test
    public void loginRunsLicenceCheckFirstAndItsRefusalStopsTheLogin() {
        DataCenter.isLoggedIn = false;
        LoginActivity login = launch().get();
        // Waiting until the users are listed makes sure index 1 exists before it is selected.
        users(login);
        ((Spinner) login.findViewById(R.id.spnUser)).setSelection(1);
        ((EditText) login.findViewById(R.id.txtPass)).setText("1234");
        button(login.getWindow().getDecorView(), "ورود").performClick();
        // The licence answer is refused, and the checks that follow show the screen stayed put: no
        // next activity, not finishing, and isLoggedIn still false.
        assertEquals("مجوز این نرم افزار معتبر نیست؛ با پشتیبانی تماس بگیرید", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(DataCenter.isLoggedIn);
    }

    @Test
    public void newerVersionIsOfferedDownloadedWithProgressThenInstallOffered() throws Exception {
        // A newer latest version that is also listed as compatible makes the screen offer a
        // download.
        version().addProperty("latest", "010200");
        version().getAsJsonArray("compatible").add("010200");
        LoginActivity login = launch().get();
        Dialog offer = question();
        assertTrue(text(offer).startsWith("نسخه جدید 010200 آماده دریافت است"));
        // The first button accepts the offer and starts DownloadActivity, with the URL and the
        // version as extras.
        offer.findViewById(R.id.btnAns1).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), intent.getComponent().getClassName());
        // The URL is built from the server's port, a fixed path and the version, which appears
        // both as a folder and in the file name.
        String url = "http://127.0.0.1:" + server.getPort() + "/AccountingWebService/Update/apk/AdminDashboard/010200/AdminDashboard-010200.apk";
        assertEquals(url, intent.getStringExtra("DownloadURL"));
        assertEquals("010200", intent.getStringExtra("VersionNumber"));
        assertFalse(login.isFinishing());

        // The app fixes its download folder once per process (VersionUtils' static); Robolectric gives each
        // test new external storage, so this test's storage is put where that folder lies, as in one process.
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(VersionUtils.DOWNLOAD_DIRECTORY, "../../../..").normalize());
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        assertEquals(url, ((TextView) download.findViewById(R.id.textViewVersionUrl)).getText().toString());
        // Storage permission: the app explains, then asks; the user grants.
        question().findViewById(R.id.btnAns1).performClick();
        // Accepting the explanation makes the activity ask for both storage permissions under
        // REQUEST_CODE.
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(DownloadActivity.REQUEST_CODE, shadowOf(download).getLastRequestedPermission().requestCode);
        // One of the two refused: no download starts.
        DownloadActivity refused = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED. With the write permission denied,
        // the label stays on its checking text.
        refused.onRequestPermissionsResult(DownloadActivity.REQUEST_CODE, storage, new int[]{0, -1});
        assertEquals("بررسی مجوزهای لازم جهت دانلود و نصب", ((TextView) refused.findViewById(R.id.textViewDownloadProgressLabel)).getText().toString());
        // Granting both in the shadow application makes the permission checks made from now on
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        TextView label = download.findViewById(R.id.textViewDownloadProgressLabel);
        List<String> shown = new ArrayList<>();
        // Records every label text, so an in-between progress value can be checked after the
        // download ends.
        label.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        download.onRequestPermissionsResult(DownloadActivity.REQUEST_CODE, storage, new int[]{0, 0});
        Button install = download.findViewById(R.id.btnInstall);
        // The download runs off the main thread, and the install button turns visible once it has
        // finished.
        waitFor(() -> install.getVisibility() == View.VISIBLE);
        assertEquals("دانلود با موفقیت به پایان رسید", label.getText().toString());
        // A value from ۱% to ۹۹% in Persian digits must have been shown at least once, not only
        // the final text.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("در حال دانلود:[۱-۹][۰-۹]?%")));
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.downloadProgressBar)).getProgress());
        // The saved file, named after the version, must be 262144 bytes (256 KiB) long.
        assertEquals(262144, new File(VersionUtils.DOWNLOAD_DIRECTORY + "PDA_010200.apk").length());
        assertEquals(DownloadActivity.TXT_INSTALL, install.getText().toString());
        install.performClick();
        Intent installer = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.getAction());
        // The installer gets its data URI from the app's provider authority.
        assertEquals("com.dalbelix.prince.mis.provider", installer.getData().getAuthority());
    }

    @Test
    public void versionCheckBranches() {
        // Incompatible: the latest version is offered, settings is the other way.
        JsonArray compatible = version().getAsJsonArray("compatible");
        // An empty compatible list makes the installed version incompatible. The original array is
        // kept so it can be put back later.
        version().add("compatible", new JsonArray());
        LoginActivity login = launch().get();
        Dialog dialog = question();
        assertTrue(text(dialog), text(dialog).startsWith("نسخه نرم افزار اندروید با وب سرویس و نرم افزار دسک تاپ تطابق ندارد!"));
        // The offered version is shown with dots, so 010100 appears as 01.01.00.
        assertTrue(text(dialog), text(dialog).endsWith("آیا تمایل دارید نسخه 01.01.00را دریافت کنید؟"));
        // The second button opens settings without closing the screen.
        dialog.findViewById(R.id.btnAns2).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(login.isFinishing());

        // Forced update: "exit" closes the screen, no user list.
        version().add("compatible", compatible);
        version().addProperty("latest", "010200");
        // With force set, the update question can't be cancelled, and its second button closes the
        // screen.
        version().addProperty("force", true);
        login = launch().get();
        dialog = question();
        assertTrue(text(dialog), text(dialog).contains("باید به نسخه 01.02.00 ارتقاء یابد"));
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btnAns2).performClick();
        assertTrue(login.isFinishing());
        // After the forced update is turned down, no user list appears.
        assertNull(((Spinner) login.findViewById(R.id.spnUser)).getAdapter());

        // Optional update declined: the user list follows.
        version().addProperty("force", false);
        // With force false, the update is optional, so declining lets the user list load and
        // starts no activity.
        login = launch().get();
        question().findViewById(R.id.btnAns2).performClick();
        assertEquals(USERS, users(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void failedVersionCheckOffersRetryThatSucceedsOnceServerAnswers() {
        JsonArray compatible = version().getAsJsonArray("compatible");
        // Without the compatible key, the version check fails and the screen offers a retry or
        // settings.
        version().remove("compatible");
        LoginActivity login = launch().get();
        Dialog retry = question();
        assertTrue(text(retry), text(retry).startsWith("بررسی تطابق ورژن با شکست مواجه شد"));
        assertEquals("تلاش مجدد", ((Button) retry.findViewById(R.id.btnAns1)).getText().toString());
        assertEquals("تنظیمات", ((Button) retry.findViewById(R.id.btnAns2)).getText().toString());
        // The key is put back before the retry, so the second check succeeds and the users load.
        version().add("compatible", compatible);
        retry.findViewById(R.id.btnAns1).performClick();
        assertEquals(USERS, users(login));
        assertFalse(login.isFinishing());
    }
}
