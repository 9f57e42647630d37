/*
 * Checks the uploader wiring. An uploader made by the singleton manager reports each finished
 * upload's code to the callback set on the manager. It stops reporting once the manager deletes
 * it, and its handle cannot be registered a second time.
 */
package com.tencent.ilink.loguploaderins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.tencent.ilink.loguploaderins.manager.IlinkLogUploaderIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    @Test
    public void uploadsCompleteOnTheManagersCallbackUntilItIsDeleted() {
        IlinkloguploaderManager manager = IlinkloguploaderManager.INSTANCE;
        IlinkloguploaderInterfaceManager uploader = manager.createIlinkloguploaderInterfaceManager();
        List<Integer> codes = new ArrayList<>();
        manager.setIlinkLogUploaderInsCallback(codes::add);
        IlinkLogUploaderIns logs = uploader.getIlinkLogUploaderIns();

        logs.startUploadLog("day 1".getBytes());
        logs.startUploadLog("day 2".getBytes());
        logs.stopUploadLog();
        // The two uploads report 0 each, and stopUploadLog adds no code.
        assertEquals(List.of(0, 0), codes);

        manager.deleteIlinkloguploaderInterfaceManager(uploader);
        logs.startUploadLog("day 3".getBytes());
        // The deleted uploader's upload no longer reaches the callback, so the list is unchanged.
        assertEquals(List.of(0, 0), codes);
    }

    @Test
    public void aHandleRegistersOnlyOnce() {
        IlinkloguploaderInterfaceManager uploader = IlinkloguploaderManager.INSTANCE.createIlinkloguploaderInterfaceManager();
        // Creating the uploader already registered its handle, so registering it again raises an
        // AssertionError.
        assertThrows(AssertionError.class,
                () -> IlinkLogUploaderInsJniCallback.registerInstance(uploader.getHandle(), uploader));
    }
}
