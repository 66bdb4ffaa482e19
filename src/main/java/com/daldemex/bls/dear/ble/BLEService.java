/*
 * Subscribes to BLE notifications from the connected riding trainer, heart-rate monitor and
 * cadence sensor through FastBle. While ConstVariable.isRunningTrain is set, it republishes each
 * received packet as an EventBus event. Clients bind to get the instance through LocalBinder and
 * then call the receiverNotify methods. Each of these looks up the device of its type through
 * App.getBLEUtil() and does nothing if none is connected. Power subscribes at once, and speed,
 * heart and cadence follow after 200, 400 and 600 ms; stopReceiveNotify cancels them with the same
 * offsets. On API 26 and later, starting the service also posts a notification and moves the
 * service to the foreground.
 */
package com.daldemex.bls.dear.ble;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.LogUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.eventbus.EventBusUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.daldemex.bls.dear.App;
import com.daldemex.bls.dear.constant.ConstVariable;
import com.daldemex.bls.dear.constant.EventBusCode;
import com.daldemex.bls.dear.ui.activity.splash.SplashActivity;

import java.util.ArrayList;

public class BLEService extends Service {

    private boolean isReceiveNotify = false;
    private boolean isReceiveNotifySpeed = true;
    private boolean isReceiveNotifyPower = true;
    private boolean isReceiveNotifyThread = true;
    private boolean isReceiveNotifyHeart = true;

    private BLEConst.RepeatSendBLEMessage_IntelligentRidingPlatform repeatSendBLEMessagePower =
            new BLEConst.RepeatSendBLEMessage_IntelligentRidingPlatform(false, null);
    private BLEConst.RepeatSendBLEMessage_IntelligentRidingPlatform repeatSendBLEMessageResistance =
            new BLEConst.RepeatSendBLEMessage_IntelligentRidingPlatform(false, null);
    private BLEConst.RepeatSendBLEMessage_IntelligentRidingPlatform repeatSendBLEMessageGradient =
            new BLEConst.RepeatSendBLEMessage_IntelligentRidingPlatform(false, null);

    /**
     * True only between a first power-subscription failure and the result of its single retry.
     * Both a success and a second failure clear it, so the next call to receiverNotifyPower again
     * gets one retry.
     */
    private boolean powerNotifyRetried = false;

    public BLEService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new binder, but every one hands back this same service object
        // through getService, so clients in the app's process call its methods directly.
        return new LocalBinder();
    }

    public final class LocalBinder extends Binder {
        public BLEService getService() {
            return BLEService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification channel and the foreground notification need API 26; on older versions
        // the service runs without them. Every start command repeats this step and schedules
        // another startForeground call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    public void receiverNotify() {
        new ArrayList<BLEConst.BleDeviceType>() {
            private static final long serialVersionUID = -460970933683010402L;

            {
                add(BLEConst.BleDeviceType.RidingEquipment);
                add(BLEConst.BleDeviceType.HeartEquipment);
                add(BLEConst.BleDeviceType.CadenceEquipment);
            }
        };
    }

    public void receiverNotifyPower() {
        // The device is looked up at call time. If no riding device is connected, nothing is
        // subscribed and no retry is scheduled.
        BleDevice connectedDevice = App.getBLEUtil().getConnectBleDevice(BLEConst.BleDeviceType.RidingEquipment);
        if (connectedDevice == null) return;
        // Unlike speed, heart and cadence, this subscription is issued at once with no delay.
        // Service and characteristic UUIDs are passed as lower-case strings.
        BleManager.getInstance().notify(connectedDevice, // 连接的蓝牙设备
                BLEConst.ServiceUUID.ServiceUuidCyclingPower.toString().toLowerCase(), // 服务
                BLEConst.CharacteristicUUID.NotifyUuidCyclingPowerMeasurement.toString().toLowerCase(), // 特征
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        LogUtils.i("BleNotify", "功率Notify————接收成功");
                        // Clearing the flag here means a later failure gets its own retry again.
                        powerNotifyRetried = false;
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        LogUtils.i("BleNotify", "功率Notify————接收失败————" + exception.toString());
                        // A failed power subscription is retried once after a short delay; a
                        // second failure in a row gives up until the next call.
                        if (powerNotifyRetried) {
                            powerNotifyRetried = false;
                            return;
                        }
                        powerNotifyRetried = true;
                        // The retry runs on the main looper 200 ms later and looks the device up
                        // again. If the device has disconnected in the meantime, the retry returns
                        // without subscribing.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> receiverNotifyPower(), 200);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Logs the decoded power value for every packet, whether or not training
                        // is running.
                        LogUtils.i(connectedDevice.getName() + "--" + App.getBLEUtil().getCharacteristicPowerMeasurementValue(data));
                        // Packets that arrive outside training are dropped after logging.
                        if (ConstVariable.isRunningTrain) {
                            // Event code 200 carries the raw bytes, the device type, the device
                            // captured when the subscription was made and the tag 1; speed, heart
                            // and cadence packets use 0 in that position.
                            EventBusUtils.sendEvent(new Event<>(200,
                                    new EventBusCode.EventBusT_Notify(BLEConst.BleDeviceType.RidingEquipment, connectedDevice, 1, BleDeviceNotifyStatue.Notifying, data)));
                        }
                    }
                });
    }

    /**
     * 设置速度数据变更通知
     */
    public void receiverNotifySpeed() {
        // Speed uses the same riding device as power, but a different service and characteristic.
        BleDevice connectedDevice = App.getBLEUtil().getConnectBleDevice(BLEConst.BleDeviceType.RidingEquipment);
        if (connectedDevice == null) return;
        // A Handler built with no Looper argument binds to the calling thread's looper, so this
        // method must be called on a thread that has one. The request goes out 200 ms after
        // power's.
        new Handler().postDelayed(() -> {
            BleManager.getInstance().notify(connectedDevice, // 连接的蓝牙设备
                    BLEConst.ServiceUUID.ServiceUuidRidingEquipment.toString().toLowerCase(), // 服务
                    BLEConst.CharacteristicUUID.NotifyUuidRidingEquipment.toString().toLowerCase(), // 特征
                    new BleNotifyCallback() {

                        @Override
                        public void onNotifySuccess() {
                            LogUtils.i("BleNotify", "速度Notify————接收成功");
                        }

                        @Override
                        public void onCharacteristicChanged(byte[] data) {
                            // Forwards packets only during training, tagged 0, under the riding
                            // device type shared with power.
                            if (ConstVariable.isRunningTrain) {
                                EventBusUtils.sendEvent(new Event<>(200,
                                        new EventBusCode.EventBusT_Notify(BLEConst.BleDeviceType.RidingEquipment, connectedDevice, 0, BleDeviceNotifyStatue.Notifying, data)));
                            }

                        }

                        // Failures are ignored here, so the speed subscription is not retried.
                        @Override
                        public void onNotifyFailure(BleException exception) {
                        }

                    });
        }, 200);
    }

    /**
     * 设置心率数据变更通知
     */
    public void receiverNotifyHeart() {
        BleDevice connectedDevice = App.getBLEUtil().getConnectBleDevice(BLEConst.BleDeviceType.HeartEquipment);
        // If no heart-rate device is connected, the method returns before anything is scheduled.
        if (connectedDevice == null) return;
        // The 400 ms delay places the heart request after power and speed.
        new Handler().postDelayed(() -> {
            BleManager.getInstance().notify(connectedDevice, // 连接的蓝牙设备
                    BLEConst.ServiceUUID.ServiceUuidHeartRate.toString().toLowerCase(), // 服务
                    BLEConst.CharacteristicUUID.NotifyUuidHeartRate.toString().toLowerCase(), // 特征
                    new BleNotifyCallback() {

                        @Override
                        public void onNotifySuccess() {
                            LogUtils.i("BleNotify", "心率Notify————接收成功");
                        }

                        @Override
                        public void onNotifyFailure(BleException exception) {
                            LogUtils.i("BleNotify", "心率Notify————接收失败————" + exception.toString());
                            // Retries by calling itself, which re-checks the connection and waits
                            // another 400 ms. There is no retry counter, so this repeats for as
                            // long as subscribing keeps failing while the device is connected.
                            receiverNotifyHeart();
                        }

                        @Override
                        public void onCharacteristicChanged(byte[] data) {
                            if (ConstVariable.isRunningTrain) {
                                EventBusUtils.sendEvent(new Event<>(200,
                                        new EventBusCode.EventBusT_Notify(BLEConst.BleDeviceType.HeartEquipment, connectedDevice, 0, BleDeviceNotifyStatue.Notifying, data)));
                            }
                        }
                    });
        }, 400);
    }

    /**
     * 设置踏频数据变更通知
     */
    public void receiverNotifyCadence() {
        BleDevice connectedDevice = App.getBLEUtil().getConnectBleDevice(BLEConst.BleDeviceType.CadenceEquipment);
        if (connectedDevice == null) return;
        // The 600 ms delay places the cadence request last.
        new Handler().postDelayed(() -> {
            BleManager.getInstance().notify(connectedDevice, // 连接的蓝牙设备
                    BLEConst.ServiceUUID.ServiceUuidCyclingSpeedAndCadence.toString().toLowerCase(), // 服务
                    BLEConst.CharacteristicUUID.NotifyUuidCSCMeasurement.toString().toLowerCase(), // 特征
                    new BleNotifyCallback() {

                        @Override
                        public void onNotifySuccess() {
                            LogUtils.i("BleNotify", "踏频Notify————接收成功");
                        }

                        @Override
                        public void onNotifyFailure(BleException exception) {
                            LogUtils.i("BleNotify", "踏频Notify————接收失败————" + exception.toString());
                            // Retries like the heart-rate subscription: a fresh lookup and another
                            // 600 ms delay each time, with no limit.
                            receiverNotifyCadence();
                        }

                        @Override
                        public void onCharacteristicChanged(byte[] data) {
                            if (ConstVariable.isRunningTrain) {
                                EventBusUtils.sendEvent(new Event<>(200,
                                        new EventBusCode.EventBusT_Notify(BLEConst.BleDeviceType.CadenceEquipment, connectedDevice, 0, BleDeviceNotifyStatue.Notifying, data)));
                            }
                        }
                    });
        }, 600);
    }

    /**
     * 停止接收Notify
     */
    public void stopReceiveNotify() {
        // All three devices are looked up once at the start, and each one that is absent is
        // skipped. The delayed stop calls use these captured references even if the connections
        // change before the calls run.
        BleDevice ridingEquipment = App.getBLEUtil().getConnectBleDevice(BLEConst.BleDeviceType.RidingEquipment);
        BleDevice heartEquipment = App.getBLEUtil().getConnectBleDevice(BLEConst.BleDeviceType.HeartEquipment);
        BleDevice sensorEquipment = App.getBLEUtil().getConnectBleDevice(BLEConst.BleDeviceType.CadenceEquipment);

        if (ridingEquipment != null) {
            // Power stops at once and the speed characteristic 200 ms later, then heart at 400 ms
            // and cadence at 600 ms. These are the same offsets the subscribe methods use.
            BleManager.getInstance().stopNotify(ridingEquipment, BLEConst.ServiceUUID.ServiceUuidCyclingPower.toString().toLowerCase(), BLEConst.CharacteristicUUID.NotifyUuidCyclingPowerMeasurement.toString().toLowerCase());
            new Handler().postDelayed(() -> BleManager.getInstance().stopNotify(ridingEquipment, BLEConst.ServiceUUID.ServiceUuidRidingEquipment.toString().toLowerCase(), BLEConst.CharacteristicUUID.NotifyUuidRidingEquipment.toString().toLowerCase()), 200);
        }
        if (heartEquipment != null) {
            new Handler().postDelayed(() -> BleManager.getInstance().stopNotify(heartEquipment, BLEConst.ServiceUUID.ServiceUuidHeartRate.toString().toLowerCase(), BLEConst.CharacteristicUUID.NotifyUuidHeartRate.toString().toLowerCase()), 400);
        }
        if (sensorEquipment != null) {
            new Handler().postDelayed(() ->
                            BleManager.getInstance().stopNotify(sensorEquipment, BLEConst.ServiceUUID.ServiceUuidCyclingSpeedAndCadence.toString().toLowerCase(), BLEConst.CharacteristicUUID.NotifyUuidCSCMeasurement.toString().toLowerCase()),
                    600);
        }
    }

    /**
     * 创建Notification
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // 以下代码是在服务中让应用成为前台服务
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id must match the one passed to setChannelId below, or the notification
        // would not be attached to this channel.
        NotificationChannel channel = new NotificationChannel("daldemex_channel_01", "欧帝健身", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("后台服务运行中");
        notificationManager.createNotificationChannel(channel);

        Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tapping the notification reopens the activity stored in endActivity if one is set, and
        // the splash screen otherwise.
        if (App.getInstance().endActivity == null) {
            notificationIntent.setClass(this, SplashActivity.class);
        } else {
            notificationIntent.setClass(this, App.getInstance().endActivity.getClass());
        }
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls share one PendingIntent and
        // replace its intent data.
        PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The icon is resolved by name at run time; getIdentifier returns 0 if no mipmap of that
        // name exists.
        int iconId = App.getInstance().getResources().getIdentifier("ic_daldemex", "mipmap", App.getInstance().getPackageName());
        Notification notification = new Notification
                .Builder(this).setContentText("欧帝健身 持续为您服务")
                .setSmallIcon(iconId)
                .setChannelId("daldemex_channel_01")
                .setContentIntent(mPendingIntent).build();

        // startForeground with notification id 1 runs 1500 ms after the start command, on a
        // handler of the current thread.
        new Handler().postDelayed(() -> startForeground(1, notification), 1500);

    }

}
