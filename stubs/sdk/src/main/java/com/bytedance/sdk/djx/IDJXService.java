// Stand-in for the drama content SDK: catalogue queries, account and pay calls; answers arrive on the main thread.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXEpisodeStatus;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOrder;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUser;

import java.util.List;

public interface IDJXService {

    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers others);

        void onError(DJXError error);
    }

    void requestDrama(List<Long> ids, IDJXCallback<List<DJXDrama>> callback);

    void requestAllDramaByRecommend(int page, int count, IDJXCallback<List<DJXDrama>> callback);

    void requestDramaByCategory(String category, int page, int count, int order, IDJXCallback<List<DJXDrama>> callback);

    void requestDramaCategoryList(IDJXCallback<List<String>> callback);

    void getEpisodesStatus(long dramaId, int freeSet, IDJXCallback<List<DJXEpisodeStatus>> callback);

    boolean isLogin();

    void setGlobalSpeedPlay(float speed);

    void login(String payload, IDJXCallback<DJXUser> callback);

    void logout(IDJXCallback<DJXUser> callback);

    void pay(String sign, IDJXCallback<DJXOrder> callback);
}
