package com.elvolio.mylibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.concurrent.ExecutionException;

import imaging.RoundedCornerTransform;
import q3.s_2;

/**
 * Every load method first returns without doing anything when imageView or its context is null, or
 * when the context fails ActivityUtils.isContextValid.
 */
public class ImageLoader {
    public static ImageLoader instance;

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
    /**
     * If get() throws ExecutionException or InterruptedException, the stack trace is printed and
     * the method returns null.
     */
    public Bitmap loadBitmap(Context context, String url){
        try {
            Bitmap myBitmap = c3.c_2.s(context).d()
                    .A0(url).D0().get();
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
        c3.c_2.s(context)
                .s(url)
                .f0(new q3.i_2())
                .v0(imageView);
    }
    public void loadImage(ImageView imageView, String url) {
        if(null==imageView||null==imageView.getContext()){
            return;
        }
        // The same checks run again in the overload this calls.
        if (!ActivityUtils.isContextValid(imageView.getContext())) return;
        loadImage(imageView.getContext(),imageView,url);
    }
    public void loadResourceImage(ImageView imageView, int resourceId) {
        if(null==imageView||null==imageView.getContext()){
            return;
        }
        if (!ActivityUtils.isContextValid(imageView.getContext())) return;
        c3.c_2.s(imageView.getContext())
                .r(resourceId)
                .f0(new q3.i_2())
                .v0(imageView);
    }
    public void loadImageWithOptions(Context context, String url, ImageView imageView, int round, boolean leftTop, boolean leftBottom, boolean rightTop, boolean rightBottom) {
        if(null==imageView||null==imageView.getContext()){
            return;
        }
        if (!ActivityUtils.isContextValid(context)) return;
        // round is in dp and converted with DisplayUtils.dpToPx. setCorners takes the flags in the
        // order leftTop, leftBottom, rightTop, rightBottom.
        if(round>0){
            RoundedCornerTransform transform = new RoundedCornerTransform(context, DisplayUtils.dpToPx(round));
            transform.setCorners(leftTop, leftBottom, rightTop, rightBottom);
            Context cont=imageView.getContext();
            if(null==cont){
                return;
            }
            z3.h_2 options = new z3.h_2().f().f0(transform);
            c3.c_2.s(context)
                    .s(url)
                    .f0(new q3.i_2())
                    .a(options)
                    .v0(imageView);
        }else{
            // A round of 0 or less does not give square corners. It falls back to loadRoundedImage
            // with a fixed 5 and ignores the corner flags.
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
        // Exceptions thrown while building the request are printed, and the method returns without
        // loading.
        try {
            c3.c_2.s(context)
                    .r(resourceId)
                    .V(placeholderRes)
                    .i0(new q3.g_2(),new s_2(roundDpi))
                    .v0(imageView);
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
            c3.c_2.s(context)
                    .s(url)
                    .i0(new q3.g_2(),new s_2(roundDpi))
                    .v0(imageView);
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
}
