package mdm.mobileapp;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class DashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is replaced by the WebView set just below, so only the WebView ends up on
        // screen.
        setContentView(R.layout.activity_dashboard);

        // Initialize a new WebView instance
        WebView mWebView = new WebView(this);
        // Set the content view of Activity
        setContentView(mWebView);

        // Load a web url in WebView
        mWebView.loadUrl("https://www.example.com");
    }
}
