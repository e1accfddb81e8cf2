/*
 * Supplies the fallback report settings: interval 120, count 100, 4 failure repeats with base time
 * 15, null URLs and header, and the remove switch off.
 */
package app.report;

import java.util.List;

import org.json.JSONObject;

/**
 * 默认配置
 */
public class DefaultReportConfig implements ReportConfig {

    @Override
    public int reportInterval() {
        return 2 * 60;
    }

    @Override
    public List<String> reportUrl(String key) {
        return null;
    }

    @Override
    public int reportCount() {
        return 100;
    }

    @Override
    public JSONObject reportJsonHeaderInfo() {
        return null;
    }

    @Override
    public int reportFailRepeatCount() {
        return 4;
    }

    @Override
    public int reportFailRepeatBaseTime() {
        // ReportConfigManager multiplies this by 1000, so 15 becomes 15000.
        return 15;
    }

    @Override
    public boolean getRemoveSwitch() {
        return false;
    }
}
