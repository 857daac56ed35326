/*
 * Carries three string values, num, configNum and numCode, between Android components as a
 * Parcelable, with plain getters and setters. Parcel entries carry no names, so the constructor
 * and writeToParcel must handle the fields in the same order.
 */
package v.b.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckMoreChaptersBean implements Parcelable {

    private String num;
    private String configNum;
    private String numCode;

    /**
     * Reads configNum, then num, then numCode, which is the order writeToParcel uses. Reordering
     * only one side would put values into the wrong fields.
     */
    public CheckMoreChaptersBean(Parcel in) {
        this.configNum = in.readString();
        this.num = in.readString();
        this.numCode = in.readString();
    }

    public final static Creator<CheckMoreChaptersBean> CREATOR = new Creator<CheckMoreChaptersBean>() {
        @Override
        public CheckMoreChaptersBean createFromParcel(Parcel source) {
            return new CheckMoreChaptersBean(source);
        }

        @Override
        public CheckMoreChaptersBean[] newArray(int size) {
            return new CheckMoreChaptersBean[size];
        }
    };

    public String getConfigNum() {
        return configNum;
    }

    public void setConfigNum(String configNum) {
        this.configNum = configNum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNumCode() {
        return numCode;
    }

    public void setNumCode(String numCode) {
        this.numCode = numCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor above.
        dest.writeString(configNum);
        dest.writeString(this.num);
        dest.writeString(this.numCode);
    }
}
