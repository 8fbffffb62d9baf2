/*
 * Shows a site in a full-screen WebView and returns to the home address or reloads when
 * connectivity comes back. A WebViewClient shows the progress bar or a no-internet dialog as pages
 * start, clears history once a dashboard page finishes, and hides the WebView on host lookup
 * failures. The connectivity receiver is registered in onCreate and removed in onDestroy. It
 * compares each broadcast with lastNetworkState to spot a return online, then reloads and shows
 * the WebView again after a delay. Back presses walk WebView history first and, with none left,
 * exit only on a second press within two seconds, tracked by exitPending.
 */
package valronex.com.valronex;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.c;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

public class LoginActivity extends c {
    private static final String TAG = LoginActivity.class.getSimpleName();
    WebView webView;
    String homeUrl = "https://www.siteportal.example";
    private ProgressBar progressBar;

    private boolean exitPending = false;

    /**
     * A plain substring test, so either dashboard path matches wherever it appears in the URL.
     */
    public boolean isDashboardUrl(String url) {
        return (url.indexOf("www.siteportal.example/user/dashboard") > -1 ||
                url.indexOf("www.siteportal.example/superuser/dashboard") > -1);
    }

    public void loadHomeOrReload() {
        // The dashboard check is needed because onPageFinished clears history there, leaving
        // canGoBack false; without it a dashboard page would be replaced by homeUrl instead of
        // reloaded.
        if (webView.canGoBack() ||
                isDashboardUrl(webView.getUrl())) {
            webView.reload();
        } else {
            webView.loadUrl(homeUrl);
        }
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A null active network, or one in any state other than CONNECTED, counts as offline.
        if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        return false;
    }

    /**
     * Last state seen by the receiver, or null for no active network; seeded in onCreate and
     * compared against each broadcast.
     */
    private NetworkInfo.State lastNetworkState;

    public NetworkInfo.State getNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.getState();
        }
        return null;
    }

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                // Broadcasts without extras are ignored and leave lastNetworkState unchanged.
                if (intent == null || intent.getExtras() == null)
                    return;
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = manager.getActiveNetworkInfo();
                Log.e(TAG, "onReceive() stage 1");
                if (ni != null) {
                    // Only a change into CONNECTED counts: with lastNetworkState null, a CONNECTED
                    // broadcast shows the toast and reloads, while a second CONNECTED broadcast
                    // finds lastNetworkState already CONNECTED and does nothing.
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        //check if state is different
                        if (ni.getState() != lastNetworkState) {
                            Log.e(TAG, "onReceive() stage 2");
                            Toast.makeText(LoginActivity.this, "Back online!", Toast.LENGTH_SHORT).show();
                            loadHomeOrReload();
                            // After 3000 ms the WebView is made visible again, undoing the GONE
                            // set by onReceivedError on a host lookup failure.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (webView != null)
                                            webView.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 3000);
                        }
                    }

                    // Recorded after the comparison above, so the next broadcast is judged against
                    // this one.
                    lastNetworkState = ni.getState();

                } else {
                    //set state as null, if there is no active network
                    lastNetworkState = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void showNoInternetDialog() {
        try {
            // The dialog cannot be cancelled by back or outside touches, so it closes only through
            // Retry or Dismiss.
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setTitle("No Internet available")
                    .setMessage("Make sure that Wi-Fi or Mobile Data is turned on, then try again.")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Retry follows the same reload-or-home rule as a reconnect without
                            // checking connectivity first, so onPageStarted may show this dialog
                            // again.
                            if (webView != null)
                                loadHomeOrReload();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            }).setCancelable(false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // History comes first, so exit is only offered once the WebView cannot go back.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (exitPending) {
            super.onBackPressed();
        } else {
            // Opens a 2000 ms window: a second press at 1.5 s exits, while one at 2.5 s finds
            // exitPending reset and shows the prompt again.
            exitPending = true;
            Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_login);
            g().b();

            progressBar = findViewById(R.id.pb);
            webView = findViewById(R.id.webview_login);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Clearing history on a dashboard page keeps back from stepping to earlier
                    // pages, so back goes straight to the exit prompt.
                    if (isDashboardUrl(url))
                        webView.clearHistory();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Each page start checks connectivity, so an offline load shows the dialog
                    // instead of the progress bar.
                    if (isNetworkConnected()) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        showNoInternetDialog();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    try {
                        Log.e(TAG, "onReceivedError ==> " + description + ", " + errorCode);
                        // The view stays GONE until the connectivity receiver shows it again.
                        if (errorCode == ERROR_HOST_LOOKUP) {
                            Log.e(TAG, "net disconnected");
                            webView.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                // On API 23 and above this overload hides the WebView only when the main frame
                // fails, so a failed subresource leaves the page shown; below API 23 it only calls
                // through to the superclass.
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError rerror) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Log.e(TAG, "onReceivedError new ==> " + rerror.getDescription().toString() + rerror.getErrorCode());
                            if (request.isForMainFrame() && rerror.getErrorCode() == ERROR_HOST_LOOKUP) {
                                Log.e(TAG, "net disconnected");
                                webView.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onReceivedError(view, request, rerror);
                }
            });

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress runs from 0 to 100; at 100 the bar is hidden until the next page
                    // start shows it again.
                    progressBar.setProgress(newProgress);
                    // code to make progress bar disappear after load
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);

            // Seeding lastNetworkState before registering the receiver keeps a broadcast received
            // while already connected from counting as a return online.
            lastNetworkState = getNetworkState();

            //load url
            webView.loadUrl(homeUrl);
            // register connection status listener
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws if the receiver was never registered, as when onCreate
            // failed before reaching registerReceiver, so the call is guarded.
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
