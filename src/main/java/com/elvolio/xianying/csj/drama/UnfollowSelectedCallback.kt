package com.elvolio.xianying.csj.drama

import com.geduo.lingying.R
import com.elvolio.xianying.databinding.LayoutDramaDetailOverBinding
import http.HttpCallback

private class UnfollowSelectedCallback(private val binding: LayoutDramaDetailOverBinding) :
    HttpCallback<String?>() {
    override fun onFailure(code: Int, message: String?) {
        super.onFailure(code, message)
    }

    override fun onSuccess(data: String?) {
        super.onSuccess(data)
        // On success the default episode becomes 1 and the checked icon is shown. A failure
        // changes nothing.
        DramaDetailActivity.setDefaultEpisode(1)
        binding.b.setImageResource(R.mipmap.icon_flow_zhuiju_checked)
    }
}
