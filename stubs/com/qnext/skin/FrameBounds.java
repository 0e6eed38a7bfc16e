// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

/** How a skin component is sized; this stand-in leaves sizing to Swing. */
public class FrameBounds {
    /** true: a label without text takes no height, which a Swing label does anyway. */
    public void setAdjustZeroHeight(boolean adjust) {
    }
}
