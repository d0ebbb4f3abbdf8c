/*
 * Groups fixed strings and numbers used across the app into nested static holder classes. These
 * cover web-service settings, push-notification keys, keys for passing data between screens, two
 * income/outcome markers and config ids. Only Webservice holds mutable state, its host and port,
 * which getURL reads each time it is called.
 */
package com.dalbelix.prince.mis.constants;

public class PrinceConstants {
    /**
     * The label ends with a colon and a space, so a count can be appended to it directly.
     */
    public static final String COMMENT_ROW_NUMBER = "تعداد کل موارد یافت شده: ";

    public static class Webservice {
        public static final String NAMESPACE = "http://tempuri.org/";
        public static final String ACTION = "http://tempuri.org/";
        /**
         * These fields are not final so they can be replaced at run time. Because getURL reads
         * them on each call, a change applies to every URL built afterwards.
         */
        public static String host = "127.0.0.1";
        public static String port = "80";

        /**
         * Joins the scheme, host, a colon, the port and a fixed service path with a WSDL query.
         * With the defaults it points at the loopback host on port 80.
         */
        public static String getURL() {
            return "http://" + host + ":" + port + "/AccountingWebService/AccountingWebService.asmx?WSDL";
        }
    }

    public static class FCMConfig {
        // CONSTANTS
        // Broadcast reciever calls in Activity to register the device for
        // push notifications
        public static final String REGISTRATION_COMPLETE = "registrationComplete";

        // Broadcast receiver calls in Activity when the push notification is
        // received
        public static final String PUSH_NOTIFICATION = "pushNotification";

        // Type of push messages
        public static final int NOTIFICATION_ID = 100;
        public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

        // Name of the FCM shared pref
        public static final String SHARED_PREF = "com.dalbelix.prince.mis";
        public static final String NOTIFICATION_KEY = "notification";
        public static final String TOPIC_GLOBAL = "global";
    }

    public static class AktivityDataKeys {
        /**
         * Each value equals its field name. Keep the values unique, since two keys with the same
         * string would read and write the same entry.
         */
        public static final String INDEX = "INDEX";
        public static final String TITLE = "TITLE";
        public static final String ACCOUNT = "ACCOUNT";
        public static final String FLAG = "FLAG";
        public static final String COMMODITY = "COMMODITY";
        public static final String DATE = "DATE";
        public static final String TYPE = "TYPE";
        public static final String PAYMENT_TYPE = "PAYMENT_TYPE";
        public static final String COMMODITY_TYPE = "COMMODITY_TYPE";
        public static final String FACTOR_TYPE = "FACTOR_TYPE";
        public static final String DEPT_PLACE = "DEPT_PLACE";
        public static final String COMMODITY_CODE = "COMMODITY_CODE";
        public static final String URL = "URL";
        public static final String REPOSITORY = "REPOSITORY";
        public static final String REPORT = "REPORT";
        public static final String FROM_DATE = "FROM_DATE";
        public static final String TO_DATE = "TO_DATE";
        public static final String ACCOUNT_ID = "ACCOUNT_ID";
        public static final String USER_ID = "USER_ID";
        public static final String REDIRECT_URL = "REDIRECT_URL";
        public static final String DAILY_RESULT_MODEL = "DAILY_RESULT_MODEL";
        public static final String DATA = "DATA";
    }

    public static class SpecialValues {
        /**
         * Two distinct marker strings, so a value can be compared against either to tell the two
         * cases apart.
         */
        public static final String OUTCOME = "OUTCOME";
        public static final String INCOME = "INCOME";
    }

    public static class ConfigId {
        public static final Integer GOOGLE_REGISTRATION_CODE = 0;
        public static final Integer GOOGLE_REGISTRATION_CODE_REGISTERED_ON_SERVER = 1;
    }
}
