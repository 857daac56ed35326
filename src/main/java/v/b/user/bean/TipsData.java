/*
 * Holds three optional TipsOnline blocks: vip, task and unlock. Each block has an isValid method
 * that reports true only when the block is present and its open flag is exactly "1". The three
 * checks share the same logic and differ only in which getter they read.
 */
package v.b.user.bean;

import android.text.TextUtils;

public class TipsData {
    private TipsOnline vip;
    private TipsOnline task;
    private TipsOnline unlock;

    public TipsOnline getTask() {
        return task;
    }

    public TipsOnline getUnlock() {
        return unlock;
    }

    public TipsOnline getVip() {
        return vip;
    }

    //是否有效，且打开
    public boolean isValidTask() {
        // A missing block returns false right away, so callers can treat null and closed the same
        // way.
        TipsOnline block = getTask();
        if (block == null) {
            return false;
        }
        // TextUtils.equals is null-safe, so a null open value returns false. The match is an exact
        // string match: "1" passes, but " 1", "01" and "true" all fail.
        if (TextUtils.equals("1", block.getOpen())) {
            return true;
        }
        return false;
    }

    public boolean isValidUnlock() {
        TipsOnline block = getUnlock();
        if (block == null) {
            return false;
        }
        if (TextUtils.equals("1", block.getOpen())) {
            return true;
        }
        return false;
    }

    public boolean isValidVip() {
        TipsOnline block = getVip();
        if (block == null) {
            return false;
        }
        if (TextUtils.equals("1", block.getOpen())) {
            return true;
        }
        return false;
    }

    public void setTask(TipsOnline task) {
        this.task = task;
    }

    public void setUnlock(TipsOnline unlock) {
        this.unlock = unlock;
    }

    public void setVip(TipsOnline vip) {
        this.vip = vip;
    }
}
