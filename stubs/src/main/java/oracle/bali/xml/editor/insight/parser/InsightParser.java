// Stand-in for the IDE's parser that finds the insight location in a document's text: it scans the
// text with a document scanner of its factory and keeps the elements open at the caret, the
// namespaces in scope there and the text the caret is in.
package oracle.bali.xml.editor.insight.parser;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.dom.buffer.locator.ElementLocator;
import oracle.bali.xml.dom.buffer.locator.LocatorManager;
import oracle.bali.xml.dom.buffer.locator.SimpleLocator;
import oracle.bali.xml.dom.buffer.locator.TextLocator;
import oracle.bali.xml.dom.buffer.parser.AttributeDeclarations;
import oracle.bali.xml.dom.buffer.parser.DocumentScanner;
import oracle.bali.xml.dom.buffer.parser.ElementDeclaration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclaration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclarations;
import oracle.bali.xml.dom.buffer.parser.ResolvedName;
import oracle.javatools.buffer.TextBuffer;

public class InsightParser
{
  public InsightParser(DocumentScannerFactory scannerFactory)
  {
    _scannerFactory = scannerFactory;
  }

  public DocumentScannerFactory getDocumentScannerFactory()
  {
    return _scannerFactory;
  }

  public InsightLocation determineInsightLocation(TextBuffer textBuffer, final int caretPosition)
  {
    final List<ElementDeclaration> open = new ArrayList<ElementDeclaration>();
    final TextInfo[] text = new TextInfo[1];
    NamespaceDeclarations namespaces = new NamespaceDeclarations();
    if (textBuffer != null && _scannerFactory != null)
    {
      DocumentScanner scanner = _scannerFactory.createDocumentScanner();
      scanner.setCaretPosition(caretPosition);
      scanner.setHandler(new DocumentScanner.Handler()
      {
        public void handleStartElement(ResolvedName name, AttributeDeclarations attributes,
                                       ElementLocator locator)
        {
          if (locator != null && locator.getStartOffset() < caretPosition)
            open.add(_declaration(name, attributes, locator));
        }

        public void handleEmptyElement(ResolvedName name, AttributeDeclarations attributes,
                                       ElementLocator locator)
        {
          if (locator != null && locator.getStartOffset() < caretPosition &&
              caretPosition < locator.getEndOffset())
            open.add(_declaration(name, attributes, locator));
        }

        public void handleEndElement(ResolvedName name, SimpleLocator locator, boolean explicit)
        {
          if (locator == null || locator.getEndOffset() > caretPosition)
            return;
          for (int i = open.size() - 1; i >= 0; i--)
          {
            ResolvedName openName = open.get(i).getResolvedName();
            if (openName != null && openName.equals(name))
            {
              while (open.size() > i)
                open.remove(open.size() - 1);
              return;
            }
          }
        }

        public void handleText(String content, TextLocator locator)
        {
          if (locator != null && locator.getStartOffset() <= caretPosition &&
              caretPosition <= locator.getEndOffset())
            text[0] = new TextInfo(locator);
        }
      });
      textBuffer.readLock();
      try
      {
        scanner.scan(textBuffer, new LocatorManager(textBuffer));
      }
      finally
      {
        textBuffer.readUnlock();
      }
      // the scanner's own (built-in) prefixes and those the document binds for all of it (a JSP
      // page's taglib directives), then those of the open elements
      for (NamespaceDeclaration d : scanner.getNamespaceDeclarations())
        namespaces.addNamespaceDeclaration(d);
    }
    for (int scope = 0; scope < open.size(); scope++)
    {
      AttributeDeclarations attrs = open.get(scope).getAttributeDeclarations();
      for (int i = 0; i < attrs.getLength(); i++)
      {
        ResolvedName n = attrs.getResolvedName(i);
        String raw = n == null ? null : n.getRawName();
        if ("xmlns".equals(raw))
          namespaces.addNamespaceDeclaration(new NamespaceDeclaration(attrs.getValue(i), scope));
        else if (raw != null && raw.startsWith("xmlns:"))
          namespaces.addNamespaceDeclaration(new NamespaceDeclaration(attrs.getValue(i),
                                                                      raw.substring(6), scope));
      }
    }
    return new InsightLocation(textBuffer, caretPosition, open, namespaces, text[0]);
  }

  private static ElementDeclaration _declaration(ResolvedName name,
                                                 AttributeDeclarations attributes,
                                                 ElementLocator locator)
  {
    ElementDeclaration decl = new ElementDeclaration();
    decl.setResolvedName(name);
    decl.setRawElementName(name == null ? null : name.getRawName());
    decl.setElementLocator(locator);
    decl.setStartTag(true);
    if (attributes != null)
    {
      for (int i = 0; i < attributes.getLength(); i++)
        decl.getAttributeDeclarations().addAttribute(attributes.getResolvedName(i),
                                                     attributes.getValue(i),
                                                     attributes.getLocator(i));
    }
    return decl;
  }

  private final DocumentScannerFactory _scannerFactory;
}
