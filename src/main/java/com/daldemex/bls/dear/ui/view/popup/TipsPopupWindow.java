/*
 * Shows a full-width tip banner at the top of a parent view, with an icon and two lines of text,
 * and closes it automatically 2000 ms after each show. Callers chain setTitles and the optional
 * click setters, then call showTipsPopupWindow. The content views are inflated once in the
 * constructor. After setShowTransBarTop, the host activity's window is switched to full screen
 * while the banner is up and switched back on dismiss, which requires the context to be an
 * Activity.
 */
package com.daldemex.bls.dear.ui.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldemex.bls.dear.R;

@SuppressLint("InflateParams")
public class TipsPopupWindow extends PopupWindow {
    private TextView tvTitle1;
    private TextView tvTitle2;
    private Context context;
    private ImageView ivIcon;
    private View parentView;
    private boolean isShowTop = false;
    /**
     * new Handler() binds to the looper of the thread that builds the popup, and the auto-dismiss
     * task runs on that thread.
     */
    private Handler handler = new Handler();

    private TipsPopupWindow tipsPopupWindow;

    public TipsPopupWindow(Context context, View parentView) {
        super(context);
        tipsPopupWindow = this;
        this.context = context;
        this.parentView = parentView;
        initView();
    }

    /**
     * The same instance is removed before each re-post, so repeated shows restart the 2000 ms
     * timer instead of stacking several dismissals.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tipsPopupWindow.dismiss();
        }
    };

    private void initView() {
        // setTitles and the click setters use the views found here without null checks, so they
        // depend on this inflation having happened.
        LayoutInflater systemService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (systemService != null) {
            View view = systemService.inflate(R.layout.tips_view, null);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle1 = view.findViewById(R.id.tv_title_1);
            tvTitle2 = view.findViewById(R.id.tv_title_2);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // The height comes from a dimension resource and is truncated to whole pixels.
            setHeight((int) context.getResources().getDimension(R.dimen.dp_60_750));
            // The banner is not focusable, so key events, including back, stay with the activity
            // underneath.
            setFocusable(false);
            setAnimationStyle(R.style.AnimTipsPopupWindow);
            // The backdrop is black with alpha 0xb0, which is 176 of 255, or about 69% opaque.
            setBackgroundDrawable(new ColorDrawable(0xb0000000));
        }
    }

    public TipsPopupWindow setTitles(int iconId, String text1, String text2) {
        // 0, 1 and 2 pick the built-in icons. Any other value, 3 included, is passed on unchanged
        // as a drawable resource id.
        switch (iconId) {
            case 0:
                ivIcon.setImageResource(R.mipmap.icon_5);
                break;
            case 1:
                ivIcon.setImageResource(R.mipmap.icon_27);
                break;
            case 2:
                ivIcon.setImageResource(R.mipmap.icon_28);
                break;
            case 3:
            default:
                ivIcon.setImageResource(iconId);
                break;
        }

        tvTitle1.setText(text1);
        tvTitle2.setText(text2);
        return tipsPopupWindow;
    }

    /**
     * Each call replaces the first line's previous listener. status is captured and handed back
     * unchanged on every tap, so one listener can tell the banners apart.
     */
    public TipsPopupWindow setTitle1Click(int status,OnTipsListener listener){
        tvTitle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTipsClick(status);
            }
        });

        return tipsPopupWindow;
    }

    public TipsPopupWindow setTitle2Click(int status,OnTipsListener listener){
        tvTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTipsClick(status);
            }
        });

        return tipsPopupWindow;
    }

    public void setShowTransBarTop() {
        isShowTop = true;
    }

    /**
     * Sets or clears FLAG_FULLSCREEN on the host window. The cast requires the constructor's
     * context to be an Activity.
     */
    private void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((Activity) context).getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    /**
     * Any exception thrown while showing is caught and only printed, so a failed show leaves the
     * banner hidden and arms no timer.
     */
    public void showTipsPopupWindow() {
        try {
            if (tipsPopupWindow == null) {
                return;
            }
            if (isShowTop) {
                setFullScreen(true);
            }
            tipsPopupWindow.showAtLocation(parentView, Gravity.TOP, 0, 0);
            // The timer is armed only if the window actually appeared.
            if (tipsPopupWindow.isShowing()) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full screen is cleared and the window closed only while the banner is showing, so a timer
     * that fires after a manual dismiss does nothing.
     */
    @Override
    public void dismiss() {
        try {
            if (tipsPopupWindow != null && tipsPopupWindow.isShowing()) {
                if (isShowTop) {
                    setFullScreen(false);
                }
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * popWin tips点监听
     */
    public interface OnTipsListener {
        public void onTipsClick(int status);
    }
}
