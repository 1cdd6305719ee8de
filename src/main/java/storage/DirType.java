package storage;

/**
 * Where a file made by {@link TempFileFactory} goes: the pictures folder the gallery shows
 * (SAVE_DIR).
 */
public enum DirType {
    SAVE_DIR
}
