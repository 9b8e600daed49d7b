package oracle.jdevimpl.webapp.appoverview;

import java.net.URL;
import java.util.Iterator;
import java.util.Set;

import oracle.ide.Ide;
import oracle.ide.category.URLDataProvider;
import oracle.ide.config.DocumentExtensions;
import oracle.ide.index.QueryCriteria;
import oracle.ide.model.ContentSet;
import oracle.ide.model.NodeIdentityUtils;
import oracle.ide.model.Project;

/**
 * This is the "data provider" for the category of web application artifact source
 * nodes in the application overview. It provides a list of the nodes corresponding
 * to the specific web application artifact source node types represented by the subclass.
 **/
public abstract class AbstractNodeCategoryDataProvider extends URLDataProvider {

    /**
     * Gets the classes identifying the types of web application artifact source nodes to include in the category.
     * @return The classes of the web application artifact source node types in the category.
     **/
    protected abstract Class[] getNodeClasses();

    /**
     * Gets whether or not to match exact node classes or sub-classes.
     * @return True if to match exact node classes; false if to match sub-classes as well.
     **/
    protected abstract boolean getMatchIfEqual();

    public abstract ContentSet getContentSet(Project project);

    /**
     * The extensions are joined with '|' into one alternation; for extensions html and css the
     * criterion value is "html|css". Returns null when no extension is registered, which the
     * assertion flags when assertions are enabled.
     */
    public QueryCriteria getQueryCriteria() {
        DocumentExtensions docExOpts = (DocumentExtensions)Ide.getSettings().getData("document-extensions-options");            
        Set<String> extensions = docExOpts.getNodeExtensions(getNodeClasses(), getMatchIfEqual());
        assert !extensions.isEmpty();
        
        if (!extensions.isEmpty()) {
            StringBuilder extensionsRegExStr = new StringBuilder();
            // The separator is appended only between entries, so the string never starts or ends
            // with '|'.
            for (Iterator iter = extensions.iterator(); iter.hasNext(); ) {
                extensionsRegExStr.append((String)iter.next());
                if (iter.hasNext()) {
                    extensionsRegExStr.append('|');
                }
            }
            QueryCriteria rv = new QueryCriteria();
            rv.put("file.extension", extensionsRegExStr.toString());
            return rv;
        }
        return null;
    }

    /**
     * Determines whether to include the specified URL as a child node in the category node.
     * @param project The project.
     * @param url The URL which may be included as a child node of the category.         
     * @return True if to include the URL as a child node of the category; false otherwise.
     **/
    public final boolean accept(Project project, URL url) {
        // Membership is decided by node class, not by the query criteria, so a URL whose extension
        // matched can still be rejected here.
        if (NodeIdentityUtils.isNodeClass(url, getNodeClasses(), getMatchIfEqual())) {
            return true;
        } else {
            return false;
        }
    }
}
