// Stand-in for the drama content SDK: a host view for inserted draw-ad cells (the plain player inserts none).
package com.bytedance.sdk.djx;

import android.view.View;

public interface IDJXCustomView {

    interface IDJXNotifyListener {
        void notifyDelete();
    }

    void createHolder(int position, int parentType);

    View bindHolder(int position, int parentType);

    void selectHolder(int position, int parentType);

    void notifyListener(IDJXNotifyListener listener);

    void onDestroy();
}
