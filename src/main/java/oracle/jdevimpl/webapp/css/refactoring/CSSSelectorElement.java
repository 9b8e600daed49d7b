/*
 * Holds one CSS selector found in a document: its name, its selector text, a numeric type, the
 * selector's start and end offsets, and the start and end offsets of its enclosing rule. All
 * values are fixed at construction. The type predicates treat type 2 as a class selector and type
 * 3 as an id selector.
 */
package oracle.jdevimpl.webapp.css.refactoring;

public class CSSSelectorElement extends CSSElement
          {
  private String _name;
  private String _selector;
  private int _type;
  private int _startOffset;
  private int _endOffset;
  private int _ruleStartOffset;
  private int _ruleEndOffset;

  public CSSSelectorElement(String name, String selector, int type, int start, int end)
          {
    // Without rule bounds, both rule offsets are set to 0.
    this(name, selector, type, start, end, 0, 0);
    }

  public CSSSelectorElement(String name, String selector, int type, int start, int end, int ruleStart, int ruleEnd)
  {
    _name = name;
    _type = type;
    _startOffset = start;
    _endOffset = end;
    _selector = selector;
    _ruleStartOffset = ruleStart;
    _ruleEndOffset = ruleEnd;
    }

  @Override
  public String getName()
            {
    return _name;
            }

  @Override
  public int getType()
            {
    return _type;
            }

  @Override
  public int getStartOffset()
  {
    return _startOffset;
  }

  @Override
  public int getEndOffset()
  {
    return _endOffset;
  }

  public int getRuleStartOffset()
  {
    return _ruleStartOffset;
  }

  public int getRuleEndOffset()
  {
    return _ruleEndOffset;
  }

  public String getSelectorName()
  {
    return _selector;
  }

  @Override
  public boolean isClassSelector()
  {
    return _type == 2;
  }

  @Override
  public boolean isIdSelector()
              {
    return _type == 3;
  }

  @Override
  public boolean isSelector()
  {
    // Only types 2 and 3 count as selectors; any other type code returns false from all three
    // predicates.
    return _type == 2 || _type == 3;
              }
  }
