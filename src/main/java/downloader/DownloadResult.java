/*
 * Outcome of one DownloadTask run, holding either a downloaded file or a message. The task treats
 * a null or nonexistent file as failure and reports the message.
 */
package downloader;

import java.io.File;

public class DownloadResult
{

    private File file;

    private String message;

    public DownloadResult(String message)
    {
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }

    public File getFile()
    {
        return file;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setFile(File file)
    {
        this.file = file;
    }

    public DownloadResult(File file)
    {
        this.file = file;
    }

}
