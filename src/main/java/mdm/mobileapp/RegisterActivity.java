/*
 * Reads the stored language from the SESSION_MASTER preferences and labels the form in English or
 * Arabic, then waits for clicks. Submit requires both fields, saves the login under the keys the
 * home screen's login tile reads if the box is ticked, and starts WebActivity with the portal
 * address, the login and apiCallRequired 1, so that WebActivity verifies the login before showing
 * the page. The forgot-password link starts WebActivity with an address only.
 */
package mdm.mobileapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sign-in form for the portal, with labels chosen by the stored language. Submit opens the portal
 * as the home screen's login tile does; "remember me" saves the login for that tile.
 */
public class RegisterActivity extends AppCompatActivity {

    /**
     * setEnglish and setArabic relabel these views; userNameTxt and passwordTxt also give the
     * field names used in the empty-field alert.
     */
    TextView page_name, userNameTxt, passwordTxt, forgotPassword;
    EditText userName, password;
    CheckBox rememberMe;
    Button submit;
    SharedPreferences sharedPreferences;
    /**
     * Read once in onCreate and used for both the labels and the portal address's language
     * parameter, so a language change made elsewhere while this screen exists is not picked up
     * here.
     */
    String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        page_name = findViewById(R.id.page_name);
        userNameTxt = findViewById(R.id.userNameTxt);
        passwordTxt = findViewById(R.id.passwordTxt);
        forgotPassword = findViewById(R.id.forgotPassword);
        userName = findViewById(R.id.userName);
        password = findViewById(R.id.password);
        rememberMe = findViewById(R.id.rememberMe);
        submit = findViewById(R.id.submit);

        // The same preferences file that the home screen and WebActivity open, so a login saved
        // below is the one the login tile later finds and WebActivity may remove.
        sharedPreferences = getSharedPreferences(Controller.SESSION_MASTER, Context.MODE_PRIVATE);
        // As on the other screens, only exactly "1" selects English.
        lang = sharedPreferences.getString(Controller.SESSION_LANGUAGE, "2");
        if (lang.equals("1")) {
            setEnglish();
        } else {
            setArabic();
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String un = userName.getText().toString();
                String pd = password.getText().toString();
                // An empty field is named in the alert by its own label.
                if (un.isEmpty() || pd.isEmpty()) {
                    // The username is checked first, so when both fields are empty the alert names
                    // the username label.
                    TextView missing = un.isEmpty() ? userNameTxt : passwordTxt;
                    Controller.showDefaultError(RegisterActivity.this, missing.getText().toString());
                    return;
                }
                // An unticked box leaves any earlier saved login as it was. commit writes
                // synchronously, so the values are stored before WebActivity starts and can delete
                // them.
                if (rememberMe.isChecked()) {
                    sharedPreferences.edit()
                            .putString(Controller.USERNAME, un)
                            .putString(Controller.PASSWORD, pd)
                            .putString(Controller.IS_LOGGED_DETAIL_AVAILABLE, "1")
                            .commit();
                }
                // Built the same way as the login tile's address, which MainActivityTest checks:
                // lang "1" gives "...sap-language=EN", and any other code gives AR.
                String url = Controller.LOGIN_URL + "sap-client=200&sap-language=" + (lang.equals("1") ? "EN" : "AR");
                // apiCallRequired 1 makes WebActivity send un and pd, exactly as typed, to the
                // login API before it loads the url.
                startActivity(new Intent(RegisterActivity.this, WebActivity.class)
                        .putExtra("url", url).putExtra("un", un).putExtra("pd", pd).putExtra("apiCallRequired", 1));
            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no apiCallRequired extra, WebActivity reads 0 and loads this address
                // directly.
                startActivity(new Intent(RegisterActivity.this, WebActivity.class)
                        .putExtra("url", Controller.FORGOT_PASSWORD_URL));
            }
        });
    }

    /**
     * Both setters cover the same six views, so whichever one runs sets every label on the screen.
     */
    private void setEnglish() {
        page_name.setText(Controller.ENG_REGISTER);
        userNameTxt.setText(Controller.ENG_USERNAME);
        passwordTxt.setText(Controller.ENG_PASSWORD);
        rememberMe.setText(Controller.ENG_REMEMBER_ME);
        submit.setText(Controller.ENG_SUBMIT);
        forgotPassword.setText(Controller.ENG_FORGOT_PASSWORD);
    }

    private void setArabic() {
        page_name.setText(Controller.AR_REGISTER);
        userNameTxt.setText(Controller.AR_USERNAME);
        passwordTxt.setText(Controller.AR_PASSWORD);
        rememberMe.setText(Controller.AR_REMEMBER_ME);
        submit.setText(Controller.AR_SUBMIT);
        forgotPassword.setText(Controller.AR_FORGOT_PASSWORD);
    }
}
