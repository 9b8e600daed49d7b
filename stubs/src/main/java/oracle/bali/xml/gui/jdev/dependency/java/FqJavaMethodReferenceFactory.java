// Stand-in for the IDE's factory of references to methods of Java classes named fully qualified.
package oracle.bali.xml.gui.jdev.dependency.java;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.dependency.ReferenceFactory;

public class FqJavaMethodReferenceFactory extends ReferenceFactory implements IndexingFactory
{
  public FqJavaMethodReferenceFactory()
  {
  }

  public String getIndexKey()
  {
    return "JAVA_METHOD";
  }

  /**
   * The value indexed as the method name.
   */
  public List<IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN,
                                          String value)
  {
    List<IndexEntry> entries = new ArrayList<IndexEntry>(1);
    if (value != null && value.length() > 0)
      entries.add(new IndexEntry(getIndexKey(), value, 0, value.length()));
    return entries;
  }
}
