/*
 * Shows a vertical list of scenes, each with a title and its own horizontal RecyclerView of skins
 * driven by a nested SkinAdapter. A tap on any skin clears the check flag on every skin in every
 * scene, checks the tapped one, reports a combined index to SceneListener and rebinds all scenes,
 * so at most one skin is selected across the screen.
 */
package com.garrivo.gudianshi.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.model.SceneData;
import com.garrivo.gudianshi.model.SkinRemoteControlData;
import com.garrivo.gudianshi.myinterface.SceneListener;

import java.util.List;

public class SceneAdapter extends BaseQuickAdapter<SceneData, BaseViewHolder> {

    private SceneListener sceneListener;

    public SceneAdapter(List<SceneData> dataList, SceneListener sceneListener) {
        super(R.layout.item_scene_layout,dataList);
        this.sceneListener = sceneListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SceneData sceneData) {
        baseViewHolder.setText(R.id.tv_scene_title,sceneData.getTitle());
        // A new SkinAdapter is built on every bind, so the inner row always reflects the current
        // check flags in this scene's data list.
        initSkinRemoteControlAdapter(baseViewHolder.getView(R.id.rv_list),sceneData.getPosition(),sceneData.getDataList());
    }

    private void initSkinRemoteControlAdapter(RecyclerView recyclerView, int position, List<SkinRemoteControlData> dataList) {
        SkinAdapter skinRemoteControlAdapter = new SkinAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(skinRemoteControlAdapter);
        skinRemoteControlAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                for (SceneData sceneData : getData()){
                    for(SkinRemoteControlData data:sceneData.getDataList()){
                        data.setCheck(false);
                    }
                }
                dataList.get(i).setCheck(true);
                // Packs scene and item into one int: scene position 2 and item 3 give 23, which
                // stays unambiguous only while a scene holds fewer than ten items.
                sceneListener.setSceneCheck(position*10+i);
                notifyDataSetChanged();
            }
        });
    }
}
