/*
 * Builds the form for a script element. A pair of radio buttons chooses between referring to an
 * external file (a source path plus a browse button) and writing inline code (a type list plus an
 * embedded code editor). Choosing a mode only enables one group of controls and disables the
 * other. Every getter still returns its value in either mode, so the caller decides what to store.
 * The browse button fills the source field with a context-relative path chosen through HtmlUtils.
 * File mode is on at start, matching the disabled editor, type list and labels set in the
 * constructor.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.ide.Context;
import oracle.ide.ceditor.keymap.EditorFactory;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.editor.BasicEditorPane;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.inspector.propertyeditor.ScriptTypePropertyEditor;

public class ScriptPanel extends JPanel implements ActionListener, ItemListener {
  /**
   * Standalone code editor for inline script text, read and written through getContent and
   * setContent.
   */
  private final BasicEditorPane bep;
  /**
   * Scroll pane around the editor. Its viewport background follows the mode, so the disabled
   * editor area looks inactive.
   */
  private final JScrollPane sp =  new JScrollPane();
  /**
   * Holds display texts taken from ScriptTypePropertyEditor. getType returns the selected text.
   */
  private JComboBox type  = new JComboBox();
  private JTextField src = new JTextField();
  private JButton btn = new JButton();
  private Context _context;
  private JLabel _contentLbl;
  private JLabel _srcLbl;
  private JLabel _typeLbl;
  /**
   * Action commands that let itemStateChanged tell the two radio buttons apart.
   */
  private final String _FILE_BUTTON = "1";
  private final String _EDITOR_BUTTON = "2";

  public ScriptPanel(Context context) {
    setLayout(new GridBagLayout());


    _context = context;
    bep = EditorFactory.createStandaloneEditorPane();
    sp.getViewport().add(bep, null);
    bep.setLanguageSupport("Temp.js");

    JPanel radioButtonPane = new JPanel(new BorderLayout());
    ButtonGroup bGroup = new ButtonGroup();


     //File Button
    JRadioButton r1 = new JRadioButton();
    //File will be selected by default
    r1.setSelected(true);
    ResourceUtils.resButton(r1, HtmlArb.getString(249));
    r1.setActionCommand(_FILE_BUTTON);
    // Both radio buttons report to itemStateChanged, which switches which controls are enabled.
    r1.addItemListener(this);

    //Editor Button
    JRadioButton r2 = new JRadioButton();
    ResourceUtils.resButton(r2, HtmlArb.getString(250));
    r2.addItemListener(this);
    r2.setActionCommand(_EDITOR_BUTTON);
    // Putting both buttons in one group makes selecting one deselect the other.
    bGroup.add(r1);
    bGroup.add(r2);
    radioButtonPane.add(r1, BorderLayout.NORTH);
    radioButtonPane.add(r2, BorderLayout.CENTER);

    _contentLbl = new JLabel();
    //Editor Will be disabled by Default
    bep.setEnabled(false);
    _contentLbl.setEnabled(false);
    ResourceUtils.resLabel(_contentLbl, bep, HtmlArb.getString(248));

    _srcLbl = new JLabel();
    ResourceUtils.resLabel(_srcLbl, src, HtmlArb.getString(246));


    _typeLbl = new JLabel();
    //Type Will be disabled by Default
    type.setEnabled(false);
    _typeLbl.setEnabled(false);
    ResourceUtils.resLabel(_typeLbl, type, HtmlArb.getString(247));

    ResourceUtils.resButton(btn, EditorArb.getString(22));
    btn.addActionListener(this);

    ScriptTypePropertyEditor pe = new ScriptTypePropertyEditor();
    // Adds one combo entry per attribute value item, using its display text, in the order the
    // property editor supplies them.
    Iterator it = pe.getAttributeValueItems().iterator();
    while(it.hasNext()){
        type.addItem( ((DefaultAttributeValueItem) it.next()).getDisplayText());
    }


    Insets in = new Insets(5,5,5,5);

    JPanel p1 = new JPanel(new GridBagLayout());
    p1.add(_srcLbl, new GridBagConstraints(0,0,1,1,0.0,0.0,
                                           GridBagConstraints.WEST, GridBagConstraints.NONE,
                                           in, 0,0));
    p1.add(src, new GridBagConstraints(1,0,1,1,1.0,0.0,
                                           GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                           in, 0,0));
    p1.add(btn, new GridBagConstraints(2,0,1,1,0.0,0.0,
                                           GridBagConstraints.WEST, GridBagConstraints.NONE,
                                           in, 0,0));

    p1.add(_typeLbl,new GridBagConstraints(0,1,1,1,0.0,0.0,
                                           GridBagConstraints.WEST, GridBagConstraints.NONE,
                                           in, 0,0));
    p1.add(type,new GridBagConstraints(1,1,1,1,1.0,0.0,
                                           GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                           in, 0,0));
    // The content label and scroll pane span all three columns, below the source and type rows.
    p1.add(_contentLbl,new GridBagConstraints(0,2,3,1,0.0,0.0,
                                           GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                           in, 0,0));
    p1.add(sp,new GridBagConstraints(0,3,3,1,1.0,0.0,
                                           GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                           new Insets(0,5,5,5), 0,0));

    //Set preferredSize for the scrollpanel
    sp.setPreferredSize(new Dimension(200,200));

    add(radioButtonPane,new GridBagConstraints(0,0,1,1,1.0,0.0,
                                               GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                                               new Insets(5,0,0,0), 0,0));
    add(p1, new GridBagConstraints(0,1,1,1,1.0,0.0,
                                             GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                                             new Insets(5,0,0,0), 0,0));

  }

  public Component getInitialFocus() {
    return src;
  }


  public void setContent(String data){
      bep.setText(data);
  }

  public String getContent(){
      return bep.getText();
  }

  public void setSrc(String sc) {
    src.setText(sc);
  }

  public String getSrc(){
    return src.getText();
  }

  public void setType(String tp){
    // The combo is not editable, so a value that is not among the listed display texts leaves the
    // selection unchanged.
    type.setSelectedItem(tp);
  }

  public String getType(){
    return (String) type.getSelectedItem();
  }


  public void actionPerformed(ActionEvent e){
      // A null URL leaves the source field unchanged.
      URL file = HtmlUtils.showJavascriptPicker(_context);

      if (file != null) {

         String relative = HtmlUtils.getRelativeString(_context, file);
         // A leading slash is stripped, so "/js/app.js" becomes "js/app.js".
         if (relative.startsWith("/")){
            setSrc(relative.substring(1));
         }
         else{
           setSrc(relative);
         }
    }

  }

  /**
   * The event's own state is not read; only the source button's action command picks the branch. A
   * button group fires for the button losing selection as well as the one gaining it, so the
   * branch of whichever event arrives last sets the final state.
   */
  public void itemStateChanged(ItemEvent e){
    Object source = e.getSource();
    JRadioButton radio = (JRadioButton) source;
    String node = radio.getActionCommand();
    if(_FILE_BUTTON.equals(node)){
        //File button
        src.setEnabled(true);
        btn.setEnabled(true);
        _srcLbl.setEnabled(true);
        //text editor button
        type.setEnabled(false);
        bep.setEnabled(false);
        _typeLbl.setEnabled(false);
        _contentLbl.setEnabled(false);
        // A null background lets the viewport fall back to its inherited background in file mode.
        sp.getViewport().setBackground(null);
    }
    else{
        //text editor button
        type.setEnabled(true);
        bep.setEnabled(true);
        _typeLbl.setEnabled(true);
        _contentLbl.setEnabled(true);
        //File button
        src.setEnabled(false);
        btn.setEnabled(false);
        _srcLbl.setEnabled(false);
        // In editor mode the viewport takes the editor's background, so the area around short text
        // matches the editor.
        sp.getViewport().setBackground( bep.getBackground());
    }

  }

}
