/*
 * Dialog action that adds an attribute to a tag handler class. invoke seeds an AttributePnl with a
 * unique attribute name and shows it in a JEWTDialog with a help topic. When the dialog closes,
 * vetoableChange validates the attribute and hands it to AttributeBuilder along with the context
 * node's URL and file name.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JComponent;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.help.HelpSystem;
import oracle.ide.net.URLFileSystem;
import oracle.ide.wizard.Wizard;
import oracle.jdevimpl.resource.WizardsArb;

public class AttributeDlg extends Wizard implements VetoableChangeListener {
    private AttributePnl _panel;
    private JEWTDialog _dlg;
    private Icon _icon;
    private Context _ctx; 
    
    public java.lang.String getShortLabel() {
        return "Add Attribute";
    }

    public boolean isAvailable(Context context) {
        return true;
    }

    /**
     * Returns true whatever happens in the dialog, since the actual work runs inside
     * vetoableChange while the dialog is closing.
     */
    public boolean invoke(Context ctx) {
        // Get unique attr name
        String attrName = TagUtils.getUniqueAttrName(ctx);
        
        _panel = new AttributePnl(attrName);
        _dlg = new JEWTDialog(Ide.getMainWindow(),
                              WizardsArb.getString(266),
                              7);
        // The listener and _ctx must be in place before runDialog, because vetoableChange reads
        // both while the dialog is open.
        _dlg.addVetoableChangeListener(this);
        _dlg.setContent(_panel);
        _ctx = ctx;
        HelpSystem.getHelpSystem().registerTopic((JComponent) _dlg.getContent(), "f1_jsptagaddattrib_html");
        _dlg.runDialog();
        return true;
    }

    public Icon getIcon() {
        if(_icon == null)
            _icon = WizardsArb.getIcon(109);
        return _icon;
    }

    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
        if(JEWTDialog.isDialogClosingEvent(evt)) {
            // The builder runs only if this validation call returns normally; the event is passed
            // in so that it can veto the closing.
            Validator.isValidAttribute(_panel.getAttributeInfo().getAttrName(), _panel, evt);
            AttributeBuilder builder = new AttributeBuilder(_panel.getAttributeInfo(), _ctx);
            URL nodeURL = _ctx.getNode().getURL();
            // The file name, such as "MyTag.java", is what AttributeBuilder.create expects as
            // className.
            String classname = URLFileSystem.getFileName(nodeURL);
            builder.create(nodeURL, classname);
        }
    }
}
