/*
 * A timer tick that drives a training session. While training is running and the state dialog is
 * hidden, it shows elapsed time on both child views, advances the fragment's time counter, posts
 * message 3 to the fragment's handler, and on alternate ticks sends one control command to the
 * riding platform over BLE. It reads and writes fields of the TrainFragment it holds, so the
 * fragment must still be attached while the timer runs.
 */
package com.daldemex.bls.dear.ui.fragment.train;

import android.os.Message;

import com.daldemex.bls.dear.App;
import com.daldemex.bls.dear.ble.BLEConst;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.CommonUtils;

import java.util.TimerTask;

class TrainFragmentTimerTask extends TimerTask {
    /**
     * The fragment whose fields this task reads and writes on each tick.
     */
    final TrainFragment fragment;

    TrainFragmentTimerTask(TrainFragment fragment) {
        this.fragment = fragment;
    }

    //每次计时：更新训练时长，并按当前设置发送阻力/功率/坡度
    @Override
    public void run() {
        // While training has not started, ticks do nothing and currentTime does not advance.
        if (!fragment.isStartTrain) {
            return;
        }

        // Ticks are skipped while the state dialog shows, which pauses the counter without
        // cancelling the timer.
        if (fragment.trainStateDialog.isShowing()) {
            return;
        }

        //记时之后，根据目标功率/当前坡度，发送数据给智能阻力设备
        final String s = CommonUtils.secToTime2(fragment.currentTime);
        // run() executes on the Timer's thread, so TextView writes go to the UI thread; s was
        // formatted before the increment, so the first tick shows the starting time.
        fragment.requireActivity().runOnUiThread(() -> {
            fragment.childView1.child1TvTrainTimeLength.setText(s);
            fragment.childView2.child2TvTrainTimeLength.setText(s);
        });
        // The odd check below uses this incremented value: counter 0 becomes 1 and sends, 1
        // becomes 2 and does not.
        fragment.currentTime++;
        // The message carries what 3 and a boxed 0 as obj for MyHandler to handle on its own
        // looper.
        fragment.myHandler.sendMessage(Message.obtain(fragment.myHandler, 3, 0));
        //每两次计时发送一次阻力/功率/坡度
        if (fragment.currentTime % 2 == 1) {
            //根据拖动滑动条调整服务的阻力等级
            if (fragment.childView1.child1SbResistance.getProgress() > 0) {
                // Resistance slider takes priority; otherwise power if the power slider and
                // currentPower are both positive; otherwise gradient; otherwise resistance "0" is
                // sent.
                App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Resistance, String.valueOf(fragment.childView1.child1SbResistance.getProgress()));
            } else if (fragment.dialogPowerSbPower.getProgress() > 0 && fragment.currentPower > 0) {
                //根据目标功率百分比和FTP计算发送的功率
                if (AccountUtils.getUserInfo_Ftp() * 3 > 1000) {
                    //FTP的3倍超出1000时，功率上限为1000
                    App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(
                            BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Power,
                            String.valueOf(AccountUtils.getUserInfo_Ftp() * fragment.currentPower >
                                    1000 * 100 ? 1000 : AccountUtils.getUserInfo_Ftp() * fragment.currentPower / 100));
                } else {
                    // Sends FTP times the percentage divided by 100, e.g. FTP 200 and 150 gives
                    // 300; when FTP times 3 exceeds 1000, a product above 100000 is capped at
                    // 1000, e.g. FTP 400 and 300 gives 120000, so 1000 is sent.
                    App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(
                            BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Power,
                            String.valueOf(AccountUtils.getUserInfo_Ftp() * fragment.currentPower / 100));
                }
            } else if (fragment.dialogGradientSbGradient.getProgress() > 0 && fragment.currentGradient > 0) {
                //根据当前坡度，坡度制
                App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(
                        BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Gradient,
                        String.valueOf(fragment.currentGradient));
            } else {
                //未设置阻力/功率/坡度时，发送阻力0
                App.getBLEUtil().sendBLEMessage_IntelligentRidingPlatform(BLEConst.SendBLEMessageType_IntelligentRidingPlatform.Resistance, "0");
            }
        }
    }
}
