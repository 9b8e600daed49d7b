/*
 * Shows a JEWT dialog that hosts the scripting variable panel. When the dialog reports that it is
 * closing, the dialog builds the variable with ScriptingBuilder from the panel's data and the
 * invoking context.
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
import oracle.jdevimpl.resource.WizardsArb;

/**
 * Dialog that adds a scripting variable to a tag handler class.
 * The variable is generated when the dialog is closed.
 */
public class ScriptingDlg 
extends Wizard
implements VetoableChangeListener
{
    private ScriptingPnl    _panel;
    private JEWTDialog   		_dlg;
    private Icon				_icon;
    private Context				_ctx;

    public String getShortLabel()
    {
        return "Add Scripting Variable";
    }

    public boolean isAvailable(Context context)
    {
    	return true;
    }

    public boolean invoke(Context ctx)
    {
        _panel = new ScriptingPnl( ctx);
        _dlg = new JEWTDialog( Ide.getMainWindow(), WizardsArb.getString(285), 7);
        _dlg.addVetoableChangeListener(this);
      	_dlg.setContent(_panel);
		// The context is kept for vetoableChange, which runs when the dialog closes.
		_ctx = ctx;
		// register the help topic on the dialog's content
		HelpSystem.getHelpSystem().registerTopic((JComponent)_dlg.getContent(), "f1_jsptagaddscriptvar_html");

        _dlg.runDialog();

        // Returns true whatever the builder later does.
        return true;
    }

    public Icon getIcon()
    {
        // The icon is loaded once and cached.
        if (_icon == null)
            _icon = WizardsArb.getIcon(109);

        return _icon;
    }

    public void vetoableChange( PropertyChangeEvent evt) 
    throws PropertyVetoException
    {
			// Other property changes are ignored, and the builder's boolean result is not checked.
			if( JEWTDialog.isDialogClosingEvent( evt))
			{
				ScriptingBuilder builder = new ScriptingBuilder(_ctx,_panel.getScriptingVar());
				builder.create();
			}
    }
}
