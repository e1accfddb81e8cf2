/*
 * Builds each drama, favourites, search, recharge, ad-reward and view-report request and hands it
 * to the ApiClient singleton with the class the response is parsed into and a callback. Most
 * methods take a plain Kotlin function and wrap it in one of this package's HttpCallback
 * subclasses, which adapt the typed result for that function; addStar, cancelStar and clearStar
 * take an HttpCallback directly. Form fields travel in a HashMap given to request, searchDrama and
 * searchTitle send MultipartPart lists through requestMultipart, and clearStar and getCsjPayList
 * use requestWithoutParams. The object keeps no state between calls.
 */
package com.elvolio.xianying.helper

import ad.banner.RewardVideoAdManager
import com.elvolio.xianying.bean.BannerBean
import com.elvolio.xianying.bean.CollectDramaListBean
import com.elvolio.xianying.bean.CollectDramaStatusBean
import com.elvolio.xianying.bean.CsjPayBean
import com.elvolio.xianying.bean.CsjPayListBean
import com.elvolio.xianying.bean.DramaAdFinishBean
import com.elvolio.xianying.bean.DramaCategoryListBean
import com.elvolio.xianying.bean.DramaListBean
import com.elvolio.xianying.bean.RewardVideoShowBean
import com.elvolio.xianying.bean.ReportDramaViewBean
import com.elvolio.xianying.bean.SearchHistoryBean
import com.elvolio.xianying.bean.SearchListBean
import com.elvolio.xianying.bean.SearchTitleBean
import com.elvolio.xianying.bean.ViewAdBean
import storage.SpUtils
import network.ApiClient
import http.HttpCallback
import network.MultipartPart

object DramaHttpUtils {

    /**
     * 添加收藏
     */
    fun addStar(shortPlayId: Long, dramaNum: Int, viewTime: Int, callback: HttpCallback<String>) {
        val params: MutableMap<String, Any?> = HashMap()
        params["short_play_id"] = shortPlayId
        params["drama_num"] = dramaNum
        params["view_time"] = viewTime
        ApiClient.getInstance().request(
            String::class.java, "/v1/drama/star/add", params, null, callback
        )
    }

    /**
     * 取消收藏
     */
    fun cancelStar(drama_ids: String, callback: HttpCallback<String>) {
        val params: MutableMap<String, Any?> = HashMap()
        // The caller's single string is sent unchanged; no splitting or validation happens here,
        // so the caller decides how several ids are joined.
        params["drama_ids"] = drama_ids
        ApiClient.getInstance().request(
            String::class.java, "/v1/drama/star/cancel", params, null, callback
        )
    }

    /**
     * 查询收藏状态
     */
    fun checkCollectStatus(
        shortPlayId: Long,
        function: ((CollectDramaStatusBean?) -> Unit)?
    ) {
        val params: MutableMap<String, Any?> = HashMap()
        params["short_play_id"] = shortPlayId
        // CollectStatusCallback calls function only when the request succeeds; on failure it is
        // never invoked.
        ApiClient.getInstance().request(
            CollectDramaStatusBean::class.java,
            "/v1/drama/star/exists",
            params,
            null,
            CollectStatusCallback(function)
        )
    }

    /**
     * 清空收藏
     */
    fun clearStar(callback: HttpCallback<String>) {
        // With no parameters this goes through requestWithoutParams, while clearSearchHistory
        // still passes an empty map to request.
        ApiClient.getInstance().requestWithoutParams(String::class.java, "/v1/drama/star/clear", callback)
    }

    /**
     * 清空搜索历史
     */
    fun clearSearchHistory(function: ((Boolean) -> Unit)?) {
        val params: MutableMap<String, Any?> = HashMap()
        // The Boolean given to function comes from the response code alone, true only for 0, not
        // from the body.
        ApiClient.getInstance().request(
            String::class.java, "/v1/drama/search/clean", params, null,
            CleanSearchCallback(function)
        )
    }

    /**
     * 获取banner列表
     */
    fun getBannerList(function: ((List<BannerBean?>?) -> Unit)?) {
        val params: MutableMap<String, Any?> = HashMap()
        // The reply is parsed as Array<BannerBean>; BannerListCallback turns it into a List before
        // calling function, or passes null on error.
        ApiClient.getInstance().request(
            Array<BannerBean>::class.java, "/v1/banner/list", params, null,
            BannerListCallback(function)
        )
    }

    /**
     * 获取短剧分部列表
     * @param cateId 分部ID
     * @param page 页码
     * @param pageSize 每页数量
     */
    fun getDramaCategoryList(cateId: Int, page: Int, pageSize: Int, function: ((DramaCategoryListBean?) -> Unit)?
    ) {
        val params: MutableMap<String, Any?> = HashMap()
        // page and pageSize go to the server unchecked; no bounds, zero or negative handling
        // happens here.
        params["page_size"] = pageSize
        params["page"] = page
        params["cate_id"] = cateId
        // temp_user_id is whatever SpUtils holds under key_root_time_nano, put into the map
        // unchanged; getDramaList sends the same value.
        params["temp_user_id"] = SpUtils.getValue("key_root_time_nano")
        ApiClient.getInstance().request(
            DramaCategoryListBean::class.java, "/v1/drama/cate/list", params,
            null, DramaCategoryCallback(function)
        )
    }

    /**
     * 获取短剧列表
     * @param cateId 分部ID
     * @param page 页码
     * @param pageSize 每页数量
     */
    fun getDramaList(cateId: Int, page: Int, pageSize: Int, function: ((DramaListBean?) -> Unit)?
    ) {
        val params: MutableMap<String, Any?> = HashMap()
        params["cate_id"] = cateId
        params["page_size"] = pageSize
        params["page"] = page
        params["temp_user_id"] = SpUtils.getValue("key_root_time_nano")
        ApiClient.getInstance().request(
            DramaListBean::class.java, "/v1/drama/list", params,
            null, DramaListCallback(function)
        )
    }

    /**
     * 获取充值列表
     */
    fun getCsjPayList(function: ((CsjPayListBean?) -> Unit)?) {
        ApiClient.getInstance()
            .requestWithoutParams(CsjPayListBean::class.java, "/v1/csj/combo/list", CsjPayListCallback(function))
    }

    /**
     * 创建充值订单
     */
    fun createCsjOrder(comboId: Int, function: ((CsjPayBean?) -> Unit)?) {
        val params: MutableMap<String, Any?> = HashMap()
        // On failure CsjOrderCallback calls function with null and also shows the error message as
        // a toast, so the caller only has to handle the null.
        params["combo_id"] = comboId
        ApiClient.getInstance().request(
            CsjPayBean::class.java, "/v1/csj/combo/order", params, null,
            CsjOrderCallback(function)
        )
    }

    /**
     *   上报观看进度
     * shortPlayId  平台短剧ID
     * dramaNum   集数
     * videoDuration  总时长
     * viewTime   观看进度
     */
    fun reportDramaView(
        shortPlayId: Long,
        dramaNum: Int,
        videoDuration: Int,
        viewTime: Int,
        function: ((ReportDramaViewBean?) -> Unit)?
    ) {
        val params: MutableMap<String, Any?> = HashMap()
        // The drama id goes under platform_short_id here, unlike the short_play_id key used by
        // addStar and checkCollectStatus.
        params["platform_short_id"] = shortPlayId
        params["drama_num"] = dramaNum
        params["video_duration"] = videoDuration
        params["view_time"] = viewTime
        // ReportDramaViewCallback may refresh the user data in UserManager before function runs,
        // when the reply sets is_refresh to 1.
        ApiClient.getInstance().request(
            ReportDramaViewBean::class.java, "/v1/drama/view", params, null,
            ReportDramaViewCallback(function)
        )
    }

    /**
     * 上报开屏广告数据
     */
    fun reportOpenScreenAd(cpm: String, function: ((String?) -> Unit)? = null) {
        val params: MutableMap<String, Any?> = HashMap()
        // The price is sent as the caller's string without parsing; function defaults to null, in
        // which case the success result is discarded.
        params["ad_price"] = cpm
        ApiClient.getInstance().request(
            String::class.java, "/v1/ad/open_screen/view", params, null,
            OpenScreenCallback(function)
        )
    }

    /**
     * 领取激励视频红包
     */
    fun handleRedPacket(
        bean: RewardVideoShowBean?,
        function: ((DramaAdFinishBean?) -> Unit)?,
        errorCallback: (String) -> Unit,
        rewardMode: String = "realtime",
        viewAd: ViewAdBean? = null,
    ) {
        val params: MutableMap<String, Any?> = HashMap()
        // rewardMode defaults to realtime, and the bean fields fall back to the string "0", empty
        // strings and the Int 0, so these five keys are present on every call.
        params["reward_mode"] = rewardMode
        params["ad_price"] = bean?.ecpm ?: "0"
        params["media_ad_id"] = bean?.mediaAdSlotId ?: ""
        params["media_ad_name"] = bean?.mediaAdSdkName ?: ""
        params["click_times"] = bean?.clickTimes ?: 0
        (viewAd ?: RewardVideoAdManager.getRedPacketViewAd())?.let {
            params["is_ad"] = it.`is_ad`
            params["ad_id"] = it.ad_id
            params["ad_time"] = it.ad_time
            params["ad_token"] = it.ad_token
        }
        // Non-zero response codes go to errorCallback with the server message instead of to
        // function, so function sees only code-0 results.
        ApiClient.getInstance().request(
            DramaAdFinishBean::class.java,
            "/v1/activity/red_packet/handle", params, null,
            RedPacketHandleCallback(function, errorCallback)
        )
    }

    /**
     *      上报时长型视频观看进度
     */
    fun reportVideoView(
        collectId: Long,
        videoId: Int,
        videoDuration: Int,
        viewTime: Int,
        function: ((String?) -> Unit)?
    ) {
        val params: MutableMap<String, Any?> = HashMap()
        params["collect_id"] = collectId
        params["video_id"] = videoId
        params["video_duration"] = videoDuration
        params["view_time"] = viewTime
        // The video is identified by collect_id and video_id rather than a short play id;
        // VideoViewCallback does not call function on errors.
        ApiClient.getInstance()
            .request(
                String::class.java, "/v1/video/view", params,
                null, VideoViewCallback(function)
            )
    }

    /**
     * 获取收藏列表
     */
    fun getCollectDramaList(
        page: Int,
        pageSize: Int,
        function: ((CollectDramaListBean?) -> Unit)?
    ) {
        // Only paging fields are sent; no temp_user_id is added here, unlike the drama list calls.
        val params = HashMap<String, Any?>()
        params["page"] = page
        params["page_size"] = pageSize
        ApiClient.getInstance().request(
            CollectDramaListBean::class.java,
            "/v1/drama/star/list", params, null,
            CollectDramaListCallback(function)
        )
    }

    /**
     * 关闭红包
     */
    fun closeRedPacket(
        bean: RewardVideoShowBean?,
        viewAd: ViewAdBean?,
        function: ((DramaAdFinishBean?) -> Unit)?
    ) {
        val params: MutableMap<String, Any?> = HashMap()
        // Uses the same fallbacks as handleRedPacket, but sends no reward_mode. A null viewAd is
        // not replaced from RewardVideoAdManager.
        params["ad_price"] = bean?.ecpm ?: "0"
        params["media_ad_id"] = bean?.mediaAdSlotId ?: ""
        params["media_ad_name"] = bean?.mediaAdSdkName ?: ""
        params["click_times"] = bean?.clickTimes ?: 0
        viewAd?.let {
            params["is_ad"] = it.`is_ad`
            params["ad_id"] = it.ad_id
            params["ad_time"] = it.ad_time
            params["ad_token"] = it.ad_token
        }
        ApiClient.getInstance()
            .request(
                DramaAdFinishBean::class.java,
                "/v1/activity/red_packet/close", params, null,
                RedPacketCloseCallback(function)
            )
    }

    /**
     *  搜索短剧
     */
    fun searchDrama(
        keyword: String, page: Int,
        function: ((SearchListBean?) -> Unit)?
    ) {
        // keyword and page travel as multipart parts; page is added as an Int and keyword is not
        // trimmed or checked for emptiness.
        val params: MutableList<MultipartPart?> = ArrayList()
        params.add(MultipartPart("keyword", keyword))
        params.add(MultipartPart("page", page))
        ApiClient.getInstance().requestMultipart(
            SearchListBean::class.java, "/v1/drama/search", null, params,
            SearchListCallback(function)
        )
    }

    /**
     *  搜索历史
     */
    fun getSearchHistory(keyword: String, function: ((SearchHistoryBean?) -> Unit)?) {
        val params = HashMap<String, Any?>()
        // keyword uses the same field name as in searchDrama but is sent in a parameter map, not
        // as a multipart part.
        params["keyword"] = keyword
        ApiClient.getInstance().request(
            SearchHistoryBean::class.java, "/v1/drama/search/history", params, null,
            SearchHistoryCallback(function)
        )
    }

    /**
     * 搜索标题
     */
    fun searchTitle(keyword: String, function: ((List<SearchTitleBean?>?) -> Unit)?) {
        val params: MutableList<MultipartPart?> = ArrayList()
        params.add(MultipartPart("keyword", keyword))
        // The response class is String because SearchTitleCallback reads the raw body itself and
        // pulls out the data list, returning null for a non-zero code, an empty body or unparsable
        // JSON.
        ApiClient.getInstance().requestMultipart(
            String::class.java, "/v1/drama/search/title", null, params,
            SearchTitleCallback(function)
        )
    }


}
