/*
 * Holds a riding-plan detail response made of a status code, an error text and a list of plan
 * entries, using getters and setters. The nested DataBean, InfoBean and FinishInfoBean classes
 * describe a plan entry, its plan info and its finish results. The list itself holds
 * PlanDetailsBean types, not these nested classes.
 */
package com.daldemex.bls.dear.response;

import com.daldemex.bls.dear.bean.PlanDetailsBean;

import java.io.Serializable;
import java.util.List;

/**
 * Only this outer class and FinishInfoBean implement Serializable. The nested DataBean and
 * InfoBean do not.
 */
public class AppDataPlanRidingDetailRes implements Serializable {

    private int code;
    private String error;
    /**
     * The element type is PlanDetailsBean.DataBean, not the DataBean nested below, so values read
     * from getData() carry that class's fields.
     */
    private List<PlanDetailsBean.DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<PlanDetailsBean.DataBean> getData() {
        return data;
    }

    public void setData(List<PlanDetailsBean.DataBean> data) {
        this.data = data;
    }

    /**
     * Nothing in this file refers to this class. Its info and finish_info fields take
     * PlanDetailsBean types rather than the InfoBean and FinishInfoBean declared inside it.
     */
    public static class DataBean {

        private PlanDetailsBean.DataBean.InfoBean info;
        private boolean is_finished;
        private int type;
        private int pid;
        private PlanDetailsBean.DataBean.FinishInfoBean finish_info;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * This is a bean-style getter for a boolean field that is itself named is_finished, which
         * is why the name carries "is" twice.
         */
        public boolean isIs_finished() {
            return is_finished;
        }

        public void setIs_finished(boolean is_finished) {
            this.is_finished = is_finished;
        }

        public PlanDetailsBean.DataBean.InfoBean getInfo() {
            return info;
        }

        public void setInfo(PlanDetailsBean.DataBean.InfoBean info) {
            this.info = info;
        }

        public PlanDetailsBean.DataBean.FinishInfoBean getFinish_info() {
            return finish_info;
        }

        public void setFinish_info(PlanDetailsBean.DataBean.FinishInfoBean finish_info) {
            this.finish_info = finish_info;
        }

        /**
         * Plain holder for a name, an id, a duration and two double metrics. No field in this file
         * has this type.
         */
        public static class InfoBean {

            private String name;
            private int wid;
            private int duration;
            private double TSS;
            private double IF;

            public int getWid() {
                return wid;
            }

            public void setWid(int wid) {
                this.wid = wid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public double getIF() {
                return IF;
            }

            public void setIF(double IF) {
                this.IF = IF;
            }

            public double getTSS() {
                return TSS;
            }

            public void setTSS(double TSS) {
                this.TSS = TSS;
            }
        }

        /**
         * The fixed serialVersionUID keeps the class's stream identity unchanged across
         * recompiles. Field changes must then stay compatible, or reading older serialized data
         * fails on the field contents rather than on an identifier mismatch.
         */
        public static class FinishInfoBean implements Serializable {

            private static final long serialVersionUID = 8469778831351760593L;
            private double cal;
            private String fileAddr;
            private double TSS;
            private String fileKey;
            private String did;
            private double FTP;
            private double weight;
            private double AP;
            private double NP;

            public String getFileKey() {
                return fileKey;
            }

            public void setFileKey(String fileKey) {
                this.fileKey = fileKey;
            }

            public String getFileAddr() {
                return fileAddr;
            }

            public void setFileAddr(String fileAddr) {
                this.fileAddr = fileAddr;
            }

            public String getDid() {
                return did;
            }

            public void setDid(String did) {
                this.did = did;
            }

            public double getCal() {
                return cal;
            }

            /**
             * Like the weight, TSS, FTP, AP and NP setters, this takes an int that is widened into
             * a double field. For example, setCal(250) stores 250.0, so values set through these
             * setters are always whole even though the getters return double.
             */
            public void setCal(int cal) {
                this.cal = cal;
            }

            public double getWeight() {
                return weight;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public double getTSS() {
                return TSS;
            }

            public void setTSS(int TSS) {
                this.TSS = TSS;
            }

            public double getFTP() {
                return FTP;
            }

            public void setFTP(int FTP) {
                this.FTP = FTP;
            }

            public double getAP() {
                return AP;
            }

            public void setAP(int AP) {
                this.AP = AP;
            }

            public double getNP() {
                return NP;
            }

            public void setNP(int NP) {
                this.NP = NP;
            }
        }
    }
}
