package oracle.jdevimpl.webapp.jsp.libraries.grammar;

import java.lang.ref.WeakReference;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdevimpl.webapp.taglib.grammar.TldGrammarFactory;

/**
 * The grammar factory of tag libraries in the IDE: one shared factory, and
 * one for each project (kept while the factory is in use) that knows its
 * project context.
 */
public class JDevTldGrammarFactory extends TldGrammarFactory
{
  protected JDevTldGrammarFactory(Context projectContext)
  {
    _projectContext = projectContext;
  }

  /**
   * The shared factory is created on first use; the method is synchronized so only one is ever
   * made.
   */
  public static synchronized JDevTldGrammarFactory getSharedFactory()
  {
    if (_shared == null)
      _shared = new JDevTldGrammarFactory(null);
    return _shared;
  }

  /**
   * @return the factory of the context's project (the shared one when there
   *         is no project)
   */
  public static synchronized JDevTldGrammarFactory getFactory(Context context)
  {
    Project project = context == null ? null : context.getProject();
    if (project == null)
      return getSharedFactory();
    // The value is a weak reference because the factory's context refers to the project. A strong
    // value would keep the weak key reachable, and the entry would never go.
    WeakReference<JDevTldGrammarFactory> ref = _projectFactories.get(project);
    JDevTldGrammarFactory factory = ref == null ? null : ref.get();
    // Once a project's factory has been collected, a new one is made with the current context.
    if (factory == null)
    {
      factory = new JDevTldGrammarFactory(new Context(context));
      _projectFactories.put(project,
        new WeakReference<JDevTldGrammarFactory>(factory));
    }
    return factory;
  }

  /**
   * @return the project context, or null for the shared factory
   */
  public Context getProjectContext()
  {
    return _projectContext;
  }

  private final Context _projectContext;

  private static JDevTldGrammarFactory _shared;
  private static final Map<Project, WeakReference<JDevTldGrammarFactory>> _projectFactories =
    new WeakHashMap<Project, WeakReference<JDevTldGrammarFactory>>();
}
