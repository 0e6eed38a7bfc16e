// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

/** Gets the actions of a view's components, e.g. a dialog's OK button: args {action, view id, "ok"}, type 3. */
public interface ApplicationCallback {
    void parseAction(InstanceQuery instance, String[] args, int type);
}
