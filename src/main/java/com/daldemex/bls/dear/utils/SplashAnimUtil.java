/*
 * Plays an animation-list drawable frame by frame on an ImageView, parsing its XML and setting one
 * frame resource at a time. One shared instance holds the parsed frame ids and durations, the
 * target view and the current index. A main-thread Handler reposts the showFrame runnable after
 * each frame's duration. Starting a new animation first cancels any pending frame, and
 * stopAnimation(true) drops the view, the lists and the shared instance.
 */
package com.daldemex.bls.dear.utils;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页帧动画：逐帧读取 animation-list 资源，每次只解码当前一帧，避免 AnimationDrawable 一次加载全部图片。
 */
public class SplashAnimUtil {
    /**
     * Namespace used to read the android: attributes from the parser.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private static SplashAnimUtil instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Integer> frameResIds = new ArrayList<>();
    private final List<Integer> frameDurations = new ArrayList<>();
    private boolean oneShot;
    private ImageView imageView;
    private int frameIndex;

    private SplashAnimUtil() {
    }

    /**
     * Returns the one shared instance, so a later create() call can stop the animation an earlier
     * one started.
     */
    public static SplashAnimUtil create() {
        if (instance == null) {
            instance = new SplashAnimUtil();
        }
        return instance;
    }

    /**
     * Plays the items of an animation-list drawable on the ImageView, each for its
     * android:duration; it loops unless android:oneshot is true, then stays on the last frame.
     */
    public void animateRawManuallyFromXML(int drawableRes, ImageView imageView) {
        // Cancels a pending frame from the previous run so two loops never post onto the same
        // view.
        stopAnimation(false);
        frameResIds.clear();
        frameDurations.clear();
        Resources resources = imageView.getResources();
        XmlResourceParser parser = resources.getXml(drawableRes);
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("animation-list")) {
                        oneShot = parser.getAttributeBooleanValue(ANDROID_NS, "oneshot", false);
                    } else if (parser.getName().equals("item")) {
                        frameResIds.add(parser.getAttributeResourceValue(ANDROID_NS, "drawable", 0));
                        frameDurations.add(parser.getAttributeIntValue(ANDROID_NS, "duration", 0));
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            parser.close();
        }
        // A list with no item elements leaves the view unchanged and posts nothing.
        if (frameResIds.isEmpty()) return;
        this.imageView = imageView;
        frameIndex = 0;
        showFrame.run();
    }

    private final Runnable showFrame = new Runnable() {
        @Override
        public void run() {
            if (imageView == null) return;
            imageView.setImageResource(frameResIds.get(frameIndex));
            // The duration is read before the index advances, so each frame stays up for its own
            // duration: with frames A(100) and B(200), A shows for 100 ms, then B for 200 ms.
            int duration = frameDurations.get(frameIndex);
            frameIndex++;
            if (frameIndex >= frameResIds.size()) {
                // In one-shot mode nothing is reposted, so the last frame stays shown.
                if (oneShot) return;
                frameIndex = 0;
            }
            handler.postDelayed(this, duration);
        }
    };

    /**
     * 停止动画
     *
     * @param release true 时同时释放 ImageView 与帧列表，之后 create() 返回新实例
     */
    public void stopAnimation(boolean release) {
        // Removing the runnable alone leaves the current frame on the view.
        handler.removeCallbacks(showFrame);
        if (release) {
            imageView = null;
            frameResIds.clear();
            frameDurations.clear();
            instance = null;
        }
    }
}
