/*
 * Feeds a banner carousel with MyAdData entries. onCreateHolder inflates item_image_ad_layout for
 * each page. onBindView loads the entry's image URL into that page's ImageView and makes a tap
 * hand the entry's download URL to the ImageBannerListener2 given at construction. The Context
 * kept here is used both for inflating pages and for loading images.
 */
package com.selberex.xiaoyinf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.util.ImageLoaderManager;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.model.myad.MyAdData;
import com.selberex.xiaoyinf.myinterface.ImageBannerListener2;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<MyAdData, ImageAdapter.ImageHolder> {
    /**
     * The constructor sets this before the banner can create any holder, since onCreateHolder
     * inflates with it.
     */
    Context context;
    private ImageBannerListener2 imageBannerListener2;

        @Override
        public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_image_ad_layout, parent, false));
        }

        @Override
        public void onBindView(ImageHolder holder, MyAdData data, int position, int size) {
            ImageLoaderManager.loadImage(context, data.getUrl(), holder.imageView);

            // A new listener is set on every bind, so a recycled holder reports the URL of the
            // entry it shows now, not one it showed before.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageBannerListener2.click(data.getDownloadUrl());
                }
            });
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ImageHolder(View view) {
                super(view);
                // ImageAdapter2 looks up the same id in its own layout, so both ad layouts must
                // define img_ad_image.
                this.imageView = view.findViewById(R.id.img_ad_image);
            }
        }

        public ImageAdapter(Context context, List<MyAdData> mDatas, ImageBannerListener2 imageBannerListener2) {
            //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
            super(mDatas);
            this.context = context;
            this.imageBannerListener2 = imageBannerListener2;
        }
}
