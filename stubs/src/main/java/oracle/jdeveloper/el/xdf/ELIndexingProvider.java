// Stand-in for the IDE's ELIndexingProvider.
package oracle.jdeveloper.el.xdf;

public class ELIndexingProvider
{
}
