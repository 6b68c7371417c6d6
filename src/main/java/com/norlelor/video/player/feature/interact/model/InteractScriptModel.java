/*
 * Downloads the interactive-video script zip for one URL and looks up per-block UI parameters from
 * it on demand. requestScript hands the download to InteractScriptDataLoader with a callback that
 * stores the parsed json data, the relative directory and the zip path. The callback also moves
 * mScriptStatus from NotRequest to Requsting, then to JsonFinished or Error, and to UnPackFinished
 * when onPackSuccess arrives. getInteractUIInfoParam finds a block by id and, on first access,
 * reads its parameter file from the unpacked directory once mUnpackSuccess is set, or from the zip
 * before that. The parsed result is cached on the block.
 */
package com.norlelor.video.player.feature.interact.model;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.player.feature.interact.model.bean.InteractVideoJsonData;
import com.norlelor.video.player.feature.interact.model.bean.interactiveblock.InteractInteractiveBlockData;
import com.norlelor.video.player.feature.interact.model.bean.interactiveblock.InteractUIInfoParam;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class InteractScriptModel implements IInteractScriptModel
{
    private String TAG;
    private InteractVideoJsonData mPlayerInteractVideoJsonData;
    /**
     * Reset to false at each new request and on load failure, and set true only by onPackSuccess;
     * it decides whether parameter files are read from disk or from the zip.
     */
    final AtomicBoolean mUnpackSuccess;
    /**
     * A caller-supplied path is normalized to end in "/" so that mRelativeDir can be appended
     * directly.
     */
    private String mPath;
    private Context mContext;
    private String mUrl;
    private String mFileNameNoExt;
    private ScriptStatus mScriptStatus;
    private IInteractScriptJsonDataListener mListener;
    private static String SCRIPT_VERSON = "1";
    private String mRelativeDir;
    private String mZipWholeName;
    
    /**
     * An empty path falls back to the loader's default save path; a path such as "/data/x" becomes
     * "/data/x/", while "/data/x/" is kept as is.
     */
    public InteractScriptModel(final String url, final String path, final Context context) {
        this.TAG = "interact/model/InteractScriptModel@";
        this.mUnpackSuccess = new AtomicBoolean(false);
        if (StringUtils.isEmpty(path)) {
            this.mPath = InteractScriptDataLoader.getFileSavePath(context);
        }
        else if (!path.endsWith("/")) {
            this.mPath = path + "/";
        }
        else {
            this.mPath = path;
        }
        this.mUrl = url;
        this.mFileNameNoExt = InteractFileUtils.getFileNameWithNoExt(InteractFileUtils.generateFileName(this.mUrl));
        this.mScriptStatus = ScriptStatus.NotRequest;
        this.mContext = context;
    }
    
    @Override
    public boolean requestScript(final IInteractScriptJsonDataListener listener) {
        LogUtils.d(this.TAG, "requestScript listener=" + listener + ",url=" + this.mUrl);
        if (listener == null) {
            LogUtils.e(this.TAG, "requestScript listener null");
            return false;
        }
        if (this.mScriptStatus == ScriptStatus.UnPackFinished) {
            listener.onJsonReady(this.mUrl, this.mPlayerInteractVideoJsonData);
            return false;
        }
        if (this.mScriptStatus == ScriptStatus.Requsting) {
            listener.onFailed(this.mUrl, "invalid, is requesting");
        }
        else {
            final ZipParam param = new ZipParam(this.mUrl, InteractScriptModel.SCRIPT_VERSON, "");
            // Cleared before the new download so that lookups made before this download's
            // onPackSuccess read from the zip instead of a directory from an earlier unpack.
            this.mUnpackSuccess.set(false);
            this.mScriptStatus = ScriptStatus.Requsting;
            InteractScriptDataLoader.downloadZip(this.mContext, param, this.mPath, new DownloadCallbackImpl(this.mContext, listener, param, this.mPath, new IZipFileLoader() {
                private InteractVideoJsonData mJsonData;
                
                @Override
                public void onLoadSuccess(final InteractVideoJsonData videoJsonData, final String relativeDir, final String zipWholeName) {
                    this.mJsonData = videoJsonData;
                    InteractScriptModel.this.mPlayerInteractVideoJsonData = this.mJsonData;
                    InteractScriptModel.this.mRelativeDir = relativeDir;
                    InteractScriptModel.this.mZipWholeName = zipWholeName;
                    InteractScriptModel.this.mScriptStatus = ScriptStatus.JsonFinished;
                    if (listener != null) {
                        listener.onJsonReady(InteractScriptModel.this.mUrl, this.mJsonData);
                    }
                }
                
                @Override
                public void onLoadFailed(final String msg) {
                    InteractScriptModel.this.mScriptStatus = ScriptStatus.Error;
                    if (listener != null) {
                        listener.onFailed(InteractScriptModel.this.mUrl, msg);
                    }
                    InteractScriptModel.this.mUnpackSuccess.set(false);
                }
                
                @Override
                public void onPackSuccess() {
                    InteractScriptModel.this.mScriptStatus = ScriptStatus.UnPackFinished;
                    InteractScriptModel.this.mUnpackSuccess.set(true);
                }
            }));
        }
        return false;
    }
    
    @Override
    public InteractUIInfoParam getInteractUIInfoParam(final String interactBlockId) {
        // Returns null until a download has delivered json data.
        return (this.mPlayerInteractVideoJsonData == null) ? null : this.getInteractUIInfoParam(this.mPlayerInteractVideoJsonData, interactBlockId);
    }
    
    // Reads the parameter json straight from the downloaded zip when it has not been unpacked yet
    private String getParaJsonFromZip(final String paraFile) {
        // Entry names have backslashes turned into "/" and are matched by substring, so the first
        // entry whose path contains paraFile wins; for example, "sub\\para.json" matches
        // "para.json". Any exception, including a missing or null zip path, yields null. The
        // stream is read before the finally block closes the zip.
        LogUtils.i(this.TAG, "parse:" + paraFile + " from zip");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(this.mZipWholeName);
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                final ZipEntry zipEntry = entries.nextElement();
                final File file = new File(zipEntry.getName());
                if (zipEntry.getName().replaceAll("\\\\", "/").contains(paraFile)) {
                    LogUtils.i(this.TAG, "found zipEntry");
                    final InputStream inputStream = zipFile.getInputStream(zipEntry);
                    if (inputStream == null) {
                        return null;
                    }
                    return InteractFileUtils.loadFromInputStream(inputStream);
                }
            }
            return null;
        }
        catch (Exception e) {
            return null;
        }
        finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Both paths are canonicalized, which resolves ".." and symlinks. The base gets a trailing
     * separator so that "/a/b" does not accept "/a/bc/x". If canonicalization fails, the file is
     * treated as outside.
     */
    private static boolean isInsideDir(final String baseDir, final String filename) {
        try {
            final String base = new File(baseDir).getCanonicalPath();
            final String target = new File(filename).getCanonicalPath();
            final String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        }
        catch (IOException e) {
            return false;
        }
    }
    
    /**
     * Scans linearly for the first block whose id matches and that has UI info; TextUtils.equals
     * lets a null id match only a null blockid. A cached parameter is returned without any file
     * access.
     */
    public InteractUIInfoParam getInteractUIInfoParam(final InteractVideoJsonData videoJsonData, final String interactBlockId) {
        com.norlelor.video.lib.framework.core.utils.LogUtils.i(this.TAG, "getInteractUIInfoParam ,interactBlockId=" + interactBlockId);
        if (videoJsonData != null) {
            final List<InteractInteractiveBlockData> interactBlocks = videoJsonData.getInteractBlocks();
            if (!ListUtils.isEmpty(interactBlocks)) {
                for (final InteractInteractiveBlockData block : interactBlocks) {
                    if (TextUtils.equals(block.getBlockid(), interactBlockId) && block.getUIInfo() != null) {
                        InteractUIInfoParam interactUIInfoParam = block.getUIInfo().getInteractUIInfoParam();
                        if (interactUIInfoParam == null) {
                            String json = null;
                            final String paraFile = block.getUIInfo().getParaFile();
                            if (this.mUnpackSuccess.get()) {
                                // For example, with mPath "/data/s/", mRelativeDir "v1" and
                                // paraFile "ui/p.json", dir is "/data/s/v1" and filename is
                                // "/data/s/v1/ui/p.json".
                                final String dir = StringUtils.isEmpty(this.mRelativeDir) ? this.mPath : (this.mPath + this.mRelativeDir);
                                String filename = dir + "/" + paraFile;
                                com.norlelor.video.lib.framework.core.utils.LogUtils.d(this.TAG, "parserInteractUIInfoParam filename=" + filename);
                                // Rejects a paraFile such as "../x" that resolves outside dir,
                                // leaving json null.
                                if (isInsideDir(dir, filename)) {
                                    json = InteractFileUtils.loadFromLocalDesFile(filename);
                                }
                                else {
                                    LogUtils.e(this.TAG, "paraFile outside script dir: " + paraFile);
                                }
                            }
                            else {
                                json = this.getParaJsonFromZip(paraFile);
                            }
                            if (json == null) {
                                LogUtils.i(this.TAG, "json is null");
                            }
                            // Parsing runs even when json is null, and whatever the parser returns
                            // is stored on the block. A later call repeats the file access only if
                            // that stored result is null.
                            interactUIInfoParam = InteractJsonObjectParser.parserInteractUIInfoParam(json);
                            block.getUIInfo().setInteractUIInfoParam(interactUIInfoParam);
                        }
                        return interactUIInfoParam;
                    }
                }
            }
        }
        return null;
    }
}
