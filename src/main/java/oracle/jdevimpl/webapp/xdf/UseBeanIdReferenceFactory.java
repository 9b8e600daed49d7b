package oracle.jdevimpl.webapp.xdf;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;

import org.w3c.dom.Node;

/**
 * Reference factory for the bean names of &lt;jsp:getProperty&gt; and &lt;jsp:setProperty&gt;: the
 * whole value names the id of a &lt;jsp:useBean&gt;.
 */
public class UseBeanIdReferenceFactory extends ReferenceFactory
{
  /**
   * A null or empty value refers to nothing. Otherwise one reference covers the whole value, e.g.
   * "cart" spans 0 to 4.
   */
  public Collection<Reference> getReferences(XmlContext xmlContext, Node node, String value)
  {
    if (value == null || value.length() == 0)
      return Collections.emptyList();
    return Collections.<Reference>singletonList(new UseBeanIdReference(xmlContext, node, 0, value.length()));
  }
}
