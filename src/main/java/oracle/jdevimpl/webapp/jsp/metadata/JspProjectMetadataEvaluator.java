/*
 * A CoreMetadataEvaluator tied to one project, which it exposes to metadata expressions as the
 * implicit object "project". It implements JspProjectMetadataResolver.MetadataCache by making the
 * inherited cache, lookup and clear operations public, delegating each one unchanged.
 */
package oracle.jdevimpl.webapp.jsp.metadata;

import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.metadata.CoreMetadataEvaluator;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.ide.model.Project;

import org.w3c.dom.Node;

public class JspProjectMetadataEvaluator
  extends CoreMetadataEvaluator
        implements JspProjectMetadataResolver.MetadataCache
{
  private static final String IMPLICIT_PROJECT = "project";
  
  public JspProjectMetadataEvaluator(MetadataProvider mp, GrammarResolver sgr,
                                     MetadataEvaluator bgr, Project project)
  {
    super(mp, sgr, bgr);
    // Registered in the constructor, so the project is available before any expression is
    // evaluated.
    getImplicitObjects().put(IMPLICIT_PROJECT, project);
  }

  public void cacheValue(Object key, int subkey, Object value, Object scoper,
                         Node node)
  {
    super.cacheValue(key, subkey, value, scoper, node);
  }

  public Object getCachedValue(Object key, Object scoper, Node node)
  {
    return super.getCachedValue(key, scoper, node);
  }

  public void clearMetadataCache()
  {
    super.clearMetadataCache();
  }
}
