/*
 * Value object for one device status event that can cross process boundaries: a status string, an
 * integer type, a nanosecond timestamp and an optional Bundle. writeToParcel and CREATOR must
 * agree on the field order string, int, long, Bundle. CREATOR rebuilds the event through the
 * three-argument constructor and then attaches the Bundle with setExtras.
 */
package com.hihonor.msdp.devicestatus;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * 包含设备状态信息的类，实现了Parcelable接口以便于跨进程传递设备状态数据。
 * 设备状态包括当前的状态字符串、事件类型、事件发生的纳秒时间戳以及可能的额外数据（通过Bundle存储）。
 *
 */
public class HnMSDPDeviceStatusEvent implements Parcelable {
    /**
     * 当前设备的状态字符串描述。
     */
    public String deviceStatus;

    /**
     * 事件类型的数字表示。
     */
    public int eventType;

    /**
     * 事件发生的时间戳（纳秒）。
     */
    public long timestampNs;

    /**
     * 用于存储额外信息的Bundle对象。
     */
    public Bundle extras = null;

    /**
     * 构造函数，用于创建HnMSDPDeviceStatusEvent对象。
     *
     * @param deviceStatus 当前设备的状态字符串
     * @param eventType 事件类型的数字表示
     * @param timestampNs 事件发生的时间戳（纳秒）
     */
    public HnMSDPDeviceStatusEvent(String deviceStatus, int eventType, long timestampNs) {
        // Delegates to the empty no-arg constructor, so extras keeps its null initial value until
        // setExtras is called.
        this();
        this.deviceStatus = deviceStatus;
        this.eventType = eventType;
        this.timestampNs = timestampNs;
    }

    /**
     * 获取当前设备的状态字符串。
     *
     * @return 设备状态的字符串描述
     */
    public String getDeviceStatus() {
        return this.deviceStatus;
    }

    /**
     * 获取事件类型。
     *
     * @return 事件类型的数字表示
     */
    public int getEventType() {
        return this.eventType;
    }

    /**
     * 设置额外的信息，以Bundle形式存储。
     *
     * @param bundle 需要设置的额外数据
     */
    public void setExtras(Bundle bundle) {
        this.extras = bundle;
    }

    /**
     * 返回此Parcelable封装对象描述的内容的类型标识，通常为0。
     *
     * @return 描述内容的类型标识
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 返回当前对象的字符串表示，便于调试和日志打印。
     *
     * @return 当前对象的字符串表示
     */
    @Override
    public String toString() {
        // Locale.ROOT keeps the text independent of the device locale, and extras is left out of
        // the string.
        return String.format(Locale.ROOT,
                "DeviceStatus='%s',EventType='%s',TimestampNs='%s'",
                this.deviceStatus,
                this.eventType,
                this.timestampNs);
    }

    /**
     * 将该对象的数据写入Parcel。
     *
     * @param dest 写入数据的目标Parcel
     * @param flags 额外的比特标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceStatus);
        dest.writeInt(this.eventType);
        dest.writeLong(this.timestampNs);
        // A null extras is allowed here and comes back as null from readBundle.
        dest.writeBundle(this.extras);
    }

    public static final Creator<HnMSDPDeviceStatusEvent> CREATOR = new Creator<HnMSDPDeviceStatusEvent>() {
        @Override
        public HnMSDPDeviceStatusEvent createFromParcel(Parcel source) {
            String deviceStatus = source.readString();
            int eventType = source.readInt();
            long timestampNs = source.readLong();
            // The class loader of this class is passed so that classes stored in the Bundle can be
            // resolved when it is unpacked.
            Bundle bundle = source.readBundle(HnMSDPDeviceStatusEvent.class.getClassLoader());
            HnMSDPDeviceStatusEvent event = new HnMSDPDeviceStatusEvent(deviceStatus, eventType, timestampNs);
            event.setExtras(bundle);
            return event;
        }

        @Override
        public HnMSDPDeviceStatusEvent[] newArray(int index) {
            return new HnMSDPDeviceStatusEvent[index];
        }
    };

    /**
     * Leaves every field at its default: null status, type 0, timestamp 0 and null extras.
     */
    public HnMSDPDeviceStatusEvent() {}
}
