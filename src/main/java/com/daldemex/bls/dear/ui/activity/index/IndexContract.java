/*
 * Declares the launch screen's MVP contract. The presenter declares one job, playing the
 * background video, and the view adds nothing beyond BaseView.
 */
package com.daldemex.bls.dear.ui.activity.index;

import android.content.Context;
import android.widget.VideoView;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

public class IndexContract {
    interface Presenter extends BasePresenter<View> {
        void startScreenVideo(Context context, VideoView videoView);


    }

    interface View extends BaseView {

    }
}
