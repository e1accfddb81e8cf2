/*
 * Handles the reply to an unfollow request. On success it sets DramaDetailActivity's shared
 * default episode to 1 and changes the follow icon to icon_flow_zhuiju_checked. A failure only
 * goes to the base handler.
 */
package com.elvolio.xianying.csj.drama

import com.geduo.lingying.R
import com.elvolio.xianying.databinding.LayoutDramaDetailOverBinding
import http.HttpCallback

internal class UnfollowSelectedCallback(private val binding: LayoutDramaDetailOverBinding) :
    HttpCallback<String>() {
    override fun onFailure(code: Int, message: String?) {
        super.onFailure(code, message)
    }

    override fun onSuccess(data: String?) {
        super.onSuccess(data)
        DramaDetailActivity.defaultEpisode = 1
        binding.imageZhuiju.setImageResource(R.mipmap.icon_flow_zhuiju_checked)
    }
}
