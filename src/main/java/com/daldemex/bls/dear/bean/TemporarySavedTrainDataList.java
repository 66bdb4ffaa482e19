/*
 * Wraps a list of TemporarySavedTrainData in a public field. The constructor keeps the caller's
 * list reference rather than copying it.
 */
package com.daldemex.bls.dear.bean;

import java.util.List;

public class TemporarySavedTrainDataList {

    public List<TemporarySavedTrainData> temporarySavedTrainDataList;

    public TemporarySavedTrainDataList(List<TemporarySavedTrainData> temporarySavedTrainDataList) {
        this.temporarySavedTrainDataList = temporarySavedTrainDataList;
    }
}
