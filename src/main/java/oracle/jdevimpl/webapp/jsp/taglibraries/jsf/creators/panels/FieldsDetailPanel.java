package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field.ContainerField;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

/**
 * The components detail page of the panel grid wizard: the rows of the container (under
 * "ContainerField.Key") on the left, the components of the selected row on the right, where
 * their kind, value, label and flags are edited.
 */
public class FieldsDetailPanel extends AbstractWebAppTraversablePanel
{
  private final JWrappedLabel _descriptionLbl = new JWrappedLabel();
  private RowsPanel _rowsPanel;
  private FieldDetailPanel _fieldDetailPanel;

  public FieldsDetailPanel()
  {
    setLayout(new BorderLayout(5, 5));
    _descriptionLbl.setText(JsfArb.getString(JsfArb.PANELGRID_DETAILS_DESCRIPTION));
    add(_descriptionLbl, BorderLayout.NORTH);
  }

  /**
   * The subpanels are built here rather than in the constructor because they need the container's
   * XML context. Without a container they get nulls.
   */
  @Override
  protected void init(TraversableContext tc)
  {
    ContainerField cf = (ContainerField)tc.get(FieldsChoosePanel.CONTAINER_FIELD_KEY);
    JDevXmlContext xmlContext = (cf != null) ? cf.getContext() : null;
    _fieldDetailPanel = new FieldDetailPanel(xmlContext, null, (cf != null) ? cf.getFieldSupport() : null);
    _rowsPanel = new RowsPanel(xmlContext, _fieldDetailPanel, cf);
    JPanel center = new JPanel(new BorderLayout(12, 5));
    center.add(_rowsPanel, BorderLayout.WEST);
    center.add(_fieldDetailPanel, BorderLayout.CENTER);
    add(center, BorderLayout.CENTER);
    // Components are added after the panel was laid out, so layout must run again.
    revalidate();
  }

  @Override
  public void onEntry(TraversableContext tc)
  {
    super.onEntry(tc);
    ContainerField cf = (ContainerField)tc.get(FieldsChoosePanel.CONTAINER_FIELD_KEY);
    // the rows may have been remade on the fields page
    if (_rowsPanel != null && cf != null)
      _rowsPanel.setContainerField(cf);
    if (tc.getWizardCallbacks() != null)
    {
      // This is the last page: Next is off and Finish is on.
      tc.getWizardCallbacks().wizardEnableButtons(null, Boolean.FALSE, Boolean.TRUE);
      if (_rowsPanel != null)
        tc.getWizardCallbacks().wizardSetInitialFocus(_rowsPanel.getLabelFor());
    }
  }

  @Override
  public void onExit(TraversableContext tc) throws TraversalException
  {
    super.onExit(tc);
  }
}
