package oracle.jdevimpl.webapp.model.css.html;

import javax.swing.text.Segment;

import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;

/** This is a utility class that is used by CSS properties to parse length.
 */
public class ParseUtil {
    /** Parse CSS L1 specified length.*/
    public static OCSSPrimitiveValue parseLength(String valueString) {
        // A null valueString fails here with a NullPointerException before any parsing starts.
        char[] chars = valueString.toCharArray();
        return parseLength(new Segment(chars, 0, chars.length));
    }

    /** Parse CSS L1 specified length.*/
    public static OCSSPrimitiveValue parseLength(Segment valueSegment) {
        // Plain number by default
        return parseLength(valueSegment, (short) 1);
    }

    /** Parse CSS L1 specified length.*/
    public static OCSSPrimitiveValue parseLength(String valueString, short defaultType) {
        char[] chars = valueString.toCharArray();
        return parseLength(new Segment(chars, 0, chars.length), defaultType);
    }

    /** Parse CSS L1 specified length.*/
    public static OCSSPrimitiveValue parseLength(Segment valueSegment, short defaultType) {
        // Unit, 0 means unknown
        short unitType = 0;
        // flag, if units have to be removed
        boolean trim = false;
        
        // A single character can only be a digit, giving that digit in defaultType; a lone letter
        // or '%' gives null.
        if (valueSegment.count == 1) {
            // Only number
            int digit = valueSegment.first();
            if (!(digit < '0' || digit > '9')) {
                digit = digit - '0';
                unitType = defaultType;
                return new OCSSPrimitiveValue(digit, unitType);
            }

            // It is trivial cause we have just only one, possible symbol.
            return null;
        }

        // Does value end by '%'
        // CSS 100%
        char lastChar = valueSegment.last();
        // Percentages skip the unit switch. For "50%" everything before the last char is parsed,
        // so the result is 50.0 with type 2.
        if (lastChar == '%') {
            try {
                float value = Float.parseFloat(new String(valueSegment.array,
                                                          valueSegment.offset,
                                                          valueSegment.count -
                                                          1));
                // percentage
                return new OCSSPrimitiveValue(value, (short) 2);
            } catch (Exception ex) {
                return null;
            }
        }
        // Segment.last() left the cursor on the final char, so previous() reads the next-to-last
        // one. The two together pick the two-letter unit.
        char previousChar = valueSegment.previous();
        // Depending on measurement symbol.
        switch (previousChar) {
        case 'P':
        case 'p':
            switch (lastChar) {
            case 'X': // 'PX'
            case 'x': // 'px'
                unitType = 5;
                break;
            case 'T':
            case 't': // 'pt'
                unitType = 9;
                break;
            case 'C': // 'PC'
            case 'c': // 'pc'
                unitType = 10;
                break;
            default: // Error
                // An unknown second letter leaves unitType at 0, so the check below returns null,
                // e.g. "5pz".
                trim = true;
                break;
            }
            break;
        case 'I':
        case 'i':
            switch (lastChar) {
            case 'n': // 'in'
            case 'N': // 'IN'
                unitType = 8;
                break;
            default: // Error
                trim = true;
                break;
            }
            break;
        case 'M':
        case 'm':
            switch (lastChar) {
            case 'm':
            case 'M': // 'mm'
                unitType = 7;
                break;
            default: // Error
                trim = true;
                break;
            }
            break;
        case 'C':
        case 'c':
            switch (lastChar) {
            case 'm':
            case 'M': // 'cm'
                unitType = 6;
                break;
            default: // Error
                trim = true;
                break;
            }
            break;
        case 'E':
        case 'e':
            switch (lastChar) {
            case 'm':
            case 'M': // 'em'
                unitType = 3;
                break;
            case 'X':
            case 'x': // 'ex'
                unitType = 4;
                break;
            default: // Error
                trim = true;
                break;
            }
            break;
        // With no unit prefix the whole text goes to parseFloat. For "12" this yields 12.0 in
        // defaultType. Trailing letters such as "12q" make parseFloat throw, so the method returns
        // null.
        default: // Just a number, maybe trailing symbols
            trim = true;
            unitType = defaultType;
            break;
        }
        // Error condition
        if (unitType == 0) {
            return null;
        }
        // Parsing
        try {
            float value;
            // Type 1 is the plain-number default set by the one-argument overloads.
            if (unitType == 1) {
                // Plain number, no unit symbol to remove
                value = Float.parseFloat(valueSegment.toString());
            } else if (trim) {
                // This branch is only reached with defaultType set by the default case, so there
                // are no unit letters to remove.
                value = Float.parseFloat(valueSegment.toString());
            } else {
                // Trimmed measurement symbol.
                value = Float.parseFloat(new String(valueSegment.array,
                                                    valueSegment.offset,
                                                    valueSegment.count - 2));
            }
            // In "12px" the last two chars are dropped, giving 12.0 with type 5.
            return new OCSSPrimitiveValue(value, unitType);
        } catch (Exception ex) {
            return null;
        }
    }
}
