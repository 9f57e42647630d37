/*
 * Pairs a handle with one uploader object built for that same handle.
 */
package com.tencent.ilink.loguploaderins

import com.tencent.ilink.loguploaderins.manager.IlinkLogUploaderIns

class IlinkloguploaderInterfaceManager(val handle: Long) {
        val ilinkLogUploaderIns = IlinkLogUploaderIns(handle)
}
