/*
 * Handles the reply to a follow request. On success it sets the shared default episode in
 * DramaDetailActivity's companion to 2 and changes the follow icon to icon_flow_zhuiju. A failure
 * only goes to the base handler.
 */
package com.elvolio.xianying.csj.drama

import com.geduo.lingying.R
import com.elvolio.xianying.databinding.LayoutDramaDetailOverBinding
import http.HttpCallback

internal class FollowSelectedCallback(private val binding: LayoutDramaDetailOverBinding) :
    HttpCallback<String>() {
    override fun onFailure(code: Int, message: String?) {
        super.onFailure(code, message)
    }

    override fun onSuccess(data: String?) {
        super.onSuccess(data)
        DramaDetailActivity.defaultEpisode = 2
        binding.imageZhuiju.setImageResource(R.mipmap.icon_flow_zhuiju)
    }
}
