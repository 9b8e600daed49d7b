/*
 * Callback interface whose method receives a template node, a node created from it, and their
 * project.
 */
package oracle.jdevimpl.webapp.template.wizards;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.model.Project;

public interface TemplateWizardListener
{
    void templateBasedNodeCreated(XMLSourceNode templateNode, XMLSourceNode node,
                                  Project project);
}
