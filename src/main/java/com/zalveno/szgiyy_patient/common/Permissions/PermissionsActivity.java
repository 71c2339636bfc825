/*
 * Runs a runtime permission request inside a title-less activity that opens and closes without
 * animation. Callers use the static requestPermissions, which passes the permission names in the
 * "extra_permission" extra. onCreate reads them and asks the system only for those still denied.
 * The activity finishes when none are denied or when the system answers request 101. No result
 * code is set, so the caller receives RESULT_CANCELED and must check the grants itself, for
 * example with PermissionChecker.
 */
package com.zalveno.szgiyy_patient.common.Permissions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class PermissionsActivity extends Activity {

    /**
     * Filled from the launch intent in readPermissionsExtra.
     */
    private String[] permissions = null;

    //设置窗体特性
    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 透明状态栏
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // 由窗口绘制系统栏背景
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 状态栏颜色设为透明
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }else{
                // 透明状态栏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }


    public static void requestPermissions(Activity context, int requestCode, String... permissions) {
        // Below Android M nothing is started, so the caller gets no activity result at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(context, PermissionsActivity.class);
            intent.putExtra("extra_permission", permissions);
            ActivityCompat.startActivityForResult(context, intent, requestCode, null);
            // Zero animations make the launch invisible.
            context.overridePendingTransition(0, 0);
        }
    }

    private void checkPermissions(String[] permissions) {
        // Every path except a real request finishes at once.
        if (permissions == null || permissions.length < 1) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                finish();
            } else {
                PermissionChecker checker = new PermissionChecker();
                String[] deniedPermissions = checker.filterDeniedPermissions(PermissionsActivity.this, permissions);
                if (deniedPermissions.length <= 0) {
                    finish();
                } else {
                    // Only the denied permissions are requested; 101 is the code
                    // onRequestPermissionsResult waits for.
                    ActivityCompat.requestPermissions(this, deniedPermissions, 101);
                }
            }
        }
    }

    private void readPermissionsExtra() {
        permissions  = getIntent().getStringArrayExtra("extra_permission");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // Launching without the extra is treated as a programming error and throws.
        if (getIntent() == null || !getIntent().hasExtra("extra_permission"))
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");

        readPermissionsExtra();
        checkPermissions(permissions);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed so the activity cannot be left while the system prompt is
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant results are not inspected; the activity closes whatever the user chose.
        if (requestCode == 101) {
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
