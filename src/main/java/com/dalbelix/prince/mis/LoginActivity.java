/*
 * Login screen that, on each resume, first delivers stored push notifications. It then checks that
 * networking settings exist and asks the server whether this app version is compatible or needs
 * updating. Only after that does it load the user list into a spinner for password login.
 * Background work is wrapped in Task objects run by Agent on the thread pool, and prompts are
 * TwoWayQuestionDialog instances; both report back through the single jobDone callback, keyed by
 * the tag constants below, with modelTag "1" or "2" choosing between a dialog's two answers. A
 * successful compatibility check is kept in mCompatiblitiyResult, which downloadLatestVersion
 * reads later, so a download can only find a version after a successful check.
 */
package com.dalbelix.prince.mis;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.prince.mis.Utils.GlobalUtils;
import com.dalbelix.prince.mis.Utils.PreferencesUtils;
import com.dalbelix.prince.mis.Utils.ToastUtils;
import com.dalbelix.prince.mis.Utils.VersionUtils;
import com.dalbelix.prince.mis.activity.DownloadActivity;
import com.dalbelix.prince.mis.component.question.TwoWayQuestionDialog;
import com.dalbelix.prince.mis.constants.PrinceConstants;
import com.dalbelix.prince.mis.data.DataCenter;
import com.dalbelix.prince.mis.data.datamodel.NotificationModel;
import com.dalbelix.prince.mis.firebase.PrinceFirebaseMessagingService;
import com.dalbelix.prince.mis.model.CompatiblitiyResult;
import com.dalbelix.prince.mis.model.LatestVersionInformation;
import com.dalbelix.prince.mis.model.WebServiceResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import leo.utils.Agent;
import leo.utils.CEO;
import leo.utils.StringUtils;
import leo.utils.Task;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements CEO so that Agent tasks and question dialogs can hand results back through jobDone,
 * getHandler and getContext.
 */
public class LoginActivity extends AppCompatActivity implements CEO {
    /**
     * Tags handed to Agent or TwoWayQuestionDialog and matched again in jobDone; the user-list and
     * version-check tags are compared with equals, the dialog tags with equalsIgnoreCase.
     */
    public static final String GET_ALL_USER = "getAllUser";
    public static final String CHECK_FOR_VERSION_COMPATIBLITY_AND_UPDATE = "checkForVersionCompatiblityAndUpdate";
    public static final String RETRY_LOADING_COMPATIBILITY_INFORMATION_DIALOG = "RETRY_LOADING_COMPATIBILITY_INFORMATION_DIALOG";
    private static final String TRY_LOADING_LATEST_VERION_OPTIONALLY = "loadLatestVersionOptionally";
    private static final String TRY_LOADING_LATEST_VERION_FORCEFULLY = "loadLatestForceVersion";
    public static final String TRY_LOADING_COMPATIBLE_VERSION = "TRY_LOADING_COMPATIBLE_VERSION";

    EditText txtPass;
    Spinner spnUser;
    TextView txtVersion;
    /**
     * Null until handleCompatibilityCheckingResult receives a result with error code 0;
     * downloadLatestVersion is its only reader.
     */
    private CompatiblitiyResult mCompatiblitiyResult = null;

    /**
     * Bound to the main looper and returned from getHandler for the CEO interface.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces left-to-right layout direction before any layout is inflated, so the views below
        // are laid out LTR regardless of the device language.
        Configuration config = getResources().getConfiguration();
        config.setLayoutDirection(new Locale("en"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // Picks a layout by which substring the application name contains; the checks run in
        // order, so the first match wins, and two of the branches share activity_login.
        if (DataCenter.getApplicationName().contains("آراد"))
            setContentView(R.layout.activity_login_arad);
        else if (DataCenter.getApplicationName().contains("پرنس"))
            setContentView(R.layout.activity_login);
        else if (DataCenter.getApplicationName().contains("آریاسان"))
            setContentView(R.layout.activity_login_ariasan);
        else if (DataCenter.getApplicationName().contains("داشبورد مدیریتی پژواک"))
            setContentView(R.layout.activity_login);
        // DataCenter.init runs after the layout is set and before any network call made from this
        // activity.
        DataCenter.init();
        txtPass = findViewById(R.id.txtPass);
        spnUser = findViewById(R.id.spnUser);
        txtVersion = findViewById(R.id.txtVersion);
        txtVersion.setText(StringUtils.convertNumberToPersian("نسخه " + VersionUtils.getCurrentVersionDisplayName()));
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, including coming back from SettingActivity, so
        // notifications and the settings-then-version chain are retried each time.
        super.onResume();
        showNotification();
        proceedIfIpPortIsSet();
    }

    public void showNotification() {
        // Pending notifications are kept as a JSON array string under the key "notification"; an
        // empty string means none are waiting and skips parsing.
        String json = PrinceFirebaseMessagingService.fetchData("notification");
        if (!json.equals("")) {
            try {
                JSONArray notifications = new JSONArray(json);
                for (int i = 0; i < notifications.length(); i++) {
                    NotificationModel n = new NotificationModel(notifications.getJSONObject(i));
                    DataCenter.sendNotification(n);
                }
                // Cleared only after every element was sent, so the same notifications are not
                // sent again on the next resume. If parsing fails on, say, the third of five
                // elements, the first two are already sent, the store is not cleared, and all five
                // are read again next time.
                PrinceFirebaseMessagingService.storeData("notification", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen instead of the default back handling, so Back
        // never finishes this activity.
        minimizeApp();
    }

    public void minimizeApp() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    private void reloadUser() {
        // On any exception the task returns an error message String instead of a list; jobDone's
        // cast to List then throws, which it catches and turns into an error toast and an empty
        // list.
        Task getAllUser = new Task() {
            @Override
            public Object runTask() {
                try {
                    return DataCenter.getAllUser();
                } catch (Exception e) {
                    return "خطا در برقراری ارتباط با سرور، اتصال خود به شبکه را بررسی و مجددا تلاش فرمائید.";
                }
            }
        };
        new Agent(getAllUser, GET_ALL_USER, this, "در حال بارگذاری کاربران...").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void displayUsers(List<String> users) {
        // An empty list gives an empty spinner, which makes login show the choose-user toast
        // instead of authenticating.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, users);
        spnUser.setAdapter(spinnerArrayAdapter);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Authenticates on the calling thread: DataCenter.authenticateUser returns null on success and
     * otherwise a message that is shown as a toast.
     */
    public void login(View v) {
        if (spnUser.getSelectedItem() != null) {
            String msg = DataCenter.authenticateUser(spnUser.getSelectedItem().toString(), txtPass.getText().toString());
            if (msg == null) {
                // On success MainActivity is started, the login flag is set, and this activity is
                // finished so it is removed from the back stack.
                startActivity(new Intent(this, MainActivity.class));
                DataCenter.isLoggedIn = true;
                finish();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "لطفا نام کاربری را انتخاب کنید", Toast.LENGTH_SHORT).show();
        }
    }

    public void config(View v) {
        launchSettings();
    }

    private void proceedIfIpPortIsSet() {
        // Reloads host and port from stored preferences each time, so values saved in
        // SettingActivity take effect on the next resume.
        PreferencesUtils.loadNetworkingConfig();
        if (
                (com.dalbelix.prince.mis.Utils.StringUtils.isNullOrWhiteSpace(PrinceConstants.Webservice.host) || com.dalbelix.prince.mis.Utils.StringUtils.isNullOrWhiteSpace(PrinceConstants.Webservice.port))
        ) {
            // With either value blank, neither the version check nor the user load runs until
            // settings are saved.
            ToastUtils.showMagicLongToast(LoginActivity.this, R.string.IP_PORT_NOT_SET_YET, ToastUtils.MagicToastType.Info);
        } else {
            checkForNewVersionUpdates();
        }
    }

    private void checkForNewVersionUpdates() {
        Task getVersionCompatibility = new Task() {
            @Override
            public Object runTask() {
                try {
                    // The exception path still yields a WebServiceResult carrying the error, which
                    // is what the cast in jobDone expects for this tag.
                    return DataCenter.getVersionCompatibilityInformation();
                } catch (Exception e) {
                    return WebServiceResult.newInstanceWithError("خطا در برقراری ارتباط با سرور، اتصال خود به شبکه را بررسی و مجددا تلاش فرمائید.");
                }
            }
        };
        new Agent(getVersionCompatibility, CHECK_FOR_VERSION_COMPATIBLITY_AND_UPDATE, this, "در حال بررسی تطابق ورژن").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void jobDone(String tag, String modelTag, Object obj, Object obj2) {

        //region Loading all users result handler
        if (tag != null && tag.equals(GET_ALL_USER)) {
            List<String> users = null;
            try {
                // Unchecked generic cast: a String result fails here with ClassCastException
                // because it is not a List, but the types of list elements are not checked.
                users = (List<String>) obj;
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showMagicLongToast(this, "خطا در دریافت لیست کاربران", ToastUtils.MagicToastType.Error);
            }
            if (users == null) {
                users = new ArrayList<>();
            }
            displayUsers(users);
        }
        //endregion
        else if (tag != null && tag.equals(CHECK_FOR_VERSION_COMPATIBLITY_AND_UPDATE)) {
            handleCompatibilityCheckingResult((WebServiceResult<CompatiblitiyResult>) obj);
        } else if (tag != null && tag.equalsIgnoreCase(RETRY_LOADING_COMPATIBILITY_INFORMATION_DIALOG)) {
            // For the retry dialog, "1" repeats the compatibility check and "2" opens settings,
            // matching the order of the button labels passed to that dialog.
            if (modelTag != null && modelTag.equals("1"))
                checkForNewVersionUpdates();
            else if (modelTag != null && modelTag.equals("2")) {
                launchSettings();
            }
        } else if (tag != null && tag.equalsIgnoreCase(TRY_LOADING_COMPATIBLE_VERSION)) {
            // Both the incompatible-version answer and the forced-update answer download with
            // closeActivity true, so this screen closes once DownloadActivity starts.
            if (modelTag != null && modelTag.equals("1")) {
                downloadLatestVersion(true);
            } else if (modelTag != null && modelTag.equals("2")) {
                launchSettings();
            }
        } else if (tag != null && tag.equalsIgnoreCase(TRY_LOADING_LATEST_VERION_FORCEFULLY)) {
            if (modelTag != null && modelTag.equals("1")) {
                downloadLatestVersion(true);
            } else if (modelTag != null && modelTag.equals("2")) {
                // Declining a forced update ends this activity instead of allowing login.
                finish();
            }
        } else if (tag != null && tag.equalsIgnoreCase(TRY_LOADING_LATEST_VERION_OPTIONALLY)) {
            if (modelTag != null && modelTag.equals("1")) {
                // An optional update keeps this screen open; declining it continues to the user
                // list as if no update existed.
                downloadLatestVersion(false);
            } else if (modelTag != null && modelTag.equals("2")) {
                reloadUser();
            }
        }
    }


    private void launchSettings() {
        startActivity(new Intent(this, SettingActivity.class));
    }


    /**
     * Checks run in a fixed order: a nonzero error code shows the retry dialog; otherwise
     * incompatibility wins over update prompts, a forced update over an optional one, and users
     * load only when none apply. For example, a compatible result whose latest version is newer
     * and marked force shows only the forced dialog.
     */
    private void handleCompatibilityCheckingResult(WebServiceResult<CompatiblitiyResult> obj) {
        String currentAndroidAppVersion = VersionUtils.getCurrentVersion();
        if (obj.getErrorCode() != 0) {
            showRetryLoadingUpdateInformation(obj);
        } else {
            CompatiblitiyResult compatiblitiyResult = obj.getResult();
            // Stored before any dialog opens, because the download branches of jobDone read it
            // back through downloadLatestVersion.
            mCompatiblitiyResult = compatiblitiyResult;
            if (!compatiblitiyResult.getIsCompatible()) {
                showVersionIsNotCompatibleDialog(compatiblitiyResult);
            } else {
                if (isForceUpdate(compatiblitiyResult, currentAndroidAppVersion)) {
                    showForceUpdateDialog(compatiblitiyResult);
                } else if (isNewerVersionAvailableForDownload(compatiblitiyResult, currentAndroidAppVersion)) {
                    showDownloadSuggestionDialog(compatiblitiyResult);
                } else {
                    reloadUser();
                }
            }
        }
    }

    /**
     * True only for a non-forced latest version whose information is coherent and newer than the
     * current one; any null along the chain gives false. This method requires the force flag to be
     * false and isForceUpdate requires it true, so at most one of them holds for the same input.
     */
    private boolean isNewerVersionAvailableForDownload(CompatiblitiyResult compatiblitiyResult, String currentAndroidAppVersion) {
        if (compatiblitiyResult == null)
            return false;
        if (compatiblitiyResult.getCompatiblitiyResultInformation() == null)
            return false;
        if (compatiblitiyResult.getCompatiblitiyResultInformation().getLatestVersionInformation() == null)
            return false;
        LatestVersionInformation latestVersionInformation = compatiblitiyResult.getCompatiblitiyResultInformation().getLatestVersionInformation();
        if (!latestVersionInformation.getIsForce() && compatiblitiyResult.getCompatiblitiyResultInformation().getIsLatestVersionInformationCoherent() && VersionUtils.downloadVersionIsNewerThanCurrentVersion(latestVersionInformation.getVersion(), currentAndroidAppVersion))
            return true;
        else
            return false;
    }

    /**
     * Same null chain and checks as isNewerVersionAvailableForDownload, but requires the force
     * flag; if the latest version is not newer than the installed one, neither returns true and
     * the flow goes on to loading users.
     */
    private boolean isForceUpdate(CompatiblitiyResult compatiblitiyResult, String currentAndroidAppVersion) {
        if (compatiblitiyResult == null)
            return false;
        if (compatiblitiyResult.getCompatiblitiyResultInformation() == null)
            return false;
        if (compatiblitiyResult.getCompatiblitiyResultInformation().getLatestVersionInformation() == null)
            return false;
        LatestVersionInformation latestVersionInformation = compatiblitiyResult.getCompatiblitiyResultInformation().getLatestVersionInformation();
        if (latestVersionInformation.getIsForce() && compatiblitiyResult.getCompatiblitiyResultInformation().getIsLatestVersionInformationCoherent() && VersionUtils.downloadVersionIsNewerThanCurrentVersion(latestVersionInformation.getVersion(), currentAndroidAppVersion))
            return true;
        else
            return false;
    }

    private void showRetryLoadingUpdateInformation(WebServiceResult<CompatiblitiyResult> obj) {
        if (obj == null) {
            ToastUtils.showMagicLongToast(getApplicationContext(), "خطا در دریافت اطلاعات تطابق ورژن", ToastUtils.MagicToastType.Error);
            finish();
        } else {
            String msg;
            // The server's description and code are added only when the error code is nonzero and
            // a description exists; an error code of 3 with a description, for example, yields
            // three lines: the fixed failure text, the description and the code.
            if (obj == null || obj.getErrorCode() == 0 || obj.getErrorDescription() == null)
                msg = "بررسی تطابق ورژن با شکست مواجه شد";
            else {
                msg = "بررسی تطابق ورژن با شکست مواجه شد\r\n" + obj.getErrorDescription() + "\r\n کدخطا: " + obj.getErrorCode();
            }
            TwoWayQuestionDialog dialog = new TwoWayQuestionDialog(
                    this,
                    msg,
                    "تلاش مجدد",
                    "تنظیمات",
                    true,
                    RETRY_LOADING_COMPATIBILITY_INFORMATION_DIALOG);
            // Cancelling or dismissing this dialog finishes the activity.
            dialog.setOnCancelListener((dialog1 -> {
                finish();
            }));
            dialog.setOnDismissListener((dialog1 -> {
                finish();
            }));
            dialog.show();
        }
    }

    private void showVersionIsNotCompatibleDialog(CompatiblitiyResult result) {

        String msg = "نسخه نرم افزار اندروید با وب سرویس و نرم افزار دسک تاپ تطابق ندارد!" + "\r\n نسخه فعلی اندروید:" + VersionUtils.getCurrentVersionDisplayName();
        // The download offer is appended only when the latest version is present and marked
        // coherent; the dialog shows its download button either way, and if the version is null
        // downloadLatestVersion reports it as missing.
        if (result.getCompatiblitiyResultInformation() != null
                && result.getCompatiblitiyResultInformation().getLatestVersionInformation() != null
                && result.getCompatiblitiyResultInformation().getLatestVersionInformation().getVersion() != null
                && result.getCompatiblitiyResultInformation().getIsLatestVersionInformationCoherent()) {
            msg += "\r\n" + "آیا تمایل دارید نسخه " + VersionUtils.getDisplayVersionName(result.getCompatiblitiyResultInformation().getLatestVersionInformation().getVersion()) + "را دریافت کنید؟";
        }

        TwoWayQuestionDialog dialog = new TwoWayQuestionDialog(
                this,
                msg,
                "دریافت",
                "تنظیمات",
                true,
                TRY_LOADING_COMPATIBLE_VERSION);
        dialog.setOnCancelListener((dialog1 -> {
            finish();
        }));
        dialog.setOnDismissListener((dialog1 -> {
            finish();
        }));
        dialog.show();
    }

    private void showForceUpdateDialog(CompatiblitiyResult compatiblitiyResult) {
        LatestVersionInformation latestVersionInformation = compatiblitiyResult.getCompatiblitiyResultInformation().getLatestVersionInformation();
        if (latestVersionInformation == null) {
            ToastUtils.showMagicLongToast(this, "خطا در دریافت اطلاعات آخرین ورژن", ToastUtils.MagicToastType.Error);
            GlobalUtils.exitAfterDelay(this, 2 * 1000);
        }

        String msg = " نرم افزار حتماً باید به نسخه " + VersionUtils.getDisplayVersionName(latestVersionInformation.getVersion()) + " ارتقاء یابد " + "\r\n" + "نسخه فعلی اندروید: " + VersionUtils.getCurrentVersionDisplayName();
        // Unlike the retry and incompatible dialogs, this one passes false for the boolean
        // argument and sets no cancel or dismiss listeners; its second button leads to finish in
        // jobDone.
        TwoWayQuestionDialog dialog = new TwoWayQuestionDialog(
                this,
                msg,
                "دریافت",
                "خروج",
                false,
                TRY_LOADING_LATEST_VERION_FORCEFULLY);
        dialog.show();
    }

    private void showDownloadSuggestionDialog(CompatiblitiyResult compatiblitiyResult) {
        LatestVersionInformation latestVersionInformation = compatiblitiyResult.getCompatiblitiyResultInformation().getLatestVersionInformation();
        if (latestVersionInformation == null) {
            ToastUtils.showMagicLongToast(this, "خطا در دریافت اطلاعات آخرین ورژن", ToastUtils.MagicToastType.Error);
            GlobalUtils.exitAfterDelay(this, 2 * 1000);
        }
        // Shows the raw version string, while the other dialogs format it with
        // VersionUtils.getDisplayVersionName.
        String msg = "نسخه جدید " + latestVersionInformation.getVersion() + " آماده دریافت است" + "\r\n نسخه فعلی اندروید: " + VersionUtils.getCurrentVersionDisplayName();
        TwoWayQuestionDialog dialog = new TwoWayQuestionDialog(
                this,
                msg,
                "دریافت",
                "انصراف",
                false,
                TRY_LOADING_LATEST_VERION_OPTIONALLY);
        dialog.show();
    }

    /**
     * Takes the version from the stored compatibility result rather than from an argument, so it
     * depends on handleCompatibilityCheckingResult having stored one. closeActivity decides
     * whether this screen ends: on success it is finished before DownloadActivity starts, and on
     * failure a delayed exit is requested only when closeActivity is true.
     */
    private void downloadLatestVersion(boolean closeActivity) {
        if (mCompatiblitiyResult == null || mCompatiblitiyResult.getCompatiblitiyResultInformation() == null || mCompatiblitiyResult.getCompatiblitiyResultInformation().getLatestVersionInformation() == null || mCompatiblitiyResult.getCompatiblitiyResultInformation().getLatestVersionInformation().getVersion() == null) {
            ToastUtils.showMagicLongToast(this, "خطا در دریافت اطلاعات آخرین ورژن دارای تطابق", ToastUtils.MagicToastType.Error);
            if (closeActivity)
                GlobalUtils.exitAfterDelay(this, 3 * 1000);
            return;
        }

        String version = mCompatiblitiyResult.getCompatiblitiyResultInformation().getLatestVersionInformation().getVersion();
        String downloadUrl = VersionUtils.generateDownloadUrlForDashboard(version);
        if (downloadUrl == null) {
            ToastUtils.showMagicLongToast(this, "خطا در ایجاد لینک دانلود", ToastUtils.MagicToastType.Error);
            if (closeActivity)
                GlobalUtils.exitAfterDelay(this, 3 * 1000);
            return;
        }
        Intent intent = new Intent(this, DownloadActivity.class);
        // DownloadActivity receives the URL and version under the extra keys "DownloadURL" and
        // "VersionNumber", so these names must match the keys it reads.
        intent.putExtra("DownloadURL", downloadUrl);
        intent.putExtra("VersionNumber", version);
        if (closeActivity) {
            finish();
        }
        startActivity(intent);

    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
