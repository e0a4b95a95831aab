package com.emar.util.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for the SDK's image loading, handed on to Glide. Loads for a finished activity are skipped.
 */
public class GlideLoadUtils {
    private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

    public static GlideLoadUtils getInstance() {
        return INSTANCE;
    }

    /** model: a drawable resource id or a URL. */
    public void glideLoadImg(Context context, Object model, ImageView view) {
        glideLoadImg(context, model, view, new RequestOptions());
    }

    public void glideLoadImg(Context context, Object model, ImageView view, RequestOptions options) {
        if (gone(context)) return;
        Glide.with(context).load(model).apply(options).into(view);
    }

    public void glideLoadGif(Context context, String url, ImageView view) {
        if (gone(context)) return;
        Glide.with(context).asGif().load(url).into(view);
    }

    private static boolean gone(Context context) {
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
