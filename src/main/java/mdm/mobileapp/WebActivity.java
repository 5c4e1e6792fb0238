/*
 * Hosts a JavaScript-enabled WebView created in code and either loads the "url" extra at once or
 * verifies a login first. When apiCallRequired is 1, checkLogin sends one Volley GET to
 * Controller.LOGIN_API with a Basic Authorization header. Success loads the url with that same
 * header map. An error clears the three saved-login keys from the shared preferences and shows the
 * error text for the stored language.
 */
package mdm.mobileapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the "url" extra in a WebView. With "apiCallRequired" 1 the "un"/"pd" login is first
 * checked against LOGIN_API, and the portal is opened signed in only when that check passes.
 */
public class WebActivity extends AppCompatActivity {

    WebView webView;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to another app.
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        sharedPreferences = getSharedPreferences(Controller.SESSION_MASTER, Context.MODE_PRIVATE);

        String url = getIntent().getStringExtra("url");
        // A missing extra reads as 0, so only callers that set exactly 1 trigger the login check.
        if (getIntent().getIntExtra("apiCallRequired", 0) == 1) {
            checkLogin(url, getIntent().getStringExtra("un"), getIntent().getStringExtra("pd"));
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Sends the login as HTTP Basic credentials. A refusal, or no answer, forgets the saved login
     * so that the login tile asks again.
     */
    private void checkLogin(final String url, String un, String pd) {
        final Map<String, String> headers = new HashMap<>();
        // NO_WRAP keeps the Base64 text on one line, as a header value needs; for un "demo" and pd
        // "demo123" the encoded text is "demo:demo123".
        headers.put("Authorization", "Basic " + Base64.encodeToString((un + ":" + pd).getBytes(), Base64.NO_WRAP));

        StringRequest request = new StringRequest(Request.Method.GET, Controller.LOGIN_API, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The page load carries the same Authorization header that the API just accepted.
                webView.loadUrl(url, headers);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
                sharedPreferences.edit()
                        .remove(Controller.USERNAME)
                        .remove(Controller.PASSWORD)
                        .remove(Controller.IS_LOGGED_DETAIL_AVAILABLE)
                        .commit();
                // Only the stored value "1" counts as English; a missing value reads as "2" and
                // gives the Arabic text.
                boolean english = sharedPreferences.getString(Controller.SESSION_LANGUAGE, "2").equals("1");
                Controller.showDefaultError(WebActivity.this,
                        english ? Controller.CATCH_ERROR_TEXT : Controller.CATCH_ERROR_TEXT_ARABIC);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        // A new queue is created for each call, and Volley delivers both callbacks on the main
        // thread, where they touch the WebView.
        Volley.newRequestQueue(getApplicationContext()).add(request);
    }
}
