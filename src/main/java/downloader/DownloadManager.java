/*
 * Singleton that runs one download at a time. It starts a DownloadTask with itself as the task's
 * listener, so every task callback passes through here before reaching the caller's listener. The
 * task field serves as the busy flag and is cleared only when the task reports success or failure.
 * Files go to CommonUtil's download directory under a hashed name, and findDownloaded rebuilds
 * that name to look for an earlier result.
 */
package downloader;

import android.text.TextUtils;
import android.util.Pair;

import app.support.CommonUtil;
import app.support.HashUtils;

import download.DownloadListener;

import java.io.File;

public final class DownloadManager implements DownloadListener
{
    private DownloadListener listener;

    private DownloadTask task;

    private static volatile DownloadManager instance;//单例对象

    private void notifyFailed(String errMsg)
    {
        if (null != listener)
        {
            listener.onFailed(errMsg);
        }
    }

    //在这里实现了单例
    public static DownloadManager getInstance()
    {
        // Every call takes the class lock, and the instance is created on the first call.
        synchronized (DownloadManager.class)
        {
            if (instance == null)
            {
                synchronized (DownloadManager.class)
                {
                    if (instance == null)
                    {
                        instance = new DownloadManager();
                    }
                }
            }
            return instance;
        }
    }

    @Override
    public void onProgress(int progress)
    {
        if (null != listener)
        {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onSuccess(File file)
    {
        // The task is cleared first, so isDownloading is already false while the listener runs and
        // a new download can be started from it.
        task = null;
        if (null != listener)
        {
            listener.onSuccess(file);
        }else {
            // With no listener attached, the finished file is handed to CommonUtil.openFile.
            CommonUtil.openFile(file);
        }
    }

    public void cancel()
    {
        if (task != null) task.cancel();
    }

    public void download(String path, DownloadListener downloadListener)
    {
        // The listener is replaced even when a download is already running, so a repeated call
        // redirects the running download's callbacks to the new listener and starts nothing.
        this.listener = downloadListener;
        if (TextUtils.isEmpty(path))
        {
            this.notifyFailed("path error");
            return;
        }

        //正在下载阻止
        if (isDownloading())
        {
            return;
        }

        task = new DownloadTask(this);
        task.execute(path, CommonUtil.getDownloadDir());
    }

    public Pair<Boolean, File> findDownloaded(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return new Pair<Boolean, File>(false, null);
        }
        String outputDir = CommonUtil.getDownloadDir();
        String fileName = buildFileName(url);
        File file = new File(outputDir, fileName);
        if (file.exists() && file.isFile())
        {
            return new Pair<>(true, file);
        } else
        {
            return new Pair<Boolean, File>(false, null);
        }
    }

    public String buildFileName(String url)
    {
        return HashUtils.hash(url) + ".apk";
    }

    public boolean isDownloading()
    {
        return task != null;
    }

    public void reset()
    {
        this.listener = null;
        // A cancelled task still ends in onFailed, which clears the task; because the listener is
        // already null, nothing is reported.
        if (null != task)
        {
            task.cancel();
        }
    }

    public void setListener(DownloadListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onFailed(String errMsg)
    {
        task = null;
        this.notifyFailed(errMsg);
    }

}
