/*
 * Renders play-list rows: each shows the entry's name, and the entry whose isPlay() returns 1 gets
 * the playing icon and a pink-red text colour. Any other value, such as the 2 that PlayListDialog
 * gives non-playing entries, hides the icon and uses black text.
 */
package com.garrivo.gudianshi.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.model.PlayListData;

import java.util.List;

public class PlayListAdapter extends BaseQuickAdapter<PlayListData, BaseViewHolder> {
    public PlayListAdapter(List<PlayListData> dataList) {
        super(R.layout.item_play_list_layout,dataList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PlayListData data) {
        ImageView imageView = baseViewHolder.getView(R.id.img_playing);
        baseViewHolder.setText(R.id.tv_file_name,data.getName());
        if(data.isPlay()==1){
            imageView.setVisibility(View.VISIBLE);
            baseViewHolder.setTextColor(R.id.tv_file_name,0xffDB5575);
        }else {
            imageView.setVisibility(View.GONE);
            baseViewHolder.setTextColor(R.id.tv_file_name,Color.BLACK);
        }
    }
}
