/*
 * Holds one row of training data for the train_data_child table: a timestamp and file name,
 * power-switch and FTP settings, live and target heart rate, power and cadence, slope, power and
 * heart totals, speed, distance, the np, tss, vi and IF values, and a send type with its value.
 * Gen_TrainData_Child_BeanDao fills it through the full constructor or the setters when reading
 * rows. It reads it back through the getters when binding insert or update statements. The id
 * stays null until the row is stored and is then set from the database row id.
 */
package com.daldemex.bls.dear.gen;

public class Gen_TrainData_Child_Bean {

    /**
     * Null means the bean has not been stored yet; the DAO's hasKey checks this, and after an
     * insert updateKeyAfterInsert writes the new row id here.
     */
    private Long id;
    private long time_index = 0;              	// 时间戳
    /**
     * Starts as an empty string, but a row whose FILE_NAME column is NULL is read back as null, so
     * callers can meet either value.
     */
    private String file_name = "";            	// 文件名称
    private boolean power_switch = false;     	// 能量开关
    /**
     * Every other numeric field starts at 0 but this one starts at 100, so a bean built with the
     * no-argument constructor carries 100 until a setter or a database read replaces it.
     */
    private int power_switch_percent = 100;   	// 能量百分比
    private int ftp = 0;                      	// ftp值
    private int ftp_percent = 0;              	// FTP百分比
    private int real_heart = 0;               	// 实时心率
    private int real_power = 0;               	// 实时功率
    private int real_cadence = 0;             	// 实时踏频
    private int target_power = 0;             	// 目标功率
    private int target_cadence = 0;           	// 目标踏频
    private int current_slop = 0;             	// 当前坡度
    /**
     * The float fields are written with bindDouble and read back with getFloat, so a stored value
     * comes back without any change in precision.
     */
    private float ap_30_4 = 0;          		// 平均功率
    private float total_ap_30_4 = 0;          	// 总平均功率值
    private int totalPower = 0;               	// 总功率值
    private int totalHeart = 0;               	// 总心率值
    private int numHeart = 0;                 	// 心率的个数
    private float speed = 0;                  	// 速度
    private float train_distance = 0;            // 里程
    private float np = 0;                       // np
    private float tss = 0;                      // tss
    private float vi = 0;                       // vi
    private float IF = 0;                       // if
    private int send_type = 0;                  // 2:百分比  1:实际值   0:不发
    private int send_value = 0;               	// 对应的值

    /**
     * Leaves every field at its declared default, with id null, so a new row can be built through
     * the setters before it is inserted.
     */
    public Gen_TrainData_Child_Bean() {
    }

    /**
     * Argument order matches the column ordinals 0 to 25 in the DAO's Properties, and readEntity
     * passes cursor values to this constructor by position. Reordering these parameters without
     * changing readEntity would put values into the wrong fields without any error, since many
     * neighbouring parameters share a type.
     */
    public Gen_TrainData_Child_Bean(Long id, long time_index, String file_name, boolean power_switch, int power_switch_percent, int ftp, int ftp_percent, int real_heart, int real_power, int real_cadence, int target_power, int target_cadence, int current_slop, float ap_30_4, float total_ap_30_4, int totalPower, int totalHeart, int numHeart, float speed, float train_distance, float np, float tss, float vi, float IF, int send_type, int send_value) {
        this.id = id;
        this.time_index = time_index;
        this.file_name = file_name;
        this.power_switch = power_switch;
        this.power_switch_percent = power_switch_percent;
        this.ftp = ftp;
        this.ftp_percent = ftp_percent;
        this.real_heart = real_heart;
        this.real_power = real_power;
        this.real_cadence = real_cadence;
        this.target_power = target_power;
        this.target_cadence = target_cadence;
        this.current_slop = current_slop;
        this.ap_30_4 = ap_30_4;
        this.total_ap_30_4 = total_ap_30_4;
        this.totalPower = totalPower;
        this.totalHeart = totalHeart;
        this.numHeart = numHeart;
        this.speed = speed;
        this.train_distance = train_distance;
        this.np = np;
        this.tss = tss;
        this.vi = vi;
        this.IF = IF;
        this.send_type = send_type;
        this.send_value = send_value;
    }


    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime_index() {
        return time_index;
    }

    public void setTime_index(long time_index) {
        this.time_index = time_index;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    /**
     * Named with get rather than is; the DAO calls it when binding and stores true as 1 and false
     * as 0.
     */
    public boolean getPower_switch() {
        return power_switch;
    }

    public void setPower_switch(boolean power_switch) {
        this.power_switch = power_switch;
    }

    public int getPower_switch_percent() {
        return power_switch_percent;
    }

    public void setPower_switch_percent(int power_switch_percent) {
        this.power_switch_percent = power_switch_percent;
    }

    public int getFtp() {
        return ftp;
    }

    public void setFtp(int ftp) {
        this.ftp = ftp;
    }

    public int getFtp_percent() {
        return ftp_percent;
    }

    public void setFtp_percent(int ftp_percent) {
        this.ftp_percent = ftp_percent;
    }

    public int getReal_heart() {
        return real_heart;
    }

    public void setReal_heart(int real_heart) {
        this.real_heart = real_heart;
    }

    public int getReal_power() {
        return real_power;
    }

    public void setReal_power(int real_power) {
        this.real_power = real_power;
    }

    public int getReal_cadence() {
        return real_cadence;
    }

    public void setReal_cadence(int real_cadence) {
        this.real_cadence = real_cadence;
    }

    public int getTarget_power() {
        return target_power;
    }

    public void setTarget_power(int target_power) {
        this.target_power = target_power;
    }

    public int getTarget_cadence() {
        return target_cadence;
    }

    public void setTarget_cadence(int target_cadence) {
        this.target_cadence = target_cadence;
    }

    public float getAp_30_4() {
        return ap_30_4;
    }

    public void setAp_30_4(float ap_30_4) {
        this.ap_30_4 = ap_30_4;
    }

    public int getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(int totalPower) {
        this.totalPower = totalPower;
    }

    public int getTotalHeart() {
        return totalHeart;
    }

    public void setTotalHeart(int totalHeart) {
        this.totalHeart = totalHeart;
    }

    public int getNumHeart() {
        return numHeart;
    }

    public void setNumHeart(int numHeart) {
        this.numHeart = numHeart;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getTrain_distance() {
        return train_distance;
    }

    public void setTrain_distance(float train_distance) {
        this.train_distance = train_distance;
    }

    public int getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }

    public int getSend_value() {
        return send_value;
    }

    public void setSend_value(int send_value) {
        this.send_value = send_value;
    }

    public float getNp() {
        return np;
    }

    public void setNp(float np) {
        this.np = np;
    }

    public float getTss() {
        return tss;
    }

    public void setTss(float tss) {
        this.tss = tss;
    }

    public float getVi() {
        return vi;
    }

    public void setVi(float vi) {
        this.vi = vi;
    }

    /**
     * The accessor pair keeps the upper-case field name, matching the IF property and the IF
     * column used by the DAO.
     */
    public float getIF() {
        return IF;
    }

    public void setIF(float IF) {
        this.IF = IF;
    }

    public int getCurrent_slop() {
        return current_slop;
    }

    public void setCurrent_slop(int current_slop) {
        this.current_slop = current_slop;
    }

    public float getTotal_ap_30_4() {
        return total_ap_30_4;
    }

    public void setTotal_ap_30_4(float total_ap_30_4) {
        this.total_ap_30_4 = total_ap_30_4;
    }
}
