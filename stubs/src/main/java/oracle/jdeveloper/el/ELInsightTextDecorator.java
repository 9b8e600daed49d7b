// Stand-in for the IDE's ELInsightTextDecorator.
package oracle.jdeveloper.el;

public class ELInsightTextDecorator
{
}
