// Stand-in for the IDE's clipboard of an XML context: keeps the contents set on it, falling back to
// the system clipboard.
package oracle.bali.xml.share.clipboard;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;

public class ClipboardManager
{
  private Transferable _contents;

  public ClipboardManager()
  {
  }

  public void setContents(Transferable contents)
  {
    _contents = contents;
  }

  public Transferable getContents()
  {
    if (_contents != null || GraphicsEnvironment.isHeadless())
      return _contents;
    return Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
  }
}
