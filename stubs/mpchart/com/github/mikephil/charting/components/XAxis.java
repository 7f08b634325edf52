// Stand-in for MPAndroidChart 2.0.x (components.XAxis): where the x labels go and how many are skipped.
package com.github.mikephil.charting.components;

/** The x axis of a bar or line chart; its labels are the data's x values. */
public class XAxis extends AxisBase {

    /** Side of the chart that holds the x labels. */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int mLabelsToSkip;
    private boolean mAvoidFirstLastClipping;

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public int getLabelsToSkip() {
        return mLabelsToSkip;
    }

    /** Number of labels left out between two drawn labels; 0 draws every label. */
    public void setLabelsToSkip(int count) {
        mLabelsToSkip = Math.max(0, count);
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }
}
