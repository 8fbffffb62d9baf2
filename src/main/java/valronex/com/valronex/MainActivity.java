/*
 * Loads a start page in a WebView with JavaScript enabled, then lets a bottom navigation bar
 * switch it between fixed addresses. Each selection stores its address in currentUrl before
 * loading it.
 */
package valronex.com.valronex;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.c;
import android.view.MenuItem;
import android.webkit.WebView;

public class MainActivity extends c {
    private BottomNavigationView.b navigationListener = new BottomNavigationView.b() {

        @Override
        public boolean a(MenuItem item) {
            // Handled ids return true to mark the selection as handled, and any other id returns
            // false; dashboard and notifications load the same address.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    currentUrl = "https://www.google.com";
                    webView.loadUrl(currentUrl);
                    return true;
                case R.id.navigation_dashboard:
                    currentUrl = "https://www.journaldev.com";
                    webView.loadUrl(currentUrl);
                    return true;
                case R.id.navigation_notifications:
                    currentUrl = "https://www.journaldev.com";
                    webView.loadUrl(currentUrl);
                    return true;
            }
            return false;
        }
    };

    WebView webView;
    String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        g().b();

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        currentUrl = "https://www.siteportal.example";
        webView.loadUrl(currentUrl);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        // The listener is attached only after webView is assigned, since every handled selection
        // calls loadUrl on it.
        navigation.setOnNavigationItemSelectedListener(navigationListener);
    }
}
