/*
 * Lets the user choose which properties of the container's bean class become rows of the panel
 * grid, and in what order. On entry, every property of the ContainerField stored under
 * CONTAINER_FIELD_KEY is listed on the chosen side of a shuttle. Each shuttle move or removal
 * re-checks whether at least one property is chosen. On a forward exit, the chosen properties are
 * written back to the container in shuttle order, and the container builds its rows from them.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.ReorderableListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.bali.ewt.shuttle.ShuttleListener;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.PropertyDescriptor;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field.ContainerField;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

/**
 * The fields selection page of the panel grid wizard: the properties of the bean class (of the
 * ContainerField under "ContainerField.Key") that become rows of the grid, in the order chosen.
 * Leaving the page hands them to the container, which makes a row for each.
 */
public class FieldsChoosePanel extends AbstractWebAppTraversablePanel implements ShuttleListener
{
  /**
   * FieldsDetailPanel reads the same key, so both pages work on one ContainerField.
   */
  public static final String CONTAINER_FIELD_KEY = "ContainerField.Key";

  private final JWrappedLabel _descriptionLbl = new JWrappedLabel();
  /**
   * Unchosen PropertyItems; the chosen ones live in _toModel, and only that order is kept.
   */
  private final DefaultListModel _fromModel = new DefaultListModel();
  private final DefaultListModel _toModel = new DefaultListModel();
  private final JList _fromList = new JList(_fromModel);
  private final JList _toList = new JList(_toModel);
  private final Shuttle _shuttle = new Shuttle();
  /** The property list the shuttle was filled from. */
  private List _shownProperties;

  public FieldsChoosePanel()
  {
    jbInit();
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    _descriptionLbl.setText("Select the properties of the bean to show in the panel grid, in the " +
                            "order of its rows. Each property gets a label and an input component.");
    _shuttle.setFromPicker(new ListPicker(_fromList));
    // Only the chosen side can be reordered, because its order becomes the row order of the grid.
    _shuttle.setToPicker(new ReorderableListPicker(_toList));
    add(_descriptionLbl, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    add(_shuttle, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    _shuttle.addShuttleListener(this);
  }

  @Override
  public void onEntry(TraversableContext tc)
  {
    super.onEntry(tc);
    ContainerField cf = (ContainerField)tc.get(CONTAINER_FIELD_KEY);
    // With no container the list is a new empty one, so the shuttle is refilled empty and stays
    // empty.
    List properties = (cf != null) ? cf.getProperties() : new ArrayList();
    // another bean class: offer its properties afresh, all chosen to start with
    if (properties != _shownProperties)
    {
      _shownProperties = properties;
      _fromModel.clear();
      _toModel.clear();
      for (Object p : properties)
        _toModel.addElement(new PropertyItem((PropertyDescriptor)p));
    }
    _updateButtons();
    if (tc.getWizardCallbacks() != null)
      tc.getWizardCallbacks().wizardSetInitialFocus(_toList);
  }

  @Override
  public void onExit(TraversableContext tc) throws TraversalException
  {
    if (tc.getDirection() != TraversableContext.BACKWARD_TRAVERSAL)
    {
      // Checked here as well as by the button state, since the wizard may leave the page by
      // another route.
      if (_toModel.getSize() == 0)
        throw new TraversalException("Select at least one property.");
      ContainerField cf = (ContainerField)tc.get(CONTAINER_FIELD_KEY);
      if (cf != null)
      {
        // Properties are set before populateFromProperties, so the rows are built from the chosen
        // list in shuttle order.
        cf.setProperties(getSelectedProperties());
        cf.populateFromProperties();
      }
    }
    super.onExit(tc);
  }

  /** The chosen PropertyDescriptors, in order. */
  public List getSelectedProperties()
  {
    List selected = new ArrayList(_toModel.getSize());
    for (int i = 0; i < _toModel.getSize(); i++)
      selected.add(((PropertyItem)_toModel.getElementAt(i)).descriptor);
    return selected;
  }

  private void _updateButtons()
  {
    TraversableContext tc = getTraversableContext();
    if (tc != null && tc.getWizardCallbacks() != null)
      tc.getWizardCallbacks().wizardEnableButtons(null, Boolean.valueOf(_toModel.getSize() > 0), null);
  }

  public void shuttleItemsMoved(ShuttleEvent e)
  {
    _updateButtons();
  }

  public void shuttleItemsRemoved(ShuttleEvent e)
  {
    _updateButtons();
  }

  /**
   * Reordering leaves the count unchanged, so the button state cannot change.
   */
  public void shuttleItemsReordered(ShuttleEvent e)
  {
  }

  /** A property as listed: its display name, made readable. */
  private static final class PropertyItem
  {
    final PropertyDescriptor descriptor;

    PropertyItem(PropertyDescriptor descriptor)
    {
      this.descriptor = descriptor;
    }

    @Override
    public String toString()
    {
      String name = descriptor.getDisplayName();
      // A missing display name, or one equal to the raw name such as "firstName", falls back to
      // HtmlUtils.makeItReadable of the name; a distinct display name is shown unchanged.
      if (name == null || name.equals(descriptor.getName()))
        name = HtmlUtils.makeItReadable(descriptor.getName());
      return name;
    }
  }
}
