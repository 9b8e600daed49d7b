// Stand-in for the IDE's marker for nodes that can be shown in a browser.
package oracle.jdeveloper.runner;

public interface Browseable
{
}
