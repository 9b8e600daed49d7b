/*
 * Wizard page for choosing one page-flow technology, or none, for a web project. The constructor
 * fills a single-selection list with every technology from the registry, then a trailing NONE
 * entry that starts out selected. onExit writes the chosen entry's key into the traversable
 * context under a fixed name. The static applySelectedPageFlowTechnology reads that name back and,
 * when a key is present, makes it the project's technology scope, so it only has an effect after
 * onExit has run. A nested renderer draws each entry as a name and icon above a wrapped
 * description.
 */
package oracle.jdevimpl.webapp.pageflow.wizard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;

import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.Namespace;
import oracle.javatools.controls.SimpleListModel;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.Colors;
import oracle.jdevimpl.webapp.pageflow.PageFlowArb;
import oracle.jdevimpl.webapp.pageflow.technology.PageFlowTechnology;
import oracle.jdevimpl.webapp.pageflow.technology.PageFlowTechnologyRegistry;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

public class PageFlowTechnologyTraversablePanel
  extends AbstractWebAppTraversablePanel
{
  public PageFlowTechnologyTraversablePanel()
  {
    mList.setBorder(null);
    mList.setModel(mListModel);
    mList.setCellRenderer(MY_CELL_RENDERER);
    // Single selection, so getSelectedValue in onExit yields at most one technology.
    mList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    PageFlowTechnologyRegistry pageFlowTechnologyRegistry =
      PageFlowTechnologyRegistry.getInstance();
    Set<PageFlowTechnology> pageFlowTechnologies =
      pageFlowTechnologyRegistry.getPageFlowTechnologies();
    // Entries appear in the iteration order of the registry's set.
    for (PageFlowTechnology pageFlowTechnology : pageFlowTechnologies)
    {
      mListModel.addElement(pageFlowTechnology);
    }
    // NONE always comes last and is preselected; true also scrolls the list so it is visible.
    mListModel.addElement(NONE);
    mList.setSelectedValue(NONE, true);

    GridBagConstraints gbc = new GridBagConstraints();
    // Row 0 holds the prompt, which has weighty 0 and so gets no extra height. Row 1 holds the
    // list, which takes all spare space in both directions, 15 px below the prompt.
    setLayout(new GridBagLayout());

    // Add the prompt label.
    gbc.gridy = 0;
    gbc.gridx = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets.set(0, 0, 0, 0);
    gbc.anchor = GridBagConstraints.FIRST_LINE_START;
    add(new JLabel(PROMPT), gbc);

    // Add the list.
    gbc.gridy = 1;
    gbc.gridx = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets.set(15, 0, 0, 0);
    gbc.anchor = GridBagConstraints.FIRST_LINE_START;
    JScrollPane listScrollPane = new JScrollPane();
    // With no horizontal scrolling, each cell is laid out to the viewport width, so descriptions
    // wrap instead of running off to the side.
    listScrollPane.setHorizontalScrollBarPolicy(
      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    listScrollPane.getViewport().add(mList);
    add( listScrollPane, gbc );
  }

  @Override
  protected void init(TraversableContext traversableContext)
  {
    super.init(traversableContext);
  }

  @Override
  public void onEntry(TraversableContext traversableContext)
  {
    super.onEntry(traversableContext);
  }

  @Override
  public void onExit(TraversableContext traversableContext)
    throws TraversalException
  {
    // The list can still end up with no selection, for example after the user deselects the entry,
    // and then the choice falls back to NONE.
    PageFlowTechnology pageFlowTechnology =
      (PageFlowTechnology)mList.getSelectedValue();
    if (pageFlowTechnology == null)
    {
      pageFlowTechnology = NONE;
    }
    String pageFlowTechnologyKey = pageFlowTechnology.getTechnologyKey();
    // Stored under the same context name that applySelectedPageFlowTechnology reads.
    traversableContext.put(PAGE_FLOW_TECHNOLOGY_KEY, pageFlowTechnologyKey);

    super.onExit(traversableContext);
  }

  public static void applySelectedPageFlowTechnology(
    Namespace traversableContext, Project project)
  {
    String pageFlowTechnologyKey =
      (String)traversableContext.get(PAGE_FLOW_TECHNOLOGY_KEY);
    // A null key, or a context where onExit never stored one, leaves the project's technology
    // scope untouched.
    if (pageFlowTechnologyKey != null)
    {
      TechnologyScope technologyScope = new TechnologyScope();
      // The scope is built from exactly one key, the selected one.
      technologyScope.setTechnologyKeys( new String [] {pageFlowTechnologyKey});
      TechnologyScopeConfiguration.getInstance(project).setTechnologyScope(
        technologyScope);
    }
  }

  /**
   * One panel instance is reused to paint every cell. Each call must therefore set every property
   * it touches, such as the icon, font, colours and border, or the previous cell's look leaks into
   * the next one.
   */
  private static class MyCellRenderer
    extends JPanel
    implements ListCellRenderer
  {
    private MyCellRenderer()
    {
      super( new GridBagLayout() );

      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx= 0;
      gbc.weightx = 0.2;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.insets.set( 0, 0, 0, 5 );
      // The header takes column 0. The description has no gridy, so it lands in the row below the
      // header and spans two columns.
      add( mHeader, gbc );
      mDescription.setBorder( DESCRIPTION_BORDER );
      mDescription.setEditable( false );
      mDescription.setOpaque( false );
      mDescription.setLineWrap( true );
      mDescription.setWrapStyleWord( true );
      gbc.gridx = 0;
      gbc.gridwidth = 2;
      gbc.weighty = 1.0;
      gbc.weightx = 0.8;
      gbc.fill = GridBagConstraints.BOTH;
      add( mDescription, gbc);
    }

    public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean selected, boolean focus)
    {
      // The cast holds because the model only ever receives PageFlowTechnology entries, NONE
      // included.
      PageFlowTechnology pageFlowTechnology =
        (PageFlowTechnology)value;

      String pageFlowTechnologyName = pageFlowTechnology.getName();
      String pageFlowTechnologyDescription = pageFlowTechnology.getDescription();
      String pageFlowTechnologyIconKey = pageFlowTechnology.getIconKey();

      mHeader.setText( pageFlowTechnologyName );

      if (pageFlowTechnologyIconKey != null)
      {
        Icon headerIcon = OracleIcons.getIcon(pageFlowTechnologyIconKey);
        mHeader.setIcon( headerIcon );
      }
      else
      {
        // Cleared explicitly because the same label just painted an entry that may have had an
        // icon.
        mHeader.setIcon( null );
      }

      mDescription.setText( pageFlowTechnologyDescription );
      setToolTipText( pageFlowTechnologyDescription );

      if (selected)
      {
        // Derived from the label's current font, so repeated calls only switch between bold and
        // plain.
        Font headerFont = mHeader.getFont().deriveFont(Font.BOLD);
        mHeader.setFont( headerFont );
        mDescription.setForeground( DESCRIPTION_SELECTED_FOREGROUND );
        setBackground( SELECTED_BACKGROUND );
        setBorder( SELECTED_BORDER );
      }
      else
      {
        Font headerFont = mHeader.getFont().deriveFont(Font.PLAIN);
        mHeader.setFont( headerFont );
        mDescription.setForeground( DESCRIPTION_NON_SELECTED_FOREGROUND );
        // Unselected rows alternate in colour: index 2 is white and index 3 is the near-white
        // banding colour.
        Color background = (index % 2 == 0)
          ? NON_SELECTED_BACKGROUND : NON_SELECTED_BANDING_BACKGROUND;
        setBackground( background );
        setBorder( NON_SELECTED_BORDER );
      }

      // Set fixed cell width.
      if (list.getFixedCellWidth() != getPreferredSize().width)
        list.setFixedCellWidth(getPreferredSize().width);

      // The list paints this same panel for every row, using the state set above.
      return this;
    }

    private static final Color DESCRIPTION_SELECTED_FOREGROUND =
      SystemColor.controlText;
    private static final Color DESCRIPTION_NON_SELECTED_FOREGROUND =
      Colors.HINT_TEXT;
    private static final Color SELECTED_BACKGROUND =
      new Color(216, 236, 253);
    private static final Color NON_SELECTED_BACKGROUND =
      SystemColor.WHITE;
    private static final Color NON_SELECTED_BANDING_BACKGROUND =
      new Color(250, 250, 250 );
    private static final Border DESCRIPTION_BORDER =
      BorderFactory.createEmptyBorder(0, 20, 0, 5);
    private static final Border NON_SELECTED_BORDER =
      BorderFactory.createEmptyBorder(5, 5, 5, 5);
    /**
     * Adds 1 px grey lines above and below the 5 px padding, so a selected cell is 2 px taller
     * than an unselected one.
     */
    private final Border SELECTED_BORDER =
      BorderFactory.createCompoundBorder(
        BorderFactory.createMatteBorder(1, 0, 1, 0, new Color(204, 204, 204)),
        NON_SELECTED_BORDER);
    private JLabel   mHeader      = new JLabel();
    private JTextArea mDescription = new JTextArea();
  }

  /**
   * Looked up from the bundle once, when the class loads.
   */
  public static final String TITLE = PageFlowArb.getString(
    PageFlowArb.PAGE_FLOW_TECHNOLOGY_TRAVERSABLE_PANEL_TITLE);

  public static final String HELP_TOPIC = "f1_projwebmodpageflow_html";

  private static final String PROMPT = PageFlowArb.getString(
    PageFlowArb.PAGE_FLOW_TECHNOLOGY_TRAVERSABLE_PANEL_PROMPT);
  private final ListCellRenderer MY_CELL_RENDERER = new MyCellRenderer();

  /**
   * Sentinel entry shared by every panel; the constructor preselects it and onExit falls back to
   * it.
   */
  private static final PageFlowTechnology NONE =
    new PageFlowTechnology(null, PageFlowArb.getString(
      PageFlowArb.PAGE_FLOW_TECHNOLOGY_TRAVERSABLE_PANEL_NONE), "", null);
  /**
   * Context key that links onExit with applySelectedPageFlowTechnology.
   */
  private static final String PAGE_FLOW_TECHNOLOGY_KEY = "pageFlowTechnologyKey";

  private JList mList = new JList();
  private SimpleListModel<PageFlowTechnology> mListModel =
    new SimpleListModel<PageFlowTechnology>();
}
