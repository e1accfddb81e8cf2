/*
 * Static registry of ReportConfig objects by key. The static block seeds a ConcurrentHashMap with
 * defaultConfig under "default". Each getter falls back to defaultConfig when the key is null,
 * empty or unregistered, and otherwise asks the registered config.
 */
package app.report;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ReportConfigManager {

    public static ConcurrentHashMap<String, ReportConfig> configMap;

    public static ReportConfig defaultConfig;

    static {

        defaultConfig = new DefaultReportConfig();

        configMap = new ConcurrentHashMap<>();

        configMap.put("default", defaultConfig);
    }

    public static int getReportInterval(String key) {
        // The isEmpty check must come first, because ConcurrentHashMap.get(null) throws
        // NullPointerException.
        if (TextUtils.isEmpty(key) || configMap.get(key) == null) {
            return defaultConfig.reportInterval();
        }

        return configMap.get(key).reportInterval();
    }

    public static List<String> getReportUrls(String key, String reportPath) {
        if (TextUtils.isEmpty(key) || configMap.get(key) == null) {
            // The report path, not the key, is the argument passed to the config's reportUrl; the
            // default config returns null.
            return defaultConfig.reportUrl(reportPath);
        }

        return configMap.get(key).reportUrl(reportPath);
    }

    public static void putConfig(String key, ReportConfig config) {

        // Null configs are ignored, and a null key would make put throw. Replacing "default"
        // changes the map entry but not defaultConfig, which the fallbacks keep using.
        if (config == null) {
            return;
        }
        configMap.put(key, config);
    }

    public static int getReportCount(String key) {
        if (TextUtils.isEmpty(key) || configMap.get(key) == null) {
            return defaultConfig.reportCount();
        }

        return configMap.get(key).reportCount();
    }

    public static JSONObject getReportJsonHeaderInfo(String key) {
        if (TextUtils.isEmpty(key) || configMap.get(key) == null) {
            return defaultConfig.reportJsonHeaderInfo();
        }

        return configMap.get(key).reportJsonHeaderInfo();
    }

    public static int getFailRepeatCount(String key) {
        if (TextUtils.isEmpty(key) || configMap.get(key) == null) {
            return defaultConfig.reportFailRepeatCount();
        }
        return configMap.get(key).reportFailRepeatCount();
    }

    public static int getFailRepeatBaseTime(String key) {
        if (TextUtils.isEmpty(key) || configMap.get(key) == null) {
            // The configured base time is multiplied by 1000: the default 15 returns 15000, and
            // very large values overflow int.
            return defaultConfig.reportFailRepeatBaseTime() * 1000;
        }
        return configMap.get(key).reportFailRepeatBaseTime() * 1000;
    }

    public static boolean getRemoveSwitch2(String key) {
        if (TextUtils.isEmpty(key) || configMap.get(key) == null) {
            return defaultConfig.getRemoveSwitch();
        }
        return configMap.get(key).getRemoveSwitch();
    }
}
