/*
 * Binds to a remote vision service in another package and sends it images through shared memory.
 * It turns the ids the service returns into ServiceType values and asks a content provider which
 * mode pages are supported. A caller gets an instance from getClient and calls open off the main
 * thread. open goes through checkPlatform and bindVisionServiceAwait, which waits up to 2 seconds
 * for the connection callback. detect and startLens call open themselves, talk to the service
 * through mBinder, and call close when the remote call throws. mBinder is written under the write
 * lock of mServiceLock by the connection callbacks and close, and a death recipient calls close
 * when the remote binder dies.
 */
package com.hihonor.vision.detector

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.MemoryFile
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.Log

import com.hihonor.aipluginengine.vision.common.VisionImage

import java.io.ByteArrayOutputStream
import java.io.FileDescriptor
import java.util.NoSuchElementException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Instances are made only through getClient, and each one holds its own connection state.
 */
class VisionServiceDetector private constructor(
    private val mContext: Context?, private val mBusinessName: String?, private val mExtraInfo: Map<String, String>?
) {
    /**
     * Passed to unbindService by close; it is cleared on timeout, on disconnect and on close.
     */
    private var mServiceConnection: ServiceConnection? = null
    /**
     * A non-null value means the service is connected; open, detect and startLens all test it
     * before binding or calling.
     */
    private var mBinder: IVisionSupport? = null
    private val mServiceLock = ReentrantReadWriteLock()
    /**
     * When the remote binder dies, close unbinds and clears mBinder, so the next open binds again.
     */
    private val mDeathRecipient = IBinder.DeathRecipient {
        Log.i(TAG, "enter binderDied...")
        close()
    }

    companion object {
        private val TAG = VisionServiceDetector::class.java.simpleName
        private const val AUTHORITY_PATH = "content://com.hihonor.lens.provider.LensSupportProvider/home"
        private const val APP_NAME = "com.hihonor.lens"
        private const val SERVICE_NAME = "$APP_NAME.VisionService"
        /**
         * Keys are ServiceType names and values are the page names the provider reports.
         * getSupportPages inverts this map, so the values must stay unique.
         */
        private val MODE_PAGE_REGISTER_IMPLEMENT_MAP = HashMap<String, String>()

        init {
            MODE_PAGE_REGISTER_IMPLEMENT_MAP["TEXT"] = "TextExtractModePage"
            MODE_PAGE_REGISTER_IMPLEMENT_MAP["TEST_PAPER"] = "PaperEraseModePage"
            MODE_PAGE_REGISTER_IMPLEMENT_MAP["DOCUMENT"] = "DocScanModePage"
            MODE_PAGE_REGISTER_IMPLEMENT_MAP["TABLE"] = "TableExtractModePage"
            MODE_PAGE_REGISTER_IMPLEMENT_MAP["SEGMENTATION"] = "ImageExtractModePage"
            MODE_PAGE_REGISTER_IMPLEMENT_MAP["AUTO"] = "VisionModePage"
            MODE_PAGE_REGISTER_IMPLEMENT_MAP["IDENTIFYING_OBJECTS"] = "IdentifyModePage"
            MODE_PAGE_REGISTER_IMPLEMENT_MAP["SHOPPING"] = "ShoppingModePage"
            MODE_PAGE_REGISTER_IMPLEMENT_MAP["TRANSLATION"] = "TranslateModePage"
            MODE_PAGE_REGISTER_IMPLEMENT_MAP["QR_CODE"] = "CodeScanModePage"
            MODE_PAGE_REGISTER_IMPLEMENT_MAP["CARD_SCAN"] = "CardScanModePage"
            // Page names ending in "NotPage" skip the provider query in checkServiceTypeTablePage
            // and count as supported.
            MODE_PAGE_REGISTER_IMPLEMENT_MAP["PRIVACY_CODING"] = "PrivacyCodingNotPage"
            MODE_PAGE_REGISTER_IMPLEMENT_MAP["Lens_MAIN"] = "LensMainNotPage"
            MODE_PAGE_REGISTER_IMPLEMENT_MAP["TOUCH_QR_CODE"] = "TouchQRCodeNotPage"
            MODE_PAGE_REGISTER_IMPLEMENT_MAP["TOUCH_MAIN"] = "TouchMainNotPage"
        }

        /**
         * 获取客户端
         *
         * @param context      应用context
         * @param businessName 业务名称
         * @param extraInfo    额外信息
         */
        @JvmStatic
        fun getClient(
            context: Context?, businessName: String?, extraInfo: Map<String, String>?
        ): VisionServiceDetector {
            // Nothing is bound here; binding waits until the first open.
            return VisionServiceDetector(context, businessName, extraInfo)
        }
    }

    /**
     * Returns early when a binder already exists, so repeated open calls do not bind again.
     */
    private fun bindVisionService(context: Context?): Boolean {
        if (mBinder != null) {
            return true
        }
        if (!checkPlatform(context)) return false
        return bindVisionServiceAwait(context)
    }

    private fun bindVisionServiceAwait(context: Context?): Boolean {
        if (context == null) {
            Log.i(TAG, "bindVisionServiceAwait context null")
            return false
        }
        // Lets the calling thread block until either connection callback fires or the wait times
        // out.
        val latch = CountDownLatch(1)
        val currentTimeMillis = System.currentTimeMillis()
        val serviceConnection: ServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                try {
                    Log.i(TAG, "onServiceConnected_time: " + (System.currentTimeMillis() - currentTimeMillis))
                    // Linked before mBinder is set, so if linkToDeath throws, mBinder stays null
                    // and the waiting caller sees a failed bind.
                    binder?.linkToDeath(mDeathRecipient, 0)
                    mServiceLock.writeLock().lock()
                    mBinder = IVisionSupport.Stub.asInterface(binder)
                } catch (err: RemoteException) {
                    Log.i(TAG, "linkToDeath RemoteException: " + err.message)
                } finally {
                    // linkToDeath may fail before the lock is taken
                    if (mServiceLock.isWriteLockedByCurrentThread) {
                        mServiceLock.writeLock().unlock()
                    }
                    // Counted down in finally, so the waiting caller wakes whether the link
                    // succeeded or failed.
                    latch.countDown()
                }
            }

            // Clears the connection state so a later open binds again, and releases the latch in
            // case a caller is still waiting.
            override fun onServiceDisconnected(name: ComponentName?) {
                unlinkToDeath()
                mServiceLock.writeLock().lock()
                try {
                    mBinder = null
                    mServiceConnection = null
                } finally {
                    mServiceLock.writeLock().unlock()
                }
                Log.i(TAG, "getClient:onServiceDisconnected")
                latch.countDown()
            }
        }
        val intent = Intent()
        intent.setComponent(ComponentName(APP_NAME, SERVICE_NAME))
        // Kept so close can hand the same connection to unbindService.
        mServiceConnection = serviceConnection
        try {
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            // Waits at most 2000 ms. Success is read from mBinder, not from await, so a disconnect
            // that counts the latch down still gives false.
            latch.await(2000L, TimeUnit.MILLISECONDS)
            if (mBinder != null) {
                return true
            }
            Log.i(TAG, "bindVisionServiceAwait:timer out")
            // On timeout the binding is released and false is returned.
            mServiceConnection = null
            context.unbindService(serviceConnection)
        } catch (exception: Exception) {
            // Any exception thrown by bindService or unbindService ends up here and gives false.
            Log.i(TAG, "appIsInstall:$exception")
        }
        return false
    }

    /**
     * The target package must be installed and pass checkAppSigningInfo. Binding and both provider
     * queries require this check first.
     */
    private fun checkPlatform(context: Context?): Boolean {
        val appCheckUtils = AppCheckUtils
        if (!appCheckUtils.appIsInstall(context, APP_NAME)) {
            Log.i(TAG, "Install false")
            return false
        }
        if (!appCheckUtils.checkAppSigningInfo(context)) {
            Log.i(TAG, "checkAppSigningInfo false")
            return false
        }
        return true
    }

    /**
     * Wraps one error code in a list, so detect can report failures through its normal return
     * type.
     */
    private fun errorServiceTypes(type: ServiceType): ArrayList<ServiceType> {
        val serviceTypes = ArrayList<ServiceType>()
        serviceTypes.add(type)
        return serviceTypes
    }

    /**
     * Compresses the bitmap at JPEG quality 100 into a MemoryFile and returns a dup of its
     * descriptor. The caller owns the returned descriptor and closes it. Returns null for a null
     * or recycled bitmap, or when any step throws.
     */
    private fun getBitmapPfd(bitmap: Bitmap?): ParcelFileDescriptor? {
        if (bitmap != null && !bitmap.isRecycled) {
            var pfd: ParcelFileDescriptor? = null
            val os = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            val data = os.toByteArray()
            // Sized to the larger of the raw pixel byte count and the JPEG byte count, so the
            // JPEG bytes always fit this region.
            val memoryFile = MemoryFile("VisionServicePic", maxOf(data.size, bitmap.byteCount))
            try {
                // getFileDescriptor is called through reflection. If anything throws, a dup
                // already made is closed and null is returned.
                val fileDescriptor = MemoryFile::class.java
                    .getDeclaredMethod("getFileDescriptor").invoke(memoryFile) as FileDescriptor
                pfd = ParcelFileDescriptor.dup(fileDescriptor)
                memoryFile.outputStream.write(data)
            } catch (exception: Exception) {
                Log.i(TAG, "getBitmapPfd:$exception")
                pfd?.close()
                return null
            } finally {
                os.close()
                try {
                    memoryFile.outputStream?.close()
                    memoryFile.close()
                } catch (exception: Exception) {
                    Log.i(TAG, "getBitmapPfd:$exception")
                }
            }
            return pfd
        }
        return null
    }

    /**
     * True when the current thread's id equals the main looper thread's id.
     */
    private val isMainThread: Boolean
        get() = Looper.getMainLooper().thread.id == Thread.currentThread().id

    /**
     * unlinkToDeath throws NoSuchElementException when the recipient was never linked. It is
     * caught so close and onServiceDisconnected carry on.
     */
    private fun unlinkToDeath() {
        try {
            Log.i(TAG, "unlink to death")
            mBinder?.asBinder()?.unlinkToDeath(mDeathRecipient, 0)
        } catch (e: NoSuchElementException) {
            Log.i(TAG, "no such element")
        }
    }

    /**
     * 返回指定serviceType是否支持
     *
     * @param serviceType 模式类型
     */
    fun checkServiceTypeTablePage(serviceType: ServiceType?): Boolean {
        if (serviceType == null) {
            Log.i(TAG, "checkServiceTypeTablePage:serviceType null")
            return false
        }
        // Example: QR_CODE maps to "CodeScanModePage", so the query sends
        // pageName=CodeScanModePage and the reply's boolean under that key decides. PRIVACY_CODING
        // maps to "PrivacyCodingNotPage" and returns true without a query. A type missing from the
        // map returns false.
        if (!checkPlatform(mContext)) return false
        val pageName = MODE_PAGE_REGISTER_IMPLEMENT_MAP[serviceType.name]
        if (!pageName.isNullOrEmpty()) {
            if (pageName.endsWith("NotPage")) return true
            val bundle = Bundle()
            val authorityUri = Uri.parse(AUTHORITY_PATH)
            val queryUri = "$AUTHORITY_PATH/inquireSinglePage?pageName=$pageName"
            bundle.putString("queryUri", queryUri)
            val reply = mContext?.contentResolver?.call(authorityUri, "inquireSinglePage", null, bundle)
            if (reply != null) {
                // Bundle.getBoolean gives false when the reply has no entry for the page name.
                return reply.getBoolean(pageName)
            }
            Log.i(TAG, "checkServiceTypeTablePage:bundle null")
        }
        return false
    }

    /**
     * 解绑服务
     *
     * @return 返回1为正常，0为服务已解绑等异常状态
     */
    fun close(): Int {
        // With no binder there is nothing to unbind, so only the connection is cleared and 1 is
        // returned.
        if (mContext != null && mBinder != null) {
            try {
                if (mServiceConnection != null && mContext != null) {
                    mContext.unbindService(mServiceConnection!!)
                }
            } catch (e: IllegalArgumentException) {
                Log.i(TAG, "already unbindService")
                // An IllegalArgumentException from unbindService returns 0 before unlinking or
                // clearing mBinder.
                return 0
            }
            // Unlinking happens while mBinder is still set, because unlinkToDeath reaches the
            // binder through it.
            unlinkToDeath()
            mServiceLock.writeLock().lock()
            try {
                mBinder = null
            } finally {
                mServiceLock.writeLock().unlock()
            }
            Log.i(TAG, "unbindService done")
        }
        mServiceConnection = null
        return 1
    }

    /**
     * 获取支持的ServiceType
     *
     * @param image  VisionImage
     * @param configuration 配置
     * @return ServiceType
     */
    fun detect(image: VisionImage?, configuration: Configuration?): List<ServiceType> {
        // Null input gives an empty list, while the other failures below give a one-element error
        // list.
        if (configuration == null || image == null) {
            Log.i(TAG, "detect_configuration:$configuration\timage:$image")
            return ArrayList()
        }
        val bitmap = image.bitmap
        if (bitmap == null || bitmap.isRecycled) {
            Log.i(TAG, "detect_bitmap:" + bitmap + "\tisRecycled:false")
            return errorServiceTypes(ServiceType.ERROR_OTHER)
        }
        // open fails on the main thread, with a null context, on a failed platform check or on a
        // bind timeout. A null mBinder then maps to ERROR_BIND_SERVICE.
        if (!open()) {
            Log.i(TAG, "detect_open:false")
            if (mBinder == null) {
                return errorServiceTypes(ServiceType.ERROR_BIND_SERVICE)
            }
            return errorServiceTypes(ServiceType.ERROR_OTHER)
        }
        val scopeList = configuration.mScopeList
        if (scopeList == null) {
            Log.i(TAG, "detect_scopeList:null")
            return errorServiceTypes(ServiceType.ERROR_OTHER)
        }
        if (scopeList.isEmpty() || mBinder == null) {
            Log.i(TAG, "detect_list:empty\t binder:" + mBinder)
            return errorServiceTypes(ServiceType.ERROR_OTHER)
        }
        // Each scope is sent as its enum ordinal, so the scope enum order must match what the
        // service expects.
        val scopeIds = IntArray(scopeList.size)
        for (i in scopeList.indices) {
            scopeIds[i] = scopeList[i].ordinal
        }
        var ids: IntArray? = null
        var pfd: ParcelFileDescriptor? = null
        try {
            pfd = getBitmapPfd(bitmap)
            // mBinder is checked again because the death recipient can clear it between open and
            // this call.
            ids = if (mBinder != null) mBinder!!.analysis(
                pfd,
                scopeIds,
                mBusinessName,
                mExtraInfo
            ) else null
        } catch (exception: Exception) {
            Log.i(TAG, "detect_error:$exception")
            // Any exception, including RemoteException, tears down the binding so the next call
            // binds again.
            close()
            return errorServiceTypes(ServiceType.ERROR_BIND_SERVICE)
        } finally {
            // The service receives its own copy of the descriptor over binder, so the local one is
            // closed whether the call succeeded or not.
            pfd?.close()
        }
        val resultTypes = ArrayList<ServiceType>()
        if (ids != null) {
            // Returned ids are ServiceType ordinals; for example, id 3 becomes values()[3].
            val types = ServiceType.values()
            var curType: ServiceType
            for (id in ids) {
                curType = types[id]
                // A timeout id stops the scan. Types already accepted stay in the list, with the
                // timeout added last.
                if (ServiceType.ERROR_ANALYSIS_TIME_OUT == curType) {
                    resultTypes.add(curType)
                    return resultTypes
                }
                // Every other id is kept only if checkServiceTypeTablePage confirms it. That means
                // a provider query per id, unless its page name ends in "NotPage".
                if (checkServiceTypeTablePage(curType)) resultTypes.add(curType)
            }
        }
        return resultTypes
    }

    /**
     * 获取所有支持的ServiceType
     */
    fun getSupportPages(): List<ServiceType> {
        if (!checkPlatform(mContext)) return ArrayList()
        val bundle = Bundle()
        val authorityUri = Uri.parse(AUTHORITY_PATH)
        val queryUris = "$AUTHORITY_PATH/inquireMultiPages"
        bundle.putString("queryUri", queryUris)
        val reply = mContext?.contentResolver?.call(authorityUri, "inquireMultiPages", null, bundle)
        val types = ArrayList<ServiceType>()
        if (reply != null) {
            // Inverts the map to turn page names into type names. For example,
            // "TableExtractModePage" becomes "TABLE" and then ServiceType.TABLE. Names the
            // provider reports that are not in the map are skipped.
            val reverseMap = HashMap<String, String>()
            for ((key, value) in MODE_PAGE_REGISTER_IMPLEMENT_MAP) {
                reverseMap[value] = key
            }
            val supportPages = reply.getStringArrayList("supportPages")
            if (supportPages != null) {
                for (simpleName in supportPages) {
                    val ident = reverseMap[simpleName]
                    if (ident != null) types.add(ServiceType.valueOf(ident))
                }
            }
        }
        return types
    }

    /**
     * 绑定服务，不能在主线程调用
     */
    fun open(): Boolean {
        // ServiceConnection callbacks are delivered on the main thread. Waiting on the latch there
        // would block the callback, and every bind would end in a timeout.
        if (isMainThread) {
            Log.i(TAG, "not can mainThread")
            return false
        }
        if (mBinder != null) return true
        if (mContext == null) {
            Log.i(TAG, "open_context:null")
            return false
        }
        // Synchronized so two threads that both pass the null check above do not bind twice;
        // bindVisionService checks mBinder again inside the lock.
        synchronized(this) { return bindVisionService(mContext) }
    }

    /**
     * 拉起Lens的入口函数：根据ServiceType以及Bitmap拉起Lens进行对应操作
     *
     * @param image    VisionImage
     * @param type     ServiceType 类型
     * @param reuseLast 是否重用上一张图片
     * 不能在主线程调用，否则服务不会被绑定。
     */
    fun startLens(image: VisionImage?, type: ServiceType?, reuseLast: Boolean): VisionServiceState {
        if (type != null && open()) {
            try {
                Log.i(TAG, "startLens_VisionImage:$image \t $type \t$reuseLast")
                // No image data is sent in this branch. reuseLast is passed through as given.
                if (reuseLast || image == null) {
                    mBinder?.startLens(null, type.ordinal, reuseLast, mBusinessName, mExtraInfo)
                } else {
                    // A null descriptor is logged and still passed to the service.
                    val pfd = getBitmapPfd(image.bitmap)
                    if (pfd == null) {
                        Log.i(TAG, "startLens_pfd:null")
                    }
                    try {
                        mBinder?.startLens(pfd, type.ordinal, false, mBusinessName, mExtraInfo)
                    } finally {
                        pfd?.close()
                    }
                }
                // SUCCESS is returned once the remote call returns without throwing.
                return VisionServiceState.SUCCESS
            } catch (exception: Exception) {
                Log.i(TAG, "startLens_error:$exception")
                close()
                return VisionServiceState.ERROR_BIND_SERVICE
            }
        }
        // When open fails and there is no binder, the result is ERROR_BIND_SERVICE. A null type
        // gives ERROR_OTHER.
        if (type != null && mBinder == null) {
            return VisionServiceState.ERROR_BIND_SERVICE
        }
        Log.i(TAG, "startLens_type:$type \t open false")
        return VisionServiceState.ERROR_OTHER
    }
}
