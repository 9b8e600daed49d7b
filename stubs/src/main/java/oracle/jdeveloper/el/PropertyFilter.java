// Stand-in for the IDE's filter on the EL properties a picker offers.
package oracle.jdeveloper.el;

public interface PropertyFilter
{
  boolean accept(Property property);
}
