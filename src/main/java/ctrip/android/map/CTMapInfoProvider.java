package ctrip.android.map;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Map;

/** What the host app tells the map views: language, Google keys and which map to use where. */
public interface CTMapInfoProvider {
    String getLocaleCode();

    ArrayList<String> getGoogleKeys();

    /** Abroad, show Baidu instead of the default Google map. */
    boolean isOverseaDefaultGoogle2Baidu();

    /** Show Baidu wherever Google would be shown. */
    boolean isGoogle2Baidu();

    Map<String, String> getMultiLanguageDesMap();

    String getMultiLanguageDesByKey(@NonNull String key);

    String getCountryCode();

    boolean isGoogleMapServiceEnable();
}
