/*
 * Bottom sheet listing play-list entries through PlayListAdapter and working directly on the
 * caller's list, so deletions and play flags persist in that list after the dialog closes. Tapping
 * a row marks it as playing and hands its path and index to PlayingListener; the delete icon
 * removes one entry and the clear button removes them all.
 */
package com.garrivo.gudianshi.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.adapter.PlayListAdapter;
import com.garrivo.gudianshi.model.PlayListData;
import com.garrivo.gudianshi.myinterface.PlayingListener;

import java.util.List;

public class PlayListDialog extends BottomSheetDialog{

    public PlayListDialog(Context context, List<PlayListData> dataList, PlayingListener playingListener) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_play_list_layout);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        PlayListAdapter playListAdapter = new PlayListAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(playListAdapter);
        playListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                dismiss();
                // Every entry is reset to 2 before the tapped one gets 1, so exactly one row shows
                // the playing highlight.
                for(PlayListData data : dataList){
                    data.setPlay(2);
                }
                dataList.get(i).setPlay(1);
                baseQuickAdapter.notifyDataSetChanged();
                playingListener.playingListener(dataList.get(i).getPath(),i);
            }
        });
        // Clicks on the delete icon reach the child-click listener only after its id is registered
        // here.
        playListAdapter.addChildClickViewIds(R.id.img_delete_file);
        playListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if(view.getId() == R.id.img_delete_file){
                    // delete() runs on the entry before it is removed, while index i still points
                    // to it.
                    dataList.get(i).delete();
                    dataList.remove(i);
                    baseQuickAdapter.notifyDataSetChanged();
                }
            }
        });
        findViewById(R.id.tv_clear_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry gets delete() before the list is emptied; clearing first would leave
                // nothing to iterate.
                for(PlayListData playListData : dataList){
                    playListData.delete();
                }
                dataList.clear();
                playListAdapter.notifyDataSetChanged();
            }
        });
    }
}
