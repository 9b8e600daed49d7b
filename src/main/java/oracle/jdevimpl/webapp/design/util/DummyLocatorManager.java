/*
 * Implements LocatorManager so that every factory hands out a fixed placeholder locator and every
 * attach, detach and buffer-change notification is ignored. Each placeholder subclass reports
 * start and end offsets of -1, returns itself from getCopy and drops every setter call, so nothing
 * a caller does can move or change it. Its other getters answer null, empty or constant values,
 * apart from the attribute value locator. Because the placeholders cannot change, one instance of
 * each kind serves every request on this manager. For example, two calls to createSimpleLocator
 * with different offsets return the same object, reporting -1 for both.
 */
package oracle.jdevimpl.webapp.design.util;

import java.util.Collections;
import java.util.List;

import oracle.bali.xml.dom.buffer.locator.AttributeLocator;
import oracle.bali.xml.dom.buffer.locator.DeclarationLocator;
import oracle.bali.xml.dom.buffer.locator.ElementLocator;
import oracle.bali.xml.dom.buffer.locator.EntityRefLocator;
import oracle.bali.xml.dom.buffer.locator.Locator;
import oracle.bali.xml.dom.buffer.locator.LocatorManager;
import oracle.bali.xml.dom.buffer.locator.SimpleLocator;
import oracle.bali.xml.dom.buffer.locator.TextLocator;

/**
 * Locator manager which simply creates dummy locators.
 * <p>Each factory method returns one shared dummy instance of its kind.
 */

public final class DummyLocatorManager extends LocatorManager
{
  /**
   * Java runs field initializers after the superclass constructor returns, so the placeholder
   * fields below are assigned after this super call and all six exist once construction finishes.
   */
  public DummyLocatorManager()
  {
    super(null);
  }

  /**
   * Both text overloads ignore the supplied lists; the returned placeholder always reports its own
   * single-entry content list and no whitespace locators.
   */
  public TextLocator createTextLocator(List contentLocators)
  {
    return _createTextLocator();
  }

  public TextLocator createTextLocator(List contentLocators, List whitespaceLocators)
  {
    return _createTextLocator();
  }

  public AttributeLocator createAttributeLocator(SimpleLocator nameLocator)
  {
    return _createAttributeLocator();
  }

  /**
   * The name, equals and value locators and the quote settings are discarded, so the result's
   * getNameLocator and getEqualsLocator return null even when non-null locators are passed in.
   */
  public AttributeLocator createAttributeLocator(SimpleLocator nameLocator,
                                                 SimpleLocator equalsLocator,
                                                 TextLocator valueLocator,
                                                 short quoteStyle,
                                                 short quoteUsage)
  {
    return _createAttributeLocator();
  }

  /**
   * An unspecified attribute gets the same placeholder as a specified one, and its isSpecified
   * answers false either way.
   */
  public AttributeLocator createUnspecifiedAttributeLocator(int offset)
  {
    return _createAttributeLocator();
  }

  /**
   * All three element overloads drop the tag and name locators and return the shared element
   * placeholder, whose tag getters answer null.
   */
  public ElementLocator createElementLocator(SimpleLocator startTagLocator)
  {
    return _createElementLocator();
  }

  public ElementLocator createElementLocator(SimpleLocator startTagLocator,
                                             SimpleLocator nameLocator)
  {
    return _createElementLocator();
  }

  public ElementLocator createElementLocator(SimpleLocator startTagLocator,
                                             SimpleLocator nameLocator,
                                             SimpleLocator endTagLocator)
  {
    return _createElementLocator();
  }

  public DeclarationLocator createDeclarationLocator(SimpleLocator declarationLocator)
  {
    return _createDeclarationLocator();
  }

  /**
   * The version, encoding and standalone locators passed here are not kept; the placeholder's
   * getters for them return null.
   */
  public DeclarationLocator createDeclarationLocator(SimpleLocator declarationNameLocator,
                                                     AttributeLocator versionLocator,
                                                     AttributeLocator encodingLocator,
                                                     AttributeLocator standaloneLocator)
  {
    return _createDeclarationLocator();
  }

  /**
   * Offsets, texts and the attach flag are ignored; the placeholder always reports empty entity
   * and replacement text.
   */
  public EntityRefLocator createEntityRefLocator(final int startOffset,
                                                 final int endOffset,
                                                 final String entityRefText,
                                                 final String replacementText,
                                                 final boolean attach)
  {
    return _createEntityRefLocator();
  }

  /**
   * For example, createSimpleLocator(10, 20) and createSimpleLocator(5, 8) return the same object,
   * whose start and end offsets both read -1.
   */
  public SimpleLocator createSimpleLocator(int startOffset,
                                           int endOffset)
  {
    return _createSimpleLocator();
  }

  public SimpleLocator createSimpleLocator(int startOffset,
                                           int endOffset,
                                           boolean attach)
  {
    return _createSimpleLocator();
  }

  /**
   * The backwards bias has no effect here, since the shared placeholder never moves when
   * characters change.
   */
  public SimpleLocator createBackwardsBiasedSimpleLocator(int startOffset,
                                                          int endOffset,
                                                          boolean attach)
  {
    return _createSimpleLocator();
  }

  /**
   * Attachment is not tracked: attach and detach change nothing, and isAttached reports false even
   * right after attach.
   */
  public void detach(SimpleLocator simpleLocator)
  {
  }

  public void attach(SimpleLocator simpleLocator)
  {
  }

  public void attach(SimpleLocator simpleLocator, boolean attach)
  {
  }

  public boolean isAttached(SimpleLocator simpleLocator)
  {
    return false;
  }

  /**
   * Buffer edit notifications are dropped, so no locator offsets are shifted after inserts or
   * deletions.
   */
  public void charactersAdded(int index, int length)
  {
  }

  public void charactersAdded(Locator locator)
  {
  }

  public void charactersRemoved(int index, int length)
  {
  }

  public void charactersRemoved(Locator locator)
  {
  }

  public void locatorLengthChanged(SimpleLocator simpleLocator, int amount)
  {
  }

  /**
   * Tag and slash edits leave the element placeholder untouched, and its isStartTagComplete and
   * isEndTagComplete still return true.
   */
  public void addEndTagAtLocator(ElementLocator elementLocator, SimpleLocator simpleLocator)
  {
  }

  public void addSlashAtLocator(ElementLocator elementLocator, SimpleLocator simpleLocator)
  {
  }

  public void removeEndTagAtLocator(ElementLocator elementLocator)
  {
  }

  public void removeSlashAtLocator(ElementLocator elementLocator)
  {
  }

  /**
   * One placeholder of each kind is created per manager and returned for every request of that
   * kind.
   */
  private final TextLocator textLocator = new DummyTextLocator();
  private TextLocator _createTextLocator()
  {
    return textLocator;
  }

  private final SimpleLocator simpleLocator = new DummySimpleLocator();
  private SimpleLocator _createSimpleLocator()
  {
    return simpleLocator;
  }

  private final AttributeLocator attributeLocator = new DummyAttributeLocator();
  private AttributeLocator _createAttributeLocator()
  {
    return attributeLocator;
  }

  private final ElementLocator elementLocator = new DummyElementLocator();
  private ElementLocator _createElementLocator()
  {
    return elementLocator;
  }

  private final DeclarationLocator declarationLocator = new DummyDeclarationLocator();
  private DeclarationLocator _createDeclarationLocator()
  {
    return declarationLocator;
  }

  private final EntityRefLocator entityRefLocator = new DummyEntityRefLocator();
  private EntityRefLocator _createEntityRefLocator()
  {
    return entityRefLocator;
  }

  /**
   * Position placeholder that reports offsets of -1 and a DOM length of 0, and ignores every move,
   * set and adjust call.
   */
  private static class DummySimpleLocator extends SimpleLocator
  {
    DummySimpleLocator()
    {
      super(null, -1, -1);
    }

    /**
     * Returning this instead of a new object is enough because no method can alter the
     * placeholder, so a copy and its source can never diverge.
     */
    public Locator getCopy()
    {
      return this;
    }

    public void attach(LocatorManager locatorManager,
                       boolean attach)
    {
    }

    public int getDomLength()
    {
      return 0;
    }

    public int getEndOffset()
    {
      return -1;
    }

    public int getStartOffset()
    {
      return -1;
    }

    protected void adjustForCharactersAdded(int index,
                                            int length)
    {
    }

    /**
     * Reports false and keeps the offsets unchanged for any removal range.
     */
    protected boolean adjustForCharactersRemoved(int index,
                                                 int length)
    {
      return false;
    }

    public void move(int amount)
    {
    }

    public void setEndOffset(int endOffset)
    {
    }

    public void setStartOffset(int startOffset)
    {
    }

    /**
     * Prints only the class name, DummySimpleLocator, since there are no offsets to show.
     */
    public String toString()
    {
      return DummySimpleLocator.class.getSimpleName();
    }
  }

  private static class DummyTextLocator extends TextLocator
  {
    /**
     * The list is static, so every text placeholder shares this one-element list and its own
     * simple placeholder, which is distinct from the manager's simpleLocator field.
     * Collections.singletonList is immutable, so adding to or removing from the list throws
     * UnsupportedOperationException.
     */
    private static final List CONTENT_LOCATOR_LIST = Collections.singletonList(new DummySimpleLocator());

    DummyTextLocator()
    {
      super(null, CONTENT_LOCATOR_LIST, Collections.EMPTY_LIST);
    }

    public Locator getCopy()
    {
      return this;
    }

    public void attach(LocatorManager locatorManager,
                       boolean attach)
    {
    }

    /**
     * Any content index gives -1, including indexes past the single entry in the content list.
     */
    public int getContentTextOffset(int i)
    {
      return -1;
    }

    public int getEndOffset()
    {
      return -1;
    }

    public int getStartOffset()
    {
      return -1;
    }

    /**
     * Returns the same immutable list that was passed to the base constructor, so callers see one
     * content locator and no whitespace locators.
     */
    public List getContentLocators()
    {
      return CONTENT_LOCATOR_LIST;
    }

    public List getWhitespaceLocators()
    {
      return Collections.EMPTY_LIST;
    }

    public void removeFirstCharFromContent()
    {
    }

    public void removeLastCharFromContent()
    {
    }

    public String toString()
    {
      return DummyTextLocator.class.getSimpleName();
    }
  }

  /**
   * Attribute placeholder with no name or equals tracking; all its setters are no-ops.
   */
  private static class DummyAttributeLocator extends AttributeLocator
  {
    DummyAttributeLocator()
    {
      super(null, null);
    }

    public Locator getCopy()
    {
      return this;
    }

    public void attach(LocatorManager locatorManager,
                       boolean attach)
    {
    }

    public int getStartOffset()
    {
      return -1;
    }

    public int getEndOffset()
    {
      return -1;
    }

    public SimpleLocator getEqualsLocator()
    {
      return null;
    }

    public SimpleLocator getNameLocator()
    {
      return null;
    }

    /**
     * Unlike the other getters, this one defers to the base class, so the result is whatever
     * AttributeLocator holds after super(null, null); setValueLocator below never changes it.
     */
    public TextLocator getValueLocator()
    {
      return super.getValueLocator();
    }

    public boolean isSpecified()
    {
      return false;
    }

    /**
     * Quote style and usage are fixed constants, and the matching setters ignore their arguments.
     */
    public short getQuoteStyle()
    {
      return 2;
    }

    public short getQuoteUsage()
    {
      return 0;
    }

    public void setEqualsLocator(SimpleLocator equalsLocator)
    {
    }

    public void setNameLocator(SimpleLocator nameLocator)
    {
    }

    public void setQuoteStyle(short quoteStyle)
    {
    }

    public void setQuoteUsage(short quoteUsage)
    {
    }

    public void setSpecified(boolean specified)
    {
    }

    public void setValueLocator(TextLocator textLocator)
    {
    }

    public String toString()
    {
      return DummyAttributeLocator.class.getSimpleName();
    }
  }

  /**
   * Element placeholder whose start, name, end and slash locators are all null and whose tags are
   * always reported complete.
   */
  private static class DummyElementLocator extends ElementLocator
  {
    DummyElementLocator()
    {
      super(null, null);
    }

    public Locator getCopy()
    {
      return this;
    }

    public void attach(LocatorManager locatorManager,
                       boolean attach)
    {
    }

    public int getStartOffset()
    {
      return -1;
    }

    public int getEndOffset()
    {
      return -1;
    }

    public SimpleLocator getStartTagLocator()
    {
      return null;
    }

    public SimpleLocator getNameLocator()
    {
      return null;
    }

    public SimpleLocator getEndTagLocator()
    {
      return null;
    }

    public SimpleLocator getSlashLocator()
    {
      return null;
    }

    /**
     * Both completeness checks answer true, and setStartTagComplete and setEndTagComplete cannot
     * change that.
     */
    public boolean isEndTagComplete()
    {
      return true;
    }

    public boolean isStartTagComplete()
    {
      return true;
    }

    public void setEndTagComplete(boolean complete)
    {
    }

    public void setEndTagLocator(SimpleLocator endTagLocator)
    {
    }

    public void setNameLocator(SimpleLocator nameLocator)
    {
    }

    public void setSlashLocator(SimpleLocator slashLocator)
    {
    }

    public void setStartTagComplete(boolean complete)
    {
    }

    public void setStartTagLocator(SimpleLocator simpleLocator)
    {
    }

    public String toString()
    {
      return DummyElementLocator.class.getSimpleName();
    }
  }

  /**
   * Declaration placeholder whose version, standalone and encoding locators are always null.
   */
  private static class DummyDeclarationLocator extends DeclarationLocator
  {
    DummyDeclarationLocator()
    {
      super(null, null);
    }

    public Locator getCopy()
    {
      return this;
    }

    public void attach(LocatorManager locatorManager, boolean attach)
    {
    }

    public int getStartOffset()
    {
      return -1;
    }

    public int getEndOffset()
    {
      return -1;
    }

    public AttributeLocator getVersionLocator()
    {
      return null;
    }

    public AttributeLocator getStandaloneLocator()
    {
      return null;
    }

    public AttributeLocator getEncodingLocator()
    {
      return null;
    }

    public void setEncodingLocator(AttributeLocator encodingLocator)
    {
    }

    public void setStandaloneLocator(AttributeLocator standaloneLocator)
    {
    }

    public void setVersionLocator(AttributeLocator versionLocator)
    {
    }

    public String toString()
    {
      return DummyDeclarationLocator.class.getSimpleName();
    }
  }

  /**
   * Entity reference placeholder built with -1 offsets and empty texts; its getters return those
   * same values without reading the base state.
   */
  private static class DummyEntityRefLocator extends EntityRefLocator
  {
    DummyEntityRefLocator()
    {
      super(null, -1, -1, "", "");
    }

    public Locator getCopy()
    {
      return this;
    }

    public void attach(LocatorManager locatorManager,
                       boolean attach)
    {
    }

    /**
     * Reports a DOM length of 0 and, like the simple placeholder, never adjusts for added or
     * removed characters.
     */
    public int getDomLength()
    {
      return 0;
    }

    public String getEntityRefText()
    {
      return "";
    }

    public String getReplacementText()
    {
      return "";
    }

    public int getEndOffset()
    {
      return -1;
    }

    public int getStartOffset()
    {
      return -1;
    }

    protected void adjustForCharactersAdded(int index,
                                            int length)
    {
    }

    protected boolean adjustForCharactersRemoved(int index,
                                                 int length)
    {
      return false;
    }

    public void move(int amount)
    {
    }

    public void setEndOffset(int endOffset)
    {
    }

    public void setStartOffset(int startOffset)
    {
    }

    public String toString()
    {
      return DummyEntityRefLocator.class.getSimpleName();
    }
  }

}
