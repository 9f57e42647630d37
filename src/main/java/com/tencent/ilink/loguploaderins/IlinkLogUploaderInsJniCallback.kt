/*
 * Keeps a map from handles to manager instances, so that static, JVM-visible entry points can send
 * an event carrying a handle to that instance's callback. A handle must be registered before its
 * events can reach anything, and it stays mapped until it is unregistered.
 */
package com.tencent.ilink.loguploaderins

import com.tencent.ilink.loguploaderins.manager.IlinkLogUploaderIns
import java.util.HashMap
import kotlin.jvm.JvmStatic

object IlinkLogUploaderInsJniCallback{
    @JvmStatic
    var instances = HashMap<Long, IlinkloguploaderInterfaceManager>()

    @JvmStatic
    fun unregisterInstance(handle: Long) {
        // Removing a handle that is not in the map does nothing.
        instances.remove(handle)
    }

    @JvmStatic
    fun registerInstance(handle: Long, instance: IlinkloguploaderInterfaceManager) =
            if (instances.containsKey(handle)) {
                // Each handle may be registered only once. It must be unregistered before it can
                // be registered again.
                throw AssertionError("Assertion failed")
            } else {
                instances[handle] = instance
            }



    // Forwards the upload-complete event to the callback of the instance registered for the handle
    @JvmStatic
    @Suppress("unused")
    fun onUploadLogCompleteEvent(handle: Long, errcode: Int) {
        // The event is silently dropped if the handle is unregistered or no callback is set.
        instances[handle]?.ilinkLogUploaderIns?.callback?.onUploadLogCompleteEvent(errcode)
    }
}
