// Stand-in for the IDE's editor tooltip provider.
package oracle.javatools.editor;

import java.awt.event.MouseEvent;

public interface ToolTipProvider
{
  String getToolTipText(BasicEditorPane editor, MouseEvent e, int offset);
}
