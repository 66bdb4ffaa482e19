/*
 * Holds the parsed course-detail reply: a status code and one course whose content is a list of
 * named groups, each holding its workouts and their steps. Apart from time and indexPosition, no
 * field has a setter, so values reach them only through reflective parsing such as the Gson call
 * LoginActivity makes for its own reply. Renaming a field such as thumb_detail, TSS or IF
 * therefore stops it from being filled. The page may rewrite time and indexPosition after parsing.
 */
package com.daldemex.bls.dear.response;

import com.daldemex.bls.dear.bean.class_train.StepsBean;

import java.util.List;

/**
 * 课程详情：课程信息及分组训练列表
 */
public class CourseDetailListRes_1_2_0 {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String classname;
        private String intro;
        private String publisher;
        private String type;
        private int difficulty;
        private String thumb_detail;
        /**
         * Stays null when the reply lacks this key, so callers must check before iterating the
         * groups.
         */
        private List<ContentBean> content;

        public String getClassname() {
            return classname;
        }

        public String getIntro() {
            return intro;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getType() {
            return type;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public String getThumb_detail() {
            return thumb_detail;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private String name;
            private List<WorkoutsBean> workouts;

            public String getName() {
                return name;
            }

            public List<WorkoutsBean> getWorkouts() {
                return workouts;
            }

            /**
             * One workout row in a group; TSS and IF are doubles, so fractional values keep their
             * decimals.
             */
            public static class WorkoutsBean {

                private int wid;
                private String name;
                private double TSS;
                private double IF;
                /**
                 * 训练时长，单位秒，列表绑定时按步骤重新计算
                 */
                private int time;
                /**
                 * Uses the same StepsBean type as WorkoutRes, so step handling written for one
                 * reply also serves the other.
                 */
                private List<StepsBean> steps;
                /**
                 * 列表位置，数据加载后由页面赋值
                 */
                private int indexPosition;

                public int getWid() {
                    return wid;
                }

                public String getName() {
                    return name;
                }

                public double getTSS() {
                    return TSS;
                }

                public double getIF() {
                    return IF;
                }

                public int getTime() {
                    return time;
                }

                /**
                 * Stores whatever value it is given, in seconds, replacing the parsed duration.
                 */
                public void setTime(int time) {
                    this.time = time;
                }

                public List<StepsBean> getSteps() {
                    return steps;
                }

                public int getIndexPosition() {
                    return indexPosition;
                }

                /**
                 * Written by the page after loading; parsing leaves it at the int default of 0.
                 */
                public void setIndexPosition(int indexPosition) {
                    this.indexPosition = indexPosition;
                }
            }
        }
    }
}
