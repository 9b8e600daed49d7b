package oracle.jdevimpl.webapp.util;

import java.awt.GraphicsEnvironment;
import java.util.HashMap;

/*  Font names as available in Java depend on where the fonts are installed
 *  on a particular system.  Font names as specified in CSS are defined by
 *  the author of a style sheet or document.  This class gives the user way
 *  to map between CSS and Java names of fonts.
 */

public class FontNames {
    
    /** Map the CSS font family name to a Java font family name.
    @param cssFontName a String specifying a font family in CSS.
    @return a String representing the Java font family name.
    */
    public static String cssToJavaName( String cssFontName ) {
        // Lookup order: generic families, then system names, then installed families. A name
        // missing from all three is returned unchanged, so the result is never null for a non-null
        // input.
        String javaName = null;

        // first check generic families
        javaName = (String)_mGenericFamilies.get( cssFontName );
        if (javaName != null)
            return javaName;
            
        // check the system font names
        javaName = (String)_mSystemFontNames.get( cssFontName );
        if (javaName != null)
            return javaName;
            
        // now check the available font families
        // and return one is available
        javaName = (String)_getAvailableFontFamilies().get( cssFontName == null ? null : cssFontName.toLowerCase() );
        if (javaName != null)
            return javaName;
            
        // otherwise return the original name
        return cssFontName;   
    }
    
    /** Check the validity of the given CSS font name.
    @param cssFontName a String specifying a font family in CSS.
    @return a boolean indicating whether the given font name is
    valid or not.
    */
    public static boolean validCssName( String cssFontName ) {
    
        // first check generic families
        if (_mGenericFamilies.get( cssFontName ) != null)
            return true;
            
        // check the system font names
        if (_mSystemFontNames.get( cssFontName ) != null)
            return true;
            
        // now check the available font families
        if (_getAvailableFontFamilies().get( cssFontName == null ? null : cssFontName.toLowerCase() ) != null)
            return true;
            
        return false;   
    }

    /* map of generic family names (serif, sans-serif, cursive, fantasy & monospace)
     * between CSS and Java font names */
    private static HashMap _mGenericFamilies = new HashMap( 5 );
    
    /* map of system font names (caption, icon, menu, message-box, small-caption & status-bar)
     * between CSS and Java font names */
    private static HashMap _mSystemFontNames;
    
    /* map of available font families between CSS and Java font names */
    private static HashMap _sAvailableFontFamilies;

    /* initialise internal HashMaps with appropriate data. */
    static {
        // initialise generic families
        _mGenericFamilies.put( "serif", "Serif" );
        _mGenericFamilies.put( "sans-serif", "SansSerif" );
        _mGenericFamilies.put( "cursive", "Comic Sans MS" );
        // "fantasy" maps to the same Java family as "monospace".
        _mGenericFamilies.put( "fantasy", "Monospaced" );
        _mGenericFamilies.put( "monospace", "Monospaced" );

        // initialise system font names
        // note: At present the names are simply mapped to themselves.
        _mSystemFontNames = new HashMap( 6 );
        _mSystemFontNames.put( "caption", "caption" );
        _mSystemFontNames.put( "icon", "icon" );
        _mSystemFontNames.put( "menu", "menu" );
        _mSystemFontNames.put( "message-box", "message-box" );
        _mSystemFontNames.put( "small-caption", "small-caption" );
        _mSystemFontNames.put( "status-bar", "status-bar" );
    }
    
    /* initialise the _sAvailableFontFamilies map (keyed by lower-case name) if required */
    private static HashMap _getAvailableFontFamilies() {
        // Built lazily on first use without synchronization; concurrent first calls may each build
        // the map, and the last one built is kept.
        if (_sAvailableFontFamilies == null) {
            // initialise available font family names
            GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
            // The font list is read once; fonts installed later are not seen.
            String[] fontNames = gEnv.getAvailableFontFamilyNames();
            int size = fontNames.length;
            _sAvailableFontFamilies = new HashMap( size );
            for (int i = 0; i < size; i++)
                _sAvailableFontFamilies.put( fontNames[i].toLowerCase(), fontNames[i] );
        }
        return _sAvailableFontFamilies;
    }



}
