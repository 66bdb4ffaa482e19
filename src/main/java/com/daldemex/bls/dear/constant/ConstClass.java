/*
 * Defines three mutable holder classes, each pairing two values so they can be passed or returned
 * together. The pairs are a training root bean with its child bean list, a child bean with a
 * TrainDataCalculationUtil.TrainParameterBean, and a String with a
 * TrainDataCalculationUtil.TrainFileParamData. Each class has one constructor taking both values
 * and a getter and setter per field. Nothing is copied or checked, so a null is stored as given.
 */
package com.daldemex.bls.dear.constant;

import com.daldemex.bls.dear.gen.Gen_TrainData_Child_Bean;
import com.daldemex.bls.dear.gen.Gen_TrainData_Root_Bean;
import com.daldemex.bls.dear.utils.TrainDataCalculationUtil;

import java.util.List;

public class ConstClass {
    /**
     * The child list is held by reference, so changes made through getChildBeanList or by the
     * caller who passed it show up here as well.
     */
    public static class TrainRootChildBean {
        public TrainRootChildBean(Gen_TrainData_Root_Bean rootBean, List<Gen_TrainData_Child_Bean> childBeanList) {
            this.rootBean = rootBean;
            this.childBeanList = childBeanList;
        }

        private Gen_TrainData_Root_Bean rootBean;
        private List<Gen_TrainData_Child_Bean> childBeanList;

        public Gen_TrainData_Root_Bean getRootBean() {
            return rootBean;
        }

        public void setRootBean(Gen_TrainData_Root_Bean rootBean) {
            this.rootBean = rootBean;
        }

        public List<Gen_TrainData_Child_Bean> getChildBeanList() {
            return childBeanList;
        }

        public void setChildBeanList(List<Gen_TrainData_Child_Bean> childBeanList) {
            this.childBeanList = childBeanList;
        }
    }

    /**
     * t1 and t2 keep the constructor's argument order: getT1 returns the child bean and getT2 the
     * parameter bean.
     */
    public static class Temp2Class {
        public Temp2Class(Gen_TrainData_Child_Bean t1, TrainDataCalculationUtil.TrainParameterBean t2) {
            this.t1 = t1;
            this.t2 = t2;
        }

        private Gen_TrainData_Child_Bean t1;
        private TrainDataCalculationUtil.TrainParameterBean t2;

        public Gen_TrainData_Child_Bean getT1() {
            return t1;
        }

        public void setT1(Gen_TrainData_Child_Bean t1) {
            this.t1 = t1;
        }

        public TrainDataCalculationUtil.TrainParameterBean getT2() {
            return t2;
        }

        public void setT2(TrainDataCalculationUtil.TrainParameterBean t2) {
            this.t2 = t2;
        }
    }

    /**
     * Same shape as Temp2Class, but t1 is a String, and both fields change only through the
     * constructor or the setters.
     */
    public static class Temp1Class {
        public Temp1Class(String t1, TrainDataCalculationUtil.TrainFileParamData t2) {
            this.t1 = t1;
            this.t2 = t2;
        }

        private String t1;
        private TrainDataCalculationUtil.TrainFileParamData t2;

        public String getT1() {
            return t1;
        }

        public void setT1(String t1) {
            this.t1 = t1;
        }

        public TrainDataCalculationUtil.TrainFileParamData getT2() {
            return t2;
        }

        public void setT2(TrainDataCalculationUtil.TrainFileParamData t2) {
            this.t2 = t2;
        }
    }
}
