/*
 * Wraps Glide so callers can load a URL or drawable resource into an ImageView through one shared
 * instance. Every loading method first returns silently when the view or its context is null, or
 * when ActivityUtils.isContextValid rejects the context. It then starts an asynchronous Glide
 * request: fit-center, center-crop with rounded corners, per-corner rounding through
 * RoundedCornerTransform, or one of these with a placeholder. Many public methods are aliases that
 * forward to these, and only loadBitmap waits for its result.
 */
package com.elvolio.mylibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.concurrent.ExecutionException;

import imaging.RoundedCornerTransform;

public class ImageLoader {
    /**
     * Created when the class loads; getInstance builds a new one only if this public field has
     * been set to null.
     */
    public static ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }
    public Bitmap loadBitmap(Context context, String url){
        try {
            // submit().get() blocks until the bitmap is ready, so this must run off the main
            // thread. A failed load or an interrupted wait returns null.
            Bitmap myBitmap = Glide.with(context).asBitmap()
                    .load(url).submit().get();
            return myBitmap;
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
    // ✅ 基础图片加载方法
    public void loadImage(Context context, ImageView imageView, String url) {
        if(null==imageView||null==imageView.getContext()){
            return;
        }
        if (!ActivityUtils.isContextValid(context)) return;
        // Glide.with(context) ties the request to that context's lifecycle. FitCenter scales the
        // image to fit within the view while keeping its aspect ratio.
        Glide.with(context)
                .load(url)
                .transform(new FitCenter())
                .into(imageView);
    }
    public void loadImage(ImageView imageView, String url) {
        if(null==imageView||null==imageView.getContext()){
            return;
        }
        // Uses the view's own context for both the validity check and the request.
        if (!ActivityUtils.isContextValid(imageView.getContext())) return;
        loadImage(imageView.getContext(),imageView,url);
    }
    public void loadResourceImage(ImageView imageView, int resourceId) {
        if(null==imageView||null==imageView.getContext()){
            return;
        }
        if (!ActivityUtils.isContextValid(imageView.getContext())) return;
        Glide.with(imageView.getContext())
                .load(resourceId)
                .transform(new FitCenter())
                .into(imageView);
    }
    public void loadImageWithOptions(Context context, String url, ImageView imageView, int round, boolean leftTop, boolean leftBottom, boolean rightTop, boolean rightBottom) {
        if(null==imageView||null==imageView.getContext()){
            return;
        }
        if (!ActivityUtils.isContextValid(context)) return;
        // A positive round is taken as dp, converted by DisplayUtils.dpToPx and applied only to
        // the chosen corners. Zero or negative falls back to all-corner rounding with 5 passed
        // straight to RoundedCorners, which takes pixels.
        if(round>0){
            RoundedCornerTransform transform = new RoundedCornerTransform(context, DisplayUtils.dpToPx(round));
            transform.setCorners(leftTop, leftBottom, rightTop, rightBottom);
            Context cont=imageView.getContext();
            if(null==cont){
                return;
            }
            RequestOptions options = new RequestOptions().centerCrop().transform(transform);
            Glide.with(context)
                    .load(url)
                    .transform(new FitCenter())
                    .apply(options)
                    .into(imageView);
        }else{
            loadRoundedImage(context,imageView,url,5);
        }
    }

    // ✅ 取整形图片加载方法
    public void loadRoundedResourceImage(Context context, ImageView imageView, int resourceId,
                                         int placeholderRes, int roundDpi) {
        if(null==imageView||null==imageView.getContext()){
            return;
        }
        if (!ActivityUtils.isContextValid(context)) return;
        // The catch covers exceptions thrown while building the request; load failures happen
        // later, asynchronously, and do not reach it.
        try {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped bitmap
            // that fills the view, and roundDpi is used as a pixel radius.
            Glide.with(context)
                    .load(resourceId)
                    .placeholder(placeholderRes)
                    .transform(new CenterCrop(),new RoundedCorners(roundDpi))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void loadRoundedImage(Context context, ImageView imageView, String url, int roundDpi) {
        if(null==imageView||null==imageView.getContext()){
            return;
        }
        if (!ActivityUtils.isContextValid(context)) return;
        try {
            Glide.with(context)
                    .load(url)
                    .transform(new CenterCrop(),new RoundedCorners(roundDpi))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void loadRoundedImage(ImageView imageView, String url, int roundDpi){
        if(null==imageView||null==imageView.getContext()){
            return;
        }
        if (!ActivityUtils.isContextValid(imageView.getContext())) return;
        loadRoundedImage(imageView.getContext(),imageView,url,roundDpi);
    }

    public static ImageLoader get() {
        return getInstance();
    }

    /**
     * display, load and loadUrl are plain aliases of loadImage(ImageView, String) and add no
     * behaviour.
     */
    public void display(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    public void load(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    public void loadUrl(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    /**
     * loadImageRes, loadResource and loadResId all forward to loadResourceImage.
     */
    public void loadImageRes(ImageView imageView, int resourceId) {
        loadResourceImage(imageView, resourceId);
    }

    public void loadResource(ImageView imageView, int resourceId) {
        loadResourceImage(imageView, resourceId);
    }

    public void loadResId(ImageView imageView, int resourceId) {
        loadResourceImage(imageView, resourceId);
    }

    /**
     * This and the next two methods forward unchanged to the rounded-image loaders.
     */
    public void loadCornerImage(ImageView imageView, String url, int roundDpi) {
        loadRoundedImage(imageView, url, roundDpi);
    }

    public void loadRoundImage(Context context, ImageView imageView, String url, int roundDpi) {
        loadRoundedImage(context, imageView, url, roundDpi);
    }

    public void loadRoundImage(Context context, ImageView imageView, int resourceId, int placeholderRes, int roundDpi) {
        loadRoundedResourceImage(context, imageView, resourceId, placeholderRes, roundDpi);
    }

    public void loadRoundImage(Context context, String url, ImageView imageView, int round, boolean leftTop, boolean leftBottom, boolean rightTop, boolean rightBottom, int placeholderRes) {
        if(null==imageView||null==imageView.getContext()){
            return;
        }
        if (!ActivityUtils.isContextValid(context)) return;
        // Unlike loadImageWithOptions, round is not checked here: it is converted from dp even
        // when zero, and the placeholder shows while the URL loads.
        RoundedCornerTransform transform = new RoundedCornerTransform(context, DisplayUtils.dpToPx(round));
        transform.setCorners(leftTop, leftBottom, rightTop, rightBottom);
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .transform(transform)
                .into(imageView);
    }

    /**
     * Shows placeholderRes while loading, then center-crops and rounds all four corners by
     * roundDpi pixels.
     */
    public void loadPlaceholderRoundImage(Context context, ImageView imageView, String url, int placeholderRes, int roundDpi) {
        if(null==imageView||null==imageView.getContext()){
            return;
        }
        if (!ActivityUtils.isContextValid(context)) return;
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .transform(new CenterCrop(),new RoundedCorners(roundDpi))
                .into(imageView);
    }

    /**
     * load and loadWithPlaceholder with these five arguments are aliases of
     * loadPlaceholderRoundImage.
     */
    public void load(Context context, ImageView imageView, String url, int placeholderRes, int roundDpi) {
        loadPlaceholderRoundImage(context, imageView, url, placeholderRes, roundDpi);
    }

    public void loadWithPlaceholder(Context context, ImageView imageView, String url, int placeholderRes, int roundDpi) {
        loadPlaceholderRoundImage(context, imageView, url, placeholderRes, roundDpi);
    }
}
