// Stand-in for the IDE's factory of references to Java classes named fully qualified.
package oracle.bali.xml.gui.jdev.dependency.java;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;

import org.w3c.dom.Node;

public class FqJavaClassReferenceFactory extends ReferenceFactory implements IndexingFactory
{
  public FqJavaClassReferenceFactory()
  {
  }

  public String getIndexKey()
  {
    return "JAVA_CLASS";
  }

  /**
   * A reference to the class the whole value names.
   */
  public Collection<Reference> getReferences(XmlContext xmlContext, Node node, String value)
  {
    List<Reference> refs = new ArrayList<Reference>(1);
    if (value != null && value.trim().length() > 0)
      refs.add(new JavaClassReference(xmlContext, node, 0, value.length(), value.trim()));
    return refs;
  }

  /**
   * The value indexed under its simple class name.
   */
  public List<IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN,
                                          String value)
  {
    List<IndexEntry> entries = new ArrayList<IndexEntry>(1);
    if (value != null && value.trim().length() > 0)
    {
      String v = value.trim();
      entries.add(new IndexEntry(getIndexKey(), v.substring(v.lastIndexOf('.') + 1), 0,
                                 value.length()));
    }
    return entries;
  }
}
