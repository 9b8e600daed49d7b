/*
 * Splits a comma-separated list of fully qualified class names, such as a JSP page import value,
 * into JavaClassReference objects or index entries keyed by simple class name. processValue cuts
 * the value at commas and hands each segment's offsets to a Processor callback, which builds
 * either references or index entries. Empty segments and wildcard imports ending in ".*" produce
 * nothing.
 */
package oracle.jdevimpl.webapp.xdf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.dependency.java.FqJavaClassReferenceFactory;
import oracle.bali.xml.gui.jdev.dependency.java.JavaClassReference;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;

import org.w3c.dom.Node;

public class PageDirectiveImportReferenceFactory extends FqJavaClassReferenceFactory
{
  @Override
  public Collection<Reference> getReferences(final XmlContext xmlContext,
                                             final Node element, String value)
  {
    final ArrayList<Reference> references = new ArrayList<Reference>();
    Processor processor = new Processor()
    {
      @Override
      public void process(int start, int end, String fqClassName)
      {
        references.add(new JavaClassReference(xmlContext, element, start, end, fqClassName));
      }
    };
    processValue(value, processor);
    return references;
  }

  public List<IndexEntry> getIndexEntries(QualifiedName elementQN,
                                          QualifiedName attrQN, String value)
  {
    final List<IndexEntry> entries = new ArrayList<IndexEntry>();
    Processor processor = new Processor()
      {
      public void process(int start, int end, String fqClassName)
      {
        // lastIndexOf returns -1 when there is no dot, so the index becomes 0 and the whole name
        // is used. For "java.util.List" at 0–14 the index is 10, giving "List" spanning 10–14.
        int index = fqClassName.lastIndexOf(".") + 1;
        String className = fqClassName.substring(index, fqClassName.length());
        entries.add(new IndexEntry(getIndexKey(), className, start + index, end));
      }
    };
    processValue(value, processor);
    return entries;
  }

  private void processValue(String value, Processor processor)
  {
    int lastStart = 0;
    int length = value.length(); 
    for (int i = 0; i < length; i++)
    {
      char c = value.charAt(i);
      if (c == ',')
      {
        processPossibleFQClassName(value, lastStart, i, processor);
        lastStart = i + 1;
      }
    }
    // The final segment, from the last comma to the end, is handled here because the loop only
    // fires at commas.
    processPossibleFQClassName(value, lastStart, length, processor);
  }
  
  private void processPossibleFQClassName(String value, int start, int end,
                                          Processor processor)
  {
    if (start >= end)
      return;
    String rawValue = value.substring(start, end);
    // if there is any space before first non-space character, adjust start
    int length = rawValue.length();
    // Only the start offset moves past leading whitespace, and the end is left unchanged. In
    // "java.util.List, foo.*" the second segment 15–21 starts at 16 and is then skipped as a
    // wildcard.
    for (int i = 0; i < length && Character.isWhitespace(rawValue.charAt(i)); i++)
      start++;
    // ok, now start points at beginning of fully qualified class name
    String possibleFQClassName = rawValue.trim();
    if (!possibleFQClassName.endsWith(".*"))
      processor.process(start, end, possibleFQClassName);
  }

  private interface Processor
  {
    public void process(int start, int end, String fqClassName);
  }
  
}
