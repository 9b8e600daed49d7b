// Stand-in for the IDE's EjbAppManager.
package oracle.jdeveloper.ejb;

public class EjbAppManager
{
}
