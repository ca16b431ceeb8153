/*
 * Collects a feedback form and posts it as JSON to a remote endpoint, after trying to show an
 * interstitial ad when the screen loads. setView binds the three inputs. setClick checks that the
 * content field is not empty, reports optional growth events and calls feedback. feedback builds
 * the request object, shows a progress dialog and closes the screen only when the server answers
 * with code 200.
 */
package com.garrivo.gudianshi.activity;

import android.view.View;
import android.widget.EditText;

import com.anythink.core.api.AdError;
import com.bytedance.applog.AppLog;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.ToastUtil;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.ro.FeedbackRo;

import okhttp3.Call;

public class FeedbackActivity extends BaseActivity {

    private EditText edtTitle;
    private EditText edtContent;
    private EditText edtContract;

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void setView() {
        edtTitle = fvbi(R.id.edt_feedback_title);
        edtContent = fvbi(R.id.edt_feedback_content);
        edtContract = fvbi(R.id.edt_feedback_constract);
        setBack();
        setTitle("意见反馈");
        setTitleBg(0xFFFFA155);
    }

    @Override
    protected void setData() {
        // The ad is shown as soon as it loads, and close and load failure are ignored, so the form
        // works whether or not an ad appears.
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError adError) {

            }
        });
    }

    @Override
    protected void setClick() {
        fvbi(R.id.tv_submit_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the content field is required; title and contact may be sent empty.
                if (edtContent.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("内容不能为空");
                } else {
                    // Each event is sent only when its prefix is switched on, and its name is the
                    // prefix plus the channel. Both fire on every non-empty submit, before the
                    // request and whatever its outcome.
                    if (CApplication.getInstance().isOpenPromoteAction("growth_zhuce_")) {
                        AppLog.onEventV3("growth_zhuce_" + CApplication.getInstance().channel);
                    }
                    if (CApplication.getInstance().isOpenPromoteAction("growth_jihuo_")) {
                        AppLog.onEventV3("growth_jihuo_" + CApplication.getInstance().channel);
                    }
                    feedback();
                }
            }
        });
    }

    private void feedback() {
        // The object takes the app's name, channel and package plus the three inputs, and Gson
        // then serializes it into the request body.
        FeedbackRo feedbackRo = new FeedbackRo();
        feedbackRo.setAppName(getString(R.string.app_name));
        feedbackRo.setChannel(CApplication.getInstance().channel);
        feedbackRo.setFeedback(edtContent.getText().toString());
        feedbackRo.setPhone(edtContract.getText().toString());
        feedbackRo.setTitle(edtTitle.getText().toString());
        feedbackRo.setPackageName(PackageUtils.getPackageName(mContext));

        Gson gson = new Gson();
        String json = gson.toJson(feedbackRo);

        // The dialog is dismissed in both callbacks, so it stays up until the request errors or
        // returns.
        showDialog("提示", "提交反馈中，请稍后...");
        HttpBuiler.postStringBuilder("https://api.example/yg-api/validate/app/submitFeedback").content(json).build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onResponse(PublicData response, int id) {
                dissmiss();
                ConvertUtil convertUtil = new ConvertUtil(mContext);
                convertUtil.convert(response);
                // Any other code leaves the screen open with its input kept, so the user can
                // submit again.
                if (response.getCode() == 200) {
                    ToastUtil.showShortToast("提交成功");
                    finish();
                }
            }
        });
    }

    @Override
    protected String getPageName() {
        return "意见反馈";
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
