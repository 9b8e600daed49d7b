// Stand-in for the IDE's URL chooser listener adapter.
package oracle.ide.net;

public class URLChooserAdapter
{
  public void listSelectionChanged(URLChooserEvent e)
  {
  }
}
