package oracle.jdevimpl.webapp.xdf;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.jdevimpl.webapp.common.jsp.JspUtils;

import org.w3c.dom.Node;

/**
 * Specialization for JSF reference markers inside JSP files. 
 * As all xml related xdf references this reference acts on 
 * comments found in XML content. In this case the comments are identified
 * by the key "auto-binding-backing-bean-name".
 */
public class BackingManagedBeanReferenceFactory extends ReferenceFactory
  implements IndexingFactory
{
  /**
   * Create a {@link BackingManagedBeanReference} object if
   * the given argument represents a backing managed bean marker comment 
   * content.
   * @see oracle.bali.xml.model.dependency.ReferenceFactory#getReferences(oracle.bali.xml.model.XmlContext,
   *      org.w3c.dom.Node, java.lang.String)
   */
  @Override
  public Collection<Reference> getReferences(XmlContext xmlContext, Node node, String value)
  {
  // The untrimmed value is used here, unlike getIndexEntries, so leading or trailing whitespace
  // can make this return null where indexing still finds a bean.
  String managedBeanName = JspUtils.getCommentData(value, "auto-binding-backing-bean-name");
    if (managedBeanName != null)
      return Collections.singletonList((Reference)
                                       new BackingManagedBeanReference(xmlContext, node, 0, value.length()));
    else
      return Collections.emptyList();

  }

  /**
   * Adds an {@link
   * oracle.bali.xml.indexing.IndexingFactory.IndexEntry} object with
   * the type EL_PART to the list which will contain all supported
   * index entries if the argument represents a backing managed bean 
   * marker comment content.
   * @see
   * oracle.bali.xml.indexing.IndexingFactory#getIndexEntries(oracle.bali.xml.grammar.QualifiedName,
   *      oracle.bali.xml.grammar.QualifiedName, java.lang.String)
   */
  @Override
  public List<IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String value)
  {
    // Trimmed before parsing, but the entry still spans the untrimmed length so it lines up with
    // the reference range.
    String managedBeanName = JspUtils.getCommentData(value.trim(), "auto-binding-backing-bean-name");
    if (managedBeanName != null)
    {
      // The key is the bean name, so a rename of that bean finds this comment through the index.
      IndexEntry indexEntry = new IndexEntry("EL_PART_KEY", managedBeanName,
                                             0, value.length());
      return Collections.singletonList(indexEntry);
    }
    return Collections.emptyList();
  }
}
