// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

public abstract class SkinFrameAdapter implements SkinFrameListener {
    public boolean windowHide() {
        return true;
    }

    public void windowShown() {
    }
}
