/*
 * Shows one article: a GET to the article list, and on code 200 with at least one converted entry,
 * the first entry's content fills the text view and its title becomes the screen title. Later
 * entries are ignored, and a failed or empty response leaves the screen as laid out.
 */
package com.selberex.xiaoyinf.activity;

import android.widget.TextView;

import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.model.content.ContentData;
import com.selberex.xiaoyinf.model.content.ContentModel;

import java.util.List;

import okhttp3.Call;

public class TextActivity extends BaseActivity {

    private TextView tvContent;

    @Override
    protected void setView() {
        setBack();
        tvContent = fvbi(R.id.tv_content);
    }

    @Override
    protected void setData() {
        getContent();
    }

    private void getContent(){
        // A GET with no parameters (null); the whole list is fetched even though only the first
        // entry is shown.
        HttpBuiler.getBuilder("https://api.example/yg-api/article/info/list", null)
                .build()
                .execute(new GenericsCallback<ContentModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The error path calls dissmiss, and the response path does not.
                        dissmiss();
                    }

                    @Override
                    public void onResponse(ContentModel contentModel, int i) {
                        if (contentModel.getCode() == 200){
                            List<ContentData> contentDataLsit = new ConvertUtil<List<ContentData>>(mContext).convert(contentModel);

                            // A null or empty list leaves both the text and the title unchanged.
                            if (contentDataLsit != null && contentDataLsit.size() > 0){
                                tvContent.setText(contentDataLsit.get(0).getContent());
                                setTitle(contentDataLsit.get(0).getTitle());
                            }
                        }
                    }
                });
    }

    /**
     * No clickable views besides the back action set in setView.
     */
    @Override
    protected void setClick() {

    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_text;
    }
}
