/*
 * Robolectric tests for LoginActivity, run with the network reported as connected unless a test
 * changes it. Each test builds the activity, then calls the WebView's client callbacks,
 * connectivity broadcasts, back-key presses and the main-looper clock directly. It then checks
 * what the shadow WebView recorded (loads, reloads, go-backs, history) and the progress bar,
 * dialogs and toasts that result. The application's ConnectivityManager shadow holds state that
 * every test shares. network() must set a state before the broadcast or callback that is expected
 * to react to it.
 */
package valronex.com.valronex;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.time.Duration;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.net.NetworkInfo.State.CONNECTED;
import static android.net.NetworkInfo.State.CONNECTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static org.robolectric.shadows.ShadowToast.shownToastCount;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * HOME is the URL expected at launch, after a dialog retry, after coming back online, and from
     * loadHomeOrReload when no reload case applies.
     */
    private static final String HOME = "https://www.siteportal.example";
    private static final String PAGE = HOME + "/news";
    /**
     * Used both to look up the receiver registration and as the bare broadcast; broadcast(true)
     * builds a new Intent from it before adding the extra, so this instance never carries extras.
     */
    private static final Intent CONNECTIVITY = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;
    private WebView webView;
    private ShadowWebView web;

    @Before
    public void open() {
        // Set before setup() so any connectivity check made while the activity is created, started
        // and resumed sees a connected network.
        network(CONNECTED);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview_login);
        web = shadowOf(webView);
    }

    private void network(NetworkInfo.State state) {
        // A null state removes the active network entirely; otherwise it is an available Wi-Fi
        // NetworkInfo in the given state, so CONNECTING counts as a network that is present but
        // not connected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(state == null
                ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.IDLE, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    /**
     * Advances the main looper's clock by the given time and runs the tasks that fall due; idle(0)
     * runs only tasks that are already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void broadcast(boolean withExtras) {
        // Only the variant with EXTRA_NO_CONNECTIVITY set to false leads to a "Back online!"
        // toast, as backOnlineOnlyOnAChangeIntoConnected shows.
        app.sendBroadcast(withExtras ? new Intent(CONNECTIVITY).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false) : CONNECTIVITY);
        idle(0);
    }

    private void pressBack() {
        // Both halves of a key press are sent, then the looper runs so that posted toasts or a
        // finish take effect before the test asserts.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    private void clickOnOfflineDialog(int button) {
        // Each call starts a page, so the test must first set a non-connected state; the latest
        // dialog is then the fresh one from this call, and it must close after either button.
        web.getWebViewClient().onPageStarted(webView, PAGE, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet available", shadowOf(dialog).getTitle());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(button).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void openLoadsHomeWithJavaScriptAndListensForConnectivity() {
        assertFalse(activity.getActionBar().isShowing());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(HOME, web.getLastLoadedUrl());
        assertTrue(shadowOf(app).hasReceiverForIntent(CONNECTIVITY));
    }

    @Test
    public void closeUnregistersTheReceiver() {
        // Full teardown to destroy; the receiver registered at launch must be gone afterwards.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(CONNECTIVITY));
    }

    @Test
    public void pageStartOnlineShowsProgressUntilDone() {
        ProgressBar bar = activity.findViewById(R.id.pb);
        // Hidden first, so the VISIBLE check proves that onPageStarted shows the bar rather than
        // the bar having started out visible.
        bar.setVisibility(View.GONE);
        web.getWebViewClient().onPageStarted(webView, PAGE, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        web.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // At 40 the bar keeps showing with that progress; 100 is the value that hides it.
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pageStartOfflineAsksToRetryOrDismiss() {
        // CONNECTING makes the activity treat the network as offline. Negative closes the dialog
        // without loading, so PAGE stays the last load; positive loads HOME.
        network(CONNECTING);
        webView.loadUrl(PAGE);
        clickOnOfflineDialog(BUTTON_NEGATIVE);
        assertEquals(PAGE, web.getLastLoadedUrl());
        clickOnOfflineDialog(BUTTON_POSITIVE);
        assertEquals(HOME, web.getLastLoadedUrl());
    }

    @Test
    public void dashboardClearsHistoryAndReloadsInPlace() {
        String dashboard = HOME + "/user/dashboard";
        webView.loadUrl(dashboard);
        // Two history entries would let the WebView go back, unless onPageFinished for a dashboard
        // URL clears them.
        web.pushEntryToHistory(HOME);
        web.pushEntryToHistory(dashboard);
        web.getWebViewClient().onPageFinished(webView, dashboard);
        assertFalse(webView.canGoBack());
        // With no history but a dashboard URL, the page reloads in place: one reload, and the last
        // loaded URL stays the dashboard.
        activity.loadHomeOrReload();
        assertEquals(1, web.getReloadInvocations());
        assertEquals(dashboard, web.getLastLoadedUrl());
    }

    @Test
    public void loadHomeOrReloadReloadsWithHistoryOrOnAnyDashboardElseGoesHome() {
        // Three cases in order: PAGE with history reloads (count 1); with history cleared, a
        // /superuser/dashboard URL still reloads (count 2); PAGE without history loads HOME and
        // the count stays 2.
        webView.loadUrl(PAGE);
        web.pushEntryToHistory(HOME);
        web.pushEntryToHistory(PAGE);
        web.getWebViewClient().onPageFinished(webView, PAGE);
        activity.loadHomeOrReload();
        assertEquals(1, web.getReloadInvocations());

        webView.clearHistory();
        webView.loadUrl(HOME + "/superuser/dashboard");
        activity.loadHomeOrReload();
        assertEquals(2, web.getReloadInvocations());

        webView.loadUrl(PAGE);
        activity.loadHomeOrReload();
        assertEquals(2, web.getReloadInvocations());
        assertEquals(HOME, web.getLastLoadedUrl());
    }

    @Test
    public void hostLookupErrorOfThePageHidesTheWebViewInBothForms() {
        WebViewClient client = web.getWebViewClient();
        // A connect error, in the legacy form or for a main-frame request, leaves the WebView
        // visible.
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", PAGE);
        client.onReceivedError(webView, request(true), error(WebViewClient.ERROR_CONNECT));
        assertEquals(View.VISIBLE, webView.getVisibility());
        // An image or script of the page whose host cannot be looked up.
        client.onReceivedError(webView, request(false), error(WebViewClient.ERROR_HOST_LOOKUP));
        assertEquals(View.VISIBLE, webView.getVisibility());
        // Only a host-lookup error for the page itself hides the view: the legacy form with the
        // page URL, or a main-frame request.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "lookup", PAGE);
        assertEquals(View.GONE, webView.getVisibility());
        // Shown again so the next assertion proves that the request form hides it by itself.
        webView.setVisibility(View.VISIBLE);
        client.onReceivedError(webView, request(true), error(WebViewClient.ERROR_HOST_LOOKUP));
        assertEquals(View.GONE, webView.getVisibility());
    }

    /** A request for PAGE; isForMainFrame() gives mainFrame and the other boolean methods false. */
    private static WebResourceRequest request(boolean mainFrame) {
        // The handler answers by method name, so no WebResourceRequest class has to be written.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl")
                        ? Uri.parse(PAGE) : (Object) (mainFrame && method.getName().equals("isForMainFrame")));
    }

    /**
     * Only the error code varies between calls; the description is the same fixed text.
     */
    private static WebResourceError error(int code) {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return code;
            }

            @Override
            public CharSequence getDescription() {
                return "error";
            }
        };
    }

    @Test
    public void backOnlineReloadsAndShowsTheWebViewAgain() {
        // First broadcast while offline, so the later connected broadcast is a change of state.
        network(null);
        broadcast(true);
        webView.loadUrl(PAGE);
        webView.setVisibility(View.GONE);
        network(CONNECTED);
        broadcast(true);
        assertEquals("Back online!", getTextOfLatestToast());
        assertEquals(HOME, web.getLastLoadedUrl());
        // The reload to HOME happens at once, but the WebView is shown again only after a delay of
        // up to three seconds.
        assertEquals(View.GONE, webView.getVisibility());
        idle(3);
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void backOnlineOnlyOnAChangeIntoConnected() {
        // Trace: connected at start gives no toast; offline; connected with a bare intent gives no
        // toast (count 0); connected with extras gives toast 1, and a repeat does not; CONNECTING
        // then CONNECTED gives toast 2.
        broadcast(true);
        network(null);
        broadcast(true);
        network(CONNECTED);
        broadcast(false);
        assertEquals(0, shownToastCount());
        broadcast(true);
        broadcast(true);
        assertEquals(1, shownToastCount());
        network(CONNECTING);
        broadcast(true);
        network(CONNECTED);
        broadcast(true);
        assertEquals(2, shownToastCount());
    }

    @Test
    public void backGoesBackInHistoryThenExitsOnASecondPress() {
        // With two entries the first press goes back without a toast; the second finds no history
        // and shows the exit toast; a third press within the window finishes.
        web.pushEntryToHistory(HOME);
        web.pushEntryToHistory(PAGE);
        pressBack();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(0, shownToastCount());
        pressBack();
        assertEquals("Press BACK again to exit", getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterTwoSecondsAsksAgain() {
        pressBack();
        // Two seconds is enough for the exit window to run out, so the second press shows the
        // toast again (count 2) instead of finishing.
        idle(2);
        pressBack();
        assertEquals(2, shownToastCount());
        assertFalse(activity.isFinishing());
    }
}
