/*
 * Plays the launch screen's background video from a resource address built from the package name
 * and keeps it running in a loop.
 */
package com.daldemex.bls.dear.ui.activity.index;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

import com.daldemex.bls.dear.mvp.BasePresenterImpl;

public class IndexPresenter extends BasePresenterImpl<IndexContract.View> implements IndexContract.Presenter {

    @Override
    public void startScreenVideo(Context context, VideoView videoView) {
        String path = Uri.parse("android.resource://" + context.getPackageName() + "/2131689472").toString();
        videoView.setVideoPath(path);
        videoView.start();
        //循环播放
        videoView.setOnPreparedListener(mediaPlayer -> {
            // Once the player is prepared, playback starts and looping is enabled. The completion
            // listener below resets the path and restarts as a second route back to the beginning.
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        });
        videoView.setOnCompletionListener(mediaPlayer -> {
            videoView.setVideoPath(path);  //跳到最开始播放
            videoView.start();
        });
    }
}
