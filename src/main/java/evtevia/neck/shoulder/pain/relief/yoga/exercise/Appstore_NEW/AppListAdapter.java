/*
 * Binds the top row of promoted apps on AllApp_Activity, showing at most the first three items of
 * the list it is given. Each bind reads coin visibility and the image and API base URLs from
 * prefs, fills in the name and rating, and loads the images with Glide. A tap records the app's
 * number and package on the hosting AllApp_Activity so its package receiver can recognise the
 * install, opens the app's link, and reports the click through postClick.
 */
package evtevia.neck.shoulder.pain.relief.yoga.exercise.Appstore_NEW;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import evtevia.neck.shoulder.pain.relief.yoga.exercise.R;

import java.util.List;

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
import unnamed.ClickResponse;
import unnamed.Constants;
import unnamed.PrefManager;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    /**
     * Holds the caller's list by reference; AllApp_Activity passes this same list to
     * SubAppAdapter.
     */
    public List<AppListResponse.AppItem> apps;
    /**
     * Always an AllApp_Activity, given the constructor's parameter type; the tap handler casts it
     * back to reach pendingNumber and packageName.
     */
    public Context context;
    public AppItemListener listener;
    public String baseUrl, imgurl;

    public AppListAdapter(AllApp_Activity context, List<AppListResponse.AppItem> apps, AppItemListener listener) {
        this.apps = apps;
        this.context = context;
        this.listener = listener;
        prefs = new PrefManager(context);
    }

    public PrefManager prefs;


    // Only the first three apps are listed
    @Override
    public int getItemCount() {
        // For example, 5 apps give 3 rows and 2 apps give 2 rows.
        return Math.min(3, apps.size());
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Coins show unless COINS_HIDDEN is stored as true.
        if (!prefs.getBoolean(Constants.COINS_HIDDEN)) {
            holder.coinLayout.setVisibility(View.VISIBLE);
        } else {
            holder.coinLayout.setVisibility(View.GONE);
        }
        // Reread on every bind; postClick uses baseUrl, so no click can post before a row has
        // been bound.
        imgurl = prefs.getString(Constants.IMAGE_URL);
        baseUrl = prefs.getString(Constants.BASE_URL);
        try {
            holder.appNameText.setText(apps.get(position).getName());
            // Shows the rating followed by a star, for example 4.5★.
            holder.ratingText.setText(apps.get(position).getRating() + "★");
            // ALL caches both the downloaded image and its resized version on disk.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // The address is the stored image root, then apps/, then the item's file name, so the
            // stored root must end with a separator.
            Glide.with(context).load(imgurl + "apps/" + apps.get(position).getBanner()).apply(options).into(holder.bannerImage);
            Glide.with(context).load(imgurl + "apps/" + apps.get(position).getIcon()).apply(options).into(holder.appIcon);
            holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The screen now awaits this app's install: its number, and the package
                    // named by the link's id parameter.
                    AllApp_Activity screen = (AllApp_Activity) context;
                    screen.pendingNumber = apps.get(position).getNumber();
                    // getQueryParameter gives null when the link has no id parameter, and the
                    // receiver's null check then matches nothing.
                    screen.packageName = Uri.parse(apps.get(position).getLink()).getQueryParameter("id");
                    try {
                        // With no app to handle the link the tap is still reported, since
                        // postClick sits outside this try.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getLink())));
                    } catch (ActivityNotFoundException ignored) {
                    }
                    // The click is reported with the same number that was just stored in
                    // pendingNumber.
                    postClick(apps.get(position).getNumber());
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Child views are looked up once per holder here rather than on every bind.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_allaplist, parent, false);
        AppViewHolder holder = new AppViewHolder(itemView);
        holder.detailsLayout = itemView.findViewById(R.id.appsdetails);
        holder.appNameText = itemView.findViewById(R.id.tvappname);
        holder.coinText = itemView.findViewById(R.id.tvcoin);
        holder.bannerImage = itemView.findViewById(R.id.banner_image);
        holder.appIcon = itemView.findViewById(R.id.ivappicon);
        holder.ratingText = itemView.findViewById(R.id.tvapprating);
        holder.coinLayout = itemView.findViewById(R.id.laycoin1);
        return holder;
    }

    /**
     * Posts the app number as a JSON string body with the Bearer token, using the same client
     * setup as AllApp_Activity. It relies on baseUrl having been set by onBindViewHolder. The
     * response status is read and not used.
     */
    public void postClick(Integer id) {
        try {
            String strAuthToken = prefs.getString(Constants.AUTH_TOKEN);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            httpClient.addInterceptor(loggingInterceptor);
            OkHttpClient client = httpClient.build();
            Gson gson = new GsonBuilder().setLenient().create();
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client);
            Retrofit retrofit = builder.build();
            ApiService apiService = retrofit.create(ApiService.class);
            try {
                JSONObject reqJson = new JSONObject();
                // An Integer argument resolves to put(String, Object), and on Android a null value
                // removes the key, so a null id sends an empty object.
                reqJson.put("number", id);
                apiService.postClick(String.valueOf(reqJson), "Bearer " + strAuthToken)
                        .enqueue(new Callback<ClickResponse>() {
                            @Override
                            public void onResponse(Call<ClickResponse> call, Response<ClickResponse> response) {
                                try {
                                    response.body().getStatus();
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFailure(Call<ClickResponse> call, Throwable t) {

                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its fields are filled by onCreateViewHolder, not by this constructor.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView bannerImage, appIcon;
        public TextView appNameText, coinText, ratingText;
        public RelativeLayout detailsLayout;
        public LinearLayout coinLayout;

        public AppViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Declares no methods; the adapter only receives and stores an instance.
     */
    public interface AppItemListener {

    }
}
