/*
 * Wraps one Album as the player's video record. Most getters and setters read or write the album's
 * fields directly. A few values are cached beside it (name, VIP flag, flower flag, short name,
 * type), and updateMVar recomputes them whenever an album arrives through the constructor,
 * copyFrom or setAlbum. Time values cross a unit boundary: the album keeps play, start and end
 * times in whole seconds, while this item's accessors use milliseconds for positive values. Stream
 * lists are sorted, then filtered by the source type and live-trailer flag current at that moment,
 * so those flags must be set before updateVideoStreamList or updateAudioStreamList runs.
 */
package com.norlelor.video.app.player.data.provider.video;

import android.util.Log;
import android.util.SparseArray;

import com.norlelor.sdk.utils.ListenerHolder;
import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.IStarValuePoint;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Cast;
import com.norlelor.tvapi.tv2.model.Episode;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.tvapi.vrs.result.ApiResultVideoInfo;
import com.norlelor.video.app.player.data.StringEmptyChecker;
import com.norlelor.video.app.player.utils.DataUtils;
import com.norlelor.video.app.player.utils.ListUtils2;
import com.norlelor.video.app.player.utils.ObjectUtils;
import com.norlelor.video.app.player.utils.VideoDataHost;
import com.norlelor.video.app.player.utils.ValueParser;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.AIWatchBIRecommendParams;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.constants.PaymentUnlockState;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.VideoKind;
import com.norlelor.video.lib.share.utils.TimeFormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class VideoItem implements VideoDataHost.VideoDataEditor, IVideo, Serializable, Cloneable {
    private static final long serialVersionUID = -3151368508101331361L;
    private AIWatchBIRecommendParams aiWatchBIRecommendParams;
    private com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData mAdResult;
    /**
     * Backing record for nearly every accessor. The constructor rejects null, and most methods
     * read it without a check, so setAlbum must not be given null either.
     */
    private Album mAlbum;
    /**
     * Cached separately from the album. updateMVar and updatePushInfo fill it from
     * getAlbumSubName, and setAlbumName sets it directly; getAlbumName returns this copy rather
     * than reading the album.
     */
    private String mAlbumName;
    private AlbumType mAlbumType;
    /**
     * The two bit streams, the vid map and the dispatcher are transient, so Java serialization
     * does not write them; the remaining non-transient fields are written.
     */
    private transient BitStream mChangingBitStream;
    private transient BitStream mCurBitStream;
    private IStarValuePoint mCurrentStar;
    private String mDirectUrl;
    private Map<String, Object> mExtraInfo;
    private String mExtralImageUrl;
    private String mFocus;
    private String mFstFrmCover;
    /**
     * Header, preview and tailer times are held in milliseconds; setHeaderTime and setTailerTime
     * also write whole seconds into the album's start and end times.
     */
    private int mHeaderTime;
    private Map<String, String> mInterRecomBIParams;
    private boolean mIsFlower;
    private boolean mIsLiveTrailer;
    private boolean mIsPicVertical;
    private boolean mIsPreview;
    private boolean mIsVip;
    /**
     * Set by updateMVar from the album's single-pay, VIP-for-account or coupon flags. setVip and
     * updatePushInfo overwrite it, and the next copyFrom or setAlbum recomputes it from the album.
     */
    private boolean mIsVipAuthorized;
    private int mMediaType;
    private String mPictureUrl;
    /**
     * Read back only by getPlayLength, and only for STARTUP_AD items; every other item derives its
     * length from album.len.
     */
    private long mPlayLength;
    private int mPreviewTime;
    private com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData mResult;
    private String mShortName;
    private List<IStarValuePoint> mStarList;
    private int mTailerTime;
    /**
     * Volatile, so a list stored by setPlayerVideoList on one thread is seen by getPlayerVideoList
     * on another; null until that setter runs.
     */
    private volatile com.norlelor.video.lib.share.sdk.player.data.IPlayerVideoList mVideoList;
    /**
     * Read here only for logging in setCurrentBitStream and for copying in clone.
     */
    private transient SparseArray<String> mVrsVidMap;
    /**
     * The identity-hash suffix keeps log lines of different instances apart; as a plain field it
     * is also serialized with its first value.
     */
    private String TAG = ("Player/Lib/Data/VideoItem@" + Integer.toHexString(System.identityHashCode(this)));
    /**
     * Drives stream filtering, picture orientation, live detection, play length, live type and
     * offline status; setSourceType ignores null, so the setter never makes it null.
     */
    private SourceType mSourceType = SourceType.UNKNOWN;
    private boolean mFromSingleVideoLoop = false;
    private String mResourceIn = "2";
    private VideoSource mVideoSource = VideoSource.UNKNOWN;
    private int mMediaSource = 0;
    /**
     * These four lists are cleared and refilled in place by setAllVideoStreams and
     * setAllAudioStreams. The getAll/get...AudioStreams getters hand out these same instances, so
     * holders see each later update.
     */
    private List<VideoStream> mVideoStreamList = new ArrayList();
    private List<AudioStream> mAudioStreamList = new ArrayList();
    private List<AudioStream> mAudioStreamLanguageList = new ArrayList();
    private List<AudioStream> mAudioStreamBeatList = new ArrayList();
    private int mPreviewType = 0;
    private boolean mIsShowLiveWatermark = false;
    private boolean mStartPlayWithHistory = false;
    /**
     * Guards only the current-star and star-list references, not the contents of the list.
     */
    private final Object mStarInfoLock = new Object();
    /**
     * Int-keyed store behind setValue and getValue; a put on an existing key replaces its value.
     */
    private SparseArray<Object> mValueMap = new SparseArray();
    /**
     * Holds listeners added through addListener and fans each notifyVideoDataChanged out to them.
     */
    private transient VideoDataDispatcher mDispatcher = new VideoDataDispatcher();
    private boolean mIsLiveVipShowTrailer = false;

    /**
     * Null is rejected here because initVideoItem and almost every accessor read the album without
     * a null check.
     */
    public VideoItem(Album album) {
        if (album == null) {
            throw new IllegalArgumentException("IllegalArgument album=null");
        }
        initVideoItem(album);
    }

    /**
     * Keeps the caller's album object itself, not a copy, so edits made through this item show up
     * in that object too.
     */
    private void initVideoItem(Album album) {
        this.mAlbum = album;
        this.mAlbumType = album.getType();
        updateMVar(album);
    }

    /**
     * Picks the vertical picture (tvPic) only when the channel id is 1, 2 or 4 and the album is
     * not source type. BO_DAN items never get it, and every other case uses pic. Channel and
     * pictures come from the passed album, not from mAlbum.
     */
    private void updatePictureUrl(Album album) {
        this.mIsPicVertical = album.chnId == 1 || album.chnId == 4 || album.chnId == 2;
        this.mIsPicVertical = this.mIsPicVertical && !album.isSourceType();
        if (this.mSourceType == SourceType.BO_DAN) {
            this.mIsPicVertical = false;
        }
        this.mPictureUrl = this.mIsPicVertical ? album.tvPic : album.pic;
        LogUtils.d(this.TAG, "updatePictureUrl: isVertical=", Boolean.valueOf(this.mIsPicVertical), ", mPictureUrl=", this.mPictureUrl);
    }

    /**
     * Merges a play-history album only when its album id is non-null and equals the local one. The
     * tv ids are then compared with ObjectUtils.isEqual; a tv-id mismatch only logs. A null album
     * or a different album id falls to the reset branch at the end.
     */
    @Override
    public void updatePlayHistory(Album album) {
        LogUtils.d(this.TAG, "updateVrsPlayHistory() begin local:", ValueParser.toLogString(this.mAlbum));
        LogUtils.d(this.TAG, "updateVrsPlayHistory() from:", ValueParser.toLogString(album));
        if (album != null && album.qpId != null && album.qpId.equals(this.mAlbum.qpId)) {
            if (ObjectUtils.isEqual(this.mAlbum.tvQid, album.tvQid)) {
                if (isTvSeries()) {
                    this.mAlbum.order = album.order;
                }
                // An empty history vid leaves the local vid in place.
                if (!ObjectUtils.isEmpty(new String[]{album.vid})) {
                    this.mAlbum.vid = album.vid;
                }
                // Only a negative local play time is replaced, and doing so marks the item to
                // start from history. Example: local -1 and history 90 leave playTime 90, which
                // getVideoPlayTime reports as 90000.
                if (this.mAlbum.playTime < 0) {
                    this.mAlbum.playTime = album.playTime;
                    this.mStartPlayWithHistory = true;
                }
                // Runs after the copy above, so a history value of 0 also ends as -1. A local 0
                // that was never negative becomes -1 too.
                if (this.mAlbum.playTime == 0) {
                    this.mAlbum.playTime = -1;
                }
            } else {
                LogUtils.d(this.TAG, "updateVrsPlayHistory(): tvid not same");
            }
            LogUtils.d(this.TAG, "updateVrsPlayHistory() end local:", ValueParser.toLogString(this.mAlbum));
            return;
        }
        LogUtils.e(this.TAG, "updateVrsPlayHistory() info not right");
        // The mismatch branch puts a series back at order 1; non-series albums are left alone.
        if (isTvSeries()) {
            this.mAlbum.order = 1;
        }
    }

    @Override
    public Album getAlbum() {
        return this.mAlbum;
    }

    @Override
    public int getChannelId() {
        return this.mAlbum.chnId;
    }

    @Override
    public ContentType getContentType() {
        return this.mAlbum.getContentType();
    }

    @Override
    public String getAlbumId() {
        return this.mAlbum.qpId;
    }

    @Override
    public String getAlbumName() {
        return this.mAlbumName;
    }

    @Override
    public String getAlbumPic() {
        // Always album.pic, regardless of the orientation chosen for mPictureUrl.
        return this.mAlbum.pic;
    }

    @Override
    public String getIssueTime() {
        return this.mAlbum.time;
    }

    /**
     * STARTUP_AD items return the value from setPlayLength. All others parse album.len as seconds,
     * with -1 passed as the fallback, and return milliseconds. For example, "125" gives 125000,
     * while 0, a negative number or the fallback comes back unscaled.
     */
    @Override
    public long getPlayLength() {
        LogUtils.d(this.TAG, "getPlayLength=", Long.valueOf(this.mPlayLength));
        if (this.mSourceType == SourceType.STARTUP_AD) {
            return this.mPlayLength;
        }
        long length = ValueParser.parseLong(this.mAlbum.len, -1L);
        if (length > 0) {
            return 1000 * length;
        }
        return length;
    }

    @Override
    public int getTvSets() {
        return this.mAlbum.tvsets;
    }

    @Override
    public int getTvCount() {
        return this.mAlbum.tvCount;
    }

    @Override
    public void setTvCount(int tvCount) {
        this.mAlbum.tvCount = tvCount;
    }

    @Override
    public String getSourceCode() {
        return this.mAlbum.sourceCode;
    }

    @Override
    public boolean isSourceType() {
        return this.mAlbum.isSourceType();
    }

    @Override
    public String getTvId() {
        return this.mAlbum.tvQid;
    }

    @Override
    public String getVid() {
        return this.mAlbum.vid;
    }

    @Override
    public boolean is3d() {
        return this.mAlbum.is3D();
    }

    /**
     * Source-type albums are excluded even when flagged as series, so play order is neither read
     * nor written for them.
     */
    @Override
    public boolean isTvSeries() {
        return this.mAlbum.isSeries() && !this.mAlbum.isSourceType();
    }

    /**
     * Returns -1 for anything isTvSeries rejects, otherwise the album's order unchanged.
     */
    @Override
    public int getPlayOrder() {
        int i = -1;
        if (isTvSeries()) {
            i = this.mAlbum.order;
        }
        LogUtils.d(this.TAG, "getPlayOrder() return ", Integer.valueOf(i), ", series=", Boolean.valueOf(isTvSeries()));
        return i;
    }

    /**
     * The album stores seconds. A positive value is scaled to milliseconds (90 becomes 90000),
     * while 0 and negatives pass through as they are.
     */
    @Override
    public int getVideoPlayTime() {
        if (this.mAlbum.playTime <= 0) {
            return this.mAlbum.playTime;
        }
        return this.mAlbum.playTime * 1000;
    }

    @Override
    public String getDirectUrl() {
        return this.mDirectUrl;
    }

    @Override
    public String getEventId() {
        return this.mAlbum.eventId;
    }

    @Override
    public boolean isExclusive() {
        return this.mAlbum.isExclusivePlay();
    }

    @Override
    public boolean isVip() {
        return this.mIsVip;
    }

    @Override
    public void setVip(boolean vip) {
        LogUtils.d(this.TAG, "setVip ", Boolean.valueOf(vip));
        this.mIsVip = vip;
    }

    @Override
    public boolean isPreview() {
        return this.mIsPreview;
    }

    @Override
    public int getPreviewTime() {
        return this.mPreviewTime;
    }

    @Override
    public int getPreviewType() {
        return this.mPreviewType;
    }

    @Override
    public int getTailerTime() {
        return this.mTailerTime;
    }

    @Override
    public int getHeaderTime() {
        return this.mHeaderTime;
    }

    @Override
    public boolean isStartPlayWithHistory() {
        return this.mStartPlayWithHistory;
    }

    @Override
    public void setStartPlayWithHistory(boolean startPlayWithHistory) {
        this.mStartPlayWithHistory = startPlayWithHistory;
    }

    @Override
    public String getTvName() {
        return this.mAlbum.tvName;
    }

    @Override
    public BitStream getCurrentBitStream() {
        return this.mCurBitStream;
    }

    @Override
    public BitStream getChangingBitStream() {
        return this.mChangingBitStream;
    }

    @Override
    public boolean isFlower() {
        return this.mIsFlower;
    }

    @Override
    public void setCurrentBitStream(BitStream bitStream) {
        LogUtils.d(this.TAG, "setCurrentBitStream(", bitStream, ") mVrsVidMap=", this.mVrsVidMap, ", vrsVid=", getVid(), ",Video=", toStringBrief());
        // Null is ignored, so the current stream keeps its last non-null value;
        // setChangingBitStream below does accept null.
        if (bitStream != null) {
            this.mCurBitStream = bitStream;
        }
    }

    @Override
    public void setChangingBitStream(BitStream bitStream) {
        LogUtils.d(this.TAG, "setChangingBitStream " + bitStream);
        this.mChangingBitStream = bitStream;
    }

    /**
     * When no list has been set, a new IPlayerVideoList is built on every call and a stack trace
     * is logged. All five of its getters return null, so callers get a non-null list object but
     * must check each returned list.
     */
    @Override
    public com.norlelor.video.lib.share.sdk.player.data.IPlayerVideoList getPlayerVideoList() {
        com.norlelor.video.lib.share.sdk.player.data.IPlayerVideoList videoList;
        if (this.mVideoList != null) {
            videoList = this.mVideoList;
        } else {
            LogUtils.w(this.TAG, "getPlayerVideoList return empty IPlayerVideoList ", Log.getStackTraceString(new Throwable()));
            videoList = new com.norlelor.video.lib.share.sdk.player.data.IPlayerVideoList() {
                @Override
                public List<IVideo> getEpisodeList() {
                    return null;
                }

                @Override
                public List<IVideo> getTrailerList() {
                    return null;
                }

                @Override
                public List<IVideo> getRecommendList() {
                    return null;
                }

                @Override
                public List<IVideo> getPlaylist() {
                    return null;
                }

                @Override
                public List<IVideo> getRelatedList() {
                    return null;
                }
            };
        }
        return videoList;
    }

    @Override
    public void setPlayerVideoList(com.norlelor.video.lib.share.sdk.player.data.IPlayerVideoList videoList) {
        this.mVideoList = videoList;
    }

    /**
     * Hands the bit set to the dispatcher, which calls every registered listener synchronously on
     * this thread.
     */
    @Override
    public void notifyVideoDataChanged(BitSet bitSet) {
        LogUtils.d(this.TAG, "notifyVideoDataChanged ", bitSet);
        this.mDispatcher.onVideoDataChanged(bitSet);
    }

    /**
     * A positive millisecond value is cut to whole seconds by integer division: 90500 is stored as
     * 90 and reads back as 90000. 0 and negatives are stored unchanged.
     */
    @Override
    public void setVideoPlayTime(int playTime) {
        LogUtils.d(this.TAG, "setVideoPlayTime(" + playTime + ")");
        Album album = this.mAlbum;
        if (playTime > 0) {
            playTime /= 1000;
        }
        album.playTime = playTime;
    }

    @Override
    public void setDirectUrl(String directUrl) {
        this.mDirectUrl = directUrl;
    }

    /**
     * Ignored for non-series and source-type albums, matching getPlayOrder.
     */
    @Override
    public void setPlayOrder(int order) {
        if (isTvSeries()) {
            this.mAlbum.order = order;
        }
    }

    @Override
    public void setChannelId(int channelId) {
        LogUtils.d(this.TAG, "setVrsChannelId(" + channelId + ")");
        this.mAlbum.chnId = channelId;
    }

    @Override
    public void setSourceCode(String sourceCode) {
        LogUtils.d(this.TAG, "setSourceCode = " + sourceCode);
        this.mAlbum.sourceCode = sourceCode;
    }

    /**
     * Copies the given album into the existing mAlbum through VideoUtils.copyAlbum. The cached
     * fields are then rederived from the argument rather than from mAlbum.
     */
    @Override
    public void copyFrom(Album album) {
        LogUtils.d(this.TAG, ">>copyFrom");
        VideoUtils.copyAlbum(this.mAlbum, album);
        updateMVar(album);
        LogUtils.d(this.TAG, "<<copyFrom");
    }

    /**
     * Overwrites any value set earlier through setVip, setAlbumName or setShortName with what the
     * album reports.
     */
    private void updateMVar(Album album) {
        this.mAlbumType = album.getType();
        this.mAlbumName = album.getAlbumSubName();
        this.mIsVip = album.isSinglePay() || album.isVipForAccount() || album.isCoupon();
        this.mIsFlower = album.isFlower();
        this.mShortName = album.shortName;
    }

    /**
     * Two items are equal when album id, tv id and vid all match, with two nulls counting as a
     * match. The result is false whenever this item's album is null, and for any object that is
     * not a VideoItem.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof VideoItem) {
            VideoItem videoItem = (VideoItem) obj;
            if (this.mAlbum != null) {
                boolean sameAlbumId = (this.mAlbum.qpId == null && videoItem.getAlbumId() == null) || (this.mAlbum.qpId != null && this.mAlbum.qpId.equals(videoItem.getAlbumId()));
                boolean sameAlbumAndTvId = sameAlbumId & ((this.mAlbum.tvQid == null && videoItem.getTvId() == null) || (this.mAlbum.tvQid != null && this.mAlbum.tvQid.equals(videoItem.getTvId())));
                result = (sameAlbumAndTvId & ((this.mAlbum.vid == null && videoItem.getVid() == null) || (this.mAlbum.vid != null && this.mAlbum.vid.equals(videoItem.getVid())))) & true;
                LogUtils.d(this.TAG, "equals: ", this.mAlbum.qpId, ":", videoItem.getAlbumId(), ", ", this.mAlbum.tvQid, ":", videoItem.getTvId(), ", ", this.mAlbum.vid, ":", videoItem.getVid(), ", result=", Boolean.valueOf(result));
            }
        }
        return result;
    }

    /**
     * Built from the same three ids that equals compares, so equal items hash alike.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.mAlbum.qpId, this.mAlbum.tvQid, this.mAlbum.vid});
    }

    /**
     * Unlike equals, a null local album id never matches, not even another null.
     */
    @Override
    public boolean equalAlbumId(IVideo video) {
        boolean result = false;
        if (video != null && this.mAlbum.qpId != null && this.mAlbum.qpId.equals(video.getAlbumId())) {
            result = true;
        }
        LogUtils.d(this.TAG, "equalAlbumId() return " + result + ", me=" + this.mAlbum.qpId + ", in=" + (video != null ? video.getAlbumId() : "NULL"));
        return result;
    }

    /**
     * Compares tv ids only; a null argument or a null local tv id gives false.
     */
    @Override
    public boolean equalVideo(IVideo video) {
        boolean result = true;
        if (video == null || this.mAlbum.tvQid == null || !this.mAlbum.tvQid.equals(video.getTvId())) {
            result = false;
        }
        return result;
    }

    @Override
    public boolean isLiveTrailer() {
        return this.mIsLiveTrailer;
    }

    @Override
    public void setIsLiveTrailer(boolean isLiveTrailer) {
        this.mIsLiveTrailer = isLiveTrailer;
    }

    @Override
    public void setIsPreview(boolean isPreview) {
        LogUtils.d(this.TAG, "setIsPreview(" + isPreview + ")");
        this.mIsPreview = isPreview;
    }

    @Override
    public void setPreviewTime(int previewTime) {
        LogUtils.d(this.TAG, "setPreviewTime(" + previewTime + ")");
        this.mPreviewTime = previewTime;
    }

    @Override
    public void setPreviewType(int previewType) {
        LogUtils.d(this.TAG, "setPreviewType(" + previewType + ")");
        this.mPreviewType = previewType;
    }

    /**
     * Keeps milliseconds and writes whole seconds to album.startTime; 90500 gives a startTime of
     * 90.
     */
    @Override
    public void setHeaderTime(int headerTime) {
        LogUtils.d(this.TAG, "setHeaderTime(" + headerTime + ")");
        this.mHeaderTime = headerTime;
        this.mAlbum.startTime = this.mHeaderTime / 1000;
    }

    /**
     * Same split as setHeaderTime, into album.endTime; 5400000 gives 5400.
     */
    @Override
    public void setTailerTime(int tailerTime) {
        LogUtils.d(this.TAG, "setTailerTime(" + tailerTime + ")");
        this.mTailerTime = tailerTime;
        this.mAlbum.endTime = this.mTailerTime / 1000;
    }

    /**
     * Sets both the album's name and the cached name. getAlbumName reflects it until updateMVar or
     * updatePushInfo rederives the cached name.
     */
    @Override
    public void setAlbumName(String name) {
        this.mAlbum.name = name;
        this.mAlbumName = name;
    }

    @Override
    public void setTvId(String tvId) {
        this.mAlbum.tvQid = tvId;
    }

    /**
     * Unlike updatePictureUrl, applies the flag as given, with no channel or source checks, and
     * reads both pictures from mAlbum.
     */
    @Override
    public void setPictureVertical(boolean vertical) {
        LogUtils.d(this.TAG, ">> setPictureVertical(" + vertical + ")");
        this.mIsPicVertical = vertical;
        this.mPictureUrl = vertical ? this.mAlbum.tvPic : this.mAlbum.pic;
        LogUtils.d(this.TAG, "setPictureVertical: result url=" + this.mPictureUrl);
    }

    /**
     * Returns the earlier of the preview limit and the tailer time, each taken only when positive;
     * the tailer also needs header/tailer skipping to be on. Returns -1 when neither applies.
     * Example: preview 360000 with tailer 5400000 gives 360000; no preview with tailer 5400000
     * gives 5400000. The play-history value is read only for the log line.
     */
    @Override
    public int getEndTime() {
        int i = -1;
        boolean skipHeaderTailer = com.norlelor.video.app.albumdetail.settings.PlaySettings.isSkipHeaderTailer();
        boolean isPreview = isPreview();
        int previewTime = getPreviewTime();
        if (isPreview && previewTime > 0) {
            i = previewTime;
        }
        int tailerTime = getTailerTime();
        // Here i is either -1 or a positive preview time. The tailer replaces it when nothing is
        // set yet, or when the tailer ends before the preview.
        if (skipHeaderTailer && tailerTime > 0 && ((i > 0 && i > tailerTime) || i == -1)) {
            i = tailerTime;
        }
        int videoPlayTime = getVideoPlayTime();
        LogUtils.d(this.TAG, "getEndTime() skip=", Boolean.valueOf(skipHeaderTailer), ", preview=", Boolean.valueOf(isPreview), ", tailer=", Integer.valueOf(tailerTime), ", previewTime=", Integer.valueOf(previewTime), ", history=", Integer.valueOf(videoPlayTime), " return ", Integer.valueOf(i));
        return i;
    }

    /**
     * The copy gets its own album, value map, video and audio stream lists (including the language
     * and beat lists), and vid map. The value map copy still holds the same value objects. Every
     * other field is shared through the shallow copy, including the dispatcher with its listeners,
     * and TAG.
     */
    @Override
    public IVideo clone() {
        LogUtils.d(this.TAG, "VideoItem clone! ");
        VideoItem videoItem = null;
        try {
            videoItem = (VideoItem) super.clone();
            videoItem.mAlbum = this.mAlbum.copy();
            videoItem.mValueMap = this.mValueMap.clone();
            videoItem.mVideoStreamList = new ArrayList(this.mVideoStreamList);
            videoItem.mAudioStreamList = new ArrayList(this.mAudioStreamList);
            videoItem.mAudioStreamLanguageList = new ArrayList(this.mAudioStreamLanguageList);
            videoItem.mAudioStreamBeatList = new ArrayList(this.mAudioStreamBeatList);
            // A null vid map stays null in the copy.
            if (this.mVrsVidMap != null) {
                videoItem.mVrsVidMap = this.mVrsVidMap.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return videoItem;
    }

    /**
     * Prints playTime in milliseconds by the same rule as getVideoPlayTime, while toStringBrief
     * prints the raw seconds.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        StringBuilder append = sb.append("VideoItem@").append(this.TAG).append("{");
        append.append("qpId=").append(this.mAlbum.qpId);
        append.append(", tvQid=").append(this.mAlbum.tvQid);
        append.append(", positiveId=").append(this.mAlbum.positiveId);
        append.append(", mVideoSource=").append(this.mVideoSource);
        append.append(", mIsTrailer=").append(this.mIsLiveTrailer);
        append.append(", mSourceType=").append(this.mSourceType);
        append.append(", getType()=").append(this.mAlbum.getType());
        append.append(", albumName=").append(getAlbumName());
        append.append(", tvName=").append(this.mAlbum.tvName);
        append.append(", isSeries()=").append(this.mAlbum.isSeries());
        append.append(", sourceCode=").append(this.mAlbum.sourceCode);
        append.append(", playOrder=").append(this.mAlbum.order);
        append.append(", getAlbumSubName()=").append(this.mAlbum.getAlbumSubName());
        append.append(", isVip=").append(this.mIsVip);
        append.append(", isPurchase()=").append(this.mAlbum.isPurchase());
        append.append(", isPreview=").append(this.mIsPreview);
        append.append(", previewTime=").append(this.mPreviewTime);
        append.append(", isExclusive()=").append(this.mAlbum.isExclusivePlay());
        append.append(", pic=").append(this.mAlbum.pic);
        append.append(", tvPic=").append(this.mAlbum.tvPic);
        append.append(", fstFrmCover=").append(this.mFstFrmCover);
        append.append(", issueTime=").append(this.mAlbum.time);
        append.append(", playCount=").append(this.mAlbum.pCount);
        append.append(", playLength=").append(this.mAlbum.len);
        append.append(", default definition=").append(this.mAlbum.vid);
        append.append(", channelId=").append(this.mAlbum.chnId);
        append.append(", channelName=").append(this.mAlbum.chnName);
        append.append(", liveChannelId=").append(this.mAlbum.live_channelId);
        append.append(", startTime=").append(this.mAlbum.startTime);
        append.append(", endTime=").append(this.mAlbum.endTime);
        append.append(", headerTime=").append(this.mHeaderTime);
        append.append(", tailTime=").append(this.mTailerTime);
        append.append(", tvCount=").append(this.mAlbum.tvCount);
        append.append(", tvSets=").append(this.mAlbum.tvsets);
        append.append(", playTime=").append(this.mAlbum.playTime <= 0 ? this.mAlbum.playTime : this.mAlbum.playTime * 1000);
        append.append(", isSinglePay=").append(this.mAlbum.isSinglePay());
        append.append(", isVipForAccount=").append(this.mAlbum.isVipForAccount());
        append.append(", isCoupon=").append(this.mAlbum.isCoupon());
        append.append(", isFlower=").append(this.mIsFlower);
        append.append(", vipType=").append(this.mAlbum.vipType);
        append.append(", epVipType=").append(this.mAlbum.epVipType);
        append.append(", getContentType=").append(this.mAlbum.getContentType()).append(" ").append(this.mAlbum.contentType);
        append.append(", drmType=").append(this.mAlbum.getDrmType());
        append.append(", isIntertrustDRM=").append(getDrmType() == 101);
        append.append(", interactType=").append(this.mAlbum.interactType);
        append.append(", dance=").append(this.mAlbum.dance);
        append.append(", hot=").append(this.mAlbum.hot);
        append.append(", hotSwitch=").append(this.mAlbum.hotSwitch);
        append.append("}");
        return append.toString();
    }

    @Override
    public String toStringBrief() {
        StringBuilder sb = new StringBuilder();
        StringBuilder append = sb.append("VideoItem@").append(this.TAG).append("{");
        append.append("qpId=").append(this.mAlbum.qpId);
        append.append(", tvQid=").append(this.mAlbum.tvQid);
        append.append(", positiveId=").append(this.mAlbum.positiveId);
        append.append(", getType()=").append(this.mAlbum.getType());
        append.append(", albumName=").append(getAlbumName());
        append.append(", tvName=").append(this.mAlbum.tvName);
        append.append(", isSeries()=").append(this.mAlbum.isSeries());
        append.append(", sourceCode=").append(this.mAlbum.sourceCode);
        append.append(", playOrder=").append(this.mAlbum.order);
        append.append(", tvCount=").append(this.mAlbum.tvCount);
        append.append(", tvsets=").append(this.mAlbum.tvsets);
        append.append(", liveChannelId=").append(this.mAlbum.live_channelId);
        append.append(", isVip=").append(this.mIsVip);
        append.append(", playTime=").append(this.mAlbum.playTime);
        append.append(", vipType=").append(this.mAlbum.vipType);
        append.append(", epVipType=").append(this.mAlbum.epVipType);
        append.append(", getContentType=").append(this.mAlbum.getContentType());
        append.append(", drmType=").append(this.mAlbum.getDrmType());
        append.append(", channelId=").append(this.mAlbum.chnId);
        append.append(", isIntertrustDRM=").append(getDrmType() == 101);
        append.append(", isSourceType=").append(this.mAlbum.isSourceType());
        append.append(", isLive=").append(this.mAlbum.isLive);
        append.append(", mSourceType=").append(this.mSourceType);
        append.append(", mVideoSource=").append(this.mVideoSource);
        append.append(", mDirectUrl=").append(this.mDirectUrl);
        append.append(", interactType=").append(this.mAlbum.interactType);
        append.append(", fstFrmCover=").append(this.mFstFrmCover);
        append.append("}");
        return append.toString();
    }

    @Override
    public String toLiveStringBrief() {
        StringBuilder sb = new StringBuilder();
        StringBuilder append = sb.append("VideoItem@").append(this.TAG).append("{");
        append.append("qpId=").append(this.mAlbum.qpId);
        append.append(", tvQid=").append(this.mAlbum.tvQid);
        append.append(", getType()=").append(this.mAlbum.getType());
        append.append(", albumName=").append(getAlbumName());
        append.append(", tvName=").append(this.mAlbum.tvName);
        append.append(", liveChannelId=").append(this.mAlbum.live_channelId);
        append.append(", program_id=").append(this.mAlbum.program_id);
        append.append(", liveNumber=").append(this.mAlbum.liveNumber);
        append.append(", watermark=").append(isShowLiveWatermark());
        append.append(", liveStartTime=").append(this.mAlbum.sliveTime);
        append.append(", liveEndTime=").append(this.mAlbum.eliveTime);
        append.append(", liveStartTimeFormat=").append(TimeFormatUtils.formatDateTime(ObjectUtils.parseLong(this.mAlbum.sliveTime)));
        append.append(", liveEndTimeFormat=").append(TimeFormatUtils.formatDateTime(ObjectUtils.parseLong(this.mAlbum.eliveTime)));
        append.append(", isVip=").append(this.mIsVip);
        append.append(", vipType=").append(this.mAlbum.vipType);
        append.append(", epVipType=").append(this.mAlbum.epVipType);
        append.append(", channelId=").append(this.mAlbum.chnId);
        append.append(", isLive=").append(this.mAlbum.isLive);
        append.append(", mDirectUrl=").append(this.mDirectUrl);
        append.append(", interactType=").append(this.mAlbum.interactType);
        append.append(", isLiveTrailer=").append(isLiveTrailer());
        append.append(", isLiveVipShowTrailer=").append(isLiveVipShowTrailer());
        append.append(", fstFrmCover=").append(this.mFstFrmCover);
        append.append("}");
        return append.toString();
    }

    /**
     * Carousel items count as live whatever album.isLive holds; setAlbum also forces isLive to 1
     * for them.
     */
    @Override
    public boolean isLive() {
        return this.mAlbum.isLive == 1 || this.mSourceType == SourceType.CAROUSEL;
    }

    @Override
    public String getLiveChannelId() {
        return this.mAlbum.live_channelId;
    }

    /**
     * album.sliveTime is kept as text and parsed with -1 as the fallback. setLiveStartTime writes
     * the decimal form, so a stored value reads back unchanged.
     */
    @Override
    public long getLiveStartTime() {
        return ValueParser.parseLong(this.mAlbum.sliveTime, -1L);
    }

    @Override
    public void setLiveStartTime(long startTime) {
        this.mAlbum.sliveTime = Long.toString(startTime);
    }

    @Override
    public String getFocus() {
        return this.mFocus;
    }

    /**
     * Builds a new list on each call with the streams whose benefit type is 0, taken from the
     * internal list that the source rules have already filtered.
     */
    @Override
    public List<VideoStream> getPlayVideoStreams() {
        LogUtils.d(this.TAG, "getPlayVideoStreams mVideoStreamList!!!", Integer.valueOf(ListUtils2.getSize(this.mVideoStreamList)));
        ArrayList arrayList = new ArrayList();
        for (VideoStream videoStream : this.mVideoStreamList) {
            if (videoStream.getBenefitType() == 0) {
                arrayList.add(videoStream);
            }
        }
        LogUtils.d(this.TAG, "getPlayVideoStreams bitstream!!!", Integer.valueOf(ListUtils2.getSize(arrayList)));
        return arrayList;
    }

    /**
     * Same selection as getPlayVideoStreams, applied to the main audio list only, not the language
     * or beat lists.
     */
    @Override
    public List<AudioStream> getPlayAudioStreams() {
        LogUtils.d(this.TAG, "getPlayAudioStreams mAudioStreamList!!!", Integer.valueOf(ListUtils2.getSize(this.mAudioStreamList)));
        ArrayList arrayList = new ArrayList();
        for (AudioStream audioStream : this.mAudioStreamList) {
            if (audioStream.getBenefitType() == 0) {
                arrayList.add(audioStream);
            }
        }
        LogUtils.d(this.TAG, "getPlayAudioStreams bitstream!!!", Integer.valueOf(ListUtils2.getSize(arrayList)));
        return arrayList;
    }

    @Override
    public void setFocus(String focus) {
        this.mFocus = focus;
    }

    @Override
    public void setAlbumId(String albumId) {
        this.mAlbum.qpId = albumId;
    }

    /**
     * Merges an album from a push result. The tv id, vid and album id are replaced only when the
     * local value fails its StringEmptyChecker test. Name, VIP flag, tv name, series, channel,
     * picture, counts, 3D, exclusive, purchase, length and source code are always overwritten, and
     * the description is cleared. A null result or album changes nothing.
     */
    @Override
    public void updatePushInfo(ApiResultVideoInfo apiResultVideoInfo) {
        if (apiResultVideoInfo == null || apiResultVideoInfo.getAlbum() == null) {
            LogUtils.e(this.TAG, "updatePushInfo: info|album is null");
            return;
        }
        LogUtils.d(this.TAG, "updatePushInfo: original mAlbum=", ValueParser.toLogString(this.mAlbum));
        Album album = apiResultVideoInfo.getAlbum();
        LogUtils.d(this.TAG, "updatePushInfo: pushAlbum=", ValueParser.toLogString(album));
        if (!StringEmptyChecker.isValidTvId(this.mAlbum.tvQid)) {
            this.mAlbum.tvQid = album.tvQid;
        }
        // VIP here comes from the pushed purchase flag alone, unlike updateMVar's single-pay,
        // account and coupon test.
        this.mIsVip = album.isPurchase();
        this.mAlbumName = album.getAlbumSubName();
        this.mAlbum.tvName = album.getAlbumSubTvName();
        this.mAlbum.desc = null;
        if (!StringEmptyChecker.isValidVid(this.mAlbum.vid)) {
            // When neither the local nor the pushed vid passes the check, a fixed 32-character
            // literal is written instead.
            if (StringEmptyChecker.isValidVid(album.vid)) {
                this.mAlbum.vid = album.vid;
            } else {
                this.mAlbum.vid = "12345678912345678912345678912345";
            }
        }
        this.mAlbum.isSeries = album.isSeries;
        this.mAlbum.chnId = album.chnId;
        // Picks mPictureUrl from the pushed album's channel and pictures together with the current
        // mSourceType.
        updatePictureUrl(album);
        this.mAlbum.tvCount = album.tvCount;
        this.mAlbum.is3D = album.is3D;
        this.mAlbum.exclusive = album.exclusive;
        this.mAlbum.isPurchase = album.isPurchase;
        if (!StringEmptyChecker.isValidAlbumId(this.mAlbum.qpId)) {
            this.mAlbum.qpId = album.qpId;
        }
        this.mAlbum.len = album.len;
        this.mAlbum.sourceCode = album.sourceCode;
        LogUtils.d(this.TAG, "updatePushInfo: updated mAlbum=", ValueParser.toLogString(this.mAlbum));
    }

    @Override
    public AlbumType getAlbumType() {
        return this.mAlbumType;
    }

    @Override
    public long getLiveEndTime() {
        return ValueParser.parseLong(this.mAlbum.eliveTime, -1L);
    }

    @Override
    public void setLiveEndTime(long endTime) {
        this.mAlbum.eliveTime = Long.toString(endTime);
    }

    /**
     * Matches "true" ignoring case and tolerates a null album; isLiveShowWatermark further down
     * matches case-sensitively and reads the album without a null check.
     */
    @Override
    public boolean isShowLiveWatermark() {
        return this.mAlbum != null && this.mAlbum.watermark != null && this.mAlbum.watermark.toLowerCase().equals("true");
    }

    @Override
    public String getLiveNumber() {
        return this.mAlbum.liveNumber;
    }

    @Override
    public String getAlbumSubName() {
        return this.mAlbum == null ? null : this.mAlbum.getAlbumSubName();
    }

    @Override
    public String getDirector() {
        // A missing album or cast gives null here rather than an exception; getMainActor follows
        // the same rule.
        if (this.mAlbum == null || this.mAlbum.cast == null) {
            return null;
        }
        return this.mAlbum.cast.director;
    }

    @Override
    public String getMainActor() {
        if (this.mAlbum == null || this.mAlbum.cast == null) {
            return null;
        }
        return this.mAlbum.cast.mainActor;
    }

    @Override
    public boolean isSeries() {
        return this.mAlbum.isSeries();
    }

    /**
     * Replaces the album reference without copying it. Carousel items get isLive forced to 1
     * before the cached fields are rederived, so isLive holds for them even if the new album says
     * otherwise.
     */
    @Override
    public void setAlbum(Album album) {
        this.mAlbum = album;
        if (this.mSourceType == SourceType.CAROUSEL) {
            this.mAlbum.isLive = 1;
        }
        updateMVar(this.mAlbum);
    }

    @Override
    public boolean isVipAuthorized() {
        return this.mIsVipAuthorized;
    }

    @Override
    public void setVipAuthorized(boolean vipAuthorized) {
        this.mIsVipAuthorized = vipAuthorized;
    }

    /**
     * For VIDEO albums, source type gives VIDEO_SOURCE, series without source gives VIDEO_EPISODE,
     * and neither gives VIDEO_SINGLE. ALBUM albums give ALBUM_SOURCE or ALBUM_EPISODE by the
     * source flag. A null album or any other type gives VIDEO_SINGLE. The type is read from
     * album.type, not the cached mAlbumType.
     */
    @Override
    public VideoKind getKind() {
        if (this.mAlbum == null) {
            return VideoKind.VIDEO_SINGLE;
        }
        if (this.mAlbum.type == AlbumType.VIDEO.getValue()) {
            return (this.mAlbum.isSeries() || this.mAlbum.isSourceType()) ? (!this.mAlbum.isSeries() || this.mAlbum.isSourceType()) ? VideoKind.VIDEO_SOURCE : VideoKind.VIDEO_EPISODE : VideoKind.VIDEO_SINGLE;
        }
        if (this.mAlbum.type == AlbumType.ALBUM.getValue()) {
            return this.mAlbum.isSourceType() ? VideoKind.ALBUM_SOURCE : VideoKind.ALBUM_EPISODE;
        }
        LogUtils.d(this.TAG, "getVideoAlbumKind  unhanlded  albumType", this.mAlbumType);
        return VideoKind.VIDEO_SINGLE;
    }

    @Override
    public SourceType getSourceType() {
        return this.mSourceType;
    }

    /**
     * Call this before updating the stream lists, because the source type is applied to streams
     * only at update time; null is logged and leaves the old value.
     */
    @Override
    public void setSourceType(SourceType sourceType) {
        if (sourceType != null) {
            this.mSourceType = sourceType;
        } else {
            LogUtils.e(this.TAG, "setSourceType is null, mSourceType=", this.mSourceType);
        }
    }

    /**
     * Returns whatever the dispatcher's ListenerHolder reports for the add; removeListener does
     * the same for removal.
     */
    @Override
    public boolean addListener(IVideo.OnVideoDataChangedListener listener) {
        LogUtils.d(this.TAG, "add OnVideoDataChangedListener(", listener, ")");
        return this.mDispatcher.addListener(listener);
    }

    @Override
    public boolean removeListener(IVideo.OnVideoDataChangedListener listener) {
        LogUtils.d(this.TAG, "remove OnVideoDataChangedListener(", listener, ")");
        return this.mDispatcher.removeListener(listener);
    }

    @Override
    public boolean isLiveVipShowTrailer() {
        return this.mIsLiveVipShowTrailer;
    }

    @Override
    public void setLiveVipShowTrailer(boolean liveVipShowTrailer) {
        this.mIsLiveVipShowTrailer = liveVipShowTrailer;
    }

    @Override
    public Cast getCast() {
        return this.mAlbum.cast;
    }

    @Override
    public void setCast(Cast cast) {
        this.mAlbum.cast = cast;
    }

    @Override
    public int getPlayTime() {
        return this.mAlbum.playTime;
    }

    @Override
    public void setAlbumDetailPic(String pic) {
        this.mAlbum.pic = pic;
    }

    @Override
    public void setIsLive(boolean isLive) {
        if (isLive) {
            this.mAlbum.isLive = 1;
        } else {
            this.mAlbum.isLive = 0;
        }
    }

    @Override
    public String convert() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.TAG).append("{");
        sb.append("qpId=").append(this.mAlbum.qpId);
        sb.append(", tvQid=").append(this.mAlbum.tvQid);
        sb.append(", live_channelId=").append(this.mAlbum.live_channelId);
        sb.append(", vid=").append(this.mAlbum.vid);
        sb.append(", mCurBitStream=").append(this.mCurBitStream);
        sb.append(", is3D=").append(this.mAlbum.is3D);
        sb.append(", isVipAlbum=").append(this.mIsVip);
        sb.append(", isPurchase()=").append(this.mAlbum.isPurchase());
        sb.append(", isSinglePay()=").append(this.mAlbum.isSinglePay());
        sb.append(", isVipForAccount()=").append(this.mAlbum.isVipForAccount());
        sb.append(", isVipVideo()=").append(this.mAlbum.isVipVideo());
        sb.append(", getType()=").append(this.mAlbum.getType());
        sb.append(", albumName=").append(getAlbumName());
        sb.append(", tvName=").append(this.mAlbum.tvName);
        sb.append(", isSeries()=").append(this.mAlbum.isSeries());
        sb.append(", sourceCode=").append(this.mAlbum.sourceCode);
        sb.append(", playOrder=").append(this.mAlbum.order);
        sb.append(", playTime=").append(this.mAlbum.playTime <= 0 ? this.mAlbum.playTime : this.mAlbum.playTime * 1000);
        sb.append(", mAlbumType=").append(this.mAlbumType);
        sb.append(", getContentType=").append(this.mAlbum.getContentType());
        sb.append(", isIntertrustDRM=").append(getDrmType() == 101);
        sb.append(", isFromSingleMovieLoop=").append(isFromSingleVideoLoop());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Maps the album's DRM type 2 to 101 and 3 to 102; every other value gives 100. The log
     * strings above test the result against 101.
     */
    @Override
    public int getDrmType() {
        switch (this.mAlbum.getDrmType()) {
            case 2:
                return 101;
            case 3:
                return 102;
            default:
                return 100;
        }
    }

    @Override
    public String getExtraImageUrl() {
        return this.mExtralImageUrl;
    }

    /**
     * Reads the reference under mStarInfoLock, pairing with setCurrentStar; the returned object
     * itself is not guarded.
     */
    @Override
    public IStarValuePoint getCurrentStar() {
        IStarValuePoint currentStar;
        synchronized (this.mStarInfoLock) {
            currentStar = this.mCurrentStar;
        }
        return currentStar;
    }

    /**
     * Returns the stored list itself, so only the reference swap is locked, not any later reads of
     * its contents.
     */
    @Override
    public List<IStarValuePoint> getStarList() {
        List<IStarValuePoint> list;
        synchronized (this.mStarInfoLock) {
            list = this.mStarList;
        }
        return list;
    }

    @Override
    public void setExtraImageUrl(String extraImageUrl) {
        this.mExtralImageUrl = extraImageUrl;
    }

    /**
     * Returns the map given to setExtra itself, or null if none was set.
     */
    @Override
    public Map<String, Object> getExtra() {
        return this.mExtraInfo;
    }

    @Override
    public String getLiveProgramId() {
        // Returns the same tv id as getTvId.
        return this.mAlbum.tvQid;
    }

    /**
     * CAROUSEL gives 3; LIVE, PUSH_LIVE and PUSH_QRCODE_LIVE give 2; every other source type gives
     * 0.
     */
    @Override
    public int getLiveType() {
        switch (this.mSourceType) {
            case CAROUSEL:
                return 3;
            case LIVE:
            case PUSH_LIVE:
            case PUSH_QRCODE_LIVE:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * A positive history position is returned in milliseconds. Otherwise the result is -1 when
     * header/tailer skipping is on and 0 when it is off. Example: playTime 90 gives 90000;
     * playTime -1 with skipping on gives -1.
     */
    @Override
    public int getStartPosition() {
        int videoPlayTime = getVideoPlayTime();
        if (videoPlayTime <= 0) {
            videoPlayTime = com.norlelor.video.app.albumdetail.settings.PlaySettings.isSkipHeaderTailer() ? -1 : 0;
        }
        LogUtils.d(this.TAG, "getStartPosition() = ", Integer.valueOf(videoPlayTime));
        return videoPlayTime;
    }

    /**
     * The unset default 0, and any negative value, reads as 1.
     */
    @Override
    public int getMediaType() {
        return this.mMediaType > 0 ? this.mMediaType : 1;
    }

    /**
     * Returns the internal list itself, which updateVideoStreamList clears and refills in place.
     */
    @Override
    public List<VideoStream> getAllVideoStreams() {
        return this.mVideoStreamList;
    }

    @Override
    public List<AudioStream> getAllAudioStreams() {
        return this.mAudioStreamList;
    }

    @Override
    public List<AudioStream> getLanguageAudioStreams() {
        return this.mAudioStreamLanguageList;
    }

    @Override
    public List<AudioStream> getBeatAudioStreams() {
        return this.mAudioStreamBeatList;
    }

    /**
     * Synchronized on this item. Sorts the caller's list in place by ascending definition rank, so
     * that list must be mutable. It is then filtered into the internal list, which keeps the
     * sorted order.
     */
    @Override
    public synchronized void updateVideoStreamList(List<VideoStream> list) {
        Collections.sort(list, new VideoStreamComparator());
        setAllVideoStreams(list);
    }

    /**
     * Sorts the caller's list in place by ascending audio type before filtering, which decides
     * which stream the language and beat lists keep for each id.
     */
    @Override
    public synchronized void updateAudioStreamList(List<AudioStream> list) {
        Collections.sort(list, new AudioStreamComparator());
        setAllAudioStreams(list);
    }

    /**
     * Clears first, so an empty input leaves no video streams, only an error log. Each stream then
     * goes through the first rule that applies: the live-trailer rule, the filtered-source rule,
     * or keeping everything.
     */
    private void setAllVideoStreams(List<VideoStream> list) {
        this.mVideoStreamList.clear();
        if (!ListUtils2.isEmpty(list)) {
            for (VideoStream videoStream : list) {
                if (this.mIsLiveTrailer) {
                    LogUtils.d(this.TAG, "set bitStream isLiveVipShowTrailer");
                    // Live trailers keep streams with benefit type 0 or control type 1 and skip
                    // the source-type rules entirely.
                    if (videoStream.getBenefitType() == 0 || videoStream.getCtrlType() == 1) {
                        this.mVideoStreamList.add(videoStream);
                    }
                } else if (DataUtils.isStreamFilteredSource(this.mSourceType)) {
                    boolean isDefinition10 = false;
                    if (videoStream.getDefinition() == 10) {
                        isDefinition10 = true;
                    }
                    boolean definition10Allowed = DataUtils.supportsHighDefinition(this.mSourceType);
                    // Filtered sources keep a stream only when its definition is not 10 or the
                    // source allows that definition, its dynamic range type is 0, and its benefit
                    // type is 0.
                    if ((!isDefinition10 || (isDefinition10 && definition10Allowed)) && videoStream.getDynamicRangeType() == 0 && videoStream.getBenefitType() == 0) {
                        this.mVideoStreamList.add(videoStream);
                    }
                } else {
                    this.mVideoStreamList.add(videoStream);
                }
            }
            return;
        }
        LogUtils.e(this.TAG, "filterBitStreams:no bitstream!!!");
    }

    /**
     * Clears all three lists first, so an empty input leaves them all empty. The input arrives in
     * ascending audio-type order from updateAudioStreamList.
     */
    private void setAllAudioStreams(List<AudioStream> list) {
        this.mAudioStreamList.clear();
        this.mAudioStreamLanguageList.clear();
        this.mAudioStreamBeatList.clear();
        if (!ListUtils2.isEmpty(list)) {
            for (AudioStream audioStream : list) {
                // Filtered sources keep only normal audio in the main list. The language and beat
                // lists below still see every stream.
                if (DataUtils.isStreamFilteredSource(this.mSourceType)) {
                    if (audioStream.getAudioType() == AudioStream.AudioType.NORMAL) {
                        this.mAudioStreamList.add(audioStream);
                    }
                } else {
                    this.mAudioStreamList.add(audioStream);
                }
                filterLanguageAudioStream(audioStream);
                filterBeatAudioStream(audioStream);
            }
        } else {
            LogUtils.e(this.TAG, "filterBitStreams:no bitstream!!!");
        }
        LogUtils.d(this.TAG, "setAllAudioStreams over mAudioStreamList=", this.mAudioStreamList, "mAudioStreamLanguageList =", this.mAudioStreamLanguageList, " mAudioStreamBeatList =", this.mAudioStreamBeatList);
    }

    /**
     * Appends the stream only if no kept stream has the same language id under
     * ObjectUtils.isEqual, so the first stream per language wins. A stream added to the empty list
     * is matched by the loop and not added twice. Example: A(x), B(x), C(y) gives [A, C].
     */
    private void filterLanguageAudioStream(AudioStream audioStream) {
        if (this.mAudioStreamLanguageList.size() == 0) {
            this.mAudioStreamLanguageList.add(audioStream);
        }
        boolean found = false;
        for (int i = 0; i < this.mAudioStreamLanguageList.size(); i++) {
            if (ObjectUtils.isEqual(audioStream.getLanguageId(), this.mAudioStreamLanguageList.get(i).getLanguageId())) {
                found = true;
            }
        }
        if (!found) {
            this.mAudioStreamLanguageList.add(audioStream);
        }
    }

    /**
     * Same first-wins rule as the language list, keyed by beat id: A(b1), B(b2), C(b1) gives [A,
     * B].
     */
    private void filterBeatAudioStream(AudioStream audioStream) {
        boolean found = false;
        if (this.mAudioStreamBeatList.size() == 0) {
            this.mAudioStreamBeatList.add(audioStream);
        }
        for (int i = 0; i < this.mAudioStreamBeatList.size(); i++) {
            if (ObjectUtils.isEqual(audioStream.getBeatId(), this.mAudioStreamBeatList.get(i).getBeatId())) {
                found = true;
            }
        }
        if (!found) {
            this.mAudioStreamBeatList.add(audioStream);
        }
    }

    /**
     * Picks isVip streams from the filtered internal list, so streams dropped by the source rules
     * never appear here.
     */
    @Override
    public List<VideoStream> getVipVideoStreams() {
        LogUtils.d(this.TAG, "getVipVideoStreams videoStreams!!!", Integer.valueOf(ListUtils2.getSize(this.mVideoStreamList)));
        ArrayList arrayList = new ArrayList();
        for (VideoStream videoStream : this.mVideoStreamList) {
            if (videoStream.isVip()) {
                arrayList.add(videoStream);
            }
        }
        LogUtils.d(this.TAG, "getVipBitStreams bitstream!!!", Integer.valueOf(ListUtils2.getSize(arrayList)));
        return arrayList;
    }

    /**
     * Picks streams with control type 1 from the filtered internal list; a new list is built on
     * each call.
     */
    @Override
    public List<VideoStream> getLoginVideoStreams() {
        LogUtils.d(this.TAG, "getNeedLogBitStreams bitstream!!!", Integer.valueOf(ListUtils2.getSize(this.mVideoStreamList)));
        ArrayList arrayList = new ArrayList();
        for (VideoStream videoStream : this.mVideoStreamList) {
            if (videoStream.getCtrlType() == 1) {
                arrayList.add(videoStream);
            }
        }
        LogUtils.d(this.TAG, "getLoginVideoStreams videoStream!!!", Integer.valueOf(ListUtils2.getSize(arrayList)));
        return arrayList;
    }

    @Override
    public void setDrmType(int drmType) {
    }

    @Override
    public void setExtra(Map<String, Object> map) {
        this.mExtraInfo = map;
    }

    @Override
    public void setIsVip(boolean isVip) {
    }

    @Override
    public void setLiveChannelId(String liveChannelId) {
    }

    @Override
    public void setLiveProgramId(String liveProgramId) {
    }

    @Override
    public void setLiveType(int liveType) {
    }

    /**
     * Goes through setVideoPlayTime, so a positive millisecond position is stored as whole
     * seconds.
     */
    @Override
    public void setStartPosition(int position) {
        setVideoPlayTime(position);
    }

    @Override
    public void setMediaType(int mediaType) {
        this.mMediaType = mediaType;
    }

    @Override
    public void setPlayLength(long playLength) {
        LogUtils.d(this.TAG, "setPlayLength=", Long.valueOf(playLength));
        this.mPlayLength = playLength;
    }

    /**
     * True only for STARTUP_AD, the same case in which getPlayLength uses the value from
     * setPlayLength.
     */
    @Override
    public boolean isOffline() {
        return this.mSourceType == SourceType.STARTUP_AD;
    }

    @Override
    @Deprecated
    public Episode getEpisode() {
        return null;
    }

    @Override
    public void setVideoSource(VideoSource videoSource) {
        this.mVideoSource = videoSource;
    }

    @Override
    public VideoSource getVideoSource() {
        return this.mVideoSource;
    }

    @Override
    public int getVipType() {
        return 0;
    }

    /**
     * Regular and ad marketing data live in separate slots (mResult and mAdResult), each with its
     * own getter and setter.
     */
    @Override
    public com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData getInteractiveMarketingData() {
        return this.mResult;
    }

    @Override
    public void setInteractiveMarketingData(com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData marketingData) {
        this.mResult = marketingData;
    }

    @Override
    public com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData getInteractiveMarketingDataForAd() {
        return this.mAdResult;
    }

    @Override
    public void setInteractiveMarketingDataForAd(com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData marketingData) {
        this.mAdResult = marketingData;
    }

    @Override
    public boolean isFromSingleVideoLoop() {
        return this.mFromSingleVideoLoop;
    }

    @Override
    public void setFromSingleVideoLoop(boolean fromSingleVideoLoop) {
        this.mFromSingleVideoLoop = fromSingleVideoLoop;
    }

    @Override
    public String getFstFrmCover() {
        return this.mFstFrmCover;
    }

    @Override
    public void setFstFrmCover(String fstFrmCover) {
        this.mFstFrmCover = fstFrmCover;
    }

    @Override
    public void setAIWatchBIRecommendParams(AIWatchBIRecommendParams aIWatchBIRecommendParams) {
        this.aiWatchBIRecommendParams = aIWatchBIRecommendParams;
    }

    @Override
    public AIWatchBIRecommendParams getAIWatchBIRecommendParams() {
        return this.aiWatchBIRecommendParams;
    }

    @Override
    public String getShortName() {
        return this.mShortName;
    }

    @Override
    public void setShortName(String shortName) {
        this.mShortName = shortName;
    }

    @Override
    public void setCurrentStar(IStarValuePoint currentStar) {
        synchronized (this.mStarInfoLock) {
            this.mCurrentStar = currentStar;
        }
    }

    @Override
    public void setStarList(List<IStarValuePoint> list) {
        synchronized (this.mStarInfoLock) {
            this.mStarList = list;
        }
    }

    @Override
    public void setInterRecomContinueBIParams(Map<String, String> map) {
        this.mInterRecomBIParams = map;
    }

    @Override
    public Map<String, String> getInterRecomContinueBIParams() {
        return this.mInterRecomBIParams;
    }

    /**
     * Case-sensitive match on the album's watermark text.
     */
    @Override
    public boolean isLiveShowWatermark() {
        return this.mAlbum.watermark != null && this.mAlbum.watermark.equals("true");
    }

    @Override
    public String getVideoResourceIn() {
        return this.mResourceIn;
    }

    @Override
    public void setVideoResourceIn(String resourceIn) {
        this.mResourceIn = resourceIn;
    }

    @Override
    public void setValue(int key, Object obj) {
        this.mValueMap.put(key, obj);
    }

    /**
     * SparseArray.get returns null for an absent key; only string values are logged.
     */
    @Override
    public Object getValue(int key) {
        Object obj = this.mValueMap.get(key);
        if (obj instanceof String) {
            LogUtils.d(this.TAG, "getValue,key= ", Integer.valueOf(key), ",value=", obj);
        }
        return obj;
    }

    @Override
    public int getMediaSource() {
        return this.mMediaSource;
    }

    @Override
    public void setMediaSource(int mediaSource) {
        this.mMediaSource = mediaSource;
    }

    @Override
    public int getInteractType() {
        return this.mAlbum.interactType;
    }

    @Override
    public void setInteractType(int interactType) {
        this.mAlbum.interactType = interactType;
    }

    @Override
    public PaymentUnlockState getPaymentUnlockState() {
        return com.norlelor.video.lib.share.payment.PaymentUnlockHelper.getPaymentUnlockState(this.mAlbum);
    }

    /**
     * Sorts by ascending audio type. Equal types compare as 0, and since Collections.sort is
     * stable, they keep their input order.
     */
    class AudioStreamComparator implements Comparator {
        AudioStreamComparator() {
        }

        @Override
        public int compare(Object first, Object second) {
            return compareAudioType((AudioStream) first, (AudioStream) second);
        }

        public int compareAudioType(AudioStream audioStream, AudioStream other) {
            if (audioStream.getAudioType() > other.getAudioType()) {
                return 1;
            }
            // Reached only when the first type is not greater: returns 0 when the types are equal
            // and -1 when the first is smaller.
            if (audioStream.getAudioType() == other.getAudioType() || audioStream.getAudioType() >= other.getAudioType()) {
                return 0;
            }
            return -1;
        }
    }

    /**
     * Sorts by ascending DefinitionRank of each stream's definition; streams of equal rank keep
     * their input order under the stable sort.
     */
    class VideoStreamComparator implements Comparator {
        VideoStreamComparator() {
        }

        @Override
        public int compare(Object first, Object second) {
            return compareDefinition((VideoStream) first, (VideoStream) second);
        }

        public int compareDefinition(VideoStream videoStream, VideoStream other) {
            if (com.norlelor.video.lib.share.ifmanager.bussnessIF.player.definition.DefinitionRank.getRank(videoStream.getDefinition()) > com.norlelor.video.lib.share.ifmanager.bussnessIF.player.definition.DefinitionRank.getRank(other.getDefinition())) {
                return 1;
            }
            return com.norlelor.video.lib.share.ifmanager.bussnessIF.player.definition.DefinitionRank.getRank(videoStream.getDefinition()) < com.norlelor.video.lib.share.ifmanager.bussnessIF.player.definition.DefinitionRank.getRank(other.getDefinition()) ? -1 : 0;
        }
    }

    /**
     * Relays one change bit set to each listener held by ListenerHolder. Because it also
     * implements the listener interface, VideoItem can forward a change with a single call.
     */
    private class VideoDataDispatcher extends ListenerHolder<IVideo.OnVideoDataChangedListener> implements IVideo.OnVideoDataChangedListener {
        private VideoDataDispatcher() {
        }

        @Override
        public void onVideoDataChanged(BitSet bitSet) {
            LogUtils.d(VideoItem.this.TAG, "VideoDataDispatcher onVideoDataChanged ", bitSet);
            // Each listener runs synchronously on the thread that called notifyVideoDataChanged,
            // in the order getListeners returns them.
            for (IVideo.OnVideoDataChangedListener listener : getListeners()) {
                listener.onVideoDataChanged(bitSet);
            }
        }
    }
}
