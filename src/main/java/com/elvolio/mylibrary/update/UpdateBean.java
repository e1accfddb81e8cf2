/*
 * Serializable holder for one update record: an int force-update value, a download URL, a version
 * string and the tips text, each with a plain getter and setter. Nothing here checks or converts
 * the values, so unset strings are null and force_update is 0.
 */
package com.elvolio.mylibrary.update;

import java.io.Serializable;

public class UpdateBean implements Serializable {
    private int force_update;
    private String download_url;
    private String version;
    //更新说明
    private String tips;

    public String getDownload_url() {
        return download_url;
    }

    public int getForce_update() {
        return force_update;
    }

    public String getTips() {
        return tips;
    }

    public String getVersion() {
        return version;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
