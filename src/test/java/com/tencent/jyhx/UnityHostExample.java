/*
 * Runs one pass through MainActivity as the game's scripts would, printing each result instead of
 * asserting. It covers device queries, a sound and a vibration, a gallery scan and an install
 * attempt, then a short live-stream session.
 */
package com.tencent.jyhx;

import com.tencent.ilinklive.interfaces.IlinkliveInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/**
 * Does Unity's part: Android starts MainActivity, then the game's scripts call it.
 * Run with: mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void playTheGame() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("version: " + game.GetAPKVersion());
        System.out.println("system version: " + game.getIphonesystemVersion());
        System.out.println("Harmony OS: " + game.isHarmonyOs());
        System.out.println("Bluetooth state: " + game.GetBluetoothState());
        // Prints 0, 1 or 2 for granted, rationale needed, or neither.
        System.out.println("record audio permission: " + game.checkSelfPermissionFunction("android.permission.RECORD_AUDIO"));

        File click = new File(game.getFilesDir(), "click.ogg");
        Files.write(click.toPath(), new byte[] {'O', 'g', 'g', 'S'});
        int sound = game.loadSound(click.getPath());
        game.playSound(sound);
        System.out.println("played sound " + sound);
        game.playVibrateOnece(200);

        File screenshot = new File(game.getFilesDir(), "screenshot.jpg");
        Files.write(screenshot.toPath(), new byte[] {1, 2, 3});
        game.scanFile(screenshot.getPath(), "image");
        // No file exists at that path, so this prints false.
        System.out.println("install missing update: " + game.InstallApk(new File(game.getFilesDir(), "none.apk").getPath()));

        IlinkliveInstance live = IlinkliveInstance.getInstance();
        // InitIlinkLive must come first, since a send before it leaves the buffer unread.
        live.InitIlinkLive("player", "example-app", 1, false, "{}");
        ByteBuffer frame = ByteBuffer.allocate(64);
        live.SendPCMAudioData(frame);
        // A consumed buffer's position equals its size, 64.
        System.out.println("live stream took " + frame.position() + " bytes");
        // The singleton outlives this run, so its live object is released here.
        live.UninitIlinkLive();
    }
}
