/*
 * Counterpart of FollowCallback. On success it stores 2 in DramaDetailActivity.defaultEpisode and
 * restores the unchecked follow icon; errors go only to the superclass handler.
 */
package com.elvolio.xianying.csj.drama

import com.geduo.lingying.R
import com.elvolio.xianying.databinding.LayoutDramaDetailOverBinding

import http.HttpCallback

class UnfollowCallback(
    private val binding: LayoutDramaDetailOverBinding
) : HttpCallback<String>(){

    override fun onError(code: Int, msg: String) {
        super.onError(code, msg)
    }

    override fun onSuccess(data: String) {
        super.onSuccess(data)
        // 1：已追剧，2：未追剧
        DramaDetailActivity.defaultEpisode = 2
        binding.imageZhuiju.setImageResource(R.mipmap.icon_flow_zhuiju)
    }
}
