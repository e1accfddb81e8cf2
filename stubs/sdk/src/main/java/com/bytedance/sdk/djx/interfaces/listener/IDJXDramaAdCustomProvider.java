// Stand-in for the drama content SDK: the host's draw-ad cells for the detail player (the plain player inserts none).
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.IDJXCustomView;

import java.util.List;

public interface IDJXDramaAdCustomProvider {
    IDJXCustomView getDetailAdDrawView();

    List<Integer> getDetailDrawAdPositions();
}
