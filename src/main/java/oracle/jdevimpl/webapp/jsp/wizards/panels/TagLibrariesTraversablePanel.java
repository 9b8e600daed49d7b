/*
 * Builds a wizard panel where the user moves JSP tag libraries from an available list into a
 * selected list with a shuttle, and records the choice in the wizard context. init fills the
 * filter combo and both lists. onEntry rebuilds them when the web app version or the required
 * taglib URIs in the context have changed. onExit writes name/version pairs of the non-required
 * selections under TAG_LIBRARIES_KEY. Libraries whose URI is in requiredURIs are pinned in the
 * selected list: the picker overrides keep them from being moved back. Adding is gated by
 * TldUtils.isLibraryListValid for the current webAppVersion.
 */
package oracle.jdevimpl.webapp.jsp.wizards.panels;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import oracle.bali.ewt.shuttle.ListPicker;
import oracle.bali.ewt.shuttle.ReorderableListPicker;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.shuttle.ShuttleEvent;
import oracle.bali.ewt.shuttle.ShuttleListener;
import oracle.ide.Context;
import oracle.ide.controls.JMultiLineLabel;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.Namespace;
import oracle.ide.util.ResourceUtils;
import oracle.ide.wizard.WizardCallbacks;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.libraries.JspLibraryProjectUtils;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

/**
 * 
 * A panel which allows to select the taglib URI's to be used by the Jsp.
 * 
 * Alters the following keys in the wizard context:
 * <UL>
 *   <LI>TagLibrariesTraversablePanel.TAG_LIBRARIES_KEY - <Code>String[]</Code> - the selected tag 
 *   				libraries. Each selected tag library is identified by two entries in the 
 *   				array: the library name and the library version. The first library in the 
 *   				selected list is in positions [0] and [1], the second [2] and [3], etc.</LI>
 * </UL>
 */
public class TagLibrariesTraversablePanel extends AbstractWebAppTraversablePanel
{
  /** Wizard context <Code>String[]</Code> key for selected tag libraries 
   * 
   * Each selected tag library is identified by two entries in the array: the library name and the
   * library version. The first library in the selected list is in positions [0] and [1], the second
   * [2] and [3], etc. */
  public static final String TAG_LIBRARIES_KEY = "TagLibrariesTraversablePanel.TAG_LIBRARIES_KEY";
  
  /** Wizard context <Code>String[]</Code> key for required tag libraries. Each item of the array 
   * contains the taglib uri of a required tag library. */
  public static final String REQUIRED_TAG_LIBRARIES_KEY = "TagLibrariesTraversablePanel.REQUIRED_TAG_LIBRARIES_KEY";
  
  /**
   * Filter codes stored in filters; filters[i] is the code for combo index i, so acceptLibrary
   * switches on the code and never on the raw index.
   */
  private static final int NONE_FILTER = -1;
  private static final int TECH_SCOPE_FILTER = 0;
  private static final int PROJECT_FILTER = 1;

  //---------------------------------------------------------------------------------------------

  public TagLibrariesTraversablePanel()
  {
    try
    {
      // jbInit runs here, before init has set the project field, so project is still null while
      // the layout is built.
      jbInit();
    }
    catch(Exception e)
    {
      // UI construction errors are printed and swallowed, so the panel is still created even if
      // its layout is incomplete.
      e.printStackTrace();
    }

    fromList.setName("tag-libraries-panel#from-list");
    toList.setName("tag-libraries-panel#to-list");
  }

  //---------------------------------------------------------------------------------------------
  public static JspLibrary[] getJspLibraries(Namespace traversableContext)
  {
    // Static counterpart of updateSelectedList that needs no panel instance: resolves the
    // context's name/version pairs and required URIs against the libraries available for the
    // context's project and web app version, and returns selected libraries first, then required
    // ones.
    Context context = (Context) traversableContext.get("Context");
    Project project = (context == null) ? null : context.getProject();
    String version = (String) traversableContext.get( 
                                     "NewWebAppTraversablePanel.WEB_APP_VERSION_KEY" );
    // When the version key is absent or not one of the three known strings, the project's own
    // version is used, or 517 without a project.
    int webAppVersion = getWebAppVersion( project, version );
    JspLibrary[] availableScopeLibraries = JspLibraryProjectUtils.getAvailableJspLibraries( 
                                                                             project, webAppVersion ); 
    ArrayList allLibs = new ArrayList();
    // Tracks URIs already added so each URI appears once; of two selected pairs sharing a URI only
    // the first is kept, and a required URI already covered by a selection is skipped.
    Collection selectedURIs = new ArrayList();
      
    // Add in the selected libraries
    String[] selectedLibraries = (String[]) traversableContext.get(TAG_LIBRARIES_KEY);
    if (selectedLibraries != null)
    {
      // Steps by two because the array holds name then version per library; e.g.
      // {"a","1.0","b","2.0"} gives two lookups, (a,1.0) and (b,2.0).
      for (int i = 0; i < selectedLibraries.length; i+=2)
      {
        JspLibrary jspLibrary = 
                       findAvailableLibrary( selectedLibraries[i], selectedLibraries[i+1], availableScopeLibraries);
        // Pairs that no longer resolve, for example because the library is not available for this
        // version, are dropped without notice.
        if (jspLibrary != null && !selectedURIs.contains(jspLibrary.getURI()))
        {
          allLibs.add(jspLibrary);
          selectedURIs.add(jspLibrary.getURI());
        }
      }
    }

    // Add in the required libraries
    String[] requieredLibURIs = (String[]) traversableContext.get(REQUIRED_TAG_LIBRARIES_KEY);
    if (requieredLibURIs != null)
    {
      for (int i = 0; i < requieredLibURIs.length; i++)
      {
        if (!selectedURIs.contains(requieredLibURIs[i]))
        {
          // Resolves the URI to one library, preferring a higher non-editable version as described
          // in findAvailableRequiredLibrary.
          JspLibrary jspLibrary = findAvailableRequiredLibrary( requieredLibURIs[i], 
                                                                availableScopeLibraries );
          if (jspLibrary != null)
            allLibs.add(jspLibrary);
        }
      }
    }
    // An empty array, not null, comes back when both context keys are absent or nothing resolves.
    return (JspLibrary[]) allLibs.toArray(new JspLibrary[allLibs.size()]);    
  }
  
  //---------------------------------------------------------------------------------------------
  /** Returns an array with the jsp library's selected by the user */
  public JspLibrary[] getSelectedLibraries()
  {
    // Required libraries also sit in toModel but are left out here, so what onExit stores holds
    // only the user's own choices; required ones are re-added from REQUIRED_TAG_LIBRARIES_KEY on
    // every rebuild.
    List libsToAdd = new ArrayList();
    for ( int i=0; i<toModel.size(); i++ )
    {
      JspLibrary lib = (JspLibrary) toModel.getElementAt(i);
      
      // toModel order is kept, so any reordering done with the reorderable picker carries into the
      // stored array.
      if ( !requiredURIs.contains(lib.getURI() ))
        libsToAdd.add( lib );
    }
    
    JspLibrary[] selectedLibs = (JspLibrary[]) libsToAdd.toArray(new JspLibrary[libsToAdd.size()]);
    
    return selectedLibs;    
  }

  //---------------------------------------------------------------------------------------------
  protected void init( TraversableContext traversableContext )
  {
    super.init( traversableContext );

    Context context = (Context) traversableContext.get("Context");
    // Stored in a field because acceptLibrary and areAllProjectLibs read it later.
    project = (context == null) ? null : context.getProject();
    Object[] filterLibItems;
    int selectedItem;
    // Without a project only the unfiltered choice exists, so the filter label and combo are
    // hidden.
    if (project == null)
    {
      filterLibItems = new Object[]{JspArb.getString(97)};
      filters = new int[]{ NONE_FILTER };
      selectedItem = 0;
      
      filterByLabel.setVisible(false);
      libraryFilter.setVisible(false);
    }
    else if (TechnologyScopeConfiguration.getInstance(project).getTechnologyScope().isEmpty())
    {
      // An empty technology scope gives TECH_SCOPE_FILTER nothing to match, so only the none and
      // project filters are offered.
      filterLibItems = new Object[]{JspArb.getString(97), 
          JspArb.getString(98)};
      filters = new int[]{ NONE_FILTER, PROJECT_FILTER };
      selectedItem = 0;
    }
    else
    {
      filterLibItems = new Object[]{JspArb.getString(97), 
          JspArb.getString(99), JspArb.getString(98)};
      // filters is kept parallel to filterLibItems so combo index maps to a filter code; index 1
      // preselects the technology scope filter here.
      filters = new int[]{ NONE_FILTER, TECH_SCOPE_FILTER, PROJECT_FILTER };
      selectedItem = 1;
    }
    // The listener is detached while the combo is refilled and reselected, so those model events
    // do not run setFilter against a stale availableScopeLibraries; updateAvailableLibraries
    // applies the selected filter itself below.
    libraryFilter.removeItemListener( filterListener );
    filterModel.removeAllElements();
    for(int i = 0; i < filterLibItems.length; i++)
      filterModel.addElement(filterLibItems[i]);
    libraryFilter.setSelectedIndex(selectedItem);
    libraryFilter.addItemListener( filterListener );
    
    String version = (String) traversableContext.get("NewWebAppTraversablePanel.WEB_APP_VERSION_KEY");
    // Must be set before updateAvailableLibraries, which queries libraries for this version.
    webAppVersion = getWebAppVersion( project, version );
    updateAvailableLibraries( project );
    
    String[] initialTagLibraries = (String[]) traversableContext.get(TAG_LIBRARIES_KEY);
    // Runs after the from list is filled because it moves each selected library out of fromModel
    // into toModel; nothing is ignored on first display.
    updateSelectedList(initialTagLibraries, Collections.EMPTY_LIST);
    // Rechecked once both lists are final, since the add-all check validates their combined
    // contents.
    updateAddAllButtonVisibility();
  }
  
  //---------------------------------------------------------------------------------------------
  public void onEntry( TraversableContext traversableContext )
  {  
    super.onEntry( traversableContext );
    
    boolean reqLibsChanged = false;
    Collection removedReqLibURIs = new ArrayList();
    String[] requieredLibURIs = (String[]) traversableContext.get(REQUIRED_TAG_LIBRARIES_KEY);
    // Detects whether the required URIs differ from those seen on the previous entry.
    if ( requieredLibURIs != null && requieredLibURIs.length > 0)
    {
      List newRequiredURIs = new ArrayList();
      for ( int i=0; i<requieredLibURIs.length; i++ )
        newRequiredURIs.add( requieredLibURIs[i] );
      
      // Some previously required URI is no longer required: the old collection is cut down to just
      // those URIs and handed to updateSelectedList as URIs to ignore. E.g. old {u1,u2}, new
      // {u2,u3}: requiredURIs becomes {u1}, which is passed as removed.
      if ( !newRequiredURIs.containsAll( requiredURIs ) )
      {
          reqLibsChanged = true;
          requiredURIs.removeAll( newRequiredURIs );
          removedReqLibURIs = requiredURIs;
      }
      else if ( !requiredURIs.containsAll( newRequiredURIs ) )
      {
        // Only additions: nothing is ignored, but the lists must be rebuilt to pin the new
        // required libraries.
        reqLibsChanged = true;
      }

      requiredURIs = newRequiredURIs;
    }
    else
    {
      // No required URIs now: the lists change only if some were required before, and all of them
      // count as removed.
      reqLibsChanged = !requiredURIs.isEmpty();
      removedReqLibURIs.addAll( requiredURIs );
      requiredURIs = Collections.EMPTY_LIST;
    }
    
    Context context = (Context) traversableContext.get("Context");
    Project project = (context == null) ? null : context.getProject();
    
    String version = (String) traversableContext.get("NewWebAppTraversablePanel.WEB_APP_VERSION_KEY");
    int newWebAppVersion = getWebAppVersion( project, version );
    
    // When neither the version nor the required set changed, both lists and the filter stay as the
    // user left them.
    if ( newWebAppVersion != webAppVersion || reqLibsChanged )
    {
      webAppVersion = newWebAppVersion;
      updateAvailableLibraries( project );
      
      String[] initialTagLibraries = (String[]) traversableContext.get(TAG_LIBRARIES_KEY);
      // Rebuilds the selection from the context array, which onExit wrote on the previous exit.
      updateSelectedList( initialTagLibraries, removedReqLibURIs );
      updateAddAllButtonVisibility();
    }
    
    WizardCallbacks wizardCallbacks = traversableContext.getWizardCallbacks();
    wizardCallbacks.wizardEnableButtons( null, null, Boolean.TRUE );
    // Focus is put on the available list on each entry.
    wizardCallbacks.wizardSetInitialFocus( fromList );
  }
  
  //--------------------------------------------------------------------------------------------- 
  public void onExit(TraversableContext traversableContext) throws TraversalException
  {
    JspLibrary[] selectedLibraries = getSelectedLibraries();
    
    // Two slots per library, name then version, the layout that getJspLibraries and
    // updateSelectedList read back; e.g. libraries x 1.1 and y 2.0 give {"x","1.1","y","2.0"}.
    String[] tagLibraries = new String[selectedLibraries.length * 2];
    
    // n advances twice per library, so it always equals 2*i at the top of the loop.
    for (int i = 0, n = 0; i < selectedLibraries.length; i++)
    {
      JspLibrary jspLibrary = selectedLibraries[i];
      tagLibraries[n++] = jspLibrary.getName();
      tagLibraries[n++] = jspLibrary.getVersion();
    }
    
    // Written before the superclass exit handling runs.
    traversableContext.put(TAG_LIBRARIES_KEY, tagLibraries);

    super.onExit(traversableContext);
  }
    
  //--------------------------------------------------------------------------------------------- 
  private void jbInit() throws Exception
  {
    // Create the from and to panels
    DefaultListCellRenderer renderer = new JspLibraryListRenderer();
    
    // From picker: when the selected candidates together with the current selection fail
    // validation, it reports no selection and no items, so neither add nor add-all moves anything.
    ListPicker fromPicker = new ListPicker(fromList) 
    {       
            public Transferable[] getSelectedItems() 
            { 
              return filterFromListItems( super.getSelectedItems() );   
            }
            
            public Transferable[] getAllSelectableItems() 
            {  
              // Add-all goes through the same check, which looks only at the from list's
              // selection, not at all selectable items.
              return filterFromListItems( super.getAllSelectableItems() );   
            }
            
            public boolean isItemSelected() 
            { 
              boolean selected = super.isItemSelected(); 
              return fromListHasSelection( selected );
            }
            
            public boolean isSelectableItemPresent() 
            { 
              return super.isSelectableItemPresent();    
            }
    };
    
    // To picker: required libraries are excluded from the items it offers to move back, and a
    // selection containing any required library disables removal.
    ReorderableListPicker toPicker = new ReorderableListPicker(toList)
      {
          public Transferable[] getSelectedItems()
          {
              // filterToListItems also drops libraries rejected by the current filter, so they
              // stay selected rather than returning to a from list that would not show them.
              return filterToListItems(super.getSelectedItems());
          }
          
          public Transferable[] getAllSelectableItems()
          {  
              return filterToListItems(super.getAllSelectableItems());
          }
          
          public boolean isItemSelected() 
          { 
            boolean selected = super.isItemSelected(); 
            return toListHasSelection( selected );
          }
          
          public boolean isSelectableItemPresent()
          {
            if ( !requiredURIs.isEmpty() )
            {
              // Something is removable only when the list holds more than the pinned required
              // entries; e.g. 2 required and 3 listed gives true, 2 and 2 gives false.
              return getList().getModel().getSize() > requiredURIs.size();
            }
            else
              return super.isSelectableItemPresent();
          }
          
          public void removeAllSelectableItems()
          {
            if ( !requiredURIs.isEmpty() )
            {
              // Walks backwards so removing index i leaves the indices still to be visited
              // unchanged; entries whose URI is required are kept.
              for ( int i = toModel.getSize() - 1; i >= 0; i-- )
              {
                Object library = toModel.getElementAt(i);
                if ( !requiredURIs.contains( ((JspLibrary)library).getURI() ) )
                  toModel.remove(i);
              }
            }
            else
              super.removeAllSelectableItems();
          }        
      };

    // Create the filter labels and combo box
    filterByLabel = new JLabel();
    
    libraryFilter.setModel(filterModel);
    // Attached once here; init detaches and re-attaches it around refilling the combo.
    libraryFilter.addItemListener( filterListener );
    ResourceUtils.resLabel( filterByLabel, libraryFilter, JspArb.getString(96) );

    // Create the from and to list headers.
    JLabel fromLabel = new JLabel();
    JLabel toLabel = new JLabel();

    // Add a shuttle listener to scroll the from and to lists
    UIObserver uiObserver = new UIObserver();
        
    // Configure the shuttle
    fromPicker.setItemsSorted(true);
    // The from picker is told to keep its items sorted, while the to picker keeps user order.
    libShuttle.setFromPicker(fromPicker);
    libShuttle.setToPicker(toPicker);
    libShuttle.addShuttleListener(uiObserver);
    
    fromList.setModel(fromModel);
    fromList.setCellRenderer(renderer);
    
    toList.setModel(toModel);
    toList.setCellRenderer(renderer);
    
    ResourceUtils.resLabel(fromLabel, fromList, JspArb.getString(100));
    
    ResourceUtils.resLabel(toLabel, toList, JspArb.getString(101) );    

    // Create the from list header
    JPanel fromHeader = new JPanel();
    fromHeader.setLayout(new GridBagLayout());
    
    // currentHeaderRow++ leaves the filter label and combo on row 0 and moves the list label,
    // spanning both columns, to row 1.
    int currentHeaderRow = 0;
    
    fromHeader.add(filterByLabel,
                  new GridBagConstraints(0, currentHeaderRow, 1, 1, 1.0, 0.0,
                                         GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, 0, 0), 0, 0));
    fromHeader.add(libraryFilter,
                  new GridBagConstraints(1, currentHeaderRow++, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.EAST, GridBagConstraints.NONE,
                                         new Insets(5, 0, 5, 0), 0, 0));
    fromHeader.add(fromLabel,
                  new GridBagConstraints(0, currentHeaderRow++, 2, 1, 1.0, 0.0,
                                         GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, 0, 0), 0, 0));
    // The string constraint tells the shuttle which of its header slots receives this panel.
    libShuttle.add(fromHeader, "FromHeader");

    // Create the to list Header
    JPanel toHeader = new JPanel();
    toHeader.setLayout(new GridBagLayout());
    
    // An empty label with vertical weight 1.0 takes the spare height, pushing the to-list label
    // down to line up with the from-list label under the filter row.
    toHeader.add(new JLabel(),
                  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                         GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, 5, 0), 0, 0));
    
    toHeader.add(toLabel,
                  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                         GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, 0, 0), 0, 0));    

    libShuttle.add(toHeader, "ToHeader");
    
    // Create the panel
    setLayout(new GridBagLayout());

    String desc;
    // Since jbInit runs from the constructor, project is null at this point and the null-project
    // branch is taken.
    if ( project == null )
      desc = JspArb.getString( 95 );
    else
      desc = JspArb.getString( 94 );
    JMultiLineLabel credentialLbl = new JMultiLineLabel( desc );

    add(credentialLbl,
                          new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 0, 5, 0), 0, 0));
    // The shuttle gets all extra width and height.
    add(libShuttle,
                          new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                                 GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                 new Insets(0, 0, 5, 0), 0, 0));    
  }   
  
  //--------------------------------------------------------------------------------------------- 
  private void updateAvailableLibraries( Project project )
  {
    // Selection is cleared before the model so no selection refers to removed rows.
    fromList.clearSelection();
    fromModel.clear();
    // Reloads for the current project and webAppVersion; the list view is kept for
    // canAddAllSelectedLibraries to pass as a search space.
    availableScopeLibraries = JspLibraryProjectUtils.getAvailableJspLibraries( project, 
                                                                               webAppVersion ); 
    availableScopeLibrariesList = Arrays.asList( availableScopeLibraries );
    
    for(int i = 0; i < availableScopeLibraries.length; i++)
    {
        // Only libraries accepted by the current filter are listed; selected and required ones are
        // taken out afterwards by updateSelectedList.
        if(acceptLibrary(availableScopeLibraries[i]))
            fromModel.addElement(availableScopeLibraries[i]);
    }
  }
  
  //---------------------------------------------------------------------------------------------
  private void updateSelectedList( String[] selectedLibraries, Collection selectedURIsToIgnore )
  {
    // Rebuilds the to list from scratch: stored name/version pairs first in stored order, then
    // required libraries not yet present, each moved out of fromModel.
    toModel.clear();
    Collection selectedURIs = new ArrayList();
      
    // Add in the selected libraries
    if (selectedLibraries != null)
    {
      for (int i = 0; i < selectedLibraries.length; i+=2)
      {
        JspLibrary jspLibrary = findAvailableLibrary(selectedLibraries[i], selectedLibraries[i+1]);
        // Libraries whose URI just stopped being required are left out even if the stored pairs
        // name them.
        if (jspLibrary != null && !selectedURIsToIgnore.contains(jspLibrary.getURI()))
        {
          // removeElement does nothing when the current filter had already kept the library out of
          // fromModel.
          fromModel.removeElement(jspLibrary);
          toModel.addElement(jspLibrary);
          selectedURIs.add(jspLibrary.getURI());
        }
      }
    }

    // Add in the required libraries
    if ( requiredURIs != null && !requiredURIs.isEmpty() )
    {
      Iterator iter = requiredURIs.iterator();
      while ( iter.hasNext() )
      {
        String requieredURI = (String) iter.next();
        // A required URI already represented by a selected library of that URI is not added again,
        // so one entry per URI.
        if (!selectedURIs.contains(requieredURI))
        {
          JspLibrary jspLibrary = findAvailableRequiredLibrary(requieredURI);
          if (jspLibrary != null)
          {
            fromModel.removeElement(jspLibrary);
            toModel.addElement(jspLibrary);
          }
        }
      }
    }
    
    // required libraries are already selected inside the "toList"
    // remove all of them from the "fromList"
    for ( int i=fromModel.size()-1; i>=0; i-- )
    {
      // Also removes other versions sharing a required URI, since only one library per required
      // URI was moved above; e.g. versions 1.1 and 1.2 of one URI leave neither in the from list.
      JspLibrary availableLibrary = (JspLibrary) fromModel.get(i);
      if ( requiredURIs.contains(availableLibrary.getURI()) )
        fromModel.removeElement(availableLibrary);
    }
  }
  
  //--------------------------------------------------------------------------------------------- 
  private boolean acceptLibrary(JspLibrary library)
  {
      // Needs init to have filled filters to match the combo, so the selected index is a valid
      // position in filters.
      switch(filters[libraryFilter.getSelectedIndex()])
      {
          case TECH_SCOPE_FILTER:
          {
              // Accepts when any of the project's technology keys is among the library's scopes; a
              // library with no scopes never matches.
              String[] techKeys = TechnologyScopeConfiguration.getInstance(project).getTechnologyScope().getTechnologyKeys();
              Collection libTechKeys = TldUtils.getTechScopes(library);
              if(!libTechKeys.isEmpty())
              {
                  for(int i = 0; i < techKeys.length; i++)
                  {
                      if(libTechKeys.contains(techKeys[i]))
                          return true;
                  }
              }
              return false;
          }
          case PROJECT_FILTER:
          {
              // Accepts only libraries that the project's local library manager holds.
              LocalJspLibraryManager prjLibManager = LocalJspLibraryManager.getManager(project);
              return prjLibManager.getAllLibraries().contains(library);
          }
          case NONE_FILTER:
          default:
          {
              return true;
          }
      }
  }
  
  //--------------------------------------------------------------------------------------------- 
  private void setFilter(int filter)
  {
      // Rebuilds the from list from the cached array without querying again, leaving out anything
      // already selected or required.
      fromList.clearSelection();
      fromModel.clear();
      
      for(int i = 0; i < availableScopeLibraries.length; i++)
      {
        JspLibrary jspLibrary = availableScopeLibraries[ i ];
        if ( !toModel.contains( jspLibrary ) && !requiredURIs.contains( jspLibrary.getURI() )
            && acceptLibrary( jspLibrary ) )
        {
          fromModel.addElement( availableScopeLibraries[ i ] );
        }
      }
      
      // The from list changed, and the add-all check depends on it.
      updateAddAllButtonVisibility();
  }
  
  //---------------------------------------------------------------------------------------------
  private JspLibrary findAvailableLibrary( String name, String version )
  {
    // Uses the array loaded by the last updateAvailableLibraries call.
    return findAvailableLibrary( name, version, availableScopeLibraries );
  }
  
  //---------------------------------------------------------------------------------------------
  private JspLibrary findAvailableRequiredLibrary( String requiredLibUri )
  {
    return findAvailableRequiredLibrary( requiredLibUri, availableScopeLibraries );
  }
  
  //---------------------------------------------------------------------------------------------
  private boolean areAllProjectLibs(JspLibrary[] libs)
  {
    // Without a project every library counts as a project library.
    if (project == null)
      return true;
    
    Collection<JspLibrary> prjLibs = 
          LocalJspLibraryManager.getManager(project).getAllLibraries();
    // An empty array gives true.
    for ( int i=0; i<libs.length; i++ )
    {
      if ( !prjLibs.contains( libs[i] ) )
        return false;
    }
    
    return true;
  }
  
  //---------------------------------------------------------------------------------------------
  private Transferable[] filterToListItems(Transferable[] items)
  {
      // getLibraries may leave null entries where the transfer data could not be read; those are
      // dropped. libs[i] and items[i] match by index, so the original item is kept.
      Collection filteredItems = new ArrayList(items.length);
      JspLibrary[] libs = getLibraries( items );
      for(int i = 0; i < libs.length; i++)
      {
          if ( libs[i] != null )
          {
            if ( !requiredURIs.contains( libs[i].getURI() ) && acceptLibrary( libs[i] ) )
                filteredItems.add( items[i] );
          }
      }
      
      return (Transferable[]) filteredItems.toArray(new Transferable[filteredItems.size()]);
  }

  //---------------------------------------------------------------------------------------------
  private Transferable[] filterFromListItems(Transferable[] items)
  {  
    // All or nothing: returns the items unchanged or none, based on the whole from-list selection.
    if ( !canAddAllSelectedLibraries() )
      return new Transferable[ 0 ];
    else
      return items;
  }
  
  //---------------------------------------------------------------------------------------------
  private boolean toListHasSelection( boolean defaultValue )
  {
    // Returns false when the picker reports a selection that includes at least one required
    // library; e.g. selecting one required and one user library disables removal of both.
    if ( defaultValue == true 
        && !requiredURIs.isEmpty()
        && !toList.isSelectionEmpty() )
    {
      Object[] selectedValues = toList.getSelectedValues();
      
      boolean selectedFixedElements = false;
      for ( int i=0; i < selectedValues.length; i++ )
      {
        if ( requiredURIs.contains( ((JspLibrary)selectedValues[i]).getURI() ) )
        {
          selectedFixedElements = true;
          break;
        }
      }
      if ( selectedFixedElements == true )
        return false;
      else
        return defaultValue;
    }
    else
    {
      return defaultValue;
    }  
  }

  //---------------------------------------------------------------------------------------------
  private boolean fromListHasSelection( boolean defaultValue )
  {
    // Only a true answer from the picker can be overturned, by a failing validation.
    if (defaultValue)
    {
      if (!canAddAllSelectedLibraries())
      {
        return false;
      }
    }
    
    return defaultValue;
  }
  
  //---------------------------------------------------------------------------------------------
  private boolean canAddAllSelectedLibraries()
  {
    if ( !fromList.isSelectionEmpty() )
    {
      // Combines the candidates with everything in the to list, required libraries included, and
      // validates the whole list for webAppVersion.
      Object[] candidateValues = fromList.getSelectedValues();
      Object[] selectedValues = toModel.toArray();
      JspLibrary[] allLibs = new JspLibrary[candidateValues.length + selectedValues.length];
      System.arraycopy( candidateValues, 0, allLibs, 0, candidateValues.length );
      System.arraycopy( selectedValues, 0, allLibs, candidateValues.length, selectedValues.length );
      
      Collection<JspLibrary> librariesToSearch = Collections.emptyList();
      // With the project filter on, or when every library is a project library, the empty list is
      // passed as the search space.
      if ( filters[ libraryFilter.getSelectedIndex() ] != PROJECT_FILTER && !areAllProjectLibs( allLibs ) )
      {
        // search all available libraries, not only the project ones
        librariesToSearch = availableScopeLibrariesList;
      }
      
      boolean cadAddAllSelected = TldUtils.isLibraryListValid( allLibs, webAppVersion, librariesToSearch );

      return cadAddAllSelected;
    }
        
    // With nothing selected there is nothing to reject.
    return true;
  }
  
  //---------------------------------------------------------------------------------------------
  private boolean canAddAllLibraries()
  {  
    // Validates everything in both lists; since the from list reflects the filter, the answer
    // changes with it.
    JspLibrary[] allLibs = new JspLibrary[fromModel.size() + toModel.size()];

    for ( int i=0; i < fromModel.size(); i++ )
    {
      allLibs[i] = (JspLibrary) fromModel.get(i);
    }

    // to-list entries follow the from-list ones; e.g. 3 from and 2 to give allLibs[3]=to[0] and
    // allLibs[4]=to[1].
    int start = fromModel.size();
    for ( int i=fromModel.size(); i < allLibs.length; i++ )
    {
      allLibs[i] = (JspLibrary) toModel.get(i - start);
    } 

    boolean cadAddAll = TldUtils.isLibraryListValid( allLibs, webAppVersion, Collections.EMPTY_LIST );
    
    return cadAddAll;
  }
  
  //---------------------------------------------------------------------------------------------
  private void updateAddAllButtonVisibility()
  {
    boolean canAddAll = canAddAllLibraries();
    
    // bit 2 is the shuttle's "add all" button
    if ( canAddAll )
    {
      // Sets or clears only that bit, keeping the other buttons as they are.
      libShuttle.setButtonsShown( libShuttle.getButtonsShown() | 2 );
    }
    else
    {
      libShuttle.setButtonsShown( libShuttle.getButtonsShown() & ~2 );
    }
  }
  
  //---------------------------------------------------------------------------------------------
  private DefaultListModel fromModel = new DefaultListModel();
  /**
   * Holds the user's selection and the pinned required libraries, in display order.
   */
  private DefaultListModel toModel = new DefaultListModel();
  /**
   * Starts as the immutable empty list; onEntry replaces it with a new list whenever required URIs
   * are present.
   */
  private Collection requiredURIs = Collections.EMPTY_LIST;
  
  private Shuttle libShuttle = new Shuttle();
  JLabel filterByLabel;
  private JComboBox libraryFilter = new JComboBox();
  /**
   * Parallel to the combo items; empty until init fills it.
   */
  private int[] filters = new int[0];
  private DefaultComboBoxModel filterModel = new DefaultComboBoxModel();

  private ItemListener filterListener = new ItemListener() 
  {
      public void itemStateChanged(ItemEvent e)
      {
          // A selection change fires a DESELECTED and a SELECTED event; acting on SELECTED alone
          // rebuilds the list once.
          if (e.getStateChange() == ItemEvent.SELECTED)
          {
              setFilter(filters[libraryFilter.getSelectedIndex()]);
          }
      }
  };
  
  private JList fromList = new JList();
  private JList toList = new JList();
  
  private Project project;
  /**
   * -1 until init computes it; onEntry compares against it to detect a version change.
   */
  private int webAppVersion = -1;
  /**
   * Cached by updateAvailableLibraries and reused by setFilter and the find methods.
   */
  private JspLibrary[] availableScopeLibraries = new JspLibrary[0];
  private List<JspLibrary> availableScopeLibrariesList = Collections.emptyList();
  
  //--------------------------------------------------------------------------------------------- 
  private class UIObserver implements ShuttleListener
  {
    //-------------------------------------------------------------------------------------------
    public void shuttleItemsMoved(final ShuttleEvent event)
    {
      // Items moved into the to list end up selected there, so it is scrolled to the first
      // selected row.
      _scrollList(toList);
    }

    //-------------------------------------------------------------------------------------------
    public void shuttleItemsRemoved(final ShuttleEvent event)
    {
      // Removed items return to the from list, which is scrolled instead.
      _scrollList(fromList);
    }

    //-------------------------------------------------------------------------------------------
    public void shuttleItemsReordered(ShuttleEvent event)
    {
      _scrollList(toList);
    }

    //-------------------------------------------------------------------------------------------
    private void _scrollList(JList list)
    {
      // Scrolls to the first selected row; getMinSelectionIndex gives -1 when nothing is selected.
      int idx = list.getMinSelectionIndex();
      list.ensureIndexIsVisible(idx);
    }

  }
 
  //---------------------------------------------------------------------------------------------
  private static class JspLibraryListRenderer extends DefaultListCellRenderer
  {
    @Override
    public Component getListCellRendererComponent( JList list, Object value, int index,
                                                   boolean isSelected, boolean cellHasFocus)
    {
      // Libraries show their short label; any other value is rendered as the default renderer
      // would.
      if (value instanceof JspLibrary)
        value = ((JspLibrary) value).getShortLabel();
      
      Component cmp = super.getListCellRendererComponent( list, value, index, 
                                                          isSelected, cellHasFocus );
      return cmp;
    }
  }
  
  //---------------------------------------------------------------------------------------------
  private static JspLibrary findAvailableLibrary( String name, String version,
                                                  JspLibrary[] availableScopeLibraries )
  {
    // A null name or version never matches.
    if ( name == null || version == null )
      return null;
    
    for(int i = 0; i < availableScopeLibraries.length; i++)
    {
      // Needs both name and version to match exactly; the first match in array order is returned.
      if (availableScopeLibraries[i].getName().equals(name) &&
          availableScopeLibraries[i].getVersion().equals(version))
      {
        return availableScopeLibraries[i];
      }
    }  
    
    return null;
  }
  
  //---------------------------------------------------------------------------------------------
  private static JspLibrary findAvailableRequiredLibrary( String requiredLibUri,
                                                          JspLibrary[] availableScopeLibraries )
  {
    // Of all libraries with the URI the first found is taken, and a later one replaces it only
    // when its version string compares greater and the library manager reports it not editable;
    // e.g. 1.1 then a non-editable 1.2 yields 1.2.
    if ( requiredLibUri == null )
      return null;
    
    JspLibrary lib = null;
    for(int i = 0; i < availableScopeLibraries.length; i++ )
    {
      if (availableScopeLibraries[i].getURI().equals(requiredLibUri) &&
          ( lib == null 
              || (lib.getVersion().compareTo( availableScopeLibraries[i].getVersion() ) < 0
                  &&  !JspLibraryManager.getInstance().isEditable( availableScopeLibraries[i] ) ) ))
      {
        lib = availableScopeLibraries[i];
      }
    }  
    
    return lib;
  }
  
  //---------------------------------------------------------------------------------------------
  private static int getWebAppVersion( Project project, String version )
  {
    // Maps "2.3", "2.4" and "2.5" to 515, 516 and 517; any other string, or null, uses the
    // project's version, or 517 when there is no project.
    int webAppVersion = -1;
    if (version != null)
    {
      if (version.equals("2.3"))
      {
          webAppVersion = 515;
      }
      else if (version.equals("2.4"))
      {
          webAppVersion = 516;
      }
      else if (version.equals("2.5"))
      {
        webAppVersion = 517;
      }
      else if (project != null)
      {
        webAppVersion = WebAppUtils.getWebAppVersion(project);
      }
      else
      {
        webAppVersion = 517;
      }
    }
    else
    {
      if (project != null)
      {
        webAppVersion = WebAppUtils.getWebAppVersion(project);
      }
      else
      {
        webAppVersion = 517;
      }
    }
    
    return webAppVersion;
  }
  
  //---------------------------------------------------------------------------------------------
  private static JspLibrary[] getLibraries(Transferable[] items)
  {
    // Reads each item through its first data flavor; an item that fails leaves a null entry, which
    // filterToListItems skips.
    JspLibrary[] selectedLibs = new JspLibrary[items.length];
    
    for (int i = 0; i < items.length; i++)
    {
      DataFlavor flavor = items[i].getTransferDataFlavors()[0];
      try
      {
        selectedLibs[i] = (JspLibrary) items[i].getTransferData(flavor);
      }
      catch(Exception e)
      {
      }
    }
    
    return selectedLibs;
  }

}
