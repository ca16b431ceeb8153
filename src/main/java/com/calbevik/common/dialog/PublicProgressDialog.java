/*
 * Shows a modal, non-cancelable dialog with a caller-supplied message and an image that spins in
 * place, one turn per second without end. The spin stops only when dismiss() cancels the
 * animation.
 */
package com.calbevik.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevik.common.R;

public class PublicProgressDialog extends Dialog {

  private RotateAnimation rotateAnimation;
  public PublicProgressDialog(Context context, String dialogContent) {
    super(context,R.style.mydialog);
    setContentView(R.layout.dialog_progress_layout);
    TextView tv_progress_content = findViewById(R.id.tv_progress_content);
    ImageView img_progress = findViewById(R.id.img_progress);
    tv_progress_content.setText(dialogContent);
    // Pivot values of 0.5 relative to the view itself rotate the image around its own centre.
    rotateAnimation = new RotateAnimation( 0, 360,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    //设置动画执行的时间
    rotateAnimation.setDuration( 1000);
     //当动画结束后，保持动画最后的状态
    rotateAnimation.setFillAfter( true );
     //设置为无限重复
    rotateAnimation.setRepeatCount(Animation.INFINITE);
      //设置开始执行动画
    img_progress.setAnimation(rotateAnimation);
    rotateAnimation.start();
    setCanceledOnTouchOutside(false);
    setCancelable(false);
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // The rotation repeats forever, so it is cancelled here once the dialog is dismissed.
    if (rotateAnimation != null){
      rotateAnimation.cancel();
    }
  }
}
