/*
 * Shows a full-width message banner at the top of a parent view, with an icon chosen from three
 * types and one or two lines of text, and closes it 2000 ms after each show. Setters return the
 * same instance, so they can be chained before showTips. Full-screen handling uses two separate
 * switches. showTips(true) sets FLAG_FULLSCREEN on the host activity's window. dismiss clears it
 * 500 ms later, but only when setShowTop(true) was called, so a full set-and-restore cycle needs
 * both.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.daldemex.bls.dear.R;

@SuppressLint("InflateParams")
public class TopTipsView extends PopupWindow {
    /**
     * Picks one of three tip icons in setMessage. No other icon can be chosen through this class.
     */
    public enum TipsIconType {
        Right,
        Error,
        Warning
    }

    private Context context;
    private LinearLayout llRoot;
    private ImageView ivIcon;
    private TextView tvMessage1;
    private TextView tvMessage2;
    private View parentView;
    private boolean isShowTop = false;
    private TopTipsView topTipsView;
    /**
     * Created on the constructing thread's looper. Both the auto-dismiss task and the delayed
     * full-screen restore run on it.
     */
    private final Handler handler;
    private final Runnable runnable;

    public boolean isShowTop() {
        return isShowTop;
    }

    public TopTipsView setShowTop(boolean showTop) {
        isShowTop = showTop;
        return topTipsView;
    }

    public TopTipsView(Context context, View parentView) {
        super(context);
        this.topTipsView = this;
        this.context = context;
        this.parentView = parentView;
        this.handler = new Handler();
        // The auto-dismiss task skips dismiss if the activity is finishing or the banner is
        // already closed. The cast requires the context to be an Activity.
        this.runnable = () -> {
            if (!((Activity) context).isFinishing() && topTipsView!=null
                    && topTipsView.isShowing()) {
                topTipsView.dismiss();
            }
        };

        initView();
    }


    private void initView() {
        LayoutInflater systemService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (systemService != null) {
            View view = systemService.inflate(R.layout.view_top_tips, null);
            llRoot = view.findViewById(R.id.ll_root);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvMessage1 = view.findViewById(R.id.tv_message_1);
            tvMessage2 = view.findViewById(R.id.tv_message_2);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Full width, with the height taken from a dimension resource and truncated to pixels.
            // The banner is not focusable and has a semi-transparent black backdrop.
            setHeight((int) context.getResources().getDimension(R.dimen.dp_60_750));
            setFocusable(false);
            setAnimationStyle(R.style.AnimTipsPopupWindow);
            setBackgroundDrawable(new ColorDrawable(0xb0000000));
        }
    }

    /**
     * Every view access is null-checked, so these setters do nothing if inflation did not happen.
     */
    public TopTipsView setMessage(TipsIconType iconType, String title1, String title2) {
        switch (iconType) {
            case Right:
                if (ivIcon != null) {
                    ivIcon.setImageResource(R.mipmap.icon_tips_1);
                }
                break;
            case Error:
                if (ivIcon != null) {
                    ivIcon.setImageResource(R.mipmap.icon_tips_3);
                }
                break;
            case Warning:
                if (ivIcon != null) {
                    ivIcon.setImageResource(R.mipmap.icon_tips_2);
                }
                break;
        }
        if (tvMessage1 != null) {
            tvMessage1.setText(title1);
        }
        if (tvMessage2 != null) {
            tvMessage2.setText(title2);
        }
        return topTipsView;
    }

    //设置颜色
    public TopTipsView setTextColor(int type, @ColorInt int textColor) {
        // Type 1 colours the first line and type 2 the second. Any other type changes nothing.
        // textColor is a packed ARGB int rather than a resource id, for example 0xFFFF0000 for
        // red.
        if (type == 1) {
            if (tvMessage1 != null) {
                tvMessage1.setTextColor(textColor);
            }
        }
        if (type == 2) {
            if (tvMessage2 != null) {
                tvMessage2.setTextColor(textColor);
            }
        }
        return topTipsView;
    }

    /**
     * This single-line form sets the icon and first line and blanks the second, so text from an
     * earlier two-line call does not remain.
     */
    public TopTipsView setMessage(TipsIconType iconType, String title1) {
        switch (iconType) {
            case Right:
                if (ivIcon != null) {
                    ivIcon.setImageResource(R.mipmap.icon_tips_1);
                }
                break;
            case Error:
                if (ivIcon != null) {
                    ivIcon.setImageResource(R.mipmap.icon_tips_3);
                }
                break;
            case Warning:
                if (ivIcon != null) {
                    ivIcon.setImageResource(R.mipmap.icon_tips_2);
                }
                break;
        }
        if (tvMessage1 != null) {
            tvMessage1.setText(title1);
        }
        if (tvMessage2 != null) {
            tvMessage2.setText("");
        }
        return topTipsView;
    }

    /**
     * Replaces any earlier listener on the first line. The callback takes no argument, so each
     * line needs its own listener to be told apart.
     */
    public TopTipsView setClickMessage1(OnTipsListener listener) {
        if (tvMessage1 != null) {
            tvMessage1.setOnClickListener(v -> listener.onTipsClick());
        }
        return topTipsView;
    }

    public TopTipsView setClickMessage2(OnTipsListener listener) {
        if (tvMessage2 != null) {
            tvMessage2.setOnClickListener(v -> listener.onTipsClick());
        }
        return topTipsView;
    }

    /**
     * Returns early on a null context. Otherwise the context must be an Activity.
     */
    private void setFullScreen(boolean fullScreen) {
        if (context == null) {
            return;
        }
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

    public void showTips() {
        showTips(false);
    }

    /**
     * When isCtrTransBarTop is true, the host window goes full screen before the banner is placed
     * at the top of parentView. The no-argument form passes false.
     */
    public void showTips(boolean isCtrTransBarTop) {
        if (topTipsView == null) {
            return;
        }
        if (isCtrTransBarTop) {
            setFullScreen(true);
        }
        topTipsView.showAtLocation(parentView, Gravity.TOP, 0, 0);
        // Removing the task before posting restarts the 2000 ms timer on each show instead of
        // queuing several dismissals.
        if (topTipsView.isShowing() && handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 2000);
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss runs on every call. The full-screen flag is cleared 500 ms later, and only
        // when isShowTop is set, whether or not showTips turned it on.
        super.dismiss();
        if (isShowTop()) {
            handler.postDelayed(()->{setFullScreen(false);}, 500);
        }
    }

    /**
     * popWin tips点监听
     */
    public interface OnTipsListener {
        void onTipsClick();
    }
}
