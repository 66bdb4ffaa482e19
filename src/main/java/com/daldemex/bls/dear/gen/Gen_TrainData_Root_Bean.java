/*
 * Holds one training-session record for greenDAO: @Entity makes its fields the columns of
 * train_data_root, which Gen_TrainData_Root_BeanDao writes and reads through these getters,
 * setters and the full constructor. Field initialisers give a new object non-null defaults, and
 * file_name must be unique across all rows.
 */
package com.daldemex.bls.dear.gen;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class Gen_TrainData_Root_Bean {

    /**
     * Stays null until the object is inserted. autoincrement maps to an INTEGER PRIMARY KEY
     * AUTOINCREMENT column, and the DAO stores the assigned row id back here.
     */
    @Id(autoincrement = true)
    private Long id;//主键id

    private String strAccount = "";//账号

    private int type = 1;//课程类型

    private int ftp = 0;//课程ftp

    private long start_riding_time = 0;//开始骑行时间

    private int cid = 0;//课程id

    private int wid = 0;//计划id

    private long train_duration_time = 0;//训练总时长

    private boolean is_finished = false;//课程是否完成

    private String course_base_data = "";//课程基础数据

    private boolean is_active_finish = false;//是否主动结束

    private boolean isUpload = false;//是否已上传

    @Unique
    private String file_name = "";//文件名

    /**
     * Keeps every field initialiser, so strAccount, course_base_data and file_name start as ""
     * rather than null, and type starts at 1.
     */
    public Gen_TrainData_Root_Bean() {
    }

    /**
     * Parameter order must match the order in which the DAO's readEntity passes cursor columns.
     * This constructor overwrites every default, so a string field becomes null when its column
     * holds NULL.
     */
    public Gen_TrainData_Root_Bean(Long id, String strAccount, int type, int ftp, long start_riding_time,
                                   int cid, int wid, long train_duration_time, boolean is_finished, String course_base_data,
                                   boolean is_active_finish, boolean isUpload, String file_name) {
        this.id = id;
        this.strAccount = strAccount;
        this.type = type;
        this.ftp = ftp;
        this.start_riding_time = start_riding_time;
        this.cid = cid;
        this.wid = wid;
        this.train_duration_time = train_duration_time;
        this.is_finished = is_finished;
        this.course_base_data = course_base_data;
        this.is_active_finish = is_active_finish;
        this.isUpload = isUpload;
        this.file_name = file_name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFtp() {
        return ftp;
    }

    public void setFtp(int ftp) {
        this.ftp = ftp;
    }

    public long getStart_riding_time() {
        return start_riding_time;
    }

    public void setStart_riding_time(long start_riding_time) {
        this.start_riding_time = start_riding_time;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getWid() {
        return wid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public long getTrain_duration_time() {
        return train_duration_time;
    }

    public void setTrain_duration_time(long train_duration_time) {
        this.train_duration_time = train_duration_time;
    }

    /**
     * The DAO calls these exact getter names when binding the 0/1 boolean columns, so renaming one
     * requires changing the DAO too.
     */
    public boolean getIs_finished() {
        return this.is_finished;
    }

    public void setIs_finished(boolean is_finished) {
        this.is_finished = is_finished;
    }

    public String getCourse_base_data() {
        return course_base_data;
    }

    public void setCourse_base_data(String course_base_data) {
        this.course_base_data = course_base_data;
    }

    public String getFile_name() {
        return this.file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public boolean getIs_active_finish() {
        return is_active_finish;
    }

    public void setIs_active_finish(boolean is_active_finish) {
        this.is_active_finish = is_active_finish;
    }

    public String getStrAccount() {
        return this.strAccount;
    }

    public void setStrAccount(String strAccount) {
        this.strAccount = strAccount;
    }

}
