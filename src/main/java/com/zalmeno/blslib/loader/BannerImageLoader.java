/*
 * Supplies the banner widget with an image loader: for each page, displayImage hands the path to
 * Glide, which loads it into the given ImageView.
 */
package com.zalmeno.blslib.loader;

import android.content.Context;
import android.widget.ImageView;

import com.zalmeno.blslib.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * 图片加载类
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The same mipmap is shown while the image loads and again if the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.placeholder_banner)
                .error(R.mipmap.placeholder_banner);
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
