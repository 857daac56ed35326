/*
 * Holds one chapter's page list plus the title and id of the next chapter, and can be passed
 * between Android components as a Parcelable. Each page is a ListBean whose int type also serves
 * as its adapter item type. Entries built through ListBean(int) therefore let one list mix image
 * pages with other row kinds. At the outer level, only the two next-chapter strings are written to
 * and read from a Parcel; each ListBean parcels its own image path and type.
 */
package v.b.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ChapterDetailBean implements Parcelable {


    private String next_chapter_title;
    private String next_chapter_id;
    private List<ListBean> list;

    /**
     * Reads in the same order that writeToParcel writes: title first, then id. Changing only one
     * side would swap the two values.
     */
    public ChapterDetailBean(Parcel in) {
        this.next_chapter_title = in.readString();
        this.next_chapter_id = in.readString();
    }

    /**
     * Android rebuilds instances from a Parcel through CREATOR, so the field must be public,
     * static and named exactly CREATOR.
     */
    public final static Creator<ChapterDetailBean> CREATOR = new Creator<ChapterDetailBean>() {
        @Override
        public ChapterDetailBean createFromParcel(Parcel source) {
            return new ChapterDetailBean(source);
        }

        @Override
        public ChapterDetailBean[] newArray(int size) {
            return new ChapterDetailBean[size];

        }
    };

    public String getNext_chapter_title() {
        return next_chapter_title;
    }

    public void setNext_chapter_title(String next_chapter_title) {
        this.next_chapter_title = next_chapter_title;
    }

    public String getNext_chapter_id() {
        return next_chapter_id;
    }

    public void setNext_chapter_id(String next_chapter_id) {
        this.next_chapter_id = next_chapter_id;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.next_chapter_title);
        dest.writeString(this.next_chapter_id);
    }

    public static class ListBean implements Parcelable, MultiItemEntity {

        private String img_path;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * getItemType returns this value unchanged as the entry's item type.
         */
        private int type;

        /**
         * Reads the image path and then the int type, in the same order as writeToParcel.
         */
        public ListBean(Parcel in) {
            this.img_path = in.readString();
            this.type = in.readInt();
        }

        /**
         * Creates an entry that has only a type; img_path stays null.
         */
        public ListBean(int type) {
            this.type = type;
        }

        public final static Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getImg_path() {
            return img_path;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.img_path);
            dest.writeInt(this.type);
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
