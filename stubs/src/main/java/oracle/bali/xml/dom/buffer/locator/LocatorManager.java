// Stand-in for the IDE's locator manager: makes the locators of one text buffer and keeps the
// attached simple locators in step with characters added and removed.
package oracle.bali.xml.dom.buffer.locator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.javatools.buffer.ReadTextBuffer;

public class LocatorManager
{
  private final ReadTextBuffer _buffer;
  private final List<SimpleLocator> _attached = new ArrayList<SimpleLocator>();

  public LocatorManager(ReadTextBuffer buffer)
  {
    _buffer = buffer;
  }

  public ReadTextBuffer getTextBuffer()
  {
    return _buffer;
  }

  public TextLocator createTextLocator(List contentLocators)
  {
    return new TextLocator(this, contentLocators, Collections.EMPTY_LIST);
  }

  public TextLocator createTextLocator(List contentLocators, List whitespaceLocators)
  {
    return new TextLocator(this, contentLocators, whitespaceLocators);
  }

  public AttributeLocator createAttributeLocator(SimpleLocator nameLocator)
  {
    return new AttributeLocator(this, nameLocator);
  }

  public AttributeLocator createAttributeLocator(SimpleLocator nameLocator, SimpleLocator equalsLocator,
                                                 TextLocator valueLocator, short quoteStyle, short quoteUsage)
  {
    AttributeLocator locator = new AttributeLocator(this, nameLocator);
    locator.setEqualsLocator(equalsLocator);
    locator.setValueLocator(valueLocator);
    locator.setQuoteStyle(quoteStyle);
    locator.setQuoteUsage(quoteUsage);
    return locator;
  }

  public AttributeLocator createUnspecifiedAttributeLocator(int offset)
  {
    AttributeLocator locator = new AttributeLocator(this, createSimpleLocator(offset, offset));
    locator.setSpecified(false);
    return locator;
  }

  public ElementLocator createElementLocator(SimpleLocator startTagLocator)
  {
    return new ElementLocator(this, startTagLocator);
  }

  public ElementLocator createElementLocator(SimpleLocator startTagLocator, SimpleLocator nameLocator)
  {
    ElementLocator locator = new ElementLocator(this, startTagLocator);
    locator.setNameLocator(nameLocator);
    return locator;
  }

  public ElementLocator createElementLocator(SimpleLocator startTagLocator, SimpleLocator nameLocator,
                                             SimpleLocator endTagLocator)
  {
    ElementLocator locator = createElementLocator(startTagLocator, nameLocator);
    locator.setEndTagLocator(endTagLocator);
    return locator;
  }

  public DeclarationLocator createDeclarationLocator(SimpleLocator declarationLocator)
  {
    return new DeclarationLocator(this, declarationLocator);
  }

  public DeclarationLocator createDeclarationLocator(SimpleLocator declarationNameLocator,
                                                     AttributeLocator versionLocator,
                                                     AttributeLocator encodingLocator,
                                                     AttributeLocator standaloneLocator)
  {
    DeclarationLocator locator = new DeclarationLocator(this, declarationNameLocator);
    locator.setVersionLocator(versionLocator);
    locator.setEncodingLocator(encodingLocator);
    locator.setStandaloneLocator(standaloneLocator);
    return locator;
  }

  public EntityRefLocator createEntityRefLocator(int startOffset, int endOffset, String entityRefText,
                                                 String replacementText, boolean attach)
  {
    EntityRefLocator locator = new EntityRefLocator(this, startOffset, endOffset, entityRefText, replacementText);
    attach(locator, attach);
    return locator;
  }

  public SimpleLocator createSimpleLocator(int startOffset, int endOffset)
  {
    return createSimpleLocator(startOffset, endOffset, true);
  }

  public SimpleLocator createSimpleLocator(int startOffset, int endOffset, boolean attach)
  {
    SimpleLocator locator = new SimpleLocator(this, startOffset, endOffset);
    attach(locator, attach);
    return locator;
  }

  public SimpleLocator createBackwardsBiasedSimpleLocator(int startOffset, int endOffset, boolean attach)
  {
    return createSimpleLocator(startOffset, endOffset, attach);
  }

  public void attach(SimpleLocator locator)
  {
    attach(locator, true);
  }

  public synchronized void attach(SimpleLocator locator, boolean attach)
  {
    if (attach && !_attached.contains(locator))
      _attached.add(locator);
    else if (!attach)
      _attached.remove(locator);
  }

  public synchronized void detach(SimpleLocator locator)
  {
    _attached.remove(locator);
  }

  public synchronized boolean isAttached(SimpleLocator locator)
  {
    return _attached.contains(locator);
  }

  public synchronized void charactersAdded(int index, int length)
  {
    for (SimpleLocator locator : _attached)
      locator.adjustForCharactersAdded(index, length);
  }

  public void charactersAdded(Locator locator)
  {
    charactersAdded(locator.getStartOffset(), locator.getLength());
  }

  public synchronized void charactersRemoved(int index, int length)
  {
    for (SimpleLocator locator : _attached)
      locator.adjustForCharactersRemoved(index, length);
  }

  public void charactersRemoved(Locator locator)
  {
    charactersRemoved(locator.getStartOffset(), locator.getLength());
  }

  public void locatorLengthChanged(SimpleLocator locator, int amount)
  {
    locator.setEndOffset(locator.getEndOffset() + amount);
  }

  public void addEndTagAtLocator(ElementLocator elementLocator, SimpleLocator locator)
  {
    elementLocator.setEndTagLocator(locator);
  }

  public void addSlashAtLocator(ElementLocator elementLocator, SimpleLocator locator)
  {
    elementLocator.setSlashLocator(locator);
  }

  public void removeEndTagAtLocator(ElementLocator elementLocator)
  {
    elementLocator.setEndTagLocator(null);
  }

  public void removeSlashAtLocator(ElementLocator elementLocator)
  {
    elementLocator.setSlashLocator(null);
  }
}
