package oracle.jdeveloper.webapp.facelets;

import oracle.ide.Context;

/**
 * Provide ways to query the facelets configuration for a context.  
 */

public abstract class FaceletsConfigurationRecognizer
{
  /**
   * Returns the Facelets configuration of the given context.
   */
  public abstract FaceletsConfigurationManager.FaceletsConfiguration getFaceletsConfiguration(Context cxt);

  /**
   * Returns the FaceletConfiguration for the given Context using a WebAppFacletsConfiguration
   */
  public abstract WebAppFaceletsConfiguration getWebAppFaceletsConfiguration(Context cxt);

  /**
   * Describes the different ways a web application can be configured to handle 
   * requests for html pages.
   */
  public static enum WebAppFaceletsConfiguration
  {
    /**
     * Unlike FaceletsConfigurationManager.FaceletsConfiguration, this also separates the default
     * servlet mapping case from plain NOT_CONFIGURED.
     */
    NOT_CONFIGURED,
    NOT_CONFIGURED_USING_DEFAULT_SERVLET_MAPPING,
    CONFIGURED_FOR_FACELETS_AND_JSPS, 
    CONFIGURED_JUST_FOR_FACELETS
  };
}
