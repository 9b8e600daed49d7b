/*
 * Loads the CSS schema files into the superclass the first time its grammar map is requested, then
 * serves that map from the superclass.
 */
package oracle.jdevimpl.webapp.model.css;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.schema.SchemaGrammarProvider;

public class CSSGrammarProvider extends SchemaGrammarProvider {
    public CSSGrammarProvider() {
        super();
    }
    
    // The schemas are loaded lazily on the first access to the grammar map.
    @Override
    protected Map getLayerGrammarMap() {
        _checkInit();
        return super.getLayerGrammarMap();
    }
    
    private synchronized void _checkInit() {
        if ( _needInit ) {
          // The flag is cleared before loading, so a schema that is missing or throws
          // GrammarException is skipped and never retried.
          _needInit = false;
          Iterator iter = _sGrammarLocations.iterator();
          URL url;
          while ( iter.hasNext() ) {
            // Relative names resolve against this class's package, so the level2 schema is read
            // from a subfolder beside it.
            url = CSSGrammarProvider.class.getResource( (String) iter.next() );
            if ( url != null ) {
              try {
                addSchema( url );
              } catch ( GrammarException ex ) {
              }
            }
          }
        }
    }
    
    private boolean _needInit = true;
    
    private static List _sGrammarLocations;
    
    static {
        _sGrammarLocations = new ArrayList();
        _sGrammarLocations.add( "css.xsd" );
        _sGrammarLocations.add( "level2/css2.xsd" );
    }
}
