/*
 * Wraps an array of device status events as a fixed list and moves that list between processes.
 * The constructor rejects a null array. writeToParcel writes a count followed by the typed array.
 * CREATOR reads the count, checks that it is between 0 and 1000, and rebuilds each event through
 * HnMSDPDeviceStatusEvent.CREATOR.
 */
package com.hihonor.msdp.devicestatus;

import android.os.Parcel;
import android.os.Parcelable;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.List;

/**
 * 设备状态事件集合类，用于封装多个设备状态事件（HnMSDPDeviceStatusEvent）的集合。
 * 实现了Parcelable接口以便于跨进程传递这些事件集合。
 *
 */
public class HnMSDPDeviceStatusChangeEvent implements Parcelable {
    public final List<HnMSDPDeviceStatusEvent> events;

    /**
     * 构造函数，根据传入的HnMSDPDeviceStatusEvent数组初始化事件集合。
     *
     * @param events 设备状态事件数组
     * @throws InvalidParameterException 如果传入的数组为null，则抛出此异常
     */
    public HnMSDPDeviceStatusChangeEvent(HnMSDPDeviceStatusEvent[] events) {
        if (events == null) {
            throw new InvalidParameterException("Parameter 'deviceStatusRecognitionEvents' maybe is null");
        }
        // Arrays.asList returns a fixed-size list backed by the given array, so later writes to
        // that array's elements show up in events, and add or remove on the list throws.
        this.events = Arrays.asList(events);
    }

    public static boolean isValidEventCount(int devEventListSize) {
        return isWithinRange(devEventListSize);
    }

    /**
     * Both bounds are inclusive: 0 and 1000 pass, while -1 and 1001 fail.
     */
    public static boolean isWithinRange(int devEventListSize) {
        return devEventListSize >= 0 && devEventListSize <= 1000;
    }

    /**
     * 获取设备状态识别事件的可迭代集合。
     *
     * @return 返回包含多个设备状态事件的可迭代集合
     */
    public Iterable<HnMSDPDeviceStatusEvent> getEvents() {
        return events;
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
        return "HnMSDPDeviceStatusChangeEvent{" +
            "mDeviceStatusRecognitionEvents=" + events +
            '}';
    }

    /**
     * 将该对象的数据写入Parcel。
     *
     * @param dest  写入数据的目标Parcel
     * @param flags 额外的比特标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        HnMSDPDeviceStatusEvent[] eventsArray = events.toArray(new HnMSDPDeviceStatusEvent[0]);
        // CREATOR reads this count prefix first; writeTypedArray then stores the elements.
        dest.writeInt(eventsArray.length);
        dest.writeTypedArray(eventsArray, flags);
    }

    public static final Creator<HnMSDPDeviceStatusChangeEvent> CREATOR = new Creator<HnMSDPDeviceStatusChangeEvent>() {
        @Override
        public HnMSDPDeviceStatusChangeEvent createFromParcel(Parcel source) {
            if (source == null) {
                return new HnMSDPDeviceStatusChangeEvent(new HnMSDPDeviceStatusEvent[0]);
            }
            int size = source.readInt();
            // A count outside the allowed range gives a zero-length array. For example, 5 gives
            // five slots, but 2000 or -3 gives none, so a bad count never allocates a huge or
            // negative-sized array.
            HnMSDPDeviceStatusEvent[] eventsArray = new HnMSDPDeviceStatusEvent[isValidEventCount(size) ? size : 0];
            source.readTypedArray(eventsArray, HnMSDPDeviceStatusEvent.CREATOR);
            return new HnMSDPDeviceStatusChangeEvent(eventsArray);
        }

        @Override
        public HnMSDPDeviceStatusChangeEvent[] newArray(int index) {
            return new HnMSDPDeviceStatusChangeEvent[index];
        }
    };
}
