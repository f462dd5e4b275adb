/*
 * Robolectric tests that open AppstoreActivity against an AppStoreServer on a loopback port and
 * check the lists, views and requests it produces. open starts the server and stores its URLs and
 * a token before creating the activity, so the activity reads them when it starts. await lets
 * queued main-thread work run until a condition holds, and the server's requests list, in arrival
 * order, shows what the activity sent.
 */
package evtevia.neck.shoulder.pain.relief.yoga.exercise.Appstore_NEW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appstore.AppStoreServer;

import evtevia.neck.shoulder.pain.relief.yoga.exercise.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.Constants;
import unnamed.PrefManager;

@RunWith(RobolectricTestRunner.class)
public class AllAppActivityTest {
    /**
     * Two apps and no trading apps, fewer than the three the top row takes, so nothing is left for
     * the related list.
     */
    private static final String TWO_APPS = "{\"apps\": [{\"number\": 7, \"name\": \"One\", \"rating\": \"3.5\"},"
            + " {\"number\": 8, \"name\": \"Two\", \"rating\": \"4.5\"}], \"tradingApps\": []}";
    private AppStoreServer server;

    @After
    public void stopServer() {
        // withoutNetworkShowsTheNoInternetView never starts a server, so the field can still be
        // null here.
        if (server != null) {
            server.stop();
        }
    }

    /** Opens the app store against the stubs/ server serving appList (stubs/apps.json when null). */
    private AppstoreActivity open(String appList) throws Exception {
        Path stubs = Path.of("stubs").toAbsolutePath();
        // Port 0 lets the system pick a free port; url() then reports the real one.
        server = new AppStoreServer(0, appList != null ? appList : Files.readString(stubs.resolve("apps.json")), stubs.resolve("images"));
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        prefs.putString(Constants.BASE_URL, server.url());
        // With TradingAppAdapter's "apps/" + icon, an icon x.png is requested as
        // images/apps/x.png, which the server reads from stubs/images/apps/x.png.
        prefs.putString(Constants.IMAGE_URL, server.url() + "images/");
        prefs.putString(Constants.AUTH_TOKEN, "test-token");
        return Robolectric.setupActivity(AppstoreActivity.class);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of a 10 ms sleep, so roughly ten seconds of waiting before the final
        // assertion fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs tasks posted to the main looper, which Robolectric does not run by itself while
            // the test thread sleeps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(RecyclerView list, int row, int id) {
        // getChildAt counts laid-out child views, not adapter positions, so row means the row's
        // place among the views shown.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private long posts(String path) {
        // Counts every recorded request to the path, since the server records a request on each
        // API path, not only posts.
        return server.requests.stream().filter(request -> request.path().equals(path)).count();
    }

    @Test
    public void showsTopRowRelatedAndTradingApps() throws Exception {
        AppstoreActivity activity = open(null);
        await(() -> activity.appListView.getChildCount() == 3);
        assertEquals("Neck Stretch", text(activity.appListView, 0, R.id.tvappname));
        assertEquals("4.4★", text(activity.appListView, 1, R.id.tvapprating));
        assertEquals("Back Yoga", text(activity.appListView, 2, R.id.tvappname));
        assertEquals("4.8★", text(activity.appListView, 2, R.id.tvapprating));
        // Two rows are expected past the three apps the top row takes.
        assertEquals(2, activity.subAppListView.getChildCount());
        assertEquals("Posture Fix", text(activity.subAppListView, 0, R.id.tvappname));
        assertEquals(2, activity.tradingAppListView.getChildCount());
        assertEquals("Stock Notes", text(activity.tradingAppListView, 1, R.id.tvappname));
        assertEquals(View.GONE, activity.shimmerLoader.getVisibility());
        assertEquals(View.GONE, activity.dataNotFoundLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.relatedAppLayout.getVisibility());
        // The first request is the app list; the stored token goes out with a "Bearer " prefix.
        assertEquals("Bearer test-token", server.requests.get(0).authorization());
    }

    @Test
    public void twoAppsShowTwoCardsAndNoRelatedList() throws Exception {
        AppstoreActivity activity = open(TWO_APPS);
        await(() -> activity.appListView.getChildCount() == 2);
        assertEquals("Two", text(activity.appListView, 1, R.id.tvappname));
        // SubAppAdapter shows max(0, 2 - 3) = 0 rows here, and the related section is expected
        // hidden.
        assertEquals(View.GONE, activity.relatedAppLayout.getVisibility());
        activity.findViewById(R.id.ivback).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aListWithoutAppsShowsTheNoDataView() throws Exception {
        AppstoreActivity activity = open("{}");
        await(() -> activity.shimmerLoader.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.dataNotFoundLayout.getVisibility());
    }

    @Test
    public void withoutNetworkShowsTheNoInternetView() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A base URL is stored because open() is skipped here, and the activity is created without
        // starting a server.
        new PrefManager(RuntimeEnvironment.getApplication()).putString(Constants.BASE_URL, "http://127.0.0.1:1/");
        AppstoreActivity activity = Robolectric.setupActivity(AppstoreActivity.class);
        assertEquals(View.VISIBLE, activity.noInternetLayout.getVisibility());
        assertEquals(View.GONE, activity.leaderboardLayout.getVisibility());
    }

    @Test
    public void tapOpensAndReportsTheAppThenItsInstallIsReported() throws Exception {
        // Set before the activity starts so the deviceId checked below comes from this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        AppstoreActivity activity = open(null);
        await(() -> activity.appListView.getChildCount() == 3);
        activity.appListView.getChildAt(1).findViewById(R.id.appsdetails).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.shouldercare", opened.getDataString());
        // Waits for the click report, which arrives after the app-list request and so sits at
        // index 1.
        await(() -> posts("/click") == 1);
        AppStoreServer.Request click = server.requests.get(1);
        assertEquals(2, new JSONObject(click.body()).getInt("number"));
        assertEquals("Bearer test-token", click.authorization());

        // The first broadcast names another package and should not be reported; only the package
        // of the tapped app should.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.shouldercare")));
        await(() -> posts("/device") == 1);
        // Waits a little longer and counts again, so a second /device report from either broadcast
        // would fail the test.
        Thread.sleep(200);
        assertEquals(1, posts("/device"));
        // Index 2 follows the app-list request and the click.
        AppStoreServer.Request device = server.requests.get(2);
        JSONObject body = new JSONObject(device.body());
        assertEquals("38a1b238", body.getString("deviceId"));
        assertEquals(2, body.getInt("number"));
        assertEquals("Bearer test-token", device.authorization());
        // No log line may contain the token.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(item -> item.msg.contains("test-token")));
    }
}
