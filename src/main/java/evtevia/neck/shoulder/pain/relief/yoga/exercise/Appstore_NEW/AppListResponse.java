package evtevia.neck.shoulder.pain.relief.yoga.exercise.Appstore_NEW;

import java.util.List;

/**
 * The server's app list: {"apps": [...], "tradingApps": [...]}.
 */
public class AppListResponse {
    private List<AppItem> apps;
    private List<TradingAppItem> tradingApps;

    public List<AppItem> getApps() {
        return apps;
    }

    public List<TradingAppItem> getTradingApps() {
        return tradingApps;
    }

    /**
     * An app as a list row shows it: its name, icon file and store link.
     */
    public static class TradingAppItem {
        private String name;
        private String icon;
        private String link;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * A store app, with the number that its click and install are reported by.
     */
    public static class AppItem extends TradingAppItem {
        private Integer number;
        private String rating;
        private String banner;

        public Integer getNumber() {
            return number;
        }

        public String getRating() {
            return rating;
        }

        public String getBanner() {
            return banner;
        }
    }
}
