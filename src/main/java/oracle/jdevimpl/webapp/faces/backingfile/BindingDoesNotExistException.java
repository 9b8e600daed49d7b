/*
 * An exception for a binding whose backing members are incomplete. Its message lists which of the
 * field, getter and setter are missing, using localized fragments, and embeds them in a fixed
 * English sentence that names the property and the qualified class name.
 */
package oracle.jdevimpl.webapp.faces.backingfile;

import java.text.MessageFormat;

import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdevimpl.webapp.WebappArb;

/**
 * Thrown with a fully built message; it exposes no details beyond those passed to the superclass
 * constructor.
 */
public class BindingDoesNotExistException extends BackingFileException
{

  /**
   * Builds the message before calling super, because the superclass receives only the text.
   */
  public BindingDoesNotExistException( SourceClass backingSourceClass, String propertyName, String bindingFieldName,
          JavaField member, String[] getterNSetterNames, JavaMethod setter, JavaMethod getter )
  {
    super( getMessage( backingSourceClass, propertyName, bindingFieldName, member, getterNSetterNames,
            setter, getter ) );
  }

  /**
   * Adds one fragment for each null member in the order field, getter, setter, joined with ", ";
   * every fragment after the first has its first letter lowercased. If the field and getter are
   * missing, the result reads as the field fragment, a comma, then the getter fragment starting
   * lowercase. getterNSetterNames[0] names the getter and [1] the setter.
   */
  private static String getMessage( SourceClass backingSourceClass, String propertyName,
          String bindingFieldName, JavaField member, String[] getterNSetterNames,
          JavaMethod setter, JavaMethod getter )
  {
    StringBuffer errors = new StringBuffer();
    if ( member == null )
    {
      errors.append( MessageFormat.format( WebappArb.getString( 71 ),
              bindingFieldName ) );
    }
    if ( getter == null )
    {
      boolean hadPreviousMessage = errors.length() != 0;
      if ( hadPreviousMessage )
      {
        errors.append( ", " );
      }
      String message = MessageFormat.format( WebappArb.getString( 72 ),
              getterNSetterNames[0] );
      if ( hadPreviousMessage )
      {
        message = Character.toLowerCase( message.charAt( 0 ) ) + message.substring( 1 );
      }

      errors.append( message );
    }
    if ( setter == null )
    {
      boolean hadPreviousMessage = errors.length() != 0;
      if ( hadPreviousMessage )
      {
        errors.append( ", " );
      }
      String message = MessageFormat.format( WebappArb.getString( 72 ),
              getterNSetterNames[1] );
      if ( hadPreviousMessage )
      {
        message = Character.toLowerCase( message.charAt( 0 ) ) + message.substring( 1 );
      }
      errors.append( message );
    }

    // This message is not localized.
    String message = MessageFormat.format( "Could not find binding for {0} in class {1} due to : {2}.",
            propertyName, backingSourceClass.getQualifiedName(), errors.toString() );

    return message;
  }
}
