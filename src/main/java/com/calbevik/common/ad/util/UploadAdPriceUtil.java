/*
 * Reports a paid amount to the backend. It first asks Umeng for the device OAID, then builds an
 * UpoloadPrice with channel, package, app name, version and amount, and posts it as JSON. The
 * result of the post is ignored.
 */
package com.calbevik.common.ad.util;

import android.content.Context;

import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.ad.ro.UpoloadPrice;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.PackageUtils;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import okhttp3.Call;

/**
 * 上报付费金额
 */
public class UploadAdPriceUtil {

    /**
     * Returns at once. The upload happens later, inside the OAID callback.
     */
    public static void uploadPrice(Context context, double money) {
        UMConfigure.getOaid(context, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                // The body is built inside the callback because it needs the OAID, which arrives
                // asynchronously.
                UpoloadPrice upoloadPrice = new UpoloadPrice();
                upoloadPrice.setOaid(oaid);
                upoloadPrice.setChannel(CApplication.getInstance().channel);
                upoloadPrice.setPackageName(PackageUtils.getPackageName(context));
                upoloadPrice.setAppName(context.getString(R.string.my_app_name));
                upoloadPrice.setVersion(PackageUtils.getVersionCode(context));
                upoloadPrice.setPrice(money);

                // postStringBuilder and content make this a POST of the Gson JSON. The token
                // header and backend redirect come from HttpBuiler.build.
                HttpBuiler.postStringBuilder("https://api.example/yg-api/advertisementController/user/pay")
                        .content(new Gson().toJson(upoloadPrice))
                        .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                            // Failures are dropped: nothing retries and the caller is never told.
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(PublicData response, int id) {

                            }
                        });
            }
        });
    }
}
