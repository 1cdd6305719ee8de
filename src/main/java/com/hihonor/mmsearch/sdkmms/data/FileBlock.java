/*
 * Carries one block of a file across processes: the bytes sit in a SharedMemory region, and the
 * hashes, offset, length, task id and tag travel alongside as plain fields. The constructor sets
 * only the memory, task id and tag; the receiver assigns the other public fields directly, as
 * createFromParcel does. writeToParcel and createFromParcel must keep the same field order,
 * because the parcel is read positionally.
 */
package com.hihonor.mmsearch.sdkmms.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SharedMemory;
import android.system.ErrnoException;

import java.nio.ByteBuffer;

public class FileBlock implements Parcelable {
    public String fileHash;

    public String blockHash;

    /**
     * getBuffer maps the whole region, so offset and length are only metadata carried with it.
     */
    public int offset;

    public int length;

    public SharedMemory memory;

    public int taskId;

    public String tag;

    public FileBlock(SharedMemory memory, int taskId, String tag) {
        this.memory = memory;
        this.taskId = taskId;
        this.tag = tag;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTag() {
        return tag;
    }

    public String getFileHash() {
        return fileHash;
    }

    public ByteBuffer getBuffer() throws ErrnoException {
        // Each call creates a new mapping, which is released with SharedMemory.unmap. It throws
        // ErrnoException if mapping fails.
        return memory.mapReadWrite();
    }

    public String getBlockHash() {
        return blockHash;
    }

    public int getLength() {
        return length;
    }

    public static final Creator<FileBlock> CREATOR = new Creator<FileBlock>() {
        @Override
        public FileBlock createFromParcel(Parcel in) {
            // Reads must follow the write order exactly: memory, taskId, tag, fileHash, offset,
            // length, blockHash. Reordering either side shifts every later field.
            SharedMemory memory = in.readParcelable(getClass().getClassLoader());
            int taskId = in.readInt();
            String tag = in.readString();
            FileBlock fileBlock = new FileBlock(memory, taskId, tag);
            fileBlock.fileHash = in.readString();
            fileBlock.offset = in.readInt();
            fileBlock.length = in.readInt();
            fileBlock.blockHash = in.readString();
            return fileBlock;
        }

        @Override
        public FileBlock[] newArray(int size) {
            return new FileBlock[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "FileBlock{" +
                "fileHash='" + fileHash + '\'' +
                ", offset=" + offset +
                ", length=" + length +
                ", blockHash='" + blockHash + '\'' +
                ", taskId=" + taskId +
                ", tag='" + tag + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here defines the wire format that CREATOR reads back.
        dest.writeParcelable(memory, 0);
        dest.writeInt(taskId);
        dest.writeString(tag);
        dest.writeString(fileHash);
        dest.writeInt(offset);
        dest.writeInt(length);
        dest.writeString(blockHash);
    }
}
