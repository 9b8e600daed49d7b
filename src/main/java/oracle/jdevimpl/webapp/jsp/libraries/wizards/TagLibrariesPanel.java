/*
 * Shows a project's JSP tag libraries as a tree with three folders (archive-packaged, standalone
 * TLD and tag-directory libraries) and shows the selected library's settings in a detail panel
 * beside it. The first onProjectPanelEntry calls initPanel, which finds the project, the web app
 * version and the ProjectTagLibraries data, then fills the tree. Later entries only re-check the
 * version and redisplay the current node. Each selection change first commits the edits for the
 * previous node through commit, and onExit repeats that check. _nodeMap and _libMap link tree
 * nodes and libraries both ways and must be updated together whenever nodes are added or removed.
 * The web app version and HTML root pass between visits and apply through two traversal-context
 * keys.
 */
package oracle.jdevimpl.webapp.jsp.libraries.wizards;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.util.XmlNameUtils;
import oracle.ide.Context;
import oracle.ide.dialogs.WizardLauncher;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.panels.ProjectSettingsTraversablePanel;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.ApplyEvent;
import oracle.ide.panels.ApplyListener;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.data.PropertyStorage;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.util.ModelUtil;
import oracle.javatools.util.SwingUtils;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JProjectUtil;
import oracle.jdeveloper.resource.TagArb;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.resource.WizardsArb;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;
import oracle.jdevimpl.webapp.jsp.libraries.model.DerivedJspLibrary;
import oracle.jdevimpl.webapp.jsp.libraries.model.ExtensionJspLibraryManagerListWrapper;
import oracle.jdevimpl.webapp.jsp.libraries.model.JspLibraryListWrapper;
import oracle.jdevimpl.webapp.jsp.libraries.model.ProjectJspLibraryListWrapper;
import oracle.jdevimpl.webapp.jsp.libraries.model.ProjectTagLibraries;
import oracle.jdevimpl.webapp.jsp.libraries.model.UserJspLibraryManagerListWrapper;
import oracle.jdevimpl.webapp.util.WebAppNodeUtils;
import oracle.jdevimpl.wizard.tree.NavigatorTreeCellRenderer;
import oracle.jdevimpl.wizard.tree.NavigatorTreeNode;
import oracle.jdevimpl.xml.j2ee.war.WebAppCreatorUtil;

/**
 * A project settings panel for managing the JSP tag libraries of a project.
 * Used with a traversal context.
 */

public class TagLibrariesPanel extends ProjectSettingsTraversablePanel
  implements ApplyListener
{
  /**
   * Context key for the web app version string ("2.3", "2.4" or "2.5"). saveWebAppVersion writes
   * it, and initWebAppVersion and apply read it.
   */
  private static final String WEB_APP_VERSION_KEY = "TagLibrariesPanel.WEB_APP_VERSION_KEY"; //NOI18N
  /**
   * Context key for the HTML root URL seen when the panel was last left.
   * updateWebAppVersionIfNeeded compares the current root against it to decide whether the cached
   * version is stale.
   */
  private static final String WEB_APP_HTML_ROOT_KEY = "TagLibrariesPanel.WEB_APP_HTML_ROOT_KEY"; //NOI18N
  private final String TITLE = TagArb.getString(25);   
    
  private JSplitPane _mainPane;
  private JTree      _tagTree;
  
  private DefaultTreeModel _treeModel;
  private NavigatorTreeNode _root;
  private NavigatorTreeNode _distributedLibs;
  private NavigatorTreeNode _localLibs;
  private NavigatorTreeNode _tagFileLibs;
  
  /**
   * Maps each library leaf to the library it shows. Folder nodes have no entry, so getLibrary
   * returns null for them, and display and commit treat that as nothing to show or save.
   */
  private final HashMap<NavigatorTreeNode,JspLibrary> _nodeMap =
      new HashMap<NavigatorTreeNode, JspLibrary>();
  
  /**
   * Reverse lookup from a library's TLD URL to its leaf. apply also uses it as a test for whether
   * the project has any tag libraries.
   */
  private final HashMap<URL,NavigatorTreeNode> _libMap =
      new HashMap<URL, NavigatorTreeNode>();
  
  /**
   * Set again on every entry from the context. When true, it keeps both the Add and Remove buttons
   * disabled.
   */
  private boolean _disableLibraryListModifications;
     
  private final JButton _removeLibraryBtn = new JButton();
  private final JButton _addLibraryBtn = new JButton();

  /**
   * selectNode removes this listener around programmatic selections, so that those selections
   * never trigger a commit of the old node.
   */
  private TreeSelectionListener _treeSelectionListener = 
      new TreeSelectionListener()
      {
        @Override
        public void valueChanged(TreeSelectionEvent e)
        {
          _selectionChanged(e);
        }
      };

  private ActionListener _buttonActionListener = 
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          if (e.getSource()==_removeLibraryBtn)
          {
            _removeLibrary();
          }
          else if (e.getSource()==_addLibraryBtn)
          {
            _addLibrary();
          }
        }
    };
    
  private Project           _project;
  private J2eeSettings      _j2eeSettings;
  /**
   * -1 means the version is unknown. initWebAppVersion maps "2.3" to 515, "2.4" to 516 and "2.5"
   * to 517, and saveWebAppVersion maps those three codes back.
   */
  private int               _webAppVersion = -1;
  /**
   * Null until initPanel finds a project. buildTagTree, _addLibrary and _removeLibrary all
   * dereference it.
   */
  private ProjectTagLibraries _libData;
  private JspLibraryDetailPanel _detailPanel;


  /**
   * Create a TagLibrariesPanel.
   */
  public TagLibrariesPanel()
  {
    super();
    try
    {
      // A failure while building the UI is only printed, so the panel may be left partly built.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public String getDataKey()
  {
    return ProjectTagLibraries.KEY_SETTINGS;
  }
  
  private String[] PROPERTY_KEYS = { };
  
  @Override
  public String[] getPropertyKeys()
  {
    return PROPERTY_KEYS;
  }
  
  @Override
  public boolean isUserOnly()
  {
    return true;
  }
  
  @Override
  public void onProjectPanelEntry(TraversableContext traversableContext)
  {
    // Recomputed on each entry because the same instance can be re-entered with a different
    // context.
    _disableLibraryListModifications = editingUserProperties(traversableContext);
    
    // For the default project there is no concrete project to hold libraries, so the tree is
    // emptied and Add is disabled.
    if (!isDefaultProject(traversableContext))
    {
      setHelpID("f1_jsptaglibrariessettings_html"); //NOI18N
      
      // A null _project means this is the first entry, so full initialization runs. On later
      // entries the version may need refreshing and the detail panel is reloaded for the node that
      // was selected before.
      if (_project==null)
      {
        initPanel(traversableContext);
      }
      else
      {
        updateWebAppVersionIfNeeded(traversableContext);
        NavigatorTreeNode lastNode = null;
        if (_tagTree.getSelectionPath()!=null)
        {
          lastNode = (NavigatorTreeNode)
            _tagTree.getSelectionPath().getLastPathComponent();
        }
        
        display(lastNode);
      }
    }
    else
    {
      setHelpID("f1_jsptaglibrariessettingsdpp_html"); //NOI18N
      
      // This also detaches the three folder nodes, so the tree shows nothing and display(_root)
      // clears the detail panel.
      _root.removeAllChildren();
      _treeModel.reload(_root);
      selectNode(_root, true);
      _addLibraryBtn.setEnabled(false);
    }
  }
  
  @Override
  public void onExit(TraversableContext traversableContext) throws TraversalException
  {
    // The version is saved before validating, so it stays in the context even when leaving is
    // refused below.
    saveWebAppVersion(traversableContext);
    
    if (_tagTree.getSelectionPath()==null)
    {
      return;
    }
    
    NavigatorTreeNode lastNode = (NavigatorTreeNode)
      _tagTree.getSelectionPath().getLastPathComponent();
    
    // The hidden root has no library, so there is nothing to commit.
    if (lastNode!=null && !lastNode.isRoot())
    {
      // Passing true keeps commit from opening a dialog; an invalid prefix is reported through the
      // exception thrown below instead.
      boolean ok = commit(lastNode, true);
      
      if (!ok)
      {
        // commit returned false, so its checks are repeated to find out which one failed. A
        // detail-panel validation failure returns silently, while an illegal prefix becomes a
        // TraversalException with the same message commit would show. For example, "1ab" fails at
        // k=0 because a digit cannot start an XML name.
        JspLibrary originalLib = getLibrary(lastNode);
        if (originalLib!=null)
        {
          JspLibrary newLib = null;
          try
          {
            newLib = _detailPanel.getLibrary();
          }
          catch (IllegalStateException stateExc)
          {
            // validation failed
            return;
          }
          if (newLib.getPrefix()!=null)
          {
            String prefix = newLib.getPrefix();
            // confirm that all characters are legal for an XML identifier
            for (int k=0; k<prefix.length(); k++)
            {
              char nextCh = prefix.charAt(k);
              
              if ((k==0 && !XmlNameUtils.isNameStartChar(nextCh))||
                  (k>0 && !XmlNameUtils.isNameChar(nextCh)))
              {
                // illegal char
                String msg = TagArb.format(70,
                                        prefix);
                throw new TraversalException(msg, 
                                            TagArb.getString(
                                              69),
                                            null);
              }
            }
          }    
        }
      }
    }
  }
  
  // implement ApplyListener
  public void apply(ApplyEvent e)
  {
    // A web app node is added only when a project is known, at least one library is listed and the
    // version is resolved. The version string is read from the context where saveWebAppVersion
    // stored it on exit.
    if (_project!=null && !_libMap.isEmpty() && _webAppVersion != -1)
    {
      // add the webApp node if the project has none yet
      WebAppNode webAppNode = WebAppNode.findInElement(_project);
      if (webAppNode == null)
      {
        String webAppVersion = (String)e.getTraversableContext().get(WEB_APP_VERSION_KEY);
        if (webAppVersion!=null)
        {
          WebAppCreatorUtil.createWebAppNode(_project, webAppVersion);
        }
      }
    }
  }
  
  // implement ApplyListener
  public void cancel(ApplyEvent e) {}

  private void jbInit() throws Exception
  {
    // The three folders sit under a hidden root, so they occupy rows 0 to 2, which buildTagTree
    // expands.
    _root  = new NavigatorTreeNode(TagArb.getString(18), true,
                                    OracleIcons.getIcon("folder.png"));  //NOI18N
    _distributedLibs = new NavigatorTreeNode(TagArb.getString(73), true,
                                             OracleIcons.getIcon("folder.png"));  //NOI18N
    _localLibs     = new NavigatorTreeNode(TagArb.getString(74), true,
                                           OracleIcons.getIcon("folder.png"));  //NOI18N
    _tagFileLibs       = new NavigatorTreeNode(TagArb.getString(75), true,
                                           OracleIcons.getIcon("folder.png"));  //NOI18N

    _root.add(_distributedLibs);
    _root.add(_localLibs);
    _root.add(_tagFileLibs);
    
    // With asksAllowsChildren set, a folder created with allowsChildren true shows as expandable
    // even when empty, while library leaves are created with false.
    _treeModel = new DefaultTreeModel(_root, true);
    _tagTree = new JTree(_treeModel);
    _tagTree.setCellRenderer(new TagLibTreeCellRenderer(_tagTree.getCellRenderer()));
    _tagTree.setShowsRootHandles(true);
    _tagTree.setRootVisible(false);
    _tagTree.putClientProperty("JTree.lineStyle", "Angled");  //NOI18N
    _tagTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    
    // jbInit runs from the constructor while _project is still null, so the detail panel's context
    // has no project.
    _detailPanel = new JspLibraryDetailPanel(new Context(null, _project), true);
    
    JScrollPane tagScrollPane = new JScrollPane();
    tagScrollPane.setViewportView(_tagTree);
    
    ResourceUtils.resButton(_removeLibraryBtn, TagArb.getString(24));
    _removeLibraryBtn.addActionListener(_buttonActionListener);

    ResourceUtils.resButton(_addLibraryBtn, TagArb.getString(15));
    _addLibraryBtn.addActionListener(_buttonActionListener);

    JPanel leftPanel = new JPanel(new GridBagLayout());
    leftPanel.setBorder(BorderFactory.createEmptyBorder());
    
    leftPanel.add(tagScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
               new Insets(0, 0, 0, 0), 0, 0));

    JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 2, 0));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder());
    buttonPanel.add(_addLibraryBtn);
    buttonPanel.add(_removeLibraryBtn);

    leftPanel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
               ,GridBagConstraints.EAST, GridBagConstraints.NONE, 
               new Insets(5, 0, 0, 0), 0, 0));
    
    _mainPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, _detailPanel);
    _mainPane.setBorder(BorderFactory.createEmptyBorder());
    // A weight of 1.0 gives all extra width to the tree side when the split pane grows.
    _mainPane.setResizeWeight(1.0);
    
    this.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    
    this.setLayout(new GridLayout(1, 1));
    this.add(_mainPane);
    
    _tagTree.addTreeSelectionListener(_treeSelectionListener);
    
    // With no node, the detail panel starts empty and Remove starts disabled.
    display(null);
  }
  
  /**
   * Clears the three folders and both maps, then refills them from _libData in the order of
   * JspLibraryComparator. Going through a TreeSet means libraries that the comparator finds equal
   * appear only once.
   */
  private void buildTagTree()
  {
    _distributedLibs.removeAllChildren();
    _localLibs.removeAllChildren();
    _tagFileLibs.removeAllChildren();
    
    _nodeMap.clear();
    _libMap.clear();
    
    Collection<JspLibrary> libraries = new TreeSet<JspLibrary>(new JSPTagUtils.JspLibraryComparator());
    libraries.addAll(_libData.getLibraries(_project));
    
    for (JspLibrary l : libraries)
    {
      String displayName = l.getShortLabel();
      NavigatorTreeNode libraryGroup;

      // The tag-directory test comes first, so such libraries go to their own folder whatever
      // their TLD URL. The next two tests test the same archive lookup for non-null and null, so
      // the root fallback is reached only if the two lookups disagree.
      if (isTagFileLib(l))
      {
        libraryGroup = _tagFileLibs;
        // For example, the URI "urn:jsptagdir:/WEB-INF/tags" is labeled "/WEB-INF/tags".
        if (l.getURI().startsWith("urn:jsptagdir:")) //NOI18N
        {
          // strip the internal tag dir URI prefix
          displayName = l.getURI().substring("urn:jsptagdir:".length()); //NOI18N
        }
      }
      else if (isDistributedLib(l))
      {
        libraryGroup = _distributedLibs;
      }
      else if (isLocalLib(l))
      {
        libraryGroup = _localLibs;
      }
      // should never be hit
      else
      {
        libraryGroup = _root;
      }

      NavigatorTreeNode node = 
        new NavigatorTreeNode(displayName, false,
                              WizardsArb.getIcon(390));
      
      // Each node is appended at the end of its folder, so the sorted order is kept within each
      // folder.
      _treeModel.insertNodeInto(node, libraryGroup, libraryGroup.getChildCount());
      
      _nodeMap.put(node, l);
      _libMap.put(l.getTaglibURL(), node);
    }

    _treeModel.reload(_root);
    
    // Expands rows 2, 1 and 0 in that order. Going bottom-up keeps the indexes of the folders not
    // yet expanded unchanged, whereas expanding row 0 first would push the other folders down to
    // new rows.
    int count = 3;
    while (--count >=0)
    {
      _tagTree.expandRow(count);
    }    
  }

  /**
   * Copies the detail panel's edits into the node's library and returns whether that succeeded.
   * The result is true for folders; it is false when the detail panel throws IllegalStateException
   * or the prefix is not a legal XML name. A dialog is shown only when exit is false, and callers
   * keep the node selected when the result is false.
   */
  private boolean commit(NavigatorTreeNode node, boolean exit)
  {
    JspLibrary originalLib = getLibrary(node);
    if (originalLib==null)
    {
      return true;
    }
    
    JspLibrary newLib = null;
    try
    {
      newLib = _detailPanel.getLibrary();
    }
    catch (IllegalStateException stateExc)
    {
      // validation failed
      return false;
    }
    
    // A null prefix skips the check; an empty prefix also passes because the loop never runs.
    if (newLib.getPrefix()!=null)
    {
      String prefix = newLib.getPrefix();
      // confirm that all characters are legal for an XML identifier
      for (int k=0; k<prefix.length(); k++)
      {
        char nextCh = prefix.charAt(k);
        
        if ((k==0 && !XmlNameUtils.isNameStartChar(nextCh))||
            (k>0 && !XmlNameUtils.isNameChar(nextCh)))
        {
          // illegal char
          if (!exit)
          {
            String msg = TagArb.format(70,
                                    prefix);
            MessageDialog.information(this, msg, 
                                      TagArb.getString(
                                        69),
                                      null);
          }
          return false;
        }
      }
    }
    
    // The stored library receives the edits only through this sync, after all checks have passed.
    TldUtils.syncPropeties(originalLib, newLib);
    
    return true;
  }
  
  private JspLibrary getLibrary(NavigatorTreeNode node)
  {
    if (node==null)
    {
      return null;
    }
    
    return _nodeMap.get(node);
  }
  
  private NavigatorTreeNode getNode(JspLibrary lib)
  {
    if (lib==null)
    {
      return null;
    }
    return _libMap.get(lib.getTaglibURL());
  }
  /**
   * Selects the node without firing _selectionChanged, so the previous node is not committed. load
   * decides whether the detail panel is refreshed. A null node leaves the selection unchanged but
   * still clears the details when load is true.
   */
  private void selectNode(NavigatorTreeNode node, boolean load)
  {
    if (node!=null)
    {
      TreePath path = new TreePath(node.getPath());
      _tagTree.removeTreeSelectionListener(_treeSelectionListener);
      _tagTree.setSelectionPath(path);
      _tagTree.addTreeSelectionListener(_treeSelectionListener);
    }

    if (load)
    {
      display(node);
    }
  }
  
  /**
   * Loads the node's library into the detail panel and sets the Remove button, or clears both for
   * folders and null.
   */
  private void display(NavigatorTreeNode node)
  {
    JspLibrary lib = getLibrary(node);
    if (lib!=null)
    {
      _detailPanel.setLibrary(lib, true);
      
      // Tag-directory libraries can never be removed from this panel.
      if (isTagFileLib(lib))
      {
        _removeLibraryBtn.setEnabled(false);
      }
      else
      {
        
        boolean enableRemoveButton;
        if (!_disableLibraryListModifications)
        {
          // Remove is allowed when the TLD file does not exist, when it lies outside the project,
          // or when it lies inside and can be deleted. Only an existing, undeletable TLD inside
          // the project blocks it.
          URL tldRes = TldUtils.getTldResourceURL(lib);
          boolean deployed = TldUtils.isTldResourceURLInProject(lib, _project);
          
          enableRemoveButton = !URLFileSystem.exists(tldRes) ||
                               !deployed ||
                               (deployed && URLFileSystem.canDelete(tldRes));
        }
        else
        {
          enableRemoveButton = false;
        }
        
        _removeLibraryBtn.setEnabled(enableRemoveButton);
      }
      
    }
    else
    {
      _detailPanel.setLibrary(null, false);
      
      _removeLibraryBtn.setEnabled(false);
    }
  }

  /**
   * Tag-directory libraries are recognized only by this URI prefix; display and buildTagTree both
   * rely on the same test.
   */
  private boolean isTagFileLib(JspLibrary lib)
  {
    return lib.getURI().startsWith("urn:jsptagdir:"); //NOI18N
  }

  /**
   * A library is local exactly when its TLD URL has no containing archive.
   */
  private boolean isLocalLib(JspLibrary lib)
  {
    return JSPTagUtils.getTaglibDescriptorArchiveURL(lib.getTaglibURL())==null;
  }

  /**
   * A library is distributed when its TLD URL resolves to a containing archive.
   */
  private boolean isDistributedLib(JspLibrary lib)
  {
    return JSPTagUtils.getTaglibDescriptorArchiveURL(lib.getTaglibURL())!=null;
  }

  /**
   * Returns a new list, possibly empty, of the project libraries whose name matches exactly
   * (case-sensitive). _addLibrary uses it to compare palette versions.
   */
  private Collection<JspLibrary> findLibrariesWithName(String libraryName)
  {
    List<JspLibrary> prjLibs = _libData.getLibraries(_project);
    Collection<JspLibrary> namesakeLibs = new LinkedList<JspLibrary>();
    
    for (JspLibrary prjLib : prjLibs)
    {
      if (prjLib.getName().equals(libraryName))
      {
        namesakeLibs.add(prjLib);
      }
    }
    
    return namesakeLibs;
  }

  /* TreeSelectionListener */
  private void _selectionChanged(TreeSelectionEvent e)
  {
    NavigatorTreeNode previousNode = null;
    
    if (e.getOldLeadSelectionPath()!=null)
    {
      previousNode = (NavigatorTreeNode)
         e.getOldLeadSelectionPath().getLastPathComponent();
    }
    
    if (previousNode!=null && !previousNode.isRoot())
    {
      boolean ok = commit(previousNode, false);
      
      if (!ok)
      {
        selectNode(previousNode, false);
        return;
      }
    }
    
    NavigatorTreeNode node  = null;
    
    if (e.getPath()!=null)
    {
      node  = (NavigatorTreeNode)e.getPath().getLastPathComponent();
    }
    
    display(node);
  }
  
  /* Button action handler */
  private void _addLibrary()
  {
    // The names and URIs of libraries already in the project are passed to the chooser together
    // with the web app version.
    Collection<JspLibrary> prjLibs = _libData.getLibraries(_project);
    ArrayList<String> prjLibNames = new ArrayList<String>();
    
    for (JspLibrary prjLib : prjLibs)
    {
      prjLibNames.add(prjLib.getName());
    }
    
    ArrayList<String> prjLibURIs = new ArrayList<String>();
    
    for (JspLibrary prjLib : prjLibs)
    {
      prjLibURIs.add(prjLib.getURI());
    }
    
    // get project, user and extension libraries
    JspLibraryManager jspLibraryManager = JspLibraryManager.getInstance();
    // The sources are project, user and extension lists, in that order. They are searched again
    // later to find which list holds a chosen archive library.
    final JspLibraryListWrapper[] jspLibraryLists = 
    {
        new ProjectJspLibraryListWrapper(_project), 
        new UserJspLibraryManagerListWrapper(jspLibraryManager), 
        new ExtensionJspLibraryManagerListWrapper(jspLibraryManager)
    };

    JspLibraryListsPanel libListPanel = new JspLibraryListsPanel(jspLibraryLists, prjLibNames, 
      prjLibURIs, _webAppVersion);
    libListPanel.allowMutlipleSelection(true);

    final Collection<JspLibrary> libList = libListPanel.getLibraries();
    
    Dialog myDialog = SwingUtils.getAncestorDialog(this);
    final JEWTDialog dlg = new JEWTDialog(myDialog, 
                                          TagArb.getString(58), 
                                          7);
    dlg.setContent(libListPanel);
    JspLibrary[] selected;

    // OK starts enabled only if the chooser's initial selection is non-empty and valid for the
    // version. The listener below repeats this test on each "current-libraries" change.
    boolean validSelection = false;
    
    selected = libListPanel.getSelectedLibraries();
    if (selected != null && selected.length > 0)
    {
      validSelection =
        TldUtils.isLibraryListValid(selected, _webAppVersion, libList);
    }
    
    dlg.setOKButtonEnabled(validSelection);
        
    PropertyChangeListener libSelectionListener = new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent evt)
      {
        boolean validSelection = false;
 
        JspLibrary[] selected = (JspLibrary[]) evt.getNewValue(); 
        if (selected != null && selected.length > 0)
        {
          validSelection = 
            TldUtils.isLibraryListValid(selected, _webAppVersion, libList);
        }
        dlg.setOKButtonEnabled(validSelection);
      }
    };   
        
    HelpSystem.getHelpSystem().registerTopic((JComponent)dlg.getContent(), 
                                             "f1_chooserlibraries_html"); //NOI18N

    
    libListPanel.addPropertyChangeListener("current-libraries", //NOI18N
                                           libSelectionListener);
    // a double click acts like the OK button
    libListPanel.addActionListener( new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if ( dlg.isOKButtonEnabled())
          dlg.closeDialog(false);            
      }
    });
    
    // Blocks until the dialog closes. The selection listener is removed afterwards so the chooser
    // no longer refers to the dialog.
    WizardLauncher.runDialog(dlg);
    
    libListPanel.removePropertyChangeListener("current-libraries", //NOI18N
                                               libSelectionListener);
    
        
    if (!dlg.isCancelled())
    {
      JspLibrary libs[] = libListPanel.getSelectedLibraries();
      if (libs != null)
      {
        
        // A HashSet, because dependencies of several chosen libraries can overlap and each library
        // must be added once.
        Set<JspLibrary> allLibsToAdd = new HashSet<JspLibrary>();
        // Check if the libraries are compatible
        for (JspLibrary lib : libs)
        {
          // Libraries that fail the compatibility test for the version are dropped without notice.
          if (TldUtils.isCompatible(lib, _webAppVersion, true))
          {
            allLibsToAdd.add(lib);
          }
        }
        
        // add missing dependencies
        if (!allLibsToAdd.isEmpty())
        {
          // Loops over an array snapshot because the loop adds dependencies to allLibsToAdd;
          // adding to a HashSet while iterating it would throw ConcurrentModificationException.
          JspLibrary[] libsToAdd = allLibsToAdd.toArray(new JspLibrary[allLibsToAdd.size()]);
          for (JspLibrary libToAdd : libsToAdd)
          {
            
            // Missing dependencies are looked up against the project's current libraries, not
            // against the other chosen ones.
            JspLibrary[] dependantLibs = TldUtils.getAllMissingDependencies(libToAdd, 
              prjLibs, _webAppVersion);
            
            for (JspLibrary dependantLib : dependantLibs)
            {
              allLibsToAdd.add(dependantLib);
            }
          }
        }
        
        if (!allLibsToAdd.isEmpty())
        {
          // A second snapshot for the same reason. Each archive-packaged library brings in every
          // library packaged in the same archive, taken from whichever source list contains it.
          // For example, choosing one TLD from a jar holding three TLDs adds all three.
          JspLibrary[] libsToAdd = allLibsToAdd.toArray(new JspLibrary[allLibsToAdd.size()]);

          for (JspLibrary libToAdd : libsToAdd)
          {
            URL archiveURL = 
              JSPTagUtils.getTaglibDescriptorArchiveURL(libToAdd.getTaglibURL());
            if (archiveURL != null)
            {
              // find source library list that contains the lib being added
              for (JspLibraryListWrapper libraryList : jspLibraryLists)
              { 
                if (libraryList.contains(libToAdd))
                {
                  for (JspLibrary archivedLib : libraryList.getPackagedLibraries(archiveURL))
                  {
                    allLibsToAdd.add(archivedLib);
                  }
                }
              }
            }
            else
            {
              allLibsToAdd.add(libToAdd);
            }
          }
        }
        
        // add libraries
        Set<DerivedJspLibrary> allAddedLibs = new HashSet<DerivedJspLibrary>();
        URL firstAddedLibTldURL = null;
        
        // Each library is wrapped as a project-derived copy, recorded in the project libraries and
        // added to _libData. The first URL kept follows HashSet iteration order, not the order the
        // user picked.
        for (JspLibrary libraryToAdd : allLibsToAdd)
        {
          // create a project specific derived library
          DerivedJspLibrary derivedLib = 
            TldUtils.createDerivedLibrary(libraryToAdd, _project);

          // update the project libraries
          TldUtils.updatePrjLibs(derivedLib, _project);
          
          // add a project library
          _libData.addLibrary(derivedLib, _project);
          
          allAddedLibs.add(derivedLib);
          
          if (firstAddedLibTldURL == null)
          {
            firstAddedLibTldURL = derivedLib.getTaglibURL();
          }
        }
        
        // hide added libs from the palette when a newer version is shown
        for (DerivedJspLibrary addedLib : allAddedLibs)
        {
          // An added library stays in the palette only if no palette-visible project library of
          // the same name has a higher version. For example, adding 1.0 while 1.1 is shown hides
          // the new 1.0.
          if (addedLib.getShowInPalette())
          {
            Collection<JspLibrary> namesakeLibs = 
              findLibrariesWithName(addedLib.getName());
            
            for (JspLibrary prjLib : namesakeLibs)
            {
              if (prjLib.getShowInPalette() && 
                  prjLib.getVersion().compareTo(addedLib.getVersion())>0)
              {
                addedLib.setShowInPalette(false);
                break;
              }
            }
          }  
        }
        
        // select the first added library if any
        if (firstAddedLibTldURL != null)
        {
          // The tree is rebuilt only when something was added. The selection is set with the
          // listener attached, so _selectionChanged commits the previously selected node and then
          // displays the new one.
          buildTagTree();
          
          NavigatorTreeNode node = _libMap.get(firstAddedLibTldURL);
          if (node != null)
          {
            TreePath path = new TreePath(node.getPath());
            _tagTree.setSelectionPath(path);
          }
        }
      }
    }
  }
  
  /**
   * Removes the selected library and, for archive libraries, its archive siblings from _libData,
   * the tree and both maps. It then offers to drop Java libraries that only the removed tag
   * libraries used, and finally selects the root.
   */
  private void _removeLibrary()
  {
    // get whatever is highlighted in the tree
    JspLibrary lib = null;
    if (_tagTree.getSelectionPath() != null) 
    {
      lib = getLibrary((NavigatorTreeNode) _tagTree.getSelectionPath().getLastPathComponent());
    }
    
    if (lib != null) 
    {
      
      HashSet unusedJavaLibIds = new HashSet();
      
      // check all the libraries in the jar file 
      // to see if there are other ones being used
      // if so, prompt the user to remove all 
      // rather than just the one being removed.
      Collection libs = Collections.EMPTY_LIST;
      
      // Removing an archive-packaged library also removes the other project libraries from the
      // same archive. Declining the confirmation cancels the whole removal.
      if (isDistributedLib(lib))
      {
        URL jarURL = JSPTagUtils.getTaglibDescriptorArchiveURL(lib.getTaglibURL());
        libs = TldUtils.findAllLibsInJar(jarURL, _libData.getLibraries(_project));
        
        // exclude initial member
        libs.remove(lib); 
  
        // confirm the removal
        if (!libs.isEmpty() && !confirmMultiLibRemove(lib,libs))
        {
          return;
        }
      }
      
      // get libIds and uri before removing
      Context context = new Context(null, _project);
      URL tldURL = lib.getTaglibURL();
      
      _libData.removeLibrary(lib, _project);
      // Collects the Java library ids of each removed library, using a context bound to the
      // project.
      unusedJavaLibIds.addAll(Arrays.asList(lib.getLibraryIds(context)));
      
      NavigatorTreeNode node = _libMap.get(tldURL);
      if (node != null) 
      {
        _treeModel.removeNodeFromParent(node);
        _nodeMap.remove(node);
        _libMap.remove(tldURL);
      }
      
      // remove all the other libraries from the data and the tree
      for (Iterator libIter = libs.iterator(); libIter.hasNext();)
      {
        JspLibrary dependantLib = (JspLibrary)libIter.next();
        URL dependantLibTldURL = dependantLib.getTaglibURL();
        
        _libData.removeLibrary(dependantLib, _project);
        unusedJavaLibIds.addAll(Arrays.asList(dependantLib.getLibraryIds(context)));
        
        NavigatorTreeNode node1 = _libMap.get(dependantLibTldURL);
        if (node1 != null)
        {
          _treeModel.removeNodeFromParent(node1);
          _nodeMap.remove(node1);
          _libMap.remove(dependantLibTldURL);
        }
        
      }
      
      // unused libs
      Collection usedJavaLibIds = new HashSet();
      
      // get the left over libs
      for (Iterator leftOverLibs = _libData.getLibraries(_project).iterator();
           leftOverLibs.hasNext();)
      {
        JspLibrary libToCheck = (JspLibrary)leftOverLibs.next();
        usedJavaLibIds.addAll(Arrays.asList(libToCheck.getLibraryIds(context)));
      }

      // Leaves only ids that no remaining tag library uses. For example, removed {A, B} minus
      // still used {B} leaves {A}.
      unusedJavaLibIds.removeAll(usedJavaLibIds);
      
      // if there are some unused Java libraries
      if (!unusedJavaLibIds.isEmpty())
      {
        // check whether they are in the project libraries
        Object[] jLibIds = unusedJavaLibIds.toArray();        
        // Ids that are not among the project's Java libraries are set to null in the array and
        // subtracted from total. The confirmation is asked only when at least one id is in the
        // project.
        JLibrary[] prjLibList = JProjectLibraries.getInstance(_project).getLibraries();
        
        int total = jLibIds.length;
        for (int i = 0; i < jLibIds.length; i++)
        {
          Object jLibId = jLibIds[i];
          boolean found = false;
          for (int j = 0; j < prjLibList.length; j++)
          {
            if (ModelUtil.areEqual(jLibId, prjLibList[j].getID()))
            {
              found = true;
              break;
            }
          }
          if (!found)
          {
            jLibIds[i] = null;
            total--;
          }
        }
        
        if (total > 0)
        {   
          // confirm if the unused Java Libs should be removed 
          if (confirmJLibRemoval(unusedJavaLibIds))
          {
            // "jLibIds" may contain null elements here
            JProjectUtil.removeLibraries(_project, jLibIds);
          }
        }
      }
    }
    
    // Always ends with the root selected and the details cleared, even when nothing was removed.
    // selectNode bypasses the listener, so the removed node is never committed.
    selectNode(_root, true);
  }
  
  // confirmation dialog with the list of libraries to be deleted
  private boolean confirmMultiLibRemove(JspLibrary initialLib, Collection libs)
  {
    // Builds a list such as "\nA,\nB" that is inserted into the confirmation message after the
    // initial library's label.
    StringBuffer libList = new StringBuffer("\n");
    
    for (Iterator libIter = libs.iterator(); libIter.hasNext();)
    {
      JspLibrary lib = (JspLibrary)libIter.next();
      libList.append(lib.getShortLabel());
      if (libIter.hasNext())
      {
        libList.append(",\n");
      }
    }
    
    String msg = 
      TagArb.format(76, 
                    new String[]{initialLib.getShortLabel(), 
                                 libList.toString()});
    
    boolean ok = MessageDialog.confirm(this, msg, TITLE, null);
    return ok;
  }
  
  // confirmation dialog with the list of JLibraries to be deleted
  private boolean confirmJLibRemoval(Collection jLibIds)
  {
    // Each id is turned into the short label of the project library with the same id. Ids without
    // a match are left out of the listed names.
    JLibrary[] prjLibList = JProjectLibraries.getInstance(_project).getLibraries();
    StringBuffer libList = new StringBuffer("\n");
    
    for (Iterator libIter = jLibIds.iterator(); libIter.hasNext();)
    {
      Object libID = libIter.next();
      String libName = null;
      // if non-null, get the correspondent lib name
      if (prjLibList != null)
      {
        for (int i = 0; i < prjLibList.length; i++)
        {
          if (ModelUtil.areEqual(prjLibList[i].getID(), libID))
          {
            libName = prjLibList[i].getShortLabel();
            break;
          }
        }
      }
      
      if (libName != null)
      {
        libList.append(libName);
        if (libIter.hasNext())
        {
          libList.append(",\n");
        }
      }
    }
    
    String msg = 
      TagArb.format(77, libList.toString());
 
    boolean ok = MessageDialog.confirm(this, msg, TITLE, null);
    return ok;
    
  }
  
  /**
   * Resolves the version in this order: the context string, then the project's web app node, then
   * the default 517. A string other than the three known ones falls through to the node lookup.
   * Callers ensure _webAppVersion is -1 before calling.
   */
  private void initWebAppVersion(TraversableContext context)
  {
    String webAppVersion =  (String)context.get(WEB_APP_VERSION_KEY);
    
    if (webAppVersion!=null)
    {
      if (webAppVersion.equals("2.3")) //NOI18N
      {
        _webAppVersion = 515;
      }
      else if (webAppVersion.equals("2.4")) //NOI18N
      {
        _webAppVersion = 516;
      }
      else if (webAppVersion.equals("2.5")) //NOI18N
      {
        _webAppVersion = 517;
      }
    }

    if (_webAppVersion==-1)
    {
      WebAppNode webAppNode = WebAppNode.findInElement(_project);
    
      if (webAppNode!=null)
      {
        _webAppVersion = WebAppNodeUtils.getWebAppVersion(webAppNode);
      }
    }
    
    if (_webAppVersion==-1)
    {
      // default is 2.5
      _webAppVersion = 517;
    }
  }
  

  /**
   * Any code other than the three known ones removes the key, and apply then creates no web app
   * node. The HTML root is stored so the next entry can tell whether it changed.
   */
  private void saveWebAppVersion(TraversableContext context)
  {
    // save the version
    switch (_webAppVersion)
    {
      case 515:
        context.put(WEB_APP_VERSION_KEY, "2.3"); //NOI18N
        break;

      case 516:
        context.put(WEB_APP_VERSION_KEY, "2.4"); //NOI18N
        break;

      case 517:
        context.put(WEB_APP_VERSION_KEY, "2.5"); //NOI18N
        break;
       
      default:
        context.remove(WEB_APP_VERSION_KEY);
    }
    
    if (_project != null)
    {
      if (_j2eeSettings==null)
      {
        _j2eeSettings = J2eeSettings.getInstance(_project);
      }
      
      URL htmlRoot = _j2eeSettings.getHtmlRootDirectory();
      
      // store the html root
      context.put(WEB_APP_HTML_ROOT_KEY, htmlRoot);    
    }
  }
  
  /**
   * If the HTML root differs from the one stored on the last exit, the cached version is dropped
   * and derived again. This covers the case where the root was changed elsewhere while this panel
   * was not shown.
   */
  private void updateWebAppVersionIfNeeded(TraversableContext context)
  {
    // already initialized
    if (_project != null)
    {
      if (_j2eeSettings==null)
      {
        _j2eeSettings = J2eeSettings.getInstance(_project);
      }
      
      URL htmlRoot = _j2eeSettings.getHtmlRootDirectory();
      URL prevHtmlRoot = (URL)context.get(WEB_APP_HTML_ROOT_KEY);
      
      // if the html root has changed, we need to look up the version
      if (ModelUtil.areDifferent(htmlRoot, prevHtmlRoot))
      {
        // invalidate the version value
        context.remove(WEB_APP_VERSION_KEY);
        _webAppVersion = -1;
        
        context.put(WEB_APP_HTML_ROOT_KEY, htmlRoot);
      
        initWebAppVersion(context);    
      }
    }
  }
    
  /**
   * Recurses depth-first into visible child containers and sets children before their parents.
   * Hidden components and their subtrees are left untouched. A failure inside a subtree is
   * ignored, and the child itself is still set.
   */
  private void setPanelEnabled(Container container, boolean enable)
  {
    Component[] children = container.getComponents();
    for (int i=0; i< children.length; i++)
    {
      if (children[i] instanceof Container && children[i].isVisible())
      {
        try
        {
          setPanelEnabled((Container)children[i], enable);
         }
        catch (Exception e)
        {
          // ignore
        }
        children[i].setEnabled(enable);
      }
    }
  }

  
  private void initPanel(TraversableContext traversableContext)
  {
    // The project is looked up in the context under the key "Project".
    _project = (Project) traversableContext.find("Project"); //NOI18N

    if (_project != null)
    {
      initWebAppVersion(traversableContext);
      // Finds the project node registered under the same URL and makes sure a local JSP library
      // manager exists for it before the library data is read.
      Project originalProject = (Project)NodeFactory.find(_project.getURL());

      if (originalProject != null)
      {
        boolean ununitialized = !LocalJspLibraryManager.hasManager(originalProject);
        if (ununitialized)
        {
          LocalJspLibraryManager.getManager(originalProject);
        }
      }

      PropertyStorage propertyData = getPropertyData(traversableContext);

      _libData = ProjectTagLibraries.getInstance(propertyData);

      // Add is enabled only when the version is known and list modifications are allowed;
      // otherwise the whole split pane is disabled.
      if (_webAppVersion!=-1)
      {
        _addLibraryBtn.setEnabled(!_disableLibraryListModifications);
      }
      else
      {
        // disable all
        setPanelEnabled(_mainPane, false);
      }
    }
    
    if (_libData != null)
    {
      buildTagTree();
      // Selecting a folder leaves the detail panel empty and Remove disabled.
      selectNode(_distributedLibs, true);
    }
    else
    {
      selectNode(_root, true);
      
      // disable all
      setPanelEnabled(_mainPane, false);
    }
  }
  
  /**
   * True if the library's TLD exists; otherwise, for a derived library, the chain of base
   * libraries is checked recursively. A non-derived library with no existing TLD gives false.
   */
  private boolean libraryExists(JspLibrary lib)
  {
    URL tldURL = lib.getTaglibURL();
    JspLibrary baseLib = null;
    if (lib instanceof DerivedJspLibrary)
    {
      baseLib = ((DerivedJspLibrary)lib).getBaseLibrary();
    }
    
    if (tldURL != null && URLFileSystem.exists(tldURL))
    {
      return true;
    }
    else if (baseLib != null)
    {
      return libraryExists(baseLib); 
    }
     
    return false;
  }
  
  /**
   * Stores the value given to the latest getTreeCellRendererComponent call, so the color getters
   * can look up the library behind the row.
   */
  private class TagLibTreeCellRenderer extends NavigatorTreeCellRenderer
  {
    private Object _value;
    public TagLibTreeCellRenderer(TreeCellRenderer oldRenderer)
    {
      super(oldRenderer);
    }
    
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                  boolean selected, boolean expanded,
                  boolean leaf, int row,
                  boolean hasFocus)
    {
      _value = value;
      return super.getTreeCellRendererComponent(tree, value, selected,
                                                expanded, leaf, row,
                                                hasFocus);
    }
    
    @Override
    public Color getTextSelectionColor()
    {
      // Selected text turns red when neither the library nor any of its base libraries has an
      // existing TLD.
      if (_value instanceof NavigatorTreeNode)
      {
        JspLibrary lib = getLibrary((NavigatorTreeNode)_value);
        if (lib!=null && !libraryExists(lib))
        {
          return Color.RED;
        }
      }
      
      return super.getTextSelectionColor();
    }
    
    @Override
    public Color getTextNonSelectionColor()
    {
      if (_value instanceof NavigatorTreeNode)
      {
        JspLibrary lib = getLibrary((NavigatorTreeNode)_value);
        if (lib!=null)
        {
          URL tldURL = lib.getTaglibURL();
          // Unselected text turns red when the library's own TLD URL is null or missing; base
          // libraries are not consulted here.
          if (tldURL == null || !URLFileSystem.exists(tldURL))
          {
            return Color.RED;
          }
        }
      }
      
      return super.getTextNonSelectionColor();
    }
  }
}
