/*
 * Starts an endless pulse on a view.
 */
package com.selberex.xiaoyinf.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimationUtil {

    // 缩放动画(如引导的小手)：在原大小和80%之间无限往复
    public static void startScaleAnimation(View view) {
        // Scales both axes from 1 to 0.8 about the view's centre; with 500 ms per run and REVERSE,
        // one shrink-and-grow cycle takes 1 s.
        ScaleAnimation animation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
