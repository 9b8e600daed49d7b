// Stand-in for the IDE's XdfSearchCriteria.
package oracle.bali.xml.gui.jdev.refactoring.xdf.criteria;

public class XdfSearchCriteria
{
}
