/*
 * Callback that tells a listener to cancel the item at a position.
 */
package com.zalveno.szgiyy_patient.home.listener;

public interface CancelListener {
    void cancel(int position);
}
