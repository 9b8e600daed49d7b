/*
 * Applies a style's counter properties to a CounterManager in a fixed order: reset, then
 * increment, then set. An element that both resets and increments a counter therefore ends with
 * the reset value plus the delta, and any set then overwrites that. removeCounterFunctions undoes
 * only the resets, handing the counter-reset list to removeCounters.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import oracle.jdevimpl.webapp.model.css.CSSValues;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;

public class CounterUtils {
  public static void applyCounterFunctions(CounterManager manager, 
                                           CSSValues cssValues) {
    OCSSValue cntReset = cssValues.getCSSProperty(CSS2.COUNTER_RESET);
    // The value-type check guards each cast; a missing property, or one of another value type, is
    // skipped.
    if (cntReset != null && 
        cntReset.getCssValueType() == 2) {
      manager.resetCounters((OCSSValueList)cntReset);
    }

    OCSSValue cntInc = cssValues.getCSSProperty(CSS2.COUNTER_INCREMENT);
    if (cntInc != null && 
        cntInc.getCssValueType() == 2) {
      manager.incrementCounters((OCSSValueList)cntInc);
    }

    OCSSValue cntSet = cssValues.getCSSProperty(CSS2.COUNTER_SET);
    if (cntSet != null && 
        cntSet.getCssValueType() == 2) {
      manager.setCounters((OCSSValueList)cntSet);
    }
  }

  public static void removeCounterFunctions(CounterManager manager, 
                                            CSSValues cssValues) {
    OCSSValue cntReset = cssValues.getCSSProperty(CSS2.COUNTER_RESET);
    OCSSValueList countersToRemove = null;

    if (cntReset != null && 
        cntReset.getCssValueType() == 2) {
      countersToRemove = (OCSSValueList)cntReset;
    }

    if (countersToRemove != null) {
      manager.removeCounters(countersToRemove);
    }
  }
}
