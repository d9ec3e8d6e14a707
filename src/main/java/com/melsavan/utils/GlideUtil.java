/*
 * Wraps two Glide loads into an ImageView. One center-crops the bitmap and shows it as a circular
 * drawable; the other requests a fixed pixel size and center-crops to fill it.
 */
package com.melsavan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class GlideUtil {

    /** Loads url into imageView cropped to a circle. */
    public static void loadCircleImage(final Context context, String url, final ImageView imageView) {
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // setResource is overridden so the decoded bitmap is wrapped in a circular
                // drawable before display, not set directly; context supplies the resources for
                // the display density.
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circle.setCircular(true);
                imageView.setImageDrawable(circle);
            }
        });
    }

    /** Loads url into imageView at width x height pixels, cropped to fill. */
    public static void loadImageSize(Context context, String url, ImageView imageView, int width, int height) {
        Glide.with(context).load(url).override(width, height).centerCrop().into(imageView);
    }
}
