/*
 * Plays sounds through MainActivity with Robolectric's SoundPool shadow replaced by StreamShadow.
 * StreamShadow hands out a new stream id per play and records pause, resume and stop. The test
 * then reads the pool back out of AudioCenter to check volumes, loop counts and which stream each
 * call reached.
 */
package com.tencent.jyhx;

import static org.junit.Assert.assertEquals;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundTest.StreamShadow.class)
public class SoundTest {

    /** Robolectric's SoundPool with a new stream id for each play, recording what acts on a stream. */
    @Implements(SoundPool.class)
    public static class StreamShadow extends ShadowSoundPool {
        final List<String> streamCalls = new ArrayList<>();
        /**
         * The first play returns 101, the next 102, and so on, so ids never repeat within one
         * pool.
         */
        private int lastStream = 100;

        @Override
        protected int _play(int soundId, float left, float right, int priority, int loop, float rate) {
            // Keeps the parent's playback record, which getPathPlaybacks reads.
            super._play(soundId, left, right, priority, loop, rate);
            return ++lastStream;
        }

        /**
         * Replaces SoundPool.pause so the call is only recorded. resume and stop below do the
         * same.
         */
        @Implementation
        protected void pause(int streamId) {
            streamCalls.add("pause " + streamId);
        }

        @Implementation
        protected void resume(int streamId) {
            streamCalls.add("resume " + streamId);
        }

        @Implementation
        protected void stop(int streamId) {
            streamCalls.add("stop " + streamId);
        }
    }

    /**
     * JUnit builds a new test object for each test, so each test gets its own activity and pool.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private String soundFile(String name) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        Files.write(file.toPath(), new byte[] {'R', 'I', 'F', 'F'});
        return file.getPath();
    }

    private StreamShadow pool() throws Exception {
        // soundPool is private in AudioCenter, so reflection reaches it, and Shadow.extract gives
        // the StreamShadow attached to that pool.
        Field field = AudioCenter.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return Shadow.extract(field.get(activity.audioplay));
    }

    @Test
    public void loadedSoundsPlayAtTheirVolumes() throws Exception {
        String hit = soundFile("hit.ogg");
        String music = soundFile("music.ogg");
        int hitId = activity.loadSound(hit);
        int musicId = activity.loadSound(music);

        activity.playSound(hitId);
        activity.playSoundAndVolume(hitId, 0.25f);
        activity.playSoundLoop(musicId, 0.5f);

        List<ShadowSoundPool.Playback> hits = pool().getPathPlaybacks(hit);
        assertEquals(2, hits.size());
        // playSound uses full volume, while the second hit carries 0.25 on both channels.
        assertEquals(1.0f, hits.get(0).leftVolume, 0);
        assertEquals(0.25f, hits.get(1).rightVolume, 0);
        ShadowSoundPool.Playback loop = pool().getPathPlaybacks(music).get(0);
        assertEquals(musicId, loop.soundId);
        assertEquals(-1, loop.loop);
        assertEquals(0.5f, loop.leftVolume, 0);
    }

    @Test
    public void pauseResumeAndStopReachTheNamedSoundsLatestStream() throws Exception {
        int hitId = activity.loadSound(soundFile("hit.ogg"));
        int musicId = activity.loadSound(soundFile("music.ogg"));
        activity.playSound(hitId);
        activity.playSoundLoop(musicId, 1.0f);
        activity.playSound(hitId);

        activity.pauseSound(musicId);
        activity.resumeSound(musicId);
        activity.stopSound(hitId);

        // Streams run 101 for the first hit, 102 for the music and 103 for the second hit, which
        // replaces 101 as hit's stream. So the music's pause and resume reach 102, and stop
        // reaches 103.
        assertEquals(List.of("pause 102", "resume 102", "stop 103"), pool().streamCalls);
    }
}
