/*
 * Builds the person-info screen's editing dialogs and pickers and routes each result back.
 * Nickname edits go to the activity's handler as a message. Birthday choices, height/weight
 * indexes and the FTP-test request go to the bound view through mView. Each call builds and shows
 * one dialog, and no state is kept between calls. FTP entries are range-checked, saved locally
 * only when a network is connected, and posted through the presenter the caller passes in.
 */
package com.daldemex.bls.dear.ui.activity.personinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.contrarywind.view.WheelView;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.Interface;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;
import com.daldemex.bls.dear.mvp.PostBody;
import com.daldemex.bls.dear.ui.view.popup.TipsPopupWindow;
import com.daldemex.bls.dear.utils.AccountUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PersonInfoPresenter extends BasePresenterImpl<PersonInfoContract.View> implements PersonInfoContract.Presenter {



    /**
     * The edit box is prefilled with the stored nickname, with the cursor at its end. OK sends the
     * text unchanged, as a message with what = 1, to the given handler. Cancel sends nothing.
     */
    @Override
    public void updateUserName(Context context, TipsPopupWindow tipsPopupWindow, Resources resources, PersonInfoActivity.MyHandler handler) {
        final EditText editText = new EditText(context);
        editText.setText(AccountUtils.getUserInfo_Nickname());
        editText.setLines(1);
        editText.setSelection(AccountUtils.getUserInfo_Nickname().length());
        new MaterialDialog.Builder(context)
                .title("昵称")
                .customView(editText, true)
                .positiveText("确定")
                .negativeText("取消")
                .positiveColor(resources.getColor(R.color.color3086FF))
                .onPositive((dialog, which) -> handler.sendMessage(Message.obtain(handler, 1, editText.getText().toString())))
                .show();
    }

    @Override
    public void getSelectBirthday(Activity mActivity, String birthday) {
        // birthday must be three numeric parts joined by "-", year first. Fewer parts or non-digit
        // parts make the parsing below throw.
        String[] s = birthday.split("-");
        Resources resources = mActivity.getResources();

        // Flags are in year, month, day, hour, minute, second order, so only the date wheels
        // appear.
        boolean[] type = new boolean[]{true, true, true, false, false, false}; //显示类型：年月日
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from 1 January 1950 to the current moment. Calendar months are
        // zero-based, so 0 means January.
        startDate.set(1950, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());

        // One is subtracted from the month for the same reason: "1990-05-17" becomes set(1990, 4,
        // 17), which Calendar reads as 17 May 1990.
        selectedDate.set(Integer.parseInt(s[0]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[2]));

        TimePickerView pickerView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mView.viewGetSelectBirthday(date);
            }
        }).setType(type).setOutSideCancelable(true).setDate(selectedDate).setDividerColor(resources.getColor(R.color.colorFFD123))
                .setCancelColor(resources.getColor(R.color.colorB2B2B2))
                .setSubmitColor(resources.getColor(R.color.color007AFF))
                .setDividerType(WheelView.DividerType.WRAP)
                .isCyclic(true)
                .setRangDate(startDate, endDate).isDialog(true).build();

        // The picker is built as a dialog. Its container is made full width and pinned to the
        // bottom, and its window gets bottom gravity and the slide animation style.
        Dialog mDialog = pickerView.getDialog();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);

        params.leftMargin = 0;
        params.rightMargin = 0;
        pickerView.getDialogContainerLayout().setLayoutParams(params);

        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        pickerView.show();
    }

    /**
     * A type of 0 shows one height wheel. Any other type shows two wheels: whole kilograms and the
     * fractional part. Indexes, not values, go back to the view along with type, so the view must
     * read them against the same lists it passed in.
     */
    @Override
    public void showHeightWeightPicker(Activity mActivity, int type, List<Integer> heightArrayList, List<String> intWeightArrayList, List<String> doubleWeightArrayList, double heightCM, double weightCM) {
        Resources resources = mActivity.getResources();
        final int[] firstIndex = new int[1];
        final int[] secondIndex = new int[1];

        OptionsPickerBuilder pvOptionsBuilder = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                LogUtils.i(options1 + "  " + options2);
                mView.viewGetHeightWeight(type, options1, options2);
            }
        });

        pvOptionsBuilder.isDialog(true).setDividerColor(resources.getColor(R.color.colorFFD123))
                .setCancelColor(resources.getColor(R.color.colorB2B2B2))
                .setSubmitColor(resources.getColor(R.color.color007AFF))
                .setOutSideCancelable(true);

        if (0 == type) {
            // Height is truncated and looked up by value: 175.6 becomes 175, and its position in
            // heightArrayList is the initial selection. A value that isn't in the list gives -1.
            int indexOf = heightArrayList.indexOf((int) heightCM);

            firstIndex[0] = indexOf;

            pvOptionsBuilder.setTitleText("身高（cm）");
            pvOptionsBuilder.setSelectOptions(firstIndex[0]);
        } else {
            // The whole part of the weight is matched as text, so 70.5 gives "70".
            int indexOfWeight = intWeightArrayList.indexOf(String.valueOf((int) weightCM));
            firstIndex[0] = indexOfWeight;


            // The fractional key is the last two characters of the double's string form, so 70.5
            // yields ".5" and 70.25 yields "25". doubleWeightArrayList entries must match that
            // text for a preselection to be found.
            String s = String.valueOf(weightCM);
            String realFist = s.substring(s.length() - 2, s.length());


            int indexOfDouble = doubleWeightArrayList.indexOf(realFist);

            secondIndex[0] = indexOfDouble;

            pvOptionsBuilder.setTitleText("体重（kg）");
            pvOptionsBuilder.setSelectOptions(firstIndex[0], secondIndex[0]);
        }

        OptionsPickerView pvOptions = pvOptionsBuilder
                .build();

        if (type == 0) {
            pvOptions.setNPicker(heightArrayList, null, null);
        } else {
            // The wheels are independent, so the second list doesn't change with the first
            // selection.
            pvOptions.setNPicker(intWeightArrayList, doubleWeightArrayList, null);
        }

        Dialog mDialog = pvOptions.getDialog();

        // Width here is the screen width in pixels, whereas the birthday picker uses MATCH_PARENT.
        // Both pin the container to the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        params.leftMargin = 0;
        params.rightMargin = 0;

        pvOptions.getDialogContainerLayout().setLayoutParams(params);

        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        pvOptions.show();
    }

    /**
     * The dialog's input is prefilled with the stored FTP. The false argument disallows empty
     * input. The negative button doesn't just cancel: it asks the view to start the FTP test.
     */
    @Override
    public void setFTPDialog(Context context, BasePresenterImpl mPresenter, Resources resources, TextView tv_ftp) {
        new MaterialDialog.Builder(context)
                .content(resources.getString(R.string.tv_3))
                .negativeText("FTP测试")
                .positiveText("确认")
                .negativeColor(resources.getColor(R.color.color333333))
                .positiveColor(resources.getColor(R.color.color007AFF))
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input(
                        "",
                        String.valueOf(AccountUtils.getUserInfo_Ftp()),
                        false,
                        (dialog, input) -> {
                            // The input type allows digits only. An empty entry or a value too
                            // large for an int is treated as out of range.
                            int i;
                            try {
                                i = Integer.parseInt(input.toString());
                            } catch (NumberFormatException e) {
                                i = 0;
                            }
                            // The accepted range is 30 to 800 inclusive. An out-of-range value
                            // opens a notice. Its positive button calls setFTPDialog again with
                            // the same arguments, prefilled from the stored value, and its
                            // negative button ends the flow without saving.
                            if (i < 30 || i > 800) {
                                new MaterialDialog.Builder(context)
                                        .content(resources.getString(R.string.tv_4))
                                        .positiveText("修改")
                                        .negativeText("取消")
                                        .positiveColor(resources.getColor(R.color.color007AFF))
                                        .negativeColor(resources.getColor(R.color.color333333))

                                        .onPositive((dialog1, which) -> setFTPDialog(context, mPresenter, resources, tv_ftp))
                                        .show();
                            } else {
                                // The stored value and the label change only when a connection is
                                // present; for example, 250 is shown as "250W". The POST below is
                                // sent in both cases.
                                if (NetworkUtils.isConnected()) {
                                    AccountUtils.setUserInfo_Ftp(i);
                                    tv_ftp.setText(String.format("%sW", String.valueOf(i)));
                                }
                                // The request goes to the fifth entry of Interface.urlList, with
                                // the user's token as the Authorization header and the value under
                                // the key "FTP". It is sent through the passed-in presenter, not
                                // this one.
                                mPresenter.requestPostNetData(
                                        Interface.urlList.get(4).index,
                                        Interface.urlList.get(4).address,
                                        CacheMode.NO_CACHE,
                                        new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()),
                                        new PostBody("FTP", i));
                            }

                        })
                .onNegative((dialog, which) -> mView.view_GoingFTPTest())
                .show();
    }

}
