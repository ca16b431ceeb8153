/*
 * Binds settings rows, each a title and an icon, and toggles two account entries at the end of the
 * list. login() appends them only when exactly five rows are present, and unLogin() drops the last
 * two only when more than five exist, so repeated calls of either method neither duplicate nor
 * over-remove entries.
 */
package com.garrivo.gudianshi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.model.SetData;

import java.util.List;

public class SetAdpater extends BaseQuickAdapter<SetData, BaseViewHolder> {
    public SetAdpater(List<SetData> dataList) {
        super(R.layout.item_set_layout,dataList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SetData setData) {
        baseViewHolder.setText(R.id.tv_set_title,setData.getTitle());
        baseViewHolder.setImageResource(R.id.img_set_icon,setData.getImageId());
    }

    public void login(){
        if(getData().size()==5){
            getData().add(new SetData("退出登录",R.mipmap.icon_set_6_bg));
            getData().add(new SetData("注销用户",R.mipmap.icon_set_7_bg));
            notifyDataSetChanged();
        }
    }

    public void unLogin(){
        if(getData().size()>5){
            getData().remove(getData().size()-1);
            getData().remove(getData().size()-1);
            notifyDataSetChanged();
        }
    }
}
