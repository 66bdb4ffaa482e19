/*
 * Riding home page reply with three parts under data: week_data with this week's totals,
 * my_workouts with the user's workouts, and classes with recommended courses. Every field is
 * read-only through getters. Any field missing from the reply keeps its Java default: null for
 * beans and lists, 0 for numbers, and false for newguy. Callers should check for null before
 * walking the lists.
 */
package com.daldemex.bls.dear.response;

import java.util.List;

/**
 * 骑行首页数据：本周数据、我的训练、推荐课程
 */
public class AppMainRidingRes {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private WeekDataBean week_data;
        private List<MyWorkoutsBean> my_workouts;
        private List<ClassesBean> classes;

        public WeekDataBean getWeek_data() {
            return week_data;
        }

        public List<MyWorkoutsBean> getMy_workouts() {
            return my_workouts;
        }

        public List<ClassesBean> getClasses() {
            return classes;
        }

        public static class WeekDataBean {

            /**
             * newguy is a plain flag kept as given; nothing here derives it from the other totals.
             */
            private boolean newguy;
            private int days;
            /**
             * 单位秒
             */
            private int time;
            /**
             * Unlike time, which is in whole seconds, cal and distance are doubles.
             */
            private double cal;
            private double distance;
            private int num;

            public boolean isNewguy() {
                return newguy;
            }

            public int getDays() {
                return days;
            }

            public int getTime() {
                return time;
            }

            public double getCal() {
                return cal;
            }

            public double getDistance() {
                return distance;
            }

            public int getNum() {
                return num;
            }
        }

        public static class MyWorkoutsBean {

            private int wid;
            private String name;
            private int finish_num;
            /**
             * 单位秒
             */
            private int time;
            /**
             * TSS and IF are doubles stored as given, and no relation to time is enforced here.
             */
            private double TSS;
            private double IF;

            public int getWid() {
                return wid;
            }

            public String getName() {
                return name;
            }

            public int getFinish_num() {
                return finish_num;
            }

            public int getTime() {
                return time;
            }

            public double getTSS() {
                return TSS;
            }

            public double getIF() {
                return IF;
            }
        }

        public static class ClassesBean {

            private int classid;
            private String classname;
            private String type;
            /**
             * Difficulty is an int whose range is not checked here.
             */
            private int difficulty;
            /**
             * Nested object holding two strings, detail and recommend; null if never set.
             */
            private ThumbsBean thumbs;

            public int getClassid() {
                return classid;
            }

            public String getClassname() {
                return classname;
            }

            public String getType() {
                return type;
            }

            public int getDifficulty() {
                return difficulty;
            }

            public ThumbsBean getThumbs() {
                return thumbs;
            }

            public static class ThumbsBean {

                private String detail;
                private String recommend;

                public String getDetail() {
                    return detail;
                }

                public String getRecommend() {
                    return recommend;
                }
            }
        }
    }
}
