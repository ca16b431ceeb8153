/*
 * Base for the app's screens. onCreate runs in a fixed order: window flags, status bar, layout,
 * registration with AppManager, then the subclass hooks setView, setData and setClick; onDestroy
 * unregisters the screen. It also supplies navigation helpers, a back button and title bound to
 * shared view ids, a progress dialog that the network callbacks close, and hiding of the keyboard
 * when a tap lands outside a focused EditText. onResume refreshes the login token, starts
 * analytics page tracking that onPause ends, and may cover the screen with a welcome dialog while
 * a splash ad loads.
 */
package com.calbevik.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.util.SplashAdUtil;
import com.calbevik.common.dialog.DownloadDialog;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.myinterface.BackListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.AppManager;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.StatusBarUtil;
import com.calbevik.common.view.FloatingWindow.CFloatingManager;
import com.calbevik.common.view.FloatingWindow.CFloatingView;
import com.calbevik.common.view.WelcomeDialog;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Font scale applied in getResources. It is never assigned here, so it stays 0 (system scale)
     * unless a subclass sets it.
     */
    protected float fontSize;
    protected Context mContext;
    /**
     * Floating VIP button created by showFloat; it stays null until then, which detachFloat
     * checks.
     */
    private CFloatingManager.FloatingImp floatingImp;
    private ProgressDialog dialog;
    /**
     * Link passed to DownloadDialog, read at the moment showDownlaod is called.
     */
    public String downloadUrl;


    /**
     * Layout passed to setContentView in onCreate; views looked up in setView exist only after
     * that.
     */
    protected abstract int setLayout();

    protected abstract void setView();

    protected abstract void setData();

    protected abstract void setClick();

    /**
     * Used only when isUseFullScreenMode returns false; in full-screen mode the bar is made
     * transparent instead.
     */
    protected int getStatusBarColor() {
        return 0xffffff;
    }

    protected boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    protected boolean isUseFullScreenMode() {
        return true;
    }

    /**
     * Placement key that onResume passes both to CApplication.isShowAd and to the splash ad
     * loader.
     */
    protected abstract String getPlacementName();//广告位
    /**
     * Name reported to analytics on resume and on pause; it defaults to the simple class name.
     */
    protected String getPageName() { return getClass().getSimpleName(); }//友盟detail


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With ADJUST_PAN the window shifts to keep the focused field visible instead of resizing
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // Hides the navigation bar; with IMMERSIVE_STICKY a swipe shows it only for a moment
        // before it hides again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        mContext = this;
        // The status bar is styled before inflation. The hooks then run in order, setView finding
        // views, setData filling them and setClick wiring listeners, so each may use what the
        // earlier one prepared.
        setStatusBar();
        setContentView(setLayout());
        // Paired with finishActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        setView();
        setData();
        setClick();
    }


    private void setStatusBar() {
        if (isUseFullScreenMode()) {
            StatusBarUtil.transparencyBar(this);
        } else {
            StatusBarUtil.setStatusBarColor(this, getStatusBarColor());
        }
        // Dark status bar icons are requested only when isUseBlackFontWithStatusBar is true, and
        // the full-screen choice is passed to StatusBarUtil too.
        if (isUseBlackFontWithStatusBar()) {
            StatusBarUtil.setLightStatusBar(this, false, isUseFullScreenMode());
        }
    }


    /**
     * Each call builds a new dialog and stores it in the single field, so dissmiss closes only the
     * one stored last.
     */
    public void showDialog(String title, String message) {
        dialog = new ProgressDialog(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * Does nothing when no dialog was ever shown; the network callbacks below call it on both
     * success and error.
     */
    public void dissmiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showDownlaod() {
        new DownloadDialog(this, downloadUrl).show();
    }


    /**
     * Every setBack overload needs img_back in the current layout; without it fvbi returns null
     * and the next call throws.
     */
    protected void setBack() {
        ImageView back = fvbi(R.id.img_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    protected void setBack(int resId) {
        ImageView back = fvbi(R.id.img_back);
        back.setImageResource(resId);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * The supplied listener runs instead of finish, so the caller decides whether the screen
     * closes.
     */
    protected void setBack(BackListener backListener) {
        ImageView back = fvbi(R.id.img_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                backListener.backListener();
            }
        });
    }


    /**
     * The title helpers need tv_title in the current layout (setTitleBg needs ll_title_bg);
     * titleColor is a colour value, not a resource id.
     */
    protected void setTitle(String title, int titleColor) {
        TextView textTitle = fvbi(R.id.tv_title);
        textTitle.setTextColor(titleColor);
        textTitle.setText(title);
    }

    protected void setTitle(String title) {
        TextView textTitle = fvbi(R.id.tv_title);
        textTitle.setText(title);
    }

    protected void setTitleBg(int color) {
        LinearLayout ll = fvbi(R.id.ll_title_bg);
        ll.setBackgroundColor(color);
    }

    /**
     * Unchecked cast whose type is inferred from the assignment. A wrong type shows up as a
     * ClassCastException at the caller, and an unknown id gives null.
     */
    protected <T extends View> T fvbi(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * Delegates with a null bundle, which the two-argument form skips.
     */
    public void toClass(Class<? extends BaseActivity> cls) {
        toClass(cls, null);
    }

    /**
     * The string forms name a class inside this app's package through setClassName; an unknown
     * name fails at startActivity with ActivityNotFoundException.
     */
    public void toClass(String clazz) {
        Intent intent = new Intent();
        intent.setClassName(this, clazz);
        startActivity(intent);
    }

    public void toClass(String clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClassName(this, clazz);
        startActivity(intent);
    }

    public void toClass(Class<? extends BaseActivity> cls, Bundle msg) {
        Intent intent = new Intent(this, cls);
        if (msg != null) {
            intent.putExtras(msg);
        }
        startActivity(intent);
    }

    /**
     * The result comes back to onActivityResult with this requestCode; a code equal to a Tencent
     * login code would also be handed to the Tencent SDK there.
     */
    public void toClass(Class<? extends BaseActivity> cls, Bundle msg, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (msg != null) {
            intent.putExtras(msg);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * The toCalss overloads behave like the matching string-based toClass forms, and the
     * requestCode variant starts the activity for a result.
     */
    public void toCalss(String cls) {
        Intent intent = new Intent();
        intent.setClassName(this, cls);
        startActivity(intent);
    }

    public void toCalss(String cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(this, cls);
        startActivityForResult(intent, requestCode);
    }

    public void toCalss(String cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void toClass(Class<? extends BaseActivity> cls, int requestCode) {
        Intent intent = new Intent(this, cls);

        startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes this screen from AppManager after the framework's own teardown.
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Screens whose simple class name is exactly SplashAdShowActivity or VipActivity get no
     * floating button.
     */
    public void showFloat() {
        if (getClass().getSimpleName().equals("SplashAdShowActivity") || getClass().getSimpleName().equals("VipActivity")) {

        } else {
            // Builds a movable, edge-hiding button from en_floating_view; a tap opens VipActivity
            // with isShow set to false. Each call creates a new button and overwrites the field,
            // so detachFloat reaches only the latest one.
            floatingImp = CFloatingManager.build()
                    .setLayout(R.layout.en_floating_view)
                    .setListener(new CFloatingView.MagnetViewListener() {
                        @Override
                        public void onRemove(CFloatingView mFloatingView) {

                        }

                        @Override
                        public void onClick(CFloatingView mFloatingView) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isShow", false);
                            toClass(VipActivity.class, bundle);
                        }

                        @Override
                        public void onEndAppear(CFloatingView mFloatingView) {

                        }

                        @Override
                        public void onEndHide(CFloatingView mFloatingView) {

                        }
                    })
                    .setIsMovable(true)
                    .setIsHideEdge(true)
                    .create();

            floatingImp.attach(this);
            Log.e("vip_floating", "添加" + getClass().getSimpleName());
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Does nothing when showFloat never created a button, including on the excluded screens.
     */
    public void detachFloat() {
        if (null != floatingImp) {
            floatingImp.remove();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume; both calls use getPageName, so an override
        // must return the same name each time.
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (fontSize > 0.5) {
            config.fontScale = fontSize;
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is examined, and the event always goes on to super afterwards, so the
        // tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                // The cast holds because isShouldHideKeyboard returns true only for an EditText;
                // the cursor is hidden together with the keyboard.
                hideKeyboard(v.getWindowToken());
                ((EditText) v).setCursorVisible(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断点击的是否是EditText,如果不是则隐藏输入法
     *
     * @param v     view
     * @param event event
     * @return true隐藏键盘，false不隐藏键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // With no focus, or focus on something other than an EditText, it returns false and the
        // keyboard stays. Checking also turns the field's cursor back on.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            ((EditText) v).setCursorVisible(true);
            // Bounds are the window position plus size. For example, a field at (20,100) sized
            // 300x80 spans x 20–320 and y 100–180, so a tap at y 200 hides the keyboard. Taps
            // exactly on an edge count as outside.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @param token token
     */
    private void hideKeyboard(IBinder token) {
        // A null token skips the call.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Returns early without a stored token. Otherwise it posts an empty body and stores isVip as
     * true only when the converted status is 1, and false for any other status or a null
     * conversion; on error the stored flag stays unchanged.
     */
    private void getVipInfo() {
        if (SPUtils.getParam("token", "").toString().isEmpty()) {
            return;
        }
        HttpBuiler.postStringBuilder("https://backend.example/yg-api/pay/getUserVipStatus").content("").build().execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();

            }

            @Override
            public void onResponse(UserVipModel response, int id) {
                dissmiss();


                UserVipData data = new ConvertUtil<>(mContext).convert(response);
                if (data != null) {
                    if (data.getStatus() == 1) {
                        SPUtils.setParam("isVip", true);
                    } else {
                        SPUtils.setParam("isVip", false);
                    }

                } else {
                    SPUtils.setParam("isVip", false);
                }

            }


        });
    }


    /**
     * Returns early without a stored token. Otherwise it posts an empty body to the login endpoint
     * and discards ConvertUtil's result, so only ConvertUtil's own handling acts on the reply;
     * errors just close the dialog.
     */
    private void tokenIsExpire() {

        if (SPUtils.getParam("token", "").toString().isEmpty()) {
            return;
        }
        HttpBuiler.postStringBuilder("https://backend.example/yg-api/wechatApp/userLogin").content("").build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();

            }

            @Override
            public void onResponse(PublicData response, int id) {
                dissmiss();

                new ConvertUtil<>(mContext).convert(response);

            }


        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to a screen sends one request while a token is
        // stored.
        tokenIsExpire();
        MobclickAgent.onPageStart(getPageName());
        // The splash flow needs both the placement to be allowed and the foreground flag to be
        // set. Clearing the flag right away stops later resumes from starting another ad until the
        // flag is set again.
        if (CApplication.getInstance().isShowAd(getPlacementName()) && CApplication.getInstance().isForeground()) {
            // The welcome dialog covers the screen while the ad loads and is dismissed on timeout,
            // on a successful load or when no ad is available.
            WelcomeDialog welcomeDialog = new WelcomeDialog(this);
            welcomeDialog.show();
            CApplication.getInstance().setForeground(false);
            SplashAdUtil.getInstance().initSplashAd(mContext, getPlacementName(), new ATSplashExListener() {
                @Override
                public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                }

                @Override
                public void onAdLoaded(boolean isTimeout) {
                    // On timeout the dialog closes and no ad is shown. On a normal load the ad is
                    // shown with a fixed activity name and fixed arguments passed to SplashAdUtil.
                    if (isTimeout) {
                        if (welcomeDialog.isShowing()) {
                            welcomeDialog.dismiss();
                        }
                    } else {
                        if (welcomeDialog.isShowing()) {
                            welcomeDialog.dismiss();
                        }
                        SplashAdUtil.getInstance().showAd("com.moge.maoyu.activity.MainActivity", true, 2);

                    }
                }

                @Override
                public void onAdLoadTimeout() {

                }

                @Override
                public void onNoAdError(AdError adError) {
                    if (welcomeDialog.isShowing()) {
                        welcomeDialog.dismiss();
                    }
                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {

                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {

                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {

                }
            });
            // initSplashAd registers the listener before loadAd starts, so the load results reach
            // the callbacks above.
            SplashAdUtil.getInstance().loadAd();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Tencent login request codes go to the Tencent SDK, whose outcomes are only
        // logged; every result still reaches super afterwards.
        if (requestCode == Constants.REQUEST_LOGIN ||
                requestCode == Constants.REQUEST_APPBAR) {
            //qq登录返回消息
            Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    Log.e("qqlogin", o.toString());
                }

                @Override
                public void onError(UiError uiError) {
                    Log.e("qqlogin", uiError.toString());
                }

                @Override
                public void onCancel() {

                    Log.e("qqlogin", "cancel");
                }

                @Override
                public void onWarning(int i) {

                    Log.e("qqlogin", "warning");
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }




}
