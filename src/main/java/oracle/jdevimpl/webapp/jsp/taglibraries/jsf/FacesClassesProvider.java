/*
 * Gives extra class path URLs to a JSP library that contains a faces configuration, so faces
 * elements and attributes can be resolved. It finds the JSF core tag library for the project and
 * resolves each Java library id that it names. Project libraries are tried first, then the global
 * library manager. The class path entries of every library found are collected in discovery order.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import java.net.URL;
import java.util.Collection;
import java.util.LinkedHashSet;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryURLClassesProvider;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.library.JLibraryManager;
import oracle.jdeveloper.library.JProjectLibraryList;
import oracle.jdeveloper.library.LibraryList;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdevimpl.webapp.jsp.libraries.JspLibraryProjectUtils;

/**
 * Provides additional classes for JSP libraries that contain a faces
 * configuration.
 */
public class FacesClassesProvider
    implements JspLibraryURLClassesProvider
{
    public Collection<URL> getAdditionalClasses(JspLibrary library,
                                                Context context,
                                                Collection<URL> currentClasses)
    {
        Project project = context.getProject();
        // A LinkedHashSet keeps first-seen order and drops a URL that appears in more than one
        // library.
        Collection<URL> urls = new LinkedHashSet<URL>();
        boolean addJSF = FacesUtils.doesLibraryContainsFacesConfig(library, project);
        // Without a faces configuration, or without a JSF core library below, the empty set is
        // returned, never null.
        if(addJSF)
        {
            // add core library jars to resolve non-compile time checks for faces
            // related elements and attributes.
            JspLibrary jsfCore = JspLibraryProjectUtils.findLibraryFromURI("http://java.sun.com/jsf/core", project);
            if(jsfCore != null)
            {
                JLibrary jLib;
                // With no project there is no project library list, so each id is looked up only
                // through JLibraryManager.
                JProjectLibraryList list = project != null ? JProjectLibraries.getInstance(project).getProjectLibraryList(): null;
                for(Object javaLibID:jsfCore.getLibraryIds(context))
                {
                    jLib = null;
                    if (list != null)
                    {
                        jLib = ((LibraryList) list).findLibrary(javaLibID);
                    }
                    // The global lookup runs only when the project list is absent or does not know
                    // the id, so a project-defined library takes precedence.
                    if (jLib == null)
                    {
                        jLib = JLibraryManager.findLibrary(javaLibID);
                    }
                    if(jLib != null)
                    {
                        URLPath classPath = jLib.getClassPath();
                        // A library without a class path adds nothing.
                        if (classPath != null)
                        {
                            for(URL url:classPath.getEntries())
                            {
                                urls.add(url);
                            }
                        }
                    }
                }
            }
        }
        return urls;
    }
}
