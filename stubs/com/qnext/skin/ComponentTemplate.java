// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

/** The skin's look for a kind of component; this stand-in draws every component the Swing way. */
public class ComponentTemplate {
}
