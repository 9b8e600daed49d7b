package oracle.jdevimpl.webapp.faces.el;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;

import org.w3c.dom.Node;

/**
 * An occurrence of the type of a referenced bean.
 */
public class ReferencedBeanDeclaration
    extends AbstractBeanDeclaration
{
    /**
     * Constructs the referenced bean.
     * @param xmlContext the <code>xmlContext</code> represents the context in which
     *   this entry reference occurs.
     * @param node the <code>node</code> in which this entry reference occurs.
     * @param start the <code>start</code> is the offset in the XDF document where
     *   the bean value resides.
     * @param end the <code>end</code> is the last offset in the XDF document where
     *   the bean value resides.  Contract with the XML document model requires that
     *   X <= Y for X = <code>start</code> and Y = <code>end</code>.
     */
    public ReferencedBeanDeclaration(final XmlContext xmlContext, final Node node, 
                                final int start, final int end)
    {
        // False marks this as a referenced bean rather than a managed bean in the shared base
        // class, which otherwise treats both declarations the same.
        super(xmlContext, node, start, end, false);
    }

  @Override
  protected String getDisplayNameImpl(final DependencyContext context) 
  {
    // The prefix sets referenced bean declarations apart in displays from references and from
    // managed bean entries.
    return "Referenced Bean Declaration: " + getValue(context);
  }
}
