/*
 * Keeps a stack of integer values for one named counter and turns them into text in a chosen list
 * style. reset pushes a new level, set and increment change the top level, and unset pops it.
 * getString renders either the top value or every level joined by a delimiter. Rendering goes
 * through findStyle, which looks the list-style keyword up in a static table of shared
 * CounterStyle objects and falls back to decimal. Each style converts an int to text: letters,
 * roman numerals, plain or zero-padded decimals, or a fixed bullet, clamping values outside its
 * range.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import java.util.HashMap;

import oracle.ide.util.FastStringBuffer;
import oracle.jdevimpl.webapp.model.css.dom.KeywordConstants;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;

public class // NamedCounter
  NamedCounter
{
  /**
   * Renders one value without a counter instance, so callers can format a number directly; a
   * keyword that is not in the table renders as decimal, e.g. 3 gives "3".
   */
  public final static String getString(
      OCSSValue listStyleType, int value)
  {
    CounterStyle style = findStyle(listStyleType);
    return style.getValue(value);
  }

  public static interface CounterStyle
  {
    public String getValue(int value);
  }

  private final static short INIT_DEPTH = 32;

  private String name;

  /**
   * Index of the top active level; -1 means no level exists, and counters[0..current] hold the
   * active levels from outermost to innermost.
   */
  private short current = -1;
  private int[] counters = new int[INIT_DEPTH];

  public NamedCounter(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  /**
   * Pushes a new level, so the first call moves current from -1 to 0. When the index reaches the
   * array length, grow doubles the array before the store, e.g. the 33rd nested reset raises the
   * length from 32 to 64.
   */
  public void reset(int value)
  {
    current++;
    if (current == counters.length) grow();

    counters[current] = value;
  }

  public void set(int value)
  {
    // With no active level the call is ignored rather than creating one.
    if (current >= 0) counters[current] = value;
  }

  public void increment(int value)
  {
    // A fresh counter gets a level at 0 first, so increment(1) on a new counter yields 1.
    if (current < 0) reset(0);

    counters[current] += value;
  }

  /**
   * Pops one level and returns true once no level remains, including when it was already empty.
   */
  public boolean unset()
  {
    if (current >= 0) current--;
    return (current < 0);
  }

  public String getString(OCSSValue listStyleType)
  {
    return getString(listStyleType,
                    (current >= 0) ? counters[current] : 0);
  }

  /**
   * Appends the delimiter after every level below the top, then the top level; levels 1, 2, 3 with
   * decimal and "." give "1.2.3". With no level only the rendering of 0 is returned.
   */
  public String getString(OCSSValue listStyleType, String delim)
  {
    CounterStyle style = findStyle(listStyleType);
    FastStringBuffer fsb = new FastStringBuffer();

    for (int i = 0; i < current; ++i)
    {
      fsb.append(style.getValue(counters[i])).append(delim);
    }
    return fsb.append(style.getValue((current >= 0) ? counters[current] : 0)).toString();
  }

  private void grow()
  {
    int[] tmpArray = new int[counters.length * 2];

    System.arraycopy(counters, 0, tmpArray, 0, counters.length);
    counters = tmpArray;
  }

  /**
   * Shared by all instances and filled once in the static block; the alpha and latin keywords map
   * to the same AlphaStyle object.
   */
  private static HashMap<KeywordValue, CounterStyle> counterStyles = new HashMap<KeywordValue, CounterStyle>();
  private static CounterStyle defaultStyle;
              
  static
  {
    counterStyles.put(KeywordConstants.V_NONE, new BulletStyle(""));
    counterStyles.put(KeywordConstants.V_DECIMAL, new DecimalStyle());
    counterStyles.put(KeywordConstants.V_DECIMAL_LEADING_ZERO, new DecimalLeadingZeroStyle());

    CounterStyle style = new AlphaStyle(true);
    counterStyles.put(KeywordConstants.V_LOWER_ALPHA, style);
    counterStyles.put(KeywordConstants.V_LOWER_LATIN, style);
    style = new AlphaStyle(false);
    counterStyles.put(KeywordConstants.V_UPPER_ALPHA, style);
    counterStyles.put(KeywordConstants.V_UPPER_LATIN, style);
    counterStyles.put(KeywordConstants.V_LOWER_ROMAN, new RomanStyle(true));
    counterStyles.put(KeywordConstants.V_UPPER_ROMAN, new RomanStyle(false));
    counterStyles.put(KeywordConstants.V_CIRCLE, new BulletStyle("o"));
    counterStyles.put(KeywordConstants.V_DISC, new BulletStyle("X"));
    counterStyles.put(KeywordConstants.V_SQUARE, new BulletStyle("#"));
    defaultStyle = new DecimalStyle();
  }

  private static CounterStyle findStyle(
      OCSSValue listStyleType)
  {
    // A value that is not a mapped key yields null here and is replaced by the decimal default.
    CounterStyle style = counterStyles.get(listStyleType);
    if (style == null) style = defaultStyle;
    return style;
  }

  private static class AlphaStyle
    implements CounterStyle
  {
    private final static int RANGE = 26;
    private final String[] values;
    private char firstChar;

    public AlphaStyle(boolean lowerAlpha)
    {
      values = new String[RANGE];  // 'a'..'z' / 'A'..'Z' is enough
      firstChar = (lowerAlpha) ? 'a' : 'A';
    }

    public String getValue(int value)
    {
      int index;

      // Values are clamped to 1..26, so in lower case 3 gives "c", 28 gives "z" and 0 gives "a";
      // each letter string is created once and cached.
      if (value > RANGE)
      {
        index = RANGE - 1;
      }
      else if (value < 1) //"lower-alpha" value must be greater than 0
      {
        index = 0;
      }
      else
        index = value - 1;

      String rv = values[index];
      if (rv == null)
      {
        Character ch = (char)(firstChar + index);
        rv = ch.toString();
        values[index] = rv;
      }

      return rv;
    }
  }

  private static class RomanStyle
    implements CounterStyle
  {
    private final static int MAX_ROMAN = 3999;

    private final static int[] values =
        new int[]{1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};

    private String[] letters;

    public RomanStyle(boolean lowerRoman)
    {
      letters = (lowerRoman)
                ? new String[]{"m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i"}
                : new String[]{"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
    }

    public String getValue(int value)
    {
      FastStringBuffer rv = new FastStringBuffer();

      if (value < 1)
        value = 1;                  // "lower-roman: value must be greater than 0
      else if (value > MAX_ROMAN)
        value = MAX_ROMAN;

      // Greedy subtraction over the descending table, which includes the subtractive pairs; after
      // clamping to 1..3999, 1994 gives M, CM, XC, IV, i.e. "MCMXCIV".
      for (int i = 0; i < values.length; ++i)
      {
        while (value >= values[i])
        {
          rv.append(letters[i]);
          value -= values[i];
        }
      }

      return rv.toString();
    }
  }

  private static class DecimalStyle
    implements CounterStyle
  {
    public String getValue(int value)
    {
      return String.valueOf(value);
    }
  }
  
  private static class DecimalLeadingZeroStyle
    implements CounterStyle
  {
    public final static int MAX_INT = 99;
    private final String[] values = new String[MAX_INT];

    public String getValue(int value)
    {
      // Clamps to 1..99 and caches the result at index value-1, so 7 gives "07", 150 gives "99"
      // and -5 gives "01".
      if (value > MAX_INT)
        value = MAX_INT;
      else if (value < 1)
        value = 1;

      String rv = values[value - 1];
      if (rv == null)
      {
        rv = String.valueOf(value);
        if (value < 10) rv = "0" +  rv;   // add preceding zero
        values[value - 1] = rv;
      }

      return rv;
    }
  }
              
  private static class BulletStyle
    implements CounterStyle
  {
    private String bullet;

    public BulletStyle(String b)
    {
      bullet = b;
    }

    /**
     * The counter value is ignored; every value gets the same bullet string.
     */
    public String getValue(int value)
    {
      return bullet;
    }
  }
}
