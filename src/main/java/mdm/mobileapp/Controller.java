/*
 * Holds shared static values for the app: UI strings in English and Arabic pairs, server endpoint
 * URLs, preference file and key names, and two helpers. isConnectedToInternet scans every network
 * the ConnectivityManager reports for one in the CONNECTED state. showDefaultError shows a modal
 * alert whose title language comes from the stored language preference. The fields are public and
 * non-final, so any class can read or reassign them.
 */
package mdm.mobileapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

public class Controller {

    static AlertDialog alertDialog;

    /**
     * Texts are paired by meaning, with ENG_ and AR_ prefixes or a plain and _ARABIC name, one
     * constant per language.
     */
    public static String CATCH_ERROR_TEXT = "Login Failed. Please try again";
    public static String CATCH_ERROR_TEXT_ARABIC = "فشل تسجيل الدخول.";
    public static String INTERNET_TEXT_ARABIC = "الاتصال بالإنترنت";


    public static String InternetText = "Connect To Internet";

    /**
     * Name of the SharedPreferences file. SESSION_LANGUAGE is the key inside it that
     * showDefaultError reads, where "1" selects English and any other value selects Arabic.
     */
    public static String SESSION_MASTER = "SHARED_PREF_MASTER_NAME";
    public static String SESSION_LANGUAGE = "LANG_PREF";

    public static String ENG_SUBMIT = "Submit";
    public static String ENG_USERNAME = "Username";
    public static String ENG_PASSWORD = "Password";
    public static String ENG_FORGOT_PASSWORD = "Forgot Password";


    public static String AR_SUBMIT = "خضع";
    public static String AR_USERNAME = "اسم المستخدم";
    public static String AR_PASSWORD = "كلمه السر";
    public static String AR_FORGOT_PASSWORD = "هل نسيت كلمة المرور";

    public static String SERVER = "https://manager.portal.example/api/";
    /**
     * These endpoints are concatenated from SERVER once, when the class initializes, so
     * reassigning SERVER later does not change them.
     */
    public static String APP_VERSION_STATUS = SERVER + "api/v1/app/version";
    public static String DO_REGISTER = SERVER + "api/v1/user/add";
    public static String CHECK_IMEI = SERVER + "api/v1/user/check/";

    public static String LOGIN_URL = "https://gateway.portal.example/sap/bc/ui5_ui5/ui2/ushell/shells/abap/Fiorilaunchpad.html?";

    public static String FORGOT_PASSWORD_URL = "https://gateway.portal.example/sap/bc/ui5_ui5/sap/zhcm_reset_pwd/index.html";

    public static String LOGIN_API = "https://gateway.portal.example/sap/bc/srt/rfc/sap/zws_susr_login_check/200/zws_user_login_check/zws_user_check";

    public static String CHANGE_PASSWORD_URL = "https://gateway.portal.example/sap/bc/ui5_ui5/ui2/ushell/shells/abap/Fiorilaunchpad.html";

    public static String Fiorilaunchpad = "https://gateway.portal.example/sap/bc/ui5_ui5/ui2/ushell/shells/abap/Fiorilaunchpad.html?";

    public static String Dynamic_Image = "https://gateway.portal.example/sap/public/bc/ui2/logon/img/brand2_dynimg.png";


    public static Boolean isQuality = false;

    public static String ENG_LOGIN = "LOGIN";
    public static String ENG_CONTACT = "CONTACT";
    public static String ENG_REGISTER = "REGISTER";
    public static String ENG_FAQ = "HELP";
    public static String ENG_SETTINGS = "SETTINGS";
    public static String AR_LOGIN = "تسجيل الدخول";
    public static String AR_CONTACT = "اتصل";
    public static String AR_REGISTER = "تسجيل";
    public static String AR_FAQ = "مساعدة";
    public static String AR_SETTINGS = "الإعدادات";

    public static String ENG_FAILURE = "User Registration Failed";
    public static String AR_FAILURE = "فشل تسجيل المستخدم";

    public static String ENG_SUCCESS = "User Logged in Successfully";
    public static String AR_SUCCESS = "تسجيل المستخدم في بنجاح";

    public static String ENG_HELP = "HELP";
    public static String ENG_HELPTXT1 = "How do I Login ?";
    public static String ENG_HELPTXT2 = "How do I change the language ?";
    public static String ENG_HELPTXT3 = "How to Register for this app ?";
    public static String ENG_HELPANS1 = "Pressing the login button on the landing page will prompt you to login or will automatically log you if you have already registered. You may change your registration settings anytime from the settings section.";
    public static String ENG_HELPANS2 = "You may change your language of application anytime from the settings section.";
    public static String ENG_HELPANS3 = "Please reach out Northwind Call Centre +000 0000 000 to register yourself for first time.";
    public static String AR_HELP = "مساعدة";
    public static String AR_HELPTXT1 = "كيف يمكنني تسجيل الدخول؟";
    public static String AR_HELPTXT2 = "كيف أغير اللغة؟";
    public static String AR_HELPTXT3 = "كيفية التسجيل لهذا التطبيق؟";
    public static String AR_HELPANS1 = "الضغط على زر الولوج على صفحة الهبوط سيدفعك إلى الولوج أو سيسجلك تلقائيا إذا كنت قد سجلت بالفعل. يمكنك تغيير إعدادات التسجيل في أي وقت من قسم الإعدادات.";
    public static String AR_HELPANS2 = "يمكنك تغيير لغة التطبيق في أي وقت من قسم الإعدادات.";
    public static String AR_HELPANS3 = "Northwind +0000000000 يرجى الاتصال بمركز اتصال  لتسجيل نفسك للمرة الأولى.";

    public static String ENG_LANGUAGE = "LANGUAGE";
    public static String ENG_UNITED_KINGDOM = "United Kingdom";
    public static String ENG_ABOUT = "ABOUT";
    public static String ENG_ABOUT1 = "Application Version";
    public static String ENG_ABOUT2 = "Phone Version";
    public static String AR_LANGUAGE = "لغة";
    public static String AR_UNITED_KINGDOM = "المملكة المتحدة";
    public static String AR_ABOUT = "حول";
    public static String AR_ABOUT1 = "إصدار التطبيق";
    public static String AR_ABOUT2 = "نسخة الهاتف";

    public static String ENG_UPDATE_TEXT = "New Update Available";
    public static String AR_UPDATE_TEXT = "تحديث جديد متاح";

    public static String ENG_UPDATE = "Update";
    public static String ENG_EXIT = "Exit";
    public static String ENG_SKIP = "Skip";
    public static String AR_UPDATE = "تحديث";
    public static String AR_EXIT = "ىخرج";
    public static String AR_SKIP = "تخطى";

    public static String ENG_REMEMBER_ME ="Remember me on this device";
    public static String AR_REMEMBER_ME ="تذكرني على هذا الجهاز";

    public static String USERNAME = "username";
    public static String PASSWORD = "password";
    public static String IS_LOGGED_DETAIL_AVAILABLE = "loggedIn";
    public static String UNIQUE_ID = "imei";

    /**
     * Differs from the 123 that ActivityImagePdfView declares for its own permission request.
     */
    public static int REQUEST_ID_MULTIPLE_PERMISSIONS = 1001;


    /**
     * Returns true as soon as any reported network is CONNECTED. Returns false when the manager or
     * its network list is null, or when the list is empty or has no connected entry.
     */
    public static boolean isConnectedToInternet(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void showDefaultError(Activity mActivity, String msg) {

        SharedPreferences sp =
                mActivity.getSharedPreferences(SESSION_MASTER, Context.MODE_PRIVATE);
        // Defaults to "2" when no language is stored, which falls through to the Arabic title
        // below.
        String lang = sp.getString(SESSION_LANGUAGE, "2");

        String masterText = "";
        if(lang.equals("1")){
            masterText = "Alert!";
        }else {
            masterText ="محزر";
        }


        // Non-cancelable, so only OK closes it. The button label stays in English in both
        // languages, while the title follows the preference.
        new AlertDialog.Builder(mActivity)
                .setCancelable(false)
                .setTitle(masterText)
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();


    }

}
