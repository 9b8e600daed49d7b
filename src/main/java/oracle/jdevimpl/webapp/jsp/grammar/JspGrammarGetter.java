/*
 * Lazily loads one JSP grammar for a namespace and schema location from the JspSchemaFactory
 * singleton and caches it; after an IOException the stack trace is printed, null is returned, and
 * the next call retries.
 */
package oracle.jdevimpl.webapp.jsp.grammar;

import java.io.IOException;

import oracle.bali.xml.grammar.Grammar;

class JspGrammarGetter {
  JspGrammarGetter(final String namespace, final String schemaLocation) {
    this.namespace = namespace;
    this.schemaLocation = schemaLocation;
  }
  
  public Grammar getGrammar() {
    if (gr == null) {
      
      try {
        gr =
            JspSchemaFactory.getInstance().getJspGrammar(namespace, schemaLocation);
      }
      catch (IOException ioExc) {
        ioExc.printStackTrace();
      }
    }

    return gr;
  }
  
  private final String namespace;
  private final String schemaLocation;
  private Grammar gr;
}
