/*
 * Drives MainActivity under Robolectric and checks the calls the game makes into it. These cover
 * lifecycle forwarding to GCloud observers, intents for URLs, APK installs and settings,
 * permission checks and requests, device facts, Bluetooth state, gallery inserts and vibration.
 * Each test starts from the activity built by launch, and effects are read back through
 * Robolectric shadows of the activity, vibrator, Bluetooth adapter and content resolver.
 */
package com.tencent.jyhx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.tencent.gcloud.plugin.GCloudAppLifecycle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** An observer as the GCloud SDKs register one: it records each event that reaches it. */
    public static class RecordingObserver {
        /**
         * Static because the lifecycle hub builds the observer itself through its no-argument
         * constructor, so the test cannot reach the instance. The list outlives a single test and
         * is cleared before use.
         */
        static final List<String> events = new ArrayList<>();

        /**
         * Each handler must match the hub's lookup by name and exact parameter types, here
         * Activity and Bundle. A method that does not match is skipped without error, and its
         * event is simply missing from the list.
         */
        public void onCreate(android.app.Activity activity, Bundle state) { events.add("create"); }
        public void onStart() { events.add("start"); }
        public void onResume() { events.add("resume"); }
        public void onPause() { events.add("pause"); }
        public void onStop() { events.add("stop"); }
        public void onRestart() { events.add("restart"); }
        public void onDestroy() { events.add("destroy"); }
        public void onNewIntent(Intent intent) { events.add("intent " + intent.getAction()); }
        public void onActivityResult(int request, int result, Intent data) { events.add("result " + request); }
        public void onRequestPermissionsResult(int request, String[] permissions, int[] results) {
            events.add("permissions " + request);
        }
    }

    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void launch() {
        // setup takes the activity through create, start and resume, so MainActivity's start-up
        // work has already run in every test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    @Test
    public void startLoadsPluginsThroughGCloudAndSetsUpTheGame() {
        // Both helpers are built during start-up, and the window already asks to draw into the
        // short edges of a display cutout.
        assertNotNull(activity.audioplay);
        assertNotNull(activity.vibrateplay);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // No plug-in library is on this machine: loading fails, and the start and this call go on.
        MainActivity.loadPluginByReflection("GVoice");
        // get(0) is the first PluginUtils entry logged in this test, so this holds only if GVoice
        // is the first library name logged through PluginUtils.
        assertTrue(ShadowLog.getLogsForTag("PluginUtils").get(0).msg.contains("GVoice"));
    }

    @Test
    public void lifecycleEventsReachGCloudObserversAndBackIsSwallowed() {
        RecordingObserver.events.clear();
        // Registered before a second activity is built, so that activity's onCreate is already
        // seen.
        GCloudAppLifecycle.Instance.addObserverByName(RecordingObserver.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // restart leads through onRestart and then onStart, which is why restart is followed by
        // start in the expected list.
        controller.newIntent(new Intent("game.invite")).pause().stop().restart().resume();
        MainActivity game = controller.get();
        // Called directly. The activity hands each result on to the observers and, going by the
        // log count below, once to WXGameLiveWrapper.
        game.onActivityResult(7, 0, null);
        game.onRequestPermissionsResult(100, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {0});
        controller.pause().stop().destroy();
        assertEquals(List.of("create", "start", "resume", "intent game.invite", "pause", "stop", "restart",
                "start", "resume", "result 7", "permissions 100", "pause", "stop", "destroy"),
                RecordingObserver.events);
        // One WXGameLiveWrapper entry each for the activity result and the permission result.
        assertEquals(2, ShadowLog.getLogsForTag("WXGameLiveWrapper").size());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back is consumed on both press and release, and the activity is not finishing
        // afterwards, so the back key does not close the game.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void openUrlViewsTheUrl() {
        activity.OpenUrlFunction("https://example.com/news");
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/news"), intent.getData());
    }

    @Test
    public void installApkStartsTheInstallerThroughTheFileProvider() throws Exception {
        File apk = new File(activity.getFilesDir(), "update.apk");
        // With no file at the path, InstallApk returns false and starts nothing.
        assertFalse(activity.InstallApk(apk.getPath()));
        assertEquals(null, shadow.getNextStartedActivity());

        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        assertTrue(activity.InstallApk(apk.getPath()));
        Intent intent = shadow.getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The file is exposed through a FileProvider under this authority, whose files segment
        // stands for getFilesDir, rather than as a file: URI.
        assertEquals("content://com.tencent.jyhx.QQSDKFileprovider/files/update.apk", intent.getData().toString());
        // Compared with equals, so read permission is the only flag the intent carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags());
    }

    @Test
    public void checkSelfPermissionGivesEachAnswer() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // Three outcomes: 0 when granted (VIBRATE), 1 when not granted but a rationale should be
        // shown (CAMERA), and 2 when neither holds (RECORD_AUDIO).
        assertEquals(0, activity.checkSelfPermissionFunction(Manifest.permission.VIBRATE));
        assertEquals(1, activity.checkSelfPermissionFunction(Manifest.permission.CAMERA));
        assertEquals(2, activity.checkSelfPermissionFunction(Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void permissionRequestsAskForTheMissingOnesWithCode100() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // MODIFY_AUDIO_SETTINGS is already granted, so the audio request asks only for
        // RECORD_AUDIO, the one still missing.
        activity.OnAudioRequestDynamicPermissions();
        ShadowActivity.PermissionsRequest audio = shadow.getLastRequestedPermission();
        assertEquals(100, audio.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, audio.requestedPermissions);

        activity.OnPhotoRequestPermissions();
        ShadowActivity.PermissionsRequest photo = shadow.getLastRequestedPermission();
        assertEquals(100, photo.requestCode);
        // None of the three is granted, so all three are requested, in this order, under the same
        // code 100.
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                photo.requestedPermissions);
    }

    @Test
    public void notificationSettingOpensThisAppsDetails() {
        activity.startNotificationSetting();
        Intent intent = shadow.getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals(Uri.parse("package:com.tencent.jyhx"), intent.getData());
    }

    @Test
    public void deviceFacts() {
        // Robolectric's device is not HarmonyOS, so GetHarmonyOs gives this fallback string and
        // isHarmonyOs is false.
        assertEquals("获取失败", activity.GetHarmonyOs());
        assertFalse(activity.isHarmonyOs());
        assertEquals(Build.VERSION.RELEASE, activity.getIphonesystemVersion());
        assertTrue(activity.JudgeSdkVersinToQ());
        assertEquals("0.12.3.11_11", activity.GetAPKVersion());
    }

    @Test
    public void bluetoothStateIsOffOrTheConnectedProfile() {
        ShadowBluetoothAdapter bluetooth = shadowOf(BluetoothAdapter.getDefaultAdapter());
        bluetooth.setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        bluetooth.setEnabled(false);
        // With the adapter off the answer is -1, whatever the headset state is.
        assertEquals(-1, activity.GetBluetoothState());
        bluetooth.setEnabled(true);
        // Once the adapter is on, the headset profile's connection state comes back unchanged:
        // STATE_CONNECTED here, and 0 for STATE_DISCONNECTED below.
        assertEquals(BluetoothProfile.STATE_CONNECTED, activity.GetBluetoothState());
        bluetooth.setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_DISCONNECTED);
        assertEquals(0, activity.GetBluetoothState());
    }

    @Test
    public void scanFilePutsImagesAndVideosIntoTheGallery() throws Exception {
        File shot = new File(activity.getFilesDir(), "shot.png");
        Files.write(shot.toPath(), new byte[] {9, 8, 7});
        // The same PNG is scanned once as an image and once as a video. The type argument, not the
        // file's extension, picks the collection, the stored MIME type and the folder checked
        // below.
        activity.scanFile(shot.getPath(), "image");
        activity.scanFile(shot.getPath(), "video");

        assertGalleryHolds(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", "Pictures");
        assertGalleryHolds(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/3gpp", "Movies");
    }

    private void assertGalleryHolds(Uri collection, String mimeType, String folder) throws Exception {
        // Finds the item by MIME type. A count of exactly 1 shows each scanFile call inserted one
        // row, and the stream check shows the file's bytes were copied in.
        try (Cursor row = activity.getContentResolver().query(collection, null,
                MediaStore.MediaColumns.MIME_TYPE + " = ?", new String[] {mimeType}, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(folder, row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)));
            Uri item = ContentUris.withAppendedId(collection, row.getLong(row.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
            try (InputStream bytes = activity.getContentResolver().openInputStream(item)) {
                assertArrayEquals(new byte[] {9, 8, 7}, bytes.readAllBytes());
            }
        }
    }

    @Test
    public void vibrationOnceLoopedCustomAndCancelled() {
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Vibrator.class));
        activity.playVibrateOnece(300);
        assertEquals(300, vibrator.getMilliseconds());
        long[] pattern = {0, 100, 50};
        activity.playVibrateAlways(pattern);
        assertArrayEquals(pattern, vibrator.getPattern());
        // playVibrateAlways repeats from index 0, looping the whole pattern until cancelled.
        // playVibrateCustomize passes its repeat index through unchanged, and -1 plays the pattern
        // once.
        assertEquals(0, vibrator.getRepeat());
        activity.playVibrateCustomize(pattern, -1);
        assertEquals(-1, vibrator.getRepeat());
        activity.cancelVibrate();
        assertTrue(vibrator.isCancelled());
    }

    @Test
    public void displayCutoutDemoOpensFullScreenIntoTheCutout() {
        android.app.Activity plain = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // DisplayCutoutDemo works on a plain Activity, setting the fullscreen flag and the
        // short-edges cutout mode on its window.
        new DisplayCutoutDemo(plain).openFullScreenModel();
        WindowManager.LayoutParams attributes = plain.getWindow().getAttributes();
        assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attributes.layoutInDisplayCutoutMode);
    }
}
