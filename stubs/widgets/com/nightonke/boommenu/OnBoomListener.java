// Stand-in for BoomMenu 2.x (com.nightonke.boommenu, boom menu): listener of a BoomMenuButton, told which of its buttons was clicked.
package com.nightonke.boommenu;

import com.nightonke.boommenu.BoomButtons.BoomButton;

public interface OnBoomListener {
    void onClicked(int index, BoomButton boomButton);
}
