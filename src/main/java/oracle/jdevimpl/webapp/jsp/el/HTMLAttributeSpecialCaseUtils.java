/*
 * Converts between a bare EL body and a <c:out value=...> tag string. wrapExpression builds the
 * tag, isExpression recognizes it in double- or single-quoted form, and unwrapExpression strips it
 * back to the text between ${ and }.
 */
package oracle.jdevimpl.webapp.jsp.el;

/**
 * Special cases we should deal with
 *  <c:out value="${...} " />
 */
public final class HTMLAttributeSpecialCaseUtils
{
  private static final String C_OUT_SPECIAL_CASE_PRE = "<c:out value=\"${";
  private static final String C_OUT_SPECIAL_CASE_POST = "}\"/>";
  private static final String C_OUT_SPECIAL_CASE_PRE_WITHOUT = "<c:out value=\"";
  private static final String C_OUT_SPECIAL_CASE_POST_WITHOUT = "\"/>";
  
  private static final String C_OUT_SPECIAL_CASE_2_PRE = "<c:out value='${";
  private static final String C_OUT_SPECIAL_CASE_2_POST = "}'/>";
    
  public static boolean isExpression(String expression)
  {
    if (expression == null) {
        return false;
    }
    
    return (expression.startsWith(C_OUT_SPECIAL_CASE_PRE) && expression.endsWith(C_OUT_SPECIAL_CASE_POST)) ||
           (expression.startsWith(C_OUT_SPECIAL_CASE_2_PRE) && expression.endsWith(C_OUT_SPECIAL_CASE_2_POST));
  }
  
  public static String wrapExpression(String expression)
  {
    // An argument already in ${...} form is not wrapped again, so "${a}" and "a" both yield <c:out
    // value="${a}"/>.
    if (expression.startsWith("${") && expression.endsWith("}")) {
        return C_OUT_SPECIAL_CASE_PRE_WITHOUT + expression + C_OUT_SPECIAL_CASE_POST_WITHOUT;
    } else {
        return C_OUT_SPECIAL_CASE_PRE + expression + C_OUT_SPECIAL_CASE_POST;
    }
  }


  public static String unwrapExpression(String expression)
  {
    // Expects a string that passed isExpression. The single-quoted markers have the same lengths,
    // so both forms trim alike, e.g. <c:out value='${a.b}'/> gives a.b.
    return expression.substring(C_OUT_SPECIAL_CASE_PRE.length(), expression.length() - C_OUT_SPECIAL_CASE_POST.length());
  }
  
  private HTMLAttributeSpecialCaseUtils()
  {
    super();
  }
}
