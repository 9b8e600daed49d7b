// Stand-in for the IDE's Rule.
package oracle.jdeveloper.audit.analyzer;

public class Rule
{
}
