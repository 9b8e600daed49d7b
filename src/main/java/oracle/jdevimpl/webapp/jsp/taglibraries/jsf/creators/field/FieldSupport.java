/*
 * Describes which JSF component kinds a field may take: each ComponentSupport pairs a namespace
 * and local name with a readable label, and subclasses supply the full list, the defaults and the
 * model context. RowField uses default entry 0 for its label field and entry 1 for its value
 * field, so that array needs at least two entries.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field;

import java.util.List;

import oracle.bali.xml.gui.jdev.JDevXmlContext;

public abstract class FieldSupport
{
  public static class ComponentSupport
  {
    public ComponentSupport(String ns,
                            String type,
                            String readable)
    {
      _ns       = ns;
      _type     = type;
      _readable = readable;
    }

    public String _ns;
    public String _type;
    public String _readable;
  }

  public static final String CUSTOM_TYPE = "custom";
  public static final String CUSTOM_READABLE = "Custom Type";

  public static final ComponentSupport CUSTOM_SUPPORT = new ComponentSupport
                                             (null, CUSTOM_TYPE, CUSTOM_READABLE);


  public static final ComponentSupport RI_MESSAGE_SUPPORT = new ComponentSupport
                                             ("http://java.sun.com/jsf/html", "message", "Message");


  public abstract List getComponentSupport();

  public abstract ComponentSupport[] getDefaultComponentSupport();
  
  public abstract JDevXmlContext getContext();

}
