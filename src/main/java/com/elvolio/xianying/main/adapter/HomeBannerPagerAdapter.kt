/*
 * Feeds a RecyclerView, such as a pager, with banner items. setBanners swaps the whole list and
 * rebinds every row, and each bound row loads its image through loadBannerImage. Taps are passed,
 * with the bound item, to the single listener set by setOnItemClickListener. The listener is read
 * at click time, so setting it after binding still takes effect.
 */
package com.elvolio.xianying.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.geduo.lingying.R
import com.elvolio.mylibrary.utils.DensityUtils
import com.elvolio.mylibrary.utils.NetworkUtils
import com.elvolio.xianying.bean.BannerBean

class HomeBannerPagerAdapter(
    private var banners: List<BannerBean> = emptyList(),
) : RecyclerView.Adapter<HomeBannerPagerAdapter.BannerViewHolder>() {

    companion object {
        /** 轮播图圆角 dp */
        private const val BANNER_IMAGE_CORNER_DP = 12
    }

    /**
     * Null means taps are ignored; setOnItemClickListener replaces it as a whole.
     */
    private var onItemClickListener: ((BannerBean) -> Unit)? = null

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.img_banner)
    }

    /**
     * Stores the given list reference as is, and notifyDataSetChanged rebinds every visible row
     * because no diff is computed.
     */
    fun setBanners(data: List<BannerBean>) {
        banners = data
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ((BannerBean) -> Unit)?) {
        onItemClickListener = listener
    }

    /** 加载首页轮播图，含占位图与圆角 */
    fun loadBannerImage(imageView: ImageView, url: String?) {
        val ctx: Context = imageView.context ?: return
        // With no network connection it returns before Glide is called, so neither the placeholder
        // nor an image is set on the view.
        if (!NetworkUtils.isNetworkAvailable(ctx)) return
        val radiusPx = DensityUtils.dp2px(ctx, BANNER_IMAGE_CORNER_DP.toFloat())
        // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
        // frame; one placeholder drawable covers both loading and failure.
        Glide.with(ctx)
            .load(url)
            .transform(
                CenterCrop(),
                RoundedCorners(radiusPx)
            )
            .placeholder(R.drawable.img_banner_loading_placeholder)
            .error(R.drawable.img_banner_loading_placeholder)
            .into(imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_banner, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // getItemCount reads the same list, so position stays in range while setBanners, which
        // notifies, is the only way the list changes.
        val item = banners[position]

        loadBannerImage(holder.imageView, item.getFullImageUrl())

        // The click handler is set again on every bind and captures this item, so a recycled view
        // never reports the banner it showed before.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
    }

    override fun getItemCount(): Int = banners.size
}
