// Stand-in for the IDE's MetaClass.
package javax.ide.util;

public class MetaClass<T>
{
}
