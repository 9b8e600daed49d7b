// Stand-in for the IDE's BeansGroupProvider.
package oracle.bali.inspector.beans;

public interface BeansGroupProvider
{
}
