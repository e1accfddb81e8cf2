// Stand-in for the drama content SDK: a player page the host adds as a fragment.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();

    void destroy();

    int getCurrentDramaIndex();

    void setCurrentDramaIndex(int index);

    void openDramaGallery();
}
