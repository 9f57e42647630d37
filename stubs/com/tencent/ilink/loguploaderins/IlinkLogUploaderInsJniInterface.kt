// Stand-in for the log uploader's native library (not part of this build): it hands out distinct
// handles and finishes each upload at once, reporting through IlinkLogUploaderInsJniCallback.
package com.tencent.ilink.loguploaderins

import android.util.Log

object IlinkLogUploaderInsJniInterface {
    private const val TAG = "IlinkLogUploaderIns"
    private var lastHandle = 0L
    private val liveHandles = HashSet<Long>()

    // Creates an uploader and gives its new handle.
    @Synchronized
    fun aa(): Long {
        lastHandle++
        liveHandles.add(lastHandle)
        return lastHandle
    }

    // Frees the uploader behind the handle.
    @Synchronized
    fun ab(handle: Long) {
        liveHandles.remove(handle)
    }

    // Uploads loginfo; 0 on success, 1 for a freed handle or no log info.
    @Synchronized
    fun ac(handle: Long, loginfo: ByteArray) {
        val errcode = if (handle in liveHandles && loginfo.isNotEmpty()) 0 else 1
        Log.i(TAG, "upload of ${loginfo.size} bytes on handle $handle ended with $errcode")
        IlinkLogUploaderInsJniCallback.onUploadLogCompleteEvent(handle, errcode)
    }

    // Stops the handle's upload; each upload has already ended when ac returns.
    fun ad(handle: Long) {
        Log.i(TAG, "stop on handle $handle: no upload in flight")
    }
}
