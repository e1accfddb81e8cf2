package com.elvolio.xianying.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import c3.g_2
import c3.s_2
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.NetworkUtils
import com.elvolio.xianying.bean.BannerBean
import o2.c_2

class HomeBannerPagerAdapter(
    private var banners: List<BannerBean> = emptyList(),
) : RecyclerView.Adapter<HomeBannerPagerAdapter.BannerViewHolder>() {

    companion object {
        /** 轮播图圆角 dp */
        private const val BANNER_IMAGE_CORNER_DP = 12
    }

    private var onItemClickListener: ((BannerBean) -> Unit)? = null

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.img_banner)
    }

    fun setBanners(data: List<BannerBean>) {
        banners = data
        // The list reference is kept as given, not copied, and every row is rebound because any
        // banner may have changed.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ((BannerBean) -> Unit)?) {
        onItemClickListener = listener
    }

    /** 加载首页轮播图，含占位图与圆角 */
    fun loadBannerImage(imageView: ImageView, url: String?) {
        val ctx: Context = imageView.context ?: return
        // With no network nothing is requested, so the view keeps whatever drawable it already
        // holds.
        if (!NetworkUtils.isNetworkAvailable(ctx)) return
        // Corner radius 12 dp converted to pixels, e.g. 36 px at density 3.
        val radiusPx = DensityUtils.dp2px(ctx, BANNER_IMAGE_CORNER_DP.toFloat())
        c_2.s(ctx)
            .s(url)
            .k0(
                g_2(),
                s_2(radiusPx)
            )
            .X(R.drawable.img_banner_loading_placeholder)
            .m(R.drawable.img_banner_loading_placeholder)
            .x0(imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_banner, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val item = banners[position]

        loadBannerImage(holder.imageView, item.fullImageUrl)

        // The listener is read at click time, so one set after binding still applies; with null,
        // clicks do nothing.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
    }

    override fun getItemCount(): Int = banners.size
}
