/*
 * Shows a list of promoted apps fetched from the server and reports back when one of them is
 * installed. onCreate sets up the views and calls loadApps, which requests the list with the
 * stored auth token. Its callback then fills three RecyclerViews through AppListAdapter,
 * SubAppAdapter and TradingAppAdapter, or shows the no-data view. A row tap in AppListAdapter
 * stores that app's number and package name in pendingNumber and packageName. packageReceiver
 * watches package-added broadcasts, and when the added package matches, it calls postDeviceNumber
 * with a device id and that number.
 */
package evtevia.neck.shoulder.pain.relief.yoga.exercise.Appstore_NEW;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import evtevia.neck.shoulder.pain.relief.yoga.exercise.R;

import java.util.List;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import unnamed.ApiService;
import unnamed.BaseActivity;
import unnamed.Constants;
import unnamed.PrefManager;

public class AllApp_Activity extends BaseActivity {

    /**
     * packageReceiver replaces this with a new instance each time it fires, and postDeviceNumber
     * reads the auth token from whichever instance is current.
     */
    public PrefManager prefs;
    /**
     * Number of the app last tapped in AppListAdapter, sent with the device id once that app's
     * package is added; it stays 0 until the first tap.
     */
    public int pendingNumber;
    public RecyclerView appListView, subAppListView, tradingAppListView;
    public LinearLayout leaderboardLayout, relatedAppLayout;
    public RelativeLayout noInternetLayout, dataNotFoundLayout;
    public ShimmerFrameLayout shimmerLoader;
    public SubAppAdapter subAppAdapter;
    public Dialog loadingDialog;
    /**
     * baseUrl is read from prefs in onCreate, and Retrofit rejects a null or malformed value.
     * packageName is overwritten with the link's id parameter on each tap, so it becomes null if
     * the tapped link has no id.
     */
    public String baseUrl, packageName = " ";
    public ImageView bannerImage;
    // Reports this device once the awaited package has been added
    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            prefs = new PrefManager(context);
            // Package broadcasts carry a package: URI, so its scheme-specific part is the bare
            // package name. requireNonNull throws if the intent has no data, and this line sits
            // before the try.
            final String packageName = Objects.requireNonNull(intent.getData()).getEncodedSchemeSpecificPart();
            try {
                // Only the package from the most recent tap counts; a tap on another app replaces
                // it, and other added packages are ignored.
                if (AllApp_Activity.this.packageName != null && AllApp_Activity.this.packageName.equals(packageName)) {
                    // The id is the ANDROID_ID with the same two characters added before and after
                    // it, so an ANDROID_ID of "abc" gives "38abc38".
                    String deviceId = "38" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) + "38";
                    postDeviceNumber(deviceId, pendingNumber);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds a new client for each call and posts the device id and number asynchronously with a
     * Bearer token. The response message is read and not used, and neither the response nor the
     * failure callback changes any state.
     */
    public final void postDeviceNumber(String deviceId, int pendingNumber) {
        try {
            String strAuthToken = prefs.getString(Constants.AUTH_TOKEN);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Full request and response bodies are logged only when the app is debuggable;
            // otherwise nothing is logged.
            loggingInterceptor.setLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            httpClient.addInterceptor(loggingInterceptor);
            OkHttpClient client = httpClient.build();
            // Lenient parsing lets Gson accept slightly malformed JSON in the response.
            Gson gson = new GsonBuilder().setLenient().create();
            // The scalars converter comes first, so the String request body is sent as written
            // instead of being encoded again by Gson as a quoted JSON string; Gson still parses
            // the response into DeviceResponse.
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client);
            Retrofit retrofit = builder.build();
            ApiService apiService = retrofit.create(ApiService.class);
            try {
                JSONObject reqJson = new JSONObject();
                reqJson.put("deviceId", deviceId);
                reqJson.put("number", pendingNumber);

                // The body is the JSONObject's text, with keys deviceId and number; an exception
                // at the top level is caught by the outer catch and nothing is sent.
                apiService.addDevice(String.valueOf(reqJson), "Bearer " + strAuthToken)
                        .enqueue(new Callback<DeviceResponse>() {
                            @Override
                            public void onResponse(Call<DeviceResponse> call, Response<DeviceResponse> response) {
                                try {
                                    response.body().getMessage();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onFailure(Call<DeviceResponse> call, Throwable t) {
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_app_);
        // prefs and baseUrl must be set before loadApps below, because it reads the token from
        // prefs and builds its client on baseUrl.
        prefs = new PrefManager(this);
        baseUrl = prefs.getString(Constants.BASE_URL);
        appListView = findViewById(R.id.applist);
        subAppListView = findViewById(R.id.subapplist);
        tradingAppListView = findViewById(R.id.tradingapplist);
        relatedAppLayout = findViewById(R.id.relatedapp);
        tradingAppListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        shimmerLoader = findViewById(R.id.slideloader);
        subAppListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Dark status-bar icons exist only from API 23 (M), so older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        appListView.setLayoutManager(new LinearLayoutManager(AllApp_Activity.this, LinearLayoutManager.HORIZONTAL, false));
        // loadApps runs before the layouts below are looked up. Its callback uses
        // dataNotFoundLayout and leaderboardLayout, so it must not be delivered before onCreate
        // returns.
        loadApps();
        // The package data scheme is required here, because package broadcasts carry package: URIs
        // and a filter without a matching scheme would not receive them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        filter.addDataScheme("package");
        // Registered for the activity's whole lifetime and paired with the unregister in
        // onDestroy, so an install is caught even while the user is away in the store.
        registerReceiver(packageReceiver, filter);
        leaderboardLayout = findViewById(R.id.leaderbord);
        noInternetLayout = findViewById(R.id.noiternets);
        dataNotFoundLayout = findViewById(R.id.dataisnotfound);
        // Connectivity is checked once at creation and later network changes are not followed. A
        // successful loadApps still sets leaderboardLayout visible.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network and a network that is present but not connected both lead to the
        // no-internet view.
        if (activeNetwork != null) {
            if (activeNetwork.isConnected()) {
                leaderboardLayout.setVisibility(View.VISIBLE);
                noInternetLayout.setVisibility(View.GONE);
            } else {
                leaderboardLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
        } else {
            leaderboardLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }
        bannerImage = findViewById(R.id.banner_image);
        ImageView ivback = findViewById(R.id.ivback);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate; leaving it out would leak the receiver
        // after the activity is gone.
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    /**
     * Requests the app list asynchronously, passing 38 and the stored Bearer token, with the same
     * client setup as postDeviceNumber.
     */
    public final void loadApps() {
        try {
            String strAuthToken = prefs.getString(Constants.AUTH_TOKEN);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            httpClient.addInterceptor(loggingInterceptor);
            OkHttpClient client = httpClient.build();
            Gson gson = new GsonBuilder().setLenient().create();
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client);
            Retrofit retrofit = builder.build();
            ApiService apiService = retrofit.create(ApiService.class);
            apiService.getApps(38, "Bearer " + strAuthToken)
                    .enqueue(new Callback<AppListResponse>() {
                        @Override
                        public void onResponse(Call<AppListResponse> call, Response<AppListResponse> response) {
                            try {
                                // A null body or app list throws here; the catch below then shows
                                // the no-data view in the loader's place.
                                AppListResponse apiResponse = response.body();
                                List<AppListResponse.AppItem> appsList = apiResponse.getApps();
                                for (int i = 0; i < appsList.size(); i++) {
                                    appsList.get(i).getBanner();
                                }
                                // On success the shimmer placeholder is swapped for the real list.
                                shimmerLoader.setVisibility(View.GONE);
                                appListView.setVisibility(View.VISIBLE);
                                appListView.setLayoutManager(new LinearLayoutManager(AllApp_Activity.this, LinearLayoutManager.HORIZONTAL, false));
                                // AppListAdapter shows at most the first three entries of this
                                // list.
                                AppListAdapter appAdapter = new AppListAdapter(AllApp_Activity.this, appsList, appItemListener);
                                appListView.setAdapter(appAdapter);
                                // The top row shows at most three apps, so the related list
                                // appears only when there are apps beyond those three.
                                // SubAppAdapter still gets the whole list.
                                if (appsList.size() > 3) {
                                    relatedAppLayout.setVisibility(View.VISIBLE);
                                    subAppListView.setVisibility(View.VISIBLE);
                                    subAppAdapter = new SubAppAdapter(AllApp_Activity.this, appsList, subAppListener);
                                    subAppListView.setAdapter(subAppAdapter);
                                } else {
                                    subAppListView.setVisibility(View.GONE);
                                    relatedAppLayout.setVisibility(View.GONE);
                                }
                                // The trading list comes from the same response and fills the
                                // third list whatever the size of the main list.
                                List<AppListResponse.TradingAppItem> tradingAppsList = apiResponse.getTradingApps();
                                TradingAppAdapter tradingAppAdapter = new TradingAppAdapter(AllApp_Activity.this, tradingAppsList, tradingAppListener);
                                tradingAppListView.setAdapter(tradingAppAdapter);
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                dataNotFoundLayout.setVisibility(View.GONE);
                                // leaderboardLayout is shown on success even if the connectivity
                                // check in onCreate hid it.
                                leaderboardLayout.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                shimmerLoader.setVisibility(View.GONE);
                                dataNotFoundLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<AppListResponse> call, Throwable t) {
                            shimmerLoader.setVisibility(View.GONE);
                            dataNotFoundLayout.setVisibility(View.VISIBLE);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    /**
     * AppItemListener declares no methods, so this instance serves only to satisfy the adapter's
     * constructor.
     */
    public AppListAdapter.AppItemListener appItemListener = new AppListAdapter.AppItemListener() {

    };

    public SubAppAdapter.SubAppListener subAppListener = new SubAppAdapter.SubAppListener() {

    };

    public TradingAppAdapter.TradingAppListener tradingAppListener = new TradingAppAdapter.TradingAppListener() {

    };


}
