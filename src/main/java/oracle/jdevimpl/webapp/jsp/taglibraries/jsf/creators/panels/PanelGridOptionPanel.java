/*
 * Shows a wizard page that chooses between creating an empty panel grid with a typed column count
 * and building one from a bean found through a JSF EL expression and a class name. The
 * constructor's jbInit lays out every row except the EL row, which init adds once the traversable
 * context supplies the IDE Context and project. Document listeners on the column field, the EL
 * picker and the class editor funnel every edit into _updateButtons, and edits to the EL picker
 * first rewrite the class field through _updateClass. onExit checks the chosen option, writes it
 * into the shared ContainerField and saves the choice under EMPTY_PG_KEY so init can restore it.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.ide.Context;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.controls.ClassPicker;
import oracle.jdeveloper.el.ELArb;
import oracle.jdeveloper.el.ELTextFieldPicker;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.ELUtils;
import oracle.jdeveloper.el.Property;
import oracle.jdevimpl.webapp.common.controls.NumericDocument;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field.ContainerField;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

public class PanelGridOptionPanel extends AbstractWebAppTraversablePanel
  implements DocumentListener, ActionListener
{
  /**
   * Context key holding Boolean.TRUE when the empty-grid option was chosen on the last forward
   * exit.
   */
  public static final String EMPTY_PG_KEY = "PanelGridOptionsPanel.EMPTY_PG_KEY";

  public PanelGridOptionPanel()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }


  /**
   * Builds the EL picker here, not in jbInit, because it needs the IDE Context. It places the
   * picker and its label and bind button in grid row 6, between the source explanation (row 5) and
   * the class row (row 7).
   */
  protected void init(TraversableContext traversableContext)
  {
    Context context = (Context)traversableContext.get("Context");
    _elPicker = new ELTextFieldPicker(context, null, ELType.JSF);
    _elPicker.setEditable(true);
    JLabel srcLbl = new JLabel();
    ResourceUtils.resLabel(srcLbl, _elPicker, JsfArb.getString(85));
    _elPicker.getDocument().addDocumentListener(this);
    // The bind button hands its click to the picker, which acts as its own ActionListener.
    _bindBtn.addActionListener(_elPicker);
    _classPicker.setProject(context.getProject());
              _panel.add(srcLbl, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE
                                             ,new Insets(5, 20, 5, 5), 0, 0));
          _panel.add(_elPicker, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
                                             ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
                                             ,new Insets(5, 5, 5, 5), 0, 0));
            _panel.add(_bindBtn,  new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE
                                             ,new Insets(5, 5, 5, 5), 0, 0));

    // A missing key on first entry falls through to the bean-source option as the default.
    Boolean ePg =(Boolean)traversableContext.get(EMPTY_PG_KEY);
    if (ePg != null && Boolean.TRUE.equals(ePg))
    {
      _emptyPgBtn.setSelected(true);
      _enableButtons(_emptyPgBtn);
    }
    else
    {
      _srcBtn.setSelected(true);
      _enableButtons(_srcBtn);
    }
  }



  /**
   * Runs from the constructor before any context exists, so it only builds widgets and layout.
   * Subordinate rows use a 20-pixel left inset to indent them under their radio button.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(new BorderLayout());


    MultiLineLabel mll = new MultiLineLabel();
    mll.setText(getDescription());
    mll.setTextWrapper(WordWrapper.getTextWrapper());

    // add a button for an empty panel grid
    ResourceUtils.resButton(_emptyPgBtn, JsfArb.getString(84));

    // we need a specific number of columns in order to create the panel grid
    _cols.setDocument(new NumericDocument());
    _cols.getDocument().addDocumentListener(this);
    JLabel colsLbl = new JLabel();
    ResourceUtils.resLabel(colsLbl, _cols, JsfArb.getString(86));

    // add some text around the button to say why/when to use
    // the empty panel grid
    MultiLineLabel empty_mll = new MultiLineLabel();
    empty_mll.setText(JsfArb.getString(89));
    empty_mll.setTextWrapper(WordWrapper.getTextWrapper());

    // add a button for creating from an existing bean,
    // followed by the components to enter the bean information
    ResourceUtils.resButton(_srcBtn, JsfArb.getString(83));

    _bindBtn = new JButton();
    ResourceUtils.resButton(_bindBtn,JsfArb.getString(6));
    _bindBtn.setToolTipText(ELArb.getString(12));

    // create a class label
    JLabel clsLbl = new JLabel();

    _classPicker = new ClassPicker();
    _classPicker.setEditable(true);
    ResourceUtils.resLabel(clsLbl, _classPicker, JsfArb.getString(8));

    // create a browse button
    _browseBtn = new JButton();
    ResourceUtils.resButton(_browseBtn, JspArb.getString(16));
    _browseBtn.addActionListener(_classPicker);

    JTextField f = (JTextField)_classPicker.getEditor().getEditorComponent();
    f.getDocument().addDocumentListener(this);


    MultiLineLabel src_mll = new MultiLineLabel();
    src_mll.setText(JsfArb.getString(90));
    src_mll.setTextWrapper(WordWrapper.getTextWrapper());

    // Gives both buttons one preferred size, taking the larger width and the larger height of
    // their maximum sizes; e.g. bind 90x25 and browse 80x28 both become 90x28.
    Dimension bindDim = _bindBtn.getMaximumSize();
    Dimension browseDim = _browseBtn.getMaximumSize();
    if (bindDim.width > browseDim.width) browseDim.width = bindDim.width;
    if (bindDim.height > browseDim.height) browseDim.height = bindDim.height;

    _bindBtn.setPreferredSize(browseDim);
    _browseBtn.setPreferredSize(browseDim);

    // Grouping the two radio buttons makes them mutually exclusive, so exactly one option is
    // selected once init has run.
    ButtonGroup bg = new ButtonGroup();
    bg.add(_srcBtn);
    bg.add(_emptyPgBtn);
    _panel = new JPanel(new GridBagLayout());
    _panel.add(mll       , new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
          ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
          ,new Insets(5, 5, 5, 5), 0, 0));
    _panel.add(_emptyPgBtn, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE
                                             ,new Insets(5, 5, 5, 5), 0, 0));
    _panel.add(empty_mll, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
        ,new Insets(5, 20, 5, 5), 0, 0));

    _panel.add(colsLbl, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
        ,new Insets(5, 20, 5, 5), 0, 0));
    _panel.add(_cols, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
        ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
        ,new Insets(5, 5, 5, 5), 0, 0));

    _panel.add(_srcBtn  , new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE
        ,new Insets(5, 5, 5, 5), 0, 0));
    _panel.add(src_mll, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                             ,new Insets(5, 20, 5, 5), 0, 0));

            _panel.add(clsLbl, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                             ,new Insets(5, 20, 5, 5), 0, 0));
            _panel.add(_classPicker, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
                                             ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
                                             ,new Insets(5, 5, 5, 5), 0, 0));
            _panel.add(_browseBtn, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE
                                             ,new Insets(5, 5, 5, 5), 0, 0));

    // Both radio buttons route through actionPerformed, which toggles the enabled fields and the
    // expected transition.
    _emptyPgBtn.addActionListener(this);
    _srcBtn.addActionListener(this);

    this.add(_panel, BorderLayout.NORTH);
  }

  public Component getInitialFocus()
  {
    if (_emptyPgBtn.isSelected())
    {
      return(_emptyPgBtn);
    } 
    else
    {
      return(_srcBtn);
    }
  }


  /**
   * Called when this panel is entered.
   */
  public void onEntry(TraversableContext ctxt)
  {
    super.onEntry(ctxt);

    // Recomputes Next/Finish from the current fields, since the context was just attached by
    // super.onEntry.
    _updateButtons();

    if (_emptyPgBtn.isSelected())
    {
      getTraversableContext().getWizardCallbacks().wizardSetInitialFocus(_cols);
    } 
    else
    {
      getTraversableContext().getWizardCallbacks().wizardSetInitialFocus(_elPicker);
    }
  }

  /**
   * Called when this panel is exited.
   */
  public void onExit(TraversableContext tContext) throws TraversalException
  {
    if (tContext.getDirection() == 2)
      return; // nothing to do if going backwards

    // if we get here there had best be something in the various fields

    boolean throwException = true;
    String throwMessage = null;

    // The ContainerField is shared through the context and receives the column count or the bean
    // class set here.
    ContainerField cf = (ContainerField)tContext.get("ContainerField.Key");

    if (_emptyPgBtn.isSelected())
    {
      throwMessage = JsfArb.getString(91);
      int c = 0;
      // A blank, non-numeric or overflowing entry leaves c at 0; e.g. "12" sets 12 columns, while
      // "0" or "99999999999" leaves c at 0 and throws message 91.
      if (_cols.getText().trim().length() > 0)
      {
        String t = _cols.getText().trim();
        try
        {
          c = Integer.parseInt(t);
        }
        catch (Exception e)
        {
          //ignore ... an exception will be thrown
        }
      }

      if (c > 0)
      {
        cf.setColumnCount(c);
        throwException = false;
      }
    } 
    else
    {
      // The bean branch succeeds only if a non-blank class is set and yields at least one
      // property. _beanName comes from the last _updateButtons call.
      throwMessage = JsfArb.getString(92);
      String b = (String)_classPicker.getCurrentValue();
      if ((b != null) && (b.trim().length() == 0))
      {
        b = null;
      }

      if (b != null)
      {
        cf.setBeanClass(_beanName, b);
        List p = cf.getProperties();
        if ((p.size() > 0))
        {
          throwException = false;
        }
      }
    }

    // Both branches set a message, so any failed check throws and the page is not left.
    if (throwException && (throwMessage != null))
    {
      throw new TraversalException(throwMessage);
    }

    // Saved only after validation passes, so a rejected exit does not change the remembered
    // choice.
    if (_emptyPgBtn.isSelected())
    {
      tContext.put(EMPTY_PG_KEY, Boolean.TRUE);
    } 
    else
    {
      tContext.put(EMPTY_PG_KEY, Boolean.FALSE);
    }
  }


  /**
   * Returns the same transition value that _enableButtons passes to wizardUpdateExpectedTransition
   * for the selected option.
   */
  public Object getExitTransition()
  {
    if (_emptyPgBtn.isSelected())
    {
      return 84;
    } 
    else
    {
      return 83;
    }
  }

  protected String getDescription()
  {
    return JsfArb.getString(74);
  }

  // DocumentListener methods

  public void insertUpdate(DocumentEvent evt)
  {
    if (evt.getDocument() == _elPicker.getDocument())
      _updateClass();
    _updateButtons();
  }
  public void removeUpdate(DocumentEvent evt)
  {
    if (evt.getDocument() == _elPicker.getDocument())
      _updateClass();
    _updateButtons();
  }
  public void changedUpdate(DocumentEvent evt)
  {
    if (evt.getDocument() == _elPicker.getDocument())
      _updateClass();
    _updateButtons();
  }

  /**
   * Recomputes the wizard buttons on any item state change.
   */
  public void itemStateChanged(ItemEvent e)
  {
    _updateButtons();
  }

  /**
   * Sources are the two radio buttons; _enableButtons ignores anything else but the button state
   * is still refreshed.
   */
  public void actionPerformed(ActionEvent e)
  {
    _enableButtons(e.getSource());
    _updateButtons();
  }

  // Update class field with property type from EL expression
  private void _updateClass()
  {
    String type = null;
    String expr = _elPicker.getText();
    if (expr != null && expr.trim().length() > 0) 
    {
      Property p = ELUtils.getPropertyFromExpression((Context)getTraversableContext().get("Context"),
                                                     null, ELType.JSF, expr.trim());

      if (p != null) 
      {
        type = p.getComponentType();
        if (type == null)
          type = p.getType();

        // don't use if a collection, result set or plain Object
        if (type != null && 
            (type.compareTo("java.util.List") == 0 ||
             type.compareTo("java.sql.ResultSet") == 0 ||
             type.compareTo("javax.servlet.jsp.jstl.sql.Result") == 0 ||
             type.compareTo("java.lang.Object") == 0))
        {
          type = null;
        }
      }
    }
    if (type == null) type = "";
    _classPicker.setCurrentValue(type);
  }

  /**
   * Enables only the fields of the chosen option, moves focus into it and tells the wizard which
   * transition to expect.
   */
  private void _enableButtons(Object src)
  {
    if (src == _emptyPgBtn)
    {
      _cols.setEnabled(true);
      _cols.requestFocus();
      // The null check covers calls before init has created the EL picker.
      if (_elPicker != null) _elPicker.setEnabled(false);
      _classPicker.setEnabled(false);
      _bindBtn.setEnabled(false);
      _browseBtn.setEnabled(false);
      getTraversableContext().getWizardCallbacks().wizardUpdateExpectedTransition(84);
    } 
    else if (src == _srcBtn)
    {
      _cols.setEnabled(false);
      _elPicker.setEnabled(true);
      _elPicker.requestFocus();
      _classPicker.setEnabled(true);
      _bindBtn.setEnabled(true);
      _browseBtn.setEnabled(true);
      getTraversableContext().getWizardCallbacks().wizardUpdateExpectedTransition(83);
    }
  }

  /**
   * Does nothing until a context is attached. In empty-grid mode Next stays off and Finish is on
   * only when the column text is non-blank; e.g. "3" gives Next false, Finish true.
   */
  private void _updateButtons()
  {
    if (getTraversableContext() != null)
    {
      Boolean next = Boolean.FALSE;
      Boolean finish = Boolean.TRUE;
      if (_emptyPgBtn.isSelected() && _cols.getText().trim().length() == 0)
      {
        finish = Boolean.FALSE;
      } 
      
      // Bean mode turns Finish off and turns Next on only when the class text is non-blank and
      // FacesUtils finds a managed-bean name for it.
      if (_srcBtn.isSelected())
      {
        finish = Boolean.FALSE;

        JTextField tf =
          (JTextField)_classPicker.getEditor().getEditorComponent();
        int l = tf.getDocument().getLength();
        String s2 = null;
        if (l > 0)
        {
          try
          {
            s2 = tf.getDocument().getText(0, l);
          }
          catch (Exception e)
          {
            // ignored; the class name is treated as missing
          }
        }
        if (s2 != null && s2.trim().length() > 0)
        {
          // enable the next button, but only if we have a valid
          // managed-bean-name
          Context ctxt =(Context)getTraversableContext().get("Context");
          // Also caches the bean name that onExit passes to ContainerField.setBeanClass.
          _beanName = FacesUtils.getManagedBeanName(ctxt, s2.trim());
          if (_beanName != null)
          {
            next = Boolean.TRUE;
          }
        }
      } 
      // The first argument is passed as null; Next and Finish take the values computed above.
      getTraversableContext().getWizardCallbacks().wizardEnableButtons(null, next, finish);
    }
  }

  
  private JRadioButton _emptyPgBtn = new JRadioButton();
  private JTextField _cols = new JTextField();
  private JRadioButton _srcBtn = new JRadioButton();
  private ELTextFieldPicker _elPicker;
  private ClassPicker _classPicker;
  private JButton _browseBtn;
  private JButton _bindBtn;
  private JPanel _panel;
  private String _beanName;
}
