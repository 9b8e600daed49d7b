/*
 * Decides whether form controls may be inserted at a DOM position. The three-argument
 * isValidContext first vets the model through isValidContext(model): for a JDev context, the
 * project and its current technology keys are checked, and the base model's metadata resolver must
 * always be a WebAppMetadataResolver. The metadata resolver then judges both the form element
 * key's insertion at the location and each inserted node against that key. The technology checks
 * derive the required keys from the namespace of the form element key.
 */
package oracle.jdevimpl.webapp.common;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.ide.model.Project;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class AbstractFormControlsCallback extends FormControlsFixerRegistry.FormControlsCallback {

    public boolean isValidContext(AbstractModel model, NodeList insertedNodes, DomPosition location) {
        if (isValidContext(model)) {
            XmlKey ctrlElementKey = getFormElementKey(model);
            XmlMetadataResolver mdResolver = model.getXmlMetadataResolver();
            // The location is tested against a one-element list holding only the form element key,
            // so a position that cannot take that element fails before any node is examined.
            if (!mdResolver.isValidInsertion(location, Collections.singletonList(ctrlElementKey))) {
                return false;
            }
            // One rejected node fails the whole insertion, while an empty NodeList passes this
            // loop.
            for (int i = 0, size = insertedNodes.getLength(); i < size; i++) {
                Node node = insertedNodes.item(i);
                if (!mdResolver.isValidInsertion(ctrlElementKey, node)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    protected boolean isValidContext(AbstractModel model) {
        // Contexts that are not JDevXmlContext skip the project and technology checks and are
        // judged by the resolver test alone.
        if (model.getContext() instanceof JDevXmlContext) {
            JDevXmlContext jdevContext = (JDevXmlContext)model.getContext();
            Project project = jdevContext.getProject();
            if (!isValidProject(project, jdevContext)) {
                return false;
            }
            Set techKeys = jdevContext.getCurrentTechnologyKeys();
            if (!isValidTechnologyKeySet(techKeys, jdevContext)) {
                return false;
            }
        }
        return isValidXmlMetadataResolver(model);
    }

    protected boolean isValidXmlMetadataResolver(AbstractModel model) {
        return model.getBaseModel().getXmlMetadataResolver() instanceof WebAppMetadataResolver;
    }

    protected boolean isValidProject(Project project, JDevXmlContext jdevContext) {
        // A null project is never valid.
        if (project != null) {
            // check whether the form controls technology bundle is installed
            String namespace = getFormElementNamespace(jdevContext);
            // A grammar for the form element namespace makes the project valid at once, without
            // comparing technology keys.
            if (jdevContext.getGrammarResolver().getGrammarForNamespace(namespace) != null) {
                return true;
            }
            // check whether all technologies used by the form controls technology bundle are installed
            Set techKeys = jdevContext.getCurrentTechnologyKeys();
            List<String> formsTechKeys = getTechnologyKeys(jdevContext);
            // An empty required list makes containsAll return true, so a namespace with no
            // technology keys passes.
            return techKeys.containsAll(formsTechKeys);
        }
        return false;
    }

    protected boolean isValidTechnologyKeySet(Set techKeys, JDevXmlContext jdevContext) {
        if (techKeys.isEmpty()) {
            // empty is passed to indicate that all technologies apply
            return true;
        }
        // For example, current keys {A, B, C} with required {A, B} pass, while required {A, D}
        // fails.
        List<String> formsTechKeys = getTechnologyKeys(jdevContext);
        return techKeys.containsAll(formsTechKeys);
    }

    protected List<String> getTechnologyKeys(JDevXmlContext jdevContext) {
        String namespace = getFormElementNamespace(jdevContext);
        XmlKey namespaceKey = ImmutableXmlKey.createNamespaceKey(namespace);
        List<String> techKeys = jdevContext.getModel().getXmlMetadataResolver().getTechnologyKeys(namespaceKey);
        // A null from the resolver becomes an empty list, which then satisfies every containsAll
        // check above.
        return (techKeys == null) ? Collections.EMPTY_LIST : techKeys;
    }

    protected String getFormElementNamespace(JDevXmlContext jdevContext) {
        XmlKey formElementKey = getFormElementKey(jdevContext.getModel());
        return formElementKey.getNamespace();
    }
}
