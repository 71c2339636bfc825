// Stand-in for the aihook AlertView library (not served by any registry): told which button of an AlertView was clicked.
package com.aihook.alertview.library;

public interface OnItemClickListener {
    /** o is the AlertView; position is the button's index, -1 for cancel. */
    void onItemClick(Object o, int position);
}
