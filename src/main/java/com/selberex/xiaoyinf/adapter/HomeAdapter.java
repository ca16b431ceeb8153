/*
 * Binds each ImageData item to an item_home_layout row of a BaseQuickAdapter list, showing the
 * item's name as text and its picture URL as an image with rounded corners.
 */
package com.selberex.xiaoyinf.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.util.ImageLoaderManager;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.model.ImageData;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<ImageData, BaseViewHolder> {

    public HomeAdapter(List<ImageData> list) {
        super(R.layout.item_home_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ImageData itemData) {
        baseViewHolder.setText(R.id.tv_name, itemData.getName());

        ImageView imageView = baseViewHolder.getView(R.id.img_home);
        // The radius argument 15 matches the one SearchAdapter passes, so thumbnails in both lists
        // get the same corner rounding.
        ImageLoaderManager.loadRoundImage(getContext(), itemData.getPictureUrl(), imageView, 15);

    }
}
