/*
 * Callbacks that a download reports through: percentage progress, the finished file, or a failure
 * message.
 */
package download;

import java.io.File;

public interface DownloadListener
{
   void onProgress(int progress);

   void onSuccess(File file);

   void onFailed(String errMsg);
}
