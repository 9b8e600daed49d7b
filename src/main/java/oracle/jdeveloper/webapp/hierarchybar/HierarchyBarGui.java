package oracle.jdeveloper.webapp.hierarchybar;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Node;

/**
 * Base class for XmlGui's that use Hierarchy Bars.
 */
public abstract class HierarchyBarGui
  extends XmlGui {

  public static final XmlUsage HIERARCHY_BAR_USAGE =
    new XmlUsage("HIERARCHY_BAR_USAGE");
  public static final XmlUsage CE_HIERARCHY_BAR_USAGE =
    new XmlUsage("CE_HIERARCHY_BAR_USAGE");

  public HierarchyBarGui(XmlView view) {
    super(view);
  }

  public void dispose() {
    super.dispose();
  }

  protected void handleShown() {
    super.handleShown();
    showImpl();
  }

  protected void handleHidden() {
    super.handleHidden();
    hideImpl();
  }

  protected void handleModelChangeEvent(XmlModelEvent event) {
    super.handleModelChangeEvent(event);
    // Events caused by setSelectionFromGui are skipped so the bar does not rebuild itself in
    // response to its own clicks.
    if (!_ignoreSelectionEvent) {
      handleModelChangeEventImpl(event);
    }
  }

  /**
   * handleModelChangeEventImpl is a place to override XmlModelEvent processing.
   * It is not called for model events caused by setSelectionFromGui().
   * By default the hierarchy bar is updated when the selection changed.
   * @param event The XmlModelEvent from the Xml Model.
   */
  protected void handleModelChangeEventImpl(XmlModelEvent event) {
    if (event.isSelectionChanged()) {
      updateHierarchyBar();
    }
  }

  public void setSelectionFromGui(Node selectedNode) {
    try {
      // The flag is cleared in finally so a failing selection change cannot leave later model
      // events suppressed.
      _ignoreSelectionEvent = true;
      XmlDomUtils.setSelection(getView(), selectedNode);
    } finally {
      _ignoreSelectionEvent = false;
    }
  }

  public void activate() {
    updateHierarchyBar();
  }

  protected void showImpl() {
    updateHierarchyBar();
  }

  protected void hideImpl() {

  }

  protected abstract void updateHierarchyBar();

  /**
   * A member used to avoid processing selection model changes
   * sent by calls to setSelectionFromGui().
   */
  private boolean _ignoreSelectionEvent;
}
