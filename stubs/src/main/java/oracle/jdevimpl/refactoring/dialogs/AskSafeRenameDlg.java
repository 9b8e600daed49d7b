// Stand-in for the IDE's question whether to rename a file together with its references.
package oracle.jdevimpl.refactoring.dialogs;

import java.awt.GraphicsEnvironment;
import java.net.URL;

import javax.swing.JOptionPane;

public class AskSafeRenameDlg
{
  private final URL _url;

  public AskSafeRenameDlg(URL url)
  {
    _url = url;
  }

  /** 0 to rename with references, 1 to rename the file only, -1 when cancelled or without a display. */
  public int run()
  {
    if (GraphicsEnvironment.isHeadless())
    {
      return -1;
    }
    int answer = JOptionPane.showConfirmDialog(null, _url != null ? _url.toString() : null, null,
                                               JOptionPane.YES_NO_CANCEL_OPTION);
    return answer == JOptionPane.YES_OPTION ? 0 : answer == JOptionPane.NO_OPTION ? 1 : -1;
  }
}
