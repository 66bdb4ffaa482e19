/*
 * Callbacks the free-training views send to their host: slope and target-power dialogs report a
 * cancel or a confirmed value, and the main page reports start and resistance changes.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_free.listener;

public interface TrainFreeListener {

    //显示取消坡度单位
    void onCancelSlop();

    //显示坡度
    void setCurrentSlop(String s);

    //点击调整坡度
    void onClickChangeSlop();


    //显示取消目标功率
    void onCancelTargetPower();

    //显示目标功率
    void setCurrentTargetPower(String s, String percent);

    //点击调整目标功率
    void onClickChangeTargetPower();


    //视图 0的开始骑行
    void onBtnStart();

    //调整阻力
    void setCurrentResistance(int resistance);


}
