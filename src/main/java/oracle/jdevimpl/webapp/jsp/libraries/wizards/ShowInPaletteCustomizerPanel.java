package oracle.jdevimpl.webapp.jsp.libraries.wizards;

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
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.ide.controls.JMultiLineLabel;
import oracle.ide.model.Project;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.libraries.JspLibraryProjectUtils;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;

/**
 * Determines which JSP libraries should be available from the
 * Components palette.
 */
public class ShowInPaletteCustomizerPanel extends JPanel {

  private static final int NONE_FILTER = -1;
  private static final int TECH_SCOPE_FILTER = 0;
  private static final int PROJECT_FILTER = 1;

  private JDevXmlContext xmlContext;

  public ShowInPaletteCustomizerPanel(JDevXmlContext context) {
    super();
    try {
      // Assign the context
      this.xmlContext = context;
      // Any exception during setup is only printed, so the panel may be left partly built.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Returns the list of JSP libraries that should be used
   * when populating the components palette.
   *
   * @return The list of libraries to add to the palette
   */
  public JspLibrary[] getLibrariesToShow() {
    // The result follows the current order of the 'to' model; an empty model gives an empty array.
    JspLibrary[] libs = new JspLibrary[toModel.size()];
    toModel.copyInto(libs);
    return libs;
  }

  private void jbInit() throws Exception {
    DefaultListCellRenderer renderer = new JspLibraryListRenderer();
    JLabel filterByLabel = new JLabel();
    Object[] filterItems = new Object[]{JspArb.getString(237),
                                        JspArb.getString(238)};
    
    // Create the filter array
    this.filters = new int[]{NONE_FILTER, PROJECT_FILTER};
    this.filterModel = new DefaultComboBoxModel<Object>(filterItems);
    this.libraryFilter.setModel(filterModel);

    // Set the default model selection
    this.libraryFilter.setSelectedIndex(0);
    // The listener is added after the initial selection, so choosing the default item does not run
    // setFilter before initModels has filled the models.
    this.libraryFilter.addItemListener(filterListener);
    ResourceUtils.resLabel(filterByLabel, libraryFilter, JspArb.getString(239));
    
    ListPicker fromPicker = new ListPicker(fromList) {
      public Transferable[] getSelectedItems() {
        // Returning an empty array when the selection cannot be added makes the shuttle move
        // nothing, rather than part of the selection.
        return filterFromListItems(super.getSelectedItems());
      }
      public Transferable[] getAllSelectableItems() {
        return filterFromListItems(super.getAllSelectableItems());
      }

      public boolean isItemSelected() {
        boolean selected = super.isItemSelected();
        // The Add button is shown as enabled only if the base picker sees a selection and that
        // selection passes the URI conflict check.
        return fromListHasSelection(selected);
      }
    };
    
    ListPicker toPicker = new ListPicker(toList) {
      public Transferable[] getSelectedItems() {
        return filterToListItems(super.getSelectedItems());
      }
      public Transferable[] getAllSelectableItems() {
        return filterToListItems(super.getAllSelectableItems());
      }
    };
    
    JLabel fromLabel = new JLabel();
    JLabel toLabel =   new JLabel();

    this.libShuttle.setFromPicker(fromPicker);
    this.libShuttle.setToPicker(toPicker);

    this.fromList.setModel(fromModel);
    this.fromList.setCellRenderer(renderer);
    this.toList.setModel(toModel);
    this.toList.setCellRenderer(renderer);

    ResourceUtils.resLabel(fromLabel, this.fromList, JspArb.getString(240));
    ResourceUtils.resLabel(toLabel,   this.toList, JspArb.getString(241));

    JPanel fromHeader = new JPanel();
    fromHeader.setLayout(new GridBagLayout());
    fromHeader.add(filterByLabel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D,
                                                         GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                         new Insets(0, 0, 0, 0), 0, 0));
    fromHeader.add(libraryFilter, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D,
                                                         GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                         new Insets(5, 0, 5, 0), 0, 0));
    fromHeader.add(fromLabel, new GridBagConstraints(0, 1, 2, 1, 1.0D, 0.0D,
                                                     GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                     new Insets(0, 0, 0, 0), 0, 0));
    this.libShuttle.add(fromHeader, "FromHeader");

    JPanel toHeader = new JPanel();
    toHeader.setLayout(new GridBagLayout());
    toHeader.add(new JLabel(""), new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D,
                                                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                        new Insets(0, 0, 5, 0), 0, 0));
    toHeader.add(toLabel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D,
                                                 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 0, 0, 0), 0, 0));
    this.libShuttle.add(toHeader, "ToHeader");

    this.setLayout(new GridBagLayout());
    JMultiLineLabel credentialLbl = new JMultiLineLabel(JspArb.getString(242));
    this.add(credentialLbl, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D,
                                                   GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 0, 5, 0), 0, 0));
    this.add(libShuttle, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D,
                                                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                new Insets(0, 0, 5, 0), 0, 0));
    // initModels runs after the pickers and models are set up, and sorting is turned on only once
    // both lists are filled.
    initModels();
    fromPicker.setItemsSorted(true);
    toPicker.setItemsSorted(true);
    // This must follow initModels, because the Add All state depends on availableScopeLibraries.
    this.updateAddAllButton();
  }

  /**
   * Initializes the picker models
   * The available libraries should be those supported by the project's
   * technology scope. But the available libs list needs to include
   * duplicate libraries for the check against ALL libs including project libs
   * when removing project libs from the list when checking for duplicate uris.
   */
  private void initModels() {
    Project project = this.xmlContext.getProject();
    // Get the available libraries
    this.availableScopeLibraries = JspLibraryProjectUtils.getAvailableJspLibraries(project);
    // Arrays.asList gives a fixed-size view backed by the array, passed as the full search set,
    // project libraries included, when validating.
    this.availableScopeLibrariesList = Arrays.asList(this.availableScopeLibraries);

    this.fromModel.clear();
    this.toModel.clear();

    // always populate the project libraries shown in the palette into the
    // preferred panel, checking only the technology scope
    LocalJspLibraryManager prjLibManager = LocalJspLibraryManager.getManager(project);
    Collection<JspLibrary> prjLibs = prjLibManager.getAllLibraries();
    for (JspLibrary prjLib : prjLibs) {
      // Project libraries go straight to the 'to' list when flagged for the palette and in scope.
      // The filter does not apply to them.
      if ((prjLib.getShowInPalette()) && (checkTechScope(prjLib))) {
        this.toModel.addElement(prjLib);
      }
    }
    
    for (int i = 0; i < this.availableScopeLibraries.length; i++) {
      JspLibrary jspLibrary = this.availableScopeLibraries[i];
      // If any of the libraries in the lists matches a project uri
      // then remove from the available libraries. But it should still
      // be in the available scope libraries list
      if (!this.toModel.contains(jspLibrary) &&          
          acceptLibrary(jspLibrary)) {
        this.fromModel.addElement(this.availableScopeLibraries[i]);
      }
    }
  }

  /**
   * @param library -
   * @return - whether the library matches the technology scope of the project.
   */
  private boolean checkTechScope(JspLibrary library) {
    TechnologyRegistry reg = TechnologyRegistry.getInstance();
    TechnologyScope projScope =
      TechnologyScopeConfiguration.getInstance(this.xmlContext.getProject()).getTechnologyScope();
    // An empty project scope accepts every library.
    if (!projScope.isEmpty()) {
      String ns = library.getURI();
      List techKeys =
        this.xmlContext.getModel().getXmlMetadataResolver().getTechnologyKeys(ImmutableXmlKey.createNamespaceKey(ns));
      // A null key list means the namespace has no technology restriction, so the library is
      // accepted. Otherwise every key must map to a registered TechId that the project scope
      // contains; a single unknown or out-of-scope key rejects the library.
      if (techKeys != null) { // there must have been a technology key (such as for base namespaces)
        for (Iterator iter = techKeys.iterator(); iter.hasNext(); ) {
          String scope = (String)iter.next();
          TechId id = reg.getTechId(scope);
          if ((id == null) || (!projScope.contains(id)))
            return false;
        }
      }
    }
    return true;
  }

  private boolean acceptLibrary(JspLibrary library) {
    if (!checkTechScope(library))
      return false;
    // The combo index selects from filters, so filters must stay in the same order as the combo
    // items: index 0 is NONE_FILTER and index 1 is PROJECT_FILTER.
    switch (this.filters[this.libraryFilter.getSelectedIndex()]) {
        case TECH_SCOPE_FILTER:
          String[] techKeys =
            TechnologyScopeConfiguration.getInstance(this.xmlContext.getProject()).getTechnologyScope().getTechnologyKeys();
          Collection libTechKeys = TldUtils.getTechScopes(library);
          if (!libTechKeys.isEmpty()) {
            for (int i = 0; i < techKeys.length; i++) {
              if (libTechKeys.contains(techKeys[i]))
                return true;
            }
          }
          return false;
        case PROJECT_FILTER:
          LocalJspLibraryManager prjLibManager = LocalJspLibraryManager.getManager(this.xmlContext.getProject());
          // This uses contains, so it depends on JspLibrary equality, not on the same instance.
          return prjLibManager.getAllLibraries().contains(library);
    }
    // NONE_FILTER has no case and lands here, so it accepts every library that passed the scope
    // check.
    return true;
  }

  private void setFilter(int filter) {
    // The selection is cleared before the model is emptied, so no selected index points past the
    // new contents.
    this.fromList.clearSelection();
    this.fromModel.clear();
    for (int i = 0; i < this.availableScopeLibraries.length; i++) {
      JspLibrary jspLibrary = this.availableScopeLibraries[i];

      // If any of the libraries in the lists matches a project uri
      // then remove from the available libraries. But it should still
      // be in the available libraries list
      if (!this.toModel.contains(jspLibrary) && acceptLibrary(jspLibrary)) {
        this.fromModel.addElement(this.availableScopeLibraries[i]);
      }
      }
    this.updateAddAllButton();
  }
  
  /**
   * Updates the enable state of the 'Add All' button.
   * It is shown when the filter selects project libraries only, when all
   * available libraries are project libraries, or when the available
   * libraries form a valid list.
   */
  private void updateAddAllButton() {
    boolean cadAddAll = false;
    // With the project-only filter, Add All is always allowed, without any URI check.
    if (this.filters[libraryFilter.getSelectedIndex()] == PROJECT_FILTER) {
      // Always enable the add all button whenever the filter
      // selects project libraries only
      cadAddAll = true;
    } 
    else {
      // Create an array from all the available libraries
      int webAppVersion = WebAppUtils.getWebAppVersion(this.xmlContext.getProject());
      // This copies the array only, not the libraries. Example: 5 available libraries, 2 of them
      // project libraries, leaves 3 non-null entries for isLibraryListValid.
      JspLibrary[] allLibs =
        new JspLibrary[this.availableScopeLibraries.length];
      System.arraycopy(availableScopeLibraries, 0,
                       allLibs, 0, availableScopeLibraries.length);
      // removeProjectLibs nulls project entries in place, so allLibs must be a copy; run on
      // availableScopeLibraries directly, it would wipe entries from the source array. When every
      // entry was a project library, the list is not validated and Add All is allowed.
      if (!this.removeProjectLibs(allLibs)) {
          Collection<JspLibrary> librariesToSearch =
            this.availableScopeLibrariesList;
          cadAddAll =
              TldUtils.isLibraryListValid(allLibs, webAppVersion, librariesToSearch);
      } else {
          cadAddAll = true; // only project libs
      }
    }
    if (cadAddAll) {
      // Only bit value 2 of the shuttle's button mask is switched on or off here; the other bits
      // keep their current state.
      this.libShuttle.setButtonsShown(this.libShuttle.getButtonsShown() | 2);
    } 
    else {
      this.libShuttle.setButtonsShown(this.libShuttle.getButtonsShown() & ~2);
    }
  }

  private Transferable[] filterToListItems(Transferable[] items) {
    Collection filteredItems = new ArrayList(items.length);
    JspLibrary[] libs = this.getLibraries(items);
    for (int i = 0; i < libs.length; i++) {
      // libs[i] is the library of items[i], so the two arrays are walked with the same index;
      // entries with a null library are dropped.
      if (((libs[i] != null)) && (acceptLibrary(libs[i]))) {
        filteredItems.add(items[i]);
      }
    }

    return (Transferable[])filteredItems.toArray(new Transferable[filteredItems.size()]);
  }

  private Transferable[] filterFromListItems(Transferable[] items) {
    if (!this.canAddAllSelectedLibraries()) {
      // The whole request is refused; selected items are never partly filtered.
      return new Transferable[] {};
    }
    return items;
  }
  
  private boolean fromListHasSelection(boolean defaultValue) {
    if (defaultValue == true) {
      if (!this.canAddAllSelectedLibraries()) {
        return false;
      }
    }
    return defaultValue;
  } 
  
  /**
   * Checks whether all selected libraries in the from list can be added
   * The check begins with the items in the 'to' list to see if there are any
   * potential uri conflict with the libraries to be added.
   * @return whether the selected libraries can be added
   */
  private boolean canAddAllSelectedLibraries() {  
    // Any selection is accepted under the project-only filter, matching updateAddAllButton.
    if (filters[libraryFilter.getSelectedIndex()] == PROJECT_FILTER) {
      // Simply allow any selections when filter contains only project libraries
      return true;
    }
    else {
      // An empty selection returns true so the picker stays usable for Add All.
      if (!fromList.isSelectionEmpty()) {
        boolean cadAddAllSelected = false;
        int webAppVersion = WebAppUtils.getWebAppVersion(this.xmlContext.getProject());
        
        // Create an array from the currently selected values in the from list and all values in the to list
        Object[] candidateValues = this.fromList.getSelectedValues();
        Object[] selectedValues = this.toModel.toArray();
        // The selected 'from' entries come first, then the whole 'to' list. Example: 2 selected
        // plus 3 already chosen gives an array of 5, checked together for conflicts.
        JspLibrary[] allLibs =
          new JspLibrary[candidateValues.length + selectedValues.length]; 
        System.arraycopy(candidateValues, 0, allLibs, 0, candidateValues.length);        
        System.arraycopy(selectedValues, 0, allLibs, candidateValues.length, selectedValues.length);
        Collection<JspLibrary> librariesToSearch = Collections.EMPTY_LIST;

        // Project libraries are nulled before validation, so isLibraryListValid gets an array that
        // may hold null entries. If everything was a project library, the selection is accepted
        // without validation.
        if (!removeProjectLibs(allLibs)) {          
          librariesToSearch = this.availableScopeLibrariesList;
          cadAddAllSelected =
              TldUtils.isLibraryListValid(allLibs, webAppVersion, librariesToSearch);
        }
        else { 
          cadAddAllSelected = true;
        }
        return cadAddAllSelected;        
  }
      // Allow empty selection. Otherwise, the add all button won't be enabled.
      return true;
    }
  }  
  
  /**
   * Sets every project library in the array to null.
   * @param libs The list to remove project libraries from
   * @return true if every entry was a project library
   */
  private boolean removeProjectLibs(JspLibrary[] libs) {
    // checks if the item is a prj lib and if so, remove it.
    boolean allRemoved = true;
    // Entries are nulled rather than removed, so indexes stay aligned with the caller's array. An
    // empty array returns true.
    for (int i=0; i<libs.length; i++) {
      if (!isProjectLib(libs[i])) {                        
        allRemoved = false;
      }
      else {
        // do not use remove() since that will shift the indexes and
        // we will need to continually check whether to get a new value 
        // or not. Simpler just to set to null and skip over the null value later
        libs[i] = null;
      }
    }
    return allRemoved;
  }
  
  /**
   * Checks if a library is a project library by comparing it to the
   * libraries defined in the project library manager
   * @param lib The library to check for
   * @return whether the library is a project library
   */
  private boolean isProjectLib(JspLibrary lib) {
    // The project library collection is fetched once and then reused, so later changes in the
    // manager are not seen by isProjectLib.
    if (this.prjLibs == null) {
      this.prjLibs = LocalJspLibraryManager.getManager(xmlContext.getProject()).getAllLibraries();
    }
    return prjLibs.contains(lib);
  }
//******************************************************************************
//******************************************************************************
//************************* INNER CLASSES **************************************
//******************************************************************************
//******************************************************************************
  private static class JspLibraryListRenderer extends DefaultListCellRenderer {
    public JspLibraryListRenderer() {
      super();
    }

    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
      // Show libraries by their short label
      if (value instanceof JspLibrary) {
        // The list shows the library's short label; values that are not JspLibrary render as
        // usual.
        value = ((JspLibrary)value).getShortLabel();
      }
      Component cmp = super.getListCellRendererComponent(list,
                                                         value,
                                                         index,
                                                         isSelected,
                                                         cellHasFocus);
      return cmp;
    }
  }  

  private static JspLibrary[] getLibraries(Transferable[] items) {
    JspLibrary[] selectedLibs = new JspLibrary[items.length];
		for (int i = 0; i < items.length; i++) {
      // Only the first data flavor of each item is read. If getTransferData throws, that slot
      // stays null, and callers such as filterToListItems skip it.
      DataFlavor flavor = items[i].getTransferDataFlavors()[0];
			try {
        selectedLibs[i] = (JspLibrary)items[i].getTransferData(flavor);
			}
			catch (Exception e) {
        ;
			}
		}
    return selectedLibs;
  }

// ******************************* M O D E L S *******************************/
  private JspLibrary[] availableScopeLibraries = new JspLibrary[]{};
  private Collection<JspLibrary> availableScopeLibrariesList = Collections.EMPTY_LIST;
  private Collection<JspLibrary> prjLibs;
  private DefaultListModel fromModel = new DefaultListModel<Object>();
  private DefaultListModel toModel = new DefaultListModel<Object>();
// ********************************* V I E W *********************************/
  private JList fromList = new JList<Object>();
  private JList toList = new JList<Object>();
  private Shuttle libShuttle = new Shuttle();
  private JComboBox libraryFilter = new JComboBox<Object>();
// ************************* I T E M  M O D E L S ****************************/
  private int[] filters = new int[]{};
  private DefaultComboBoxModel filterModel = new DefaultComboBoxModel<Object>();
// ********************************** LISTENERS *******************************
  private ItemListener filterListener = new ItemListener() {
    @Override
    public void itemStateChanged(ItemEvent e) {
      // A selection change fires both DESELECTED and SELECTED events. Acting only on SELECTED
      // refills the list once per change.
      if (e.getStateChange() == ItemEvent.SELECTED) {
        setFilter(filters[libraryFilter.getSelectedIndex()]);
      }
    }
  };
}
