/*
 * Lets property values that contain the EL prefix stay as unparsed CSS_UNKNOWN values, while all
 * other declarations go through the inline parser. The style text is split at semicolons that are
 * outside quotes. Declarations the parser rejects are dropped, and parsing carries on with the
 * next one. When the text is rebuilt, entries of m_ExpressionTokens are placed between the
 * regenerated declarations according to their declaration index. Those indices are shifted
 * whenever a declaration is added or removed. Parser errors set the m_ErrorState flag through
 * callbacks, so parsing must not be re-entrant.
 */
package oracle.jdevimpl.webapp.model.css.dom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.util.FastStringBuffer;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.Property;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.CSSParseException;
import org.w3c.dom.Element;

/**
 * Style declaration whose property values may be EL expressions starting
 * with the given EL prefix. Such values are kept as they are instead of
 * being parsed as CSS.
 */
public class DataboundCSSStyleDeclaration extends DomCSSStyleDeclarationImpl
{

  public DataboundCSSStyleDeclaration(Element element, String attributeName,
                                      String elPrefix, String targetCSSVersion)
  {
    super(element, attributeName, targetCSSVersion);
    m_ElPrefix = elPrefix;

    m_ExpressionTokens = new ArrayList();
  }

  protected void populateDeclarations(String newStyleRule)
  {
    int styleLength = newStyleRule.length();

    int currentIndex = 0;
    int declarationCount = -1;
    int endOfPreviousDecl = 0;

    while (currentIndex < styleLength)
    {
      int nextDeclarationEnd =
        findNextIndex(newStyleRule, ";", currentIndex);

      // declEnd takes in the semicolon; for "a:1;b:2", the first pass finds ';' at 3 and yields
      // "a:1;", and the second finds none and takes the rest, "b:2".
      int declEnd = (nextDeclarationEnd == -1) ?
                      styleLength : (nextDeclarationEnd + 1);

      String declaration =
        newStyleRule.substring(currentIndex, declEnd);

      try
      {
        if (declaration.contains(m_ElPrefix))
        {
          // EL expression values are stored as they are, without CSS parsing
          int index = declaration.indexOf(":");
          // The name is the text before the first colon, and the value runs from that colon
          // through the first '}'; "width: #{b.w};" gives "width" and "#{b.w}". With no colon or
          // no '}', substring throws, and the catch skips the declaration.
          String propertyName = declaration.substring(0, index).trim();
          int exprEnd = declaration.indexOf("}");
          String elValue = declaration.substring(index + 1, exprEnd + 1).trim();

          Property property =
            CSSOptions.findMetadata(getCSSVersion()).getPropertyFromName(propertyName);

          OCSSValue value =  new OCSSPrimitiveValue(elValue, CSSPrimitiveValueTypes.CSS_UNKNOWN, elValue);

          addDecl(createDeclaration(property, value));
        }
        else
        {
          // Add if it is a good declaration (by delegating to parser)
          m_ErrorState = false;
          // m_ErrorState is cleared before each parse and set only by errorReported or
          // fatalErrorReported, so warnings alone do not reject a declaration.
          getParser().parseDeclaration(declaration);
          if (m_ErrorState)
          {
            throw new CSSException(CSSException.SAC_UNSPECIFIED_ERR);
          }
        }

        declarationCount++;
        endOfPreviousDecl = declEnd;
        currentIndex = declEnd;
      }
      catch(Exception exception)
      {
        // Any failure just moves past this declaration, so one bad declaration does not stop the
        // ones after it.
        currentIndex = declEnd;
      }
    }

  }

  public PropertyDecl removeDeclaration(String propertyName)
  {
    PropertyDecl decl = super.removeDeclaration(propertyName);

    return decl;
  }

  public PropertyDecl createDeclaration(Property prop, OCSSValue value, boolean important)
  {
    return new DataboundPropertyDecl(prop, value, important);
  }

  public String getPropertyValue(String propertyName)
  {
    String propValue = super.getPropertyValue(propertyName);

    return propValue;
  }

  protected void errorReported(CSSParseException exc)
  {
    m_ErrorState = true;
  }

  protected void fatalErrorReported(CSSParseException exc)
  {
    m_ErrorState = true;
  }

  public void setLoading(boolean loading)
  {
    super.setLoading(loading);
    // Starting a load discards the tokens positioned against the previous declaration list.
    if (loading)
      m_ExpressionTokens.clear();
  }

  public void updateTextChanged(String newText)
  {
    textChanged(newText);
  }

  protected void updateText(PropertyDecl changedDeclaration, int declIndex,
                            short type)
  {
    if (isLoading())
      return;

    // Indices are shifted first, so the tokens line up with the declaration list as it is after
    // the change.
    updateExpressionTokenLocations(declIndex, type);

    FastStringBuffer stringBuffer = new FastStringBuffer();

    Iterator declarations = getDecls();
    Iterator expressions  = m_ExpressionTokens.iterator();

    ElExpressionToken nextExpression =
      expressions.hasNext() ? (ElExpressionToken)expressions.next() : null;

    int currentDeclarationIndex = 0;

    while (declarations.hasNext())
    {
      // Write out any pending token
      if ((nextExpression != null) &&
          (nextExpression.index < currentDeclarationIndex))
      {
        // Null and single-space tokens are skipped
        if (nextExpression.elValue != null &&
            !nextExpression.elValue.equals(" "))
          stringBuffer.append(nextExpression.elValue);
        nextExpression =
          expressions.hasNext() ? (ElExpressionToken)expressions.next() : null;
      }
      else
      {
        PropertyDecl decl = (PropertyDecl)declarations.next();
        currentDeclarationIndex++;
        String declString = decl.toString();

        if (declString.length() > 0)
        {
          if (stringBuffer.length() > 0)
            stringBuffer.append(" ");
          stringBuffer.append(declString);
          stringBuffer.append(";");
        }
      }
    }

    // Append the rest of the expressions...
    while (nextExpression != null)
    {
      // Tokens still pending after the last declaration go at the end, without the null and
      // single-space filter used above.
      stringBuffer.append(nextExpression.elValue);
      nextExpression =
        expressions.hasNext() ? (ElExpressionToken)expressions.next() : null;
    }

    ruleText = stringBuffer.toString();
    changed = false;
    textChanged(ruleText);
  }

  private void updateExpressionTokenLocations(int declIndex, short typeOfChange)
  {
    // 0: declaration removed, 1: declaration added
    switch (typeOfChange)
    {
      // Type 0 is a removal and type 1 an addition; any other type leaves the token indices
      // unchanged.
      case 0:
      case 1:
        updateExpressionTokenLocations(declIndex, typeOfChange == 1);
        break;

      default:
        break;
    }
  }

  private void updateExpressionTokenLocations(int declIndex, boolean added)
  {
    Iterator expressions  = m_ExpressionTokens.iterator();

    while (expressions.hasNext())
    {
      ElExpressionToken nextExpression =
        (ElExpressionToken)expressions.next();

      if (added)
      {
        // On an addition, only tokens after the insertion point move up; with declIndex 2, a token
        // at 3 becomes 4 and one at 2 stays.
        if (declIndex < nextExpression.index)
          nextExpression.index++;
      }
      else
      {
        // On a removal, tokens at or before declIndex move down; with declIndex 2, a token at 1
        // becomes 0 and one at 3 stays.
        if (declIndex >= nextExpression.index)
          nextExpression.index--;
      }
    }
  }

  private static int findNextIndex(String text, String delimeter,
                                   int currentIndex)
  {
    int textSize = text.length();
    int delSize = delimeter.length();

    // CSS escapes are not supported...
    boolean singleQuote = false;
    boolean doubleQuote  = false;

    // Each quote character toggles its own flag and can never match the delimiter itself; for
    // "content:'a;b'; x:1", the first match is the ';' after the closing quote. The method returns
    // -1 when no delimiter is found.
    while (currentIndex <= (textSize - delSize))
    {
      switch(text.charAt(currentIndex))
      {
        case '\"':
          doubleQuote = !doubleQuote;
          break;

        case '\'':
          singleQuote = !singleQuote;
          break;

        default:
          if (!singleQuote && !doubleQuote)
          {
            if (text.substring(currentIndex, currentIndex + delSize).equals(delimeter))
              return currentIndex;
          }
          break;
      }
      currentIndex++;
    }

    return -1;
  }

  private class DataboundPropertyDecl extends PropertyDecl
  {
    public DataboundPropertyDecl(Property prop, OCSSValue propValue, boolean important)
    {
      super(prop, propValue, important);
    }

    public DataboundPropertyDecl(Property prop, OCSSValue propValue)
    {
      super(prop, propValue);
    }

    protected OCSSValue parsePropertyValue(String textValue)
    {
      if (textValue != null)
      {
        String trimmedValue = textValue.trim();
        // A value counts as databound only if, once trimmed, it starts with the prefix and
        // contains '}'. It is then stored untrimmed.
        if(trimmedValue.startsWith(m_ElPrefix) &&
           trimmedValue.contains("}"))
        {
          OCSSValue databoundValue = new OCSSPrimitiveValue(textValue, CSSPrimitiveValueTypes.CSS_UNKNOWN, textValue);
          return databoundValue;
        }
      }

      return super.parsePropertyValue(textValue);
    }

    public PropertyDecl copy()
    {
      DataboundPropertyDecl copy =
        new DataboundPropertyDecl(getProperty(), value.copy(),
                              important);
      // Carries the original value text over, so the copy prints the same as the source.
      copy.valueText = valueText;
      return copy;
    }
  }

  /**
   * Holds a piece of EL text and the declaration index that decides where updateText writes it.
   */
  private static class ElExpressionToken
  {
    ElExpressionToken(String elExpression, int index)
    {
      elValue = elExpression;
      this.index = index;
    }

    private final String elValue;
    private int index;
  }

  private List m_ExpressionTokens;
  /**
   * Passed in by the creator; DocumentUtils passes "#{" or "${".
   */
  private final String m_ElPrefix;

  // parse support State. Assumption is that the parsing is not re-entrant.
  private boolean m_ErrorState;
}
