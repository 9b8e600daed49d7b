/*
 * Loads classes from a project's output directory and from that directory's .tags subdirectory.
 * The constructor builds that search path and passes it, together with the given design-time
 * web-app class loader, to the prefixing superclass. prefixFindClass is the override that finds
 * classes on that path.
 */
package oracle.jdevimpl.webapp.design;

import java.net.URL;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdevimpl.webapp.design.util.DesignTimePrefixingClassLoader;

public class DesignTimeDocumentClassLoader extends DesignTimePrefixingClassLoader
{
    public DesignTimeDocumentClassLoader(Project project, ClassLoader designTimeWebAppClassLoader)
    {
        super(designTimeWebAppClassLoader, _getPath(project));
    }

    @Override
    protected Class prefixFindClass(String name) throws ClassNotFoundException
    {
        // Turns a binary name into a path on the search path: "a.b.C" becomes "a/b/C.class", and a
        // nested class keeps its '$', so "a.B$C" becomes "a/B$C.class".
        String resourceName = name.replace('.','/').concat(".class");
        URL classURL = findResource(resourceName);
        if (classURL != null)
        {
            return super.defineClass(name, classURL);
        }
        else
        {
            // A class that is not on this path yields null rather than a ClassNotFoundException.
            return null;
        }
    }

    // The path is the project's output directory and its .tags subdirectory.
    private static URLPath _getPath( Project project )
    {
        URLPath path = new URLPath();
        URL outputDirectory = JavaProject.getInstance(project).getOutputDirectory();
        path.add(outputDirectory);
        path.add(URLFactory.newDirURL(outputDirectory, ".tags"));
        return path;
    }
}
