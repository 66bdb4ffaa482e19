package com.daldemex.bls.dear.gen;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Real-time training data of one run waiting for upload: the JSON of its RealTimeTrainingDataBean
 * list, keyed by the run's file name.
 */
@Entity
public class RealTimeTrainingDataUploadBean {

    /**
     * Null until insert; the DAO then sets it from the SQLite row id.
     */
    @Id(autoincrement = true)
    private Long id;

    /**
     * Nothing here makes saveFileName unique; several rows may share one.
     */
    private String saveFileName;//文件名

    private String trainData;//实时训练数据 JSON

    /**
     * Primitive, so it is never null: false on a new instance, stored as 1 or 0 in an INTEGER NOT
     * NULL column.
     */
    private boolean isUpload;//是否已上传

    public RealTimeTrainingDataUploadBean() {
    }

    /**
     * Argument order follows the column order, which is how readEntity calls this constructor.
     */
    public RealTimeTrainingDataUploadBean(Long id, String saveFileName, String trainData, boolean isUpload) {
        this.id = id;
        this.saveFileName = saveFileName;
        this.trainData = trainData;
        this.isUpload = isUpload;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSaveFileName() {
        return this.saveFileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public String getTrainData() {
        return this.trainData;
    }

    public void setTrainData(String trainData) {
        this.trainData = trainData;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

}
