/*
 * Supplies videos to the player for a multi-dimensional card entry. It reads PlayParams from the
 * launch Bundle, picks an EPISOD, SOURCE or BODAN strategy, and lets that strategy build the
 * initial video, the SourceLoader that fetches its data and a video tree that tracks playlist
 * order and position. Moves and switches go through the tree. When the tree reports a playlist
 * change, the loader is rebuilt for the new video and cacheList is refilled from the tree's
 * current playlist. currentVideo is read and replaced under lock by getCurrent, moveToNext,
 * switchVideo and the playlist-ready callback.
 */
package com.norlelor.video.app.player.data.provider.multidimcard;

import android.content.Context;
import android.os.Bundle;

import com.norlelor.sdk.player.error.VideoErrorInfo;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.common.PlayerSettings;
import com.norlelor.video.app.player.data.loader.VideoDataFetcher;
import com.norlelor.video.app.player.data.loader.VideoDataManager;
import com.norlelor.video.app.player.data.loader.SourceLoader;
import com.norlelor.video.app.player.data.provider.AbstractVideoProvider;
import com.norlelor.video.app.player.data.provider.IVideoProvider;
import com.norlelor.video.app.player.data.provider.PlayerVideoList;
import com.norlelor.video.app.player.data.provider.VideoSwitchInfo;
import com.norlelor.video.app.player.data.provider.multidimcard.strategy.CardSourceStrategy;
import com.norlelor.video.app.player.data.provider.multidimcard.strategy.CardSourceStrategyFactory;
import com.norlelor.video.app.player.data.provider.video.VideoUtils;
import com.norlelor.video.app.player.data.tree.VideoDataChangeInfo;
import com.norlelor.video.app.player.data.tree.VideoPlaylist;
import com.norlelor.video.app.player.data.tree.VideoTreeItem;
import com.norlelor.video.app.player.data.tree.manager.VideoTreeManager;
import com.norlelor.video.app.player.utils.DataChangeFlags;
import com.norlelor.video.app.player.utils.DataUtils;
import com.norlelor.video.app.player.utils.ListUtils2;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.PlayerEnvironment;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.VideoSource;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.VideoKind;

import java.util.List;

public class MultiDimCardVideoProvider extends AbstractVideoProvider
{
    /**
     * The three card modes. EPISOD and SOURCE come from the clicked album's VideoKind, and BODAN
     * comes from a continue-play list being present.
     */
    public enum MultiDimCardSourceType
    {
	EPISOD, SOURCE, BODAN
    }

    /**
     * Appends the identity hash in hex so that log lines from separate provider instances can be
     * told apart.
     */
    private final String tag = "Player/Lib/Data/MultiDimCardVideoProvider@"
	    + Integer.toHexString(this.hashCode());

    /**
     * Guards currentVideo and the tree moves among getCurrent, moveToNext, switchVideo and
     * onPlaylistReady.
     */
    private final Object lock = new Object();

    /** 缓存的剧集列表 */
    private final PlayerVideoList cacheList = new PlayerVideoList();

    private final VideoTreeManager videoTree;

    /**
     * Set only in the BODAN branch of the constructor, from playParams.playListId, and stays null
     * for EPISOD and SOURCE.
     */
    private String playlistId;

    /** 初始视频 */
    private IVideo initialVideo;

    /** 当前播放的视频 */
    private IVideo currentVideo;

    /** 当前载入器 */
    private SourceLoader currentLoader;

    /**
     * Filled by initVideoData from the Bundle key play_list_info and passed to every
     * createSourceLoader call.
     */
    private PlayParams playParams;
    /**
     * If the factory throws, this stays null. The call on it inside initVideoData then throws
     * within that method's RuntimeException catch, so construction ends with videoTree null.
     */
    private CardSourceStrategy sourceStrategy;

    /** 用于获取数据的接口 */
    private VideoDataFetcher dataFetcher;

    /** 该视频是否是单视频 */
    private boolean isVideoAlbum = false;

    private PlayerEnvironment playerEnvironment;

    /**
     * Order matters here. The strategy is built first, and building it may set isVideoAlbum.
     * initialVideo must be set before createSourceLoader, which dereferences it. If the strategy
     * or the input data is missing, videoTree stays null, and every method that reads the tree
     * checks it for null first.
     */
    public MultiDimCardVideoProvider(Context mCon, Bundle bundle,
	    PlayerEnvironment playerEnvironment)
    {
	this.playerEnvironment = playerEnvironment;
	// Must run before initVideoData, which reads the strategy's source type to decide whether
	// clickedAlbum is required.
	this.sourceStrategy = createSourceStrategy(bundle);
	if (sourceStrategy == null)
	{
	    LogUtils.d(tag, "Exception null mProviderStrategy");
	}

	// 订阅播放列表事件，以刷新
	this.setPlaylistListener(this.playlistListener);

	dataFetcher = new VideoDataManager(mCon.getApplicationContext(),
		this.playerEnvironment);

	IVideo video = initVideoData(bundle);
	if (video == null)
	{
	    this.videoTree = null;
	    return;
	}

	this.initialVideo = video;
	// 构建加载器，才能加载播放列表
	this.currentLoader = createSourceLoader(initialVideo);
	// 创建一个播单树
	this.videoTree = sourceStrategy.createVideoTree(dataFetcher,
		currentLoader.getVideo(), this, treeListener);

	// EPISOD and SOURCE start from the loader's video and then try to reposition on initialVideo
	// in the tree. BODAN has no tree data until continuePlayList is added, so it adds that list
	// first and only then sets the current video.
	switch (sourceStrategy.getSourceType())
	{
	case EPISOD:
	case SOURCE:
	    // 先指定为加载器的视频
	    currentVideo = currentLoader.getVideo();

	    // 通知剧集数据变化
	    LogUtils.d(tag, "setmCurrentVideo FLAG_EPISODE");
	    // Notifies the loader's video with the FLAG_EPISODE ordinal, converted to a flag value by
	    // DataChangeFlags.toFlag.
	    getCurrent()
		    .notifyVideoDataChanged(
			    DataChangeFlags
				    .toFlag(IVideo.VideoDataChangeFlag.FLAG_EPISODE
					    .ordinal()));

	    // 设置当前播放为初始数据
	    VideoDataChangeInfo videoDataChangeInfo = videoTree
		    .setCurrentVideo(initialVideo);
	    // If the tree cannot locate initialVideo, currentVideo keeps the loader's video.
	    if (videoDataChangeInfo != null)
	    {
		this.currentVideo = toVideo(videoDataChangeInfo.getData());
	    }
	    else
	    {
		LogUtils.w(tag, "Album setCurrentVideo failed");
	    }

	    break;
	case BODAN:
	    if (this.playParams != null)
	    {
		playlistId = this.playParams.playListId;
		// A null or empty continue list leaves currentVideo null, so getCurrent returns null until
		// a later switch sets it.
		if (!ListUtils2.isEmpty(this.playParams.continuePlayList))
		{
		    // 把初始播单写入树里
		    this.addNextPlaylist(this.playParams.continuePlayList);

		    // 设置当前播放为初始数据
		    VideoDataChangeInfo videoDataChangeInfo2 = videoTree
			    .setCurrentVideo(initialVideo);
		    // When the tree rejects initialVideo, currentVideo stays null and the FLAG_BODAN
		    // notification below is skipped.
		    if (videoDataChangeInfo2 != null)
		    {
			this.currentVideo = toVideo(videoDataChangeInfo2
				.getData());
		    }
		    else
		    {
			LogUtils.w(tag, "Bodan setCurrentVideo failed");
		    }
		    if (getCurrent() != null)
		    {
			getCurrent()
				.notifyVideoDataChanged(
					DataChangeFlags
						.toFlag(IVideo.VideoDataChangeFlag.FLAG_BODAN
							.ordinal()));
		    }
		}
		LogUtils.d(tag, "mPlaylistId = ", this.playlistId);
	    }
	    break;
	}
    }

    @Override
    public IVideo getOriginalVideo()
    {
	return this.initialVideo;
    }

    @Override
    public SourceType getSourceType()
    {
	return SourceType.MULTI_DIM_CARD;
    }

    @Override
    public List<IVideo> getPlaylist()
    {
	LogUtils.d(tag, "getPlaylist mCacheList size=",
		this.cacheList.getList().size());

	return this.cacheList.getList();
    }

    @Override
    public List<IVideo> getPlaylistBySource(VideoSource source)
    {
	// Per-source lists are not kept here, so the result is always null.
	return null;
    }

    @Override
    public int getPlaylistSize()
    {
	// Counts the tree's current playlist rather than cacheList, and gives 0 when there is no tree
	// or no current playlist.
	VideoPlaylist videoPlaylist = this.videoTree == null ? null : this.videoTree.getCurrentPlaylist();
	int size = 0;
	if (videoPlaylist != null)
	{
	    size = videoPlaylist.size();
	}
	return size;
    }

    @Override
    public IVideo getCurrent()
    {
	// Reading under lock means a caller sees currentVideo as left by the last completed move or
	// switch.
	synchronized (lock)
	{
	    LogUtils.d(tag, "getCurrent() current=",
		    VideoUtils.getBriefInfo(this.currentVideo));
	    return this.currentVideo;
	}
    }

    @Override
    public boolean hasNext()
    {
	boolean hasNext = getNext() != null;
	LogUtils.d(tag, "hasNext() return ", hasNext);
	return hasNext;
    }

    @Override
    public IVideo getNext()
    {
	IVideo next = null;

	// Repeats the current video, with its play time set to -1, in two cases: the card is a single
	// video, or a series album has an absent or empty current playlist. For example, a
	// VIDEO_SOURCE card returns getCurrent itself, so hasNext is true whenever a current video
	// exists.
	if ((this.isVideoAlbum)
		|| (this.videoTree != null
			&& this.videoTree.isSeriesAlbum()
			&& (this.videoTree.getCurrentPlaylist() == null || this.videoTree
				.getCurrentPlaylist().size() == 0)))
	{
	    LogUtils.d(tag, "getNext isVideoAlbum");
	    next = getCurrent();
	    if (next != null)
	    {
		next.setVideoPlayTime(-1);
	    }
	}
	else if (this.videoTree != null)
	{
	    LogUtils.d(tag, "getNext isSeriesAlbum");
	    VideoTreeItem nextItem = this.videoTree.getNext();
	    if (nextItem != null)
	    {
		// The tree's next item is marked as not coming from single-video looping.
		next = toVideo(nextItem);
		next.setFromSingleVideoLoop(false);
	    }
	}

	LogUtils.d(tag, "getNext next=",
		next == null ? "" : next.toStringBrief());

	return next;
    }

    @Override
    public IVideoProvider.IVideoSwitchInfo moveToNext()
    {
	IVideoProvider.IVideoSwitchInfo switchInfo = null;
	LogUtils.d(tag, "moveToNext start()");

	// With single-video loop on, the position stays on the current video and a VideoSwitchInfo
	// from the no-argument constructor is returned. With no current video, the result is null.
	if (PlayerSettings.getInstance().isSingleVideoLoop())
	{
	    IVideo next = getCurrent();
	    if (next != null)
	    {
		next.setFromSingleVideoLoop(true);
		next.setVideoPlayTime(-1);
		switchInfo = new VideoSwitchInfo();
	    }
	}
	else
	{
	    synchronized (lock)
	    {
		// A null change means there is no tree or the tree could not advance, and the method then
		// returns null.
		VideoDataChangeInfo nextItem = this.videoTree == null ? null : this.videoTree.moveToNext();
		if (nextItem == null)
		{
		    LogUtils.i(tag, "moveToNext failed");
		}
		else
		{
		    this.currentVideo = toVideo(nextItem.getData());

		    // Crossing into another playlist needs a loader built for the new video and cacheList
		    // refreshed from the tree. Within the same playlist, the existing loader is kept and
		    // startLoad repoints it.
		    if (nextItem.playlistChanged)
		    {
			// 创建加载器
			resetLoader(currentVideo);

			// 替换播放列表
			replacePlaylist();
		    }

		    switchInfo = new VideoSwitchInfo(nextItem.playlistChanged);
		    LogUtils.d(tag, "moveToNext switchType=", switchInfo);
		}
	    }
	}

	return switchInfo;
    }

    /**
     * Nulls the field after release, so a second call, such as release following an earlier reset,
     * does nothing.
     */
    private void releaseCurrentLoader()
    {
	LogUtils.d(tag, "releaseCurrentLoader() mCurrentLoader=",
		this.currentLoader);
	if (this.currentLoader != null)
	{
	    this.currentLoader.release();
	    this.currentLoader = null;
	}
    }

    /**
     * The old loader is released before the replacement is built, so the provider holds at most
     * one loader.
     */
    private void resetLoader(IVideo video)
    {
	LogUtils.d(tag, "resetLoader video=", video);
	// 释放旧的
	releaseCurrentLoader();
	// 创建新的
	currentLoader = createSourceLoader(video);
    }

    @Override
    public IVideoProvider.IVideoSwitchInfo switchVideo(IVideo video)
    {
	// video must be non-null, because it is dereferenced for logging before any check.
	LogUtils.d(tag, "vp_switchVideo", video.toStringBrief());
	IVideoProvider.IVideoSwitchInfo switchInfo = null;

	synchronized (lock)
	{
	    // Follows the same steps as moveToNext, but the tree jumps to the given video instead of
	    // the following one. A null change yields a null result.
	    VideoDataChangeInfo switchData = this.videoTree == null ? null : this.videoTree
		    .setCurrentVideo(video);
	    if (switchData != null)
	    {
		currentVideo = toVideo(switchData.getData());
		if (switchData.playlistChanged)
		{
		    // 创建加载器
		    resetLoader(currentVideo);
		    // 替换播放列表
		    replacePlaylist();
		}
		switchInfo = new VideoSwitchInfo(switchData.playlistChanged);
		LogUtils.d(tag, "switchVideo ", switchInfo);
	    }
	    else
	    {
		LogUtils.w(tag, "switchVideo failed");
	    }
	}

	return switchInfo;
    }

    @Override
    public void startLoad()
    {
	LogUtils.d(tag, "startLoad() mCurrentLoader=", this.currentLoader,
		this.getCurrent());
	// Sets the loader to the current video before starting, because moves within one playlist
	// reuse the same loader. With no loader, as after failed construction, nothing happens.
	if (this.currentLoader != null)
	{
	    if (this.getCurrent() != null)
	    {
		this.currentLoader.setVideo(getCurrent());
	    }
	    else
	    {
		LogUtils.d(tag, "startLoad() why current null?");
	    }
	    this.currentLoader.startLoad();
	}
    }

    @Override
    public void stopLoad()
    {
	LogUtils.d(tag, "stopLoad()");
	if (this.currentLoader != null)
	{
	    this.currentLoader.stopLoad();
	}
    }

    @Override
    public void release()
    {
	LogUtils.d(tag, "release()" + this.videoTree);
	// Releases the superclass first, then the loader, then the tree.
	super.release();
	releaseCurrentLoader();
	if (videoTree != null)
	{
	    videoTree.release();
	}
    }

    /**
     * 完成视频数据的初始化
     *
     * @param bundle 输入界面传入的 初始数据
     */
    private IVideo initVideoData(Bundle bundle)
    {

	LogUtils.d(tag, "initData begin(", bundle, ")");
	IVideo ivideo = null;
	try
	{
	    // 获取从EPG传入的相关数据
	    this.playParams = (PlayParams) bundle
		    .getSerializable("play_list_info");

	    LogUtils.d(tag, "init Data mOriParams", this.playParams);
	    if (this.playParams == null)
	    {
		throw new RuntimeException("null input PlayParams from EPG");
	    }
	    // BODAN cards may arrive without clickedAlbum. The other types need it to build the
	    // initial video.
	    if ((this.sourceStrategy.getSourceType() != MultiDimCardSourceType.BODAN)
		    && (this.playParams.clickedAlbum == null))
	    {
		throw new RuntimeException("null input Album from EPG");
	    }

	    ivideo = sourceStrategy.createVideo(playParams);

	}
	catch (RuntimeException e2)
	{
	    // Every RuntimeException, including the two thrown above, yields null, which the
	    // constructor treats as having no data.
	    LogUtils.d(tag, "Exception in initVideoData", e2);
	    return null;
	}

	LogUtils.d(tag, "initData end(", ivideo, ")");

	return ivideo;
    }

    private SourceLoader createSourceLoader(IVideo video)
    {
	SourceLoader loader = sourceStrategy.createSourceLoader(
		dataFetcher, video, playParams, this.playerEnvironment);
	loader.setListener(loadCallback);
	loader.setListener(loadListener);
	// Attaches cacheList to initialVideo on every call, not to the video argument.
	initialVideo.setPlayerVideoList(cacheList);

	LogUtils.d(tag, "createSourceLoader() return ", loader.getLoaderName(),
		DataUtils.toIdentityString(loader), ", video=", video);

	return loader;
    }

    @Override
    public boolean isSeriesAlbum()
    {
	return videoTree != null && videoTree.isSeriesAlbum();
    }

    @Override
    public String getPlaylistId()
    {
	return playlistId;
    }

    @Override
    public IVideo createVideo(Album raw)
    {
	// Also called by getCardSourceType while the strategy is being built, before videoTree and
	// dataFetcher exist. It uses only getSourceType and cacheList, which the field initializer has
	// already set.
	IVideo ret = VideoUtils.createVideo(getSourceType(), raw);
	ret.setPlayerVideoList(cacheList);
	return ret;
    }

    @Override
    public void startLoadPlaylist()
    {
	LogUtils.d(tag, "startLoadPlaylist ",
		VideoUtils.getBriefInfo(getCurrent()));
	if (videoTree != null)
	{
	    videoTree.startLoadPlaylist(getCurrent());
	}
    }

    // 设置新的播放列表
    @Override
    public void setPlaylist(List<Album> playlist)
    {
	LogUtils.d(tag, "setPlaylist ", ListUtils2.getCount(playlist));

	// Replaces only the contents of an existing current playlist. With no tree or no current
	// playlist, the albums are dropped. Videos are built with VideoSource.UNKNOWN before cacheList
	// is refreshed.
	VideoPlaylist videoPlaylist = this.videoTree == null ? null : this.videoTree.getCurrentPlaylist();
	if (videoPlaylist != null)
	{
	    List<IVideo> hugeList = VideoUtils.createVideoList(this, playlist,
		    VideoSource.UNKNOWN);
	    videoPlaylist.setVideos(hugeList);
	    this.replacePlaylist();
	}
    }

    /** 将新列表插入到树结构中，但是播放还是原列表 */
    @Override
    public void addNextPlaylist(List<Album> listInfo)
    {
	LogUtils.d(tag, "addNextPlaylist ", ListUtils2.getCount(listInfo));
	// The BODAN constructor path uses this to seed the tree with continuePlayList before choosing
	// the current video.
	if (videoTree != null)
	{
	    videoTree.addNextPlaylist(VideoUtils.createVideoList(this, listInfo,
		    VideoSource.UNKNOWN));
	}
    }

    /**
     * Only onPlaylistReady acts. It reapplies currentVideo to the tree under lock so the position
     * is set within the newly ready list.
     */
    private final IVideoProvider.PlaylistListener playlistListener = new IVideoProvider.PlaylistListener()
    {

	@Override
	public void onVideoSet(IVideo current)
	{
	}

	@Override
	public void onVideoError(IVideo current, VideoErrorInfo error)
	{
	}

	@Override
	public void onPlaylistReady(IVideo video, VideoSource type)
	{
	    LogUtils.d(tag, "onPlaylistReady");

	    if (videoTree != null)
	    {
		synchronized (MultiDimCardVideoProvider.this.lock)
		{
		    VideoDataChangeInfo curretVideoDataChangeInfo = videoTree
			    .setCurrentVideo(currentVideo);
		    LogUtils.d(tag, "onPlaylistReady setCurrentVideo ",
			    curretVideoDataChangeInfo, ", video=",
			    VideoUtils.getBriefInfo(currentVideo));
		}
	    }
	}

    };

    /**
     * 构建数据获取策略
     */
    private CardSourceStrategy createSourceStrategy(
	    Bundle bunlde)
    {
	// Any RuntimeException yields null, whether it comes from getCardSourceType (such as an
	// unsupported VideoKind) or from the factory.
	CardSourceStrategy ret = null;
	try
	{
	    ret = CardSourceStrategyFactory.create(this,
		    getCardSourceType(bunlde));
	}
	catch (RuntimeException e)
	{
	    LogUtils.d(tag, e);
	    ret = null;
	}
	return ret;
    }

    private MultiDimCardSourceType getCardSourceType(Bundle bundle)
    {
	PlayParams playParams = null;
	// Defaults to EPISOD when playParams or clickedAlbum is missing. initVideoData later rejects
	// both of those cases.
	MultiDimCardSourceType type = MultiDimCardSourceType.EPISOD;

	LogUtils.d(tag, "getCardSourceType begin(", bundle, ")");
	playParams = (PlayParams) bundle
		.getSerializable("play_list_info");
	LogUtils.d(tag, "getCardSourceType mOriParams", playParams);

	// A non-null continuePlayList takes priority over clickedAlbum, even when the list is empty.
	if ((playParams != null) && (playParams.continuePlayList != null))
	{
	    type = MultiDimCardSourceType.BODAN;
	}
	else if ((playParams != null) && (playParams.clickedAlbum != null))
	{
	    IVideo video = createVideo(playParams.clickedAlbum);
	    VideoKind sourceKind = video.getKind();
	    LogUtils.d(tag, "getCardSourceType VideoKind=", sourceKind);
	    // VIDEO_EPISODE and VIDEO_SOURCE map to EPISOD and SOURCE like their ALBUM_ counterparts,
	    // but they also mark the card as a single video so that getNext repeats it. Any other kind
	    // throws.
	    switch (sourceKind)
	    {
	    case ALBUM_EPISODE:
		type = MultiDimCardSourceType.EPISOD;
		break;
	    case VIDEO_EPISODE:
		type = MultiDimCardSourceType.EPISOD;
		isVideoAlbum = true;
		break;
	    case ALBUM_SOURCE:
		type = MultiDimCardSourceType.SOURCE;
		break;
	    case VIDEO_SOURCE:
		type = MultiDimCardSourceType.SOURCE;
		isVideoAlbum = true;
		break;
	    default:
		throw new RuntimeException(tag
			+ "getCardSourceType->Error Epg Input Album & Playlist : sourceKind = "
				+ sourceKind);
	    }
	}
	else
	{
	    LogUtils.d(
		    tag,
		    "getCardSourceType->Error Epg Input Album & Playlist playParams =",
		    playParams, " playParams.clickedAlbum = null");
	}

	return type;
    }

    /**
     * 将树播放列表替换之前的播放列表
     */
    private void replacePlaylist()
    {
	// Reached only after a non-null tree produced a change or supplied a playlist, so videoTree is
	// not checked for null here. If the tree has no current playlist, cacheList keeps its old
	// contents.
	VideoPlaylist videoPlaylist = videoTree.getCurrentPlaylist();
	if (videoPlaylist != null)
	{
	    cacheList.setList(videoPlaylist.getVideos());
	}
	LogUtils.d(tag, "replacePlaylist size=",
		this.cacheList.getList().size());
    }

    private IVideo toVideo(VideoTreeItem data)
    {
	// A null tree item maps to a null video, which the callers store as the current video.
	return data != null ? data.getVideo() : null;
    }
}
