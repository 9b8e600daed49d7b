/*
 * Turns CSS font settings into AWT fonts by resolving the family, style and size from a chain of
 * CSSValues, walking up to parent values for inherited and relative settings. A static initializer
 * maps the seven absolute-size keywords to point sizes and builds maps of each keyword's
 * next-larger and next-smaller neighbour for the relative keywords. Fonts and font metrics are
 * cached in static maps that every instance shares. Instance methods that need metrics use the
 * MetricsSource graphics when one is set, and otherwise a JButton created lazily.
 */
package oracle.jdevimpl.webapp.model.css;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.LineMetrics;
import java.util.HashMap;

import javax.swing.JButton;

import oracle.jdevimpl.webapp.model.css.dom.KeywordConstants;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.util.FontNames;

public class Fonts
{

    /**
     * Supplies the Graphics2D that _createFontMetrics and getXHeight measure with;
     * _createFontMetrics falls back to a component when this returns null.
     */
    public interface MetricsSource
    {
        public Graphics2D getGraphics();
    }

    /**
     * The lazily created shared instance. getNewInstance gives separate instances with their own
     * metrics source, but the font and metrics caches are static and shared by all of them.
     */
    private static Fonts _mInstance;

    public static Fonts getInstance()
    {
        if (_mInstance == null)
        {
            _mInstance = new Fonts();
        }
        return _mInstance;
    }
    
    public static Fonts getNewInstance()
    {
      return new Fonts();
    }

    private Fonts()
    {
    }

    /**
     * Family used when no font-family resolves, including when the parent walk reaches a null
     * CSSValues.
     */
    private final static String FONT_FAMILY = "SansSerif";

    /**
     * Maps to 16 in the size table, so getDefaultFont and getSize(null) both start from 16.
     */
    private final static OCSSValue DEFAULT_FONT_SIZE = KeywordConstants.V_SMALL;


    /**
     * Parallel to _sAbsFontSizesIndex, running from xx-small to xx-large; getClosestAbsSize relies
     * on these values ascending.
     */
    private static final float[] _sAbsFontSizesValues;

    private static final OCSSValue[] _sAbsFontSizesIndex;

    /**
     * Holds "1" to "7", one name per table position.
     */
    private static final String[] _sAbsFontSizeNames;

    private static final HashMap _sAbsFontSizes;
    /**
     * These neighbour maps, with _sSmallerAbsFontSizes, clamp at the ends: xx-large maps to itself
     * as larger and xx-small maps to itself as smaller.
     */
    private static final HashMap _sLargerAbsFontSizes;

    private static final HashMap _sSmallerAbsFontSizes;

    public static String[] getAbsoluteSizes()
    {
        return _sAbsFontSizeNames;
    }

    private static HashMap _sFonts;

    private static Font _sDefaultFont;


    /**
     * Starts at 1.08; setSizeHeightRatio keeps it at 0.01 or above.
     */
    private static float _sSizeHeightRatio;

    /**
     * Keyed by Font, so the first instance to measure a font fixes the metrics later returned to
     * every instance.
     */
    private static HashMap _sFontMetrics;


    private MetricsSource _mMetricsSource;

    private Component _mComponentMetricsSource;

    static
    {
        final int count = 7;
        _sAbsFontSizeNames = new String[count];
        _sAbsFontSizesValues = new float[count];
        _sAbsFontSizesIndex = new OCSSValue[count];

        _sAbsFontSizesValues[0] = 10;
        _sAbsFontSizesIndex[0] = KeywordConstants.V_XX_SMALL;

        _sAbsFontSizesValues[1] = 13;
        _sAbsFontSizesIndex[1] = KeywordConstants.V_X_SMALL;

        _sAbsFontSizesValues[2] = 16;
        _sAbsFontSizesIndex[2] = KeywordConstants.V_SMALL;

        _sAbsFontSizesValues[3] = 19;
        _sAbsFontSizesIndex[3] = KeywordConstants.V_MEDIUM;

        _sAbsFontSizesValues[4] = 22;
        _sAbsFontSizesIndex[4] = KeywordConstants.V_LARGE;

        _sAbsFontSizesValues[5] = 32;
        _sAbsFontSizesIndex[5] = KeywordConstants.V_X_LARGE;

        _sAbsFontSizesValues[6] = 49;
        _sAbsFontSizesIndex[6] = KeywordConstants.V_XX_LARGE;

        // Capacity count with load factor 1 lets all seven keywords fit without the map resizing.
        _sAbsFontSizes = new HashMap(count, 1);
        _sLargerAbsFontSizes = new HashMap(count, 1);
        _sSmallerAbsFontSizes = new HashMap(count, 1);


        for (int i = 0; i < count; i++)
        {
            _sAbsFontSizes.put(_sAbsFontSizesIndex[i], new Float(
                    _sAbsFontSizesValues[i]));
            _sAbsFontSizeNames[i] = String.valueOf(i+1);
            
            // The first and last entries point to themselves on the side where there is no
            // neighbour, so stepping past either end stays at that end.
            if (i == 0)
            {
                _sLargerAbsFontSizes.put(_sAbsFontSizesIndex[i],
                        _sAbsFontSizesIndex[i + 1]);
                _sSmallerAbsFontSizes.put(_sAbsFontSizesIndex[i],
                        _sAbsFontSizesIndex[i]);
            }
            else
                if (i == count - 1)
                {
                    _sLargerAbsFontSizes.put(_sAbsFontSizesIndex[i],
                            _sAbsFontSizesIndex[i]);
                    _sSmallerAbsFontSizes.put(_sAbsFontSizesIndex[i],
                            _sAbsFontSizesIndex[i - 1]);
                }
                else
                {
                    _sLargerAbsFontSizes.put(_sAbsFontSizesIndex[i],
                            _sAbsFontSizesIndex[i + 1]);
                    _sSmallerAbsFontSizes.put(_sAbsFontSizesIndex[i],
                            _sAbsFontSizesIndex[i - 1]);
                }
        }
        
        _sFonts = new HashMap();
        _sSizeHeightRatio = 1.08f;
        _sFontMetrics = new HashMap();
    }

    public static void setDefaultFont(Font font)
    {
        _sDefaultFont = font;
    }

    /**
     * Unless setDefaultFont supplied one, builds a plain SansSerif font at the small keyword's
     * size, 16.
     */
    public static Font getDefaultFont()
    {
        if (_sDefaultFont == null)
        {
            _sDefaultFont = new Font(FONT_FAMILY, Font.PLAIN, (int) _getAbsFontSize(DEFAULT_FONT_SIZE));
        }
        return _sDefaultFont;
    }
    
    /**
     * Walks up parents while font-family is unset or inherit. For a list it returns the first
     * entry FontNames.validCssName accepts. If no entry is accepted, the last entry's name is
     * translated and returned. An empty list keeps SansSerif.
     */
    public static String getFamily(CSSValues css)
    {
        String family = FONT_FAMILY;
        if (css != null)
        {
            OCSSValue fontFamily = css.getCSSProperty("font-family");
            if (fontFamily == null || fontFamily == CSSConstants.V_INHERIT)
            {
                return getFamily(css.getParentCSSValues());
            }
            if (fontFamily != null)
            {
                // 2: value list
                if (fontFamily.getCssValueType() == 2)
                {
                    OCSSValueList fontFamilies = (OCSSValueList) fontFamily;
                    int length = fontFamilies.getLength();
                    for (int i = 0; i < length; i++)
                    {
                        family = ((OCSSPrimitiveValue) fontFamilies
                                .getProperty(i)).getStringValue();
                        if (FontNames.validCssName(family))
                        {
                          return _translateFontFamily(family);
                        }
                    }
                }
                else
                {
                    family = ((OCSSPrimitiveValue) fontFamily).getStringValue();
                }
            }
        }
        return _translateFontFamily(family);
    }
    
    /**
     * Takes the i-th entry of a family list, or keeps SansSerif when the list has i or fewer
     * entries; a single value is used whatever i is.
     */
    public static String getFamily(CSSValues css, int i)
    {
        String family = FONT_FAMILY;
        if (css != null)
        {
            OCSSValue fontFamily = css.getCSSProperty("font-family");
            if (fontFamily == null || fontFamily == CSSConstants.V_INHERIT)
            {
                return getFamily(css.getParentCSSValues(), i);
            }
            if (fontFamily != null)
            {
                // 2: value list
                if (fontFamily.getCssValueType() == 2)
                {
                    OCSSValueList fontFamilies = (OCSSValueList) fontFamily;
                    if (fontFamilies.getLength() > i)
                    {
                      family = ((OCSSPrimitiveValue) fontFamilies
                              .getProperty(i)).getStringValue();
                    }
                }
                else
                {
                    family = ((OCSSPrimitiveValue) fontFamily).getStringValue();
                }
            }
        }       
        return _translateFontFamily(family);
    }



    /**
     * Reads only this element's own font-style and font-weight keywords, with no parent lookup.
     * Italic and oblique both give ITALIC, while bold, bolder and 600 to 900 OR in BOLD, so italic
     * with 700 yields ITALIC|BOLD. Values that are not keywords are ignored.
     */
    public static int getStyle(CSSValues css)
    {
        int style = Font.PLAIN;
        if (css == null)
        {
            return style;
        }
        final OCSSValue fontStyle = css
                .getCSSProperty("font-style");
        // 3: keyword value
        if (fontStyle != null
                && fontStyle.getCssValueType() == 3)
        {
            if (fontStyle == KeywordConstants.V_ITALIC
                    || fontStyle == KeywordConstants.V_OBLIQUE)
            {
                style = Font.ITALIC;
            }
            else
                if (fontStyle == KeywordConstants.V_NORMAL)
                {
                style = Font.PLAIN;
                }
        }

        final OCSSValue fontWeight = css
                .getCSSProperty("font-weight");
        if (fontWeight != null
                && fontWeight.getCssValueType() == 3)
        {
            if (fontWeight == KeywordConstants.V_BOLD
                    || fontWeight == KeywordConstants.V_BOLDER)
            {
                style |= Font.BOLD;
            }
            else
                if (fontWeight == KeywordConstants.V_600
                        || fontWeight == KeywordConstants.V_700
                        || fontWeight == KeywordConstants.V_800
                        || fontWeight == KeywordConstants.V_900)
                {
                    style |= Font.BOLD;
                }
        }

        return style;
    }

    
    /**
     * Fonts are cached by family, style and size tenths via _getKey, and created only on a miss.
     */
    public static Font getFont(String fontFamily, int fontStyle, float fontSize)
    {
        final String key = _getKey(fontFamily, fontStyle, fontSize); // more efficient than concatenation
        Font f = (Font) _sFonts.get(key);
        if (f == null)
        {
            f = _createFont(null, fontFamily, fontStyle, fontSize);
            _sFonts.put(key, f);
        }
        return f;
    }

    public static void setSizeHeightRatio(float sizeHeightRatio)
    {
        if (sizeHeightRatio < 0.01f) sizeHeightRatio = 0.01f;
        Fonts._sSizeHeightRatio = sizeHeightRatio;
        // Cached fonts are dropped so that later getFont calls rebuild them.
        Fonts._sFonts.clear();
    }




    public static float getSizeHeightRatio()
    {
        return _sSizeHeightRatio;
    }

    public void setMetricsSource(MetricsSource source)
    {
        this._mMetricsSource = source;
    }


    /**
     * Clamps to the table ends, otherwise finds the first table value at or above the size and
     * returns whichever neighbour is nearer, with ties going to the smaller one. For 20, 22 is
     * found, 20-19=1 is less than 22-20=2, so medium is returned; 17.5 is a tie between 16 and 19
     * and gives small.
     */
    public OCSSValue getClosestAbsSize(CSSValues css)
    {
        float realSize = getSize(css);
        if (realSize <= _sAbsFontSizesValues[0])
        {
            return _sAbsFontSizesIndex[0];
        }
        if (realSize >= _sAbsFontSizesValues[_sAbsFontSizesValues.length - 1])
        {
            return _sAbsFontSizesIndex[_sAbsFontSizesIndex.length - 1];
        }
        final int length = _sAbsFontSizesValues.length;
        for (int i = 1; i < length; i++)
        {
            if (realSize <= _sAbsFontSizesValues[i])
            {
                float prevDelta = realSize - _sAbsFontSizesValues[i - 1];
                float currDelta = _sAbsFontSizesValues[i] - realSize;
                if (prevDelta > currDelta)
                    return _sAbsFontSizesIndex[i];
                else
                    return _sAbsFontSizesIndex[i - 1];
            }
        }
        return _sAbsFontSizesIndex[_sAbsFontSizesIndex.length - 1];
    }

    /**
     * Absolute keywords come straight from the table. Smaller and larger step from the parent's
     * closest keyword: a parent of 20 snaps to medium, and smaller then gives 16. A percentage or
     * em multiplies the parent's size, so 150% or 1.5em of 16 both give 24. Ex multiplies the
     * parent font's x-height. Other units are converted by getFloatValue. A null css gives 16.
     */
    public float getSize(CSSValues css)
    {
        float size = -1f;
        if (css == null)
        {
            size = _getAbsFontSize(DEFAULT_FONT_SIZE);
        }
        else
        {
            final OCSSValue fontSize = css
                    .getCSSProperty("font-size");
            if (fontSize != null)
            {
                // 3: keyword value
                if (fontSize.getCssValueType() == 3)
                {
                    size = _getAbsFontSize(fontSize);
                    // A non-positive result means the keyword is not one of the seven absolute
                    // sizes.
                    if (size <= 0)
                    {
                        if (fontSize == KeywordConstants.V_SMALLER)
                        {
                            OCSSValue parentAbsSize = getClosestAbsSize(css
                                    .getParentCSSValues());
                            OCSSValue absSize = (OCSSValue) _sSmallerAbsFontSizes
                                    .get(parentAbsSize);
                            size = _getAbsFontSize(absSize);

                        }
                        else
                            if (fontSize == KeywordConstants.V_LARGER)
                            {
                                OCSSValue parentAbsSize = getClosestAbsSize(css
                                        .getParentCSSValues());
                                OCSSValue absSize = (OCSSValue) _sLargerAbsFontSizes
                                        .get(parentAbsSize);
                                size = _getAbsFontSize(absSize);
                            }
                    }
                }
                else
                    // 1: primitive value
                    if (fontSize.getCssValueType() == 1)
                    {
                        OCSSPrimitiveValue primFontSize = (OCSSPrimitiveValue) fontSize;
                        // 2: percentage
                        if (primFontSize.getPrimitiveType() == 2)
                        {
                            // Recursion runs up to a null CSSValues, which resolves to 16.
                            float parentSize = getSize(css
                                    .getParentCSSValues());
                            size = parentSize
                                    * primFontSize.getFloatValue()
                                    / 100;
                        }
                        else
                            // 3: em
                            if (primFontSize.getPrimitiveType() == 3)
                            {
                                float parentSize = getSize(css
                                        .getParentCSSValues());
                                size = primFontSize.getFloatValue()
                                        * parentSize;
                            }
                            else
                                // 4: ex
                                if (primFontSize.getPrimitiveType() == 4)
                                {
                                  Font parentFont = getFont(css
                                          .getParentCSSValues());
                                  float parentXHeight = getXHeight(parentFont);
                                  size = primFontSize.getFloatValue()
                                          * parentXHeight;
                                }
                                else
                                {
                                    size = primFontSize
                                            .getFloatValue((short) 26);
                                }
                    }
            }
        }

        // Unknown keywords and a missing font-size leave size at -1, so the default font's ascent
        // plus descent is used instead.
        if (size < 0)
        {
            // no usable size was found, fall back to the default font's height
            FontMetrics fm = getFontMetrics(getDefaultFont());
            size = fm.getAscent() + fm.getDescent();
        }
        return size;
    }

    public Font getFont(CSSValues cssValue)
    {
        String fontFamily = getFamily(cssValue);
        final int fontStyle = getStyle(cssValue);
        final float fontSize = getSize(cssValue);
        return getFont(fontFamily, fontStyle, fontSize);
    }

    /**
     * Each font's metrics are built once and then reused for all later requests.
     */
    public FontMetrics getFontMetrics(Font font)
    {
        FontMetrics rv = (FontMetrics) _sFontMetrics.get(font);
        if (rv == null)
        {
            rv = _createFontMetrics(font);
            _sFontMetrics.put(font, rv);
        }
        return rv;
    }

   private final static String x = "x";
    
    /**
     * Without a metrics source the x-height is half the font size, so 16 gives 8. With a source it
     * is twice the absolute strikethrough offset measured on "x".
     */
    public float getXHeight(Font font)
    {
        float rv = font.getSize() / 2.0f;
        if (_mMetricsSource != null)
        {
          LineMetrics lm = getFontMetrics(font).getLineMetrics(x, _mMetricsSource.getGraphics());
          rv = Math.abs(lm.getStrikethroughOffset()) * 2;
        }
        return rv;
    }
    
    /**
     * Graphics from the metrics source are preferred. The JButton fallback is created once per
     * instance and reused after that.
     */
    private FontMetrics _createFontMetrics(Font font)
    {
        if (_mMetricsSource != null)
        {
            Graphics2D gr = _mMetricsSource.getGraphics();
            if (gr != null)
            {
                return gr.getFontMetrics(font);
            }
        }
        if (_mComponentMetricsSource == null)
            _mComponentMetricsSource = new JButton();
        return _mComponentMetricsSource.getFontMetrics(font);
    }


    /**
     * Returns -1 for any value not among the seven absolute keywords, which getSize treats as not
     * found.
     */
    private static float _getAbsFontSize(OCSSValue cssKeyword)
    {
        final Float f = (Float) _sAbsFontSizes.get(cssKeyword);
        if (f != null)
        {
            return f.floatValue();
        }
        else
            return -1;
    }


    /**
     * getFont passes a null f, so a new Font is built with the size truncated to int, and 16.5
     * becomes 16.
     */
    private static Font _createFont(Font f, String fontFamily, int fontStyle,
            float fontSize)
    {
        Font newFont;
        if (f == null)
        {
            newFont = new Font(fontFamily, fontStyle, (int) fontSize);
        }
        else
        {
            newFont = f.deriveFont(fontStyle, fontSize);
        }
        
        return newFont;
    }

    private static String _translateFontFamily(String cssFamily)
    {
      return FontNames.cssToJavaName(cssFamily);
    }

    /**
     * The key is the family's characters, then '#', the style as a char, '#', and the size times
     * ten split into three 4-bit chars, lowest first. For "Serif" with BOLD at 16.0, 160 is 0xA0,
     * giving the chars 0, 10 and 0. The array's extra six slots hold exactly these six chars.
     */
    private final static String _getKey(String fontFace, int fontStyle, float fontSize)
    {
        int length = fontFace.length();
        char[] key = new char[length + 6];
        fontFace.getChars(0, length, key, 0);
        key[length++] = '#';
        key[length++] = (char) fontStyle;
        key[length++] = '#';
        int i10fontSize = (int) (fontSize * 10);
        key[length++] = (char) (i10fontSize &      0x000f); 
        key[length++] = (char) ((i10fontSize & 0x00f0) >> 4);
        key[length]   = (char) ((i10fontSize & 0x0f00) >> 8);
        return new String(key);
    }
}
