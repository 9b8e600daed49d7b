package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.converter.Converter;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdevimpl.webapp.inspector.propertyeditor.StringPropertyEditor;

/**
 * Class ConverterTagConverterIdPropertyEditor provides a list of valid
 * candidates for properties that hold converter ids 
 * @see StringPropertyEditor
 */
public class ConverterTagConverterIdPropertyEditor extends StringPropertyEditor 
{
  /**
   * Answer the list of tags for the drop down box.  A return of null causes 
   * the drop down to be disabled.
   * @return The list of tags 
   */                                                
  public String[] getTags() 
  {
    // Outside a JDeveloper context there is no faces config to read, so the superclass tags apply.
    XmlContext xmlContext = (XmlContext)getXmlContext();
    if (xmlContext instanceof JDevXmlContext) 
    {
      JDevXmlContext jdevXmlContext = (JDevXmlContext)xmlContext;
      jdevXmlContext.getProject();
      Context ideContext = jdevXmlContext.createContext();
      // The merged faces config, including the RI, supplies the converters.
      FacesConfig config = FacesConfigManager.getMergedFacesConfigIncludingRI(ideContext);
      List list = config.getConverters();
      if (!list.isEmpty()) 
      {
        //keep a list of unique items to display
        HashSet uniqueIds = new HashSet();
        Iterator iterator = list.iterator();
        while(iterator.hasNext()) {
          Converter converter = (Converter)iterator.next();
          String converterId = converter.getConverterID();    
          // Converters without an id are skipped, since there is nothing to offer for them.
          if(converterId != null && converterId.length() != 0) {
            uniqueIds.add(converterId);
          }
        }                                                           
        // Ids come out in hash order, not sorted, with duplicates removed.
        return (String[])uniqueIds.toArray(new String[uniqueIds.size()]);
      }
    }
    
    // Also used when no converters exist at all.
    return super.getTags();
  }
}
