package oracle.jdevimpl.webapp.common;

import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlView;

import org.w3c.dom.Document;

/**
 * Interface for a DOM model transformation call back.
 *
 * Implementations register transformation oftern by an XML model and
 * a parent document node related to the context (e.g. a ui component
 * in the partial page rendering breadcrumbs) an perform the adjustments
 * to the target parent node if the transformation context passed in
 * matches a certain condition. The transformation method should return
 * a cursor to the next desired insertion point.
 */
public interface Transformation
{
  /**
   * Checks whether a transformation can be performed given the input
   * context of a <code>DomRange</code>.
   * @param xmlView XmlView model that makes up the model-view-controller trio
   * @param context context base on which to transform the target document
   * @return true if can be transfromed
   */
  public boolean canTransform(XmlView xmlView, DomRange context);

  /**
   * Perform the transformation. Adjustments on the target
   * document are performed and an updated insertion cursor is returned.
   * @param xmlView on which the callback is called
   * @param document target DOM document that provides XML applied elsewhere.
   * @param context an input DOM cursor.
   * @return the expected insertion point after the transformation
   *   or null.
   * @throws XmlCommitException if the model input is not as expected.
   */
  public DomRange doTransform(XmlView xmlView, Document document, DomRange context) throws
    XmlCommitException;

}
