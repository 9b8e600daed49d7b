// Stand-in for the IDE's Particle.
package oracle.bali.xml.grammar;

public class Particle
{
}
