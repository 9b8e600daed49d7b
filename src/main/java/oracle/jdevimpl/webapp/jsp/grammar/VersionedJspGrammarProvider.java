package oracle.jdevimpl.webapp.jsp.grammar;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.ide.model.Project;
import oracle.ide.util.IntHashMap;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.webapp.jsp.metadata.VersionedJspMetadataProvider;

/**
 * "Is-a" GrammarProvider extension for aggregating JspGrammars and
 * combining management of their supported versions into one unit.
 * Allows changing the mapped version amongst registered grammars with
 * a single call to this provider instead of going to each grammar in turn.
 */
class VersionedJspGrammarProvider extends GrammarProvider {

  /*
   * Constructor
   * @param versionToGrammars Map of versions to the JspGrammarGetters to track.
   */
  public VersionedJspGrammarProvider(IntHashMap<Collection<JspGrammarGetter>> versionToGrammars,
                                     Project project) {
        this(versionToGrammars, WebAppUtils.getWebAppVersion(project));
  }
  
  public VersionedJspGrammarProvider(IntHashMap<Collection<JspGrammarGetter>> versionToGrammars,
                                     int initialVersion) {
      super();
      _versionToGrammars = versionToGrammars;
      _version = initialVersion;
      
      // With no project at construction, no metadata provider is updated; only the grammar map is
      // filled and an event fired.
      _updateState(null);
  }

  public boolean isSameVersion(int newVersion) {
    return newVersion == _version;
  }
  
  /*
   * Updates all tracked grammars to the version specified.
   * @param newVersion The Version to change to
   * @return boolean did the grammars change (for listeners if needed).
   */
  public boolean changeVersion(int newVersion, Project project) {
      if (newVersion == _version)
        return false;
      // The version is stored even when it has no grammars, so a later call with the same version
      // returns false and the old grammars stay current.
      _version = newVersion;

      Collection<JspGrammarGetter> grammars = _versionToGrammars.get(_version);

      if ((grammars == null) || (grammars.isEmpty()))
          return false;

      _updateState(project);
      return true;
  }

  /**
   * @return Map of target namespace to Grammar for currently supported grammars.
   */
  @Override
  public Map getGrammarMap() {
      return _currentGrammars;
  }

  /*
  * Called when updating grammars or first time setup to
  * make sure this provider is consistent with its registered
  * elements.
  */
  private void _updateState(Project project) {
    
    //Get the current set of grammars (before they get repaved)
    Set<Grammar> prevGrammars = new LinkedHashSet<Grammar>();
    // The previous grammars are copied before the map is cleared so the event can report what was
    // removed.
    prevGrammars.addAll(getGrammars());

    Set<Grammar> newGrammars = new LinkedHashSet<Grammar>();
    
    Collection<JspGrammarGetter> newGrammarColl = _versionToGrammars.get(_version);

    Grammar newGrammar;
    if (newGrammarColl != null) 
    {
      for(JspGrammarGetter jspGrammarGetter : newGrammarColl) 
      {
        newGrammar = jspGrammarGetter.getGrammar();
        
        //make sure we've got something at all
        if (newGrammar != null)
          newGrammars.add(newGrammar);
      }
    }
    
    //Copy over the list of new grammars into the map that will
    // be used by getGrammarMap.
    _currentGrammars.clear();
    for(Grammar g : newGrammars) 
    {
      // Grammars sharing a target namespace overwrite each other, so the last getter in the
      // collection wins.
      _currentGrammars.put(g.getTargetNamespace(), g);
    }
    
    VersionedJspMetadataProvider mdProvider = null;
    if (project != null)
    {
      mdProvider = JspGrammarMetadataRegistry.getRegistry().getJspMetadata(project);
    }
    // The metadata provider learns the version before listeners are notified and is switched to it
    // only afterwards, so listeners see the version registered but not yet active.
    if (mdProvider != null)
      mdProvider.addVersion(_version);
    fireEvent(newGrammars, prevGrammars, Collections.EMPTY_SET);
    if (mdProvider != null)
      mdProvider.setVersion(_version);
  }

  private int _version;
  
  
  /*Map of versions to Collections-of-JspGrammarGetters*/
  private IntHashMap<Collection<JspGrammarGetter>> _versionToGrammars;
  
  private LinkedHashMap<String, Grammar> _currentGrammars = new LinkedHashMap<String, Grammar>();
}
