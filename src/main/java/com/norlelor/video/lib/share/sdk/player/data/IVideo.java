/*
 * Describes one playable item as a large set of getters and setters over album data, episode and
 * live fields, streams and player-side state. Change notices are pushed: listeners register with
 * addListener, and notifyVideoDataChanged takes a BitSet whose set bits are VideoDataChangeFlag
 * ordinals. Bit streams are tracked as a pair: the current one and the one being changed to.
 * Free-form data goes through getValue and setValue by int key, and through getExtra and setExtra
 * as a map.
 */
package com.norlelor.video.lib.share.sdk.player.data;

import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.IStarValuePoint;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Cast;
import com.norlelor.tvapi.tv2.model.Episode;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.tvapi.type.ContentType;
import com.norlelor.video.lib.share.sdk.player.AIWatchBIRecommendParams;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.constants.PaymentUnlockState;

import java.util.BitSet;
import java.util.List;
import java.util.Map;

/**
 * A video the player plays: its album data, the streams it has, and what the player edits on it.
 * Listeners learn of data changes as a set of VideoDataChangeFlag ordinals.
 */
public interface IVideo {
    Album getAlbum();
    boolean isLiveVipShowTrailer();
    /**
     * Paired with setValue; keys are plain ints, so callers must agree on both the key and the
     * type stored under it.
     */
    Object getValue(int key);
    int getChannelId();
    ContentType getContentType();
    String getAlbumId();
    String getAlbumName();
    String getAlbumPic();
    String getIssueTime();
    long getPlayLength();
    /**
     * getTvSets and getTvCount are separate counts, and only getTvCount has a setter.
     */
    int getTvSets();
    int getTvCount();
    void setTvCount(int tvCount);
    String getSourceCode();
    boolean isSourceType();
    String getTvId();
    String getVid();
    boolean is3d();
    boolean isTvSeries();
    int getPlayOrder();
    int getVideoPlayTime();
    String getDirectUrl();
    String getEventId();
    boolean isExclusive();
    boolean isVip();
    void setVip(boolean vip);
    boolean isPreview();
    int getPreviewTime();
    int getPreviewType();
    int getTailerTime();
    int getHeaderTime();
    boolean isStartPlayWithHistory();
    void setStartPlayWithHistory(boolean startPlayWithHistory);
    String getTvName();
    /**
     * Kept apart from getChangingBitStream, and each has its own setter below.
     */
    BitStream getCurrentBitStream();
    BitStream getChangingBitStream();
    boolean isFlower();
    void setCurrentBitStream(BitStream bitStream);
    void setChangingBitStream(BitStream bitStream);
    IPlayerVideoList getPlayerVideoList();
    void setPlayerVideoList(IPlayerVideoList videoList);
    /**
     * Bits are indexed by VideoDataChangeFlag ordinal. An episode change sets bit 0 (FLAG_EPISODE)
     * and a FLAG_BODAN change sets bit 1, so a change to both gives the set {0, 1}.
     */
    void notifyVideoDataChanged(BitSet bitSet);
    void setVideoPlayTime(int playTime);
    void setDirectUrl(String directUrl);
    void setPlayOrder(int order);
    void setChannelId(int channelId);
    void setSourceCode(String sourceCode);
    void copyFrom(Album album);
    boolean equalAlbumId(IVideo video);
    boolean equalVideo(IVideo video);
    boolean isLiveTrailer();
    void setIsLiveTrailer(boolean isLiveTrailer);
    void setIsPreview(boolean isPreview);
    void setPreviewTime(int previewTime);
    void setPreviewType(int previewType);
    void setHeaderTime(int headerTime);
    void setTailerTime(int tailerTime);
    void setAlbumName(String name);
    void setTvId(String tvId);
    void setPictureVertical(boolean vertical);
    int getEndTime();
    String toStringBrief();
    String toLiveStringBrief();
    boolean isLive();
    String getLiveChannelId();
    long getLiveStartTime();
    void setLiveStartTime(long startTime);
    String getFocus();
    /**
     * Separate from getAllVideoStreams, getVipVideoStreams and getLoginVideoStreams, which are
     * further lists of VideoStream.
     */
    List<VideoStream> getPlayVideoStreams();
    List<AudioStream> getPlayAudioStreams();
    void setFocus(String focus);
    void setAlbumId(String albumId);
    AlbumType getAlbumType();
    long getLiveEndTime();
    void setLiveEndTime(long endTime);
    boolean isShowLiveWatermark();
    String getLiveNumber();
    String getAlbumSubName();
    String getDirector();
    String getMainActor();
    boolean isSeries();
    void setAlbum(Album album);
    boolean isVipAuthorized();
    void setVipAuthorized(boolean vipAuthorized);
    VideoKind getKind();
    SourceType getSourceType();
    void setSourceType(SourceType sourceType);
    /**
     * Registers a listener for the change notices that notifyVideoDataChanged carries; it and
     * removeListener both return a boolean.
     */
    boolean addListener(OnVideoDataChangedListener listener);
    boolean removeListener(OnVideoDataChangedListener listener);
    void setLiveVipShowTrailer(boolean liveVipShowTrailer);
    Cast getCast();
    void setCast(Cast cast);
    int getPlayTime();
    void setAlbumDetailPic(String pic);
    void setIsLive(boolean isLive);
    String convert();
    int getDrmType();
    String getExtraImageUrl();
    /**
     * Star points come as a list plus a current one, and each has its own setter.
     */
    IStarValuePoint getCurrentStar();
    List<IStarValuePoint> getStarList();
    void setExtraImageUrl(String extraImageUrl);
    /**
     * String-keyed map of extra values, set through setExtra.
     */
    Map<String, Object> getExtra();
    String getLiveProgramId();
    int getLiveType();
    int getStartPosition();
    int getMediaType();
    List<VideoStream> getAllVideoStreams();
    List<AudioStream> getAllAudioStreams();
    List<AudioStream> getLanguageAudioStreams();
    List<AudioStream> getBeatAudioStreams();
    List<VideoStream> getVipVideoStreams();
    List<VideoStream> getLoginVideoStreams();
    void setDrmType(int drmType);
    void setExtra(Map<String, Object> map);
    void setIsVip(boolean isVip);
    void setLiveChannelId(String liveChannelId);
    void setLiveProgramId(String liveProgramId);
    void setLiveType(int liveType);
    void setStartPosition(int position);
    void setMediaType(int mediaType);
    void setPlayLength(long playLength);
    boolean isOffline();
    Episode getEpisode();
    void setVideoSource(VideoSource videoSource);
    VideoSource getVideoSource();
    int getVipType();
    /**
     * There are two marketing data slots: this pair and the ForAd pair below are read and set
     * separately.
     */
    InteractiveMarketingData getInteractiveMarketingData();
    void setInteractiveMarketingData(InteractiveMarketingData marketingData);
    InteractiveMarketingData getInteractiveMarketingDataForAd();
    void setInteractiveMarketingDataForAd(InteractiveMarketingData marketingData);
    boolean isFromSingleVideoLoop();
    void setFromSingleVideoLoop(boolean fromSingleVideoLoop);
    String getFstFrmCover();
    void setFstFrmCover(String fstFrmCover);
    void setAIWatchBIRecommendParams(AIWatchBIRecommendParams aIWatchBIRecommendParams);
    AIWatchBIRecommendParams getAIWatchBIRecommendParams();
    String getShortName();
    void setShortName(String shortName);
    void setCurrentStar(IStarValuePoint currentStar);
    void setStarList(List<IStarValuePoint> list);
    void setInterRecomContinueBIParams(Map<String, String> map);
    Map<String, String> getInterRecomContinueBIParams();
    boolean isLiveShowWatermark();
    String getVideoResourceIn();
    void setVideoResourceIn(String resourceIn);
    void setValue(int key, Object obj);
    int getMediaSource();
    void setMediaSource(int mediaSource);
    int getInteractType();
    void setInteractType(int interactType);
    /**
     * This is the same enum that PaymentUnlockHelper derives from an album's purchase flag.
     */
    PaymentUnlockState getPaymentUnlockState();

    /**
     * Which part of a video's data changed; a change is passed as a BitSet of these ordinals.
     */
    enum VideoDataChangeFlag {
        /**
         * Order matters: each constant's ordinal is its bit in the change BitSet, so inserting or
         * reordering constants changes what existing bits mean.
         */
        FLAG_EPISODE,
        FLAG_BODAN
    }

    /**
     * Receives the BitSet of changed VideoDataChangeFlag ordinals; test one flag with
     * bitSet.get(flag.ordinal()).
     */
    interface OnVideoDataChangedListener {
        void onVideoDataChanged(BitSet bitSet);
    }
}
