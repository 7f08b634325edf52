// Stand-in for BoomMenu 2.x (com.nightonke.boommenu, boom menu): empty OnBoomListener for subclasses to override.
package com.nightonke.boommenu;

import com.nightonke.boommenu.BoomButtons.BoomButton;

public class OnBoomListenerAdapter implements OnBoomListener {
    @Override
    public void onClicked(int index, BoomButton boomButton) {
    }
}
