/*
 * Presenter for the train screen, taking work off the fragment in four areas. It runs the FTP
 * entry dialog, which checks the value, stores it and posts it to the server, and it builds the
 * prompts that send the user to BleDeviceManageActivity to connect a device. It inflates the two
 * pages that the fragment's pager shows and sets the images and enabled state of the minus and
 * plus buttons beside a seek bar. It also turns BLE notification events into handler messages with
 * a numeric code. Beyond mView, inherited from the base presenter, it keeps no state of its own,
 * so each method depends only on its arguments.
 */
package com.daldemex.bls.dear.ui.fragment.train;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.ble.BLENotifyBean;
import com.daldemex.bls.dear.constant.EventBusCode;
import com.daldemex.bls.dear.constant.Interface;
import com.daldemex.bls.dear.mvp.BasePresenterImpl;
import com.daldemex.bls.dear.mvp.PostBody;
import com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage.BleDeviceManageActivity;
import com.daldemex.bls.dear.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainPresenter extends BasePresenterImpl<TrainContract.View> implements TrainContract.Presenter{

    /**
     * Shows a digits-only input dialog prefilled with the stored FTP; the false argument to input
     * disallows empty input, so the callback only runs with text. The negative button does not
     * close the flow quietly, it asks the view to start an FTP test request.
     */
    @Override
    public void onSettingFTP(Context context, BasePresenterImpl basePresenter, Resources resources) {
        new MaterialDialog.Builder(context)
                .content(resources.getString(R.string.tv_3))
                .negativeText("FTP测试")
                .positiveText("确认")
                .negativeColor(resources.getColor(R.color.color333333))
                .positiveColor(resources.getColor(R.color.color007AFF))
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("", String.valueOf(AccountUtils.getUserInfo_Ftp()), false, (dialog, input) -> {
                    // The input type allows digits only, but a very long entry can still overflow
                    // int; such an entry is treated as out of range.
                    int intDate;
                    try {
                        intDate = Integer.parseInt(input.toString());
                    } catch (NumberFormatException e) {
                        intDate = Integer.MAX_VALUE;
                    }
                    // Accepted values run from 30 to 800, both ends included. For example, 25 and
                    // 801 are rejected, 30 and 800 pass, and an entry too long to parse becomes
                    // Integer.MAX_VALUE and is rejected too. On rejection the "修改" button calls
                    // onSettingFTP again with the same arguments, reopening the input prefilled
                    // with the stored, unchanged FTP.
                    if (intDate < 30 || intDate > 800 ) {
                        // Out of range: offer to edit the value again
                        new MaterialDialog.Builder(context)
                                .content(resources.getString(R.string.tv_4))
                                .positiveText("修改")
                                .negativeText("取消")
                                .positiveColor(resources.getColor(R.color.color007AFF))
                                .negativeColor(resources.getColor(R.color.color333333))
                                .onPositive((dialog13, which) -> onSettingFTP(context, basePresenter, resources))
                                .show();
                    } else {
                        // The value is stored locally only while the device has network access,
                        // but the request below is sent in either case.
                        if (NetworkUtils.isConnected()) {
                            AccountUtils.setUserInfo_Ftp(intDate);
                        }
                        // The request goes through the presenter passed in, not through this one,
                        // using the index and address of entry 4 of Interface.urlList, no caching,
                        // the stored token as the Authorization header, and a body with key "FTP"
                        // and the entered number.
                        basePresenter.requestPostNetData(Interface.urlList.get(4).index, Interface.urlList.get(4).address, CacheMode.NO_CACHE, new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()), new PostBody("FTP", intDate));

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    // The view is reached by casting mView, so this callback needs a view attached
                    // to this presenter at the time of the click.
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ((TrainContract.View) mView).view_requestFTPNetwork();
                    }
                })
                .show();
    }

    /**
     * 控制fragment 加载子view的方法
     */
    @Override
    public List<View> getChildViews(Context context) {
        // Inflating with a null parent means the layout_ attributes on each layout's root element
        // are not applied until the caller adds the view to a container.
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view1 = mInflater.inflate(R.layout.child_view_train_vp_item1, null);
        View view2 = mInflater.inflate(R.layout.child_view_train_vp_item2, null);
        // The list is an anonymous ArrayList subclass filled in an initializer block; it declares
        // serialVersionUID because ArrayList is Serializable. The caller receives view1 first and
        // view2 second, in that fixed order.
        return new ArrayList<View>(){
            private static final long serialVersionUID = -252471979350955988L;
            {
                add(view1);
                add(view2);
            }
        };
    }

    @Override
    public void onSettingAddDescBtnShape(int progress, int min, int max, ImageView btnDesc, ImageView btnAdd) {

        // progress is compared against the bounds with <= and >=, so values outside the range
        // behave like the nearest end. For example, with min 0 and max 10, progress 0 disables the
        // minus button, progress 10 disables the plus button, and progress 5 enables both. If min
        // is not below max, the first branch wins.
        if (progress <= min) {
            btnDesc.setImageResource(R.mipmap.seek_bar_1_1);
            btnAdd.setImageResource(R.mipmap.seek_bar_2_2);
            btnDesc.setEnabled(false);
            btnAdd.setEnabled(true);
        } else if (progress >= max) {
            btnDesc.setImageResource(R.mipmap.seek_bar_1_2);
            btnAdd.setImageResource(R.mipmap.seek_bar_2_1);
            btnAdd.setEnabled(false);
            btnDesc.setEnabled(true);
        } else {
            btnDesc.setImageResource(R.mipmap.seek_bar_1_2);
            btnAdd.setImageResource(R.mipmap.seek_bar_2_2);
            btnAdd.setEnabled(true);
            btnDesc.setEnabled(true);
        }
    }

    /**
     * Returns the dialog built but not shown, so the caller decides when to show it and can keep
     * it. Touches outside the dialog do not close it, and its positive button opens
     * BleDeviceManageActivity.
     */
    @Override
    public MaterialDialog getConnectMainDeviceDialog(Activity context) {
        return new MaterialDialog.Builder(context)
                .canceledOnTouchOutside(false)
                .content(context.getString(R.string.tv_9))
                .positiveText("去连接")
                .positiveColor(context.getResources().getColor(R.color.color3086FF))
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(context, BleDeviceManageActivity.class);
                        context.startActivity(intent);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    // The negative callback does nothing beyond the dialog's own handling of the
                    // button.
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .build();
    }

    /**
     * Same dialog as getConnectMainDeviceDialog except for its content string; it is also returned
     * without being shown.
     */
    @Override
    public MaterialDialog getConnectHDeviceDialog(Activity context) {
        return new MaterialDialog.Builder(context)
                .canceledOnTouchOutside(false)
                .content(context.getString(R.string.tv_11))
                .positiveText("去连接")
                .positiveColor(context.getResources().getColor(R.color.color3086FF))
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(context, BleDeviceManageActivity.class);
                        context.startActivity(intent);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .build();

    }

    /**
     * Same as the other connect dialogs, differing only in its content string.
     */
    @Override
    public MaterialDialog getConnectTDeviceDialog(Activity context) {
        return new MaterialDialog.Builder(context)
                .canceledOnTouchOutside(false)
                .content(context.getString(R.string.tv_10))
                .positiveText("去连接")
                .positiveColor(context.getResources().getColor(R.color.color3086FF))
                .canceledOnTouchOutside(false)
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(context, BleDeviceManageActivity.class);
                        context.startActivity(intent);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .build();
    }

    /**
     * Unlike the getConnect…Dialog methods, this one shows the dialog at once and keeps no
     * reference to it. It sets no negative callback, so "取消" only closes the dialog.
     */
    @Override
    public void showNoConnectMainDialog(Activity activity) {
        // 未连接主设备 弹框
        new MaterialDialog.Builder(activity)
                .content(activity.getResources().getString(R.string.tv_5))
                .positiveText("去连接")
                .positiveColor(activity.getResources().getColor(R.color.color3086FF))
                .negativeText("取消")
                .canceledOnTouchOutside(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        activity.startActivity(new Intent(activity, BleDeviceManageActivity.class));
                    }
                })
                .show();
    }

    @Override
    public void receiveDeviceNotify(Event event, TrainFragment.MyHandler handler) {

        // The event data must be an EventBusT_Notify; any other type makes this cast throw
        // ClassCastException.
        EventBusCode.EventBusT_Notify notify = (EventBusCode.EventBusT_Notify) event.getData();

        // Forward the notification to the handler with a message code per device type
        if (notify.bleDeviceType == BLEConst.BleDeviceType.RidingEquipment && notify.noticeType == 0) {
            // Message codes used: riding equipment with noticeType 0 is sent as 5, and with
            // noticeType 1 as 0. Heart equipment with any noticeType is sent as 1, and cadence
            // equipment as 2. Each message carries a new BLENotifyBean holding the notification's
            // four fields. Any other device type, or riding equipment with another noticeType,
            // produces no message.
            handler.sendMessage(Message.obtain(handler, 5, new BLENotifyBean(notify.bleDeviceType, notify.noticeType, notify.notifyStatue, notify.bytes)));
        } else if (notify.bleDeviceType == BLEConst.BleDeviceType.RidingEquipment && notify.noticeType == 1) {
            handler.sendMessage(Message.obtain(handler, 0, new BLENotifyBean(notify.bleDeviceType, notify.noticeType, notify.notifyStatue, notify.bytes)));

        } else if (notify.bleDeviceType == BLEConst.BleDeviceType.HeartEquipment) {
            handler.sendMessage(Message.obtain(handler, 1, new BLENotifyBean(notify.bleDeviceType, notify.noticeType, notify.notifyStatue, notify.bytes)));

        } else if (notify.bleDeviceType == BLEConst.BleDeviceType.CadenceEquipment) {
            handler.sendMessage(Message.obtain(handler, 2, new BLENotifyBean(notify.bleDeviceType, notify.noticeType, notify.notifyStatue, notify.bytes)));

        }

    }


}
