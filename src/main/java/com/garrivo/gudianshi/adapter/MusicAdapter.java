/*
 * Binds each MusicData item to a row of item_music_layout, showing its title, a check mark when
 * the item is selected and a lock icon when the item is marked VIP. Both icons get their
 * visibility set in both branches on every bind, because a recycled row keeps whatever state the
 * previous item left.
 */
package com.garrivo.gudianshi.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.model.MusicData;

import java.util.List;

public class MusicAdapter extends BaseQuickAdapter<MusicData, BaseViewHolder> {

    public MusicAdapter(List<MusicData> dataList) {
        super(R.layout.item_music_layout,dataList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MusicData musicData) {
        baseViewHolder.setText(R.id.tv_music_name,musicData.getTitle());
        ImageView imgCheck = baseViewHolder.getView(R.id.img_check);
        ImageView imgLock = baseViewHolder.getView(R.id.img_lock);
        if(musicData.isCheck()){
            imgCheck.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE, not GONE, keeps the check mark's space, so titles stay aligned whether or
            // not a row is checked.
            imgCheck.setVisibility(View.INVISIBLE);
        }
        if(!musicData.isVip()){
            imgLock.setVisibility(View.GONE);
        }else {
            imgLock.setVisibility(View.VISIBLE);
        }
    }
}
