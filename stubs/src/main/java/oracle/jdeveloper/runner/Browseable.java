// Stand-in for the IDE's Browseable.
package oracle.jdeveloper.runner;

public interface Browseable
{
}
