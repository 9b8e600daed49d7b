/*
 * Holds one immutable design-time parameter pair, checked on construction by the same static rules
 * DTParamsPanel applies to its cells. A param must be non-null and non-empty, a value non-null but
 * possibly empty, and neither may contain '=', '?' or '&', the characters used to split and join
 * pairs in the dt-params comment and the URL query.
 */
package oracle.jdevimpl.webapp.jsp.dtparams;

/**
 * This class is not for public use.
 * Primitive param value pair.
 */
public class ParamValuePair
{
  /**
   * Both checks run before any field is set, so an invalid pair throws IllegalArgumentException
   * and is never built.
   */
  public ParamValuePair(String param, String value)
  {
    checkParamValidity(param);
    checkValueValidity(value);

    m_Param = param;
    m_Value = value;
  }

  public static void checkParamValidity(String param)
    throws IllegalArgumentException
  {
    if (param == null)
    {
      throw new IllegalArgumentException("Param cannot be null.");
    }

    if (param.length() == 0)
    {
      throw new IllegalArgumentException("Param cannot be empty.");
    }
    
    // Check for invalid characters
    if (param.indexOf('=') != -1)
    {
      throw new IllegalArgumentException(
        "Param cannot contain an equals sign.");
    }

    if (param.indexOf('?') != -1)
    {
      throw new IllegalArgumentException(
        "Param cannot contain a question mark.");
    }

    if (param.indexOf('&') != -1)
    {
      throw new IllegalArgumentException(
        "Param cannot contain an ampersand.");
    }
  }
  
  public static void checkValueValidity(String value)
    throws IllegalArgumentException
  {
    if (value == null)
    {
      throw new IllegalArgumentException("Value cannot be null.");
    }

    // Only check for invalid characters
    if (value.indexOf('=') != -1)
    {
      throw new IllegalArgumentException(
        "Value cannot contain an equals sign");
    }

    if (value.indexOf('?') != -1)
    {
      throw new IllegalArgumentException(
        "Value cannot contain a question makr.");
    }

    if (value.indexOf('&') != -1)
    {
      throw new IllegalArgumentException(
        "Value cannot contain an ampersand.");
    }
  }

  public String getParam()
  {
    return m_Param;
  }

  public String getValue()
  {
    return m_Value;
  }

  private final String m_Param;
  private final String m_Value;
}
