// Stand-in for the drama content SDK: a pay agreement (id and page address).
package com.bytedance.sdk.djx.model;

public final class DJXProtocol {
    public long id;
    public String url;
}
