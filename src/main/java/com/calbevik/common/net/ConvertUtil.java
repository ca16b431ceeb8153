/*
 * Unwraps an API result. On code 200 it returns the data. Otherwise it shows the message as a
 * short toast and returns null.
 */
package com.calbevik.common.net;

import android.content.Context;

import com.calbevik.common.util.ToastUtil;

/**
 * 取出接口数据：code 为 200 时返回 data，否则提示 msg 并返回 null
 */
public class ConvertUtil<T> {

    public ConvertUtil(Context context) {
    }

    /**
     * The model must not be null. A null return means either a failed code or a 200 with no data.
     */
    public <R> R convert(ResultBase<R> model) {
        if (model.getCode() == 200) {
            return model.getData();
        }
        ToastUtil.showShortToast(model.getMsg());
        return null;
    }
}
