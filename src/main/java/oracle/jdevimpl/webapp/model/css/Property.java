package oracle.jdevimpl.webapp.model.css;

import java.io.IOException;

import javax.swing.text.Segment;

import oracle.ide.util.IntHashMap;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.sacext.ExtendedParser;

import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.LexicalUnit;

/**
 * Main class representing those properties recognized by the model, and 
 * the mechanism used to parse them from strings.
 *
 */

public abstract class Property
{
   /**
    * Base type for a property. Each instance registers itself in a static table under a sequential
    * ID at construction, and is never removed.
    */
   private final static String[] NO_MEDIA = new String[0];
   private boolean expert;
   private boolean proprietary;
   private int group;
   private String info;
   private String displayName;
   private final String name;
   private final OCSSValue initailValue;
   private final boolean inheriteable;
   private String[] mediaGroups = NO_MEDIA;
   
   
  private static int _sPropertyCounter = 0;
  private static final IntHashMap _sProperties = new IntHashMap();

  /**
   * IDs follow construction order. The counter is not synchronized.
   */
  final int ID = _sPropertyCounter++;

  public static final Property getProperty(int ID)
  {
    return (Property)_sProperties.get(ID);
  }
  
  protected abstract ExtendedParser getParser() throws CSSException;
  
  protected Property(String name)
  {
    this(name, null);
  }
  
  protected Property(String name, OCSSValue initValue)
  {
    this(name, initValue, true);
  }

  protected Property(String n, OCSSValue initValue, boolean inherit)
  {
    this.initailValue = initValue;
    this.inheriteable = inherit;
    // The name is interned, so names can be compared by identity.
    this.name = n.intern();
    // Registers this instance while the subclass constructor has not yet run.
    _sProperties.put(ID, this);
  }

  public final String getName()
  {
    return name;
  }

  /** return the property's value if none is explicitly set or inherited. */
  public OCSSValue getInitialValue()
  {
      return initailValue;
  }

  public final boolean isInheriteable()
  {
      return inheriteable;
  }
  
  public final int getGroupType()
  {
    return group;
  }

  public final String[] getMediaGroups()
  {
    return mediaGroups;
  }

  public boolean isShorthand()
  {
    return false;
  }


  public final String getDisplayText() { return getName(); }

  public final String getDescription() { return info; }

  public final boolean isExpert() { return expert; }  
  
  public final boolean isProprietary() { return proprietary; }  
  
  public final String getDisplayName()
  {
    if (displayName == null || "".equals(displayName))
    {
      return getName();
    } 
    else
    {
      return displayName;
    }
  }
  
  public void setExtraInfo(int group, boolean isExpert, boolean isProprietery, String description)
  {
    this.group = group;
    this.expert = isExpert;
    this.proprietary = isProprietery;
    this.info = description;
  }

  public void setExtraInfo(int group, boolean isExpert, boolean isProprietery, String description, String displayName)
  {
    this.group = group;
    this.expert = isExpert;
    this.proprietary = isProprietery;
    this.info = description;
    this.displayName = displayName;
  }


  /**
   * Parse a value, using the given context to resolve any values that 
   * might depend on another value, such as a relative length with no 
   * unit being relative to the fonts size of the element.
   */
  public abstract OCSSValue parseValue(LexicalUnit lexUnit, CSSMetadata context) throws CSSException;
  
  /**
   * Parse a value from text, using the given context to resolve any values 
   * that might depend on another value.
   */
  public OCSSValue parseValue(final CharSequence s, CSSMetadata metadataContext)
          throws CSSException
  {
      try
      {
          final LexicalUnit lexUnit = getParser().parsePropertyValue(
                  s.toString());
          return parseValue(lexUnit, metadataContext);
      }
      catch (IOException ioException)
      {
          throw new CSSException(ioException);
      }
  }

  /**
   * Parse a value from a document fragment.
   */
  public OCSSValue parseValue(Segment s, CSSMetadata metadataContext)
          throws CSSException
  {
      return parseValue(s.toString(), metadataContext);
  }
  
  /**
   * This default has no encoding; subclasses with keyword codes override it.
   */
  public byte getByte(KeywordValue value)
  {
    return 0;
  }

  public short getShort(KeywordValue value)
  {
    return (short)getByte(value);
  }

  public KeywordValue getKeywordValue(byte value)
  {
    return null;
  }

  public KeywordValue getKeywordValue(short value)
  {
    return null;
  }


  /**
   * A value equal to the initial value is written as an empty string. The value must not be null
   * when the initial value differs or is null.
   */
  public String toString(OCSSValue value)
  {
    String rv;
    if ((initailValue == null) || (!initailValue.equals(value)))
    {
      rv = value.toString();
    }  
    else
    {
      rv = "";
    }
    return rv;
  }

  /**
   * The hash is the unique ID. equals is not overridden, so identity equality still applies.
   */
  @Override
  public int hashCode()
  {
    return ID;
  }
}
