/*
 * Serves as the app's main activity on top of the Unity player activity. A static block loads
 * native plugin libraries when the class loads. onCreate then registers lifecycle observers by
 * class name with GCloudAppLifecycle.Instance and builds the audio and vibration helpers. Each
 * lifecycle override calls super first and then forwards the event to that dispatcher. The public
 * methods wrap device queries (permissions, Bluetooth, OS brand, versions), open URLs and
 * installers, and save files into the media store. The sound and vibration calls are delegated to
 * AudioCenter and VibrateCenter.
 */
package com.tencent.jyhx;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.tencent.wx.gamelive.WXGameLiveWrapper;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Tries GCloud's PluginUtils.loadLibrary by reflection first; any Exception, such as a missing
     * class or method or a failed invoke, falls back to System.loadLibrary; a library that is
     * absent or can't be linked there is logged and skipped.
     */
    public static void loadPluginByReflection(String libName) {
        System.out.println("load LibName：" + libName);
        try {
            Class<?> clazz = Class.forName("com.tencent.gcloud.plugin.PluginUtils");
            Method method = clazz.getDeclaredMethod("loadLibrary", String.class);
            method.invoke(clazz, libName);
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                // UnsatisfiedLinkError is an Error, not an Exception, so without catching it here
                // a missing library would escape the static initializer and leave the class
                // unusable.
                System.loadLibrary(libName);
            } catch (Exception | UnsatisfiedLinkError ex2) {
                ex2.printStackTrace();
            }
        }
    }

    static {
        // These loads run in this order when the class loads, before any instance exists; a
        // failure in one is only logged and the rest still load.
        loadPluginByReflection("PluginCrosCurl");

        loadPluginByReflection("TDataMaster");

        loadPluginByReflection("CrashSightPlugin");

        loadPluginByReflection("GPM");

        loadPluginByReflection("GVoice");

        loadPluginByReflection("HttpDnsPlugin");

        loadPluginByReflection("MSDKCore");

        loadPluginByReflection("MSDKUnityAdapter");

        loadPluginByReflection("gcloud");

        loadPluginByReflection("tersafe");

        loadPluginByReflection("tgpa");

        //替换微信游戏 APP_ID
        APP_ID = "YOUR_WECHAT_APP_ID";
    }

    public void OpenUrlFunction(String url) {
        System.out.println("打开游览器地址：" + url);
        Uri web = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, web);
        // Uri.parse does not validate the string; when no installed app handles ACTION_VIEW for
        // the URI, startActivity throws ActivityNotFoundException to the caller.
        startActivity(intent);
    }

    public boolean InstallApk(String apkPath)
    {
        System.out.println("Android下载地址：" + apkPath);
        File apkFile = new File(apkPath);
        // A missing path returns false without building an intent; true means only that the
        // installer activity was started, not that installation succeeded.
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 判读版本是否在7.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果在Android7.0以上,使用FileProvider获取Uri
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.tencent.jyhx.QQSDKFileprovider", apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                // setFlags replaces all flags, so this branch carries only NEW_TASK and no read
                // grant, while the branch above carries only the read grant.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * Returns 0 granted, 1 denied with rationale available, 2 denied without rationale. The
     * rationale check is also false before the first request, so a never-asked permission
     * returns 2.
     */
    public int checkSelfPermissionFunction(String permission) {
        if (ContextCompat.checkSelfPermission(MainActivity.this, permission) == PackageManager.PERMISSION_DENIED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permission)) {
                //拒绝弹窗并且不再询问,这时需要我们加以引导用户手动开启
                return 2;
            } else {
                //点提示框"拒绝"
                return 1;
            }
        } else {
            //同意添加权限
            return 0;
        }
    }

    // 引导手动开通通知
    public void startNotificationSetting() {
        //获取手机的版本号，判断   通知管理 的跳转方式
        Intent intent = new Intent();
        // NEW_TASK is added before the version branch, so both intents carry it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The GINGERBREAD (API 9) and later branch opens the app details screen through its action
        // and a package: URI; the FROYO branch instead targets the settings component by class
        // name and passes the package as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", MainActivity.this.getPackageName());
        }
        MainActivity.this.startActivity(intent);
    }

    // 获取鸿蒙系统的名字
    public String GetHarmonyOs() {
        System.out.println("GetHarmonyOs  11111");
        Class<?> buildExClass;
        try {
            // The brand is read by reflection on a BuildEx class; any Throwable, including the
            // class being absent on the device, returns the fixed failure string instead.
            buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return osBrand.toString();
        } catch (Throwable e) {
            return "获取失败";
        }
    }

    // 是否是鸿蒙系统的名字
    public boolean isHarmonyOs() {

        System.out.println("isHarmonyOs  11111");
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            // Case is ignored when the brand is compared, and any failed lookup reports false
            // rather than throwing.
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    // 获取手机系统版本号
    public String getIphonesystemVersion() {
        // Returns the user-visible release string, not the numeric API level.
        return android.os.Build.VERSION.RELEASE;
    }

    public int GetBluetoothState() {
        System.out.println("GetBluetoothState  11111");
        // Result codes: -2 no adapter, -1 Bluetooth off, -3 the enabled check threw, 0 when none
        // of the three profiles is connecting or connected; otherwise the first match's state,
        // checked A2DP, then HEADSET, then HEALTH. For example, an idle A2DP and a headset
        // mid-connection return STATE_CONNECTING (1).
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            // 不支持蓝牙
            return -2;
        }
        try {
            if (!adapter.isEnabled()) {
                //未启用蓝牙
                return -1;
            }
        } catch (Exception ex) {
            // 查询蓝牙模块状态Excption
            return -3;
        }
        // A query that throws skips the profiles not yet checked and falls through to 0, the same
        // result as nothing connected.
        try {
            int state;
            state = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
            if (state == BluetoothProfile.STATE_CONNECTING || state == BluetoothProfile.STATE_CONNECTED) {
                return state;// 连接中或已连接
            }
            state = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            if (state == BluetoothProfile.STATE_CONNECTING || state == BluetoothProfile.STATE_CONNECTED) {
                return state;// 连接中或已连接
            }
            state = adapter.getProfileConnectionState(BluetoothProfile.HEALTH);
            if (state == BluetoothProfile.STATE_CONNECTING || state == BluetoothProfile.STATE_CONNECTED) {
                return state;// 连接中或已连接
            }
        } catch (Exception ex) {
            // 查询出错
        }
        return 0;
    }

    // 获取版本信息:版本名+版本号
    public String GetAPKVersion() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            System.out.println("输出版本信息：" + getPackageName() + "####" + packageInfo.versionName + "##" + packageInfo.versionCode);
            return packageInfo.versionName + "_" + packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 动态请求多个动态权限
    private void RequestPermission(Activity activity, List<String> permissions, int reqCode) {
        if (activity == null)
            return;


        if (permissions == null)
            return;


        // Null entries and permissions already granted are left out; when every permission is
        // already granted no request is made, so onRequestPermissionsResult is not called.
        List<String> permissionList = new ArrayList<>();

        String permission;
        for (int i = 0; i < permissions.size(); i++) {
            permission = permissions.get(i);
            if (permission != null && ContextCompat.checkSelfPermission(activity.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }

        }

        if (permissionList.size() > 0) {
            // The remaining permissions go out as one batch under a single reqCode, so the result
            // callback receives them together.
            ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[permissionList.size()]), reqCode);
        }
    }

    public
    void SetFullScreen()
    {
        System.out.println("SetFullScreen1");
        System.out.println("SetFullScreen15");
            // The cutout-mode field exists only from API 28, which is why onCreate calls this
            // method only above O_MR1.
            getWindow().getAttributes().layoutInDisplayCutoutMode=  WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        System.out.println("SetFullScreen2");
    }



    // 申请录音权限和音频设备配置权限
    public void OnAudioRequestDynamicPermissions() {
        System.out.println("OnAudioRequestDynamicPermissions1");
        List<String> perlist = new ArrayList<>();
        // MODIFY_AUDIO_SETTINGS has normal protection and is granted at install when declared, so
        // usually only RECORD_AUDIO survives the filter in RequestPermission.
        perlist.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        perlist.add("android.permission.RECORD_AUDIO");
        RequestPermission(MainActivity.this, perlist, getPermissionRequestCode());
        System.out.println("OnAudioRequestDynamicPermissions2");
    }

    // 申请读写权限(相册权限)
    public void OnPhotoRequestPermissions() {
        List<String> perlist = new ArrayList<>();
        // Permissions already granted are dropped by RequestPermission, so calling this again
        // after they are granted shows no dialog.
        perlist.add("android.permission.READ_EXTERNAL_STORAGE");
        perlist.add("android.permission.MOUNT_UNMOUNT_FILESYSTEMS");
        perlist.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RequestPermission(MainActivity.this, perlist, getPermissionRequestCode());
    }

    // 返回图片的ContentValues
    public ContentValues getImageContentValues(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        // The MIME type is fixed to image/jpeg whatever the file's actual format.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return values;
    }


    // 返回视频文件的ContentValues
    public ContentValues getVideoContentValues(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        // MIME type is fixed to video/3gpp whatever the file's extension.
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/3gpp");
        return values;
    }

    public void scanFile(String filePath, String type) {
        try {
            // 把文件插入到系统图库
            ContentResolver resolver = getContentResolver();

            File file = new File(filePath);
            Uri uri;
            // Any type other than "video" is stored as an image; a null type throws here and is
            // caught below, so nothing is inserted.
            if (type.equals("video")) {
                ContentValues values = getVideoContentValues(file);
                // insert returns the URI of the new media row, whose output stream copyFile then
                // fills and closes.
                uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                ContentValues values = getImageContentValues(file);
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            // 保存文件内容
            copyFile(filePath, getContentResolver().openOutputStream(uri));
        } catch (Exception e) {
            // Failures are only logged, and the caller receives no result either way.
            e.printStackTrace();
        }
    }

    //    判断手机版本是否大于安卓Q
    public boolean JudgeSdkVersinToQ() {
        // The comparison is strict, so API 29 (Q) itself returns false; true starts at API 30.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
    }

    /**
     * Copies in 8192-byte chunks and closes both streams in every case, so callers must not
     * reuse outputStream. Returns false without writing when the file is missing, or on any
     * exception.
     */
    public boolean copyFile(String filePath, OutputStream outputStream) {
        InputStream inputStream = null;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                inputStream = new FileInputStream(filePath);
                byte[] buffer = new byte[8192];
                int total = 0;
                while (true) {
                    int count = inputStream.read(buffer);
                    if (count == -1)
                        break;
                    total += count;
                    // Prints the running total after each chunk, e.g. 8192, 16384, then 20000 for
                    // a 20000-byte file.
                    System.out.println(total);
                    outputStream.write(buffer, 0, count);
                }
                inputStream.close();
                outputStream.close();


                return true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try {
                // This runs on every path, so both streams are closed even when reading or writing
                // throws, and outputStream is closed even when the file didn't exist.
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }



    /**
     * Both permission helpers send this value.
     */
    public int getPermissionRequestCode() {
        return PermissionRequestCode;
    }

    /**
     * Both helpers stay null until onCreate, so the sound and vibration methods below work only
     * after onCreate has run.
     */
    public AudioCenter audioplay;
    public VibrateCenter vibrateplay;
    private final int PermissionRequestCode = 100;

    /**
     * Static, and assigned in the class's static block before any instance exists.
     */
    public static String APP_ID;
    public MainActivity() {
        super();
    }

    // 返回键的处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the activity from finishing on back, since the event never
        // reaches the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  // 表示按返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The key-up for back is consumed as well, matching onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  // 表示按返回键
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("onCreate ：11111");
        super.onCreate(savedInstanceState);

        // 添加生命周期回调监听者
        com.tencent.gcloud.plugin.GCloudAppLifecycle.Instance.addObserverByName("com.tencent.gcloud.GCloudAppLifecycleListener");

        // Observers are registered by class name before the dispatcher's onCreate call below, so
        // each of them receives that onCreate.
        com.tencent.gcloud.plugin.GCloudAppLifecycle.Instance.addObserverByName("com.vasd.pandora.srp.util.GCloudLifeCycle");

//      TDM
        com.tencent.gcloud.plugin.GCloudAppLifecycle.Instance.addObserverByName("com.tdatamaster.tdm.gcloud.lifecycle.PluginReportLifecycle");

//     MSDK
        com.tencent.gcloud.plugin.GCloudAppLifecycle.Instance.addObserverByName("com.tencent.gcloud.msdk.core.lifecycle.PluginMSDKLifecycle");

        // 执行onCreate
        com.tencent.gcloud.plugin.GCloudAppLifecycle.Instance.onCreate(this, savedInstanceState);
        audioplay = new AudioCenter(20, this);
        vibrateplay = new VibrateCenter(this);

        System.out.println("onCreate ：2222");
        int ncurapiversion = android.os.Build.VERSION.SDK_INT;

        System.out.println("Andriond_MSDK_UNITY_本机安卓SDK版本" + ncurapiversion);
        System.out.println("Andriond_MSDK_UNITY_目标安卓sdk版本：" + android.os.Build.VERSION_CODES.O_MR1);
        // Above O_MR1 (27), as logged above, so full screen runs on API 28 and up only.
        if (ncurapiversion > android.os.Build.VERSION_CODES.O_MR1)
        {
            System.out.println("Andriond_MSDK_UNITY_安卓执行setfullscreen");
            SetFullScreen();
        }
        System.out.println("onCreate ：333");
    }

    @Override
    public void onStart() {
        System.out.println("onStart ：11111");
        super.onStart();
        // super runs before the dispatcher here and in the other overrides, so the plugins see
        // each event after the base activity has handled it.
        com.tencent.gcloud.plugin.GCloudAppLifecycle.Instance.onStart();


        System.out.println("onStart ：2222");
    }

    @Override
    public void onResume() {
        System.out.println("Main onResume ：11111");
        super.onResume();
        com.tencent.gcloud.plugin.GCloudAppLifecycle.Instance.onResume();
        System.out.println("Main onResume ：2222");
    }

    @Override
    public void onPause() {
        System.out.println("onPause ：11111");
        super.onPause();
        com.tencent.gcloud.plugin.GCloudAppLifecycle.Instance.onPause();

        System.out.println("onPause ：2222");
    }

    @Override
    public void onStop() {
        System.out.println("onStop ：11111");
        super.onStop();
        com.tencent.gcloud.plugin.GCloudAppLifecycle.Instance.onStop();

        System.out.println("onStop ：22222");
    }

    @Override
    public void onDestroy() {
        System.out.println("onDestroy ：11111");
        super.onDestroy();
        com.tencent.gcloud.plugin.GCloudAppLifecycle.Instance.onDestroy();
        System.out.println("onDestroy ：11111");
    }

    @Override
    public void onRestart() {
        System.out.println("onRestart ：11111");
        super.onRestart();
        com.tencent.gcloud.plugin.GCloudAppLifecycle.Instance.onRestart();
        System.out.println("onRestart ：11111");
    }

    @Override
    public void onNewIntent(Intent intent) {
        System.out.println(" Main onNewIntent ：11111");
        super.onNewIntent(intent);
        com.tencent.gcloud.plugin.GCloudAppLifecycle.Instance.onNewIntent(intent);
        System.out.println("Main onNewIntent end ：11111");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("onActivityResult ：11111");
        super.onActivityResult(requestCode, resultCode, data);
        com.tencent.gcloud.plugin.GCloudAppLifecycle.Instance.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded first to the lifecycle dispatcher and then to WXGameLiveWrapper,
        // whatever the requestCode.
        WXGameLiveWrapper.onActivityResult(requestCode,resultCode,data);
        System.out.println("onActivityResult ：11111");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("onRequestPermissionsResult ：11111");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.tencent.gcloud.plugin.GCloudAppLifecycle.Instance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is forwarded without filtering, including those sent with this
        // class's code 100, so each receiver sees results it did not request.
        WXGameLiveWrapper.onRequestPermissionsResult(requestCode,permissions,grantResults);
        System.out.println("onRequestPermissionsResult ：11111");
    }

    // 加载本地音频文件(返回音频ID)
    public int loadSound(String path) {
        // Returns the id AudioCenter assigns; that id is the one to pass to the play, pause,
        // resume and stop methods below.
        return audioplay.loadSound(path);
    }

    // 通过音频ID播放音频文件
    public void playSound(int soundId) {
        audioplay.playSound(soundId);
    }

    // 通过音频ID和音量播放音频文件
    public void playSoundAndVolume(int soundId, float volume) {
        audioplay.playSound(soundId, volume);
    }

    // 播放音频文件(循环播放)
    public void playSoundLoop(int soundId, float volume) {
        audioplay.playSoundLoop(soundId, volume);
    }

    // 暂停播放音频文件
    public void pauseSound(int soundId) {
        audioplay.pauseSound(soundId);
    }

    // 恢复播放音频文件
    public void resumeSound(int soundId) {
        audioplay.resumeSound(soundId);
    }

    // 停止播放音频文件
    public void stopSound(int soundId) {
        audioplay.stopSound(soundId);
    }

    // 单次震动指定时长
    public void playVibrateOnece(long milliseconds) {
        vibrateplay.Vibrate(milliseconds);
    }
    // 始终按指定模式循环震动
    public void playVibrateAlways(long[] vibratePattern) {
        // Loops the whole pattern until cancelVibrate is called; e.g. {0, 200, 100} starts at
        // once, vibrates 200 ms, pauses 100 ms, then repeats.
        vibrateplay.Vibrate(vibratePattern);
    }
    // 自定义模式震动
    public void playVibrateCustomize(long[] vibratePattern, int repeat) {
        // repeat is the pattern index to repeat from; -1 plays the pattern once.
        vibrateplay.Vibrate(vibratePattern, repeat);
    }
    // 关闭手机震动
    public void cancelVibrate()
    {
        // Stops any vibration in progress, including an endless loop started by playVibrateAlways.
        vibrateplay.cancelVibrate();
    }
}
