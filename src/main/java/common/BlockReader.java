package common;

import android.os.SharedMemory;
import android.system.ErrnoException;

import com.hihonor.mmsearch.sdkmms.data.FileBlock;

import java.nio.ByteBuffer;

/**
 * Reads the bytes of an uploaded file block out of the shared memory the client filled.
 */
public class BlockReader {
    /**
     * Copies size bytes, starting at offset inside the block, into the start of buffer.
     *
     * @param fileBlock block whose shared memory holds the bytes
     * @param pkg package that sent the block
     * @param buffer destination, at least size bytes long
     * @param offset position inside the block
     * @param size number of bytes to copy
     * @throws ErrnoException when the shared memory cannot be mapped
     */
    public void readBlock(FileBlock fileBlock, String pkg, byte[] buffer, int offset, int size)
            throws ErrnoException {
        ByteBuffer source = fileBlock.getBuffer();
        try {
            // A block shorter than announced fails here rather than padding with stale bytes.
            source.position(offset);
            source.get(buffer, 0, size);
        } finally {
            SharedMemory.unmap(source);
        }
    }
}
