/*
 * Callback for a click on a list item, passing its view and position.
 */
package com.zalveno.szgiyy_patient.home.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
