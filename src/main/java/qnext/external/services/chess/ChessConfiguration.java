package qnext.external.services.chess;

import com.qnext.skin.SkinRegistry;

import java.awt.Insets;

import javax.swing.JFrame;

import qnext.services.DefaultConfiguration;

/**
 * The configuration implementation of the <code>Chess Configuration</code> service.
 */
public class ChessConfiguration extends DefaultConfiguration {
    /**
     * These flags are static, so they are shared by all instances. The "qnservice" language table
     * is loaded at most once, by whichever description getter runs first.
     */
    private static boolean initialized = false;
    private static boolean languageLoaded = false;
    private ChessServiceCallback controller = null;
    private boolean dialogOpen = false;
    ChessPropertyDialog propertyDialog = null;

    /**
     * Return the name of the <code>Chess Configuration</code> service.
     *
     * @return The name
     */
    public String getName() {
        return "Qnext Chess";
    }

    /**
     * Returns the service identification as a primary key.
     *
     * @return The primary key.
     */
    public String getIdentification() {
        return "PLCHESSCFG";
    }

    /**
     * Returns the logical version of the service.
     *
     * @return The version.
     */
    public String getVersion() {
        return "03.00.05.75";
    }

    /**
     * Returns the category where the instanced service is listed.
     *
     * @return The category name.
     */
    public String getInstancedCategory() {
        return "Games";
    }

    /**
     * Returns a short description of the service.
     *
     * @return The short description.
     */
    public String getShortDescription() {
        // The string table lookup below depends on the language having been loaded into the skin
        // first.
        if (!languageLoaded) {
            SkinRegistry registry = new SkinRegistry(api.skin.getSkin());
            registry.loadLanguage("qnservice");
            languageLoaded = true;
        }

        return api.skin.getSkin().findStringTableEntry("IDS_SHORT_DESCRIPTION_CHESS");
    }

    /**
     * Returns a long description of the service.
     *
     * @return The long description.
     */
    public String getLongDescription() {
        if (!languageLoaded) {
            SkinRegistry registry = new SkinRegistry(api.skin.getSkin());
            registry.loadLanguage("qnservice");
            languageLoaded = true;
        }

        return api.skin.getSkin().findStringTableEntry("IDS_LONG_DESCRIPTION_CHESS");
    }

    /**
     * Checks if the service is <code>MainService</code> capable.
     *
     * @return Always <code>false</code>.
     */
    public boolean isMainService() {
        return false;
    }

    /**
     * Checks if the service is <code>SupportingService</code> capable.
     *
     * @return Always <code>false</code>.
     */
    public boolean isSupportingService() {
        return false;
    }

    /**
     * Returns <code>true</code> if multiple instances of the service are possible.
     *
     * @return Always <code>true</code>.
     */
    public boolean isInstancedService() {
        return true;
    }

    /**
     * Returns the default location as <code>Insets</code>.
     *
     * @return The default location.
     */
    public Insets getDefaultLocation() {
        return new Insets(0, 0, 100, 100);
    }

    /**
     * Show the properties of the configuration instance.
     *
     * @param parent The <code>JFrame</code> parent.
     */
    public void showProperties(JFrame parent) {
        // Once a dialog has been created, later calls re-show that same dialog instead of building
        // a new one.
        if (dialogOpen) {
            if (propertyDialog != null) propertyDialog.show();

            return;
        }

        // If the dialog constructor throws, dialogOpen stays false, so the next call tries again.
        try {
            ConfigurationActionListener listener = new ConfigurationActionListener(this);

            propertyDialog = new ChessPropertyDialog(listener, api.skin, data, parent);
            dialogOpen = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes and remove the configuration instance.
     */
    @Override
    public void closeConfiguration() {
        super.closeConfiguration();
        api.skin.getUtility().removeChildTemplate(api.skin.getSkinFrame(2), layoutComponent);
    }

    /**
     * Save the current data of the service configuration, filling in defaults when empty.
     */
    public void saveConfiguration() {
        // Only empty data is replaced, with the default settings string "10011010005". Non-empty
        // data is kept unchanged whatever its length. Null data throws NullPointerException.
        if (data.equals("")) data = new ChessParameters(data).toString();
    }

    /**
     * Returns <code>true</code> if a property sheet exists for the service.
     *
     * @return Always <code>true</code>.
     */
    public boolean hasProperties() {
        return true;
    }

    /**
     * Set the <code>SHARE.DATA</code> of the selected elements. Ignored by this service.
     *
     * @param shareData The <code>SHARE.DATA</code> of the selected elements.
     */
    public void setContentShareData(String[] shareData) {
    }
}
