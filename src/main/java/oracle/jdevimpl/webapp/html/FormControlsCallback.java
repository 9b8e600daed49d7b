/*
 * Builds, for the form-controls fixer, the key of the HTML form element in the model's own HTML
 * namespace, and reports a suitability rank that TransferUtils.lowerRank derives from 0.9.
 */
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.javatools.datatransfer.TransferUtils;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdevimpl.webapp.common.AbstractFormControlsCallback;
import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;

public class FormControlsCallback extends AbstractFormControlsCallback {

    public FormControlsCallback() {
    }


    public XmlKey getFormElementKey(AbstractModel model) {

        // The namespace is looked up per model, so the key matches the namespace of that model's
        // document rather than one fixed value.
        String htmlNS = WebDocumentUtil.getHtmlNamespace(model);

        return ImmutableXmlKey.createElementKey(htmlNS,
                                                HtmlMetadataKeys.FORM_EL_NAME);
    }

    /**
     * Callback has low priority
     */
    public float getSuitibilityRank(AbstractModel model) {
        return TransferUtils.lowerRank(0.9F);
    }

}
