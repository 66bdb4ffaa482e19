/*
 * Holds the output of a step-data conversion: two lists of step beans, int-keyed lookups of stage
 * and tip beans, and one total training length. It has no logic of its own; each getter returns
 * the stored reference and each setter replaces it, so callers share the same list and SparseArray
 * objects rather than getting copies.
 */
package com.daldemex.bls.dear.ui.activity_1_3_0.train_course.bean;

import android.util.SparseArray;

import java.util.List;

public class ConvertStepDataListBean {

    private List<MyStepsBean> myStepsBeans;
    /**
     * Declared as a list of MyStepsBean, the same element type as myStepsBeans, not MyStepsBean2.
     */
    private List<MyStepsBean> myStepsBean2s;
    /**
     * SparseArray maps int keys to values without boxing; get on an absent key returns null, so
     * lookups must handle a missing stage.
     */
    private SparseArray<StageBean> myStageBeanMap;
    private SparseArray<MyTipsBean> myTipsBeanMap;
    /**
     * Stored exactly as passed in; nothing here derives it from the step lists.
     */
    private int trainTotalLength;

    public ConvertStepDataListBean() {

    }

    /**
     * The tipsList argument is stored as myTipsBeanMap; no argument is checked for null.
     */
    public ConvertStepDataListBean(List<MyStepsBean> myStepsBeans, List<MyStepsBean> myStepsBean2s, SparseArray<StageBean> myStageBeanMap, SparseArray<MyTipsBean> tipsList, int trainTotalLength) {
        this.myStepsBeans = myStepsBeans;
        this.myStepsBean2s = myStepsBean2s;
        this.myStageBeanMap = myStageBeanMap;
        this.myTipsBeanMap = tipsList;
        this.trainTotalLength = trainTotalLength;
    }

    public List<MyStepsBean> getMyStepsBeans() {
        return myStepsBeans;
    }

    public void setMyStepsBeans(List<MyStepsBean> myStepsBeans) {
        this.myStepsBeans = myStepsBeans;
    }

    public List<MyStepsBean> getMyStepsBean2s() {
        return myStepsBean2s;
    }

    public void setMyStepsBean2s(List<MyStepsBean> myStepsBean2s) {
        this.myStepsBean2s = myStepsBean2s;
    }

    public SparseArray<StageBean> getMyStageBeanMap() {
        return myStageBeanMap;
    }

    public void setMyStageBeanMap(SparseArray<StageBean> myStageBeanMap) {
        this.myStageBeanMap = myStageBeanMap;
    }

    public SparseArray<MyTipsBean> getMyTipsBeanMap() {
        return myTipsBeanMap;
    }

    public void setMyTipsBeanMap(SparseArray<MyTipsBean> myTipsBeanMap) {
        this.myTipsBeanMap = myTipsBeanMap;
    }

    public int getTrainTotalLength() {
        return trainTotalLength;
    }

    public void setTrainTotalLength(int trainTotalLength) {
        this.trainTotalLength = trainTotalLength;
    }
}
