/*
 * Supplies a "New Tag" wizard that is offered only when the selected node is a taglib. Invoking it
 * shows a modal dialog built around a TagPnl for the given context, attaches a help topic to that
 * content and returns the dialog's result.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.help.HelpSystem;
import oracle.ide.wizard.Wizard;
import oracle.jdeveloper.xml.j2ee.tld.TaglibNode;
import oracle.jdevimpl.resource.WizardsArb;

public class TagDlg extends Wizard implements VetoableChangeListener
{
    private TagPnl _panel;
    private JEWTDialog _dlg;
    private Icon _icon;
    private TagBuilder _builder;
    private Context _context;
    
    public TagDlg()
    {
        super();
    }

    public String getShortLabel()
    {
        return "New Tag";
    }
    
    public boolean isAvailable(Context context)
    {
        context.getProject();
        
        // Availability depends only on the node type; the project obtained above is not used.
        if (context.getNode() instanceof TaglibNode)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public boolean invoke(Context context)
    {
        _context = context;
        _panel = new TagPnl(context);
        _dlg = new JEWTDialog(Ide.getMainWindow() , "New JSP Tag", 7);
        _dlg.addVetoableChangeListener(this);
        _dlg.setContent(_panel);
      // The topic is registered on the component the dialog actually holds as content, so F1
      // within the panel reaches the new-tag help.
      final JComponent content = (JComponent)_dlg.getContent();
      final HelpSystem helpSystem = HelpSystem.getHelpSystem();
      helpSystem.registerTopic(content, "f1_jsptagnewtag_html");
        // The wizard's result is whatever the dialog run reports.
        return _dlg.runDialog();
    }
    
    public Icon getIcon()
    {
        // The icon is loaded on first request and cached for later calls.
        if( _icon == null)
        {
            _icon = WizardsArb.getIcon(109);
        }
        return _icon;
    }

    public void vetoableChange(PropertyChangeEvent evt)
    throws PropertyVetoException
    {
    }
    
}
