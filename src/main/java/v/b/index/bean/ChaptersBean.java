/*
 * Holds one chapter's id, name, order, cover, book id and time as strings, along with read and
 * free flags. The two flag getters replace an empty value with a default and store that default,
 * so reading them can change the object.
 */
package v.b.index.bean;

import android.text.TextUtils;

public class ChaptersBean {

    private String free = "0";
    private String chapter_name;
    private String id;
    private String addtime;
    private String chapterorder;
    private String book_id;
    private String chaptercover;

    private String is_read;

    public String getIs_read() {
        // A null or empty value becomes "0", and that value is written back to the field.
        if (TextUtils.isEmpty(is_read)) {
            is_read = "0";
        }
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getFree() {
        // The field starts as "0". If it is later set to null or empty, the getter returns "1" and
        // stores it, so a value explicitly cleared reads differently from one never set.
        if (TextUtils.isEmpty(free)) {
            free = "1";
        }
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getChapterorder() {
        return chapterorder;
    }

    public void setChapterorder(String chapterorder) {
        this.chapterorder = chapterorder;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getChaptercover() {
        return chaptercover;
    }

    public void setChaptercover(String chaptercover) {
        this.chaptercover = chaptercover;
    }
}
