/*
 * Combo-box model that offers the candidate values of a CSS property as adorner items: numeric
 * unit kinds, a URI picker, colors, font families, keywords and finally inherit. Each load asks
 * getAdorners for new items and appends them to _mModel. It then rebuilds _mStringModel, a list of
 * display texts kept index-aligned with _mModel. _mModelSet persists across loads, so loading
 * several properties into one model, as the shorthand subclass does, adds each kind or keyword
 * only once, and the first load wins. setSelectedItem uses the text list to turn typed text back
 * into the matching item.
 */
package oracle.jdevimpl.webapp.css.editor;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;

import oracle.jdevimpl.webapp.css.inspector.propertyeditor.CSSAdornerItem;
import oracle.jdevimpl.webapp.css.inspector.propertyeditor.DefaultCSSAdornerItem;
import oracle.jdevimpl.webapp.model.css.CSSConstants;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.CSSPrimitiveValueTypes;
import oracle.jdevimpl.webapp.model.css.level1.FontFamilyProperty;

public class PropertyListModel extends AbstractListModel
                               implements ComboBoxModel { 

    /**
     * Icon shown on the inherit entry that getAdorners appends.
     */
    private static final Icon   INHERIT        = CSSEditorArb.getIcon(2);
    /**
     * Markers stored in _mModelSet to record which value kinds have already contributed items;
     * INHERIT_TYPE is the inherit value itself, so a keyword list containing it also counts as
     * inherit.
     */
    private static final Object INHERIT_TYPE   = CSSConstants.V_INHERIT;
    private static final Object COLOR_TYPE     = "COLOR";
    private static final Object URI_TYPE       = "URI";
    private static final Object PERCENTAGE_TYPE= "PERCENTAGE";
    private static final Object LENGTH_TYPE    = "LENGTH";
    private static final Object TIME_TYPE      = "TIME";
    private static final Object FREQUENCY_TYPE = "FREQUENCY";
    private static final Object ANGLE_TYPE     = "ANGLE";
    
    /**
     * Items in display order; the combo box reads them through getSize and getElementAt.
     */
    protected List<CSSAdornerItem>   _mModel; 
    /**
     * Keys already added (the type markers above, keyword objects and font family names), shared
     * by every load on this model.
     */
    protected HashSet                _mModelSet;
    /**
     * Display text of each item at the same index as in _mModel, used by setSelectedItem to map
     * typed text back to an item.
     */
    protected List<String>           _mStringModel;
    protected Object                 _mSelectedItem;
    
    SimpleProperty _mProperty = null;
    /**
     * When false, numeric kinds are recorded in _mModelSet but get no NumericAdornerItem, so a
     * later load with the flag set will not add them either.
     */
    private boolean _includeActionItems;
    
    public PropertyListModel() {
        super();
        
        _mModel       = new LinkedList<CSSAdornerItem>();
        _mModelSet    = new HashSet();
        _mStringModel = new LinkedList<String>();
    }
    
    /**
     * The property given here is kept for getProperty; the no-argument constructor leaves it null
     * and loads nothing.
     */
    public PropertyListModel(SimpleProperty prop) {
        this();
        
        _mProperty = prop;
        
        load(prop);
    }

    public PropertyListModel(SimpleProperty prop, boolean includeActionItems) {
        this();
        
        _mProperty = prop;
        _includeActionItems = includeActionItems;
        
        load(prop);
    }

    public SimpleProperty  getProperty() {
        return _mProperty;
    }
    
    public int getSize() {
        return _mModel.size();
    }
    
    public Object getElementAt(int index) {
        return _mModel.get(index);
    }
    
    /**
     * Appends rather than replaces, then rebuilds the text list from the whole model so both lists
     * stay aligned after repeated loads.
     */
    protected void load(SimpleProperty prop) {
        _mModel.addAll(getAdorners(prop,_mModelSet));
        
        _mStringModel = new LinkedList<String>();
        
        for (CSSAdornerItem adornerItem : _mModel )
            _mStringModel.add(adornerItem.getDisplayText());
    }

    /**
     * Same as load(prop), but first sets the action-item flag, which stays in effect for later
     * loads.
     */
    protected void load(SimpleProperty prop, boolean includeActionItems) {
        _includeActionItems = includeActionItems;
        
        _mModel.addAll(getAdorners(prop,_mModelSet));
        
        _mStringModel = new LinkedList<String>();
        
        for (CSSAdornerItem adornerItem : _mModel )
            _mStringModel.add(adornerItem.getDisplayText());
    }

    /**
     * Builds new items for prop in a fixed group order: numeric kinds (length, time, frequency,
     * angle, percentage), URI, colors, font families, keywords, then inherit. A group is skipped
     * if its key is already in modelSet, which this method updates. Example: valid primitives PX
     * and PERCENTAGE with action items on give a length item and then a percentage item, followed
     * by one item per new keyword and then inherit.
     */
    private List<CSSAdornerItem> getAdorners(SimpleProperty prop, HashSet modelSet) {
        List<CSSAdornerItem> modelList = new LinkedList<CSSAdornerItem>();
        short[] types = prop.getValidPrimitives();
        
        if (types != null) {
            boolean canBePerc   = false;
            boolean canBeLength = false;
            boolean canBeInt    = false;
            boolean canBeReal   = false;
            boolean canBeAngle  = false;
            boolean canBeFreq   = false;
            boolean canBeTime   = false;
            boolean canBeString = false;
            boolean canBeColor  = false;
            boolean canBeURI    = false;
            
            // primitive type codes follow the DOM CSSPrimitiveValue unit types
            for (int i=0;i<types.length;i++) {
                // Several unit codes collapse into one flag; EMS, PX and PT all mean length. Codes
                // outside the listed cases are ignored.
                switch (types[i]) {
                    case CSSPrimitiveValueTypes.CSS_NUMBER :
                        canBeInt    = true;
                        break;
                    case CSSPrimitiveValueTypes.CSS_PERCENTAGE :
                        canBePerc   = true;
                        break;
                    case CSSPrimitiveValueTypes.CSS_EMS :
                    case CSSPrimitiveValueTypes.CSS_EXS :
                    case CSSPrimitiveValueTypes.CSS_PX :
                    case CSSPrimitiveValueTypes.CSS_CM :
                    case CSSPrimitiveValueTypes.CSS_MM :
                    case CSSPrimitiveValueTypes.CSS_IN :
                    case CSSPrimitiveValueTypes.CSS_PT :
                    case CSSPrimitiveValueTypes.CSS_PC :
                        canBeLength = true;
                        break;
                    case CSSPrimitiveValueTypes.CSS_DEG :
                    case CSSPrimitiveValueTypes.CSS_RAD :
                    case CSSPrimitiveValueTypes.CSS_GRAD :
                        canBeAngle = true;
                        break;
                    case CSSPrimitiveValueTypes.CSS_MS :
                    case CSSPrimitiveValueTypes.CSS_S :
                        canBeTime  = true;
                        break;
                    case CSSPrimitiveValueTypes.CSS_HZ :
                    case CSSPrimitiveValueTypes.CSS_KHZ :
                        canBeFreq  = true;
                        break;
                    case CSSPrimitiveValueTypes.CSS_STRING : 
                        canBeString = true;
                        break;
                    case CSSPrimitiveValueTypes.CSS_URI : 
                        canBeURI = true;
                        break;
                    case CSSPrimitiveValueTypes.CSS_RGBCOLOR : 
                        canBeColor = true;
                        break;

                }
            }
            
            // Plain numbers count as length, so a property that accepts only CSS_NUMBER still gets
            // the length item.
            if ((canBeLength || canBeInt || canBeReal)  && !modelSet.contains(LENGTH_TYPE)) {
                modelSet.add(LENGTH_TYPE);
                
                if ( _includeActionItems )
                    modelList.add(new NumericAdornerItem(prop,NumericAdornerItem.LENGTH,NumericAdornerItem.LENGTH_TYPE,NumericAdornerItem.DEFAULT_LENGTH_TYPE));
            }
            
            if (canBeTime && !modelSet.contains(TIME_TYPE)) {
                modelSet.add(TIME_TYPE);
                
                if ( _includeActionItems )
                    modelList.add(new NumericAdornerItem(prop,NumericAdornerItem.TIME,NumericAdornerItem.TIME_TYPE,NumericAdornerItem.DEFAULT_TIME_TYPE));
            }
            
            if (canBeFreq && !modelSet.contains(FREQUENCY_TYPE)) {
                modelSet.add(FREQUENCY_TYPE);
                
                if ( _includeActionItems )
                    modelList.add(new NumericAdornerItem(prop,NumericAdornerItem.FREQUENCY,NumericAdornerItem.FREQ_TYPE,NumericAdornerItem.DEFAULT_FREQ_TYPE));
            }
            if (canBeAngle && !modelSet.contains(ANGLE_TYPE)) {
                modelSet.add(ANGLE_TYPE);
                
                if ( _includeActionItems )
                    modelList.add(new NumericAdornerItem(prop,NumericAdornerItem.ANGLE,NumericAdornerItem.ANGLE_TYPE,NumericAdornerItem.DEFAULT_ANGLE_TYPE));
            }
            if (canBePerc && !modelSet.contains(PERCENTAGE_TYPE)) {
                modelSet.add(PERCENTAGE_TYPE);
                
                if ( _includeActionItems )
                    modelList.add(new NumericAdornerItem(prop,NumericAdornerItem.PERCENTAGE, NumericAdornerItem.PCT_TYPE, NumericAdornerItem.DEFAULT_PCT_TYPE));
            }
            
            if (canBeURI && !modelSet.contains(URI_TYPE)) {
                modelSet.add(URI_TYPE);
                modelList.add(new URIAdornerItem(prop));
            }
            
            // Colors add a custom-color item first, then the named colors in metadata order, then
            // the system colors, which are marked by the true argument.
            if (canBeColor && !modelSet.contains(COLOR_TYPE)) {
                modelSet.add(COLOR_TYPE);
                modelList.add(new CustomColorAdornerItem(prop));
                
                for (String color : CSSOptions.getOptions().getEditingMetadata().getColorNamesInOrder()) {
                    modelList.add(new ColorAdornerItem(color,false));
                }
                for (String color : CSSOptions.getOptions().getEditingMetadata().getSystemColorNames()) {
                    modelList.add(new ColorAdornerItem(color,true));        
                }
            }
        }

        // Font family names are not checked against each other. Entering them in the set makes a
        // later keyword equal to a family name get skipped.
        if (prop instanceof FontFamilyProperty) {
          List<String> list = ((FontFamilyProperty)prop).getFontFamily();
          for (String s : list) {
              modelSet.add(s);
              modelList.add(new DefaultCSSAdornerItem(s, prop));
          }
        }
        Object[] keywords = prop.getValidKeywords();
        
        // A keyword's label is its toString, and the keyword object serves as both the item value
        // and the set key.
        if (keywords != null) {
            for (int i=0;i<keywords.length;i++) {
                if (!modelSet.contains(keywords[i])) {
                    modelSet.add(keywords[i]);
                    modelList.add(new DefaultCSSAdornerItem(null,keywords[i].toString(),keywords[i], prop));
                }
            }
        }
        
        // Inherit goes last with its icon, unless an earlier step already added the inherit value,
        // for instance as a keyword without an icon.
        if (!modelSet.contains(INHERIT_TYPE)) {
            modelSet.add(INHERIT_TYPE);
            modelList.add(new DefaultCSSAdornerItem(INHERIT, CSSConstants.V_INHERIT.getCssText(), CSSConstants.V_INHERIT, prop));
        }

        return modelList;
    }
    
    /**
     * The identity check skips repeat calls with the same object. A string equal to an item's
     * display text is swapped for that item; an empty string clears the selection to null; any
     * other value, such as free text, is kept as given.
     */
    public void setSelectedItem(Object anItem) {
        if (_mSelectedItem == anItem)
            return;
        
        int index = _mStringModel.indexOf(anItem);
        
        if (index != -1)
            anItem = _mModel.get(index);
        else if ("".equals(anItem))
            anItem = null;
        
        _mSelectedItem = anItem;
        // The index is -1 for null or for text with no matching item; the change event is still
        // fired so listeners see the new selection.
        index = _mModel.indexOf(_mSelectedItem);
        
        fireContentsChanged(this,index,index);
    }
    
    public Object getSelectedItem()  {
        return _mSelectedItem;
    }
}
