/*
 * Pairs the height/weight picker presenter with its view. showHeightWeightPicker receives the
 * option lists plus the current height and weight, and viewGetHeightWeight gets back the type and
 * the chosen wheel positions.
 */
package com.daldemex.bls.dear.ui.activity.perfectuserinfo2height;

import android.app.Activity;

import com.daldemex.bls.dear.mvp.BasePresenter;
import com.daldemex.bls.dear.mvp.BaseView;

import java.util.List;

public class PerfectUserInfoHeightContract {
  interface Presenter extends BasePresenter<PerfectUserInfoHeightContract.View> {
    void showHeightWeightPicker(Activity activity, int type, List<Integer> heightList, List<String> weightList1, List<String> weightList2,
                                int height, double weight);
  }

  interface View extends BaseView {
    void viewGetHeightWeight(int type, int height, int weight);
  }
}
