package oracle.jdevimpl.webapp.template;

/**
 * Marker Interface for Template Nodes
 *
 */
public interface TemplateNode
{

}
