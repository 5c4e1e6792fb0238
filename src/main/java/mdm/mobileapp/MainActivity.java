/*
 * Home screen that picks the interface language from the device locale. It stores that choice in
 * shared preferences as "1" for English or "2" for Arabic and mirrors it in the static applaguage
 * field. It also wires the tiles to the dialer, the login web view, registration, settings and
 * help. On each resume with connectivity it reads the installed version code and fetches a
 * version-status JSON with Volley. When the server's code is higher it shows an update dialog, and
 * for a compulsory update the cancel button finishes the activity. The background image is fetched
 * remotely with Picasso, falling back to a bundled image, and storage and camera permissions are
 * requested at start.
 */
package mdm.mobileapp;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    LinearLayout logInLayout, contactLayout, helpLayout, settingLayout, register;
    ImageView logInImg, settingsImg, helpImg, contactImg;
    ImageView engLang, arabicLang;
    TextView contactHead, loginHead, settingsHead, faqHead, registerHead;
    RelativeLayout bgToChange;
    ProgressBar loader;
    /**
     * Holds the dialog built by showAlerts so its button listeners can dismiss it; each new dialog
     * replaces the reference.
     */
    AlertDialog alertDialog;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Assigned only late in onCreate. The click listeners registered earlier read it only when
     * tapped, which happens after onCreate has finished.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private String fcmRegId = "0";
    /**
     * Msg, ExitHeading, SkipHeading and UpdateHeading are set by setEnglish or setArabic each time
     * the language changes.
     */
    String Title = "", Msg = "", ExitHeading = "", SkipHeading ="", UpdateHeading ="";
    /**
     * Stays -1 until onResume reads the package info. If that lookup fails it remains -1, so any
     * non-negative server code such as 0 counts as newer and triggers the update dialog.
     */
    int versionCode = -1;
    RequestQueue requestQueue;
    /**
     * Holds "EN" or "AR". Being static, it is shared across the process rather than tied to this
     * instance.
     */
    public static String applaguage = "";

    /**
     * Installs MultiDex before anything else runs, so classes in secondary dex files can load on
     * platforms without native multidex support.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fcmRegId = FirebaseInstanceId.getInstance().getToken();
        Log.e("FCM-ID", fcmRegId + " ");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        loader = findViewById(R.id.loader);

        bgToChange = findViewById(R.id.bgToChange);

        logInImg = findViewById(R.id.logInImg);
        settingsImg = findViewById(R.id.settingsImg);
        helpImg = findViewById(R.id.helpImg);
        contactImg = findViewById(R.id.contactImg);

        register = findViewById(R.id.register);
        logInLayout = findViewById(R.id.logInLayout);
        contactLayout = findViewById(R.id.contactLayout);
        helpLayout = findViewById(R.id.helpLayout);
        settingLayout = findViewById(R.id.settingLayout);

        engLang = findViewById(R.id.engLang);
        arabicLang = findViewById(R.id.arabicLang);

        faqHead = findViewById(R.id.faqHead);
        registerHead = findViewById(R.id.registerHead);
        contactHead = findViewById(R.id.contactHead);
        loginHead = findViewById(R.id.loginHead);
        settingsHead = findViewById(R.id.settingsHead);

        // The visible flag is the language to switch to. Tapping English hides itself, shows the
        // Arabic flag, relabels the screen and stores "1".
        engLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engLang.setVisibility(View.GONE);
                arabicLang.setVisibility(View.VISIBLE);

                setEnglish();

                editor = sharedPreferences.edit();
                editor.putString(Controller.SESSION_LANGUAGE, "1");
                editor.commit();
                applaguage = "EN";
            }
        });

        // Mirror of the English handler: it shows the English flag, relabels in Arabic and stores
        // "2".
        arabicLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                engLang.setVisibility(View.VISIBLE);
                arabicLang.setVisibility(View.GONE);
                setArabic();

                editor = sharedPreferences.edit();
                editor.putString(Controller.SESSION_LANGUAGE, "2");
                editor.commit();
                applaguage = "AR";
            }
        });

        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel: +97400000000"));
                startActivity(dialIntent);
            }
        });

        logInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With saved credentials it goes straight to the web login. Otherwise it opens
                // registration when online, or shows the offline error in the stored language.
                if(sharedPreferences.getString(Controller.IS_LOGGED_DETAIL_AVAILABLE,"").equals("1"))
                {
                    String userName = sharedPreferences.getString(Controller.USERNAME,"");
                    String userPassword = sharedPreferences.getString(Controller.PASSWORD,"");
                    // Stored "1" maps to EN and anything else maps to AR. For example, "2" gives a
                    // URL ending in sap-client=200&sap-language=AR.
                    String lang = sharedPreferences.getString(Controller.SESSION_LANGUAGE,"").equals("1")?"EN":"AR";
                    String url = Controller.LOGIN_URL + "sap-client=200&sap-language="+lang;
                    startActivity(new Intent(MainActivity.this, WebActivity.class).
                            putExtra("url", url).
                            putExtra("un", userName).
                            putExtra("pd", userPassword).
                            putExtra("apiCallRequired", 1));
                }
                else
                {
                    if (Controller.isConnectedToInternet(getApplicationContext()))
                    {
                        startActivity(new Intent(MainActivity.this, RegisterActivity.class));
                    }
                    else
                    {
                        // The fallback "2" means Arabic if the key were missing, though onCreate
                        // always writes it first.
                        if(sharedPreferences.getString(Controller.SESSION_LANGUAGE, "2").equals("1"))
                        {
                            Controller.showDefaultError(MainActivity.this,  Controller.InternetText);
                        }
                        else
                        {
                            Controller.showDefaultError(MainActivity.this,  Controller.INTERNET_TEXT_ARABIC);
                        }

                    }
                }

            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RegisterActivity.class));
            }
        });

        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, HelpActivity.class));
            }
        });


        // The device locale decides the language on every create, so a choice made with the flag
        // buttons is overwritten whenever the activity is recreated.
        String deviceLanguage = Locale.getDefault().getLanguage();
        sharedPreferences = getSharedPreferences(Controller.SESSION_MASTER, Context.MODE_PRIVATE);

        // Only a locale whose language code is "ar" selects Arabic; every other language falls
        // back to English.
        if (deviceLanguage.equals("ar"))
        {
            editor = sharedPreferences.edit();
            editor.putString(Controller.SESSION_LANGUAGE, "2");
            editor.commit();
            setArabic();
            arabicLang.setVisibility(View.GONE);
            engLang.setVisibility(View.VISIBLE);
            applaguage = "AR";
        }
        else
        {
            editor = sharedPreferences.edit();
            editor.putString(Controller.SESSION_LANGUAGE, "1");
            editor.commit();
            setEnglish();
            arabicLang.setVisibility(View.VISIBLE);
            engLang.setVisibility(View.GONE);
            applaguage = "EN";
        }

        if (!checkPermissions()) {
            requestPerems();
        }

        // The loader stays visible until one of the Picasso callbacks in showNormalDayImage hides
        // it.
        loader.setVisibility(View.VISIBLE);
        setUI();

        // Records whether the build targets the quality environment, both as an event and as a
        // user property.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isQuality", Controller.isQuality);
        mFirebaseAnalytics.logEvent("environment", bundle);
        mFirebaseAnalytics.setUserProperty("isQuality", Controller.isQuality.toString());


    }

    /**
     * Sends a GET to the version-status endpoint. It expects RESPONSE_MDL.responseCode "200" and
     * APPVERSION_MDL holding ANDROID_APP_VERSION_CODE and IS_COMPULSARY as numeric strings. For
     * example, installed code 5, server "6" and IS_COMPULSARY "1" give a dialog whose cancel
     * button exits. Because onResume calls this each time, returning from the store can bring the
     * dialog up again.
     */
    public void getData() {

        // One queue for the screen, so resuming again starts no further dispatcher threads.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        // Volley delivers both listeners on the main thread, which is why showAlerts can build UI
        // directly from the response handler.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Controller.APP_VERSION_STATUS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (!response.isEmpty()) {

                    try {

                        Log.e("SplashScreenResponse", response);

                        JSONObject obj_major = new JSONObject(response);
                        JSONObject ResponseMdl = obj_major.getJSONObject("RESPONSE_MDL");
                        String responseCode = ResponseMdl.getString("responseCode");

                        if (responseCode.equals("200")) {
                            JSONObject AppVersion_MDL = obj_major.getJSONObject("APPVERSION_MDL");
                            Log.e("AppVersion", AppVersion_MDL.getString("ANDROID_APP_VERSION_CODE"));
                            // Only a strictly higher server code prompts; an equal code shows
                            // nothing.
                            if (Integer.parseInt(AppVersion_MDL.getString("ANDROID_APP_VERSION_CODE")) > versionCode) {
                                showAlerts(Integer.parseInt(AppVersion_MDL.getString("IS_COMPULSARY")));
                            }
                        }

                    } catch (JSONException | NumberFormatException e) {
                        Log.e("catchException", e.toString());
                    }
                } else {
                    Log.e("Error", "Empty Response");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
            }
        });

        requestQueue.add(stringRequest);
    }

    /**
     * A value of 1 makes the cancel button read "Exit" and finish the activity. Any other value
     * reads "Skip" and only dismisses. The labels are literal English whatever language is active.
     */
    private void showAlerts(int isCompUpdateAvailable) {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        // Not cancelable, so back presses and outside touches cannot close it; the user has to
        // pick a button.
        builder.setCancelable(false);

        LayoutInflater inflaters = LayoutInflater.from(MainActivity.this);
        View views = inflaters.inflate(R.layout.popup_yes_no, null);
        final LinearLayout submitBtn = views.findViewById(R.id.submitBtn);
        final LinearLayout cancelBtn = views.findViewById(R.id.cancelBtn);
        final TextView cancelTxt = views.findViewById(R.id.cancelTxt);

        if (isCompUpdateAvailable == 1)
        {
            cancelTxt.setText("Exit");
        }
        else
        {
            cancelTxt.setText("Skip");
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // alertDialog is already set when this runs, because the assignment from
                // builder.show() happens before any tap can occur.
                alertDialog.dismiss();
                if (isCompUpdateAvailable == 1)
                    finish();

            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                setUpdate();

            }
        });

        builder.setView(views);
        alertDialog = builder.show();
    }

    /**
     * Tries the market scheme first, which the Play Store app handles. If no activity can handle
     * it, ActivityNotFoundException leads to the web store page instead.
     */
    public void setUpdate() {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Called from onCreate and the English flag. It relabels the tiles and swaps the dialog
     * strings together so they stay in the same language.
     */
    private void setEnglish() {
        loginHead.setText(Controller.ENG_LOGIN);
        contactHead.setText(Controller.ENG_CONTACT);
        registerHead.setText(Controller.ENG_REGISTER);
        faqHead.setText(Controller.ENG_FAQ);
        settingsHead.setText(Controller.ENG_SETTINGS);

        Msg  = Controller.ENG_UPDATE_TEXT;

        ExitHeading = Controller.ENG_EXIT;

        SkipHeading  = Controller.ENG_SKIP;

        UpdateHeading = Controller.ENG_UPDATE;


    }

    private void setArabic() {
        loginHead.setText(Controller.AR_LOGIN);
        contactHead.setText( Controller.AR_CONTACT);
        registerHead.setText( Controller.AR_REGISTER);
        faqHead.setText( Controller.AR_FAQ);
        settingsHead.setText( Controller.AR_SETTINGS);

        Msg = Controller.AR_UPDATE_TEXT;

        ExitHeading =  Controller.AR_EXIT;

        SkipHeading = Controller.AR_SKIP;

        UpdateHeading = Controller.AR_UPDATE;
    }

    /**
     * Logs the default locale's display script, then always shows the normal background.
     */
    private void setUI() {
        String lang = Locale.getDefault().getDisplayScript();
        Log.e("DefaultLang", lang);

        showNormalDayImage();

    }

    /**
     * Delegates to showNormalDayImage, so both show the same background.
     */
    private void showNationalDayImage() {
        showNormalDayImage();
    }

    /**
     * Picasso loads into an off-screen ImageView so its drawable can be copied as the background
     * of bgToChange. Both cache policies are disabled, which forces a fresh network fetch on every
     * call. Success and error both hide the loader; on error the bundled image is used instead.
     */
    private void showNormalDayImage() {

        ImageView img = new ImageView(MainActivity.this);


        Picasso.get().load(Controller.Dynamic_Image)
                .placeholder(R.mipmap.normal_day_bg)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(img, new com.squareup.picasso.Callback() {


                    @Override
                    public void onSuccess() {
                        bgToChange.setBackground(img.getDrawable());
                        Log.e("Success", "Image Loaded");
                        loader.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e("error", e.toString());
                        bgToChange.setBackgroundResource(R.mipmap.normal_day_bg);
                        loader.setVisibility(View.GONE);
                    }
                });

        // Tints the four tile icons white to contrast with the loaded background.
        logInImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));
        settingsImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));
        helpImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));
        contactImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Version check and analytics run only when connected. If the package lookup throws,
        // getData still runs and compares against the previous versionCode.
        if (Controller.isConnectedToInternet(getApplicationContext())) {
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionCode = pInfo.versionCode;
                mFirebaseAnalytics.setUserProperty("versionCode", " " + versionCode);
                mFirebaseAnalytics.setUserProperty("versionName", pInfo.versionName);
                Log.e("version", " " + versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            getData();
        }


    }

    /**
     * Returns false as soon as it meets the first permission that is not granted, and true only
     * when all three are held.
     */
    private boolean checkPermissions() {

        String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

        for (String permission : permissionArray) {
            if (getApplicationContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;

    }

    /**
     * Requests at runtime only on API 23 and above; older versions grant these permissions at
     * install time.
     */
    private void requestPerems() {
        String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissionArray, Controller.REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }

    /**
     * granted becomes true only when the request code matches and no entry in grantResults is
     * denied, so an empty result array also counts as granted. Only storage and camera are checked
     * for a rationale. The dialog appears when either returns false, for example when camera was
     * granted and storage was denied once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = false;
        if(requestCode == Controller.REQUEST_ID_MULTIPLE_PERMISSIONS) {
            granted = true;
            for(int res : grantResults) {
                granted = granted && res == PackageManager.PERMISSION_GRANTED;
            }
        }
        if(!granted && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                showMissingPermissionDialog();
            }
        }
    }

    /**
     * The Settings button opens the general system settings screen, and the message tells the user
     * how to get from there to the permission.
     */
    private void showMissingPermissionDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this,
                R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle("Permission Missing Alert");
        builder.setMessage("The permission is missing.\n" +
                "To grant this permission click on Settings, then Permissions and turn the permission on." +
                "Then click back twice to return to the app");
        builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        });
        builder.show();
    }

}
