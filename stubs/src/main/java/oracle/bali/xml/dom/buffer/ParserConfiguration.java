// Stand-in for the IDE's parser configuration of a buffer DOM (HTML, JSP, ...).
package oracle.bali.xml.dom.buffer;

import java.util.List;
import java.util.Map;

import oracle.bali.xml.dom.buffer.parser.ResolvedName;
import oracle.bali.xml.dom.buffer.textsync.TextSyncOptions;
import oracle.javatools.buffer.TextBuffer;

import org.w3c.dom.Node;

public interface ParserConfiguration
{
  TextSyncConfiguration getTextSyncConfiguration();

  /** The well-formedness errors (SAXParseExceptions) of the text. */
  List doWellFormednessCheck(BufferDomModel domModel, TextBuffer textBuffer);

  /** The root element assumed around content that has none. */
  ResolvedName getSimulatedRootName();

  TextSyncOptions getTextSyncOptions();

  /** Prefix to namespace URI for the declarations in scope at the node. */
  Map getPrefixesInScope(Node node);
}
