package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import java.util.Iterator;

import oracle.javatools.util.ModelUtil;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.j2ee.war.Servlet;
import oracle.jdeveloper.xml.j2ee.war.ServletMapping;
import oracle.jdeveloper.xml.j2ee.war.WebApp;

/**
 * Helpers for JSF and Web application descriptors
 */
public class FacesWebAppUtils
{
    public static final String FACES_SERVLET_CLASS_NAME    = "javax.faces.webapp.FacesServlet"; 
    public static final String DEFAULT_FACES_SERVLET_NAME  = "Faces Servlet";
    public static final String DEFAULT_FACES_SERVLET_MAPPING = "/faces/*";
    /**
     * Finds the name of the servlet that has a servlet class of 
     * javax.faces.webapp.FacesServlet.  If there is more than one, the first
     * one found is returned.  If there is no FacesServlet defined, this method
     * returns null.
     * 
     * @param webApp the web application deployment descriptor to examine
     * @return the name property of the servlet in the deployment descriptor,
     *         whose servlet class property is javax.faces.webapp.FacesServlet
     */
    public static String findFacesServletName( WebApp webApp )
    {
        // Only the first servlet whose class matches exactly is considered, so a second
        // FacesServlet entry is never seen by callers.
        ElementList servlets = webApp.getServlets();
        if( !servlets.isEmpty() )
        {
            for( Iterator it = servlets.iterator(); it.hasNext(); )
            {
                Servlet servlet = (Servlet) it.next();
                // ModelUtil.areEqual compares with null handling, so a servlet with no class set
                // simply fails to match.
                if( ModelUtil.areEqual( servlet.getServletClass(), FACES_SERVLET_CLASS_NAME ) )
                {
                    return servlet.getServletName();
                }
            }
        }
        return null;
    }
    
    /**
     * Finds the servlet mapping for facesServletName
     * 
     * @param webApp the web application deployment descriptor to examine
     * @param facesServletName the name of the servlet
     * @return the mapping for the servlet with name facesServletName
     */    
    public static ServletMapping findServletMapping( WebApp webApp,
                                                     String facesServletName )
    {
        ElementList servletMappings = webApp.getServletMappings();
        if( ! servletMappings.isEmpty() )
        {
            for( Iterator it = servletMappings.iterator(); it.hasNext(); )
            {
                ServletMapping servletMapping = (ServletMapping) it.next();
                // Returns the first mapping for the name; a servlet mapped to several patterns
                // yields only its first.
                if( ModelUtil.areEqual( servletMapping.getServletName(), 
                                        facesServletName ) )
                {
                    return servletMapping;
                }
            }
        }
        return null;
    }

    /**
     * Finds the servlet mapping for the Faces servlet, if it exists, 
     * in webApp.  webApp may contain more than one Faces servlet mapping
     * but only the first one is returned.
     * 
     * @param webApp the web application deployment descriptor to examine
     * @return the servlet mapping for the first Faces servlet found, or null
     *         if there is no Faces servlet.
     */
    public static ServletMapping findFacesServletMapping( WebApp webApp )
    {
        String facesServletName = findFacesServletName( webApp );
        // Returns null both when no FacesServlet is declared and when it is declared but unmapped.
        return facesServletName != null ?  FacesWebAppUtils.findServletMapping( webApp, facesServletName ) : null;
    }
    
    private FacesWebAppUtils()
    {
    }
}
