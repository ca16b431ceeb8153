/*
 * Runs the main screen of a simulated television, where a saved playlist of images, videos and
 * stream links plays on a styled screen and an on-screen remote controls it. The playlist is
 * loaded from the LitePal database in setData and kept in step by appending each newly saved
 * entry, while playPosition indexes the current entry and isOpen holds whether the screen is
 * switched on. Entries reach playback through nextPlay, which plays directly when the screen is on
 * or otherwise powers it on through openCloseVideo, and playVideo then hands the path to one
 * shared ExoPlayer. onResume refreshes the VIP status, reapplies the saved scene, ornament and
 * remote skins, and may load a web media view, and interstitial ads are requested around several
 * actions.
 */
package com.garrivo.gudianshi.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.anythink.core.api.AdError;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.WebAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.TopDialogUtil;
import com.calbevik.common.dialog.UpdateDialog;
import com.calbevik.common.model.UpdateData;
import com.calbevik.common.model.UpdateModel;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.myinterface.UpdateListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.AppManager;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.dialog.AddNetDialog;
import com.garrivo.gudianshi.dialog.PlayListDialog;
import com.garrivo.gudianshi.dialog.SelectVideoDialog;
import com.garrivo.gudianshi.model.PlayListData;
import com.garrivo.gudianshi.myinterface.AddNetListener;
import com.garrivo.gudianshi.myinterface.PlayingListener;
import com.garrivo.gudianshi.myinterface.SelectVideoListener;
import com.garrivo.gudianshi.util.AudioHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.litepal.LitePal;

public class MainActivity extends BaseActivity {

    private WebView webView;
    private ImageView imgWebView;

    private LinearLayout llBg;
    private ImageView imgScreen;
    private TextView tvSwitch;
    private TextView tvFullScreen;
    private TextView tvUpload;
    private ImageView imgUp;
    private ImageView imgDown;
    private ImageView imgSwitch;
    private ImageView imgPause;
    private ImageView imgSelectFile;
    private ImageView imgSubVolume;
    private ImageView imgAddVolume;
    private StyledPlayerView mVideoView;
    private ExoPlayer mPlayer;
    private ImageView imgFullScreen;
    private ImageView imgOrnaments1;
    private ImageView imgOrnaments2;
    private LinearLayout llRemoteControl;
    private ImageView imgTable;

    /**
     * While false, the volume, pause, previous, next and full-screen buttons do nothing; the file,
     * playlist, settings, skin and music entries work either way.
     */
    private boolean isOpen;// 开关机
    private AudioHelper audioHelper;
    /**
     * Index into dataList of the current entry, or -1 before anything has played; the playlist
     * dialog checks for -1 before marking a row.
     */
    private int playPosition = -1;// 播放位置
    /**
     * Loaded once in setData, then each new entry is saved first and appended here, so an index
     * here follows the order in which entries were added.
     */
    List<PlayListData> dataList;
    /**
     * Set before opening the settings or skin screen, so the next onResume shows one interstitial
     * and clears it.
     */
    private boolean isBack;// 是否点击返回

    boolean isReward = false;

    /**
     * Read and cleared in onResume; when it is set and the application's isOne flag is also set,
     * the picker for the current type opens again.
     */
    private boolean isToVip;// 是否问题去支付

    /**
     * Holds the last type chosen in the select dialog and is copied onto entries that come back
     * from the picker or the music screen.
     */
    private int type;// 1图片 2视频 3网络视频

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void setView() {
        webView = fvbi(R.id.webview);
        imgWebView = fvbi(R.id.img_start_webView);

        llBg = fvbi(R.id.ll_home_bg);
        imgScreen = fvbi(R.id.img_screen);
        tvSwitch = fvbi(R.id.tv_swtch);
        tvFullScreen = fvbi(R.id.tv_full_screen);
        tvUpload = fvbi(R.id.tv_upload);
        imgUp = fvbi(R.id.img_up_video);
        imgDown = fvbi(R.id.img_down_video);
        imgSwitch = fvbi(R.id.img_switch);
        imgPause = fvbi(R.id.img_pause_start);
        imgSelectFile = fvbi(R.id.ll_select_file);
        imgSubVolume = fvbi(R.id.img_sub_volume);
        imgAddVolume = fvbi(R.id.img_add_volume);
        mVideoView = fvbi(R.id.video_view);
        imgFullScreen = fvbi(R.id.img_full_screen);
        imgOrnaments1 = fvbi(R.id.img_left_ornaments);
        imgOrnaments2 = fvbi(R.id.img_right_ornaments);
        llRemoteControl = fvbi(R.id.ll_remote_control_bg);
        imgTable = fvbi(R.id.img_table_skin);
    }

    @Override
    protected void setData() {
        update();
        // With no promotion data the entry image keeps its layout visibility; otherwise
        // entranceSwitch 1 shows it with the loaded photo and any other value hides it.
        if (CApplication.getInstance().getPromoteWebData() != null) {
            if (CApplication.getInstance().getPromoteWebData().getEntranceSwitch() == 1) {
                ImageLoaderManager.loadImage(mContext, CApplication.getInstance().getPromoteWebData().getPhoto(), imgWebView);
                imgWebView.setVisibility(View.VISIBLE);
            } else {
                imgWebView.setVisibility(View.GONE);
            }
        }
        audioHelper=new AudioHelper(mContext);
        dataList = LitePal.findAll(PlayListData.class);
        // A single player is reused for every entry: playVideo swaps its media item and onDestroy
        // releases it.
        mPlayer = new ExoPlayer.Builder(getApplication()).build();
        mVideoView.setPlayer(mPlayer);
        // The built-in controller is turned off because the remote buttons drive playback.
        mVideoView.setControllerAutoShow(false);
        mVideoView.setUseController(false);

        mPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                switch (state) {
                    case Player.STATE_BUFFERING:
                        // 缓冲中
                        Log.e("video", "STATE_BUFFERING");
                        // Covers the screen with the loading animation while buffering;
                        // STATE_READY hides the overlay again.
                        imgScreen.setVisibility(View.VISIBLE);
                        ImageLoaderManager.loadGifImage(mContext, R.raw.video_loading, imgScreen);
                        break;
                    case Player.STATE_ENDED:
                        Log.e("video", "STATE_ENDED");
                        // 播放结束
                        playVideo(playListData);
                        break;
                    case Player.STATE_READY:
                        Log.e("video", "STATE_READY");
                        // 准备好了
                        imgScreen.setVisibility(View.GONE);
                        break;


                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    Log.e("video", "play");
                } else {
                    Log.e("video", "pause");
                }
            }
        });
        // When the application allows this placement, the first-run sample entry is added only
        // once the ad closes; otherwise the else branch adds it straight away.
        if (CApplication.getInstance().isShowAd("插屏")) {
            // The waiting dialog appears only on first run; both adLoaded and adLoadFail dismiss
            // it.
            if (!(Boolean) SPUtils.getParam("isFisrtUesVideo", false)) {
                Log.e("isFisrtUesVideo", "开始加载");
                showDialog("提示", "获取信息中，请稍后...");
            }

            InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
                @Override
                public void adLoaded() {
                        dissmiss();
                    InterstitialAdUtil.getInstance().showAd();
                }

                @Override
                public void adLoadFail(AdError adError) {
                    dissmiss();
                }

                @Override
                public void adClose() {
                    Log.e("isFisrtUesVideo", "开始播放");
                    // The preference keeps the sample from being added twice and is set to true
                    // only after the entry has been saved and played.
                    if (!(Boolean) SPUtils.getParam("isFisrtUesVideo", false)) {
                        Log.e("isFisrtUesVideo", "开始播放");
                        // The new entry lands at the old size, so an empty list gives index 0 and
                        // playPosition points at it; its type is whatever the type field holds,
                        // which is 0 if nothing has been chosen yet.
                        int size = dataList.size();
                        PlayListData data = new PlayListData();
                        data.setPlay(2);
                        data.setType(type);
                        data.setName("https://media.example/2025/01/32333030c1bd4027b8ff6115e208d67c.mp4");
                        data.setPath("https://media.example/2025/01/32333030c1bd4027b8ff6115e208d67c.mp4");
                        data.save();
                        dataList.add(data);
                        playPosition = size;
                        // While the screen is off, nextPlay goes through openCloseVideo, so the
                        // power-on sound plays with the first video.
                        nextPlay(playPosition);
                        SPUtils.setParam("isFisrtUesVideo", true);
                    }
                }
            });
        } else {
            // Same first-run seeding as in adClose, without any ad in between.
            if (!(Boolean) SPUtils.getParam("isFisrtUesVideo", false)) {
                int size = dataList.size();
                PlayListData data = new PlayListData();
                data.setPlay(2);
                data.setType(type);
                data.setName("https://media.example/2025/01/32333030c1bd4027b8ff6115e208d67c.mp4");
                data.setPath("https://media.example/2025/01/32333030c1bd4027b8ff6115e208d67c.mp4");
                data.save();
                dataList.add(data);
                playPosition = size;
                nextPlay(playPosition);
                SPUtils.setParam("isFisrtUesVideo", true);
            }
        }
    }

    /**
     * Posts an empty body and caches the result in the "isVip" preference that selectFile reads;
     * only status 1 stores true, and a network error or an unconvertible response stores false.
     */
    private void getVipInfo() {
        HttpBuiler.postStringBuilder("https://api.example/yg-api/pay/getUserVipStatus")
                .content("")
                .build()
                .execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        SPUtils.setParam("isVip", false);
                        Log.e("isVip", "false1");

                    }

                    @Override
                    public void onResponse(UserVipModel response, int id) {
                        dissmiss();
                        UserVipData data = new ConvertUtil<>(mContext).convert(response);
                        if (null != data) {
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
     * Entry last passed to playVideo, or null if nothing has played; the end-of-playback loop
     * replays it and the full-screen button hands it on.
     */
    private PlayListData playListData;

    /**
     * Records the entry and restarts the shared player on it; setMediaItem replaces whatever was
     * loaded, so prepare must run before play.
     */
    private void playVideo(PlayListData data) {
        playListData = data;
        MediaItem mediaItem = null;
        // Stream links (type 3) are parsed into a Uri first; other types pass the stored path
        // string directly.
        if (data.getType() == 3) {
            mediaItem = MediaItem.fromUri(Uri.parse(data.getPath()));
        } else {
            mediaItem = MediaItem.fromUri(data.getPath());
        }
        mPlayer.setMediaItem(mediaItem);
        mPlayer.prepare();
        mPlayer.play();

    }

    /**
     * Requests an interstitial only when the placement is enabled, with no waiting dialog and no
     * action on close; the power, pause and playlist buttons and the return from settings or skins
     * use it.
     */
    private void showIntersittialAd() {
        if (CApplication.getInstance().isShowAd("插屏")) {
            InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
                @Override
                public void adLoaded() {
                    dissmiss();
                    InterstitialAdUtil.getInstance().showAd();
                }

                @Override
                public void adLoadFail(AdError adError) {
                    dissmiss();
                }

                @Override
                public void adClose() {

                }
            });
        }
    }

    @Override
    protected void setClick() {
        // Opens the promotion link in the web screen; setData makes this image visible only when
        // entranceSwitch is 1.
        imgWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", CApplication.getInstance().getPromoteWebData().getPutLink());
                toClass(WebActivity.class, bundle);
            }
        });
        fvbi(R.id.ll_to_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses before leaving, and isBack makes the return to this screen show an ad.
                stopVideo();
                isBack = true;
                toClass(SetActivity.class);
            }
        });
        imgFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOpen) {
                    // This VIP check uses the application's getIsVip, while selectFile reads the
                    // cached "isVip" preference.
                    if (CApplication.getInstance().getIsVip()) {
                        stopVideo();
                        Bundle bundle = new Bundle();
                        // Pauses first, then passes the entry that was playing to the full-screen
                        // screen.
                        bundle.putSerializable("data", playListData);
                        toClass(FullActivity.class, bundle);
                    } else {
                        toClass(VipActivity.class);
                    }
                }
            }
        });
        imgSubVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOpen) {
                    // Volume steps go through AudioHelper and only while the screen is on.
                    audioHelper.decreaseVolume();
                }
            }
        });
        imgAddVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOpen) {
                    audioHelper.increaseVolume();
                }
            }
        });
        imgSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad is requested on every tap, even when the list is empty and the method
                // returns at once.
                showIntersittialAd();
                if (dataList.size() == 0) {
                    ToastUtil.showShortToast("播放列表为空，请添加");
                    return;
                }
                // Switching off keeps playPosition and leaves the media loaded, but switching on
                // always restarts from index 0 through openCloseVideo.
                if (isOpen) {
                    isOpen = false;
                    imgScreen.setVisibility(View.VISIBLE);
                    imgScreen.setImageResource(R.mipmap.screen_1_bg);
                    if (null != mPlayer && mPlayer.isPlaying()) {
                        mPlayer.pause();
                    }
                } else {
                    isOpen = true;
                    imgScreen.setVisibility(View.VISIBLE);
                    // The loading animation stays until the player reports STATE_READY.
                    ImageLoaderManager.loadGifImage(mContext, R.raw.video_loading, imgScreen);
                    openCloseVideo(0);
                }
            }
        });
        fvbi(R.id.img_up_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //上一首
                if (isOpen && dataList.size() != 0) {
                    // Wraps backwards: with 3 entries, position 0 goes to 2 and position 2 goes to
                    // 1.
                    if (playPosition == 0) {
                        playPosition = dataList.size() - 1;
                    } else {
                        playPosition = playPosition - 1;
                    }
                    nextPlay(playPosition);
                }
            }
        });
        fvbi(R.id.img_down_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //下一首
                if (isOpen && dataList.size() != 0) {
                    // Wraps forwards: with 3 entries, position 2 goes to 0, and the starting value
                    // -1 steps to 0.
                    if (playPosition >= dataList.size() - 1) {
                        playPosition = 0;
                    } else {
                        playPosition = playPosition + 1;
                    }
                    nextPlay(playPosition);
                }
            }
        });
        fvbi(R.id.ll_select_skin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopVideo();
                isBack = true;
                toClass(SkinActivity.class);
            }
        });
        fvbi(R.id.ll_select_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen is switched off before the type dialog, so a stream link added next
                // plays through the power-on path, while picker results set isOpen themselves.
                stopVideo();
                isOpen = false;
                imgScreen.setVisibility(View.VISIBLE);
                imgScreen.setImageResource(R.mipmap.screen_1_bg);
                if (null != mPlayer && mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
                new SelectVideoDialog(mContext, new SelectVideoListener() {
                    @Override
                    public void selectTypeListener(int type) {

                        selectFile(type);
                    }
                }).show();
            }
        });
        fvbi(R.id.ll_show_paly_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopVideo();
                showIntersittialAd();
                isOpen = false;
                imgScreen.setVisibility(View.VISIBLE);
                imgScreen.setImageResource(R.mipmap.screen_1_bg);
                if (null != mPlayer && mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
                // Clears the row markers to 2 and marks only the current entry with 1 before the
                // dialog lists them; the bounds check skips the mark before anything has played.
                for (PlayListData data : dataList) {
                    data.setPlay(2);
                }
                if (playPosition != -1 && playPosition < dataList.size()) {
                    dataList.get(playPosition).setPlay(1);
                }
                new PlayListDialog(mContext, dataList, new PlayingListener() {
                    @Override
                    public void playingListener(String path, int position) {
                        // isOpen is set before nextPlay, so the chosen row plays directly without
                        // the power-on sound.
                        isOpen = true;
                        nextPlay(position);
                    }
                }).show();
            }
        });
        imgPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showIntersittialAd();
                if (isOpen) {
                    if (mPlayer != null) {
                        // Toggles between pause and play on the loaded item; the ad request runs
                        // on every tap, even while the screen is off.
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                        } else {
                            mPlayer.play();
                        }
                    }

                }
            }
        });
        fvbi(R.id.ll_select_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopVideo();
                // Starts the music screen with request code 10001, whose result onActivityResult
                // turns into a playlist entry.
                toClass(MusicActivity.class, 10001);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Pauses rather than stops, so the media item stays loaded, and shows the static screen image;
     * isOpen is left unchanged, so callers set it themselves.
     */
    private void stopVideo() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        imgScreen.setVisibility(View.VISIBLE);
        imgScreen.setImageResource(R.mipmap.screen_1_bg);
    }

    // 检查更新信息
    private void update() {
        // Sends the app id, channel, package name and version code as request parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", getString(R.string.app_id));
        params.put("channelCode", CApplication.getInstance().channel);
        params.put("packageName", PackageUtils.getPackageName(mContext));
        params.put("appVersion", PackageUtils.getVersionCode(mContext));
        HttpBuiler.getBuilder("https://api.example/yg-api/app/package/getPromote", params)
                .build()
                .execute(new GenericsCallback<UpdateModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                    }

                    @Override
                    public void onResponse(UpdateModel response, int id) {
                        UpdateData updateData = new ConvertUtil<>(mContext).convert(response);
                        if (null != updateData && updateData.getIsForce() != null) {
                            int isForce = updateData.getIsForce();//0 正常更新 1强制更新
                            // Only values 0 and 1 open the update dialog; any other value, or a
                            // missing one, shows nothing.
                            if (isForce == 0 || isForce == 1) {
                                new UpdateDialog(mContext, updateData, new UpdateListener() {
                                    @Override
                                    public void exit() {
                                        // Exit closes the app through AppManager, and update opens
                                        // the returned url in an external viewer through
                                        // ACTION_VIEW.
                                        AppManager.getInstance().appExit();
                                    }

                                    @Override
                                    public void update() {
                                        Uri uri = Uri.parse(updateData.getUrl());
                                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(it);
                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                }).show();
                            }
                        }
                        // Runs after the dialog logic on every successful response, so any waiting
                        // dialog is closed either way.
                        dissmiss();
                    }
                });
    }

    /**
     * Types 1 and 2 open the gallery picker after a permission check and, for non-VIP users, after
     * an interstitial; any other type opens the dialog for adding a stream link.
     */
    private void selectFile(int fileType) {
        // Stored so onActivityResult can tag the picked entries with the type that was chosen.
        type = fileType;
        if (fileType == 1 || fileType == 2) {
            if (checkCameraAndStoragePermission()) {
                //有权限
               if((boolean) SPUtils.getParam("isVip", false)){
                   selectImage(fileType);
               }else {
                   if (CApplication.getInstance().isShowAd("插屏")) {
                       showDialog("提示", "获取资源中，请稍后...");
                       // The picker opens from adClose, so it waits until the ad is dismissed; a
                       // failed load only closes the waiting dialog.
                       InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
                           @Override
                           public void adLoaded() {
                               dissmiss();
                               InterstitialAdUtil.getInstance().showAd();
                           }

                           @Override
                           public void adLoadFail(AdError adError) {
                               dissmiss();
                           }

                           @Override
                           public void adClose() {
                               selectImage(fileType);
                           }
                       });
                   }else {
                       selectImage(fileType);
                   }

               }

            } else {
                // Explains first and then requests the permissions with code 101;
                // onRequestPermissionsResult only removes the top dialog, so the user taps again
                // after granting.
                new AlertDialog.Builder(mContext)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle("提示")
                        .setMessage("此功能需要拍照和选择照片、视频权限是否同意(权限用于选择视频和照片本地播放)注：此功能仅供娱乐")
                        .setPositiveButton(
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        TopDialogUtil.getInstance().showTopDialog("视频上传权限说明\n用于上传视频以提供上电视功能服务\n拒绝后如需要使用请在应用设置界面手动打开", mContext);
                                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                                    }
                                })
                        .setNegativeButton(
                                "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        } else {
            new AddNetDialog(mContext, new AddNetListener() {
                @Override
                public void addNetListener(String data) {
                    // The stream entry is saved, appended and selected by its new index; the file
                    // button has already cleared isOpen, so nextPlay goes through the power-on
                    // path.
                    int size = dataList.size();
                    PlayListData pData = new PlayListData();
                    pData.setPlay(2);
                    pData.setType(fileType);//3 网络视频
                    pData.setName(data);
                    pData.setPath(data);
                    pData.save();
                    dataList.add(pData);
                    playPosition = size;
                    nextPlay(playPosition);

                }
            }).show();
        }
    }

    /**
     * Stops the current item if it is playing, then plays the entry at position directly when the
     * screen is on, or powers it on through openCloseVideo, which also sets playPosition. position
     * must be a valid index into dataList.
     */
    private void nextPlay(int position) {
        if (null != mPlayer && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        if (isOpen) {
            playPosition = position;
            playVideo(dataList.get(position));
        } else {
            openCloseVideo(position);
        }
    }

    /**
     * Marks the screen on and plays the bundled power-on sound on its own MediaPlayer; the video
     * starts right after the sound starts, not once it ends.
     */
    private void openCloseVideo(int position) {
        isOpen = true;
        MediaPlayer mediaPlayer = MediaPlayer.create(mContext, R.raw.open_video);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();// 开机音效播完即释放
            }
        });
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        // With an empty list only the sound plays, and playPosition stays unchanged.
        if (dataList.size() > 0) {
            playPosition = position;
            playVideo(dataList.get(position));
        }
    }

    /**
     * Both branches open the picker with the same settings (up to 9 items, 3 columns, preview on,
     * camera off) and differ only in media kind; the result returns under CHOOSE_REQUEST.
     */
    private void selectImage(int fileType) {
        if (fileType == 1) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9)
                    .imageSpanCount(3)
                    .glideOverride(160, 160)
                    .previewImage(true)
                    .isCamera(false)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .maxSelectNum(9)
                    .imageSpanCount(3)
                    .glideOverride(160, 160)
                    .previewImage(true)
                    .isCamera(false)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    /**
     * 权限检测
     *
     * @return 权限检测
     */
    private boolean checkCameraAndStoragePermission() {
        boolean isCamera, isRead, isWrite;
        isCamera = ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        isWrite = ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        isRead = ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // True only when all three permissions are granted; if any one is missing, selectFile
        // shows the explanation dialog.
        return isCamera && isRead && isWrite;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks are appended in order, and the old size is the index of the first new one: with 2
        // entries and 3 picks, the new indexes are 2 to 4 and index 2 plays. isOpen is set first,
        // so no power-on sound plays.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            int size = dataList.size();
            // An empty result adds nothing and leaves playback as it was.
            if (list.size() > 0) {
                for (LocalMedia media : list) {
                    PlayListData pData = new PlayListData();
                    pData.setPlay(2);
                    pData.setType(type);
                    pData.setName(media.getPath());
                    pData.setPath(media.getPath());
                    pData.save();
                    dataList.add(pData);
                }
                playPosition = size;
                isOpen = true;
                nextPlay(size);
            }
        }
        // The music result reads its path from the "data" extra, is saved with play marker 3 and
        // the current type, and then plays like a picker result.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            int size = dataList.size();
            String path = data.getStringExtra("data");
            PlayListData pData = new PlayListData();
            pData.setPlay(3);
            pData.setType(type);
            pData.setName(path);
            pData.setPath(path);
            pData.save();
            dataList.add(pData);
            playPosition = size;
            isOpen = true;
            nextPlay(size);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The VIP status is refreshed on every resume while a token is stored.
        if (!SPUtils.getParam("token", "").toString().isEmpty()) {
            getVipInfo();

        }
        // Consumed once: the flag is cleared before the picker reopens, so a later resume does not
        // open it again.
        if (isToVip) {
            isToVip = false;
            if (CApplication.getInstance().isOne) {
                CApplication.getInstance().isOne = false;
                selectImage(type);
            }
        }
        if (isBack) {
            isBack = false;
            showIntersittialAd();
        }
        // Skins are applied only for VIP users or while isOne is set; otherwise the layout
        // defaults, or the skins from an earlier resume, stay.
        if(CApplication.getInstance().getIsVip()||CApplication.getInstance().isOne){
            // 背景
            int position = (int) SPUtils.getParam("scene_position", 0);
            if (position != 0) {
                // The saved position packs group times 10 plus item: 23 gives group 2, item 3 and
                // the resource home_scene_2_4_bg, and 0 means a plain black background.
                int group = position / 10;
                int item = position % 10;
                int id = getDrawbleId(mContext, "mipmap", "home_scene_" + group + "_" + (item + 1) + "_bg");
                llBg.setBackgroundResource(id);
            } else {
                llBg.setBackgroundColor(Color.BLACK);
            }
            // Position 20, the first item of group 2, uses table 1; every other value uses table
            // 2.
            if (position == 20) {
                //桌子
                imgTable.setImageResource(R.mipmap.home_table_1_bg);
            } else {
                imgTable.setImageResource(R.mipmap.home_table_2_bg);
            }
            int ornamentsPisition1 = (int) SPUtils.getParam("ornaments_position_1", -1);
            // The default -1 means no ornament, and setImageResource(0) clears the image; position
            // 0 loads home_ornaments_1_bg.
            if (ornamentsPisition1 >= 0) {
                int id1 = getDrawbleId(mContext, "mipmap", "home_ornaments_" + (ornamentsPisition1 + 1) + "_bg");
                imgOrnaments1.setImageResource(id1);
            } else {
                imgOrnaments1.setImageResource(0);
            }
            int ornamentsPisition2 = (int) SPUtils.getParam("ornaments_position_2", -1);
            if (ornamentsPisition2 >= 0) {
                int id2 = getDrawbleId(mContext, "mipmap", "home_ornaments_" + (ornamentsPisition2 + 1) + "_bg");
                imgOrnaments2.setImageResource(id2);
            } else {
                imgOrnaments2.setImageResource(0);
            }
    
            // 遥控器样式
            int posotion = (int) SPUtils.getParam("remote_control_position", 0);
            int id3 = getDrawbleId(mContext, "mipmap", "icon_remote_control_" + posotion + "_bg");
            llRemoteControl.setBackgroundResource(id3);
            if (posotion == 2) {
                imgSwitch.setImageResource(R.mipmap.icon_switch_1_bg);
                imgFullScreen.setImageResource(R.mipmap.icon_full_screen_1_bg);
                imgSelectFile.setImageResource(R.mipmap.icon_upload_1_bg);
                imgUp.setImageResource(R.mipmap.icon_prev_1_bg);
                imgPause.setImageResource(R.mipmap.icon_pause_start_1_bg);
                imgDown.setImageResource(R.mipmap.icon_next_1_bg);
                imgSubVolume.setImageResource(R.mipmap.icon_sub_1_bg);
                imgAddVolume.setImageResource(R.mipmap.icon_add_1_bg);
                tvSwitch.setTextColor(Color.WHITE);
                tvFullScreen.setTextColor(Color.WHITE);
                tvUpload.setTextColor(Color.WHITE);
            } else if (posotion == 3) {
                imgSwitch.setImageResource(R.mipmap.icon_switch_2_bg);
                imgFullScreen.setImageResource(R.mipmap.icon_full_screen_2_bg);
                imgSelectFile.setImageResource(R.mipmap.icon_upload_2_bg);
                imgUp.setImageResource(R.mipmap.icon_prev_2_bg);
                imgPause.setImageResource(R.mipmap.icon_pause_start_2_bg);
                imgDown.setImageResource(R.mipmap.icon_next_2_bg);
                imgSubVolume.setImageResource(R.mipmap.icon_sub_2_bg);
                imgAddVolume.setImageResource(R.mipmap.icon_add_2_bg);
                tvSwitch.setTextColor(Color.BLACK);
                tvFullScreen.setTextColor(Color.BLACK);
                tvUpload.setTextColor(Color.BLACK);
            } else {
                imgSwitch.setImageResource(R.mipmap.icon_switch_bg);
                imgFullScreen.setImageResource(R.mipmap.icon_full_screen_bg);
                imgSelectFile.setImageResource(R.mipmap.icon_upload_bg);
                imgUp.setImageResource(R.mipmap.icon_prev_bg);
                imgPause.setImageResource(R.mipmap.icon_pause_start_bg);
                imgDown.setImageResource(R.mipmap.icon_next_bg);
                imgSubVolume.setImageResource(R.mipmap.icon_sub_bg);
                imgAddVolume.setImageResource(R.mipmap.icon_add_bg);
                tvSwitch.setTextColor(Color.WHITE);
                tvFullScreen.setTextColor(Color.WHITE);
                tvUpload.setTextColor(Color.WHITE);
            }
        }
     

        if (CApplication.getInstance().getPromoteWebData() != null) {
            // The web media view is set up again on every resume while mediaSwitch is 1.
            if (CApplication.getInstance().getPromoteWebData().getMediaSwitch() == 1) {
                WebAdUtil.getInstance().initWebView(webView, mContext, new DisplayMetrics(), CApplication.getInstance().getPromoteWebData().getPutLink(), getString(R.string.app_id), CApplication.getInstance().channel, getString(R.string.placement_id_web));
            }
        }
    }

    /**
     * 根据资源名和资源类型获取资源ID
     *
     * @param context
     * @param type
     * @param idName
     * @return
     */
    public int getDrawbleId(Context context, String type, String idName) {
        // getIdentifier returns 0 when no resource matches, and setBackgroundResource or
        // setImageResource with 0 clears the view instead of failing.
        return context.getResources().getIdentifier(idName, type,
                context.getPackageName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses and shows the static image, then releases the shared player.
        stopVideo();
        mPlayer.release();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only removes the permission explanation dialog; the grant results are not read, so the
        // selection has to be started again.
        TopDialogUtil.getInstance().dimissTopDialog();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also closes every activity through AppManager, so leaving this screen ends the app.
        AppManager.getInstance().appExit();

    }

    @Override
    protected String getPageName() {
        return "主界面";
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
