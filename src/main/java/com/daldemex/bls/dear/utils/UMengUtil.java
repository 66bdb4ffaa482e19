/*
 * Thin static wrappers around UMeng's MobclickAgent for account binding, session timing, manual
 * page tracking and custom events. The timing methods forward a context to onResume and onPause,
 * to be called as a pair from the matching lifecycle callbacks. Page tracking maps an Activity or
 * Fragment to a fixed label by its type, and calls onPageStart or onPageEnd only when a label was
 * found. Start and end use the same label tables, so each page is reported under one name at both
 * ends. Nothing is stored between calls.
 */
package com.daldemex.bls.dear.utils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ObjectUtils;
import com.daldemex.bls.dear.ui.activity.personinfo.PersonInfoActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.accountmanager.AccountManagerActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.bledevicemanage.BleDeviceManageActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.setting.SettingActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatadetails.TrainDataDetailsActivity;
import com.daldemex.bls.dear.ui.activity_1_2_0.traindatedata.TrainDateDataActivity;
import com.daldemex.bls.dear.ui.activity_1_3_0.course_detail.CourseDetail2Activity;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_free.TrainFreeActivity;
import com.daldemex.bls.dear.ui.fragment_1_2_0.activechild1.ActiveChild1Fragment;
import com.daldemex.bls.dear.ui.fragment_1_2_0.course.CourseFragment;
import com.daldemex.bls.dear.ui.fragment_1_2_0.me.MeFragment;
import com.daldemex.bls.dear.ui.fragment_1_2_0.traindatedata_riding.TrainDateDataRidingFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Suppresses every compiler and lint warning in this class.
 */
@SuppressWarnings("ALL")
public class UMengUtil {
    //user_id  用户统一id
    public static void uMengProfileSignIn(String id) {
        // The id becomes the account attached to later statistics until uMengProfileSignOff is
        // called.
        MobclickAgent.onProfileSignIn(id);
    }

    //用户注销
    public static void uMengProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    //统计时长，在activity的onResume中调用
    public static void uMengStatisticsTimeStart(Activity activity, Context context) {
        // Pairs with uMengStatisticsTimeEnd, called from onPause with the same context.
        MobclickAgent.onResume(context);
    }

    //统计时长，在activity的onPause中调用
    public static void uMengStatisticsTimeEnd(Activity activity, Context context) {
        MobclickAgent.onPause(context);
    }

    // 手动统计页面，按activity类型得到自定义的打点名字，未列出的页面不统计
    public static void uMengStatisticsPageStart(Activity activity) {
        // An empty label means the type is not tracked; a null activity fails every instanceof
        // test and also leaves it empty.
        String pageName = "";
        // The first matching branch wins, so a subclass of a listed activity takes the label of
        // the earliest listed ancestor.
        if (activity instanceof CourseDetail2Activity) {
            pageName = "\u8bfe\u7a0b\u4e3b\u9875";
        } else if (activity instanceof TrainDateDataActivity) {
            pageName = "\u8fd0\u52a8\u6570\u636e\u4e3b\u9875";
        } else if (activity instanceof TrainDataDetailsActivity) {
            pageName = "\u8bad\u7ec3\u6570\u636e\u8be6\u60c5\u9875";
        }else if (activity instanceof PersonInfoActivity) {
            pageName = "\u4e2a\u4eba\u8d44\u6599\u9875";
        } else if (activity instanceof BleDeviceManageActivity) {
            pageName = "\u8bbe\u5907\u7ba1\u7406\u9875";
        } else if (activity instanceof SettingActivity) {
            pageName = "\u8bbe\u7f6e\u7ba1\u7406\u9875";
        } else if (activity instanceof AccountManagerActivity) {
            pageName = "\u8d26\u53f7\u7ba1\u7406\u9875";
        }  else if (activity instanceof TrainFreeActivity) {
            pageName = "\u81ea\u7531\u8bad\u7ec3\u9875";
        }
        // Skips the call when no label was assigned, so untracked pages send nothing.
        if (!ObjectUtils.isEmpty(pageName)) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    /**
     * Keep these branches and labels identical to uMengStatisticsPageStart; a differing label
     * would leave the started page without a matching end.
     */
    public static void uMengStatisticsPageEnd(Activity activity) {
        String pageName = "";
        if (activity instanceof CourseDetail2Activity) {
            pageName = "\u8bfe\u7a0b\u4e3b\u9875";
        } else if (activity instanceof TrainDateDataActivity) {
            pageName = "\u8fd0\u52a8\u6570\u636e\u4e3b\u9875";
        }  else if (activity instanceof TrainDataDetailsActivity) {
            pageName = "\u8bad\u7ec3\u6570\u636e\u8be6\u60c5\u9875";
        } else if (activity instanceof PersonInfoActivity) {
            pageName = "\u4e2a\u4eba\u8d44\u6599\u9875";
        } else if (activity instanceof BleDeviceManageActivity) {
            pageName = "\u8bbe\u5907\u7ba1\u7406\u9875";
        } else if (activity instanceof SettingActivity) {
            pageName = "\u8bbe\u7f6e\u7ba1\u7406\u9875";
        } else if (activity instanceof AccountManagerActivity) {
            pageName = "\u8d26\u53f7\u7ba1\u7406\u9875";
        } else if (activity instanceof TrainFreeActivity) {
            pageName = "\u81ea\u7531\u8bad\u7ec3\u9875";
        }

        if (!ObjectUtils.isEmpty(pageName)) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    //统计时长
    public static void uMengStatisticsTimeStart(Fragment fragment, Context context) {
        // Fragment overload of the timing pair; it makes the same context-based onResume call as
        // the Activity version.
        MobclickAgent.onResume(context);
    }

    public static void uMengStatisticsTimeEnd(Fragment fragment, Context context) {
        MobclickAgent.onPause(context);
    }

    // 手动统计页面，按fragment类型得到自定义的打点名字，未列出的页面不统计
    public static void uMengStatisticsPageStart(Fragment fragment) {
        // Same label lookup for fragments; untracked or null fragments send nothing.
        String pageName = "";
        if (fragment instanceof ActiveChild1Fragment) {
            pageName = "\u5ba4\u5185\u9a91\u884c\u4e3b\u9875";
        } else if (fragment instanceof TrainDateDataRidingFragment) {
            pageName = "\u5ba4\u5185\u9a91\u884c\u8fd0\u52a8\u6570\u636e\u9875";
        } else if (fragment instanceof CourseFragment) {
            pageName = "\u5404\u8bfe\u7a0b\u7c7b\u522b\u7684\u8bfe\u7a0b\u5217\u8868\u9875";
        } else if (fragment instanceof MeFragment) {
            pageName = "\u6211\u7684\u4e3b\u9875";
        }
        if (!ObjectUtils.isEmpty(pageName)) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    /**
     * Must stay in step with the fragment start table, for the same pairing reason.
     */
    public static void uMengStatisticsPageEnd(Fragment fragment) {
        String pageName = "";
        if (fragment instanceof ActiveChild1Fragment) {
            pageName = "\u5ba4\u5185\u9a91\u884c\u4e3b\u9875";
        } else if (fragment instanceof TrainDateDataRidingFragment) {
            pageName = "\u5ba4\u5185\u9a91\u884c\u8fd0\u52a8\u6570\u636e\u9875";
        } else if (fragment instanceof CourseFragment) {
            pageName = "\u5404\u8bfe\u7a0b\u7c7b\u522b\u7684\u8bfe\u7a0b\u5217\u8868\u9875";
        } else if (fragment instanceof MeFragment) {
            pageName = "\u6211\u7684\u4e3b\u9875";
        }
        if (!ObjectUtils.isEmpty(pageName)) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    //自定义事件统计，id为事件ID，map为该事件的参数属性
    public static void onEvent(Context context, String id, HashMap<String, String> map) {
        // Forwards the map as the attributes of the event with the given id.
        MobclickAgent.onEvent(context, id, map);
    }

}
