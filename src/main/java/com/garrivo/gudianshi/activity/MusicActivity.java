/*
 * Lets the user pick one of nine sound effects from a list, saving the chosen index under
 * music_position and returning its path to the caller as the "data" result extra. Free effects,
 * and any effect for a VIP user, are saved and returned at once. A VIP-only effect picked by a
 * non-VIP user opens the VIP screen and sets isBack. onResume later finishes with the result if
 * the application's isOneMusic flag was set in the meantime.
 */
package com.garrivo.gudianshi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.SPUtils;
import com.garrivo.gudianshi.adapter.MusicAdapter;
import com.garrivo.gudianshi.model.MusicData;

import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends BaseActivity {

    private RecyclerView rvList;
    /**
     * Index into the effect list, loaded from preferences in setData and changed on every item
     * tap.
     */
    private int positionMusic;
    private String path;
    /**
     * Set when the VIP screen was opened for a locked effect, so onResume knows to check for a
     * return from it.
     */
    private boolean isBack = false;

    @Override
    protected int setLayout() {
        return com.garrivo.gudianshi.R.layout.activity_music;
    }

    @Override
    protected void setView() {
        setBack(R.mipmap.img_back_black_bg);
        setTitle("音效", Color.BLACK);
        rvList = fvbi(com.garrivo.gudianshi.R.id.rv_list);
    }

    @Override
    protected void setData() {
        positionMusic = (int) SPUtils.getParam("music_position", 0);
        initAdapter();
    }

    @Override
    protected void setClick() {
        fvbi(com.garrivo.gudianshi.R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current index and finishes without setting a result, so the caller
                // gets no path from this button.
                SPUtils.setParam("music_position", positionMusic);
                finish();
            }
        });
    }

    private void initAdapter() {
        final List<MusicData> dataList = new ArrayList<>();

        // List order defines the stored index, so reordering entries changes which effect a saved
        // music_position selects.
        dataList.add(new MusicData("无音效", "", false, false));
        dataList.add(new MusicData("光明", "https://gjc-oss.oss-cn-nanjing.aliyuncs.com/2025/01/c181fb9ca589466f821f2a99dcd1f9d0.mp4", false, false));
        dataList.add(new MusicData("公园", "https://gjc-oss.oss-cn-nanjing.aliyuncs.com/2025/01/359e08e6909d4331a26f00a75c452223.mp4", false, true));
        dataList.add(new MusicData("天气", "https://gjc-oss.oss-cn-nanjing.aliyuncs.com/2025/01/46b7d6996ee044b2b714f983a33ac263.mp4", false, true));
        dataList.add(new MusicData("时空", "https://gjc-oss.oss-cn-nanjing.aliyuncs.com/2025/01/f8c2f211ae214ac29e37e366b188a4f3.mp4", false, true));
        dataList.add(new MusicData("未来", "https://gjc-oss.oss-cn-nanjing.aliyuncs.com/2025/01/bbc18f4bbf214cb48457f59b721fe6bd.mp4", false, true));
        dataList.add(new MusicData("森林", "https://gjc-oss.oss-cn-nanjing.aliyuncs.com/2025/01/fbeaf6bb116041fcafe7197c3b1a6cd4.mp4", false, true));
        dataList.add(new MusicData("海浪", "https://gjc-oss.oss-cn-nanjing.aliyuncs.com/2025/01/2592b50760454d4db02f66e3800f75cc.mp4", false, true));
        dataList.add(new MusicData("笛子", "https://gjc-oss.oss-cn-nanjing.aliyuncs.com/2025/01/32333030c1bd4027b8ff6115e208d67c.mp4", false, true));

        // The saved index must be within 0 to 8 here; it marks the starting selection.
        dataList.get(positionMusic).setCheck(true);

        final MusicAdapter adapter = new MusicAdapter(dataList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // All entries are unchecked first, so at most one ends up checked after a tap.
                for (MusicData musicData : dataList) {
                    musicData.setCheck(false);
                }
                positionMusic = position;
                // path and positionMusic are updated even when the tap leads to the VIP screen,
                // because onResume returns them later.
                path = dataList.get(position).getPath();
                if (!CApplication.getInstance().getIsVip()) {
                    if (dataList.get(position).isVip()) {
                        isBack = true;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isShow", true);
                        bundle.putString("page", "music");
                        // The tapped entry is not checked or saved here; that happens in onResume
                        // once isOneMusic has been set.
                        toClass(VipActivity.class, bundle);
                    } else {
                        dataList.get(position).setCheck(true);
                        adapter.notifyDataSetChanged();
                        SPUtils.setParam("music_position", positionMusic);
                        Intent intent = new Intent();
                        intent.putExtra("data", path);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                } else {
                    dataList.get(position).setCheck(true);
                    adapter.notifyDataSetChanged();
                    SPUtils.setParam("music_position", positionMusic);
                    Intent intent = new Intent();
                    intent.putExtra("data", path);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        if (isBack) {
            // isOneMusic is cleared before use so the result is returned only once. If it was not
            // set, the screen stays open.
            if (CApplication.getInstance().isOneMusic) {
                CApplication.getInstance().isOneMusic = false;
                SPUtils.setParam("music_position", positionMusic);
                Intent intent = new Intent();
                intent.putExtra("data", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected String getPageName() {
        return "音效";
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
