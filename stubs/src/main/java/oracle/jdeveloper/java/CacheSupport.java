// Stand-in for the IDE's CacheSupport.
package oracle.jdeveloper.java;

public class CacheSupport
{
}
