package oracle.jdevimpl.webapp.jsp.grammar;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.schema.OracleSchema;
import oracle.bali.xml.grammar.schema.OracleSchemaFactory;

/**
 * Factory to get instances of Jsp schemas. Those are built only once. Those instances are
 * shared multiple times.
 */
public class JspSchemaFactory {

  private static JspSchemaFactory instance = new JspSchemaFactory();

  private JspSchemaFactory() {
      super();
  }

  public static JspSchemaFactory getInstance() {
      return instance;
  }

  /*
   * Gets the schema of the specified namespace
   * The schemaLocation parameter is the resource path of the schema file.
   */

  private final Map _mJspSchemas = new HashMap(6);

  public Grammar getJspGrammar(String namespace, String schemaLocation) throws IOException {

      // The cache is keyed by schema location only, so a second call with the same location but
      // another namespace returns the first cached grammar.
      Grammar grammar = (Grammar) _mJspSchemas.get(schemaLocation);

      if (grammar == null) {

          OracleSchemaFactory schemaFactory = new OracleSchemaFactory();

          URL schemaURL = JspSchemaFactory.class.getResource(schemaLocation);

          try {

              OracleSchema[] schemas = schemaFactory.buildSchemas(schemaURL);

              for (int i = 0; i < schemas.length; i++) {

                  String schemaNS = schemas[i].getTargetNamespace();

                  // Only the schema whose target namespace matches is cached and returned; if none
                  // matches, nothing is cached and null is returned.
                  if (namespace.equals(schemaNS)) {

                      _mJspSchemas.put(schemaLocation, schemas[i]);

                      return schemas[i];
                  }
              }
          }

          catch (Exception e) {
              // A schema that fails to build yields null, and the build is tried again on the next
              // call.
              return grammar;
          }
      }
      return grammar;
  }
}
