package com.emar.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/** Stand-in for the SDK's animation helper. */
public class AnimUtils {

    /** Scales the view through the given factors once, over duration ms. */
    public static void scaleAnim(View view, int duration, float... scales) {
        ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, scales),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, scales))
                .setDuration(duration).start();
    }
}
