/*
 * Wraps a list of RealTimeTrainingDataBean records. The list is null until setBeanList stores the
 * caller's reference, which is not copied.
 */
package com.daldemex.bls.dear.bean;

import java.util.List;

/**
 * 训练记录实时数据集合bean
*/
public class RealTimeTrainingDataListBean {

    private List<RealTimeTrainingDataBean> beanList;

    public List<RealTimeTrainingDataBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<RealTimeTrainingDataBean> beanList) {
        this.beanList = beanList;
    }
}
