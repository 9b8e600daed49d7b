// Stand-in for the IDE's ELIndexingSystem.
package oracle.jdeveloper.el.xdf;

public class ELIndexingSystem
{
}
