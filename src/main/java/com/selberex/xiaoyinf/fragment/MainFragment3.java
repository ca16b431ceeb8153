/*
 * Shows two storage figures drawn at random and, when the clear button is tapped, counts them down
 * to zero over two seconds. A toggle image decides whether the app figure is counted down too.
 * Figures are kept as integers in hundredths and shown divided by 100 to two decimals, e.g. 537
 * shows as 5.37. isClearing stops a second tap from starting another timer while one runs, and
 * onDestroy cancels the timer.
 */
package com.selberex.xiaoyinf.fragment;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.util.ArithmeticUtils;
import com.selberex.xiaoyinf.R;

import java.util.Random;

public class MainFragment3 extends BaseFragment {
    private TextView tvAllData;
    private TextView tvAppData;
    private ImageView imgCheck;
    private ImageView btnClear;
    /**
     * Whether the app figure is cleared along with the total; read on every tick, so toggling
     * mid-clear takes effect at once.
     */
    private boolean isCheck = true;
    private boolean isClearing = false;
    private int allDataSize;
    private int appDataSize;
    /**
     * Per-tick steps of a fortieth of each figure, matching a 2000 ms timer with 50 ms intervals.
     */
    private int subAllData;
    private int subAppData;
    private CountDownTimer countDownTimer;
    @Override
    protected int setLayout() {
        return R.layout.fragment_main3;
    }

    @Override
    protected void initView() {
        tvAllData = fvbi(R.id.tv_all_local_data);
        tvAppData = fvbi(R.id.tv_app_local_data);
        imgCheck = fvbi(R.id.img_check);
        btnClear = fvbi(R.id.btn_clear);
    }

    @Override
    protected void initData() {
        Random random = new Random();
        // The total is 100 to 999, shown as 1.00 to 9.99; the app figure is 100 up to the total,
        // so it never exceeds it.
        allDataSize = random.nextInt(900) + 100;
        appDataSize = random.nextInt(allDataSize - 100 + 1) + 100;
        tvAllData.setText("" + ArithmeticUtils.div(allDataSize,100.0,2));
        tvAppData.setText(ArithmeticUtils.div(appDataSize,100.0,2) + "GB");
        // Integer division drops the remainder, e.g. 537 / 40 = 13 leaves 17 after 40 ticks, which
        // onFinish clears.
        subAllData = allDataSize / 40;
        subAppData = appDataSize / 40;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initClick() {
        imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheck) {
                    isCheck = false;
                    imgCheck.setImageResource(R.mipmap.icon_clear_normal_bg);
                } else {
                    isCheck = true;
                    imgCheck.setImageResource(R.mipmap.icon_clear_check_bg);
                }
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isClearing) {
                    isClearing = true;
                    // Ticks come about every 50 ms but their exact count can vary, so onFinish
                    // sets the final values instead of relying on the steps.
                    countDownTimer = new CountDownTimer(2000,50) {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onTick(long millisUntilFinished) {
                            allDataSize -= subAllData;
                            tvAllData.setText("" + ArithmeticUtils.div(allDataSize,100.0,2));
                            if (isCheck) {
                                appDataSize -= subAppData;
                                tvAppData.setText(ArithmeticUtils.div(appDataSize,100.0,2) + "GB");
                            }
                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onFinish() {
                            isClearing = false;
                            // The steps are zeroed too, so a later clear only ticks at zero.
                            allDataSize = subAllData = 0;
                            tvAllData.setText("0.00");
                            // An unchecked app figure keeps its current value.
                            if (isCheck) {
                                appDataSize = subAppData = 0;
                                tvAppData.setText("0.00GB");
                            }
                        }
                    };
                    countDownTimer.start();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating views after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
