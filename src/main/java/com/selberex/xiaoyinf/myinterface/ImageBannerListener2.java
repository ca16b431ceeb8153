/*
 * Callback that receives the link string of a clicked banner item.
 */
package com.selberex.xiaoyinf.myinterface;

public interface ImageBannerListener2 {
    void click(String url);
}
