// Stand-in for BoomMenu 2.x (com.nightonke.boommenu, boom menu): what one boom button shows and whom it tells when clicked.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;

public abstract class BoomButtonBuilder {
    int imageRes;
    String text;
    int shadowColor;
    OnBMClickListener listener;

    /** Makes the button view for the menu, placed at the given index. */
    public abstract BoomButton build(Context context, int index);

    public OnBMClickListener getListener() {
        return listener;
    }
}
