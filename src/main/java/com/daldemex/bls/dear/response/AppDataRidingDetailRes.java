/*
 * Data holders for the riding record list. The outer class has no fields and only groups the
 * types, while DaysBean holds one day with its total time and a list of InfoBean records. Every
 * field has a setter, so the page can fill objects one value at a time. Only InfoBean is
 * Serializable, so a single record can travel in an Intent while a whole DaysBean cannot.
 */
package com.daldemex.bls.dear.response;

import java.io.Serializable;
import java.util.List;

/**
 * 骑行记录列表：按天分组，每天包含多条骑行记录；页面从 JSON 手动组装
 */
public class AppDataRidingDetailRes {

    public static class DaysBean {

        /**
         * Date kept exactly as text; nothing here parses or orders it.
         */
        private String date;
        /**
         * 当天总时长，单位秒
         */
        private double time;
        /**
         * Null until setInfo is called; the day's time is set on its own and is not summed from
         * these entries.
         */
        private List<InfoBean> info;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public double getTime() {
            return time;
        }

        public void setTime(double time) {
            this.time = time;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        /**
         * 作为 Intent 参数传递，需可序列化
         */
        public static class InfoBean implements Serializable {

            /**
             * Record type as an int code; its values are not interpreted in this class.
             */
            private int type;
            /**
             * 单位秒
             */
            private double time;
            private String name;
            /**
             * fileKey and fileAddr are plain strings, and no link between them is checked.
             */
            private String fileKey;
            private String fileAddr;
            private String did;
            /**
             * cal and weight are stored as given, with no unit conversion.
             */
            private double cal;
            private double weight;
            private String tag;
            /**
             * TSS, FTP, AP and NP are doubles kept exactly as given; none is computed from the
             * others here.
             */
            private double TSS;
            private double FTP;
            private double AP;
            private double NP;
            /**
             * Read through isFinish_status, following the field's own name; defaults to false when
             * never set.
             */
            private boolean finish_status;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public double getTime() {
                return time;
            }

            public void setTime(double time) {
                this.time = time;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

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

            public void setCal(double cal) {
                this.cal = cal;
            }

            public double getWeight() {
                return weight;
            }

            public void setWeight(double weight) {
                this.weight = weight;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public double getTSS() {
                return TSS;
            }

            public void setTSS(double TSS) {
                this.TSS = TSS;
            }

            public double getFTP() {
                return FTP;
            }

            public void setFTP(double FTP) {
                this.FTP = FTP;
            }

            public double getAP() {
                return AP;
            }

            public void setAP(double AP) {
                this.AP = AP;
            }

            public double getNP() {
                return NP;
            }

            public void setNP(double NP) {
                this.NP = NP;
            }

            public boolean isFinish_status() {
                return finish_status;
            }

            public void setFinish_status(boolean finish_status) {
                this.finish_status = finish_status;
            }
        }
    }
}
