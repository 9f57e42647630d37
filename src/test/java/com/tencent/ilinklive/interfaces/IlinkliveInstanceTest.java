/*
 * Checks the IlinkliveInstance singleton and the IlinkLive object it holds. Sends made before
 * InitIlinkLive leave their buffers untouched, while sends made after it consume each buffer.
 * UninitIlinkLive drops the object. A repeat init keeps the object for the same appid but replaces
 * it for a new one.
 */
package com.tencent.ilinklive.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class IlinkliveInstanceTest {
    /**
     * getInstance gives one shared object, so both tests end with UninitIlinkLive and leave no
     * live object behind.
     */
    private final IlinkliveInstance live = IlinkliveInstance.getInstance();

    @Test
    public void initSendAndUninit() {
        ByteBuffer early = ByteBuffer.allocate(4);
        live.SendPCMAudioData(early);
        // No live object exists yet, so the 4 bytes remain unread.
        assertEquals(4, early.remaining());

        live.InitIlinkLive("player", "app-1", 1, false, "{}");
        live.SetIlinkLiveCallback(new IlinkLive.Callback() {
        });
        ByteBuffer pcm = ByteBuffer.allocate(8);
        ByteBuffer aac = ByteBuffer.allocate(6);
        ByteBuffer h264 = ByteBuffer.allocate(10);
        ByteBuffer rgba = ByteBuffer.allocate(16);
        live.SendPCMAudioData(pcm);
        live.SendAACAudioData(aac);
        live.SendH264VideoData(h264, true, 40L);
        live.SendRGBAVideoData(rgba, 2, 2, false, 40);
        for (ByteBuffer sent : new ByteBuffer[] {pcm, aac, h264, rgba}) {
            // Zero remaining means each send moved its buffer's position up to the limit.
            assertEquals(0, sent.remaining());
        }

        live.UninitIlinkLive();
        assertNull(live.ilinklive);
    }

    @Test
    public void theSameAppidKeepsTheLiveObject() {
        live.InitIlinkLive("player", "app-2", 1, true, "{}");
        IlinkLive first = live.ilinklive;
        live.InitIlinkLive("other", "app-2", 2, true, "{}");
        assertSame(first, live.ilinklive);
        live.InitIlinkLive("other", "app-3", 2, true, "{}");
        assertNotSame(first, live.ilinklive);
        live.UninitIlinkLive();
    }
}
