// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

/** A view component that emits actions. */
public interface InstanceQuery {
}
