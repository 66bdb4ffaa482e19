/*
 * Shows a full-width tip banner, with an icon and two lines of text, directly below an anchor view
 * given at show time, and closes it 2000 ms after each show. It uses the same layout, sizing and
 * icon rules as TipsPopupWindow. The parentView given to the constructor is stored, but showing
 * uses the anchor argument instead. After setShowTransBarTop, the host activity's window is made
 * full screen while the banner is up and restored on dismiss, so the context must then be an
 * Activity.
 */
package com.daldemex.bls.dear.ui.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldemex.bls.dear.R;

@SuppressLint("InflateParams")
public class TrainTipsPopupWindow extends PopupWindow {

    private Context context;
    private ImageView ivIcon;
    private View parentView;
    private boolean isShowTop = false;
    /**
     * Bound to the looper of the constructing thread, where the auto-dismiss task later runs.
     */
    private Handler handler = new Handler();
    private TrainTipsPopupWindow tipsPopupWindow;
    private TextView tvTitle1;
    private TextView tvTitle2;

    public TrainTipsPopupWindow(Context context, View parentView) {
        super(context);
        tipsPopupWindow = this;
        this.context = context;
        this.parentView = parentView;

        initView();
    }

    /**
     * Removed before each re-post, so showing again restarts the 2000 ms countdown rather than
     * adding another dismissal.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tipsPopupWindow.dismiss();
        }
    };
    private void initView() {
        LayoutInflater systemService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (systemService != null) {
            View view = systemService.inflate(R.layout.tips_view, null);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle1 = view.findViewById(R.id.tv_title_1);
            tvTitle2 = view.findViewById(R.id.tv_title_2);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // The height comes from a dimension resource and is truncated to whole pixels. The
            // width fills the parent.
            setHeight((int)context.getResources().getDimension(R.dimen.dp_60_750));
            setFocusable(false);
            setAnimationStyle(R.style.AnimTipsPopupWindow);
            // The backdrop is black with alpha 0xb0, about 69% opaque.
            setBackgroundDrawable(new ColorDrawable(0xb0000000));
        }
    }

    public TrainTipsPopupWindow setTitles(int iconId,String text1,String text2){
        // 0, 1 and 2 map to the built-in icons. Any other value, 3 included, is used directly as a
        // drawable resource id.
        switch (iconId){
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
     * Replaces the first line's earlier listener. The captured status is passed back on each tap,
     * so one shared listener can tell the sources apart.
     */
    public TrainTipsPopupWindow setTitle1Click(int status,OnTipsListener listener){
        tvTitle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTipsClick(status);
            }
        });

        return tipsPopupWindow;
    }

    public TrainTipsPopupWindow setTitle2Click(int status,OnTipsListener listener){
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
     * Adds or clears FLAG_FULLSCREEN on the host window. The cast requires an Activity context.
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
     * Any exception while showing is caught and printed only, so a failed show arms no dismiss
     * timer.
     */
    public void showTipsPopupWindow(View view) {
        try {
            if(tipsPopupWindow == null) {
                return;
            }
            if (isShowTop) {
                setFullScreen(true);
            }
            // The banner's top-left corner sits at the anchor's bottom-left corner, with no
            // offset.
            tipsPopupWindow.showAsDropDown(view);
            if(tipsPopupWindow.isShowing()){
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 2000);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Full screen is restored and the window closed only while the banner is showing, so a late
     * timer after a manual dismiss has no effect.
     */
    @Override
    public void dismiss() {
        try {
            if(tipsPopupWindow!=null&&tipsPopupWindow.isShowing()) {
                if (isShowTop) {
                    setFullScreen(false);
                }
                super.dismiss();
            }
        }catch (Exception e){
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
