// Stand-in for BoomMenu 2.x (com.nightonke.boommenu, boom menu): the wide "ham" boom button and its builder.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;

/**
 * Drawn by the same view as every boom button here. BoomMenu's ham button is a wide bar that can
 * also show a subtext line.
 */
public class HamButton extends BoomButton {

    private HamButton(Context context, Builder builder, int index) {
        super(context, builder, index);
    }

    public static class Builder extends BoomButtonBuilder {

        public Builder normalImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder normalText(String text) {
            this.text = text;
            return this;
        }

        public Builder shadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder listener(OnBMClickListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public BoomButton build(Context context, int index) {
            return new HamButton(context, this, index);
        }
    }
}
