/*
 * Plays game sounds through one SoundPool. loadSound returns the pool's sound id, and each play
 * variant goes through play, which stores the stream id SoundPool returned for that sound. pause,
 * resume and stop act on that stored stream. Only the latest stream per sound is kept, so after
 * two plays only the second can be paused or stopped.
 */
package com.tencent.jyhx;

import android.app.Activity;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

// 音频管理类
public class AudioCenter {

    private final SoundPool soundPool;
    // 音频ID -> 最近一次播放的流ID
    private final Map<Integer, Integer> streams = new HashMap<>();

    public AudioCenter(int maxStreams, Activity act) {
        soundPool = new SoundPool.Builder().setMaxStreams(maxStreams).build();
    }

    /**
     * 加载本地音频文件，返回音频ID
     */
    public int loadSound(String path) {
        return soundPool.load(path, 1);
    }

    public void playSound(int soundId) {
        playSound(soundId, 1.0f);
    }

    public void playSound(int soundId, float volume) {
        play(soundId, volume, 0);
    }

    /**
     * 循环播放，直到 stopSound
     */
    public void playSoundLoop(int soundId, float volume) {
        play(soundId, volume, -1);
    }

    private void play(int soundId, float volume, int loop) {
        // A failed play returns 0, and that 0 still replaces the sound's stored stream.
        streams.put(soundId, soundPool.play(soundId, volume, volume, 1, loop, 1.0f));
    }

    // Stream id 0 is no stream, which SoundPool ignores: a sound never played stays untouched.
    public void pauseSound(int soundId) {
        soundPool.pause(streams.getOrDefault(soundId, 0));
    }

    public void resumeSound(int soundId) {
        soundPool.resume(streams.getOrDefault(soundId, 0));
    }

    public void stopSound(int soundId) {
        soundPool.stop(streams.getOrDefault(soundId, 0));
    }
}
