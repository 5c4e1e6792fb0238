/*
 * Shows the settings screen: labels in English or Arabic chosen from the saved session language,
 * the device's Android release, and a fixed app version string. onCreate finds every view, wires
 * the back image to the back action, then reads the language and fills the labels through
 * setEnglish or setArabic, which rely on the views already being found.
 */
package mdm.mobileapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {

    ImageView backimg;
    TextView  langValue,aboutHead,languageHead,page_name,phoneVersionTxt,appVersionTxt;
    SharedPreferences sharedPreferences;
    TextView phoneVersion;
    TextView appVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        page_name=findViewById(R.id.page_name);
        phoneVersionTxt  =findViewById(R.id.phoneVersionTxt);
        appVersionTxt     =findViewById(R.id.appVersionTxt);
        aboutHead     =findViewById(R.id.aboutHead);
        langValue     =findViewById(R.id.langValue);
        languageHead  =findViewById(R.id.languageHead);
        phoneVersion = findViewById(R.id.phoneVersion);
        appVersion = findViewById(R.id.appVersion);
        // RELEASE is the user-visible Android version string, such as "10", shown unchanged in
        // both languages.
        phoneVersion.setText(android.os.Build.VERSION.RELEASE);
        backimg=findViewById(R.id.backimg);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        sharedPreferences  = getSharedPreferences(Controller.SESSION_MASTER, Context.MODE_PRIVATE);
        // Only the stored value "1" selects English; a missing preference falls back to "2", and
        // any other value also gives Arabic.
        String lang=sharedPreferences.getString(Controller.SESSION_LANGUAGE, "2");
        if(lang.equals("1")){
            setEnglish();
        }else { setArabic(); }
    }


    private void setEnglish() {
        page_name.setText(Controller.ENG_SETTINGS);
        languageHead.setText(Controller.ENG_LANGUAGE);
        langValue.setText(Controller.ENG_UNITED_KINGDOM);
        aboutHead.setText(Controller.ENG_ABOUT);
        appVersionTxt.setText(Controller.ENG_ABOUT1);
        phoneVersionTxt.setText(Controller.ENG_ABOUT2);
        // The version shown is a fixed string, not read from the installed package, and is the
        // same in both languages.
        appVersion.setText("1.4.5");
    }

    private void setArabic() {
        page_name.setText(Controller.AR_SETTINGS);
        languageHead.setText(Controller.AR_LANGUAGE);
        langValue.setText(Controller.AR_UNITED_KINGDOM);
        aboutHead.setText(Controller.AR_ABOUT);
        appVersionTxt.setText(Controller.AR_ABOUT1);
        phoneVersionTxt.setText(Controller.AR_ABOUT2);
        appVersion.setText("1.4.5");
    }


}
