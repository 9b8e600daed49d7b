// Stand-in for the IDE's EL manager: keeps the registered variable providers and unknown-path
// mitigators, answers from them, and parses EL text with the EL parser (com.sun.el.parser).
package oracle.jdeveloper.el;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.el.parser.AstBracketSuffix;
import com.sun.el.parser.AstDeferredExpression;
import com.sun.el.parser.AstDotSuffix;
import com.sun.el.parser.AstDynamicExpression;
import com.sun.el.parser.AstIdentifier;
import com.sun.el.parser.AstString;
import com.sun.el.parser.AstValue;
import com.sun.el.parser.ParseException;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.ide.Context;

import org.w3c.dom.Node;

public class ELManager
{
  private static final ELManager INSTANCE = new ELManager();

  private final List<VariableProvider> _providers = new CopyOnWriteArrayList<VariableProvider>();
  private final List<UnknownVariableOrPropertyMitigator> _mitigators =
    new CopyOnWriteArrayList<UnknownVariableOrPropertyMitigator>();

  protected ELManager()
  {
  }

  public static ELManager getELManager()
  {
    return INSTANCE;
  }

  public void registerVariableProvider(VariableProvider provider)
  {
    if (provider != null && !_providers.contains(provider))
    {
      _providers.add(provider);
    }
  }

  public void registerUnknownVariableOrPropertyMitigator(UnknownVariableOrPropertyMitigator m)
  {
    if (m != null && !_mitigators.contains(m))
    {
      _mitigators.add(m);
    }
  }

  /** The registered providers that support the context. */
  public List<VariableProvider> getVariableProviders(Context context, Object location, ELType type)
  {
    List<VariableProvider> result = new ArrayList<VariableProvider>();
    for (VariableProvider provider : _providers)
    {
      if (provider.supportsContext(context, location, type))
      {
        result.add(provider);
      }
    }
    return result;
  }

  /** Whether a registered mitigator accepts the unresolved path. */
  public boolean ignoreUnknownVariableOrPropertyMitigator(List<String> tokens)
  {
    for (UnknownVariableOrPropertyMitigator m : _mitigators)
    {
      if (m.ignoreUnknownVariableOrProperty(tokens))
      {
        return true;
      }
    }
    return false;
  }

  /** The property named by the tokens, from the first supporting provider that knows it. */
  public Property getProperty(Context context, Object location, ELType type, List<String> tokens,
                              Map cache)
  {
    for (VariableProvider provider : getVariableProviders(context, location, type))
    {
      Property property = provider.getProperty(context, location, type, tokens, cache);
      if (property != null)
      {
        return property;
      }
    }
    return null;
  }

  public boolean propertyExists(Context context, Object location, ELType type,
                                List<String> parentTokens, String property, Map cache)
  {
    for (VariableProvider provider : getVariableProviders(context, location, type))
    {
      if (provider.propertyExists(context, location, type, parentTokens, property, cache))
      {
        return true;
      }
    }
    return false;
  }

  public boolean areChildrenWellKnown(boolean parentWellKnown, Context context, Object location,
                                      ELType type, List<String> tokens, Map cache)
  {
    boolean wellKnown = parentWellKnown;
    for (VariableProvider provider : getVariableProviders(context, location, type))
    {
      wellKnown = provider.areChildrenWellKnown(wellKnown, context, location, type, tokens, cache);
    }
    return wellKnown;
  }

  /** The first reference a supporting provider makes for the token; null when none does. */
  public Reference getReference(Context context, Object location, ELType type,
                                List<String> tokens, List<Reference> previousTokenReferences,
                                XmlContext xmlContext, Node node, int start, int end, Map cache)
  {
    for (VariableProvider provider : getVariableProviders(context, location, type))
    {
      Reference reference = provider.getReference(context, location, type, tokens,
                                                  previousTokenReferences, xmlContext, node,
                                                  start, end, cache);
      if (reference != null)
      {
        return reference;
      }
    }
    return null;
  }

  /** Whether the text holds an EL expression (${...} or #{...}). */
  public boolean isExpression(String text, ELType type)
  {
    if (text == null || (text.indexOf("${") < 0 && text.indexOf("#{") < 0))
    {
      return false;
    }
    try
    {
      com.sun.el.parser.Node root = ELParserHelper.parse(text, null);
      for (int i = 0; i < root.jjtGetNumChildren(); i++)
      {
        com.sun.el.parser.Node child = root.jjtGetChild(i);
        if (child instanceof AstDeferredExpression || child instanceof AstDynamicExpression)
        {
          return true;
        }
      }
      return false;
    }
    catch (ParseException e)
    {
      return false;
    }
  }

  /**
   * The names of the property path of an expression given without its ${ } or #{ }, e.g.
   * "bean.name" gives [bean, name]; empty when it is not a plain path or does not parse.
   */
  public List tokenizeExpression(String expression)
  {
    List<String> tokens = new ArrayList<String>();
    if (expression == null)
    {
      return tokens;
    }
    try
    {
      com.sun.el.parser.Node root = ELParserHelper.parse("#{" + expression + "}", null);
      if (root.jjtGetNumChildren() == 1)
      {
        com.sun.el.parser.Node body = root.jjtGetChild(0);
        if (body instanceof AstDeferredExpression && body.jjtGetNumChildren() == 1)
        {
          pathTokens(body.jjtGetChild(0), tokens);
        }
      }
    }
    catch (ParseException e)
    {
      tokens.clear();
    }
    return tokens;
  }

  /** The expression (without ${ } or #{ }) for the names of a property path. */
  public String getExpression(List tokens)
  {
    StringBuilder text = new StringBuilder();
    for (Iterator it = tokens.iterator(); it.hasNext(); )
    {
      String token = String.valueOf(it.next());
      if (text.length() == 0)
      {
        text.append(token);
      }
      else if (isIdentifier(token))
      {
        text.append('.').append(token);
      }
      else
      {
        text.append("['").append(token.replace("'", "\\'")).append("']");
      }
    }
    return text.toString();
  }

  /** The EL expressions of a text, each with its property path names. */
  public ELExpressionInfo[] parseText(String text, ELType type) throws ELParsingException
  {
    List<ELExpressionInfo> infos = new ArrayList<ELExpressionInfo>();
    if (text == null)
    {
      return new ELExpressionInfo[0];
    }
    try
    {
      com.sun.el.parser.Node root = ELParserHelper.parse(text, null);
      for (int i = 0; i < root.jjtGetNumChildren(); i++)
      {
        com.sun.el.parser.Node child = root.jjtGetChild(i);
        if (child instanceof AstDeferredExpression || child instanceof AstDynamicExpression)
        {
          List<String> tokens = new ArrayList<String>();
          if (child.jjtGetNumChildren() == 1)
          {
            pathTokens(child.jjtGetChild(0), tokens);
          }
          infos.add(new ELExpressionInfo(tokens));
        }
      }
    }
    catch (ParseException e)
    {
      throw new ELParsingException(e.getMessage(), e);
    }
    return infos.toArray(new ELExpressionInfo[infos.size()]);
  }

  // the names of a plain property path; nothing for any other expression
  private static void pathTokens(com.sun.el.parser.Node node, List<String> tokens)
  {
    if (node instanceof AstIdentifier)
    {
      tokens.add(node.getImage());
      return;
    }
    if (!(node instanceof AstValue))
    {
      return;
    }
    for (int i = 0; i < node.jjtGetNumChildren(); i++)
    {
      com.sun.el.parser.Node child = node.jjtGetChild(i);
      if (child instanceof AstIdentifier || child instanceof AstDotSuffix)
      {
        tokens.add(child.getImage());
      }
      else if (child instanceof AstBracketSuffix && child.jjtGetNumChildren() == 1
               && child.jjtGetChild(0) instanceof AstString)
      {
        tokens.add(((AstString) child.jjtGetChild(0)).getString());
      }
      else
      {
        tokens.clear();
        return;
      }
    }
  }

  private static boolean isIdentifier(String token)
  {
    if (token.isEmpty() || !Character.isJavaIdentifierStart(token.charAt(0)))
    {
      return false;
    }
    for (int i = 1; i < token.length(); i++)
    {
      if (!Character.isJavaIdentifierPart(token.charAt(i)))
      {
        return false;
      }
    }
    return true;
  }
}
