/*
 * Static helpers that pass an image source to Glide and load it into an ImageView as it is,
 * cropped to a circle, with rounded corners, or decoded as an animated GIF.
 */
package com.calbevik.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoaderManager {

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle, so a pending load
        // stops when the owning activity is destroyed.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadCircleImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadRoundImage(Context context, String url, ImageView imageView, int radius) {
        // RoundedCorners takes the radius in pixels; for example, 16 rounds every corner with a 16
        // px radius.
        Glide.with(context).load(url).transform(new RoundedCorners(radius)).into(imageView);
    }

    public static void loadGifImage(Context context, int rawResId, ImageView imageView) {
        Glide.with(context).asGif().load(rawResId).into(imageView);
    }
}
