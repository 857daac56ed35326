/*
 * Downloads one URL in the background with OkHttp into an output directory, reporting
 * whole-percent progress and ending with success or failure on the listener. The arguments are the
 * URL, the output directory and an optional file name. cancel sets a flag that is checked between
 * reads and also cancels the live call, so a blocked request stops too. In either case a partial
 * file is deleted and the result carries the cancellation message. The listener is released after
 * its single final callback.
 */
package downloader;

import android.os.AsyncTask;

import download.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import v.b.Cartoon;

public class DownloadTask extends AsyncTask<String, Integer, DownloadResult>
{
    private static final long TIMEOUT_SECONDS = 30;
    private DownloadListener listener;
    private boolean running = true;
    /**
     * Holds the last percentage published; starting at -1 makes the first computed value get
     * published, even if it is 0.
     */
    private int lastProgress = -1;
    private Call call;

    public DownloadTask(DownloadListener listener)
    {
        this.listener = listener;
    }

    public void cancel()
    {
        this.running = false;
        if (null != call)
        {
            call.cancel();
        }
    }

    @Override
    public DownloadResult doInBackground(String... params)
    {
        if (params == null || params.length == 0)
        {
            return new DownloadResult("未知的下载地址");
        }
        if (params.length <= 1)
        {
            return new DownloadResult("未知的输出路径");
        }

        String url = params[0];
        // With only two arguments the name comes from DownloadManager.buildFileName, so it matches
        // the name findDownloaded looks for.
        String fileName = params.length <= 2 ? DownloadManager.getInstance().buildFileName(url) : params[2];
        String outputPath = params[1];

        final OkHttpClient client = new OkHttpClient.Builder()
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .proxy(Cartoon.getInstance().isDevelop() ? null : Proxy.NO_PROXY)
                .build();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Call call = client.newCall(request);
        this.call = call;
        File file = null;
        try
        {
            Response response = call.execute();
            if (response.isSuccessful())
            {
                ResponseBody body = response.body();
                file = new File(outputPath, fileName);
                long totalLength = body.contentLength();
                InputStream is = body.byteStream();
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int len = 0;
                int total = 0;
                while ((len = is.read(buf)) != -1)
                {
                    // The flag is checked after each read returns, so a cancel takes effect at the
                    // next 1024-byte chunk.
                    if (!running)
                    {
                        try
                        {
                            is.close();
                            fos.close();
                        } catch (Throwable e)
                        {
                        }
                        file.delete();
                        return new DownloadResult("取消下载");
                    }
                    fos.write(buf, 0, len);
                    total += len;
                    // For example, 512 of 2048 bytes gives 25; an unknown length (contentLength
                    // -1) leaves progress at 0.
                    int progress = totalLength > 0 ? (int) (total * 1.0f / totalLength * 100) : 0;
                    if (progress != lastProgress)
                    {
                        lastProgress = progress;
                        publishProgress(progress);
                    }
                }
                is.close();
                fos.close();
                return new DownloadResult(file);
            } else
            {
                // A non-2xx response produces no file, so its body text becomes the failure
                // message.
                return new DownloadResult(response.body().string());
            }
        } catch (Throwable throwable)
        {
            throwable.printStackTrace();
            if (null != file)
            {
                file.delete();
            }
            // When call.cancel() aborts execute or a read, running is already false, so the
            // cancellation message is used instead of the exception text.
            return new DownloadResult(running ? throwable.getMessage() : "取消下载");
        }
    }

    @Override
    public void onPostExecute(DownloadResult downloadResult)
    {
        super.onPostExecute(downloadResult);
        lastProgress = -1;
        if (null != listener)
        {
            DownloadListener listener = this.listener;
            // Clearing the field before calling out makes the final callback fire only once for
            // this task.
            this.listener = null;
            File file = downloadResult.getFile();
            if (null == file || !file.exists())
            {
                listener.onFailed(downloadResult.getMessage());
            } else
            {
                listener.onSuccess(file);
            }
        }

    }

    @Override
    public void onProgressUpdate(Integer... values)
    {
        super.onProgressUpdate(values);
        if (null != listener)
        {
            listener.onProgress(values[0]);
        }
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        // Resets the flag and progress for this run before doInBackground starts.
        this.running = true;
        this.lastProgress = -1;
    }
}
