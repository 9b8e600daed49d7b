// Stand-in for the IDE's PropertyFilter.
package oracle.jdeveloper.el;

public interface PropertyFilter
{
}
