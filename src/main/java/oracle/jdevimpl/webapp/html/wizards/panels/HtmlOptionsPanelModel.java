/*
 * Holds the page options (HTML version, title, background and link colors, background image, style
 * sheets) that a wizard panel edits, and shares one instance through a Namespace under a fixed
 * key. addModel creates and registers the instance and sets the mobile flag from the namespace;
 * getModel fetches it later. load and save build each persistence key by putting an optional
 * prefix in front of a key constant. Title, version and background image go through the DTCache as
 * strings, while colors and style sheets are read from IDE settings and written to a client
 * setting as CopyableColor and CopyableStyles objects. With the mobile flag set, load restores
 * only the title and save stores only the version and title.
 */
package oracle.jdevimpl.webapp.html.wizards.panels;

import java.awt.Color;

import oracle.ide.Ide;
import oracle.ide.config.ClientSetting;
import oracle.ide.config.DTCache;
import oracle.ide.config.IdeSettings;
import oracle.ide.util.Namespace;
import oracle.jdevimpl.webapp.html.wizards.CopyableColor;
import oracle.jdevimpl.webapp.html.wizards.CopyableStyles;
import oracle.jdevimpl.webapp.util.NamespaceUtils;

/**
 * The model used by the HtmlOptionsPanel class.
 */
public class HtmlOptionsPanelModel {

    /**
     * Namespace key under which addModel stores the instance and getModel looks it up.
     */
    private static final String HTMLOPTIONS_MODEL_KEY =
        "HtmlOptions.MODEL_KEY";
    /**
     * This constant and the ones after it are suffixes: load and save put the caller's prefix,
     * when it is not null, in front of them.
     */
    private static final String HTMLOPTIONS_VERSION_KEY =
        "HtmlOptions.VERSION_KEY";
    private static final String HTMLOPTIONS_TITLE_KEY = 
        "HtmlOptions.TITLE_KEY";
    private static final String HTMLOPTIONS_BGCOLOR_KEY = 
        "HtmlOptions.BGCOLOR_KEY";
    private static final String HTMLOPTIONS_BGIMAGE_KEY = 
        "HtmlOptions.BGIMAGE_KEY";
    private static final String HTMLOPTIONS_LINKCOLOR_KEY = 
        "HtmlOptions.LINKCOLOR_KEY";
    private static final String HTMLOPTIONS_STYLESHEETS_KEY = 
        "HtmlOptions.STYLESHEETS_KEY";
    
    private String _htmlVersion;
    private String _title;
    private Color _bgColor;
    /**
     * When true, save writes a CopyableColor without the current background color; nothing in this
     * class sets it back from storage.
     */
    private boolean _customBgColor;
    private Color _linkColor;
    private boolean _customLinkColor;
    private String _bgImage;
    private String[] _styleSheets;
    /**
     * Set only through addModel, so an instance built with the constructor always acts as
     * non-mobile in load and save.
     */
    private boolean _isMobile;
    
    public void setHtmlVersion(String htmlVersion) {
        _htmlVersion = htmlVersion;
    }
    
    public String getHtmlVersion() {
        return _htmlVersion;
    }
    
    public void setTitle(String title) {
        _title = title;
    }
    
    public String getTitle() {
        return _title;
    }
    
    public void setBgImage(String bgImage) {
        _bgImage = bgImage;
    }
    
    public String getBgImage() {
        return _bgImage;
    }
    
    public void setBgColor(Color bgColor) {
        _bgColor = bgColor;
    }
    
    public Color getBgColor() {
        return _bgColor;
    }
    
    public void setCustomBgColor(boolean custom) {
        _customBgColor = custom;
    }
    
    public void setLinkColor(Color linkColor) {
        _linkColor = linkColor;
    }
    
    public Color getLinkColor() {
        return _linkColor;
    }
    
    public void setCustomLinkColor(boolean custom) {
        _customLinkColor = custom;
    }
    
    public void setStyleSheets(String[] styleSheets) {
        _styleSheets = styleSheets;
    }
    
    public String[] getStyleSheets() {
        return _styleSheets;
    }
    
    /**
     * Load the model from a persistent storage.
     * @param prefix  String representing the prefix of the 
     *                persistent keys used.  
     *                May be null.
     * @param cache   Instance of the {@link DTCache}
     *                containing the persistent storage.
     */
    public void load(String prefix, DTCache cache) {
        // Example: with prefix "Page." the title key becomes "Page.HtmlOptions.TITLE_KEY"; with a
        // null prefix it is just "HtmlOptions.TITLE_KEY".
        String key;
        
        // Load title-related data.
        key = (prefix != null) ? prefix + HTMLOPTIONS_TITLE_KEY : 
                                 HTMLOPTIONS_TITLE_KEY;
        _title = cache.getString(key);

        // In mobile mode every field except the title keeps whatever value it already had.
        if (_isMobile){
            return;
        }
        // Load other data.
        IdeSettings ideSettings = Ide.getSettings();
        key = (prefix != null) ? prefix + HTMLOPTIONS_VERSION_KEY : 
                                 HTMLOPTIONS_VERSION_KEY;
        _htmlVersion = cache.getString(key);
        // With no stored version, the default HTML version from NamespaceUtils is used instead of
        // leaving it null.
        if (_htmlVersion == null) {
            _htmlVersion = NamespaceUtils.getDefaultHtmlVersion();
        }

        key = (prefix != null) ? prefix + HTMLOPTIONS_BGCOLOR_KEY : 
                                 HTMLOPTIONS_BGCOLOR_KEY;
        CopyableColor bgColorData = null;
        Object bgColorValue = ideSettings.getData(key);
        // A missing value or one of another type is skipped rather than cast, so the current
        // background color is kept instead of being overwritten.
        if (bgColorValue instanceof CopyableColor){
            bgColorData = (CopyableColor) bgColorValue;
        }

        if (bgColorData != null && bgColorData.getColor() != null) {
            _bgColor = bgColorData.getColor();
        }

        key = (prefix != null) ? prefix + HTMLOPTIONS_LINKCOLOR_KEY : 
                                 HTMLOPTIONS_LINKCOLOR_KEY;
        CopyableColor linkColorData = null;
        Object linkColorValue = ideSettings.getData(key);
        if (linkColorValue instanceof CopyableColor){
            linkColorData = (CopyableColor) linkColorValue;
        }
        if (linkColorData != null && linkColorData.getColor() != null) {
            _linkColor = linkColorData.getColor();
        }

        key = (prefix != null) ? prefix + HTMLOPTIONS_BGIMAGE_KEY : 
                                 HTMLOPTIONS_BGIMAGE_KEY;
        // Unlike the colors, the background image is overwritten even when nothing is stored.
        _bgImage = cache.getString(key);

        key = (prefix != null) ? prefix + HTMLOPTIONS_STYLESHEETS_KEY : 
                                 HTMLOPTIONS_STYLESHEETS_KEY;
        CopyableStyles styleSheetsData = null;
        Object stylesValue = ideSettings.getData(key);
        if (stylesValue instanceof CopyableStyles){
            styleSheetsData = (CopyableStyles) stylesValue;
        }
        // Style sheets change only when the stored object carries a sheet array.
        if (styleSheetsData != null && styleSheetsData.getSheets() != null) {
            _styleSheets = styleSheetsData.getSheets();
        }
    }
        
    /**
     * Save the model to a persistent storage.
     * @param prefix  String representing the prefix of the 
     *                persistent keys used.  
     *                May be null.
     * @param cache   Instance of the {@link DTCache}
     *                containing the persistent storage.
     */
    public void save(String prefix, DTCache cache) {
        String key;
        
        key = (prefix != null) ? prefix + HTMLOPTIONS_VERSION_KEY : 
                                 HTMLOPTIONS_VERSION_KEY;
        // The version is written even when it is null.
        cache.putString(key, _htmlVersion);
        
        key = (prefix != null) ? prefix + HTMLOPTIONS_TITLE_KEY : 
                                 HTMLOPTIONS_TITLE_KEY;
        if (_title != null) {
            cache.putString(key, _title);
        }
        else {
            cache.putString(key, null);
        }
        
        // The mobile check comes after the version and title are written, so those two are always
        // saved.
        if (_isMobile) {
            return;
        }
        // Colors and style sheets are written to this client setting rather than to the DTCache;
        // each write is skipped if no setting is returned.
        ClientSetting setting = ClientSetting.findOrCreate( "oracle.j2ee");
        key = (prefix != null) ? prefix + HTMLOPTIONS_BGCOLOR_KEY : 
                                 HTMLOPTIONS_BGCOLOR_KEY;
        // A new CopyableColor is always stored; it gets the color only when one is set and the
        // custom flag is off.
        CopyableColor colorData = new CopyableColor();
        if (_bgColor != null && !_customBgColor) {
            colorData.setColor(_bgColor);
        }

        if (setting != null) {
            setting.putData(key, colorData);
        }

        key = (prefix != null) ? prefix + HTMLOPTIONS_LINKCOLOR_KEY : 
                                 HTMLOPTIONS_LINKCOLOR_KEY;
        colorData = new CopyableColor();
        if (_linkColor != null && !_customLinkColor) {
            colorData.setColor(_linkColor);
        }
        if (setting != null) {
            setting.putData(key, colorData);
        }

        key = (prefix != null) ? prefix + HTMLOPTIONS_BGIMAGE_KEY : 
                                 HTMLOPTIONS_BGIMAGE_KEY;
        if (_bgImage != null) {
            cache.putString(key, _bgImage);
        }
        else {
            cache.putString(key, null);
        }
        
        key = (prefix != null) ? prefix + HTMLOPTIONS_STYLESHEETS_KEY : 
                                 HTMLOPTIONS_STYLESHEETS_KEY;
        CopyableStyles styleSheetsData = new CopyableStyles();
        // An empty array is handled like null: the stored CopyableStyles is given no sheets.
        if (_styleSheets != null && _styleSheets.length > 0) {
            styleSheetsData.setSheets(_styleSheets);
        }
        if (setting != null) {
            setting.putData(key, styleSheetsData);
        }
    }
    
    /**
     * Create a HtmlOptionsPanelModel instance and register it in the
     * namespace.
     * @param ns  Instance of the {@link Namespace} to register with.
     * @return  The newly created instance.
     */
    public static HtmlOptionsPanelModel addModel(Namespace ns) {
        HtmlOptionsPanelModel model = new HtmlOptionsPanelModel();
        ns.put(HTMLOPTIONS_MODEL_KEY, model);
        // A missing flag counts as false, so the model then loads and saves every option.
        Boolean isMobileFlag = 
            (Boolean)ns.get("HtmlOptionsPanel.DISABLE_OPTIONS_FOR_MOBILE_KEY");
        model._setIsMobile(isMobileFlag != null? isMobileFlag : false);
        return model;
    }
    
    private void _setIsMobile(boolean isMobile) {
        _isMobile = isMobile;
    }

    /**
     * Finds the model for this panel in the namespace
     * @param ns  The {@link Namespace} to find the model in.
     * @return    The instance of HtmlOptionsPanelModel found in the namespace.
     */
    public static HtmlOptionsPanelModel getModel(Namespace ns) {
        return (HtmlOptionsPanelModel) ns.get(HTMLOPTIONS_MODEL_KEY);
    }
}
