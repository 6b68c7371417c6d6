/*
 * A data model whose public fields are filled from the TV API's JSON. Its getters turn coded ints
 * and text into enums and booleans. Flag fields count as set only when exactly 1, and the VIP
 * checks go through VIPType, which compares the vipType text. copy clones the album together with
 * its Cast, so the two albums can be changed apart.
 */
package com.norlelor.tvapi.tv2.model;

import android.text.TextUtils;

import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.tvapi.type.ContentType;

import java.io.Serializable;

/**
 * An album (a show or one of its videos) as the TV API gives it.
 */
public class Album implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    /** 1 for a live broadcast. */
    public int isLive;
    /** Start time of a live broadcast, in milliseconds, as text. */
    public String sliveTime;
    public String vipType;

    /** Album id and video (tv) id, and the default definition's video id. */
    public String qpId;
    public String tvQid;
    public String vid;
    public String positiveId;
    /** AlbumType value: 0 a video, 1 an album. */
    public int type;
    public String name;
    public String tvName;
    /** When the video came out, as "yyyy-MM-dd HH:mm:ss". */
    public String initIssueTime;
    public String shortName;
    public String desc;
    public int chnId;
    public String chnName;
    /** Episode number within a series. */
    public int order;
    /** Play history position, in seconds; -1 or 0 for none. */
    public int playTime;
    /** Length in seconds, as text. */
    public String len;
    public int tvCount;
    public int tvsets;
    /** Non-empty and not "0" for an album whose videos are grouped by date (a source). */
    public String sourceCode;
    /** Flags, 1 for yes. */
    public int isSeries;
    public int is3D;
    public int exclusive;
    public int isPurchase;
    public int flower;
    public int drmType;
    public int contentType;
    public int interactType;
    public int startTime;
    public int endTime;
    public String pic;
    public String tvPic;
    public String time;
    public String pCount;
    public String eventId;
    public String epVipType;
    public Cast cast;
    /** End time of a live broadcast, in milliseconds, as text. */
    public String eliveTime;
    public String live_channelId;
    public String program_id;
    public String liveNumber;
    public String watermark;
    public String dance;
    public String hot;
    public String hotSwitch;

    public AlbumType getType() {
        // AlbumType.get gives null for a code with no enum value; for example, 2 gives null, so
        // callers must handle null.
        return AlbumType.get(type);
    }

    public ContentType getContentType() {
        // Only 1 maps to FEATURE_FILM. 0, the value of a field the JSON left unset, gives null.
        return ContentType.get(contentType);
    }

    public boolean isSeries() {
        // Only exactly 1 counts; 2 or -1 both give false.
        return isSeries == 1;
    }

    public boolean isSourceType() {
        // TextUtils.isEmpty treats null and empty text alike. Example: null, "" and "0" give
        // false, while "12" gives true.
        return !TextUtils.isEmpty(sourceCode) && !"0".equals(sourceCode);
    }

    public boolean is3D() {
        return is3D == 1;
    }

    public boolean isExclusivePlay() {
        return exclusive == 1;
    }

    public boolean isPurchase() {
        return isPurchase == 1;
    }

    public boolean isFlower() {
        return flower == 1;
    }

    public int getDrmType() {
        return drmType;
    }

    /**
     * vipType "1": free to VIP accounts; "2": bought one by one; "3": paid with a coupon.
     */
    public boolean isVipForAccount() {
        // The comparison is exact text, so a vipType of " 1" or null matches none of the three
        // types.
        return VIPType.checkVipType("1", this);
    }

    public boolean isSinglePay() {
        return VIPType.checkVipType("2", this);
    }

    public boolean isCoupon() {
        return VIPType.checkVipType("3", this);
    }

    public boolean isVipVideo() {
        // An album whose vipType is outside "1", "2" and "3" counts as not VIP.
        return isVipForAccount() || isSinglePay() || isCoupon();
    }

    public String getAlbumSubName() {
        return name;
    }

    public String getAlbumSubTvName() {
        return tvName;
    }

    /**
     * A copy that shares no object with this one but its strings.
     */
    public Album copy() {
        try {
            // super.clone copies each field as it is. Strings are immutable, so only cast needs a
            // copy of its own to keep the two albums apart.
            Album album = (Album) super.clone();
            album.cast = cast == null ? null : cast.copy();
            return album;
        } catch (CloneNotSupportedException e) {
            // Cannot happen because Album implements Cloneable. Wrapping it unchecked means copy
            // declares no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
