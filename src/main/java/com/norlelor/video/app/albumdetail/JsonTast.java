/*
 * Holds three public string fields for an app entry and prints all of them in a readable form
 * through toString.
 */
package com.norlelor.video.app.albumdetail;

public class JsonTast {
    public static class AppInfo {
        public String mmLink;
        public String mmName;
        public String mmURL;

        @Override
        public String toString() {
            return "AppInfo{mmName='" + this.mmName + '\'' + ", mmLink='" + this.mmLink + '\'' + ", mmURL='" + this.mmURL + '\'' + '}';
        }
    }
}
