// Stand-in for the drama content SDK: the service behind DJXSdk.service(); answers from the catalogue on the main
// thread. Sign-in takes the host's sign payload as it is; pay is billing and always answers not paid.
package com.bytedance.sdk.djx.impl;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXEpisodeStatus;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOrder;
import com.bytedance.sdk.djx.model.DJXUser;

import java.util.List;

public final class DJXServiceImpl implements IDJXService {

    public static final DJXServiceImpl INSTANCE = new DJXServiceImpl();

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile DJXUser user;
    private volatile float speed = 1f;

    private DJXServiceImpl() {
    }

    /** Playback speed set by setGlobalSpeedPlay, used by the players' clocks. */
    public float speed() {
        return speed;
    }

    @Override
    public void requestDrama(List<Long> ids, IDJXCallback<List<DJXDrama>> callback) {
        if (!started(callback)) return;
        // Dramas come from the catalogue bundled with this stub rather than from the SDK's server,
        // so the answer only changes when the catalogue does.
        List<DJXDrama> found = Catalogue.get().byIds(ids);
        if (found.isEmpty()) fail(callback, DJXError.NOT_FOUND, "no drama with id " + ids);
        else answer(callback, found);
    }

    @Override
    public void requestAllDramaByRecommend(int page, int count, IDJXCallback<List<DJXDrama>> callback) {
        if (started(callback) && paging(page, count, callback)) answer(callback, Catalogue.get().page(null, page, count, false));
    }

    /** order 0 keeps catalogue order; any other value reverses it. */
    @Override
    public void requestDramaByCategory(String category, int page, int count, int order, IDJXCallback<List<DJXDrama>> callback) {
        if (!started(callback) || !paging(page, count, callback)) return;
        if (!Catalogue.get().categories().contains(category)) fail(callback, DJXError.NOT_FOUND, "no category " + category);
        else answer(callback, Catalogue.get().page(category, page, count, order != 0));
    }

    @Override
    public void requestDramaCategoryList(IDJXCallback<List<String>> callback) {
        if (started(callback)) answer(callback, Catalogue.get().categories());
    }

    @Override
    public void getEpisodesStatus(long dramaId, int freeSet, IDJXCallback<List<DJXEpisodeStatus>> callback) {
        if (!started(callback)) return;
        Catalogue.Drama d = Catalogue.get().find(dramaId);
        if (d == null) fail(callback, DJXError.NOT_FOUND, "no drama with id " + dramaId);
        else answer(callback, Catalogue.get().statuses(d, freeSet));
    }

    @Override
    public boolean isLogin() {
        return user != null;
    }

    @Override
    public void setGlobalSpeedPlay(float speed) {
        if (speed > 0) this.speed = speed;
    }

    @Override
    public void login(String payload, IDJXCallback<DJXUser> callback) {
        if (!started(callback)) return;
        if (payload == null || payload.isEmpty()) {
            fail(callback, DJXError.BAD_REQUEST, "empty sign payload");
            return;
        }
        // The sign payload becomes the user without any check in this stub; the real SDK signs the
        // user in through its server.
        DJXUser signedIn = new DJXUser(payload);
        user = signedIn;
        answer(callback, signedIn);
    }

    @Override
    public void logout(IDJXCallback<DJXUser> callback) {
        DJXUser was = user;
        user = null;
        answer(callback, was);
    }

    @Override
    public void pay(String sign, IDJXCallback<DJXOrder> callback) {
        if (!started(callback)) return;
        // Whatever the sign, this stub never makes an order: a signed-in user always gets
        // NOT_PAID, unlike the real SDK, where pay carries out a payment.
        if (user == null) fail(callback, DJXError.NOT_SIGNED_IN, "未登录，无法支付");
        else fail(callback, DJXError.NOT_PAID, "未支付：本版本不提供支付");
    }

    private boolean started(IDJXCallback<?> callback) {
        if (DJXSdk.isStartSuccess()) return true;
        fail(callback, DJXError.NOT_STARTED, "SDK not started");
        return false;
    }

    private boolean paging(int page, int count, IDJXCallback<?> callback) {
        if (page >= 1 && count >= 1) return true;
        fail(callback, DJXError.BAD_REQUEST, "page and count start at 1: page=" + page + ", count=" + count);
        return false;
    }

    private <T> void answer(IDJXCallback<T> callback, T data) {
        if (callback != null) main.post(() -> callback.onSuccess(data, null));
    }

    private void fail(IDJXCallback<?> callback, int code, String msg) {
        if (callback != null) main.post(() -> callback.onError(new DJXError(code, msg)));
    }
}
