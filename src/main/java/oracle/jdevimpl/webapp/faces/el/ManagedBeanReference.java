package oracle.jdevimpl.webapp.faces.el;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

/**
 * Represents an occurrence of a managed bean in an EL expression in a document.
 * It attempts to resolve its contents to a managed bean declaration in the
 * current context's JSF configuration.
 */
public class ManagedBeanReference
  extends AbstractBeanReference
{
  /**
   * Constructs a new ManagedBeanReference with the given value and relationship
   * with its underlying document model.
   * @param xmlContext the <code>xmlContext</code> represents the context in which
   *   this entry reference occurs.
   * @param node the <code>node</code> in which this entry reference occurs.
   * @param start the <code>start</code> is the offset in the XDF document where
   *   the bean value resides.
   * @param end the <code>end</code> is the last offset in the XDF document where
   *   the bean value resides.  Contract with the XML document model requires that
   *   X <= Y for X = <code>start</code> and Y = <code>end</code>.
   */
  public ManagedBeanReference(final XmlContext xmlContext, final Node node, 
                               final int start, final int end)
  {
    // The final argument is true for a managed bean and false for a referenced bean, so the base
    // class can tell the two kinds of bean apart from the same start and end offsets.
    super(xmlContext, node, start, end, true);
  }

  @Override
  protected String getDisplayNameImpl(final DependencyContext context)
  {
    // The label names the kind of occurrence and then the bean value resolved in the given
    // dependency context, so managed and referenced beans read differently in displays.
    return "Managed Bean Reference: " + getValue(context);
  }
}
