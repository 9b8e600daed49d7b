/*
 * Keeps a style declaration's text in step with its declarations. When a declaration changes,
 * updateText joins the string form of every declaration into one text and passes it to
 * textChanged, which subclasses override to store it. Parsing goes through one
 * InlineDocumentHandler, created on first use. That handler sends new properties, new declarations
 * and CSS version lookups back to this declaration, and routes parser warnings and errors to its
 * warningReported, errorReported and fatalErrorReported hooks.
 */
package oracle.jdevimpl.webapp.model.css.dom;

import java.util.Iterator;

import oracle.ide.util.FastStringBuffer;
import oracle.jdevimpl.webapp.model.css.Property;
import oracle.jdevimpl.webapp.model.css.SacDocumentBuilder;
import oracle.jdevimpl.webapp.model.css.sacext.ExtendedParser;

import org.w3c.css.sac.CSSParseException;
import org.w3c.css.sac.ErrorHandler;

/**
 * Style declaration that parses its text with an inline document builder and
 * regenerates the text from its declarations when they change.
 */
abstract class AbstractCSSStyleDeclaration extends OCSSStyleDeclaration
{

  AbstractCSSStyleDeclaration(OCSSRule parentRule)
  {
    super(parentRule);
  }

  protected void updateText(PropertyDecl changedDeclaration, int declIndex,
                            short type)
  {
    // Skipped while loading, so declarations added during a parse do not rewrite the text being
    // parsed.
    if (isLoading())
      return;

    FastStringBuffer stringBuffer = new FastStringBuffer();

    Iterator list = getDecls();
    while (list.hasNext())
    {
      PropertyDecl decl = (PropertyDecl)list.next();
      String declString = decl.toString();

      // Declarations with an empty string form are left out; for example, declarations "a:1" and
      // "b:2" give the text "a:1; b:2;".
      if (declString.length() > 0)
      {
        if (stringBuffer.length() > 0)
          stringBuffer.append(" ");
        stringBuffer.append(declString);
        stringBuffer.append(";");
      }
    }

    ruleText = stringBuffer.toString();
    // Clears the inherited changed flag, since ruleText now matches the declarations again.
    changed = false;
    textChanged(ruleText);
  }

  protected void textChanged(String newText)
  {
  }

  protected ExtendedParser getParser()
  {
    return getInlineBuilder().getParser();
  }

  protected InlineDocumentHandler getInlineBuilder()
  {
    // The builder is reused, so the error handler is attached only once, when the builder is first
    // created.
    if (inlineBuilder == null)
    {
      inlineBuilder = new InlineDocumentHandler();
      inlineBuilder.getParser().setErrorHandler(new ErrorHandler () {
        public void warning(CSSParseException exc)
        {
          warningReported(exc);
        }

        public void error(CSSParseException exc)
        {
          errorReported(exc);
        }

        public void fatalError(CSSParseException exc)
        {
          fatalErrorReported(exc);
        }
      });
    }

    // Reset on every call, so the shared builder always parses with shorthand values kept as
    // written.
    inlineBuilder.setUnwindShorthandValues(false);
    return inlineBuilder;
  }

  private InlineDocumentHandler inlineBuilder;

  protected class InlineDocumentHandler extends SacDocumentBuilder
  {
    public InlineDocumentHandler()
    {
    }

    protected void addProperty(OCSSStyleDeclaration styleDecl, Property prop, OCSSValue propValue, boolean important)
    {
      // Ignores the styleDecl argument and always adds the property to the enclosing declaration.
      super.addProperty(AbstractCSSStyleDeclaration.this, prop, propValue, important);
    }

    protected PropertyDecl createPropDecl(Property prop, OCSSValue propValue, boolean important)
    {
      return AbstractCSSStyleDeclaration.this.createDeclaration(prop, propValue, important);
    }

    protected String getCSSVersion()
    {
      return AbstractCSSStyleDeclaration.this.getCSSVersion();
    }

    public ExtendedParser getParser()
    {
      return super.getParser();
    }
  }
}
