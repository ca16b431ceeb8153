/*
 * A dialog that cannot be cancelled, showing a consent text with two clickable titles, each of
 * which opens WebActivity on its link. Agreeing dismisses it and hands control to the
 * PrivacyPolicyInterface callback; disagreeing dismisses it and exits through AppManager, which
 * finishes the registered activities and kills the process.
 */
package com.calbevik.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calbevik.common.R;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.myinterface.PrivacyPolicyInterface;
import com.calbevik.common.util.AppManager;

/**
 * 首次启动的隐私政策弹窗
 */
public class PrivacyPolicyDialog extends Dialog {

    public PrivacyPolicyDialog(Context context, PrivacyPolicyInterface privacyPolicyInterface) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_privacy_policy_layout);
        TextView tvContent = findViewById(R.id.tv_content);
        // LinkMovementMethod is what makes the ClickableSpan parts respond to taps; without it
        // they render but do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText("欢迎使用本应用！请您仔细阅读");
        tvContent.append(generateSpan("《用户协议》", "http://docs-02.example/prod-api/privacy/index/0023"));
        tvContent.append("与");
        tvContent.append(generateSpan("《隐私政策》", "http://docs-01.example/prod-api/privacy/index/0022"));
        tvContent.append("，点击“同意”即表示您已阅读并同意上述条款。");
        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs, so the dialog is gone whatever the callback
                // starts next.
                dismiss();
                privacyPolicyInterface.onPrivacyPolicy();
            }
        });
        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AppManager.getInstance().appExit();
            }
        });
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Wraps the whole name in one span whose tap starts WebActivity with the link as the "url"
     * extra and the name as the "title" extra.
     */
    private SpannableString generateSpan(String name, String url) {
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", name);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link colour with this fixed ARGB value and drops the
                // underline.
                ds.setColor(0xffffa155);
                ds.setUnderlineText(false);
            }
        }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
