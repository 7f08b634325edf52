/*
 * Builds a bottom sheet dialog in code, with no layout file. builder must run first because it
 * makes the dialog and the item container that setCancelable, setCanceledOnTouchOutside,
 * addSheetItem and show all use. Items stack above a gray 取消 row. A tap on any row dismisses the
 * dialog, and an item first passes its 1-based position to its listener.
 */
package com.example.administrator.sdsweather.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A sheet of choices at the bottom of the screen, with a cancel row under them. */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * These hex strings are turned into colors by Color.parseColor in addSheetItem.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    /** Told which item (from 1) was tapped. */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout items;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        sheet.addView(items);
        // The cancel row only dismisses and tells no listener.
        TextView cancel = row("取消", Color.DKGRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sheet.addView(cancel);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sheet);
        // If getWindow returns null, the dialog keeps its default centered placement and size.
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity plus match-parent width makes the sheet span the screen along its
            // lower edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Taken before the row is added, so the first item gets 1, the second 2, and so on; the
        // value is fixed in the click handler.
        final int which = items.getChildCount() + 1;
        // A null color falls back to Blue.
        TextView item = row(text, Color.parseColor((color == null ? SheetItemColor.Blue : color).color));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap still dismisses the dialog.
                if (listener != null) {
                    listener.onClick(which);
                }
                dialog.dismiss();
            }
        });
        items.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView row(String text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(17);
        row.setGravity(Gravity.CENTER);
        // 48 dp becomes pixels by the screen density: at density 2.0 the minimum height is 96 px.
        row.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        return row;
    }
}
