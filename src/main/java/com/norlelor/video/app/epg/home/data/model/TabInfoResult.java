/*
 * Models a tab response: BaseResult's fields plus a list of tab groups, each with an id, name,
 * result code, raw JSON attributes and two lists of tab entries. Entry defaults are set in the
 * constructor so unset values differ from Java's zeros and nulls.
 */
package com.norlelor.video.app.epg.home.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class TabInfoResult extends BaseResult {
    public List<TabData> data;

    /**
     * No serialVersionUID is declared here or in TCont, so the JVM derives one from the class
     * shape and any field change breaks reading previously serialized instances.
     */
    public static class TabData implements Serializable {
        /**
         * Kept as a fastjson JSONObject rather than typed fields, so its keys are read at use
         * time.
         */
        public JSONObject recAttributes;
        public int recResult;
        public List<TCont> tconts;
        public List<TCont> tconts2;
        public int tid;
        public String tname;

        public static class TCont implements Serializable {
            public String bgPic;
            public int chnId;
            public String focusIcon;
            public int id;
            public int isFocusTab;
            public int isLookTab;
            public int isMyTab;
            public int isNewUserTab;
            public int isSupportSort;
            public int isVipTab;
            public int kind;
            public String name;
            public String selectedIcon;
            public boolean showFeedback;
            public int sort;
            public String subPic;
            public String tabBussinessType;
            public int tabType;
            public int type;
            public String unFocusIcon;
            public String value;

            /**
             * A freshly built entry holds -1 in chnId, sort and kind, 1 in isSupportSort and empty
             * strings rather than null in its string fields.
             */
            public TCont() {
                this.chnId = -1;
                this.isSupportSort = 1;
                this.bgPic = "";
                this.focusIcon = "";
                this.unFocusIcon = "";
                this.subPic = "";
                this.value = "";
                this.selectedIcon = "";
                this.tabBussinessType = "";
                this.sort = -1;
                this.kind = -1;
                this.fusionValue = "";
            }

            /**
             * Field initializers run before the constructor body whatever their position in the
             * class, so the constructor's assignment is the value that remains.
             */
            public String fusionValue = "";
        }
    }
}
