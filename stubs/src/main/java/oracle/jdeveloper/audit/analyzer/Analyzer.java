// Stand-in for the IDE's Analyzer.
package oracle.jdeveloper.audit.analyzer;

public class Analyzer
{
}
