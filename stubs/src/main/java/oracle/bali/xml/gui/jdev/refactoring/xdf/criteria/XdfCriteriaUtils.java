// Stand-in for the IDE's XdfCriteriaUtils.
package oracle.bali.xml.gui.jdev.refactoring.xdf.criteria;

public class XdfCriteriaUtils
{
}
