/*
 * A wizard page that chooses what a filter is mapped to: a servlet name or a URL pattern, picked
 * with two grouped radio buttons. Both combo boxes are filled from the active project's web
 * deployment descriptor. Servlet names come from its servlet entries and URL patterns from its
 * servlet mappings. Each radio button leaves only its own combo enabled. Callers check
 * useServletName and then read getServletName or getURLPattern.
 */
package oracle.jdevimpl.wizard.servlet.filter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.ide.Ide;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.j2ee.war.Servlet;
import oracle.jdeveloper.xml.j2ee.war.ServletMapping;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.resource.WizardsArb;

public class FilterMappingPanel
  extends JPanel
  implements ActionListener
{
  private JWrappedLabel _headerLbl = new JWrappedLabel();
  private JRadioButton _servletNameBtn = new JRadioButton();
  private Vector _servletNameModel = new Vector();
  private JComboBox _servletNameFld  = new JComboBox(_servletNameModel);
  private JRadioButton _urlPatternBtn = new JRadioButton();
  private Vector _urlPatternModel = new Vector();
  private JComboBox _urlPatternFld = new JComboBox(_urlPatternModel);
  private final ButtonGroup _buttonGroup = new ButtonGroup();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JLabel jLabel1 = new JLabel();

  public FilterMappingPanel()
  {
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  private void jbInit() throws Exception
  {
    // Rows run top to bottom: header, servlet button, servlet combo, URL button and URL combo; the
    // empty label in row 5 has weighty 1 and takes the spare height, which keeps the controls at
    // the top.
    setLayout( gridBagLayout1 );
    _headerLbl.setText(WizardsArb.getString(316));
    ResourceUtils.resButton(_servletNameBtn, WizardsArb.getString(315));
    ResourceUtils.resButton(_urlPatternBtn, WizardsArb.getString(314));
    add(_urlPatternFld,
        new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 25, 5,
                                                                                                            25), 0, 0));
    add(_urlPatternBtn,
        new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                               0, 0));
    add(_servletNameFld,
        new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 25, 5,
                                                                                                            25), 0, 0));
    add(_servletNameBtn,
        new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                               0, 0));
    add(_headerLbl,
        new GridBagConstraints(0, 0, 5, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5,
                                                                                                            5), 0, 0));
    add(jLabel1, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0,
                                                                                                              0, 0), 0, 0));
    _buttonGroup.add(_servletNameBtn);
    _buttonGroup.add(_urlPatternBtn);
    _servletNameBtn.addActionListener(this);
    _urlPatternBtn.addActionListener(this);
    // The page starts in servlet-name mode; the URL combo is editable so that the user can type a
    // pattern that is not among the existing mappings.
    _servletNameBtn.setSelected(true);
    _urlPatternFld.setEnabled(false);
    _urlPatternFld.setEditable(true);

    // Filling the lists may switch the page into URL-pattern mode if no servlets are found.
    populateServletsAndJSPS();
  }

  /**
   * Only the two radio buttons fire here; for example, choosing the URL pattern button disables
   * the servlet combo and enables the URL combo.
   */
  public void actionPerformed(ActionEvent e)
  {
    if(e.getSource() == _urlPatternBtn)
    {
      _servletNameFld.setEnabled(false);
      _urlPatternFld.setEnabled(true);
    }
    else
    if(e.getSource() == _servletNameBtn)
    {
      _servletNameFld.setEnabled(true);
      _urlPatternFld.setEnabled(false);
    }
  }

  private void populateServletsAndJSPS()
  {
    WebAppNode node = null;
    WebApp webApp = null;
    try
    {
      // A failed lookup is printed and leaves webApp null, which sends control to the
      // no-descriptor branch below.
      node=WebAppNode.findInElement(Ide.getActiveProject());
      if (node != null)
      {
        webApp = node.getWebApp();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    if (webApp != null)
    {
      ElementList servlets = webApp.getServlets();
      Iterator servletsIter = servlets.iterator();
      // The count tells whether the descriptor declared any servlet at all.
      int numServlets = 0;
      while (servletsIter.hasNext())
      {
        _servletNameModel.addElement(
          ((Servlet)servletsIter.next()).getServletName());
        numServlets++;
      }

      ElementList maps = webApp.getServletMappings();
      Iterator mapsIter = maps.iterator();
      while (mapsIter.hasNext())
      {
        _urlPatternModel.addElement(
          ((ServletMapping)mapsIter.next()).getUrlPattern());
      }
      // With no servlets, a placeholder entry is shown and the page is forced into URL-pattern
      // mode with the servlet button disabled.
      if (numServlets == 0)
      {
        _servletNameModel.addElement("No Servlets in Web Deployment Descriptor");
        _servletNameFld.setEnabled(false);
        _urlPatternBtn.setSelected(true);
        _urlPatternFld.setEnabled(true);
        _servletNameBtn.setEnabled(false);
      }
      // The servlet list is never empty here, because either a servlet name or the placeholder was
      // added.
      _servletNameFld.setSelectedIndex(0);
    }
    else
    {    
      // Without a descriptor the page falls back to URL-pattern mode, just as it does when there
      // are no servlets.
      _servletNameModel.addElement("No Servlets in Web Deployment Descriptor");
      _servletNameFld.setEnabled(false);
      _urlPatternBtn.setSelected(true);
      _urlPatternFld.setEnabled(true);
      _servletNameBtn.setEnabled(false);
    }
  }

  public boolean useServletName()
  {
    if(_servletNameBtn.isSelected() )
    {  
      return true;
    }
    else
    {
      return false;
    }
  }

  public String getURLPattern()
  {
    // Because the combo is editable, this can be text the user typed rather than an existing
    // mapping.
    return (String)_urlPatternFld.getSelectedItem();
  }

  public String getServletName()
  {
    return (String)_servletNameFld.getSelectedItem();
  }

  public JComboBox getURLPatternFld()
  {
    return _urlPatternFld;
  }
}
