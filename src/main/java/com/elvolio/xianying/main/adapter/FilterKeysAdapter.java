/*
 * Binds each category of a horizontal filter strip. The selected item is bold, white and 24 sp and
 * shows a background image, while the others are normal, grey and 16 sp. Every bind also sets
 * padding by position, so the first item gets extra space on the left.
 */
package com.elvolio.xianying.main.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.mylibrary.utils.ScreenUtils;
import com.elvolio.xianying.bean.CategoryItemBean;

public class FilterKeysAdapter extends BaseQuickAdapter<CategoryItemBean, BaseViewHolder> {

    public FilterKeysAdapter() {
        super(R.layout.adapter_fliter_keys);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CategoryItemBean item) {
        if (item != null) {
            boolean isSelect = item.isSelected();

            QkTextView tvKeyTv = helper.getView(R.id.tv_filter_key);
            ImageView filterBg = helper.getView(R.id.filterBg);
            tvKeyTv.setTypeface(Typeface.DEFAULT, isSelect ? Typeface.BOLD : Typeface.NORMAL);
            helper.setText(R.id.tv_filter_key, item.getCate_name())
                    .setTextColor(R.id.tv_filter_key, getContext().getResources().getColor(isSelect ? com.kwad.sdk.R.color.white : R.color.text_color_a3a3a3));
            ((TextView) helper.getView(R.id.tv_filter_key)).setTextSize(isSelect ? 24 : 16);
            // INVISIBLE keeps the image's layout space whether or not the item is selected.
            filterBg.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        }

        // Both branches set all four paddings because holders are recycled; for example, a holder
        // reused from position 0 at position 3 would otherwise keep the 16 dp left padding.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.cl_filter).setPadding(ScreenUtils.dp2px(getContext(), 16), 0, ScreenUtils.dp2px(getContext(), 6), 0);
        } else {
            helper.getView(R.id.cl_filter).setPadding(0, 0, ScreenUtils.dp2px(getContext(), 6), 0);
        }
    }
}
