// Stand-in for the IDE's ReferencedBean.
package oracle.jdeveloper.faces.model.referencedBean;

public class ReferencedBean
{
}
