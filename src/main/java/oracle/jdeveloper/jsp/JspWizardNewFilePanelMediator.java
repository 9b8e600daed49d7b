package oracle.jdeveloper.jsp;

/**
 * This is the mediator class between the JSP wizard infrastructure and
 * the mediator as is passed to the isSelected in the last panel. It allows the mediator to enable/disable
 * the different combinations of JSP and JSP Document as well as reset the Type and read the provided type
 */
public abstract class JspWizardNewFilePanelMediator
{
  // XXX see if there is a common repository for the types considered here

  public static final int JSP_PAGE_AND_DOCUMENT  = 1;
  /**
   * These choice values are the arguments enableChoices expects.
   */
  public static final int JSP_PAGE_ONLY          = 2;
  public static final int JSP_DOCUMENT_ONLY      = 3;

  /**
   * jspType should be one of JSP_PAGE_AND_DOCUMENT, JSP_PAGE_ONLY or JSP_DOCUMENT_ONLY.
   */
  public abstract void enableChoices(int jspType);
  
  public abstract boolean isErrorPage();

  /**
   * getWebAppVersion returns one of these codes. They are consecutive from 514, so the versions
   * can be ordered with plain integer comparison.
   */
  public static final int WEB_APP_VERSION_TWO_DOT_TWO    = 514;
  public static final int WEB_APP_VERSION_TWO_DOT_THREE  = 515;
  public static final int WEB_APP_VERSION_TWO_DOT_FOUR   = 516;
  public static final int WEB_APP_VERSION_TWO_DOT_FIVE   = 517;

  /**
   * Returned when the web application version cannot be determined; it sorts below every known
   * version.
   */
  public static final int WEB_APP_VERSION_UNKNOWN       = -1;  

  /**
   * Callers comparing versions with >= must handle WEB_APP_VERSION_UNKNOWN separately, because -1
   * is less than all the version codes.
   */
  public abstract int getWebAppVersion();

  /**
   * Used to enable/disable the error page option on the first panel of the JSP wizard
   * @param isEnabled enables or disables the error page options
   */
  public abstract void enableErrorPageOptions(boolean isEnabled);
  /**
   * Used to enable/disable the html options on the first panel of the Html wizard
   * @param isEnabled enables or disables the html options
   */
  public abstract void enableHtmlOptions(boolean isEnabled);
  /**
   * Reloads the types in question, by getting the currently selected radio
   * button and firing the selection again. 
   */
  public abstract void reloadType();

} /* end of class JspWizardNewFilePanelMediator */
