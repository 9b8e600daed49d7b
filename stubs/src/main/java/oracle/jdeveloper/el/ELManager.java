// Stand-in for the IDE's ELManager.
package oracle.jdeveloper.el;

public class ELManager
{
}
