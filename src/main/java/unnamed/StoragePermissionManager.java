/*
 * Requests storage permissions, choosing the permission set by Android version and target SDK, and
 * otherwise points the user to a system screen for this app through a tip dialog.
 * requestPermission refuses to prompt again within ONE_DAY_MILLIS of lastRequestTime. Two
 * timestamps are kept in a key-value store and mirrored in fields that saveRecordTime updates. A
 * PermissionRecordStore is cleared when the system prompt answers. checkManageStorage schedules a
 * sync whose argument depends only on the API level.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.yao.guang.standard.PermissionTipDialog;

import java.util.List;

/**
 * Storage permission management for managing file access permissions
 */
public class StoragePermissionManager {
    
    private static final String logTag = StringCipher.decrypt("");
    /**
     * 24*60*60*1000 = 86,400,000 ms, well inside int range.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    private static StoragePermissionManager instance;
    private long lastShownTime;
    private long lastRequestTime;
    private PermissionRecordStore records;

    /**
     * Loads both timestamps once; after that, the fields change only through saveRecordTime.
     */
    private StoragePermissionManager() {
        KeyValueStore keyValueStore = new KeyValueStore(AppManager2.getApplication(), StringCipher.decrypt(""));
        lastShownTime = keyValueStore.getLong(StringCipher.decrypt(""));
        lastRequestTime = keyValueStore.getLong(StringCipher.decrypt(""));

        this.records = new PermissionRecordStore();
    }

    /**
     * Creates the single instance lazily, checking again inside the lock so that two racing
     * callers don't both construct it.
     */
    public static StoragePermissionManager getInstance() {
        if (instance == null) {
            synchronized (StoragePermissionManager.class) {
                if (instance == null) {
                    instance = new StoragePermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs onGranted at once when access is already held. Otherwise, if the last request was less
     * than a day ago, it runs onDenied and shows the settings tip without asking. In the remaining
     * case it saves a timestamp, asks the system for the permissions, and runs onGranted or
     * onDenied when the system answers.
     */
    public void requestPermission(final Activity activity, String msg,
                                  final Runnable onGranted, final Runnable onDenied) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and above with a target of 13 or above, either of two granted
            // permissions or all-files access counts; 0 is PackageManager.PERMISSION_GRANTED.
            if (ContextCompat.checkSelfPermission(activity, StringCipher.decrypt(""))
                    == 0
                    || ContextCompat.checkSelfPermission(activity, StringCipher.decrypt(""))
                    == 0
                    || Environment.isExternalStorageManager()) {
                onGranted.run();
                return;
            }
        } else {
            if (ContextCompat.checkSelfPermission(activity, StringCipher.decrypt(""))
                    == 0) {
                onGranted.run();
                return;
            }
        }

        if (TextUtils.isEmpty(msg)) {
            msg = StringCipher.decrypt("");
        }
        // Requested within the last day: point the user to the app settings instead
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < ONE_DAY_MILLIS) {
            AdLogger.log(logTag, StringCipher.decrypt(""));
            onDenied.run();
            showSettingsTip(activity, msg);
            return;
        }
        saveRecordTime(StringCipher.decrypt(""));
        // msg serves as the key here, removing any record stored under the message text before
        // prompting.
        removeRecord(msg);
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{StringCipher.decrypt(""), StringCipher.decrypt("")};
        } else {
            permissions = PermissionConstants.getPermissions(StringCipher.decrypt(""));
        }
        final String finalMsg = msg;
        final long startTime = System.currentTimeMillis();
        PermissionUtils.permission(permissions).rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                // Always continues past the rationale step straight to the system prompt.
                shouldRequest.again(true);
            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                clearRecords();
                onGranted.run();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever,
                                 List<String> permissionsDenied) {
                clearRecords();
                // Example: if both lists have entries and the answer comes 200 ms after startTime,
                // the tip is shown; at 2,000 ms, or with either list empty, only onDenied runs.
                boolean isGranted = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                boolean isDenied = permissionsDenied != null && permissionsDenied.size() > 0;
                if (isGranted && isDenied && System.currentTimeMillis() - startTime < 500) {
                    showSettingsTip(activity, finalMsg);
                }
                onDenied.run();
            }
        }).theme(new PermissionUtils.ThemeCallback() {
            @Override
            public void onActivityCreate(Activity activity) {
                // Sets the helper activity that hosts the request to full screen.
                ScreenUtils.setFullScreen(activity);
            }
        }).request();
    }


    /**
     * The first action shows a toast and starts an activity for an intent whose data URI carries
     * this app's package name. The second action is an empty runnable.
     */
    private void showSettingsTip(final Activity activity, String msg) {
        new PermissionTipDialog(activity)
                .show(StringCipher.decrypt(""), msg, new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong(StringCipher.decrypt(""));
                        Intent intent = new Intent(StringCipher.decrypt(""));
                        intent.setData(Uri.fromParts(StringCipher.decrypt(""), activity.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
    }


    /**
     * Only the API level decides the argument: below Android 6.0 (M) it logs and passes 1,
     * otherwise it passes 2.
     */
    public void checkManageStorage(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AdLogger.log(logTag, StringCipher.decrypt(""));
            DataSyncManager.getInstance().scheduleSync(1);
        }
        else {
            DataSyncManager.getInstance().scheduleSync(2);
        }
    }


    /**
     * Writes the current time under tag in the same store the constructor reads. It updates the
     * matching field when tag equals one of the two known keys; any other tag is stored only.
     */
    public void saveRecordTime(String tag) {
        long currentTimeMillis = System.currentTimeMillis();
        new KeyValueStore(AppManager2.getApplication(), StringCipher.decrypt(""))
                .putLong(tag, currentTimeMillis);
        if (StringCipher.decrypt("").equals(tag)) {
            lastShownTime = currentTimeMillis;
        } else if (StringCipher.decrypt("").equals(tag)) {
            lastRequestTime = currentTimeMillis;
        }
    }

    /**
     * Reads from storage rather than the cached fields, so any saved tag can be queried.
     */
    public long getRecordTime(String tag) {
        return new KeyValueStore(AppManager2.getApplication(), StringCipher.decrypt(""))
                .getLong(tag);
    }

    /**
     * records is also cleared by requestPermission once the system prompt answers.
     */
    public void removeRecord(String tag) {
        records.remove(tag);
    }

    public void clearRecords() {
        records.clear();
    }
}
