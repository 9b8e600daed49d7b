/*
 * Keeps a map from counter name to NamedCounter, updates it from parsed counter lists, and renders
 * a counter's current text on request. Each list passed in holds one sub-list per counter, with
 * the name at entry 0 and the number at entry 1. Reset and increment create a counter on first
 * use, while set and remove only touch counters already present. A counter leaves the map when its
 * unset call returns true, and clear drops them all.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import java.util.HashMap;

import oracle.ide.util.Assert;
import oracle.jdevimpl.webapp.model.css.dom.KeywordConstants;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValueList;
import oracle.jdevimpl.webapp.model.css.dom.OCounter;

public class CounterManager {
  /**
   * Keyed by counter name, with at most one NamedCounter per name; entries are added only through
   * createCounter.
   */
  private HashMap<String, NamedCounter> counters;

  public CounterManager() {
    this.counters = new HashMap<String, NamedCounter>();
  }

  public void clear() {
    counters.clear();
  }

  public void resetCounters(OCSSValueList list) {
    int length = list.getLength();
    for (int i= 0 ; i< length; i++) {
      OCSSValueList counterFunc = (OCSSValueList)list.getProperty(i);
      OCSSPrimitiveValue cssName = 
        (OCSSPrimitiveValue)counterFunc.getProperty(0);
      String name = cssName.getStringValue();
      NamedCounter counter = getCounter(name);

      OCSSPrimitiveValue cssValue = 
        (OCSSPrimitiveValue)counterFunc.getProperty(1);
      // The int cast truncates toward zero, so 2.9 resets to 2 and -1.5 resets to -1.
      int initValue = (int)cssValue.getFloatValue();
      counter.reset(initValue);
    }
  }
  
  /**
   * Names with no counter are skipped. When unset reports true the name is removed, so a later
   * reset or increment starts a fresh counter.
   */
  public void removeCounters(OCSSValueList list) {
    int length = list.getLength();
    for (int i= 0 ; i< length; i++) {
      OCSSValueList counterFunc = (OCSSValueList)list.getProperty(i);
      OCSSPrimitiveValue cssName = 
        (OCSSPrimitiveValue)counterFunc.getProperty(0);
      String name = cssName.getStringValue();
      NamedCounter counter = findCounter(name);
      if (counter != null) {
        if (counter.unset()) {
          counters.remove(name);
        }      
      }
    }
  }

  public void setCounters(OCSSValueList list) {
    // set the counters, do not create
    int length = list.getLength();
    for (int i= 0 ; i< length; i++) {
      OCSSValueList counterFunc = (OCSSValueList)list.getProperty(i);
      OCSSPrimitiveValue cssName = 
        (OCSSPrimitiveValue)counterFunc.getProperty(0);
      String name = cssName.getStringValue();
      NamedCounter counter = findCounter(name);
      if (counter != null) {
        OCSSPrimitiveValue cssValue = 
          (OCSSPrimitiveValue)counterFunc.getProperty(1);
        int current = (int)cssValue.getFloatValue();
        counter.set(current);
      }
    }
  }

  public void incrementCounters(OCSSValueList list) {
    int length = list.getLength();
    for (int i= 0 ; i< length; i++) {
      OCSSValueList counterFunc = (OCSSValueList)list.getProperty(i);
      OCSSPrimitiveValue cssName = 
        (OCSSPrimitiveValue)counterFunc.getProperty(0);
      String name = cssName.getStringValue();
      // An unknown name is created first, so the delta is applied to whatever starting value a new
      // NamedCounter has.
      NamedCounter counter = getCounter(name);
      
      OCSSPrimitiveValue cssValue = 
        (OCSSPrimitiveValue)counterFunc.getProperty(1);
      int delta = (int)cssValue.getFloatValue();
      counter.increment(delta);
    }
  }
  
  /**
   * Returns an empty string when no counter has the identifier. An unknown list-style name is
   * reported through Assert.println and replaced by decimal. Nested counters use the getString
   * overload that takes the separator.
   */
  public String getCounterString(OCounter counterValue) {
    NamedCounter counter = findCounter(counterValue.getIdentifier());
    if (counter == null) {
      return "";
    } else {
      KeywordValue style = 
        KeywordValue.getKeywordFromName(counterValue.getListStyle());
      if (style == null) {
        Assert.println("list style is null");
        style = KeywordConstants.V_DECIMAL;
      }

      if (counterValue.isNested()) {
        return counter.getString(style, counterValue.getSeparator());  
      } else {
        return counter.getString(style);
      }
    }
  }

  private NamedCounter getCounter(String name) {
    NamedCounter counter = findCounter(name);
    if (counter == null) {
      counter = createCounter(name);
    }
    return counter;


  }

  private NamedCounter findCounter(String name) {
    return counters.get(name);
  }

  private NamedCounter createCounter(String name) {
    NamedCounter counter = new NamedCounter(name);
    counters.put(name, counter);
    return counter;
  }
}
