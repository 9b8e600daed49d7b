/*
 * Builds one value list for a shorthand property by loading every simple longhand into the shared
 * PropertyListModel, so repeated kinds and keywords appear once.
 */
package oracle.jdevimpl.webapp.css.editor;

import oracle.jdevimpl.webapp.model.css.Property;
import oracle.jdevimpl.webapp.model.css.ShorthandProperty;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;

public class ShorthandPropertyListModel extends PropertyListModel {
    
    /**
     * Separate from the superclass flag; it reaches the superclass only through the two-argument
     * load.
     */
    private boolean _includeActionItems;

    public ShorthandPropertyListModel(ShorthandProperty property) {
        super();
        init(property);
    }
 
    public ShorthandPropertyListModel(ShorthandProperty property, boolean includeActionItems) {
        super();
        
        _includeActionItems = includeActionItems;
        
        init(property);
    }
    
    /**
     * Recurses into nested shorthands depth-first, so items follow longhand order. Calling init
     * again appends, since the model is never cleared.
     */
    public void init(ShorthandProperty property) {
        Property[] aProperty = ShorthandProperty.getLonghandsFor(property);
        
        for (int i=0;i<aProperty.length;i++) {
            if (aProperty[i].isShorthand())
                init((ShorthandProperty)aProperty[i]);
            else {
                if ( _includeActionItems )
                    load((SimpleProperty)aProperty[i],_includeActionItems);
                else
                    load((SimpleProperty)aProperty[i]);
            }
        }
    }
}
