/*
 * Drives MainActivity through its tabs, giving background loads real time to finish. It gathers
 * every visible non-empty text in the window into one dump, then tries a 1080x1920 software render
 * of the decor view.
 */
package com.zalveno.szgiyy_patient;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.main.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the stand-in backend and the launcher under Robolectric; writes each
 * tab's texts to target/screen.txt and, if native graphics can draw it, the home tab to target/screen.png.
 */
@Config(application = CustomApplication.class, qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BackendTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        StringBuilder screen = new StringBuilder();
        // Home is visited twice. The first visit is dumped; the last visit leaves the activity on
        // home for the screenshot, and it is not dumped again because screen is no longer empty by
        // then.
        for (int tab : new int[]{R.id.tab_home, R.id.tab_question, R.id.tab_personal, R.id.tab_home}) {
            activity.findViewById(tab).performClick();
            // await with a condition that depends only on time just idles the main looper for 1.5
            // s, so replies and posted callbacks land before the texts are read.
            long end = System.currentTimeMillis() + 1500;
            await(() -> System.currentTimeMillis() > end);
            if (tab != R.id.tab_home || screen.length() == 0) {
                texts(root, screen);
                screen.append("----\n");
            }
        }
        File out = new File("target");
        out.mkdirs();
        Files.write(new File(out, "screen.txt").toPath(), screen.toString().getBytes(StandardCharsets.UTF_8));
        try {
            // An explicit measure and layout in pixels give the decor view a definite size before
            // it is drawn to the bitmap.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        } catch (Throwable e) {
            System.err.println("no screenshot: " + e);
        }
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE cuts off its whole
     * subtree, and a TextView's text is appended before any children.
     */
    private static void texts(View view, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
