/*
 * Carries one training-plan tip made of an int offset, an int last and its text, and can pass
 * through Java serialization.
 */
package com.daldemex.bls.dear.bean.class_train;

import java.io.Serializable;

/**
 *  训练计划提示
*/
public class TipsBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored tips readable while the fields stay compatible.
     * Changing it breaks deserializing older instances.
     */
    private static final long serialVersionUID = -478057898906155389L;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLast() {
        return last;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    private int offset;
    private int last;
    private String tip;
}
