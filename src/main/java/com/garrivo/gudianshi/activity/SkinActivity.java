/*
 * Lets the user pick a remote-control skin, a background scene and two separate ornament slots,
 * then saves the choice through SPUtils. setData reads the four saved indices before building the
 * four lists, so each list can mark its saved item. Click handlers change only the in-memory
 * fields. The save button writes those fields back and finishes, either at once or, for non-VIP
 * users when the rewarded placement is enabled, after a trip through VipActivity that onResume
 * completes on return. An interstitial ad is requested on entry and shown as soon as it loads.
 */
package com.garrivo.gudianshi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.SPUtils;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.adapter.OrnamentsAdapter;
import com.garrivo.gudianshi.adapter.SceneAdapter;
import com.garrivo.gudianshi.adapter.SkinAdapter;
import com.garrivo.gudianshi.model.OrnamentsData;
import com.garrivo.gudianshi.model.SceneData;
import com.garrivo.gudianshi.model.SkinRemoteControlData;
import com.garrivo.gudianshi.myinterface.SceneListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤
 *
 */
public class SkinActivity extends BaseActivity {
    private RecyclerView rvListTv, rvListBg, rvListTable, rvListOrnaments;
    /**
     * Current selections, saved under SharedPreferences keys of the same meaning. The two ornament
     * indices use -1 for no ornament, and scenePosition packs a group and an item into one number.
     */
    private int remoteControlPosition, scenePosition, ornamentsPosition1, ornamentsPosition2;
    private ATNativeAdView atNativeAdView;
    private NativeAdUtil nativeAdUtil;
    /**
     * isBack records that the save button sent the user to VipActivity, so onResume knows to save
     * and close when the user comes back.
     */
    private boolean isBack,isReward;

    @Override
    protected void setView() {
        setBack(com.calbevik.common.R.mipmap.img_back_black_bg);
        setTitle("换肤", Color.BLACK);

        rvListTv = fvbi(R.id.rv_tv_skin);
        rvListBg = fvbi(R.id.rv_bg_skin);
        rvListTable = fvbi(R.id.rv_table_skin);
        rvListOrnaments = fvbi(R.id.rv_list_ornaments);
        atNativeAdView = fvbi(R.id.native_ad_view);

    }

    @Override
    protected void setData() {
        // These values must be read before the init methods below run, because each list uses them
        // to pick its checked item. The defaults give the first skin, the default scene and no
        // ornaments.
        remoteControlPosition = (int) SPUtils.getParam("remote_control_position", 0);
        scenePosition = (int) SPUtils.getParam("scene_position", 0);
        ornamentsPosition1 = (int) SPUtils.getParam("ornaments_position_1", -1);
        ornamentsPosition2 = (int) SPUtils.getParam("ornaments_position_2", -1);

        // The interstitial is shown the moment it loads. Close and load failure are ignored, so
        // the page behaves the same when no ad arrives.
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError adError) {

            }
        });

        // The only order these calls need is that the position fields are loaded first. Each init
        // method builds its own independent list.
        initSkinRemoteControlAdapter();
        initBgAdapter();
        initTableAdapter();
        initOrnamentsAdapter();
    }

    @Override
    protected void setClick() {
        fvbi(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There are three outcomes. VIP users save and leave. Non-VIP users go to
                // VipActivity when the rewarded placement is enabled, and the save then happens in
                // onResume. In every other case the choice is saved at once.
                boolean isVip = (boolean) SPUtils.getParam("isVip", false);
                if (isVip) {
                    SPUtils.setParam("remote_control_position", remoteControlPosition);
                    SPUtils.setParam("scene_position", scenePosition);
                    SPUtils.setParam("ornaments_position_1", ornamentsPosition1);
                    SPUtils.setParam("ornaments_position_2", ornamentsPosition2);
                    finish();
                } else {
                    boolean isShowAd = CApplication.getInstance().isShowAd("激励视频");
                    if (isShowAd) {
                        // Set before leaving so that onResume, which also runs when this page
                        // first appears, saves only after the user returns from VipActivity.
                        isBack = true;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isShow", true);
                        bundle.putString("page", "skin");
                        toClass(VipActivity.class, bundle);
                    } else {
                        SPUtils.setParam("remote_control_position", remoteControlPosition);
                        SPUtils.setParam("scene_position", scenePosition);
                        SPUtils.setParam("ornaments_position_1", ornamentsPosition1);
                        SPUtils.setParam("ornaments_position_2", ornamentsPosition2);
                        finish();
                    }

                }
            }
        });
    }

    /**
     * Builds the horizontal strip of remote-control skins with four entries, where the third
     * argument is the index 0 to 3. The saved remoteControlPosition must fall in that range, or
     * get throws.
     */
    private void initSkinRemoteControlAdapter() {
        List<SkinRemoteControlData> skinDataList = new ArrayList<>();
        skinDataList.add(new SkinRemoteControlData(R.mipmap.remote_control_1_bg, false, 0));
        skinDataList.add(new SkinRemoteControlData(R.mipmap.remote_control_2_bg, false, 1));
        skinDataList.add(new SkinRemoteControlData(R.mipmap.remote_control_3_bg, false, 2));
        skinDataList.add(new SkinRemoteControlData(R.mipmap.remote_control_4_bg, false, 3));
        skinDataList.get(remoteControlPosition).setCheck(true);

        SkinAdapter skinAdapter = new SkinAdapter(skinDataList);
        rvListTv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvListTv.setAdapter(skinAdapter);
        skinAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Single choice: every flag is cleared before the tapped entry is checked, then
                // the whole list is redrawn. Example: tapping index 2 leaves only entry 2 checked
                // and sets remoteControlPosition to 2.
                for (SkinRemoteControlData data : skinDataList) {
                    data.setCheck(false);
                }
                skinDataList.get(i).setCheck(true);
                remoteControlPosition = i;
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the scene list as four groups: a default group with one image and three groups of
     * three images each. SceneAdapter gets the whole list and reports the chosen scene through
     * SceneListener.
     */
    private void initBgAdapter() {
        List<SceneData> sceneDataList = new ArrayList<>();
        List<SkinRemoteControlData> defaultScenes = new ArrayList<>();
        defaultScenes.add(new SkinRemoteControlData(R.drawable.scene_normal_bg, false, 0));
        sceneDataList.add(new SceneData("·默认·", 0, defaultScenes));

        List<SkinRemoteControlData> shopScenes = new ArrayList<>();
        shopScenes.add(new SkinRemoteControlData(R.mipmap.scene_1_1_bg, false, 1));
        shopScenes.add(new SkinRemoteControlData(R.mipmap.scene_1_2_bg, false, 1));
        shopScenes.add(new SkinRemoteControlData(R.mipmap.scene_1_3_bg, false, 1));
        sceneDataList.add(new SceneData("·小卖铺·", 1, shopScenes));

        List<SkinRemoteControlData> livingRoomScenes = new ArrayList<>();
        livingRoomScenes.add(new SkinRemoteControlData(R.mipmap.scene_2_1_bg, false, 1));
        livingRoomScenes.add(new SkinRemoteControlData(R.mipmap.scene_2_2_bg, false, 1));
        livingRoomScenes.add(new SkinRemoteControlData(R.mipmap.scene_2_3_bg, false, 1));
        sceneDataList.add(new SceneData("·客厅·", 2, livingRoomScenes));

        List<SkinRemoteControlData> cinemaScenes = new ArrayList<>();
        cinemaScenes.add(new SkinRemoteControlData(R.mipmap.scene_3_1_bg, false, 1));
        cinemaScenes.add(new SkinRemoteControlData(R.mipmap.scene_3_2_bg, false, 1));
        cinemaScenes.add(new SkinRemoteControlData(R.mipmap.scene_3_3_bg, false, 1));
        sceneDataList.add(new SceneData("·电影院·", 3, cinemaScenes));

        // scene_position encodes group index in the tens digit and item index in the units digit
        int position = scenePosition / 10;
        // Example: a stored 21 gives group 2, the third group, and its second image. The default 0
        // checks the single default image. A value such as 5 decodes to group 0, item 5, and
        // throws, because group 0 has only one item.
        int positionChild = scenePosition % 10;
        sceneDataList.get(position).getDataList().get(positionChild).setCheck(true);

        SceneAdapter sceneAdapter = new SceneAdapter(sceneDataList, new SceneListener() {
            @Override
            public void setSceneCheck(int i) {
                // The value is stored unchanged, so it must use the same packing that is decoded
                // above, or the next visit will check the wrong scene.
                scenePosition = i;
            }
        });
        // Returning false stops this list from scrolling vertically on its own.
        rvListBg.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvListBg.setAdapter(sceneAdapter);
    }

    /**
     * Builds the first ornament grid, three columns and six entries, which backs
     * ornamentsPosition1. A saved -1 leaves every entry unchecked.
     */
    private void initTableAdapter() {
        List<OrnamentsData> skinDataList = new ArrayList<>();
        skinDataList.add(new OrnamentsData(R.mipmap.ornaments_1_bg, false));
        skinDataList.add(new OrnamentsData(R.mipmap.ornaments_2_bg, false));
        skinDataList.add(new OrnamentsData(R.mipmap.ornaments_3_bg, false));
        skinDataList.add(new OrnamentsData(R.mipmap.ornaments_4_bg, false));
        skinDataList.add(new OrnamentsData(R.mipmap.ornaments_5_bg, false));
        skinDataList.add(new OrnamentsData(R.mipmap.ornaments_6_bg, false));
        if (ornamentsPosition1 >= 0) {
            skinDataList.get(ornamentsPosition1).setCheck(true);
        }

        OrnamentsAdapter ornamentsAdapter = new OrnamentsAdapter(skinDataList);
        rvListTable.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvListTable.setAdapter(ornamentsAdapter);
        ornamentsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Tapping the checked entry clears it and stores -1. Tapping any other entry
                // clears all flags and then checks that entry, so at most one entry is checked.
                // Example: tapping 4 and then 4 again leaves ornamentsPosition1 at -1.
                if (skinDataList.get(i).isCheck()) {
                    skinDataList.get(i).setCheck(false);
                    ornamentsPosition1 = -1;
                } else {
                    for (OrnamentsData data : skinDataList) {
                        data.setCheck(false);
                    }
                    skinDataList.get(i).setCheck(true);
                    ornamentsPosition1 = i;
                }
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Uses the same six images and toggle rules as initTableAdapter, but backs ornamentsPosition2
     * with its own list. The two slots therefore choose independently and may hold the same image.
     */
    private void initOrnamentsAdapter() {
        List<OrnamentsData> skinDataList = new ArrayList<>();
        skinDataList.add(new OrnamentsData(R.mipmap.ornaments_1_bg, false));
        skinDataList.add(new OrnamentsData(R.mipmap.ornaments_2_bg, false));
        skinDataList.add(new OrnamentsData(R.mipmap.ornaments_3_bg, false));
        skinDataList.add(new OrnamentsData(R.mipmap.ornaments_4_bg, false));
        skinDataList.add(new OrnamentsData(R.mipmap.ornaments_5_bg, false));
        skinDataList.add(new OrnamentsData(R.mipmap.ornaments_6_bg, false));
        if (ornamentsPosition2 >= 0) {
            skinDataList.get(ornamentsPosition2).setCheck(true);
        }

        OrnamentsAdapter ornamentsAdapter = new OrnamentsAdapter(skinDataList);
        rvListOrnaments.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvListOrnaments.setAdapter(ornamentsAdapter);
        ornamentsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (skinDataList.get(i).isCheck()) {
                    skinDataList.get(i).setCheck(false);
                    ornamentsPosition2 = -1;
                } else {
                    for (OrnamentsData data : skinDataList) {
                        data.setCheck(false);
                    }
                    skinDataList.get(i).setCheck(true);
                    ornamentsPosition2 = i;
                }
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "皮肤界面";
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_skin;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAdUtil != null){
            nativeAdUtil.destroyAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles the return from VipActivity. When isBack is set and CApplication's isOne flag is
        // true, the selection is saved under the same four keys the save button uses, and the page
        // closes. If isOne is false, nothing is saved and the user stays on this page.
        if (isBack && CApplication.getInstance().isOne){
            SPUtils.setParam("remote_control_position", remoteControlPosition);
            SPUtils.setParam("scene_position", scenePosition);
            SPUtils.setParam("ornaments_position_1", ornamentsPosition1);
            SPUtils.setParam("ornaments_position_2", ornamentsPosition2);
            finish();
        }
    }
}
