/*
 * Parses an XML stream into a DOM with whitespace dropped, then follows a slash-separated path of
 * element names from the document element and returns the text of each matched element's first
 * child. getElements parses the stream and then calls selectNodes. selectNodes narrows the node
 * set one path step at a time. Any exception during parsing or extraction is swallowed and turned
 * into an empty array, and the reader is closed on every exit path. MyResolver answers requests
 * for DTD system ids with a stream holding only an XML declaration.
 */
package oracle.jdevimpl.wizard.earimport;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.bali.xml.dom.util.ArrayNodeList;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

final class XMLUtil
{
    /**
     * The class only holds static helpers, so it has no instances.
     */
    private XMLUtil()
    {
        super();
    }

    public static String[] getElements(final InputStream inStr, 
                                       final String xpath)
    {
        final InputStreamReader isr = new InputStreamReader(inStr);
        final BufferedReader br = new BufferedReader(isr);

        final DOMParser domParser = new DOMParser();

        domParser.setPreserveWhitespace(false);
        domParser.setAttribute("oracle.xml.parser.XMLParser.Standalone", 
                               Boolean.TRUE);

        try 
        {
            domParser.parse(br);
            final XMLDocument doc = domParser.getDocument();
            // selectNodes returns null when the first step does not name the root or a later step
            // matches nothing; both cases end as an empty array.
            final NodeList list = selectNodes(doc, xpath);
            
            if (list == null) 
            {
                return new String[0];
            }

            final int len = list.getLength();
            final String[] values = new String[len];

            for (int i = 0; i < len; i++ ) 
            {
                // An element with no child makes getFirstChild return null, and the resulting
                // NullPointerException is caught below, so the whole call returns an empty array
                // rather than a partial one.
                values[i] = list.item(i).getFirstChild().getNodeValue();
            }

            return values;
        }
        catch (Exception ex)
        {
            // The parser throws Exceptions rather than something meaningful
            // So return no values rather than letting the exception pass up
            return new String[0];
        }
        finally
        {
            // The reader wraps the caller's stream, so closing it here also closes inStr.
            try
            {
                // not much you can do here...
                br.close();
            }
            catch (IOException ioe)
            {
                // do nothing
            }
        }
    }

    private static NodeList selectNodes(final XMLDocument document,
                                        final String xpath)
    {
        NodeList elements = null;
        final StringTokenizer stringTokenizer = 
            new StringTokenizer(xpath, "/");

        // An empty path or one made only of slashes yields no tokens, leaves elements null, and so
        // selects nothing.
        if (stringTokenizer.hasMoreTokens())
        {
            String path = stringTokenizer.nextToken();
            final Element documentElement = document.getDocumentElement();

            // The first step must equal the root's local name. For "a/b", the root must be named
            // a, and then every b under it is collected.
            if (documentElement.getLocalName().equals(path))
            {
                elements = 
                    new ArrayNodeList(new Node[] { documentElement });

                while (stringTokenizer.hasMoreTokens())
                {
                    path = stringTokenizer.nextToken();

                    final ArrayList elementsByTagNameList = 
                        new ArrayList();
    
                    final int numElements = elements.getLength();
                    for (int i = 0; i < numElements; i++)
                    {
                        final Node node = elements.item(i);
                        if (node.getNodeType() == Node.ELEMENT_NODE)
                        {
                            // getElementsByTagName searches all descendants, not just children.
                            // When matched elements nest, the next step can collect the same node
                            // more than once.
                            final NodeList nodeList =
                                ((Element)node).getElementsByTagName(path);
    
                            final int numNodeListElements = 
                                nodeList.getLength();
    
                            for (int n = 0; n < numNodeListElements; n++)
                            {
                                elementsByTagNameList.add(nodeList.item(n));
                            }
                        }
                    }
    
                    elements =
                        new ArrayNodeList((Node[])elementsByTagNameList.
                            toArray(new Node[elementsByTagNameList.size()]));
    
                    // An empty step ends the walk at once, and the remaining tokens are never
                    // examined.
                    if (elements.getLength() < 1)
                    {
                        return null;
                    }
                }
            }
        }

        return elements;
    }

    static class MyResolver implements EntityResolver
    {
            
        public InputSource resolveEntity(String publicId, 
                                         String systemId) 
        {
    
            // A matching DTD reference is replaced by a bare declaration, so no external file is
            // read for it. A null return leaves resolution to the parser's default.
            if (systemId.toLowerCase().endsWith(".dtd"))
            {
                final String header = 
                    "<?xml version=\"1.0\" " + 
                    "encoding=\"ISO-8859-1\"?>"; 
    
                final char[] charBuf = header.toCharArray();
                final byte[] buf = new byte[charBuf.length];
                for (int i = 0; i < buf.length; i++)
                {
                    // Each char is narrowed to a byte; the header is plain ASCII, so no
                    // information is lost.
                    buf[i] = (byte)charBuf[i];
                }
    
                return new InputSource(new ByteArrayInputStream(buf));
            }
            
            return null;
        }
    }

}
