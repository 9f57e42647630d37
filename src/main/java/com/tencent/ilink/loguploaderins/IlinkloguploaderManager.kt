/*
 * Builds a manager from the handle returned by aa, registers it for events, and keeps it as the
 * current manager for callback setup. createIlinkloguploaderInterfaceManager must run before
 * setIlinkLogUploaderInsCallback, or reading the lateinit field throws.
 */
package com.tencent.ilink.loguploaderins

import com.tencent.ilink.loguploaderins.manager.IlinkLogUploaderIns

object IlinkloguploaderManager {
    lateinit var ilinkloguploaderInterfaceManager: IlinkloguploaderInterfaceManager
    fun createIlinkloguploaderInterfaceManager():IlinkloguploaderInterfaceManager{

         val handle = IlinkLogUploaderInsJniInterface.aa()
         ilinkloguploaderInterfaceManager = IlinkloguploaderInterfaceManager(handle)
        // If aa returns a handle that is already registered, this throws, and the field already
        // points at the new manager.
        IlinkLogUploaderInsJniCallback.registerInstance(handle,ilinkloguploaderInterfaceManager)

       return  ilinkloguploaderInterfaceManager
    }

    fun setIlinkLogUploaderInsCallback(callback: IlinkLogUploaderIns.Callback?){
        // This affects only the most recently created manager, not any older ones.
        ilinkloguploaderInterfaceManager.ilinkLogUploaderIns.callback = callback
    }

    fun deleteIlinkloguploaderInterfaceManager(ilinkloguploaderInterfaceManager: IlinkloguploaderInterfaceManager){

         // The current manager field is not cleared, so it can still refer to this deleted
         // manager.
         IlinkLogUploaderInsJniInterface.ab(ilinkloguploaderInterfaceManager.handle)

        IlinkLogUploaderInsJniCallback.unregisterInstance(ilinkloguploaderInterfaceManager.handle)

    }
}
