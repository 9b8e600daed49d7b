// Stand-in for the IDE's Jot2Utils.
package oracle.jdeveloper.java.legacy;

public class Jot2Utils
{
}
