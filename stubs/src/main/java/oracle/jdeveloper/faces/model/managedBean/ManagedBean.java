// Stand-in for the IDE's ManagedBean.
package oracle.jdeveloper.faces.model.managedBean;

public interface ManagedBean
{
}
