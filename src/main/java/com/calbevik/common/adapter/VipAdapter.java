/*
 * Binds VIP purchase options into item_vip_layout rows for a BaseQuickAdapter list. Each row shows
 * the price, the original price, the plan name and a tagline. The item's check flag decides
 * whether the row is styled as selected or unselected.
 */
package com.calbevik.common.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.R;
import com.calbevik.common.model.vip.VipData;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<VipData, BaseViewHolder> {

    public VipAdapter(List<VipData> data) {
        super(R.layout.item_vip_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipData item) {
        // Concatenating with an empty string turns the price into text whatever its numeric type,
        // so it goes to the text overload of setText and not to one that takes a resource id.
        helper.setText(R.id.tv_price, item.getProductPrice() + "");
        helper.setText(R.id.tv_old_price, "原价￥" + item.getProductVrPrice());
        helper.setText(R.id.tv_vip_name, item.getProductName());
        // Only a plan named exactly 终身会员 (lifetime membership) gets the one-time-payment tagline,
        // and every other plan gets the discount tagline. A null product name would throw here.
        if (item.getProductName().equals("终身会员")) {
            helper.setText(R.id.tv_vip_message, "一次付费，永久享受");
        } else {
            helper.setText(R.id.tv_vip_message, "超值会员，限时折扣");
        }
        LinearLayout ll = helper.getView(R.id.ll_item_bg);
        // Both branches set the background and the colour of all five text views, so a recycled
        // row never keeps the other state's styling.
        if (item.isCheck()) {
            ll.setBackgroundResource(R.drawable.item_vip_check_bg);
            helper.setTextColor(R.id.tv_price, 0xffffffff);
            helper.setTextColor(R.id.tv_price_1, 0xffffffff);
            helper.setTextColor(R.id.tv_old_price, 0xffffffff);
            helper.setTextColor(R.id.tv_vip_name, 0xffffffff);
            helper.setTextColor(R.id.tv_vip_message, 0xffffffff);
        } else {
            ll.setBackgroundResource(R.drawable.item_vip_normal_bg);
            helper.setTextColor(R.id.tv_price, 0xff687c59);
            helper.setTextColor(R.id.tv_price_1, 0xff687c59);
            helper.setTextColor(R.id.tv_old_price, 0xff687c59);
            helper.setTextColor(R.id.tv_vip_name, 0xff687c59);
            helper.setTextColor(R.id.tv_vip_message, 0xff687c59);
        }
    }

}
