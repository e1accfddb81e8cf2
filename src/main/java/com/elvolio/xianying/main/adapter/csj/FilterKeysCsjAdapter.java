/*
 * Binds home categories into the same filter-key layout as FilterKeysAdapter, but styles only the
 * text. A selected item is bold, white and 24 sp, others are normal, grey and 16 sp, and no
 * background image is toggled.
 */
package com.elvolio.xianying.main.adapter.csj;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.geduo.lingying.R;
import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.mylibrary.utils.ScreenUtils;
import com.elvolio.xianying.bean.HomeCategoryBean;

public class FilterKeysCsjAdapter extends BaseQuickAdapter<HomeCategoryBean, BaseViewHolder> {
    public FilterKeysCsjAdapter() {
        super(R.layout.adapter_fliter_keys);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HomeCategoryBean item) {
        // A null item skips styling but still gets the position-based padding below.
        if (item != null) {
            boolean isSelect = item.isSelected();
            QkTextView tvKeyTv = helper.getView(R.id.tv_filter_key);
            tvKeyTv.setTypeface(Typeface.DEFAULT, isSelect ? Typeface.BOLD : Typeface.NORMAL);
            helper.setText(R.id.tv_filter_key, item.getName())
                    .setTextColor(R.id.tv_filter_key, getContext().getResources().getColor(isSelect ? com.kwad.sdk.R.color.white : R.color.text_color_a3a3a3));
            ((TextView) helper.getView(R.id.tv_filter_key)).setTextSize(isSelect ? 24 : 16);
        }

        // Position 0 gets 16 dp on the left, and every position gets 6 dp on the right, so items
        // sit 6 dp apart.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.cl_filter).setPadding(ScreenUtils.dp2px(getContext(), 16), 0, ScreenUtils.dp2px(getContext(), 6), 0);
        } else {
            helper.getView(R.id.cl_filter).setPadding(0, 0, ScreenUtils.dp2px(getContext(), 6), 0);
        }
    }
}
