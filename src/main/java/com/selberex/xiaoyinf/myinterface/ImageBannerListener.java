/*
 * Callback that receives the position of a clicked banner item.
 */
package com.selberex.xiaoyinf.myinterface;

public interface ImageBannerListener {
    void click(int position);
}
