/*
 * Binds SkinRemoteControlData items to skin tiles showing the skin image, a selection marker when
 * checked and a lock icon. As the inner list of SceneAdapter it only renders flags; selection
 * changes are made there. It also offers a helper that looks up a resource id by name and type in
 * the app's own package.
 */
package com.garrivo.gudianshi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.CApplication;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.model.SkinRemoteControlData;

import java.util.List;

public class SkinAdapter extends BaseQuickAdapter<SkinRemoteControlData, BaseViewHolder> {
    public SkinAdapter(List<SkinRemoteControlData> dataList) {
        super(R.layout.item_skin_layout,dataList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SkinRemoteControlData skinRemoteControlData) {
        ImageView imageSkin = baseViewHolder.getView(R.id.img_skin);
        imageSkin.setImageResource(skinRemoteControlData.getImageId());
        ImageView imageSelect = baseViewHolder.getView(R.id.img_select_skin);
        ImageView imageLock = baseViewHolder.getView(R.id.img_lock);
        if(skinRemoteControlData.isCheck()){
            imageSelect.setVisibility(View.VISIBLE);
        }else {
            imageSelect.setVisibility(View.GONE);
        }
        Log.e("position",""+getItemPosition(skinRemoteControlData));
        // Items whose getPosition() is 0 are never locked; any other item stays locked until the
        // app-wide VIP flag becomes true.
        if(skinRemoteControlData.getPosition()!=0){
            if(!CApplication.getInstance().getIsVip()){
                imageLock.setVisibility(View.VISIBLE);
            }else {
                imageLock.setVisibility(View.GONE);
            }
        }else {
            imageLock.setVisibility(View.GONE);
        }
    }
    public int getDrawbleId(Context context, String resourceType,
                                   String drawableName) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no resource matches, so callers must check for 0 before
        // using the id.
        return resources.getIdentifier(drawableName, resourceType, packageName);
    }
}
