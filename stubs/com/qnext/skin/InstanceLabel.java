// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import javax.swing.JLabel;

/** A skin label with its skin description and template. */
public class InstanceLabel extends JLabel {
    private final FrameLabel frameLabel;
    private final ComponentTemplate template;

    public InstanceLabel(FrameLabel frameLabel, ComponentTemplate template) {
        this.frameLabel = frameLabel;
        this.template = template;
    }

    public FrameLabel getFrameComponent() {
        return frameLabel;
    }

    public ComponentTemplate getComponentTemplate() {
        return template;
    }
}
