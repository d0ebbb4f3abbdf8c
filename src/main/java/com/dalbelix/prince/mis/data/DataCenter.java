/*
 * Static data layer for the app: the report and lookup methods each send one named call through a
 * WebserviceCaller, wait on the key from invokeMethod via getResponse, parse the JSON text under
 * "result" into models, and catch their exceptions so callers get an empty list, null or an error
 * string. The static initializer builds a DBUtils store and four callers, then loadConfig sets the
 * main caller's address. authenticateUser runs validatePrince, AuthenticateLogin, optional
 * lock-serial and registration-code steps, then loadDashboardVisibility, leaving userId, isTrial,
 * lockSerial and dashboardList in shared static fields. Push messages are fetched, filtered
 * against seen ids in the store, saved and shown as Android notifications.
 */
package com.dalbelix.prince.mis.data;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.dalbelix.prince.mis.NotificationBoxActivity;
import com.dalbelix.prince.mis.R;
import com.dalbelix.prince.mis.Utils.PreferencesUtils;
import com.dalbelix.prince.mis.Utils.VersionUtils;
import com.dalbelix.prince.mis.constants.PrinceConstants;
import com.dalbelix.prince.mis.data.datamodel.AccountDetailsModel;
import com.dalbelix.prince.mis.data.datamodel.AccountExtraDetailsModel;
import com.dalbelix.prince.mis.data.datamodel.AccountModel;
import com.dalbelix.prince.mis.data.datamodel.CashDeskModel;
import com.dalbelix.prince.mis.data.datamodel.CashDeskPaymentDetailsModel;
import com.dalbelix.prince.mis.data.datamodel.ChequeStatus;
import com.dalbelix.prince.mis.data.datamodel.CommodityAvailabilityModel;
import com.dalbelix.prince.mis.data.datamodel.CommodityModel;
import com.dalbelix.prince.mis.data.datamodel.CommodityModelList;
import com.dalbelix.prince.mis.data.datamodel.CommodityReportModel;
import com.dalbelix.prince.mis.data.datamodel.CommodityTypeModel;
import com.dalbelix.prince.mis.data.datamodel.DailyReportModel;
import com.dalbelix.prince.mis.data.datamodel.DailytResultModel;
import com.dalbelix.prince.mis.data.datamodel.DaySalesModel;
import com.dalbelix.prince.mis.data.datamodel.IncomeOutcomeDetailsModel;
import com.dalbelix.prince.mis.data.datamodel.IncomeOutcomeModel;
import com.dalbelix.prince.mis.data.datamodel.NewPersonModel;
import com.dalbelix.prince.mis.data.datamodel.NotificationModel;
import com.dalbelix.prince.mis.data.datamodel.PersonFinancialDetails;
import com.dalbelix.prince.mis.data.datamodel.PointOrderModel;
import com.dalbelix.prince.mis.data.datamodel.RepositoryModel;
import com.dalbelix.prince.mis.data.datamodel.SimpleHolder;
import com.dalbelix.prince.mis.data.datamodel.UserModel;
import com.dalbelix.prince.mis.model.CompatiblitiyResult;
import com.dalbelix.prince.mis.model.WebServiceResult;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import leo.component.datepicker.PersianDate;
import leo.utils.G;
import leo.utils.StringUtils;
import leo.utils.webservice.WebserviceCaller;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds only static members, so its state is shared by the whole process; the first use of any
 * member, such as init(), runs the static initializer below.
 */
public class DataCenter {

    /******************************************/
    /********** Constant Variables ************/
    /******************************************/

    static final int REMOTE_WEB_SERVICE_SUCCESS_CODE = 1;
    /**
     * Wait limit passed to getResponse by getVersionCompatibilityInformation only; every other
     * call passes its own literal limit, from 2000L for push notifications up to 50000L for the
     * balance sheet.
     */
    private static final Long Timeout = 5000L;

    /******************************************/
    /********** Modules Variables *************/
    /******************************************/

    private static WebserviceCaller PRINCE_WEBSERVICE = null;
    /**
     * Caller for the separate push-notification service, used only by getAllValidNotifications; it
     * is built with a different namespace, an empty second namespace and a false last flag, unlike
     * the other three callers.
     */
    private static WebserviceCaller PRINCE_PUSH_NOTIFICATION_WEBSERVICE = null;
    /**
     * Caller for the registration-code service, used only by registerGoogleRegistrationCode.
     */
    private static WebserviceCaller PRINCE_REGISTRATION_WEBSERVICE = null;
    /**
     * Caller for the accessories service, used only by registerPaymentResult for the first of its
     * two requests.
     */
    private static WebserviceCaller PRINCE_ACCESSORIES_WEBSERVICE = null;

    /******************************************/
    /********** Variable Declarations *********/
    /******************************************/

    private static Integer userId = null;
    /**
     * Local store for config values, host and port, the seen notification ids and saved
     * notification payloads; it must exist before loadConfig runs, since loadConfig and getConfig
     * read through it.
     */
    private static DBUtils db = null;
    public static Boolean isLoggedIn = false;
    /**
     * Set only by validatePrince(true): true when the server answers error code -2, false on code
     * 0; every other outcome leaves it unchanged.
     */
    public static Boolean isTrial = false;
    /**
     * Lock serial sent with the registration code; it starts empty, which makes
     * registerGoogleRegistrationCode return at once, and only readLockSerial fills it, on a
     * non-empty server reply.
     */
    public static String lockSerial = "";
    /**
     * Registration code kept in memory; loadConfig reads it back from config and
     * registerGoogleRegistrationCode replaces it. While it is null,
     * isNeededToRegisterGoogleRegistrationCode returns false.
     */
    private static String googleRegistrationCode = null;
    /**
     * Report names the server lets this user see, as split by loadDashboardVisibility; empty until
     * that runs, so showDashboard answers false for every name before a successful login.
     */
    private static List<String> dashboardList = new ArrayList<>();


    /******************************************/
    /********** All Types Of Codes ************/
    /******************************************/

    public static enum ChequeType {
        /**
         * Chooses which status list getChequeStatus requests: PAYMENT asks for payment cheque
         * statuses, the other value for received ones.
         */
        PAYMENT, RECIVED
    }

    /******************************************/
    /***********  Static Constructor **********/
    /******************************************/

    static {
        // Created first because loadConfig, called at the end of this block, reads config through
        // it.
        db = new DBUtils();
        // Each caller is built in its own try block, so an exception from one constructor is
        // printed and leaves only that field null while the remaining callers are still built.
        try {
            PRINCE_WEBSERVICE = new WebserviceCaller(PrinceConstants.Webservice.getURL(), "http://tempuri.org/", "http://tempuri.org/", true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            PRINCE_PUSH_NOTIFICATION_WEBSERVICE = new WebserviceCaller("http://203.0.113.6:8082/election/electionWebserviceserver.php?wsdl",
                    "WebserviceVendorElection", "", false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            PRINCE_REGISTRATION_WEBSERVICE = new WebserviceCaller("https://vendor-product.example/WebServices/GoogleRegistration.asmx?wsdl", "http://tempuri.org/",
                    "http://tempuri.org/", true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {
            // The accessories address can be overridden with the prince.accessories.url system
            // property; without it the built-in default is used.
            PRINCE_ACCESSORIES_WEBSERVICE = new WebserviceCaller(System.getProperty("prince.accessories.url", "https://vendor-product.example/webservices/Accessories.asmx?wsdl"), "http://tempuri.org/",
                    "http://tempuri.org/", true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs last because it updates the main caller's address and reads config from db, both
        // set above; an exception from it is not caught in this block.
        loadConfig();

    }

    /**
     * Case-insensitive exact match against dashboardList with no trimming: for a server list
     * "Sales,Cash", showDashboard("sales") is true but showDashboard(" Cash") is false, and any
     * name gives false while the list is empty.
     */
    public static boolean showDashboard(String text) {

        for (String iteratorItem : dashboardList) {
            if (iteratorItem.equalsIgnoreCase(text)) {
                return true;
            }
        }
        return false;
    }

    /******************************************/
    /******************* Config ***************/
    /******************************************/

    public static void loadConfig() {
        // Re-applies stored settings: after the DBUtils and preference loads, the main caller's
        // URL is set again from PrinceConstants.Webservice.getURL() and the registration code is
        // read back from config. setHostPort calls this right after saving a new host and port.
        db.getHostPort();
        PreferencesUtils.loadNetworkingConfig();
        PRINCE_WEBSERVICE.setUrl(PrinceConstants.Webservice.getURL());
        googleRegistrationCode = getConfig(PrinceConstants.ConfigId.GOOGLE_REGISTRATION_CODE);
    }

    /**
     * Writes a config value under an integer id through DBUtils; registerGoogleRegistrationCode
     * uses it to store the "true" or "false" registration flag.
     */
    public static void persistConfig(Integer id, String value) {
        db.persistConfigData(id, value);
    }

    /**
     * Reads a config value by id; isNeededToRegisterGoogleRegistrationCode treats a null return as
     * not yet registered.
     */
    public static String getConfig(Integer id) {
        return db.getConfigData(id);
    }

    /******************************************/
    /********************** GCM ***************/
    /*****************************************/


    public static void registerGoogleRegistrationCode(String googleRegistrationCode) {
        // Nothing is sent while lockSerial is null or blank, so readLockSerial must succeed first,
        // as authenticateUser arranges; on this early return even the in-memory code is left
        // unchanged.
        if (lockSerial == null || lockSerial.trim().equals(""))
            return;
        try {
            // The code is stored in memory before the request, so it is kept even when the request
            // fails or times out.
            DataCenter.googleRegistrationCode = googleRegistrationCode;

            String key = PRINCE_REGISTRATION_WEBSERVICE.invokeMethod(
                    "InsertGoogleRegistrationCode",
                    "lockSerial", lockSerial,
                    "googleRegistrationCode", googleRegistrationCode);
            // The persisted flag changes only when a response arrives; on an empty response or an
            // exception the earlier flag stays, so after a failed first attempt
            // isNeededToRegisterGoogleRegistrationCode keeps returning true and the next login
            // tries again.
            WebserviceCaller.Container container = PRINCE_REGISTRATION_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                // The Boolean(String) constructor yields true only for the text "true" in any
                // letter case; null or any other text is stored as "false".
                Boolean result = new Boolean(container.getString("result"));
                // flag is true meaning googleRegistrationCode is registered on server
                if (result) {
                    persistConfig(PrinceConstants.ConfigId.GOOGLE_REGISTRATION_CODE_REGISTERED_ON_SERVER, "true");
                } else {
                    persistConfig(PrinceConstants.ConfigId.GOOGLE_REGISTRATION_CODE_REGISTERED_ON_SERVER, "false");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registration is needed when a code is known and the stored flag is anything other than
     * "true": null, "false" and any other text all count as not registered.
     */
    private static boolean isNeededToRegisterGoogleRegistrationCode() {
        String flag = getConfig(PrinceConstants.ConfigId.GOOGLE_REGISTRATION_CODE_REGISTERED_ON_SERVER);
        if (googleRegistrationCode != null && (flag == null || (flag != null && !flag.equals("true")))) {
            return true;
        }
        return false;
    }



    /******************************************/
    /******** Set Host And Port ***************/
    /******************************************/

    public static void setHostPort(String host, String port) {
        // Both values are trimmed before saving, so a host typed as " srv " is stored as "srv";
        // loadConfig then re-reads the settings so the main caller uses them.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("HOST", host.trim());
        map.put("PORT", port.trim());
        db.replaceNewHostPort(map);
        loadConfig();
    }

    /******************************************/
    /******************* USER *****************/
    /******************************************/

    public static Integer getUserId() {
        // Holds whatever authenticateUser last parsed from the login reply, including a negative
        // error code after a failed login, and null before any login; several requests send it as
        // their userId.
        return userId;
    }

    public static void setUserId(Integer userId) {
        DataCenter.userId = userId;
    }

    /******************************************/
    /**************** Cash Desk ***************/
    /******************************************/

    public static List<CashDeskModel> getAllCashDesks() {
        // Builds one CashDeskModel per array element from cashBoxId, CashBoxName and the Payment,
        // Reception and Remain amounts; a missing key or bad element ends the loop, returning the
        // desks read so far.
        List<CashDeskModel> list = new ArrayList<>();

        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("GetCashBoxTotalInfo");
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));


                for (int i = 0; i < res.length(); i++) {
                    list.add(new CashDeskModel(res.getJSONObject(i).getInt("cashBoxId"), res.getJSONObject(i).getString("CashBoxName"),
                            res.getJSONObject(i).getLong("Payment"), res.getJSONObject(i).getLong("Reception"), res.getJSONObject(i).getLong("Remain")));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Replaces dashboardList only when a response arrives, splitting the result on commas without
     * trimming: "Sales,Cash" becomes [Sales, Cash]. On an empty reply or failure the previous list
     * stays. authenticateUser calls this after a successful login.
     */
    public static void loadDashboardVisibility() {
        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("GetReportsVisible");
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                String[] items = container.getString("result").split(",");
                dashboardList = new ArrayList<>();
                for (String item : items) {
                    dashboardList.add(item);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Two-step payment confirmation: the accessories service is asked with AuthCode,
     * SoftwareSerial and HashedStr from the given object, and its raw result text is then sent
     * unchanged to the main service's RegisterPaymentResult.
     */
    public static String registerPaymentResult(JSONObject jsonObject) {
        Log.d("ContentValues", "registerPaymentResult");
        try {
            String key = PRINCE_ACCESSORIES_WEBSERVICE.invokeMethod("GetProductIsPayed",
                    "activationCode", jsonObject.getString("AuthCode"),
                    "lockSerial", jsonObject.getString("SoftwareSerial"),
                    "mac", jsonObject.getString("HashedStr"));
            WebserviceCaller.Container container = PRINCE_ACCESSORIES_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                String result = container.getString("result");


                key = PRINCE_WEBSERVICE.invokeMethod("RegisterPaymentResult", "result", result);
                container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
                // null is returned when the main service reports ErrorCode "1", and also when
                // either reply is empty or any step throws; only a reply with another code returns
                // its Description text.
                if (container != null && container.getCount() > 0) {

                    JSONObject res = new JSONObject(container.getString("result"));

                    if (res.getString("ErrorCode").equalsIgnoreCase("1")) {
                        return null;
                    } else {
                        return res.getString("Description");
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Fills one DailytResultModel from two calls for the same date and stored userId.
     * GetDailyReport must return an array whose elements are read by fixed position through their
     * "Value" field; positions 4, 13 and 14 are never read. FntFinanceSummary then supplies the
     * received and paid totals from its first element.
     */
    public static DailytResultModel getDailyReport(String date) {
        DailytResultModel reportData = new DailytResultModel();

        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("GetDailyReport", "date", date, "userId", userId);
            Log.d("ContentValues", "GetDailyReport: key=" + key);
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                // A missing position or key throws, jumps to the catch and skips the second call,
                // so the model comes back with only the fields set before the failure.
                reportData.setSalonSale(res.getJSONObject(0).getLong("Value"));
                reportData.setSalesTakeout(res.getJSONObject(1).getLong("Value"));
                reportData.setPeykSale(res.getJSONObject(2).getLong("Value"));
                reportData.setFoodSalesSum(res.getJSONObject(3).getLong("Value"));
                // The tax total is the sum of positions 5 and 6: values 120 and 30 give 150.
                reportData.setTaxSum(res.getJSONObject(5).getLong("Value") + res.getJSONObject(6).getLong("Value"));
                reportData.setOffSum(res.getJSONObject(7).getLong("Value"));
                reportData.setServicesSum(res.getJSONObject(8).getLong("Value"));
                reportData.setRentSum(res.getJSONObject(9).getLong("Value"));
                reportData.setCrumbsSum(res.getJSONObject(10).getLong("Value"));
                reportData.setDepositSum(res.getJSONObject(11).getLong("Value"));
                reportData.setAddLessSum(res.getJSONObject(12).getLong("Value"));
                reportData.setNotPayingDesk(res.getJSONObject(15).getLong("Value"));
                reportData.setPeykWaitingList(res.getJSONObject(16).getLong("Value"));
                reportData.setPekNotPayed(res.getJSONObject(17).getLong("Value"));
                reportData.setNoonFactorsSum(res.getJSONObject(18).getLong("Value"));
                reportData.setNightFactorsSum(res.getJSONObject(19).getLong("Value"));
                Log.d("ContentValues", "GetDailyReport: res=" + res.toString());

            }

            // Runs even when the first call returned nothing, since only an exception skips it.
            key = PRINCE_WEBSERVICE.invokeMethod("FntFinanceSummary", "date", date, "userId", userId);
            container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                Log.d("ContentValues", "FntFinanceSummary res2: " + res);
                reportData.setGettingMoneySum(res.getJSONObject(0).getLong("RecSum"));
                reportData.setPayedSum(res.getJSONObject(0).getLong("PaySum"));
                Log.d("ContentValues", "FntFinanceSummary pay sum: " + res.getJSONObject(0).getString("PaySum"));

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ContentValues", "FntFinanceSummary error: " + e.getMessage());
        }
        return reportData;
    }

    /**
     * One DaySalesModel per element, built from the four SFC and CPN fields; all four stay as
     * text, with no number parsing here.
     */
    public static List<DaySalesModel> getDailyReportCustomerByCashBox(String date) {
        List<DaySalesModel> list = new ArrayList<>();

        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("GetDailyReportCustomerByCashBox", "date", date, "userId", userId);
            Log.d("ContentValues", "getDailyReportCustomerByCashBox: key=" + key);
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    DaySalesModel row = new DaySalesModel(res.getJSONObject(i).getString("SFC_SumCredit"), res.getJSONObject(i).getString("SFC_Sum"),
                            res.getJSONObject(i).getString("SFC_No"), res.getJSONObject(i).getString("CPN_Name"));
                    list.add(row);
                }
                Log.d("ContentValues", "getDailyReportCustomerByCashBox: res=" + res.toString());

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ContentValues", "getDailyReportCustomerByCashBox error: " + e.getMessage());
        }
        return list;
    }


    /**
     * A null or empty cmd_id is sent as a single space instead of an empty string, and any other
     * value unchanged. The other filter fields are fixed: an empty CPN_Provider, CMG_ID 0 and
     * Show_Disabled 0.
     */
    public static List<PointOrderModel> getOrderPointReport(int user_id, String cmd_id, String order) {
        List<PointOrderModel> list = new ArrayList<>();
        String cmdId = " ";
        if (cmd_id != null && cmd_id.length() >= 1) {
            cmdId = cmd_id;
        }
        JSONObject inputJsonObject = new JSONObject();
        // A JSONException while building the input is only printed; the request below is still
        // sent with whatever fields were put.
        try {

            inputJsonObject.put("UserID", user_id);
            inputJsonObject.put("CPN_Provider", "");
            inputJsonObject.put("CMG_ID", 0);
            inputJsonObject.put("CMD_ID", cmdId);
            inputJsonObject.put("Order_Type", order);
            inputJsonObject.put("Show_Disabled", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("ContentValues", "getOrderPointReport userId=" + user_id + " cmdId=" + cmdId.toString() + " orderType=" + order);

        try {
            // The whole filter travels as one JSON string in the inputValue parameter.
            String key = PRINCE_WEBSERVICE.invokeMethod("GetOrderPointReport", "inputValue", inputJsonObject.toString());
            Log.d("ContentValues", "getOrderPointReport: key=" + key);
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    // Current, minimum and maximum amounts are read with getDouble, which accepts
                    // both JSON numbers and numeric strings.
                    PointOrderModel row = new PointOrderModel(res.getJSONObject(i).getString("CMD_Code"), res.getJSONObject(i).getString("CMD_Name_Unit"),
                            res.getJSONObject(i).getDouble("CMD_CurrentAmount"), res.getJSONObject(i).getDouble("CMD_MinimumAvailable"),
                            res.getJSONObject(i).getDouble("CMD_MaximumAvailable"));
                    list.add(row);
                }
                Log.d("ContentValues", "getOrderPointReport: res=" + res.toString());

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ContentValues", "getOrderPointReport error: " + e.getMessage());
        }
        return list;
    }

    /**
     * Returns the parsed GetFeaturesUrl object only when it contains an integer "Code"; an empty
     * reply or any exception gives null.
     */
    public static JSONObject getPaymentUrl(String Key) {
        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("GetFeaturesUrl");
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONObject res = new JSONObject(container.getString("result"));
                // fails when the response has no "Code"
                res.getInt("Code");
                return res;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /******************************************/
    /******************* Account **************/
    /******************************************/

    public static List<AccountModel> getAllAccount() {
        // One AccountModel per bank, with a null first argument, the bank name, its Remain amount
        // and bankId; getAllAccountForPaymentCheques instead fills the first argument and passes
        // zero as the amount.
        List<AccountModel> list = new ArrayList<>();

        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("GetBanksWithRemains");
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    list.add(new AccountModel(null, res.getJSONObject(i).getString("bankName"), res.getJSONObject(i).getLong("Remain"),
                            res.getJSONObject(i).getInt("bankId")));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @return bank accounts usable for payment cheques
     */
    public static List<AccountModel> getAllAccountForPaymentCheques() {
        // Sent with the stored userId, so the result depends on authenticateUser having set it;
        // every account's amount is fixed at 0L.
        List<AccountModel> list = new ArrayList<>();
        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("GetBankAccountsForPaymentChecks", "userId",
                    getUserId());
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    list.add(new AccountModel(res.getJSONObject(i).getInt("AccountId"), res.getJSONObject(i).getString("BankNameNumberBranch"),
                            0L, res.getJSONObject(i).getInt("BankId")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /******************************************/
    /***** Version Compatibility Checker ******/
    /******************************************/

    public static WebServiceResult<CompatiblitiyResult> getVersionCompatibilityInformation() {
        // Asks the main service whether this app version is compatible, waiting only Timeout, and
        // logs the round trip through saveLogFromApp. The result starts as an error instance and
        // is returned unchanged when no response arrives.
        String applicationVersion = VersionUtils.getCurrentVersion();
        Calendar beginTime = Calendar.getInstance();
        WebServiceResult<CompatiblitiyResult> webServiceResult = WebServiceResult.newInstanceWithError();
        Log.d("ContentValues", "getVersionCompatibilityInformation: send" + beginTime.getTime());
        Log.d("ContentValues", "getVersionCompatibilityInformation: call=" + System.currentTimeMillis());
        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("Version_IsAndroidVersionCompatible", "appVersion", applicationVersion, "appType", VersionUtils.DASHBOARD_APP_TYPE_IN_WEB_SERVICE_UPDATE_MANAGER);
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, Timeout);
            Log.d("ContentValues", "getVersionCompatibilityInformation: response=" + System.currentTimeMillis());

            Calendar endTime = Calendar.getInstance();
            Log.d("ContentValues", "getVersionCompatibilityInformation: send" + endTime.toString());
            // Times are built without zero padding, so 09:05:03 becomes "9:5:3" and the label
            // reads like "getVersionCompatibilityInformation [9:5:3-9:5:4]".
            String begin = beginTime.get(Calendar.HOUR_OF_DAY) + ":" + beginTime.get(Calendar.MINUTE) + ":" + beginTime.get(Calendar.SECOND);
            String end = endTime.get(Calendar.HOUR_OF_DAY) + ":" + endTime.get(Calendar.MINUTE) + ":" + endTime.get(Calendar.SECOND);
            String timeOfRequest = "getVersionCompatibilityInformation" + " [" + begin + "-" + end + "]";
            if (container == null || container.getCount() <= 0) {
                // getResponseTime gives the elapsed milliseconds as text, which goes into the
                // log's startTime field; the input text logged here is fixed rather than the
                // version.
                saveLogFromApp(timeOfRequest, getResponseTime(beginTime.getTime(), endTime.getTime()), "\"positionId\": positionId", "");

                // it is meant to pass on previous error result
                return webServiceResult;
            }
            // Getting Result
            JSONObject res = new JSONObject(container.getString("result"));
            // ErrorCode, Description and Result must all be present; a missing key throws into the
            // outer generic catch, which returns a fresh error result.
            int errorCode = res.getInt("ErrorCode");
            String errorDescription = res.getString("Description");
            String result = res.getString("Result");
            saveLogFromApp(timeOfRequest, getResponseTime(beginTime.getTime(), endTime.getTime()), "\"appVersion\": " + applicationVersion, container.getString("result"));

            // if error on server it will modify webServiceResult properly
            if (errorCode == REMOTE_WEB_SERVICE_SUCCESS_CODE) {
                // results must be cast to boolean, otherwise it sets error
                // properly
                try {
                    // Boolean.valueOf never throws, so the null guard that follows is what routes
                    // a null Result to the catch; a Result that Gson cannot map onto
                    // CompatiblitiyResult lands there too.
                    Boolean.valueOf(result);
                    if (result == null) {
                        throw new Exception();
                    }
                    webServiceResult.setErrorCode(0);
                    webServiceResult.setErrorDescription("");
                    if (errorCode == REMOTE_WEB_SERVICE_SUCCESS_CODE) {
                        // Result is itself a JSON string that Gson maps onto CompatiblitiyResult;
                        // success is reported as error code 0 with an empty description.
                        CompatiblitiyResult compatiblitiyResult = new Gson().fromJson(result, CompatiblitiyResult.class);
                        webServiceResult.setErrorCode(0);
                        webServiceResult.setErrorDescription("");
                        webServiceResult.setResult(compatiblitiyResult);
                    } else {
                        webServiceResult.setErrorCode(errorCode);
                        webServiceResult.setErrorDescription(errorDescription);
                        webServiceResult.setResult(null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any failure inside the success branch turns the result into error -1 with a
                    // fixed description and no result.
                    webServiceResult.setErrorCode(-1);
                    webServiceResult.setErrorDescription("Error Casting to boolean");
                    webServiceResult.setResult(null);
                }
            } else {
                // A server code other than REMOTE_WEB_SERVICE_SUCCESS_CODE is passed through with
                // the server's description and a null result.
                webServiceResult.setErrorCode(errorCode);
                webServiceResult.setErrorDescription(errorDescription);
                webServiceResult.setResult(null);

            }
        } catch (IOException e) {
            e.printStackTrace();
            // Each transport or parsing failure returns a new error instance whose message is a
            // fixed prefix followed by the exception message.
            return WebServiceResult.newInstanceWithError("خطای غیرمنتظره: " + e.getMessage());
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return WebServiceResult.newInstanceWithError("خطای غیرمنتظره: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return WebServiceResult.newInstanceWithError("خطای غیرمنتظره: " + e.getMessage());
        }
        return webServiceResult;
    }

    /**
     * Sends SaveLogFromApp without waiting: the key from invokeMethod is dropped, so no response
     * is read or checked. input is prefixed with "android:" and output with "android", and begin
     * is sent as startTime. The timestamps computed first only feed the debug log.
     */
    public static void saveLogFromApp(String methodName, String begin, String input, String output) {
        try {
            Log.d("ContentValues", "saveLogFromApp");
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            Date beginTime = new Date(timestamp.getTime());
            Timestamp timestamp2 = new Timestamp(System.currentTimeMillis() + 10500);
            Date endTime = new Date(timestamp2.getTime());
            String logTime = getResponseTime(endTime, beginTime);
            Log.d("ContentValues", "saveLogFromApp: get time" + logTime);
            PRINCE_WEBSERVICE.invokeMethod("SaveLogFromApp", "input", "android" + ":" + input, "output", "android" + output
                    , "methodName", methodName, "startTime", begin);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same unawaited log call with fixed input and output texts; timeOfRequest is sent as
     * startTime.
     */
    public static void saveLogFromApp(String methodName, String timeOfRequest) {
        try {
            Log.d("ContentValues", "saveLogFromApp");
            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            Date beginTime = new Date(timestamp.getTime());
            Timestamp timestamp2 = new Timestamp(System.currentTimeMillis() + 10500);
            Date endTime = new Date(timestamp2.getTime());
            String logTime = getResponseTime(endTime, beginTime);
            Log.d("ContentValues", "saveLogFromApp: get time" + logTime);
            PRINCE_WEBSERVICE.invokeMethod("SaveLogFromApp", "input", "androidMIS", "output", "androidMIS"
                    , "methodName", methodName, "startTime", timeOfRequest);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns end minus begin in milliseconds as a decimal string: begin 1000 and end 1250 give
     * "250", and swapped arguments give "-250".
     */
    public static String getResponseTime(Date beginTime, Date endTime) {
        return endTime.getTime() - beginTime.getTime() + "";
    }

    /******************************************/
    /************* Payment Cheque *************/
    /******************************************/

    public static List<JSONArray> getAllPaymentCheque(List<ChequeStatus> selectedCheckStatus, String dateFrom, String dateTo,
                                                      String registerDateFrom, String registerDateTo,
                                                      AccountModel account, Integer sortTypeBy, Integer sortType) {
        // Status ids are comma-joined: statuses 2 and 5 give "2,5", and an empty selection gives
        // an empty string. The bank filter comes from account.getId(), so a null account throws
        // inside the try and yields an empty list.
        List<JSONArray> list = new ArrayList<>();
        try {
            String status = "";
            for (ChequeStatus c : selectedCheckStatus) {
                status += (status.equals("") ? "" : ",") + c.getId();
            }
            String key = PRINCE_WEBSERVICE.invokeMethod("GetPaymentCheckDetails", "status", status,
                    "dueDateFrom", dateFrom,
                    "dueDateTo", dateTo,
                    "registerDateFrom", registerDateFrom,
                    "registerDateTo", registerDateTo,
                    "bankIds", account.getId(),
                    "sortTypeBy", sortTypeBy,
                    "sortType", sortType
            );
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                Log.d("ContentValues", "getAllPaymentCheque: res=" + res.toString());
                // Each cheque becomes a ten-slot array in fixed column order; the receiver name
                // fills both slot one and slot seven, and the amount appears twice, as formatted
                // text in slot two and as a BigDecimal in slot ten.
                for (int i = 0; i < res.length(); i++) {
                    JSONArray item = new JSONArray();
                    item.put(res.getJSONObject(i).getString("CheckReceptionPersonName"));//reciever name				1 col1
                    // toPlainString keeps exponent notation out of the text handed to the
                    // formatter, so an amount sent as "1E+6" is formatted from "1000000".
                    item.put(StringUtils.formatSimpleMoneyWithoutCurrency(new BigDecimal(
                            res.getJSONObject(i).getString("CheckAmount")).toPlainString()));//Amount 2 col2
                    item.put(res.getJSONObject(i).getString("CheckRegistrationDate"));//reg date 3  col3
                    item.put(res.getJSONObject(i).getString("CheckDueDate"));  //due date 4          col4
                    item.put(res.getJSONObject(i).getString("CheckSerialNumber"));//serial 5 #    col5
                    item.put(res.getJSONObject(i).getString("CheckAccountNumber"));//Account 6     col6
                    item.put(res.getJSONObject(i).getString("CheckReceptionPersonName"));//reciever 7  #col7
                    // A missing or JSON-null Description becomes an empty string.
                    item.put(res.getJSONObject(i).has("Description") && !res.getJSONObject(i).get("Description").equals(JSONObject.NULL) ?
                            res.getJSONObject(i).getString("Description") : "");//Description 8     col8
                    item.put(res.getJSONObject(i).getString("CheckStatus")); //check status 9     col9
                    item.put(new BigDecimal(res.getJSONObject(i).getString("CheckAmount"))); //raw amount 10  col10
                    list.add(item);
                }


            }
        } catch (Exception e) {
            // A malformed row throws and ends the loop; rows already built are still returned.
            e.printStackTrace();
        }
        return list;
    }

    /******************************************/
    /********* Received Cheque ****************/
    /******************************************/

    /**
     * @return all received cheques matching the given filters
     */
    public static List<JSONArray> getAllReceivedCheque(List<ChequeStatus> selectedCheckStatus, String dueDateFrom, String dueDateTo,
                                                       String registerDateFrom, String registerDateTo, Integer sortTypeBy, Integer sortType) {
        // Same status joining and ten-slot layout as getAllPaymentCheque but without a bank
        // filter; slot one holds the owner, slot six the receiver and slot seven the office
        // number.
        List<JSONArray> list = new ArrayList<>();

        try {
            String status = "";
            for (ChequeStatus c : selectedCheckStatus) {
                status += (status.equals("") ? "" : ",") + c.getId();
            }

            String key = PRINCE_WEBSERVICE.invokeMethod("GetReceivedCheckDetails", "status", status,
                    "dueDateFrom", dueDateFrom,
                    "dueDateTo", dueDateTo,
                    "registerDateFrom", registerDateFrom,
                    "registerDateTo", registerDateTo,
                    "sortTypeBy", sortTypeBy,
                    "sortType", sortType);
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                Log.d("ContentValues", "getAllReceivedCheque: res=" + res);
                for (int i = 0; i < res.length(); i++) {
                    JSONArray item = new JSONArray();
                    item.put(res.getJSONObject(i).getString("CheckOwner"));//owner name				1 col1
                    item.put(StringUtils.formatSimpleMoneyWithoutCurrency(new BigDecimal(
                            res.getJSONObject(i).getString("CheckAmount")).toPlainString()));//Amount 2 col2
                    item.put(res.getJSONObject(i).getString("CheckRegisterDate"));//reg date 3  col3
                    item.put(res.getJSONObject(i).getString("CheckDueDate"));  //due date 4          col4
                    item.put(res.getJSONObject(i).getString("CheckSerialNumber"));//serial 5 #    col5
                    item.put(res.getJSONObject(i).getString("Receiver"));//receiver 6     col6
                    item.put(res.getJSONObject(i).getString("CHQ_OfficeNo"));//office number 7  #col7
                    // Here CHQ_Description must exist, since get throws for a missing key; only a
                    // JSON null is turned into an empty string.
                    item.put(res.getJSONObject(i).get("CHQ_Description").equals(JSONObject.NULL) ?
                            "" : res.getJSONObject(i).getString("CHQ_Description"));//Description 8     col8
                    item.put(res.getJSONObject(i).getString("CheckCurrentStatus"));//check status 9  col9
                    item.put(new BigDecimal(res.getJSONObject(i).getString("CheckAmount"))); //raw amount    col10
                    list.add(item);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /******************************************/
    /****** Profit And Loss Report ************/
    /******************************************/

    public static JSONObject getProfitLossReports(List<SimpleHolder> deptList, String startDate, String endDate) {

        // Department ids are comma-joined like the cheque statuses, so 3 and 8 give "3,8"; the
        // parsed object is returned as is, or null on an empty reply or failure.
        try {
            String deptIds = "";
            for (SimpleHolder simpleHolder : deptList) {
                deptIds += (deptIds.equals("") ? "" : ",") + simpleHolder.getId();
            }
            String key = PRINCE_WEBSERVICE.invokeMethod("GetProfitLossAccount",
                    "departmentIds", deptIds,
                    "dateFrom", startDate,
                    "dateTo", endDate);
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONObject res = new JSONObject(container.getString("result"));
                return res;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * PlaceId and PlaceName pairs for the stored userId, returned as SimpleHolder items.
     */
    public static List<SimpleHolder> getDeptsPlace() {

        List<SimpleHolder> list = new ArrayList<>();

        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("GetDeptsPlace", "userId", getUserId());
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);

            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    list.add(new SimpleHolder(res.getJSONObject(i).getInt("PlaceId"), res.getJSONObject(i).getString("PlaceName")));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Sends the text of a new PersianDate as the current date and waits the longest limit in this
     * class; optJSONObject returns null for an empty array instead of throwing.
     */
    public static JSONObject getBalaneSheet() {
        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("GetBalanceSheet", "currentDate", new PersianDate().toString());
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 50000L);

            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                return res.optJSONObject(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /******************************************/
    /********** Payment And Reciept ***********/
    /******************************************/

    public static List<ChequeStatus> getChequeStatus(ChequeType chequeType) {

        // Only the requested method depends on chequeType; both replies are parsed the same way
        // into StatusId and StatusName pairs.
        List<ChequeStatus> list = new ArrayList<>();
        try {
            String key = chequeType.equals(ChequeType.PAYMENT) ? PRINCE_WEBSERVICE.invokeMethod("GetPaymentCheckStatuses") :
                    PRINCE_WEBSERVICE.invokeMethod("GetReceivedCheckStatuses");
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);

            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    list.add(new ChequeStatus(res.getJSONObject(i).getInt("StatusId"), res.getJSONObject(i).getString("StatusName")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /******************************************/
    /********** Account Details ***************/
    /******************************************/

    public static List<AccountDetailsModel> getAccountDetails(Integer accountId,
                                                              String startDate, String endDate) {

        // Amounts are parsed from their string form into BigDecimal, so a non-numeric value throws
        // and ends the list early with the rows read so far.
        List<AccountDetailsModel> list = new ArrayList<>();

        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("GetBankReceptionPaymentRemain",
                    "accountId", accountId,
                    "dateFrom", startDate,
                    "dateTo", endDate);

            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    list.add(new AccountDetailsModel(
                            new BigDecimal(res.getJSONObject(i).getString("TotalReception")),
                            new BigDecimal(res.getJSONObject(i).getString("TotalPayment")),
                            new BigDecimal(res.getJSONObject(i).getString("Remain")),
                            res.getJSONObject(i).getInt("AccountId"),
                            res.getJSONObject(i).getString("Date")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Id and Name pairs as SimpleHolder items; getSalesReportType parses its reply the same way.
     */
    public static List<SimpleHolder> getPurchaseReportType() {
        List<SimpleHolder> list = new ArrayList<>();
        try {

            String key = PRINCE_WEBSERVICE.invokeMethod("GetPurchaseReportTypes");

            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    list.add(new SimpleHolder(res.getJSONObject(i).getInt("Id"), res.getJSONObject(i).getString("Name")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public static List<SimpleHolder> getSalesReportType() {
        List<SimpleHolder> list = new ArrayList<>();
        try {

            String key = PRINCE_WEBSERVICE.invokeMethod("GetSaleReportTypes");

            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    list.add(new SimpleHolder(res.getJSONObject(i).getInt("Id"), res.getJSONObject(i).getString("Name")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;

    }

    /**
     * isPayment is the negation of an exact "INCOME" match, so "INCOME" sends false and any other
     * text, such as "OUTCOME" or "income", sends true.
     */
    public static List<AccountExtraDetailsModel> getAccountExtraDetails(Integer accountId, String date, String type) {

        List<AccountExtraDetailsModel> list = new ArrayList<>();
        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("GetBankDateTransactions",
                    "accountId", accountId,
                    "date", date,
                    "isPayment", !type.equals("INCOME"));

            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);

            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    list.add(new AccountExtraDetailsModel(
                            new BigDecimal(res.getJSONObject(i).getString("Amount")),
                            res.getJSONObject(i).getString("Description")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /******************************************/
    /************ Cash Desk Details ***********/
    /******************************************/

    public static List<IncomeOutcomeDetailsModel> getIODetails(String date, String type) {
        // The flag has the opposite sense here: isIncome is true only for exactly "INCOME".
        List<IncomeOutcomeDetailsModel> list = new ArrayList<>();
        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("GetCostIncomeDetails",
                    "date", date,
                    "isIncome", type.equals("INCOME"));

            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);

            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));

                for (int i = 0; i < res.length(); i++) {

                    list.add(new IncomeOutcomeDetailsModel(
                            new BigDecimal(res.getJSONObject(i).getString("Amount")),
                            res.getJSONObject(i).getString("Name")));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns null on success and a user-facing error string otherwise; a message from
     * validatePrince is returned unchanged before any login request is sent.
     */
    public static String authenticateUser(String usernamePrince, String passwordPrince) {
        // stop here if the software could not be validated on the server
        String res = validatePrince(true);
        if (res != null) {
            return res;
        }

        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("AuthenticateLogin", "userName", usernamePrince, "password",
                    passwordPrince);

            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                // The registration code is sent only after a login reply arrives and only while
                // isNeededToRegisterGoogleRegistrationCode is true; the lock serial is read first
                // because registerGoogleRegistrationCode does nothing without it.
                if (isNeededToRegisterGoogleRegistrationCode()) {
                    if (!readLockSerial()) {
                        return "خطا در خواندن سریال قفل";
                    }
                    registerGoogleRegistrationCode(googleRegistrationCode);
                }
                // result is the user id, or a negative error code
                setUserId(Integer.valueOf(container.getString("result")));
                // userId is stored before these checks, so after a failed login getUserId returns
                // the negative code. Codes -1 to -5 each map to a fixed message; any other
                // negative value falls through to the generic connection message below.
                if (getUserId().compareTo(-1) == 0) {
                    return "قفل به سرور متصل نیست";
                } else if (getUserId().compareTo(-2) == 0) {
                    return "داشبرد مدیریتی پرنس غیر فعال است";
                } else if (getUserId().compareTo(-3) == 0) {
                    return "رمز عبور صحیح نیست";
                } else if (getUserId().compareTo(-4) == 0) {
                    return "کاربر منقضی شده است";
                } else if (getUserId().compareTo(-5) == 0) {
                    return "کاربر غیر فعال است";
                }
                else if (getUserId().compareTo(0) >= 0) {
                    // mean authentication succeed
                    loadDashboardVisibility();
                    return null;
                }

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when the reply is empty, is not an integer, or any step throws.
        return "خطا در برقراری ارتباط با سرور";
    }


    /**
     * The userId parameter, not the stored field, is sent and copied into every model along with
     * dateFrom and dateTo. Amount may contain thousands separators, which are stripped first:
     * "1,250,000" becomes 1250000.
     */
    public static List<DailyReportModel> getSalesDailyReport(Integer userId, Integer flag, Integer factorType, String dateFrom, String dateTo) {
        List<DailyReportModel> list = new ArrayList<>();
        try {

            String key = PRINCE_WEBSERVICE.invokeMethod("GetDailyReportSales",
                    "flag", flag,
                    "factorType", factorType,
                    "dateFrom", dateFrom,
                    "dateTo", dateTo,
                    "userId", userId
            );

            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    list.add(new DailyReportModel(userId,
                            res.getJSONObject(i).getInt("Flag"),
                            res.getJSONObject(i).getInt("FactorType"),
                            dateFrom, dateTo,
                            res.getJSONObject(i).getString("Title"),
                            new BigDecimal(res.getJSONObject(i).getString("Amount").replace(",", "")))
                    );
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;

    }

    /**
     * isPayment follows the same rule as in getAccountExtraDetails, and each model gets its
     * position in the reply as its id, so ids run 0, 1, 2 in reply order.
     */
    public static List<CashDeskPaymentDetailsModel> getCashDeskPaymentDetails(Integer accountId, String type,
                                                                              String dateFrom, String dateTo) {
        List<CashDeskPaymentDetailsModel> list = new ArrayList<>();

        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("GetCashBoxDetailsTransactions",
                    "accountId", accountId,
                    "isPayment", !type.equals("INCOME"),
                    "dateFrom", dateFrom,
                    "dateTo", dateTo
            );

            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    list.add(new CashDeskPaymentDetailsModel(i,
                            new BigDecimal(res.getJSONObject(i).getString("Amount")),
                            res.getJSONObject(i).getString("Description")));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Income and Outcome are parsed from text into BigDecimal, giving one model per reply element
     * in reply order.
     */
    public static List<IncomeOutcomeModel> getIO(String dateFrom, String dateTo) {
        List<IncomeOutcomeModel> list = new ArrayList<>();
        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("GetTotalCostIncome",
                    "dateFrom", dateFrom,
                    "dateTo", dateTo);

            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {

                    list.add(new IncomeOutcomeModel(
                            new BigDecimal(res.getJSONObject(i).getString("Income")),
                            new BigDecimal(res.getJSONObject(i).getString("Outcome")),
                            res.getJSONObject(i).getString("date")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @param section sections whose repositories are requested
     * @return repositories of the given sections
     */
    public static List<RepositoryModel> getAllRepositories(List<SimpleHolder> section) {
        // Ids are joined with a leading comma that is then stripped: sections 4 and 9 give ",4,9",
        // then "4,9", and an empty list sends an empty string. Waits only 3000L, the short limit
        // also used by the other repository, commodity-type and user lookups.
        String key;
        List<RepositoryModel> list = new ArrayList<>();
        try {

            WebserviceCaller.Container container;
            String sectionIds = "";

            for (SimpleHolder sectionItem : section) {
                sectionIds += "," + sectionItem.getId();
            }

            sectionIds = sectionIds.startsWith(",") ? sectionIds.substring(1) : sectionIds;


            key = PRINCE_WEBSERVICE.invokeMethod("GetRepositoriesOfSection",
                    "sectionId", sectionIds);

            container = PRINCE_WEBSERVICE.getResponse(key, 3000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    JSONObject ln = res.getJSONObject(i);
                    // Repository names pass through StringUtils.convertNumberToPersian before
                    // being stored in the model.
                    list.add(new RepositoryModel(ln.getInt("RepositoryId"),
                            StringUtils.convertNumberToPersian(ln.getString("RepositoryName"))));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @return all repository places of the current user
     */
    public static List<RepositoryModel> getAllRepositories() {
        // Places for the stored userId, read from PlaceId and PlaceName, with names passed through
        // the same conversion.
        String key;
        List<RepositoryModel> list = new ArrayList<>();
        try {

            WebserviceCaller.Container container;

            key = PRINCE_WEBSERVICE.invokeMethod("GetRepositoriesPlace", "userId",
                    getUserId());

            container = PRINCE_WEBSERVICE.getResponse(key, 3000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    JSONObject ln = res.getJSONObject(i);
                    list.add(new RepositoryModel(ln.getInt("PlaceId"), StringUtils.convertNumberToPersian(ln.getString("PlaceName"))));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Commodities of one type id, with names converted like repository names.
     */
    public static List<CommodityModel> getAllCommodities(Integer id) {
        String key;
        List<CommodityModel> list = new ArrayList<>();
        try {

            WebserviceCaller.Container container;
            key = PRINCE_WEBSERVICE.invokeMethod("GetCommoditiesOfCommodityType",
                    "commodityTypeId", id);

            container = PRINCE_WEBSERVICE.getResponse(key, 3000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    JSONObject ln = res.getJSONObject(i);
                    list.add(new CommodityModel(ln.getInt("CommodityId"), StringUtils.convertNumberToPersian(ln.getString("CommodityName"))));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * Unlike the other lookups, the whole reply is mapped by Gson straight into a
     * CommodityModelList and returned, so that type must itself be a List of CommodityModel; the
     * empty list is returned only on an empty reply or failure.
     */
    public static List<CommodityModel> getAllCommodities() {

        Log.d("ContentValues", "getAllCommodities");

        String key;
        List<CommodityModel> list = new ArrayList<>();
        try {

            WebserviceCaller.Container container;
            key = PRINCE_WEBSERVICE.invokeMethod("GetCommodities");
            container = PRINCE_WEBSERVICE.getResponse(key, 30000L);
            if (container != null && container.getCount() > 0) {
                CommodityModelList model = new Gson().fromJson(container.getString("result"), CommodityModelList.class);
                return model;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Type names are kept as received, unlike commodity and repository names.
     */
    public static List<CommodityTypeModel> getAllCommodityTypes() {
        String key;
        List<CommodityTypeModel> list = new ArrayList<>();
        try {

            WebserviceCaller.Container container;
            key = PRINCE_WEBSERVICE.invokeMethod("GetCommodityTypes");

            container = PRINCE_WEBSERVICE.getResponse(key, 3000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    JSONObject ln = res.getJSONObject(i);
                    list.add(new CommodityTypeModel(ln.getInt("Id"),
                            ln.getString("Name")));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * Each optional filter list is joined the same way: null or empty gives "", and ids 2 and 7
     * give "2,7". flag is sent as 1 or 0, so a null Boolean throws inside the try and yields an
     * empty list.
     */
    public static List<CommodityReportModel> getGetPurchasesSalesReport(Integer commodityTypeId, String dateFrom,
                                                                        String dateTo, Integer reposId, Boolean flag,
                                                                        List<SimpleHolder> deptIds,
                                                                        List<CommodityModel> commodityIds,
                                                                        List<SimpleHolder> dealTypes) {
        String key;
        List<CommodityReportModel> list = new ArrayList<>();
        try {

            WebserviceCaller.Container container;
            String deptIdsParam = "";
            if (deptIds != null)
                for (SimpleHolder dept : deptIds) {
                    deptIdsParam += "," + dept.getId();
                }

            deptIdsParam = deptIdsParam.equals("") ? "" : deptIdsParam.substring(1);

            String commodityIdsParam = "";
            if (commodityIds != null)
                for (CommodityModel commodity : commodityIds) {
                    commodityIdsParam += "," + commodity.getId();
                }

            commodityIdsParam = commodityIdsParam.equals("") ? "" : commodityIdsParam.substring(1);

            String dealTypesParam = "";

            if (dealTypes != null)
                for (SimpleHolder dealType : dealTypes) {
                    dealTypesParam += "," + dealType.getId();
                }

            dealTypesParam = dealTypesParam.equals("") ? "" : dealTypesParam.substring(1);


            key = PRINCE_WEBSERVICE.invokeMethod("GetPurchasesSalesReport",
                    "deptIds", deptIdsParam,
                    "reposId", reposId,
                    "commodityIds", commodityIdsParam,
                    "dealTypes", dealTypesParam,
                    "dateFrom", dateFrom,
                    "dateTo", dateTo,
                    "flag", flag ? 1 : 0,
                    "commodityTypeId", commodityTypeId, "userId", getUserId());

            container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    // UnitPrice and SumPrice go through get().toString(), so both JSON numbers and
                    // numeric strings parse into BigDecimal.
                    JSONObject ln = res.getJSONObject(i);
                    list.add(new CommodityReportModel(
                            ln.getInt("CommodityId"),
                            ln.getString("CommodityBarcode"),
                            ln.getString("CommodityCode"),
                            ln.getString("CommodityName"),
                            ln.getString("TypesName"),
                            new BigDecimal(ln.get("UnitPrice").toString()),
                            new BigDecimal(ln.get("SumPrice").toString()),
                            ln.getInt("Types")));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }


    /**
     * Detail variant for a single commodity id and deal type, sent as given; only the department
     * list is joined. Each row also carries PersonName and Comment.
     */
    public static List<CommodityReportModel> getGetPurchasesSalesReportDetails(Integer commodityTypeId, String dateFrom, String dateTo, Integer reposId, Boolean flag, List<SimpleHolder> deptIds, Integer commodityIds, Integer dealTypes) {
        String key;
        List<CommodityReportModel> list = new ArrayList<>();
        try {

            WebserviceCaller.Container container;
            String deptIdsParam = "";
            if (deptIds != null)
                for (SimpleHolder dept : deptIds) {
                    deptIdsParam += "," + dept.getId();
                }

            deptIdsParam = deptIdsParam.equals("") ? "" : deptIdsParam.substring(1);

            key = PRINCE_WEBSERVICE.invokeMethod("GetPurchasesSalesDetailsReport",
                    "deptIds", deptIdsParam,
                    "reposId", reposId,
                    "commodityIds", commodityIds,
                    "dealTypes", dealTypes,
                    "dateFrom", dateFrom,
                    "dateTo", dateTo,
                    "flag", flag ? 1 : 0,
                    "commodityTypeId", commodityTypeId, "userId", getUserId());

            container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    JSONObject ln = res.getJSONObject(i);
                    list.add(new CommodityReportModel(
                            ln.getInt("CommodityId"),
                            ln.getString("CommodityBarcode"),
                            ln.getString("CommodityCode"),
                            ln.getString("CommodityName"),
                            ln.getString("TypesName"),
                            new BigDecimal(ln.get("UnitPrice").toString()),
                            new BigDecimal(ln.get("SumPrice").toString()),
                            ln.getInt("Types"),
                            ln.getString("PersonName"),
                            ln.getString("Comment")));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }


    /**
     * Both lists are required: a null list throws inside the try and yields an empty result. Ids
     * are joined like the report filters, and the repository-name argument is null in this
     * variant.
     */
    public static List<CommodityAvailabilityModel> getAllCommoditiesStock(List<CommodityModel> commodityIds, List<RepositoryModel> repositories) {
        String key;
        List<CommodityAvailabilityModel> list = new ArrayList<>();
        try {

            WebserviceCaller.Container container;
            String commodityIdsParam = "";
            for (CommodityModel commodity : commodityIds) {
                commodityIdsParam += "," + commodity.getId();
            }

            String repositoriesParam = "";
            for (RepositoryModel record : repositories) {
                repositoriesParam += "," + record.getId();
            }

            commodityIdsParam = commodityIdsParam.equals("") ? "" : commodityIdsParam.substring(1);
            repositoriesParam = repositoriesParam.equals("") ? "" : repositoriesParam.substring(1);

            key = PRINCE_WEBSERVICE.invokeMethod("GetCommodityStock", "commodityIds", commodityIdsParam, "repositoryIds", repositoriesParam);

            container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    JSONObject ln = res.getJSONObject(i);
                    list.add(new CommodityAvailabilityModel(ln.getInt("CommodityId"), ln.getString("CommodityCode"),
                            ln.getString("CommodityName"), null,
                            ln.getInt("CurrentAmount")));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * Stock of one commodity per repository, with RepositoryName filled; id is sent as text, so a
     * null id throws and returns an empty list.
     */
    public static List<CommodityAvailabilityModel> getAllCommoditiesStockPerRepository(Integer id) {
        String key;
        List<CommodityAvailabilityModel> list = new ArrayList<>();
        try {
            WebserviceCaller.Container container;
            key = PRINCE_WEBSERVICE.invokeMethod("GetCommodityStockOfRepositories", "commodityId", id.toString());
            container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    JSONObject ln = res.getJSONObject(i);
                    list.add(new CommodityAvailabilityModel(
                            ln.getInt("CommodityId"),
                            ln.getString("CommodityCode"),
                            ln.getString("CommodityName"),
                            ln.getString("RepositoryName"),
                            ln.getInt("CurrentAmount")));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return list;
    }

    /**
     * @return all Persons
     */
    public static List<NewPersonModel> getAllPerson() {
        // Builds one NewPersonModel per person from Id, PersonName and ACN_CurrentAmount; the
        // amount stays text after conversion.
        String key;
        List<NewPersonModel> list = new ArrayList<>();
        try {

            WebserviceCaller.Container container;

            key = PRINCE_WEBSERVICE.invokeMethod("GetPersonsReport");

            container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                Log.d("ContentValues", "getAllPerson: " + res.toString());
                for (int i = 0; i < res.length(); i++) {
                    JSONObject ln = res.getJSONObject(i);
                    Log.d("ContentValues", "getAllPerson: elemnt=" + ln);
                    int id = ln.getInt("Id");
                    String name = StringUtils.convertNumberToPersian(ln.getString("PersonName"));
                    String remain = StringUtils.convertNumberToPersian(ln.getString("ACN_CurrentAmount"));
                    Log.d("ContentValues", "getAllPerson: person=" + id + " name " + name + " CA " + remain);
                    list.add(new NewPersonModel(id, name, remain));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("ContentValues", "getAllPerson: result" + list.toString());
        return list;
    }


    /**
     * Sends the person id and date range; Debt, Credit and Remain are read as doubles before
     * wrapping in BigDecimal, and the text fields are converted like names elsewhere, except
     * Detect, which is kept as received.
     */
    public static List<PersonFinancialDetails> getPersonFinancialDetails(Integer personId, String from, String to) {
        String key;
        List<PersonFinancialDetails> list = new ArrayList<>();
        try {
            WebserviceCaller.Container container;
            key = PRINCE_WEBSERVICE.invokeMethod("GetPersonsReportDetails", "id", personId,
                    "dateFrom", from, "dateTo", to);

            container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    JSONObject ln = res.getJSONObject(i);
                    list.add(new PersonFinancialDetails(StringUtils.convertNumberToPersian(ln.getString("Date")),
                            new BigDecimal(ln.getDouble("Debt")), new BigDecimal(ln.getDouble("Credit")),
                            new BigDecimal(ln.getDouble("Remain")), StringUtils.convertNumberToPersian(ln.getString("DetailsDescription")),
                            StringUtils.convertNumberToPersian(ln.getString("ActionDescription")),
                            StringUtils.convertNumberToPersian(ln.getString("DocumentNo")),
                            ln.getString("Detect")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Parses UserId and UserName pairs into UserModel items, the same way as getAllUserDetails.
     */
    public static List<UserModel> getAllDailyReportUserDetails() {
        String key;
        List<UserModel> list = new ArrayList<>();
        try {

            WebserviceCaller.Container container;
            key = PRINCE_WEBSERVICE.invokeMethod("");
            container = PRINCE_WEBSERVICE.getResponse(key, 3000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    JSONObject ln = res.getJSONObject(i);
                    list.add(new UserModel(ln.getInt("UserId"), ln.getString("UserName")));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * UserId and UserName pairs for all users, with the short 3000L wait.
     */
    public static List<UserModel> getAllUserDetails() {
        String key;
        List<UserModel> list = new ArrayList<>();
        try {

            WebserviceCaller.Container container;
            key = PRINCE_WEBSERVICE.invokeMethod("GetAllUsers");
            container = PRINCE_WEBSERVICE.getResponse(key, 3000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    JSONObject ln = res.getJSONObject(i);
                    list.add(new UserModel(ln.getInt("UserId"), ln.getString("UserName")));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Same GetAllUsers call as getAllUserDetails, but keeps the names only and waits 10000L.
     */
    public static List<String> getAllUser() {
        String key;
        List<String> list = new ArrayList<String>();
        try {

            WebserviceCaller.Container container;
            key = PRINCE_WEBSERVICE.invokeMethod("GetAllUsers");
            container = PRINCE_WEBSERVICE.getResponse(key, 10000L);
            if (container != null && container.getCount() > 0) {
                JSONArray res = new JSONArray(container.getString("result"));
                for (int i = 0; i < res.length(); i++) {
                    JSONObject ln = res.getJSONObject(i);
                    list.add(ln.getString("UserName"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /******************************************/
    /********** Validating Prince *************/
    /******************************************/

    public static String validatePrince(Boolean isLogin) {
        // The request body is one JSON string holding isLogin, the current version and appType 2.
        // Code 0 returns null; with isLogin, code 0 also clears isTrial. Without isLogin, code -2
        // is not special and returns the server's Description like any other code; a missing reply
        // or an exception returns the fixed connection message.
        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("ValidateSoftwareV2", "jsonInput", new JSONObject()
                    .put("isLogin", isLogin)
                    .put("version", VersionUtils.getCurrentVersion())
                    .put("appType", 2).toString());
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                JSONObject res = new JSONObject(container.getString("result"));
                if (!isLogin && res.getInt("ErrorCode") == 0) {
                    return null;
                }
                if (isLogin && res.getInt("ErrorCode") == 0) {
                    isTrial = false;
                    return null;
                }
                // -2 means the software runs in trial mode
                if (isLogin && res.getInt("ErrorCode") == -2) {
                    isTrial = true;
                    return null;
                }
                return res.getString("Description");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "خطا در برقراری ارتباط با سرور";
    }

    /******************************************/
    /************ Push Notification ***********/
    /******************************************/

    /**
     * @return a list of valid messages which are not seen before
     */
    public static synchronized JSONArray getAllValidNotifications() {
        // synchronized stops two callers from running filterNotification at once, since it reads
        // the seen-id string, extends it and writes it back, and overlapping runs could each drop
        // the other's additions. Waits only 2000L and returns an empty array on any failure.
        try {
            String key = PRINCE_PUSH_NOTIFICATION_WEBSERVICE.invokeMethod("getNotifications");
            WebserviceCaller.Container container = PRINCE_PUSH_NOTIFICATION_WEBSERVICE.getResponse(key, 2000L);
            if (container != null && container.getCount() > 0) {
                return filterNotification(new JSONArray(container.getString("result")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }

    /**
     * @param input messages received from the server
     * @return the messages whose ids were not seen before; their ids are
     * added to the persisted list of seen ids
     */
    private static JSONArray filterNotification(JSONArray input) {
        // Seen ids are kept as one string in which each id is wrapped in commas, so lookups search
        // for ",id," and id 1 never matches inside 12.
        String oldData = db.getNotificationData();
        JSONArray output = new JSONArray();
        for (int i = 0; i < input.length(); i++) {
            // A bad element is printed and skipped; the remaining elements are still checked.
            try {
                // message with this id is new
                if (!oldData.contains("," + input.getJSONObject(i).getInt("id") + ",")) {
                    // adding new valid message to filtered output
                    output.put(input.getJSONObject(i));
                    // adding this id to seen record
                    oldData += "," + input.getJSONObject(i).getInt("id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Closes the string with a comma so the last id also matches: starting from "" and
        // receiving id 9 gives ",9", then ",9,". The string is written back even when nothing new
        // arrived.
        oldData = oldData.endsWith(",") ? oldData : oldData + ",";
        //persist data
        db.replaceNewNotificationData(oldData);
        return output;
    }

    /**
     * Cached application label, filled by the first successful getApplicationName call.
     */
    private static String applicationName = null;

    /**
     * Uses the string resource when labelRes is set and the non-localized label when it is 0; on
     * an exception the cache stays null, null is returned, and a later call tries again.
     */
    public static String getApplicationName() {
        try {
            if (applicationName == null) {
                ApplicationInfo applicationInfo = G.gContext.getApplicationInfo();
                int stringId = applicationInfo.labelRes;
                applicationName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : G.gContext.getString(stringId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    /**
     * Rebuilds models from the JSON objects that sendNotification saved, in the order DBUtils
     * returns them.
     */
    public static List<NotificationModel> getAllNotification() {
        List<JSONObject> notifications = db.getFCMNotificationData();
        List<NotificationModel> notificationModels = new ArrayList<>();
        for (JSONObject notification : notifications) {
            notificationModels.add(new NotificationModel(notification));
        }
        return notificationModels;
    }

    /**
     * make Notification and show it
     */
    public static void sendNotification(NotificationModel notificationModel) {
        // Saves and shows any notification whose extra details lack type "command" in any letter
        // case; command ones are neither saved nor shown. The notification id comes from the
        // model, so a repeated id replaces the earlier notification on screen.
        try {
            // DO NOT SHOW COMMAND NOTIFICATIONS TO USER
            if (!(notificationModel.getExtraDetails().has("type") && notificationModel.getExtraDetails().getString("type").equalsIgnoreCase("command"))) {
                db.addNewFCMNotificationData(notificationModel.toJSONObject());
                NotificationCompat.Builder builder = new NotificationCompat.Builder(G.gContext, G.gContext.getPackageName());
                // The small icon is picked by which of three fixed name fragments the app label
                // contains, tested in this order; when none matches, no small icon is set here.
                if (getApplicationName().contains("آراد")) {
                    builder.setSmallIcon(R.drawable.arad);
                } else if (getApplicationName().contains("پرنس")) {
                    builder.setSmallIcon(R.drawable.prince_logo);
                }
                else if (getApplicationName().contains("آریاسان")) {
                    builder.setSmallIcon(R.drawable.aryasan);
                }


                if (notificationModel.getTitle() != null && !notificationModel.getTitle().trim().equals("")) {
                    builder.setContentTitle(notificationModel.getTitle());
                }
                if (notificationModel.getContent() != null && !notificationModel.getContent().trim().equals("")) {
                    builder.setContentText(notificationModel.getContent());
                }
                builder.setDefaults(Notification.DEFAULT_SOUND);
                builder.setAutoCancel(true);


                // Tapping opens NotificationBoxActivity; CLEAR_TOP together with SINGLE_TOP reuses
                // an existing instance on top of the task instead of stacking a new one.
                Intent intent = new Intent(G.gContext, NotificationBoxActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // Request code 0 with the same intent gives every notification the same
                // PendingIntent; FLAG_IMMUTABLE keeps the intent from being filled in by the
                // receiving side.
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        G.gContext, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE);

                builder.setContentIntent(pendingIntent);

                // Creating a channel whose id already exists does not add a second channel, so the
                // channel step runs on every call before notify.
                NotificationManager notificationManager = (NotificationManager) G.gContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // From Android 8 a notification shows only on a channel, named after the app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    notificationManager.createNotificationChannel(new NotificationChannel(G.gContext.getPackageName(), getApplicationName(), NotificationManager.IMPORTANCE_DEFAULT));
                notificationManager.notify(notificationModel.getId(), builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * creating notificationmodel object and send it to make and show notification
     */
    public static void sendNotification(int id, String title, String message) {
        // Wraps the three values in a NotificationModel with null extra details and shows it
        // through the method above.
        sendNotification(new NotificationModel(id, title, message, null));
    }

    /**
     * Fetches unseen messages and shows each by its id, title and content. Their ids were already
     * recorded as seen while fetching, so an entry that fails here is not fetched again, and an
     * exception also stops the remaining entries.
     */
    public static void getAndShowAllDalbelixNotification() {
        try {
            JSONArray array = getAllValidNotifications();
            for (int i = 0; i < array.length(); i++) {
                sendNotification(array.getJSONObject(i).getInt("id"), array.getJSONObject(i).getString("title"), array.getJSONObject(i).getString("content"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Updates lockSerial only for a non-empty reply; on an empty reply or failure it returns false
     * and keeps the old value.
     */
    public static boolean readLockSerial() {
        try {
            String key = PRINCE_WEBSERVICE.invokeMethod("GetLockSerial");
            WebserviceCaller.Container container = PRINCE_WEBSERVICE.getResponse(key, 20000L);
            if (container != null && container.getCount() > 0) {
                String serial = container.getString("result");
                if (serial != null && serial.length() > 0) {
                    lockSerial = serial;
                    return true;
                } else
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Calling this before other members runs the static initializer early, creating the callers
     * and applying config before any request.
     */
    public static void init() {
        // do nothing to force class loader to load this class;
    }

}
