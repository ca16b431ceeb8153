/*
 * Uses the same banner pattern as ImageAdapter, but for local images. Each item is an Integer
 * drawable resource id set directly on the page's ImageView, and a tap reports the page's position
 * to an ImageBannerListener rather than a URL. HomeDialog builds one of these when it sets up its
 * banner.
 */
package com.selberex.xiaoyinf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.myinterface.ImageBannerListener;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter2 extends BannerAdapter<Integer, ImageAdapter2.ImageHolder> {
    Context context;
    private ImageBannerListener imageBannerListener;

        @Override
        public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_image_ad_layout2, parent, false));
        }

        @Override
        public void onBindView(ImageHolder holder, Integer data, int position, int size) {
            // The value is used directly as a resource id, so the list must hold drawable ids such
            // as R.drawable values rather than indexes or URLs.
            holder.imageView.setImageResource(data);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value the banner library passes to this bind and is captured
                    // by the new listener, so a recycled holder always reports the page it
                    // currently shows.
                    imageBannerListener.click(position);
                }
            });
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ImageHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.img_ad_image);
            }
        }

        public ImageAdapter2(Context context, List<Integer> mDatas, ImageBannerListener imageBannerListener) {
            super(mDatas);
            this.context = context;
            this.imageBannerListener = imageBannerListener;
        }
}
