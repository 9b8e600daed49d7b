/*
 * Supplies XML metadata for one JSP tag library, filling this layer lazily from the library's TLD
 * model. Any key that is an XmlKey whose target namespace equals the library URI triggers a
 * one-time load; other keys pass straight to the superclass. Item lookups answer only for taglib
 * item keys under such keys. Global lookups load regardless of namespace.
 */
package oracle.jdevimpl.webapp.jsp.libraries.metadata;

import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.SimpleXmlMetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.webapp.taglib.model.Taglib;
import oracle.jdevimpl.webapp.jsp.libraries.TldContext;
import oracle.jdevimpl.webapp.taglib.JDevTaglibUtils;

public class TldMetadataProvider extends SimpleXmlMetadataProvider {

    private final JspLibrary _mJspLibrary;
    private TldContext _mContext;
    /**
     * Set in a finally block, so a failed or empty load is never retried.
     */
    private boolean _mInitialized;

    public TldMetadataProvider(JspLibrary jspLibrary,
                               MetadataProvider baseProvider,
                               TldContext context) {
        super(baseProvider);
        this._mJspLibrary = jspLibrary;
        this._mContext = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Map getLayerMetadata(Object key) {
        if (shouldProcessKey(key)) {
            ensureIntialized();
        }
        return super.getLayerMetadata(key);
    }

    @Override
    protected Object getLayerMetadataItem(Object key, Object itemKey) {
        // No load is triggered here; a non-matching key or non-taglib item key yields null rather
        // than a superclass result.
        if (shouldProcessKey(key) && shouldProcessItem(itemKey)) {
            return super.getLayerMetadataItem(key, itemKey);
        }
        return null;
    }

    @Override
    protected List<StructuredMetadataBean> getLayerGlobalMetadata(QualifiedName globalItemName) {
        // Global metadata has no namespace filter, so any global request loads the TLD.
        ensureIntialized();
        return super.getLayerGlobalMetadata(globalItemName);
    }

    private boolean shouldProcessKey(Object key) {
        if ((key instanceof XmlKey) &&
            ModelUtil.areEqual(_mJspLibrary.getURI(), ((XmlKey)key).getTargetNamespace())) {
            return true;
        }
        return false;
    }

    private boolean shouldProcessItem(Object itemKey) {
        return TldMetadataUtils.isTaglibMetadataItemKey(itemKey);
    }

    /**
     * Synchronized so concurrent first lookups run the load only once; later calls return at the
     * flag check.
     */
    private synchronized void ensureIntialized() {
        if (_mInitialized) {
            return;
        }
        try {
            Taglib tagLib = JDevTaglibUtils.getTaglibModel(_mJspLibrary);
            // A library without a TLD model leaves this layer empty yet is still marked
            // initialized.
            if (tagLib != null) {
                TldMetadataUtils.loadMetadataFromTld(_mJspLibrary, this, tagLib, _mContext);
            }
        } catch (Exception exc) {
            // ignore load errors; loading is not attempted again
            return;
        } finally {
            _mInitialized = true;
        }
    }
}
