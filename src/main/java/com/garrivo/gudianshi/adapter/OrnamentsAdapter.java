/*
 * Binds OrnamentsData items to rows that show the item's image, a selection marker when checked,
 * and a lock icon. Unlike the selection marker, the lock does not read the item: every row shows
 * it while the app-wide VIP flag is false and hides it once that flag is true.
 */
package com.garrivo.gudianshi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.CApplication;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.model.OrnamentsData;

import java.util.List;

public class OrnamentsAdapter extends BaseQuickAdapter<OrnamentsData, BaseViewHolder> {
    public OrnamentsAdapter(List<OrnamentsData> dataList) {
        super(R.layout.item_ornaments_layout,dataList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrnamentsData ornamentsData) {
        ImageView imageSkin = baseViewHolder.getView(R.id.img_skin);
        imageSkin.setImageResource(ornamentsData.getImageId());
        ImageView imageSelect = baseViewHolder.getView(R.id.img_select_skin);
        ImageView imageLock = baseViewHolder.getView(R.id.img_lock);
        if(ornamentsData.isCheck()){
            imageSelect.setVisibility(View.VISIBLE);
        }else {
            imageSelect.setVisibility(View.GONE);
        }

        // The flag is read only when a row is bound, so a change in VIP status shows only after
        // the list is rebound, for example by notifyDataSetChanged.
        if(!CApplication.getInstance().getIsVip()){
            imageLock.setVisibility(View.VISIBLE);
        }else {
            imageLock.setVisibility(View.GONE);
        }
    }
}
