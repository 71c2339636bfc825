/*
 * Offers a bottom popup for picking a map app and opens that app at a fixed clinic destination.
 * Create it with an Activity context, because setWindowAlpha casts the context. Then call
 * showPopup, which dims the window to 0.7; the dismiss listener restores full opacity however the
 * popup closes. Choosing an entry checks whether that app's package is installed. If it is, the
 * app is launched with a URI built from the destination fields; if not, a dialog offers to open
 * the map's web page through openMapWeb, and the map code passed along that path selects which
 * address is built.
 */
package com.zalveno.szgiyy_patient.tool.hospitalNavigation.map;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;

import java.net.URISyntaxException;

/**
 * 高德地图和百度地图导航
 */
public class MapNavigator {

    private PopupWindow popupWindow;

    /**
     * Codes passed from showInstallPrompt to openMapWeb to choose the web address: 101 for Baidu,
     * 102 for AMap.
     */
    private int baiduCode = 101;
    private int amapCode = 102;
    private int otherMapCode = 103;
    /**
     * The order matters: list position 0 opens AMap and position 1 opens Baidu in the item click
     * handler.
     */
    private String[] mapNames = {"高德地图","百度地图"};

    // 高德地图 poi id
    private String pid = "B0FFFDDCNP";
    private String extra = "";

    private String destinationName = "示例诊疗中心";//目标地名
    private String destinationContent = "";//终点描述
    /**
     * Destination coordinates used in both Baidu URIs; the AMap app URI uses the destination name,
     * and the AMap web page uses pid.
     */
    private double markerLatitude = 31.330496;//目标地纬度
    private double markerLongitude = 120.613271;//目标地经度

    private double centerLatitude = 31.32426774;
    private double centerLongitude = 120.60580194;

    private double preciseLatitude = 31.3242964059;
    private double preciseLongitude = 120.605817664;

    private Context context;

    private String sourceAppName = "示例诊疗中心";

    public MapNavigator(Context context) {
        this.context = context;
        // The popup is built once here and reused by every showPopup call.
        initPopup();
    }

    private void initPopup(){
        View popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_listview, null);
        ListView listView = (ListView) popupView.findViewById(R.id.lv_popwindow_content);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_listview_popwindow, mapNames));
        TextView cancelView = (TextView) popupView.findViewById(R.id.tv_cancel);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        navigateAmap(context);
                        // Dismissing after the launch runs the dismiss listener, which restores
                        // the window alpha.
                        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
                        break;
                    case 1:
                        navigateBaidu(context);
                        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
                        break;
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
            }
        });
        // The last argument makes the popup focusable.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // Any touch that reaches the popup's root view closes it; returning false leaves the event
        // unconsumed.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming from showPopup whenever the popup closes, including through
                // the cancel text.
                setWindowAlpha(1.0f);
            }
        });

    }

    /**
     * 启动地图中的Uri
     */
    private void launchUri(Context context, String uri){
        Uri u = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, u);
        // ACTION_VIEW with the parsed address lets the system pick a handler, such as a browser
        // for http addresses.
        context.startActivity(intent);
    }

    private void showInstallPrompt(final Context context, String destination,final int code){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示：");
        // The dialog names the missing app, and its positive button passes the map code on to
        // openMapWeb.
        builder.setMessage("手机中未安装" +destination+"应用，需要使用浏览器打开？");
        builder.setPositiveButton("打开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openMapWeb(context,code);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度0-1
     */
    public void setWindowAlpha(float bgAlpha) {
        // The context must be an Activity; the cast fails for any other Context.
        WindowManager.LayoutParams wlp = ((Activity)context).getWindow().getAttributes();
        wlp.alpha = bgAlpha;
        ((Activity)context).getWindow().setAttributes(wlp);
    }

    /**
     * 使用百度地图导航
     */
    public void navigateBaidu(Context context){
        try {
            if (isAppInstalled("com.baidu.BaiduMap")) {
                // Intent.getIntent parses an intent: URI, so the scheme and target package come
                // from the string itself; a malformed string throws URISyntaxException.
                Intent intent = Intent.getIntent("intent://map/marker?location=" + markerLatitude + ","
                        + markerLongitude + "&title="
                        + destinationName + "&content=" + destinationContent
                        + "&src=thirdapp.marker.yourCompanyName.yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                Log.e("地图", "百度地图客户端已经安装");
                context.startActivity(intent); // 启动调用
            } else {
                Log.e("地图", "没有安装百度地图客户端");
                showInstallPrompt(context,"百度地图",baiduCode);
            }
        }catch (URISyntaxException e){
            e.printStackTrace();
            // If the Baidu URI cannot be parsed, the AMap path is tried instead.
            navigateAmap(context);
        }
    }

    public void openMapWeb(Context context,int mapCode){
        String uri = "";
        // The Baidu page is given coordinates, name and content; the AMap page is given only the
        // poi id.
        if (mapCode == baiduCode){
            uri = "http://api.map.baidu.com/marker?location="+ this.markerLatitude + ","
                    + this.markerLongitude + "&title="+ this.destinationName + "&content=" + this.destinationContent
                    + "&output=html&src=yourComponyName|yourAppName";
        }else if (mapCode == amapCode){
            uri = "http://m.amap.com/?pid="+pid;
        }else if (mapCode == otherMapCode){

        }
        launchUri(context,uri);
    }

    public void showPopup(View parent){
        setWindowAlpha(0.7f);
        // Shown at the bottom center of the parent's window after the background has been dimmed.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 判断某个应用程序是否安装
     */
    public boolean isAppInstalled(String packageName) {
        boolean installed ;
        // The app counts as installed when the package manager knows the package.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        }catch (PackageManager.NameNotFoundException e){
            installed = false;
        }
        return installed;
    }

    /**
     * 使用高德地图导航
     */
    public void navigateAmap(Context context){
        try {
            if (isAppInstalled("com.autonavi.minimap")){
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("androidamap://viewGeo?sourceApplication="+sourceAppName+"&addr="+destinationName+"&level=1&dev=0"));
                // Setting the package sends the intent only to the AMap app rather than to any
                // handler of the scheme.
                intent.setPackage("com.autonavi.minimap");
                Log.e("地图", "高德地图客户端已经安装");
                context.startActivity(intent); // 启动调用
            }else {
                Log.e("地图", "没有安装高德地图客户端");
                showInstallPrompt(context,"高德地图",amapCode);
            }
        }catch (Exception e) {
            // Any failure here, such as startActivity finding no matching activity, falls back to
            // the browser prompt with a generic app name.
            showInstallPrompt(context,"地图",amapCode);
        }
    }
}
