// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

/** Loads a plug-in's parts into the skin. */
public class SkinRegistry {
    private final Skin skin;

    public SkinRegistry(Skin skin) {
        this.skin = skin;
    }

    /** Adds the string table /skin/<name>.properties of the class path to the skin's. */
    public void loadLanguage(String name) {
        skin.strings.putAll(Skin.loadProperties("/skin/" + name + ".properties"));
    }
}
