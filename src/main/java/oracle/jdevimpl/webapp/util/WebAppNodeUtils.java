package oracle.jdevimpl.webapp.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.j2ee.war.JspConfig;
import oracle.jdeveloper.xml.j2ee.war.JspPropertyGroup;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

/**
 * Static helpers that resolve a request page against a web app's servlet mappings and
 * jsp-property-group url-patterns; the private constructor prevents instantiation.
 */
public class WebAppNodeUtils
{
  /**
   * Gets the first JSP property group whose jsp-property-group url-pattern
   * matches the specified JSP page.
   * @param path The path of the JSP page to be found in the
   * list of property groups.
   * @param contextPath The context path used when matching the url-patterns.
   * @param webAppNode The webAppNode containing the specified path.
   * @throws IOException If the web application cannot be read.
   * @return The matching <code>JspPropertyGroup</code>, or <code>null</code>
   * if no url-pattern matches.
   */
  public static JspPropertyGroup getJspPropertyGroup(String path,
                                                     String contextPath,
                                                     WebAppNode webAppNode)
    throws IOException
  {  
     return getJspPropertyGroup(path, contextPath, webAppNode.getWebApp());
  }

  public static JspPropertyGroup getJspPropertyGroup(String requestPage,
                                                     String contextPath,
                                                     WebApp webApp)
  {
    List jspPropertyGroups = getJspPropertyGroups(requestPage, 
                                                  contextPath, 
                                                  webApp, false);

    // The first match in declaration order wins; null means no url-pattern matched.
    return jspPropertyGroups.isEmpty() ? null : 
                                         (JspPropertyGroup)jspPropertyGroups.get(0);                                     
  }

  /**
   * Gets a list of all the JSP property groups whose jsp-property-group
   * url-patterns match the specified JSP page.  Each matching group is
   * included in the result, in the order the matches are found.
   * @param requestPage The path of the JSP page to be found in the
   * list of property groups.
   * @param contextPath The context path used when matching the url-patterns.
   * @param webAppNode The webAppNode containing the specified page.
   * @throws IOException If the web application cannot be read.
   * @return A List of the matching <code>JspPropertyGroup</code> java beans.
   */  
  public static List getJspPropertyGroups(String requestPage, 
                                          String  contextPath, 
                                          WebAppNode webAppNode)
    throws IOException
  {
    return getJspPropertyGroups(requestPage, contextPath, webAppNode.getWebApp());
  }


  public static List getJspPropertyGroups(String requestPage, 
                                          String  contextPath, 
                                          WebApp webApp)
  {
    List jspPropertyGroups = getJspPropertyGroups(requestPage, 
                                                  contextPath, 
                                                  webApp, true);

    return jspPropertyGroups;
  }
  
  /**
   *  Returns a integer constant defining the web application descriptor version
   * @param webAppNode The webAppNode to be checked.
   */
  public static int getWebAppVersion(WebAppNode webAppNode)
  {
    if(webAppNode != null)
      {
        String descriptorVersion = webAppNode.getDescriptorVersion();
        
        // A null descriptor version is treated like the 2.5 schema and returns the same code;
        // unrecognised versions return -1.
        if(descriptorVersion == null || 
           descriptorVersion.equals ("http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd"))
          return 517;
        if(descriptorVersion.equals ("http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd"))
          return 516;
        if(descriptorVersion.equals ("http://java.sun.com/dtd/web-app_2_3.dtd"))
          return 515;
        if(descriptorVersion.equals ("http://java.sun.com/j2ee/dtds/web-app_2_2.dtd"))
            return 514;
        else
            return -1;
      }
    else
      return 517;
  }
  

  public static String findServlet(WebApp webApp,
                            String contextPath, String requestPage)
  {
    String realPath = requestPage;
    boolean trailingSlash = false;
    String pathInfo = requestPage;
    
    // Same trailing-slash trimming as in getJspPropertyGroups; realPath keeps the untrimmed page
    // while pathInfo loses the slashes.
    while( pathInfo.charAt( pathInfo.length() -1 ) == '/' ) 
    {
      pathInfo = pathInfo.substring(0, pathInfo.length() -1);  
      trailingSlash = true;
      if( pathInfo.length() == 0 ) // only a single slash
        break;  //pathInfo is the empty string.
    }
       
    final boolean USE_CTS_PATH_INFO = true;
    // Check web application mappings first.
    ServletMapping[] webAppServletMappings = 
      getWebAppServletMappings(webApp, contextPath);
    
    // Integer.MIN_VALUE is the "no match" result from findMatch, and it is also used when there
    // are no mappings to search.
    int mappingMatch = Integer.MIN_VALUE;
        
    if (webAppServletMappings.length > 0)
    {
      mappingMatch = ServletMapping.findMatch(realPath, pathInfo, trailingSlash,
                                              USE_CTS_PATH_INFO,
                                              webAppServletMappings);
    }
    // Declared servlet mappings take precedence; the jsp-property-group url-patterns are tried
    // only when none of them match.
    if (mappingMatch == Integer.MIN_VALUE)
    {
      // Servlet was not found in web application servlet mappings.
      // It may be a JSP in the jsp-property-group.
      
      ServletMapping[] servletMappings = getServletMappings(webApp, contextPath);
        
      if (servletMappings.length > 0)
      {
        mappingMatch = ServletMapping.findMatch(realPath, pathInfo, trailingSlash,
                                                USE_CTS_PATH_INFO,
                                                servletMappings);
      }
      if (mappingMatch == Integer.MIN_VALUE)
      {
        return null;
      }
      else
        return servletMappings[mappingMatch].getServletName();
    }
    else
      return webAppServletMappings[mappingMatch].getServletName();          
  
  }
  
  /**
   * Builds one mapping per non-empty url-pattern of every jsp-property-group, all under the
   * JSP_SERVLET name, and keeps the owning group so it can be returned later.
   */
  private static ServletMapping[] getServletMappings(WebApp webApp, 
                                   String contextPath)
    {
      ArrayList<ServletMapping> servletMappings = new ArrayList<ServletMapping>();
      JspPropertyGroup jspPropertyGroup;
      JspConfig jspConfig = webApp.getJspConfig();
      
      if( jspConfig != null )
      {
        ElementList jspPropertyGroups = jspConfig.getJspPropertyGroups();
        
        int numJSPPropertyGroups = jspPropertyGroups.size();
        int jspPropertyGroupIndex;
        
        for (jspPropertyGroupIndex = 0; jspPropertyGroupIndex < numJSPPropertyGroups; jspPropertyGroupIndex++)
        {
          jspPropertyGroup = (JspPropertyGroup)jspPropertyGroups.get(jspPropertyGroupIndex);
          ElementList urlPatterns = jspPropertyGroup.getUrlPatterns();
          int numURLPatterns = urlPatterns.size();
          int urlPatternIndex;
          
          for (urlPatternIndex = 0; urlPatternIndex < numURLPatterns; urlPatternIndex++)
          {
            String urlPattern = (String)urlPatterns.get(urlPatternIndex);
            
            // Null and empty url-patterns produce no mapping.
            if (urlPattern != null && urlPattern.length() > 0)
            {
              // ServletName defaults to "JSP_SERVLET".
              final String servletName = JSP_SERVLET_NAME;
              
              ServletMapping servletMapping = new ServletMapping(servletName, 
                                                                 urlPattern, 
                                                                 contextPath,
                                                                 jspPropertyGroup);
              
              servletMappings.add(servletMapping);
              // No sort; mappings keep their declaration order.
            }
          }
        }
          
      }
      
      // Returns an empty array when there is no jsp-config, so callers can test length instead of
      // null.
      return servletMappings.toArray(new ServletMapping[servletMappings.size()]);
    }
  
  private static ServletMapping[] getWebAppServletMappings(WebApp webApp, 
                                   String contextPath)
    {
      ArrayList<ServletMapping> servletMappings = new ArrayList<ServletMapping>();
      Iterator servletsMapppingsIter = webApp.getServletMappings().iterator();
      
      while( servletsMapppingsIter.hasNext() )
      {
        oracle.jdeveloper.xml.j2ee.war.ServletMapping webAppServletMapping = 
          (oracle.jdeveloper.xml.j2ee.war.ServletMapping)servletsMapppingsIter.next();
        
        String servletName = webAppServletMapping.getServletName();
        String urlPattern  = webAppServletMapping.getUrlPattern();
        
        // Mappings with a missing or empty servlet name or url-pattern are dropped before
        // matching.
        if (servletName != null && urlPattern != null && 
            servletName.length() > 0 && urlPattern.length() > 0)
        {
          ServletMapping servletMapping = new ServletMapping(servletName, 
                                                             urlPattern, 
                                                             contextPath,
                                                             null);
          servletMappings.add(servletMapping);
        }
      }
      
      // Sorted by ServletMapping's natural order, unlike the jsp-property-group mappings, which
      // keep their declaration order.
      Collections.sort(servletMappings);
  
      return servletMappings.toArray(new ServletMapping[servletMappings.size()]);
    }

  /**
   * Returns a List of url pattern String's for a given servlet in a web module.
   * @param webApp The webApp holding the servlet definitions.
   * @param servletName The name of the servlet.
   * @return A List of String's representing url-pattern's for the given
   * servletName.
   */
  public static List getUrlPatterns(WebApp webApp, 
                                    String servletName)
  {
    // Create a Set to hold all the url-patterns.
    LinkedHashSet<String> urlPatterns = new LinkedHashSet<String>();

    Iterator servletMappingsIter = webApp.getServletMappings().iterator();
      
    while( servletMappingsIter.hasNext() )
    {
      oracle.jdeveloper.xml.j2ee.war.ServletMapping servletMapping = 
        (oracle.jdeveloper.xml.j2ee.war.ServletMapping)servletMappingsIter.next();
      
      String mappedServlet = servletMapping.getServletName();
      
      // A mapping with a null servlet name or url-pattern is skipped here.
      if (mappedServlet != null && mappedServlet.equals(servletName) &&
          servletMapping.getUrlPattern() != null)
      {
        // Possibly multiple url-patterns that are equivalent but with 
        // leading and trailing whitespace.  Add them to the Set if they
        // are not already there.
        urlPatterns.add(servletMapping.getUrlPattern().trim());
      }
    }
    
    // The LinkedHashSet drops trimmed duplicates while keeping first-seen order.
    return new ArrayList(urlPatterns);
  }
   
  private static List getJspPropertyGroups(String requestPage, 
                                           String  contextPath,
                                           WebApp webApp,
                                           boolean all)
    {
    ArrayList matches = new ArrayList();
    String realPath = requestPage;
    boolean trailingSlash = false;
    String pathInfo = requestPage;
    
    // Strips every trailing slash, so "/a//" becomes pathInfo "/a" with trailingSlash true; a lone
    // "/" becomes the empty string. An empty requestPage throws StringIndexOutOfBoundsException
    // here.
    while( pathInfo.charAt( pathInfo.length() -1 ) == '/' ) 
    {
      pathInfo = pathInfo.substring(0, pathInfo.length() -1);  
      trailingSlash = true;
      if( pathInfo.length() == 0 ) // only a single slash
        break;  //pathInfo is the empty string.
    }
        
    final boolean USE_CTS_PATH_INFO = true;
        
    ServletMapping[] servletMappings = getServletMappings(webApp, contextPath);
        
    if (servletMappings.length > 0)
    {
      int mappingMatch = ServletMapping.findMatch(realPath, pathInfo, trailingSlash,
                                                  USE_CTS_PATH_INFO,
                                                  servletMappings); 
        
      // Each pass searches only the mappings after the last match, so every match is visited once,
      // in declaration order, until findMatch returns Integer.MIN_VALUE.
      while (mappingMatch != Integer.MIN_VALUE)
      {      
        ServletMapping servletMapping = servletMappings[mappingMatch];
        
        // Only mappings built from a jsp-property-group count as matches; mappings that match but
        // come from elsewhere are skipped while the scan goes on.
        if( servletMapping.IsJspConfigImplicitServletMapping() )
        {
          matches.add(servletMapping.getJspPropertyGroup());
          // When all is false, the scan stops at the first implicit JSP mapping, so the list holds
          // at most one group.
          if (all == false)
            break;
        }
        
        // The array is rebuilt from mappingMatch + 1 onward. For example, with 5 mappings and a
        // match at index 1, the new array holds the 3 mappings from old indexes 2 to 4.
        ServletMapping[] tempServletMappings = servletMappings;
        servletMappings = 
          new ServletMapping[tempServletMappings.length  - (mappingMatch + 1)];
        
        // Start after the servletMapping.
        System.arraycopy(tempServletMappings, mappingMatch + 1, servletMappings, 0, 
                         servletMappings.length);
        
        mappingMatch = ServletMapping.findMatch(realPath, pathInfo, trailingSlash,
                                                USE_CTS_PATH_INFO,
                                                servletMappings);
      }      
    }
    
    return matches;
  }
  
  private static final String JSP_SERVLET_NAME = "JSP_SERVLET";
  private WebAppNodeUtils()
  {}
}
