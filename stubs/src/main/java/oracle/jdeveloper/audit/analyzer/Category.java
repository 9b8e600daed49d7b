// Stand-in for the IDE's Category.
package oracle.jdeveloper.audit.analyzer;

public class Category
{
}
