/*
 * Binds each VipTqData entry to one row of item_vip_tq_layout: the row's icon comes from the
 * entry's image resource id and its text from the entry's name.
 */
package com.calbevik.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.R;
import com.calbevik.common.model.VipTqData;

import java.util.List;

public class VipTqAdapter extends BaseQuickAdapter<VipTqData, BaseViewHolder> {

    public VipTqAdapter(List<VipTqData> data) {
        super(R.layout.item_vip_tq_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipTqData item) {
        helper.setImageResource(R.id.img_tq, item.getImageId());
        helper.setText(R.id.tv_content, item.getName());
    }
}
