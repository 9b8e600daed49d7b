// Stand-in for the IDE's listener to an XML context's lifecycle.
package oracle.bali.xml.model.event;

import oracle.bali.xml.model.XmlContext;

public class XmlContextLifecycleListener
{
  /** Called before the context is disposed. */
  public void preContextDisposal(XmlContext context)
  {
  }
}
