/*
 * Callback through which list fragments report a tapped row by its position, or the chosen item
 * together with its position.
 */
package com.ixnotia.android.cricitch.app;

public interface ItchItemSelectionDelegate {

    public void onItemSelected(int index);
    public void onItemChosen(Object item, int index);
}
