/*
 * Plain greenDAO entity for one locally kept training run: every field is one column with its own
 * getter and setter, and the all-fields constructor takes them in column order. Apart from
 * assigning fields it computes nothing, so strStartTime is not derived from startTime and
 * trainData is never parsed here.
 */
package com.daldemex.bls.dear.gen;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Local copy of one training run, stored in "TempSavedTrainData" and found again by its
 * saveFileName; trainData holds the JSON of the per-second samples.
 */
@Entity(nameInDb = "TempSavedTrainData")
public class TemporarySavedTrainGenData {

    /**
     * With autoincrement the database assigns the id on insert, so new objects are built with a
     * null id.
     */
    @Id(autoincrement = true)
    private Long id;

    private String saveFileName;//文件名

    private String userName;//用户昵称

    private long startTime;//开始时间（毫秒）

    /**
     * Text form of the start time, set separately from startTime; neither setter updates the
     * other.
     */
    private String strStartTime;

    private boolean isSaved;//是否已保存

    private int userId;//用户id

    private String actionType;//运动类型

    private String courseType;//课程名称

    private int wid;//计划id

    private int cid;//课程id

    private long timestampoffset;

    private String trainData;//训练数据 JSON

    private int ftp;

    /**
     * Every primitive field starts at 0, isSaved at false, and every String and the id at null.
     */
    public TemporarySavedTrainGenData() {
    }

    /**
     * Argument order follows the column order, which is how readEntity calls this constructor.
     */
    public TemporarySavedTrainGenData(Long id, String saveFileName, String userName, long startTime,
                                      String strStartTime, boolean isSaved, int userId, String actionType, String courseType,
                                      int wid, int cid, long timestampoffset, String trainData, int ftp) {
        // Plain assignments in parameter order; swapping two same-typed arguments at a call site,
        // such as wid and cid or userId and ftp, would compile and silently swap the stored
        // values.
        this.id = id;
        this.saveFileName = saveFileName;
        this.userName = userName;
        this.startTime = startTime;
        this.strStartTime = strStartTime;
        this.isSaved = isSaved;
        this.userId = userId;
        this.actionType = actionType;
        this.courseType = courseType;
        this.wid = wid;
        this.cid = cid;
        this.timestampoffset = timestampoffset;
        this.trainData = trainData;
        this.ftp = ftp;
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

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * No check is made that startTime is positive or that it matches strStartTime.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStrStartTime() {
        return this.strStartTime;
    }

    public void setStrStartTime(String strStartTime) {
        this.strStartTime = strStartTime;
    }

    public boolean getIsSaved() {
        return this.isSaved;
    }

    public void setIsSaved(boolean isSaved) {
        this.isSaved = isSaved;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getActionType() {
        return this.actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getCourseType() {
        return this.courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public int getWid() {
        return this.wid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public int getCid() {
        return this.cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    /**
     * Returned as stored; this class does no conversion between timestampoffset and startTime.
     */
    public long getTimestampoffset() {
        return this.timestampoffset;
    }

    public void setTimestampoffset(long timestampoffset) {
        this.timestampoffset = timestampoffset;
    }

    public String getTrainData() {
        return this.trainData;
    }

    /**
     * Holds the whole JSON text as one String; this class neither parses nor validates it.
     */
    public void setTrainData(String trainData) {
        this.trainData = trainData;
    }

    public int getFtp() {
        return this.ftp;
    }

    public void setFtp(int ftp) {
        this.ftp = ftp;
    }

}
