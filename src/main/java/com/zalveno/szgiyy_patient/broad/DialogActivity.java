/*
 * Shows a title-less activity with a transparent status bar whose only content is a medication
 * reminder dialog that cannot be cancelled. Confirming the dialog opens UseDrugDetailsActivity
 * with the "key_1" extra this activity received, then closes this activity.
 */
package com.zalveno.szgiyy_patient.broad;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.home.activity.UseDrugDetailsActivity;

public class DialogActivity extends Activity {


    //设置窗体特性
    private void setupWindow() {
        // requestWindowFeature must run before any content is added, which is why onCreate calls
        // setupWindow before the dialog is shown.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On Lollipop and later the layout extends under a transparent status bar drawn by the
        // window; on KitKat only the translucent status flag is set; older versions keep the
        // default.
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

    private void showDrugDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancellable, so the back key and outside taps cannot dismiss it; the confirm button
        // is the only way out.
        builder.setCancelable(false);
        builder.setTitle(R.string.dialog_drug_title).setMessage(R.string.dialog_drug_note);
        builder.setPositiveButton(R.string.confirmed, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(DialogActivity.this, UseDrugDetailsActivity.class);
                // Forwards the reminder tag unchanged; if the extra is missing, null is forwarded.
                intent.putExtra("key_1", DialogActivity.this.getIntent().getStringExtra("key_1"));
                startActivity(intent);
                finish();
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        showDrugDialog();
    }
}
