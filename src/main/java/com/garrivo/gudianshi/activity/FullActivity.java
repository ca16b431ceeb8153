/*
 * Plays one media item full screen with ExoPlayer, taken from the serializable "data" extra, and
 * replays it whenever playback ends. setData builds the player, attaches it to the view along with
 * a state listener, then starts playback through playVideo. onStop pauses the player and onDestroy
 * releases it.
 */
package com.garrivo.gudianshi.activity;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.calbevik.common.base.BaseActivity;
import com.garrivo.gudianshi.R;
import com.garrivo.gudianshi.model.PlayListData;

public class FullActivity extends BaseActivity {

    private StyledPlayerView mVideoView;
    private ExoPlayer mPlayer;


    @Override
    protected int setLayout() {
        return R.layout.activity_full;
    }

    @Override
    protected void setView() {
        mVideoView = fvbi(R.id.video_view);
    }

    @Override
    protected void setData() {
        // May be null when the extra is absent, in which case playback is never started.
        PlayListData playListData = (PlayListData) getIntent().getSerializableExtra("data");

        mPlayer = new ExoPlayer.Builder(getApplication()).build();
        mVideoView.setPlayer(mPlayer);
        // Controls are enabled but stay hidden until the user taps the view.
        mVideoView.setControllerAutoShow(false);
        mVideoView.setUseController(true);


        mPlayer.addListener(new Player.Listener(){

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    Log.e("video", "play");
                } else {
                    Log.e("video", "pause");
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // 处理播放器状态变化
                switch (playbackState) {
                    case Player.STATE_READY:
                        // 播放器已准备好，可以播放
                        Log.e("video", "STATE_READY");
                        break;
                    case Player.STATE_BUFFERING:
                        // 播放器正在缓冲
                        Log.e("video", "STATE_BUFFERING");
                        break;
                    case Player.STATE_ENDED:
                        // 播放器已结束，重新播放
                        Log.e("video", "STATE_ENDED");
                        // Reaching the end restarts the same item, so playback loops until the
                        // screen stops.
                        playVideo(playListData);
                        break;
                }
            }
        });

        if (playListData != null) {
            playVideo(playListData);
        }
    }


    @Override
    protected void setClick() {
        fvbi(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "全屏播放";
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.release();
    }

    private void stopVideo() {
        // Pauses rather than releases, so the media stays loaded; release happens only in
        // onDestroy.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    private void playVideo(PlayListData playListData) {
        // Media is set and prepared only when the player is not loading. Otherwise the current
        // item is kept and play is called on it, so a call made during loading does not reset it.
        if (!mPlayer.isLoading()) {
            MediaItem mediaItem;
            // Type 3 paths are parsed into a Uri first; any other type passes the path string
            // directly.
            if (playListData.getType() == 3) {
                mediaItem = MediaItem.fromUri(Uri.parse(playListData.getPath()));
            } else {
                mediaItem = MediaItem.fromUri(playListData.getPath());
            }
            mPlayer.setMediaItem(mediaItem);
            mPlayer.prepare();
        }
        mPlayer.play();
    }
}
