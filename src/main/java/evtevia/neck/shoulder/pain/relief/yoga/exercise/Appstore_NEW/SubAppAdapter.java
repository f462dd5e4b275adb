package evtevia.neck.shoulder.pain.relief.yoga.exercise.Appstore_NEW;

import java.util.List;

/**
 * The related apps: those after the first three, which AppListAdapter's top row shows.
 */
public class SubAppAdapter extends TradingAppAdapter {

    public SubAppAdapter(AllApp_Activity context, List<AppListResponse.AppItem> apps, SubAppListener listener) {
        super(context, apps, 3);
    }

    public interface SubAppListener {

    }
}
