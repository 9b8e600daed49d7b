package oracle.jdevimpl.webapp.template;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

/**
 * Filters the Template Palette Items based on File Type
 *
 */
public class TemplateMetadataMethods
{
  public TemplateMetadataMethods() 
  {
  }

    /**
     * Palette filter: Editable Region is shown only in template documents, Apply Template only in
     * other documents. Every other key returns false.
     */
    public static boolean getHasPaletteItem(XmlContext xmlcontext,
                                            XmlKey xmlKey,
                                            MetadataEvaluator metadataevaluator)
    {
      String groupItemKeyName = xmlKey.getLocalName();
      XMLSourceNode db = null;

    // Both branches cast xmlcontext to JDevXmlContext; any other XmlContext type throws
    // ClassCastException.
    if (groupItemKeyName
        .equals(TemplateConstants.EDITABLE_REGION_KEY))
    {
      //fetch the file-type from the xml context
      db = ( (JDevXmlContext) xmlcontext).getIdeDocument();
      if (db instanceof TemplateNode)
      {
        //Template file, Enable the palette Item;
        return true;
      }
    }
    else
    if (groupItemKeyName
        .equals(TemplateConstants.APPLY_TEMPLATE_KEY))
    {

      //fetch the file-type from the xml context
      db = ( (JDevXmlContext) xmlcontext).getIdeDocument();
      // A null document is not a TemplateNode, so Apply Template is enabled for it.
      if (!(db instanceof TemplateNode))
      {
        //Not a Template file, Enable the palette Item;
        return true;
      }
    }
    return false;
  }
}
