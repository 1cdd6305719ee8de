/*
 * Receives media files and their metadata from permitted client packages over IPC, and stores them
 * in the app's files directory and a media table. uploadBlock appends verified blocks to a file
 * named by the file hash inside the package's directory. submitMetaInfo then checks that file's
 * whole hash, renames it, and inserts or updates a row whose index id is a digest of owner, item
 * id and path. setEnabled, startTransmit and getTaskStatus remove files and rows and report the
 * change to the shared SyncCache. Each overridden IPC method runs checkAccess first.
 */
package app.transmit;

import AGES.MediaDao;

import app.media.MultiMediaEntity;

import storage.SyncCache;
import storage.FileUtils2;

import access.AccessPolicy;

import common.BlockReader;
import common.BufferConfig;
import common.FileHashUtils;
import common.PrefsUtils;
import common.StringCodec;
import common.TransmitErrorCode;

import ipc.transmit.ITransmit;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.media.ExifInterface;
import android.os.RemoteException;
import android.system.ErrnoException;
import android.text.TextUtils;

import com.hihonor.mmsearch.model.manager.DataManager;
import com.hihonor.mmsearch.sdkmms.data.FileBlock;
import com.hihonor.mmsearch.sdkmms.data.MetaInfo;
import com.hihonor.mmsearch.sdkmms.transmit.TransmitConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class TransmitService extends ITransmit.TransmitStub {
    /**
     * The application context is kept, so this long-lived stub does not hold on to whichever
     * component created it.
     */
    public final Context context;
    public final BlockReader blockReader;
    public final MediaDao mediaDao;
    public final SyncCache syncCache;
    /**
     * Shared by all calls. setExifInfo locks on it because SimpleDateFormat keeps parse state, and
     * stub methods can run on several IPC threads at once.
     */
    public final SimpleDateFormat exifDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());

    public TransmitService(Context context) {
        this.context = context.getApplicationContext();
        this.mediaDao = DataManager.getInstance(this.context).getMultiMediaDao();
        this.blockReader = new BlockReader();
        this.syncCache = new SyncCache(this.context);
        // 262144 bytes is 256 KiB, the same size as the read buffer in uploadBlock and the buffer
        // size sent in getTransmitConfig.
        BufferConfig.setDefaultSize(262144);
        // Must run after syncCache is assigned, because startAsyncTask calls it.
        startAsyncTask();
    }

    @Override
    public boolean setEnabled(boolean isClientZero, String pkg) throws RemoteException {
        checkAccess(pkg);
        String packageDir = lookupMediaDir(pkg);
        Logger2.logInfo("TransmitServiceStub", "checkData isClientZero " + isClientZero);
        // A true flag wipes this package's stored files, index entries and rows before the
        // server-side count is taken.
        if (isClientZero) {
            // If the package has no media dir, hasPrefix rejects every name, so no file is
            // deleted. listFiles may return null, which the Optional turns into a no-op.
            Optional.ofNullable(FileUtils2.getStorageDir(context.getFilesDir()).listFiles((dir, name) -> hasPrefix(packageDir, dir, name)))
                    .ifPresent(TransmitService::deleteFiles);
            // The index ids are read and handed to the sync cache before the rows are deleted;
            // afterwards they could no longer be found.
            refreshIndex(pkg, mediaDao.getIndexIdsByAuthorize(pkg));
            try {
                mediaDao.deleteByAuthorize(pkg);
            } catch (SQLiteDatabaseLockedException e) {
                Logger2.logError("TransmitServiceStub", "checkData deletaTable error");
            }
        }
        // The returned value is true when no row for this package is counted by
        // countNotUpgradeSyncedByAuthorize, including right after the wipe above.
        boolean isServerZero = mediaDao.countNotUpgradeSyncedByAuthorize(pkg) == 0;
        Logger2.logInfo("TransmitServiceStub", "checkData isServerZero " + isServerZero);
        return isServerZero;
    }

    @Override
    public TransmitConfig getTransmitConfig(String pkg) throws RemoteException {
        checkAccess(pkg);
        // Clone rows are reconciled whenever a client asks for its configuration, before it starts
        // sending blocks.
        checkCloneData(pkg);
        TransmitConfig config = new TransmitConfig();
        config.setMaxGroupNum(50);
        // 5242880 bytes is 5 MiB for a block, and the buffer is 256 KiB. A client reading block
        // sizes from here matches the chunking in uploadBlock.
        config.setMaxBlockSize(5242880);
        config.setBufferSize(262144);
        config.setFailRetryTimes(5);
        return config;
    }

    @Override
    public int uploadBlock(FileBlock fileBlock, String pkg) throws RemoteException {
        checkAccess(pkg);
        // The package is marked in the sync cache before any bytes are written, even if the upload
        // then fails.
        syncCache.updateStatus(0, pkg);
        FileOutputStream fos = null;
        int result;
        try {
            try {
                // The target name is the whole file's hash, so successive blocks of one file land
                // in the same file. This relies on blocks arriving in order.
                String cloudFilePath = FileUtils2.buildFilePath(context.getFilesDir(), lookupMediaDir(pkg), fileBlock.getFileHash());
                // The canonical-path check rejects a hash or package dir that would resolve
                // outside the files directory, and reports it as an IOException result.
                if (!isInsideFilesDir(cloudFilePath)) {
                    throw new IOException("file path outside files dir");
                }
                // Opened in append mode, so each call adds its block after what earlier calls
                // wrote.
                fos = new FileOutputStream(cloudFilePath, true);
                byte[] buffer = new byte[262144];
                MessageDigest digestCalc = FileHashUtils.newDigest();
                int length = fileBlock.getLength();
                // For a block of 600000 bytes the loop reads 262144, then 262144, then 75712, and
                // stops when the remainder reaches 0. A zero-length block reads nothing and
                // compares the digest of empty input.
                int requestReadSize = Math.min(262144, length);
                int offset = 0;
                // Read the block in buffer-sized chunks, appending and hashing each one
                for (; requestReadSize > 0; requestReadSize = Math.min(262144, length - offset)) {
                    this.blockReader.readBlock(fileBlock, pkg, buffer, offset, requestReadSize);
                    fos.write(buffer, 0, requestReadSize);
                    digestCalc.update(buffer, 0, requestReadSize);
                    offset += requestReadSize;
                }
                // Only this block's bytes are hashed. A block that fails here has still been
                // appended, and the whole-file hash check in submitMetaInfo later deletes a file
                // that does not match.
                if (FileHashUtils.toHexString(digestCalc.digest()).equals(fileBlock.getBlockHash())) {
                    result = 1;
                    Logger2.logDebug("TransmitServiceStub", "transmitBlock check success");
                } else {
                    result = TransmitErrorCode.FAIL_REASON_404.code;
                    Logger2.logError("TransmitServiceStub", "transmitBlock check failed");
                }
            } catch (NoSuchAlgorithmException e) {
                result = TransmitErrorCode.FAIL_REASON_403.code;
                Logger2.logError("TransmitServiceStub", "transmitBlock error NoSuchAlgorithmException");
            } catch (ErrnoException e) {
                result = TransmitErrorCode.FAIL_REASON_402.code;
                Logger2.logError("TransmitServiceStub", "transmitBlock error ErrnoException");
            } catch (IOException e) {
                result = TransmitErrorCode.FAIL_REASON_401.code;
                Logger2.logError("TransmitServiceStub", "transmitBlock error IOException");
            }
            PrefsUtils.closeQuietly(fos);
            return result;
        } catch (Throwable th) {
            PrefsUtils.closeQuietly(fos);
            throw th;
        }
    }

    private boolean isInsideFilesDir(String filePath) {
        try {
            // Adding the separator stops a sibling such as a "files2" directory from matching the
            // "files" prefix. It also means the files directory itself is not counted as inside.
            String base = context.getFilesDir().getCanonicalPath() + File.separator;
            return new File(filePath).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside, so callers skip or reject it.
            return false;
        }
    }

    public static void deleteFiles(File[] files) {
        Arrays.stream(files).forEach(TransmitService::deleteFile);
    }

    public static void deleteFile(File file) {
        // The result of delete is ignored, so a file that cannot be removed is left without
        // notice.
        file.delete();
    }

    public static boolean hasPrefix(String prefix, File dir, String name) {
        // Only the name is tested, against the package dir name used as a prefix. A null prefix
        // matches nothing.
        return prefix != null && name.startsWith(prefix);
    }

    public final void refreshIndex(String pkg, List<String> ids) {
        // Status, list and finish are sent in this order, all with the same kind value 2, for the
        // given package.
        syncCache.updateStatus(2, pkg);
        syncCache.updateList(2, pkg, ids);
        syncCache.finishSync(2, pkg);
    }

    public final void checkCloneData(String pkg) throws RemoteException {
        SharedPreferences preferences = PrefsUtils.getPrefs(context);
        // The stored count is the clone count seen on the previous call, or 0 if none was stored.
        int offsetCount = preferences.getInt("clone_count_key", 0);
        int cloneCount = mediaDao.countCloneByAuthorize(pkg);
        // Nothing is stored or cleaned when there are no clone rows and no count was remembered.
        if (offsetCount == 0 && cloneCount == 0) {
            return;
        }
        Logger2.logDebug("TransmitServiceStub", "checkCloneData exist clone data");
        int count = 0;
        // Clone rows are purged only when two calls in a row see the same count. For example,
        // stored 0 and 4 rows stores 4; a later call that still sees 4 purges them and stores 0; a
        // call that sees 6 instead stores 6 and waits.
        if (offsetCount == cloneCount) {
            Logger2.logDebug("TransmitServiceStub", "checkCloneData delete clone data");
            getTaskStatus(pkg);
        } else {
            count = cloneCount;
        }
        // commit writes synchronously, so the next call reads the updated count.
        PrefsUtils.getEditor(context).putInt("clone_count_key", count).commit();
    }

    public final void checkAccess(String pkg) {
        if (!AccessPolicy.getInstance().isAllowed(context, pkg)) {
            // This is an unchecked exception, so it propagates instead of producing an error code.
            throw new IllegalArgumentException("not allow access " + pkg);
        }
    }

    public final String lookupMediaDir(String pkg) {
        // Returns null when the policy has no directory for the package. Callers pass that null on
        // to path building and prefix checks.
        return AccessPolicy.getInstance().findPackageDir(context, pkg).orElse(null);
    }

    @Override
    public int getTaskStatus(String pkg) throws RemoteException {
        checkAccess(pkg);
        try {
            // The clone rows' index ids reach the sync cache before the rows are deleted. If the
            // delete hits a locked database, the cache has already been updated and 0 is returned.
            refreshIndex(pkg, mediaDao.getIndexIdsByAuthorizeClone(pkg));
            mediaDao.deleteByAuthorizeClone(pkg);
            Logger2.logDebug("TransmitServiceStub", "syncCloneData success");
            return 1;
        } catch (SQLiteDatabaseLockedException e) {
            Logger2.logError("TransmitServiceStub", "syncCloneData error " + e.getMessage());
            return 0;
        }
    }

    @Override
    public int startTransmit(String packageName, List<String> authorizeIds, List<String> dimensions, String callerPackageName) throws RemoteException {
        // Access is checked for the calling package; packageName only selects which of that
        // caller's rows are removed.
        checkAccess(callerPackageName);
        syncCache.updateStatus(2, callerPackageName);
        String packageDir = lookupMediaDir(callerPackageName);
        // Each entry in dimensions is used as a file name in the package dir, and a matching
        // cached file is deleted if it lies inside the files directory.
        dimensions.forEach(d -> deleteCachedFile(packageDir, d));
        try {
            // The caller's list is changed in place, so it must be mutable. Afterwards it holds
            // the hashes not found by findExistingHashes, followed by existIds.
            List<String> existIds = mediaDao.findExistingHashes(dimensions);
            dimensions.removeAll(existIds);
            // OCR results are removed only for hashes that findExistingHashes did not return.
            DataManager.getInstance(context).getOcrResultDao().removeOcrResults(dimensions);
            // The rows are loaded before they are deleted. deleteStaleFile runs after the delete,
            // so its count of rows sharing a hash excludes the rows just removed.
            List<MultiMediaEntity> staleEntries = mediaDao.findByAuthorizeItemAndPaths(callerPackageName, packageName, authorizeIds);
            mediaDao.deleteByAuthorizeItemAndPaths(callerPackageName, packageName, authorizeIds);
            staleEntries.forEach(this::deleteStaleFile);
            dimensions.addAll(existIds);
            // Each authorize id becomes a sync id through the same digest as index ids, keyed by
            // caller, package and id.
            syncCache.saveSyncIds(2, callerPackageName, authorizeIds.stream().map(id -> buildBlockKey(callerPackageName, packageName, id)).collect(Collectors.toList()));
            Logger2.logDebug("TransmitServiceStub", "deleteAllMeta success");
            return 1;
        } catch (SQLiteDatabaseLockedException e) {
            Logger2.logError("TransmitServiceStub", "deleteAllMeta error " + e.getMessage());
            return 0;
        }
    }

    public final String buildBlockKey(String callerPackageName, String packageName, String id) {
        // The three strings are joined with no separator and then digested.
        return generateIndexId(callerPackageName + packageName + id);
    }

    public final void deleteCachedFile(String packageDir, String path) {
        String ocrFilePath = FileUtils2.buildFilePath(context.getFilesDir(), packageDir, path);
        // Paths that resolve outside the files directory are skipped silently.
        if (!isInsideFilesDir(ocrFilePath)) {
            return;
        }
        File ocrFile = new File(ocrFilePath);
        if (ocrFile.exists()) {
            ocrFile.delete();
        }
    }

    public final void deleteStaleFile(MultiMediaEntity meta) {
        File staleFile = new File(meta.data);
        // The stored file is kept while any remaining row still has the same hash, because rows
        // can share one stored file.
        if (!staleFile.exists() || mediaDao.countByHash(meta.hash) != 0) {
            return;
        }
        staleFile.delete();
    }

    @Override
    public int submitMetaInfo(MetaInfo metaInfo, String pkg) throws RemoteException {
        checkAccess(pkg);
        // A missing MetaInfo or item id is rejected before any lookup.
        if (metaInfo == null || metaInfo.getItemId() == null) {
            Logger2.logInfo("TransmitServiceStub", "transmitMeta empty meta");
            return TransmitErrorCode.FAIL_REASON_405.code;
        } else if (!FileUtils2.isSupported(metaInfo.getFilePath())) {
            Logger2.logInfo("TransmitServiceStub", "transmitMeta not support file type");
            return TransmitErrorCode.FAIL_REASON_406.code;
        } else {
            // Looks up this package's existing row for the same item and source path.
            MultiMediaEntity oldEntity = mediaDao.findByAuthorizeItemAndPath(pkg, metaInfo.getItemId(), metaInfo.getFilePath());
            String transmitFilePath = FileUtils2.buildFilePath(context.getFilesDir(), lookupMediaDir(pkg), metaInfo.getHash());
            // The hash names the uploaded file, so a hash that resolves outside the files
            // directory is rejected like a hash mismatch.
            if (!isInsideFilesDir(transmitFilePath)) {
                Logger2.logInfo("TransmitServiceStub", "transmitMeta invalid hash");
                return TransmitErrorCode.FAIL_REASON_404.code;
            }
            File transmitFile = new File(transmitFilePath);
            int checkResult;
            if (oldEntity != null) {
                // Rows with upgradeSyncTag 2 or cloneTag 1 must have a valid stored or uploaded
                // file before they are updated. Rows with tag 0 are treated as already done, and
                // any other tag is updated directly.
                if (oldEntity.upgradeSyncTag == 2 || oldEntity.cloneTag == 1) {
                    checkResult = checkSyncFile(transmitFile, new File(oldEntity.data), metaInfo.getHash());
                    if (checkResult != 1) {
                        return checkResult;
                    }
                } else if (oldEntity.upgradeSyncTag == 0) {
                    Logger2.logInfo("TransmitServiceStub", "transmitMeta already transmited");
                    return 1;
                } else {
                    Logger2.logInfo("TransmitServiceStub", "other update multi media");
                }
                return updateMultiMedia(oldEntity, metaInfo, pkg, transmitFile);
            }
            // With no row for this item, a row from any package with the same hash lets the upload
            // be skipped and the stored file shared.
            MultiMediaEntity newEntity = mediaDao.query(metaInfo.getHash());
            if (newEntity == null) {
                // A new hash needs the uploaded file, and its whole-file hash must match. On
                // mismatch the file is deleted, so the client has to upload it again from the
                // first block.
                if (!transmitFile.exists()) {
                    Logger2.logInfo("TransmitServiceStub", "transmitMeta file not exist");
                    return TransmitErrorCode.FAIL_REASON_407.code;
                } else if (!FileHashUtils.computeFileHash(transmitFile).equals(metaInfo.getHash())) {
                    Logger2.logInfo("TransmitServiceStub", "transmitMeta check failed");
                    transmitFile.delete();
                    return TransmitErrorCode.FAIL_REASON_404.code;
                }
            }
            return insertMultiMedia(newEntity, metaInfo, pkg, transmitFile);
        }
    }

    public final int checkSyncFile(File newFile, File oldFile, String fileHash) {
        // The old stored file wins when its hash still matches, and then the new upload is
        // discarded. A stored file that fails the check is deleted, and the new upload is tried
        // instead.
        if (oldFile.exists()) {
            Logger2.logInfo("TransmitServiceStub", "checkSyncFile oldfile exists");
            if (FileHashUtils.computeFileHash(oldFile).equals(fileHash)) {
                if (newFile.exists()) {
                    newFile.delete();
                }
                return 1;
            }
            Logger2.logInfo("TransmitServiceStub", "checkSyncFile oldfile check failed");
            oldFile.delete();
        }
        if (newFile.exists()) {
            Logger2.logInfo("TransmitServiceStub", "checkSyncFile file exists");
            if (FileHashUtils.computeFileHash(newFile).equals(fileHash)) {
                return 1;
            }
            Logger2.logInfo("TransmitServiceStub", "checkSyncFile file check failed");
            newFile.delete();
            return TransmitErrorCode.FAIL_REASON_404.code;
        }
        // Neither file exists, so the client gets the code for a missing file.
        return TransmitErrorCode.FAIL_REASON_407.code;
    }

    public final int updateMultiMedia(MultiMediaEntity oldEntity, MetaInfo metaInfo, String pkg, File newFile) {
        String filePath;
        // An uploaded file that survived checkSyncFile is renamed to a "<millis>.<extension>" name
        // in the package dir. Otherwise the row keeps its old data path.
        if ((oldEntity.upgradeSyncTag == 2 || oldEntity.cloneTag == 1) && newFile.exists()) {
            // If checkSyncFile accepted the old file, it has already deleted newFile, so this
            // branch runs only when the upload was the file that passed.
            filePath = FileUtils2.buildFilePath(context.getFilesDir(), lookupMediaDir(pkg), System.currentTimeMillis() + "." + FileUtils2.getExtension(metaInfo.getFilePath()));
            newFile.renameTo(new File(filePath));
        } else {
            Logger2.logDebug("TransmitServiceStub", "updateMultiMedia use old path");
            if (newFile.exists()) {
                newFile.delete();
            }
            filePath = oldEntity.data;
        }
        try {
            // fillMetaInfo resets both tags to 0, so a repeated submit for this item returns 1
            // with no further change.
            fillMetaInfo(oldEntity, metaInfo, pkg, filePath);
            mediaDao.update(oldEntity);
            return 1;
        } catch (SQLiteDatabaseLockedException e) {
            Logger2.logError("TransmitServiceStub", "updateMultiMedia error " + e.getMessage());
            return TransmitErrorCode.FAIL_REASON_408.code;
        }
    }

    public final int insertMultiMedia(MultiMediaEntity newEntity, MetaInfo metaInfo, String pkg, File newFile) {
        // A null entity means no row has this hash, so the uploaded file, already verified by
        // submitMetaInfo, becomes the stored file under a new "<millis>.<extension>" name.
        if (newEntity == null) {
            Logger2.logDebug("TransmitServiceStub", "insertMultiMedia new meta");
            String filePath = FileUtils2.buildFilePath(context.getFilesDir(), lookupMediaDir(pkg), System.currentTimeMillis() + "." + FileUtils2.getExtension(metaInfo.getFilePath()));
            newFile.renameTo(new File(filePath));
            newEntity = new MultiMediaEntity();
            fillMetaInfo(newEntity, metaInfo, pkg, filePath);
        } else {
            if (newFile.exists()) {
                newFile.delete();
            }
            // The row copies another row with the same hash. Its data path, hash and size are
            // kept, so both rows point at one stored file. Id, owner and media fields are reset
            // for this package.
            newEntity.id = 0;
            newEntity.cloneTag = 0;
            newEntity.authorize = pkg;
            newEntity.itemId = metaInfo.getItemId();
            newEntity.filePath = metaInfo.getFilePath();
            // Unlike fillMetaInfo, this branch leaves the copied data path, hash, size, mime type
            // and EXIF fields as they were in the other row.
            newEntity.fileId = metaInfo.getExtra("i");
            setMediaInfo(newEntity);
            setMetaHash(newEntity);
        }
        try {
            mediaDao.insert(newEntity);
            return 1;
        } catch (SQLiteDatabaseLockedException e) {
            Logger2.logError("TransmitServiceStub", "insertMultiMedia error " + e.getMessage());
            return TransmitErrorCode.FAIL_REASON_408.code;
        }
    }

    /**
     * Order matters here. data must be set before setExifInfo reads it, mimeType before
     * mediaType, and authorize, itemId and filePath before setMetaHash.
     */
    public final void fillMetaInfo(MultiMediaEntity dstMetaEntity, MetaInfo srcMetaInfo, String pkg, String filePath) {
        dstMetaEntity.cloneTag = 0;
        dstMetaEntity.upgradeSyncTag = 0;
        dstMetaEntity.authorize = pkg;
        dstMetaEntity.data = filePath;
        dstMetaEntity.itemId = srcMetaInfo.getItemId();
        dstMetaEntity.hash = srcMetaInfo.getHash();
        // Size and fileId come from the extras under the keys "l" and "i". getExtraInt is used for
        // the size, so it is read as an int.
        dstMetaEntity.size = srcMetaInfo.getExtraInt("l");
        dstMetaEntity.fileId = srcMetaInfo.getExtra("i");
        dstMetaEntity.filePath = srcMetaInfo.getFilePath();
        // The mime type comes from the client's source path, not from the stored file's name.
        dstMetaEntity.mimeType = FileUtils2.getMimeType(dstMetaEntity.filePath);
        dstMetaEntity.mediaType = FileUtils2.getMediaType(dstMetaEntity.mimeType);
        setMetaHash(dstMetaEntity);
        setExifInfo(dstMetaEntity);
        setMediaInfo(dstMetaEntity);
    }

    public final void setMediaInfo(MultiMediaEntity metaEntity) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If fileId is null, org.json's put removes the key instead of storing null, so
            // mediaInfo becomes "{}".
            jsonObject.put("fileId", metaEntity.fileId);
        } catch (JSONException e) {
            Logger2.logError("TransmitServiceStub", "setMediaInfo json error " + e.getMessage());
        }
        metaEntity.mediaInfo = jsonObject.toString();
    }

    public final void setExifInfo(MultiMediaEntity metaEntity) {
        try {
            // Reads EXIF from the stored file at data, so the path must already point at the file
            // that was kept.
            ExifInterface exifInterface = new ExifInterface(metaEntity.data);
            float[] latLong = new float[2];
            boolean hasLatLng = exifInterface.getLatLong(latLong);
            Logger2.logInfo("TransmitServiceStub", "setExifInfo latlong " + hasLatLng);
            // Latitude and longitude keep their previous values when the file has no GPS tags.
            if (hasLatLng) {
                metaEntity.latitude = latLong[0];
                metaEntity.longitude = latLong[1];
            }
            String originalDateString = exifInterface.getAttribute("DateTimeOriginal");
            Logger2.logDebug("TransmitServiceStub", "setExifInfo originalDateString " + originalDateString);
            if (originalDateString != null) {
                synchronized (exifDateFormat) {
                    // The EXIF time is parsed in the device's default time zone. A missing tag or
                    // a parse failure leaves dateTaken unchanged.
                    metaEntity.dateTaken = Optional.ofNullable(exifDateFormat.parse(originalDateString)).map(Date::getTime).orElse(0L);
                }
            }
        } catch (IOException | ParseException e) {
            Logger2.logError("TransmitServiceStub", "setExifInfo exif error " + e.getMessage());
        }
    }

    public final void setMetaHash(MultiMediaEntity metaEntity) {
        // The id stays stable while authorize, itemId and filePath are unchanged.
        metaEntity.indexId = generateIndexId(metaEntity.authorize + metaEntity.itemId + metaEntity.filePath);
    }

    public final String generateIndexId(String text) {
        // Null or empty input is replaced by a fixed tag, so the digest always has input to hash.
        if (TextUtils.isEmpty(text)) {
            text = "TransmitServiceStub";
        }
        try {
            MessageDigest messageDigest = FileHashUtils.newDigest();
            // The digest bytes are returned in the encoded form produced by StringCodec; the
            // fallback below returns the plain text instead.
            return StringCodec.encodeToString(messageDigest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            Logger2.logError("TransmitServiceStub", "generateIndexId digest indexId error " + e.getMessage());
            return text;
        }
    }

    public final void startAsyncTask() {
        Logger2.logInfo("TransmitServiceStub", "startAsyncTask");
        // Starts the sync cache's background work once, when the service is constructed.
        syncCache.startAsync();
    }
}
