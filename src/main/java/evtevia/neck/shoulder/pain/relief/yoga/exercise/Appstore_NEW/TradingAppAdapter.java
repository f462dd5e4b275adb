/*
 * Shows a vertical list of apps starting at index first of the list it is given, binding each
 * row's name and icon and opening the app's link when the row is tapped. Callers pick first
 * through the constructors: 0 for the whole list, 3 in SubAppAdapter. The list is held as given,
 * so changing it later needs a RecyclerView notify call.
 */
package evtevia.neck.shoulder.pain.relief.yoga.exercise.Appstore_NEW;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import evtevia.neck.shoulder.pain.relief.yoga.exercise.R;

import java.util.List;

import unnamed.Constants;
import unnamed.PrefManager;

/**
 * Vertical list of apps from position first on, each row with the app's name and icon. Tapping a
 * row opens the app's link.
 */
public class TradingAppAdapter extends RecyclerView.Adapter<TradingAppAdapter.RowViewHolder> {

    public List<? extends AppListResponse.TradingAppItem> apps;
    public Context context;
    public PrefManager prefs;
    /**
     * Index of the first shown app: adapter position p shows apps.get(first + p).
     */
    private final int first;

    public TradingAppAdapter(AllApp_Activity context, List<AppListResponse.TradingAppItem> apps, TradingAppListener listener) {
        this(context, apps, 0);
    }

    TradingAppAdapter(Context context, List<? extends AppListResponse.TradingAppItem> apps, int first) {
        this.apps = apps;
        this.context = context;
        this.first = first;
        prefs = new PrefManager(context);
    }

    @Override
    public int getItemCount() {
        // With fewer apps than first the difference is negative, so max clamps it: 2 apps with
        // first 3 gives max(0, -1) = 0 rows.
        return Math.max(0, apps.size() - first);
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        final AppListResponse.TradingAppItem app = apps.get(first + position);
        holder.appNameText.setText(app.getName());
        // The icon URL is the stored IMAGE_URL, then "apps/", then the icon name, so IMAGE_URL
        // must end with a slash; DiskCacheStrategy.ALL keeps both the downloaded and the resized
        // image on disk.
        Glide.with(context).load(prefs.getString(Constants.IMAGE_URL) + "apps/" + app.getIcon())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.appIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A link that no installed app can open throws ActivityNotFoundException,
                    // which is caught so the tap does nothing instead of crashing.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {
        public final ImageView appIcon;
        public final TextView appNameText;

        public RowViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.ivappicon);
            appNameText = itemView.findViewById(R.id.tvappname);
        }
    }

    public interface TradingAppListener {

    }
}
