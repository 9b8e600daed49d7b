/*
 * Panel shown inside a JEWTDialog that asks for an editable region name, prefilled with the
 * current name from TemplateUtils. It listens for the dialog's closing events and vetoes the close
 * when the name is blank or already used in the document. Keeping the unchanged name is accepted
 * without checks. Callers get the dialog through getDialog and read the entered name with
 * getEditableRegionName once it closes.
 */
package oracle.jdevimpl.webapp.template.wizards.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Ide;
import oracle.ide.controls.JMultiLineLabel;
import oracle.ide.help.HelpSystem;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.webapp.template.TemplateArb;
import oracle.jdevimpl.webapp.template.TemplateUtils;

public class EditableRegionDialog extends JPanel implements VetoableChangeListener 
{
  public EditableRegionDialog(JDevXmlContext xmlContext) 
  {
    try 
    {
      // Set before jbInit because jbInit reads the current region name from this context.
      _xmlContext = xmlContext;
      jbInit();
    }
    catch (Exception e) 
    {
      e.printStackTrace();
    }
  }

  private void jbInit() 
  {
    this.setLayout(new GridBagLayout());
    JLabel nmLbl = new JLabel();
    JMultiLineLabel descLbl = new JMultiLineLabel();
    
    ResourceUtils.resLabel(nmLbl,_name,TemplateArb.getString(3));
    _name.setColumns(30);
    descLbl.setText(TemplateArb.getString(5));
    
    add(nmLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(_name, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));    
    add(descLbl, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));      
    
     // The original name is kept so that vetoableChange can accept it unchanged.
     _rname = TemplateUtils.getEditableRegionName(_xmlContext);
    _name.setText(_rname);
    _dialog = new JEWTDialog(Ide.getMainWindow()
                           ,TemplateArb.getString(2)
                           ,7);
    _dialog.setContent(this);
    _dialog.addVetoableChangeListener(this);
    
    // Registers the help topic for F1 on the dialog's content.
    HelpSystem.getHelpSystem().registerTopic((JComponent)_dialog.getContent()
                           ,"f1_webapptemplateeditableregionname_html");                               // NOI18N
  }

  public String getEditableRegionName() 
  {
    return _name.getText();
  }

  public JEWTDialog getDialog() 
  {
    return _dialog;
  }

  public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException 
  {
      // Only dialog-closing events are checked; other property changes pass through.
      if (JEWTDialog.isDialogClosingEvent(evt)) 
      {
          String nm = _name.getText();

          // An unchanged name returns early so that it is not rejected as already in use.
          if(nm.equals(_rname))
          { 
              return;
          }

          String msg = null;

          if (_name.getText().trim().length() == 0) 
          {
              msg = TemplateArb.getString(6);
          } 
          else if (TemplateUtils.isEditableRegionNameInUse(_xmlContext, nm)) 
          {
              msg = TemplateArb.getString(7);
          }

          if (msg != null) 
          {
              // Throwing the exception vetoes the close and carries the message for the blank or
              // duplicate name.
              throw new PropertyVetoException(msg, evt);
          }
      }
  }
  
  private JTextField _name = new JTextField();
  
  private JEWTDialog _dialog;
  private String _rname;
  private JDevXmlContext _xmlContext;
}
