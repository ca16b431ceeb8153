/*
 * Renders a ranked list of ImageData in item_search_layout. Each row shows a 1-based rank whose
 * colour depends on its position, plus the item's name and a rounded thumbnail.
 */
package com.selberex.xiaoyinf.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.util.ImageLoaderManager;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.model.ImageData;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<ImageData, BaseViewHolder> {

    public SearchAdapter(List<ImageData> list) {
        super(R.layout.item_search_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ImageData itemData) {

        // The expression is evaluated left to right as (position + 1) + "", so the first item
        // turns 0 into the text "1" rather than "01".
        baseViewHolder.setText(R.id.tv_position, getItemPosition(itemData) + 1 + "");

        // Positions 0, 1 and 2 (ranks 1 to 3) each get their own colour, and every later rank
        // falls to the grey default; all colours are ARGB ints with full 0xff alpha.
        switch (getItemPosition(itemData)) {
            case 0:
                baseViewHolder.setTextColor(R.id.tv_position, 0xffe54b51);
                break;
            case 1:
                baseViewHolder.setTextColor(R.id.tv_position, 0xffff7530);
                break;
            case 2:
                baseViewHolder.setTextColor(R.id.tv_position, 0xffefa926);
                break;
            default:
                baseViewHolder.setTextColor(R.id.tv_position, 0xffbbbbbb);
                break;
        }

        baseViewHolder.setText(R.id.tv_name, itemData.getName());

        ImageView imageView = baseViewHolder.getView(R.id.img_home);
        ImageLoaderManager.loadRoundImage(getContext(), itemData.getPictureUrl(), imageView, 15);

    }
}
