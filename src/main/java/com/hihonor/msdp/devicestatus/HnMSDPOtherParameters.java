/*
 * Carries four optional strings between processes through an Android Parcel. writeToParcel writes
 * them as four consecutive strings in field order, and CREATOR rebuilds an instance by reading
 * them back in that same order, so both sides must stay in step. toString renders the same four
 * values for logs.
 */
package com.hihonor.msdp.devicestatus;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * 此类用于封装传递过程中所需的辅助信息，实现了Parcelable接口以便于跨进程传递这些参数。
 */
public class HnMSDPOtherParameters implements Parcelable {
    /**
     * 参数1，用于存储辅助信息的字符串形式。
     */
    public String param1;

    /**
     * 参数2，用于存储辅助信息的字符串形式。
     */
    public String param2;

    /**
     * 参数3，用于存储辅助信息的字符串形式。
     */
    public String param3;

    /**
     * 参数4，用于存储辅助信息的字符串形式。
     */
    public String param4;

    /**
     * 构造函数，用于创建HnMSDPOtherParameters对象。
     *
     * @param param1 参数1，辅助信息的字符串形式
     * @param param2 参数2，辅助信息的字符串形式
     * @param param3 参数3，辅助信息的字符串形式
     * @param param4 参数4，辅助信息的字符串形式
     */
    public HnMSDPOtherParameters(String param1, String param2, String param3, String param4) {
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
    }

    /**
     * 返回此Parcelable封装对象描述的内容的类型标识，通常为0。
     *
     * @return 描述内容的类型标识
     */
    @Override
    public int describeContents() {
        // Zero signals that the written data holds no file descriptors.
        return 0;
    }

    /**
     * 返回当前对象的字符串表示，便于调试和日志打印。
     *
     * @return 当前对象的字符串表示
     */
    @Override
    public String toString() {
        // Locale.ENGLISH keeps the text independent of the device locale, and null fields appear
        // as "null".
        return String.format(Locale.ENGLISH, "Param1=%s, Param2=%s, Param3=%s, Param4=%s", this.param1, this.param2, this.param3, this.param4);
    }

    /**
     * 将该对象的数据写入Parcel。
     *
     * @param dest 写入数据的目标Parcel
     * @param flags 额外的比特标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null destination is skipped silently, so nothing is written.
        if (dest != null) {
            dest.writeString(this.param1);
            dest.writeString(this.param2);
            dest.writeString(this.param3);
            dest.writeString(this.param4);
        }
    }

    public static final Creator<HnMSDPOtherParameters> CREATOR = new Creator<HnMSDPOtherParameters>() {
        @Override
        public HnMSDPOtherParameters createFromParcel(Parcel source) {
            if (source != null) {
                // Reads must follow the write order, param1 to param4; changing the order on
                // either side shifts values into the wrong fields.
                String param1 = source.readString();
                String param2 = source.readString();
                String param3 = source.readString();
                String param4 = source.readString();
                return new HnMSDPOtherParameters(param1, param2, param3, param4);
            }
            // A null source yields null instead of an empty object.
            return null;
        }

        @Override
        public HnMSDPOtherParameters[] newArray(int size) {
            // The returned array holds only null entries of the requested length.
            return new HnMSDPOtherParameters[size];
        }
    };
}
