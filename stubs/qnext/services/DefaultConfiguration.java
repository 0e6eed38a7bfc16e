// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package qnext.services;

import java.awt.Component;

import qnext.services.api.BaseAPI;

/** A service's settings: data is the saved settings string that new clients get. */
public abstract class DefaultConfiguration {
    public BaseAPI api = null;
    public String data = "";
    public Component layoutComponent = null;

    public void closeConfiguration() {
    }
}
