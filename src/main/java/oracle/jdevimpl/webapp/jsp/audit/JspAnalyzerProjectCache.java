/*
 * Caches, for each project, a copy of that project together with the classpath in effect when the
 * copy was made. A lookup reuses the copy while the project's classpath still equals the cached
 * one. When the classpath differs, it closes the old copy and makes a new one. The first caching
 * of a project also registers a listener that drops the entry and closes the copy when the project
 * closes. Both the lookup and the listener synchronize on the static map, the only shared state.
 */
package oracle.jdevimpl.webapp.jsp.audit;

import java.io.IOException;
import java.util.HashMap;

import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeListener;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.PathsConfiguration;

final class JspAnalyzerProjectCache {

    public static Project getClonedProject(Project project) {
        
        PathsConfiguration pathsConfiguration = PathsConfiguration.getInstance(project);
        
        Element element;
        // Holding the map lock across lookup, copy and insert means two callers for the same
        // project cannot both create a copy.
        synchronized(m_ProjectToElementMap) {
            element = m_ProjectToElementMap.get(project);
            if(element == null) {
                // not yet cached; create cache entry
                element =
                    new Element((Project)project.copyTo(null), new URLPath(pathsConfiguration.getClassPath()));
                m_ProjectToElementMap.put(project, element);
                // register node listener to remove cached element if the project is closed
                NodeListener nl = new NodeListener() {
                    @Override
                    public void nodeClosed(NodeEvent event) {
                        synchronized(m_ProjectToElementMap) {
                            Node closedProject = (Project)event.getNode();
                            // The map is keyed by the original project, so the node from the close
                            // event finds that project's current entry.
                            Element removedElement = m_ProjectToElementMap.remove(closedProject);
                            try {
                                // close the cloned project
                                removedElement.m_ClonedProject.close();
                            }
                            catch(IOException e) {
                                // ignore;
                            }
                            closedProject.removeNodeListener(this);
                        }
                    }
                };
                // The listener is added only on first caching; recaching replaces the value under
                // the same key, so this one listener still finds and closes the newest copy.
                project.addNodeListener(nl);
            }
            else {
                // cached element found; check if classpath has changed
                URLPath classPath = pathsConfiguration.getClassPath();
                // On a changed classpath the old copy is closed and any close failure is ignored;
                // the new entry overwrites the old one in the map.
                if(!classPath.equals(element.m_CachedClassPath)) {
                    // classpath has changed; recache element
                    try {
                        // close the previously cloned project
                        element.m_ClonedProject.close();
                    }
                    catch(IOException e) {
                        // ignore;
                    }
                    element = new Element((Project)project.copyTo(null), new URLPath(classPath));
                    m_ProjectToElementMap.put(project, element);
                }
            }
        }
        return element.m_ClonedProject;
    }

    private static class Element {

        public Element(Project clonedProject, URLPath cachedClassPath) {
            m_ClonedProject = clonedProject;
            m_CachedClassPath = cachedClassPath;
        }

        public final Project m_ClonedProject;
        public final URLPath m_CachedClassPath;

    }

    private static HashMap<Project, Element> m_ProjectToElementMap = new HashMap<Project, Element>();


    private JspAnalyzerProjectCache() {
    }

}
