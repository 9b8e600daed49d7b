/*
 * Drives the panel grid wizard as a state machine of welcome, options, field selection, field
 * detail and two summary states. A PanelGridField for the edited node is always placed in the
 * shared namespace, but pages are only built when a new grid is being created. The cached last
 * choice of an empty grid decides whether the options page leads straight to a summary or on to
 * field selection. doFinish stores that choice back to the cache before the PanelGridField inserts
 * any chosen fields.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Ide;
import oracle.ide.config.DTCache;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.FSMBuilder;
import oracle.ide.wizard.FinishPanel;
import oracle.ide.wizard.GenericWizardLauncher;
import oracle.ide.wizard.Step;
import oracle.ide.wizard.WelcomePanel;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field.FieldSupport;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field.PanelGridField;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels.FieldsChoosePanel;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels.FieldsDetailPanel;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels.PanelGridOptionPanel;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppNodeWizard;

// ----------------------------------------------------------
/*
 * PanelGridWizard
 *
 */

public class PanelGridWizard
  extends AbstractWebAppNodeWizard
{


  @Override
  protected boolean getShowStepNumber() { return false; }

  /**
   * Pages are added through addWizardPages below instead, so this hook stays empty.
   */
  @Override
  protected void addPages(GenericWizardLauncher launcher) {}

  // --------------------------------------------------------
  @Override
  protected void addWizardPages(FSMBuilder fsmBuilder, 
                                Namespace namespace)
  {
    // The field object is stored even when editing, because doFinish reads it back from the
    // namespace under the same key in both modes.
    final PanelGridField pg = new PanelGridField(getNode(),
                                    new PanelGridFieldSupport((JDevXmlContext)getXmlContext()));
    namespace.put("ContainerField.Key", pg);

    // When editing, no states are added and the welcome and finish flags stay unset.
    if (isCreating()) {

    DTCache dtcache = Ide.getDTCache();
    // Defaults to true, so on a first run with nothing cached the options page leads straight to
    // the no-binding summary.
    boolean pgSel = dtcache.getBoolean(LAST_EMPTY_PG_SELECTION, true);
    // doFinish later persists whatever value this entry holds when the wizard finishes.
    if (pgSel) {
      namespace.put("PanelGridOptionsPanel.EMPTY_PG_KEY", Boolean.TRUE);
    }
    else {
      namespace.put("PanelGridOptionsPanel.EMPTY_PG_KEY", Boolean.FALSE);
    }


    //------------ welcome --------------------------
    Class[] argTypes = new Class[] {String.class, String.class, String.class, String.class};
    // The four values line up with the four String argument types declared above.
    Object[] args = new Object[] { JsfArb.getString(72),
                                   JsfArb.getString(77),
                                   JsfArb.getString(78),
                                   "jsf_pg" };

    Step step = createStep(
        "f1_sfdbpanelgrid_welcome_html",
        "Welcome",
        argTypes,
        args,
        WelcomePanel.class);

    // The start state shows the welcome step and moves on to the options state.
    fsmBuilder.newStartState(step, PANELGRID_OPTIONS_STATE);

    //------------ PanelGridOptionPanel --------------------------
    step = createStep(
        "f1_sfdbpanelgrid_options_html",
        JsfArb.getString(73),
        PanelGridOptionPanel.class);

    // The default next state follows the cached choice: an empty grid skips both field pages.
    if (pgSel) {
      fsmBuilder.newState(PANELGRID_OPTIONS_STATE,step, FINISH_STATE_NO_BINDING);
    }
    else {
      fsmBuilder.newState(PANELGRID_OPTIONS_STATE,step, FIELDS_SELECTION_STATE);
    }

    // Both targets are also added as transitions, under the keys 83 and 84, beside the default
    // chosen above.
    fsmBuilder.addStateTrans(83, FIELDS_SELECTION_STATE);
    fsmBuilder.addStateTrans(84, FINISH_STATE_NO_BINDING);


    //------------ FieldsChoosePanel --------------------------
    step = createStep(
        "f1_sfdbpanelgrid_fields_html",
        JsfArb.getString(75),
        FieldsChoosePanel.class);

    // Field selection always leads to the component details page, which in turn ends at the
    // binding summary.
    fsmBuilder.newState(FIELDS_SELECTION_STATE,step, COMPONENT_DETAILS_STATE);


    //------------ FieldsDetailPanel --------------------------
    step = createStep(
        "f1_sfdbpanelgrid_comps_html",
        JsfArb.getString(76),
        FieldsDetailPanel.class);

    fsmBuilder.newState(COMPONENT_DETAILS_STATE, step,
                        FINISH_STATE_BINDING);


    //------------ FinishPanel --------------------------
    argTypes = new Class[] {String.class, String.class};
    args = new Object[] { JsfArb.getString(79),
                          JsfArb.getString(80)};

    step = createStep(
        "f1_sfdbpanelgrid_finish_html",
        "Summary",
        argTypes,
        args,

        FinishPanel.class);

    // The two summary states use identical steps; separate final states are needed because each
    // path ends in its own named state.
    fsmBuilder.newFinalState(FINISH_STATE_BINDING, step);


    //------------ FinishPanel --------------------------
    argTypes = new Class[] {String.class, String.class};
    args = new Object[] { JsfArb.getString(79),
                          JsfArb.getString(80)};

    step = createStep(
        "f1_sfdbpanelgrid_finish_html",
        "Summary",
        argTypes,
        args,

        FinishPanel.class);

    fsmBuilder.newFinalState(FINISH_STATE_NO_BINDING, step);


    // Set only in the creating branch.
    _hasWelcomePage = true;
    _hasFinishPage = true;


    } // end if creating
 
  }

  //----------------------------------------------------------------------------
  @Override
  protected String getTitle () { return JsfArb.getString(72); }



  // ------------------------------------------------------------
  @Override
  protected void doFinish(Namespace namespace) {

    // persist whether we should show the fields selection dialog
    // on subsequent runs of the wizard
    DTCache dtcache = Ide.getDTCache();
    // Null when editing, since only the creating branch stores this entry; the cache then keeps
    // its previous value.
    Boolean p = (Boolean) namespace.get("PanelGridOptionsPanel.EMPTY_PG_KEY");
    if (p != null) {
      dtcache.putBoolean(LAST_EMPTY_PG_SELECTION, p);
    }

    // insert fields, if any
    PanelGridField pg = (PanelGridField) namespace.get("ContainerField.Key");
    // Runs in both modes, because the PanelGridField was stored unconditionally in addWizardPages.
    pg.doFinish();
  }

  // ---------------------------------------------------------------
  @Override
  public String getShortLabel() { return "Panel Grid"; }

  // ---------------------------------------------------------------
  @Override
  public String getLongLabel() { return getShortLabel(); }

  // ---------------------------------------------------------------
  @Override
  public Icon getIcon() { return null; }

  // ===========================================================
  private static class PanelGridFieldSupport extends FieldSupport {
    // ----------------------------------------------------------
    public PanelGridFieldSupport(JDevXmlContext ctxt) { _context = ctxt; }
    @Override
    public List getComponentSupport() { return cList; }
    
    // ----------------------------------------------------------
    @Override
    public FieldSupport.ComponentSupport[] getDefaultComponentSupport() {
      // Indices refer to cList as built in the static block: 5 is outputLabel and 3 is inputText,
      // so the default pair is a label followed by an input text.
      FieldSupport.ComponentSupport[] cs = {(FieldSupport.ComponentSupport)cList.get(5),
                                            (FieldSupport.ComponentSupport)cList.get(3)};
      return cs;
    }
    
    // ---------------------------------------------------------
    @Override
    public JDevXmlContext getContext() { return _context; }

    // --------------------------------------------------------
    private JDevXmlContext _context;
  }

  // ============================================================

  private static List cList = new ArrayList();
  static {
    // All eight standard components share the JSF HTML namespace; list order fixes the indices
    // used by getDefaultComponentSupport, so inserting an entry before index 5 would change the
    // defaults.
    String ns="http://java.sun.com/jsf/html";
    FieldSupport.ComponentSupport cs = new FieldSupport.ComponentSupport(ns, "commandButton", "Command Button");
    cList.add(cs);
    cs = new FieldSupport.ComponentSupport(ns, "commandLink", "Command Link");
    cList.add(cs);
    cs = new FieldSupport.ComponentSupport(ns, "inputSecret", "Input Secret");
    cList.add(cs);
    cs = new FieldSupport.ComponentSupport(ns, "inputText", "Input Text");
    cList.add(cs);
    cs = new FieldSupport.ComponentSupport(ns, "inputTextarea", "Input Textarea");
    cList.add(cs);
    cs = new FieldSupport.ComponentSupport(ns, "outputLabel", "Output Label");
    cList.add(cs);
    cs = new FieldSupport.ComponentSupport(ns, "outputLink", "Output Link");
    cList.add(cs);
    cs = new FieldSupport.ComponentSupport(ns, "outputText", "Output Text");
    cList.add(cs);
    // The custom entry is appended last, at index 8.
    cList.add(FieldSupport.CUSTOM_SUPPORT);
  }

  // ============================================================
  private final static String PANELGRID_OPTIONS_STATE =  "BindPanelGridState"; // holds the options page
  private final static String FIELDS_SELECTION_STATE = "FieldsSelectionState";
  private final static String COMPONENT_DETAILS_STATE= "ComponentDetailsState";
  /**
   * The options page can end at the no-binding state, while the details page always ends at the
   * binding state.
   */
  private final static String FINISH_STATE_BINDING = "FinishStateBinding";
  private final static String FINISH_STATE_NO_BINDING = "FinishStateNoBinding";

  // ============================================================

  // whether to show field binding page
  public final static String LAST_EMPTY_PG_SELECTION  = "PanelGridWizard.LAST_EMPTY_PG_SELECTION";


  // ============================================================




} // end class PanelGridWizard
