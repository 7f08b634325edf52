// Stand-in for BoomMenu 2.x (com.nightonke.boommenu, boom menu): listener of one boom button, given the button's index.
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {
    void onBoomButtonClick(int index);
}
