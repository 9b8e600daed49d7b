/*
 * Singleton that keeps a list of TemplateWizardListener objects and tells each of them when a node
 * built from a template has been created. Adding and removing listeners lock the list. Firing
 * copies the list into an array under the same lock and then calls each listener outside the lock,
 * so a listener may add or remove listeners while it is being notified. An exception from one
 * listener is caught and does not stop the others from being called.
 */
package oracle.jdevimpl.webapp.template.wizards;

import java.util.ArrayList;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.model.Project;

public class TemplateWizardManager 
{
  public static TemplateWizardManager getTemplateWizardManager() 
  {
    return _sTemplateWizardManager;
  }

  public void addTemplateWizardListener(TemplateWizardListener listener) 
  {
    synchronized(_mListeners) 
    {
      _mListeners.add(listener);
    }
  }

  public void removeTemplateWizardListener(TemplateWizardListener listener) 
  {
    synchronized(_mListeners) 
    {
      _mListeners.remove(listener);
    }
  }

  /**
   * The arguments arrive as derived, template, project, but each listener receives the template
   * node first and the derived node second.
   */
  public void fireTemplateBasedNodeCreated(XMLSourceNode derivedNode,XMLSourceNode templateNode,Project project) 
  {
    TemplateWizardListener[] listeners = getTemplateWizardListeners();
    
    // A null snapshot means no listeners are registered, so nothing is called.
    if(listeners != null) 
    {
      for(int i = 0;i < listeners.length;i++) 
      {
        try 
        {
          listeners[i].templateBasedNodeCreated(templateNode,derivedNode,project);
        }
        catch (Exception e) 
        {
        }
      }
    }
  }

  /**
   * Returns null rather than an empty array when no listeners are registered. The copy lets
   * callers iterate without holding the lock.
   */
  private TemplateWizardListener[] getTemplateWizardListeners() 
  {
    synchronized(_mListeners) 
    {
      if (_mListeners.isEmpty()) 
      {
        return null;
      }    
      else 
      {
        return (TemplateWizardListener[])_mListeners.toArray(new TemplateWizardListener[_mListeners.size()]);
      }
    }
  }

    /**
     * Raw list of TemplateWizardListener; every access goes through a synchronized block on this
     * list.
     */
    private final ArrayList _mListeners = new ArrayList();
    private static final TemplateWizardManager _sTemplateWizardManager = new TemplateWizardManager();

  private TemplateWizardManager() 
  {
  }
}
