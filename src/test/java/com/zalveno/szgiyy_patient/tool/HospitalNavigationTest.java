/*
 * Robolectric tests of the hospital navigation screen. They cover nearby search on the embedded
 * map, marker taps that show and hide a detail panel, and the navigation popup. Without a map app
 * installed, the popup opens web pages; with one installed, it opens that app. Search results
 * arrive asynchronously and are awaited. Map taps only register once the main looper has been
 * advanced past the double-tap timeout.
 */
package com.zalveno.szgiyy_patient.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.zalveno.szgiyy_patient.BackendTestBase;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.tool.hospitalNavigation.activity.HospitalNavigationActivity;
import com.zalveno.szgiyy_patient.tool.hospitalNavigation.fragment.ArountServiceFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HospitalNavigationTest extends BackendTestBase {

    /** The POI markers on the map, in the order the search returned them. */
    private static List<Marker> poiMarkers(AMap map) {
        List<Marker> markers = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            // Markers with no object attached are skipped, so only markers carrying a search
            // result are counted.
            if (marker.getObject() != null) {
                markers.add(marker);
            }
        }
        return markers;
    }

    /** A single tap: the map confirms it once the double-tap timeout has passed. */
    private static void tap(View view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so the pair reads as a short
        // press rather than a drag or long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling a full second lets the map's gesture handling give up waiting for a second tap
        // and report a single one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void nearbySearchShowsMarkersAndTappedPoi() {
        HospitalNavigationActivity activity = Robolectric.buildActivity(HospitalNavigationActivity.class).setup().get();
        ArountServiceFragment fragment = (ArountServiceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fm_around);
        AMap map = ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.fm_map)).getMap();

        activity.findViewById(R.id.bt_map_2).performClick();
        // Waits until exactly two result markers are on the map.
        await(() -> poiMarkers(map).size() == 2);
        List<Marker> markers = poiMarkers(map);
        // within 5 km, nearest first: the third pharmacy is farther away
        assertEquals("同济大药房", ((PoiItem) markers.get(0).getObject()).getTitle());
        assertEquals("百姓缘药店", ((PoiItem) markers.get(1).getObject()).getTitle());

        // a tap on the second marker shows its name and address
        View mapView = activity.findViewById(R.id.fm_map);
        // Converts the marker's geographic position to screen pixels on the map view, so the touch
        // can be aimed at it.
        Point at = map.getProjection().toScreenLocation(markers.get(1).getPosition());
        tap(mapView, at.x, at.y - 10);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.poi_detail).getVisibility());
        assertEquals("百姓缘药店", ((TextView) activity.findViewById(R.id.poi_name)).getText().toString());
        assertEquals("人民路520号", ((TextView) activity.findViewById(R.id.poi_address)).getText().toString());
        // a tap elsewhere on the map hides it
        tap(mapView, mapView.getWidth() - 10, mapView.getHeight() / 2);
        assertEquals(View.GONE, activity.findViewById(R.id.poi_detail).getVisibility());

        // no petrol station within 5 km: the markers stay, a toast says so
        activity.findViewById(R.id.bt_map_4).performClick();
        await(() -> activity.getString(R.string.no_result).equals(ShadowToast.getTextOfLatestToast()));
        // A search with no result leaves the previous markers in place rather than clearing them.
        assertEquals(2, poiMarkers(map).size());
    }

    @Test
    public void navigationPopupOffersWebPagesWithoutMapApps() {
        HospitalNavigationActivity activity = Robolectric.buildActivity(HospitalNavigationActivity.class).setup().get();
        // Expected prefixes for popup rows 0 and 1; startsWith is used because the started URL may
        // carry further parameters.
        String[] pages = {"http://m.amap.com/?pid=B0FFFDDCNP", "http://api.map.baidu.com/marker?location=31.330496,120.613271"};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.bt_navigation).performClick();
            // The popup is not reachable from the activity's views, so it is taken from the
            // application shadow's latest popup window.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            ListView list = popup.getContentView().findViewById(R.id.lv_popwindow_content);
            // A row built by the adapter stands in as the clicked view; position and id are both
            // i.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            assertFalse(popup.isShowing());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The choice only goes ahead after the dialog's positive button; idling then runs the
            // posted work before the started intent is read.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertTrue(web.getDataString(), web.getDataString().startsWith(pages[i]));
        }
    }

    @Test
    public void navigationPopupOpensAnInstalledMapApp() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // The package is registered before the activity is built, so any installed-app check the
        // screen makes will find it.
        shadowOf(context.getPackageManager()).installPackage(amap);
        HospitalNavigationActivity activity = Robolectric.buildActivity(HospitalNavigationActivity.class).setup().get();
        activity.findViewById(R.id.bt_navigation).performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popwindow_content);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // With the app present, row 0 starts an intent aimed straight at that package, with no
        // confirm dialog in between.
        assertEquals("com.autonavi.minimap", shadowOf(activity).getNextStartedActivity().getPackage());
    }
}
