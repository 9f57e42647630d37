/*
 * Wraps a handle so that start and stop calls pass it along, and holds the callback that the
 * registry calls when an upload-complete event arrives.
 */
package com.tencent.ilink.loguploaderins.manager

import com.tencent.ilink.loguploaderins.IlinkLogUploaderInsJniInterface

class IlinkLogUploaderIns(private val handle: Long) {
    var callback: Callback? = null

    /**
     * Calls aa without using or changing this object's handle.
     */
    fun createIlinkLogUploaderIns() :Long{
        return IlinkLogUploaderInsJniInterface.aa()
    }


      fun startUploadLog( loginfo: ByteArray) {
         IlinkLogUploaderInsJniInterface.ac(handle,loginfo)
     }

     fun stopUploadLog() {
         IlinkLogUploaderInsJniInterface.ad(handle)
     }


    interface Callback {
        fun onUploadLogCompleteEvent(errcode: Int)
    }
}
