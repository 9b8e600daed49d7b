// Stand-in for the embedded browser's HTML document: a DOM document that knows its URL.
package ice.pilots.html4;

import org.w3c.dom.Document;

public interface DDocument
  extends Document
{
  String getURL();
}
