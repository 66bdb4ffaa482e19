/*
 * Drives the training tab in three ways. It copies a weekly summary into the fragment's bound
 * views. It shows a bottom popup whose exit action needs a second confirmation before it hands the
 * workout back to the view through mView. It shows an FTP input dialog that accepts only 30 to
 * 800. An accepted FTP is saved locally when online and posted to the user-settings URL. A
 * rejected FTP offers to reopen the same dialog.
 */
package com.daldemex.bls.dear.ui.fragment_1_2_0.activechild1;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.zalmeno.blslib.network.NetRequestType;
import com.lzy.okgo.cache.CacheMode;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;
import com.daldemex.bls.dear.response.AppMainRidingRes;
import com.daldemex.bls.dear.ui.view.popup.TrainLogOffPopupWindow;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.FormatUtil;

import java.util.HashMap;

public class ActiveChild1Presenter extends BasePresenterImpl<ActiveChild1Contract.View> implements ActiveChild1Contract.Presenter{



    /**
     * Reads the fragment's fields directly. Each one is null-checked because unbind nulls them, so
     * calling this after unbind does nothing. weekData is read without a null check, so it must
     * not be null whenever a view is still bound.
     */
    @Override
    public void presenter_viewSetDataTop(AppMainRidingRes.DataBean.WeekDataBean weekData,ActiveChild1Fragment mViewObj) {
        if(mViewObj.btnTrainingWeekly !=null){
            mViewObj.btnTrainingWeekly.setVisibility(weekData.isNewguy()? View.GONE:View.VISIBLE);
        }
        if( mViewObj.btnTrainingWeekly2 !=null) {
         mViewObj.btnTrainingWeekly2.setVisibility(weekData.isNewguy()?View.GONE:View.VISIBLE);
        }
        // The empty panel and the content panel switch on the same test, days == 0, so exactly one
        // of them is visible.
        if(mViewObj.clEmpty!=null) {
            mViewObj.clEmpty.setVisibility(weekData.getDays() == 0 ? View.VISIBLE : View.GONE);
        }
        if(mViewObj.clContent!=null) {
            mViewObj.clContent.setVisibility(weekData.getDays() != 0 ? View.VISIBLE : View.GONE);
        }
        // With zero days, exactly one of the two empty images shows, chosen by isNewguy. With any
        // days recorded, both stay hidden.
        if(mViewObj.ivEmpty1!=null) {
            mViewObj.ivEmpty1.setVisibility((weekData.getDays() == 0 && !weekData.isNewguy()) ? View.VISIBLE : View.GONE);
        }
        if(mViewObj.ivEmpty2!=null) {
            mViewObj.ivEmpty2.setVisibility((weekData.getDays() == 0 && weekData.isNewguy()) ? View.VISIBLE : View.GONE);
        }
        if(mViewObj.tvEmpty3!=null) {
            // The text is chosen only by isNewguy and is set whatever the day count, though it is
            // visible only while the empty panel shows.
            mViewObj.tvEmpty3.setText(weekData.isNewguy() ? "“开始第一次室内骑行训练吧”" : "近期没有训练记录，赶紧开始训练吧～");
        }
        if(mViewObj.tvTrainAllTime!=null) {
          // Any time of 60 or less, including 0, is shown as the string "1". Larger values are
          // divided by 60 and formatted with 0 decimals, so 45 gives "1" and 150 passes 2.5.
          mViewObj.tvTrainAllTime.setText(FormatUtil.changeTenThousandToK(weekData.getTime() <= 60 ? "1" : Double.valueOf((weekData.getTime() * 1.0) / (60.0)), 0));
        }
        if(mViewObj.tvTrainAllKcal!=null) {
           // Calories are widened to double and formatted with one decimal.
           mViewObj.tvTrainAllKcal.setText(FormatUtil.changeTenThousandToK(Double.valueOf(weekData.getCal() * 1.0), 1));
        }
        if(mViewObj.tvTrainAllDistance!=null) {
           // Distance is divided by 1000 and formatted with two decimals, so 12345 passes 12.345.
           mViewObj.tvTrainAllDistance.setText(FormatUtil.changeTenThousandToK(Double.valueOf((weekData.getDistance() * 1.0) / (1000.0)), 2));
        }
        if(mViewObj.tvTrainAllNumber!=null) {
          mViewObj.tvTrainAllNumber.setText(String.valueOf(weekData.getNum()));
        }
        if(mViewObj.tvTrainAllDays!=null) {
          mViewObj.tvTrainAllDays.setText(String.valueOf(weekData.getDays()));
        }

    }

    /**
     * The popup spans the full width at a fixed height taken from a dimension resource.
     */
    @Override
    public void presenter_showTrainLogoffPopupWindow(Context mContext, Resources resources, AppMainRidingRes.DataBean.MyWorkoutsBean workoutsBean) {
        // 创建 PopupWindow
        TrainLogOffPopupWindow popupWindow = new TrainLogOffPopupWindow(mContext, ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.dp_201_750));
        popupWindow
                .setPopupFadeEnable(true)           //设置显示时窗口背景是否变暗
                .setPopupWindowFullScreen(false)   //设置是否全屏显示
                .setBackgroundColor(resources.getColor(R.color.color_000000_30));   //设置窗口背景色

        // Both buttons come from the popup's own content view and get listeners without null
        // checks, so that layout must contain both ids.
        TextView btn_train_logoff = popupWindow.getContentView().findViewById(R.id.btn_train_logoff);
        TextView btn_train_cancel = popupWindow.getContentView().findViewById(R.id.btn_train_cancel);
        btn_train_cancel.setOnClickListener(v -> popupWindow.dismiss());
        // The popup is dismissed before the confirmation dialog opens, so the two never show
        // together.
        btn_train_logoff.setOnClickListener(v -> {
            popupWindow.dismiss();

            new MaterialDialog.Builder(mContext)
                    .content("确定要退出该训练？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .contentColor(resources.getColor(R.color.color_333333))
                    .positiveColor(resources.getColor(R.color.color007AFF))
                    .negativeColor(resources.getColor(R.color.color_333333))
                    .onPositive((dialog, which) -> {

                       // Only the positive button reaches the view's logoff handler. The negative
                       // button just closes the dialog.
                       mView.view_logOfMyTrain(workoutsBean);

                    }).show();
        });
        // The popup is shown only after both listeners are wired.
        popupWindow.showPopupWindow();
    }

    /**
     * The network request goes through the presenter argument, not this, and a retry passes that
     * same argument along. The input is prefilled with the stored FTP and cannot be left empty.
     */
    @Override
    public void presenter_showFtpDialog(Context context, Resources resources, ActiveChild1Presenter presenter, TextView view_FTP_text) {
        new MaterialDialog.Builder(context)
                .content(resources.getString(R.string.tv_3))
                .negativeText("FTP测试")
                .positiveText("确认")
                .negativeColor(resources.getColor(R.color.color333333))
                .positiveColor(resources.getColor(R.color.color007AFF))
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("",String.valueOf(AccountUtils.getUserInfo_Ftp()), false, (dialog, input) -> {
                    // The number input type and the input being required mean parseInt normally
                    // gets digits; a value too long for an int is treated as out of range.
                    int parsedFtp;
                    try {
                        parsedFtp = Integer.parseInt(input.toString());
                    } catch (NumberFormatException e) {
                        parsedFtp = Integer.MAX_VALUE;
                    }
                    final int ftp = parsedFtp;
                    // Bounds are inclusive: 30 and 800 pass, while 29 or 801 open the error
                    // dialog.
                    if (ftp < 30 || ftp > 800) {
                        // Choosing the positive action reopens the FTP dialog with the same
                        // arguments, so the user can retry any number of times. The negative
                        // action just closes the dialog.
                        new MaterialDialog.Builder(context)
                                .content(resources.getString(R.string.tv_4))
                                .positiveText("修改")
                                .negativeText("取消")
                                .positiveColor(resources.getColor(R.color.color007AFF))
                                .negativeColor(resources.getColor(R.color.color333333))
                                .onPositive((dialog1, which) -> ActiveChild1Presenter.this.presenter_showFtpDialog(context, resources, presenter, view_FTP_text))
                                .show();

                    } else {
                        // The local FTP value and label change only when a network connection is
                        // present; the request below is sent either way, and offline it reports
                        // that there is no network.
                        if (NetworkUtils.isConnected()) {
                            AccountUtils.setUserInfo_Ftp(ftp);
                            // For example, 250 is shown as "FTP :  250W".
                            view_FTP_text.setText(String.format("FTP :  %sW", ftp));
                        }
                        // The map is an anonymous HashMap subclass filled by an instance
                        // initializer. Because HashMap is Serializable, the subclass declares its
                        // own serialVersionUID.
                        HashMap<String, Object> params = new HashMap<String, Object>(){
                            private static final long serialVersionUID = 2366266633171319508L;
                            {
                                put("FTP", ftp);
                            }
                        };
                        // Sent as a POST with caching turned off, carrying only the FTP entry.
                        presenter.presenter_requestNetUrl(NetRequestType.POST, ConstUrl.URL_SETTING_USER_INFO, CacheMode.NO_CACHE, null, null, null, params);
                    }
                }).onNegative((dialog, which) -> {
                   // The negative button does not cancel the dialog. It sends the user to the
                   // view's FTP test flow.
                   mView.view_goingFTPTest();
                })
                .show();
    }


}
