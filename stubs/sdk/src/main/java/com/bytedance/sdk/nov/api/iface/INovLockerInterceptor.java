// Stand-in for the drama content SDK: the host says which pages are locked until unlocked.
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.model.NovPage;

public interface INovLockerInterceptor {
    boolean onInterceptPage(NovPage page);
}
