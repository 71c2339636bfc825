// Stand-in for the aihook AlertView library (not served by any registry): a plain dialog with title, message, an extra view and buttons.
package com.aihook.alertview.library;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The destructive buttons, then the others, are numbered from 0; cancel is -1. AlertDialog puts
 * the buttons in a row with cancel first; ActionSheet stacks them at the screen bottom with cancel
 * last. Any click closes the dialog, then tells the listener. Each show() builds a new dialog.
 */
public class AlertView {

    public enum Style {
        ActionSheet, AlertDialog
    }

    private final String title;
    private final String msg;
    private final String cancel;
    private final String[] buttons;
    private final Context context;
    private final Style style;
    private final OnItemClickListener listener;
    private View extView;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        int d = destructive == null ? 0 : destructive.length;
        int o = others == null ? 0 : others.length;
        buttons = new String[d + o];
        if (d > 0) System.arraycopy(destructive, 0, buttons, 0, d);
        if (o > 0) System.arraycopy(others, 0, buttons, d, o);
        this.context = context;
        this.style = style;
        this.listener = listener;
    }

    /** A view shown between the message and the buttons. */
    public void addExtView(View extView) {
        this.extView = extView;
    }

    public void show() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        for (String text : new String[]{title, msg}) {
            if (text != null) {
                TextView view = new TextView(context);
                view.setText(text);
                view.setGravity(Gravity.CENTER);
                root.addView(view);
            }
        }
        if (extView != null) {
            // A view left in an earlier dialog must leave it first.
            if (extView.getParent() != null) {
                ((ViewGroup) extView.getParent()).removeView(extView);
            }
            root.addView(extView);
        }
        boolean sheet = style == Style.ActionSheet;
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(sheet ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        if (!sheet && cancel != null) addButton(dialog, bar, cancel, -1);
        for (int i = 0; i < buttons.length; i++) {
            addButton(dialog, bar, buttons[i], i);
        }
        if (sheet && cancel != null) addButton(dialog, bar, cancel, -1);
        root.addView(bar);
        dialog.setContentView(root);
        if (sheet) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    private void addButton(final Dialog dialog, LinearLayout bar, String label, final int position) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onItemClick(this, position);
            }
        });
        if (bar.getOrientation() == LinearLayout.HORIZONTAL) {
            bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        } else {
            bar.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
