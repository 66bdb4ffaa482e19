/*
 * One node of a training plan tree: repeat 0 makes it a single step with its own intensity,
 * duration, target and tips, while repeat 3 over two child steps runs those two children three
 * times, six steps in all.
 */
package com.daldemex.bls.dear.bean.class_train;

import java.io.Serializable;
import java.util.List;

/**
 * 训练步骤：repeat 为 0 时是单个步骤；大于 0 时 steps 为重复 repeat 次的子步骤
 */
public class StepsBean implements Serializable {

    private int repeat;
    private List<StepsBean> steps;
    private int intensity;
    private DurationBean duration;
    private List<TargetBean> target;
    private List<TipsBean> tips;

    public int getRepeat() {
        return repeat;
    }

    public List<StepsBean> getSteps() {
        return steps;
    }

    public int getIntensity() {
        return intensity;
    }

    public DurationBean getDuration() {
        return duration;
    }

    public List<TargetBean> getTarget() {
        return target;
    }

    public List<TipsBean> getTips() {
        return tips;
    }
}
