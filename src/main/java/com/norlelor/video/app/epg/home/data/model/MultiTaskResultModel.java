/*
 * Models a task-list response as plain public fields: a code and message plus tasks grouped into a
 * list of lists. Each task carries its time window, per-day, week, month and total limits with
 * matching progress and reward counters, a status and type, and nested extras and lot entries. No
 * class here has behavior, and every class is Java-serializable with a fixed version id.
 */
package com.norlelor.video.app.epg.home.data.model;

import java.io.Serializable;
import java.util.List;

public class MultiTaskResultModel implements Serializable {
    /**
     * Pinned at 1 so stored or transferred instances still deserialize after compatible field
     * changes; changing it makes older serialized data unreadable.
     */
    private static final long serialVersionUID = 1;
    public String code;
    /**
     * Outer list is the grouping, inner lists hold the tasks; it stays null if nothing assigns it.
     */
    public List<List<TaskBean>> data;
    public String message;

    /**
     * Each limit field pairs with a counter of the same period, such as limitPerWeek with
     * processWeekCount and getRewardWeekCount.
     */
    public static class TaskBean implements Serializable {
        private static final long serialVersionUID = 1;
        public String button;
        public String channelCode;
        public String channelGroup;
        public String channelName;
        public int completeTaskNum;
        public String description;
        public long endTime;
        public List<ExtsBean> exts;
        public int getRewardDayCount;
        public int getRewardMonthCount;
        public int getRewardTotalCount;
        public int getRewardWeekCount;
        public String groupName;
        public String icon;
        public int limitPerDay;
        public int limitPerMonth;
        public int limitPerWeek;
        public int limitTotal;
        public int processCount;
        public int processMonthCount;
        public int processScore;
        public int processTotalCount;
        public int processWeekCount;
        public String ruleDialogContent;
        public int score;
        public int sortNum;
        public long startTime;
        public int[] statusCount;
        public int taskStatus;
        public int taskType;
        public List<TrlotDetailListBean> trlotDetailList;
        public String typeCode;
        public String url;
        public String verticalCode;

        /**
         * Free-form label, name and value triple attached to a task through exts.
         */
        public static class ExtsBean implements Serializable {
            private static final long serialVersionUID = 1;
            public String label;
            public String name;
            public String value;
        }

        /**
         * Pairs a lot code and name with a count; a task holds a list of these in trlotDetailList.
         */
        public static class TrlotDetailListBean implements Serializable {
            private static final long serialVersionUID = 1;
            public String lotCode;
            public int lotCount;
            public String lotName;
        }
    }
}
