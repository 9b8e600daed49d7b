package oracle.jdevimpl.webapp.html;

import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.dom.whitespace.WhitespaceHandler;
import oracle.bali.xml.dom.whitespace.WhitespaceMode;
import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Element;

/**
 * HTML Whitespace handling.  This specializes the whitespace handling behavior
 * to accommdate specific model conditions.
 */
public class HtmlWhitespaceHandler extends WhitespaceHandler
{
    /**
     * Returns one shared handler; the constructor is protected so subclasses can specialize it.
     */
    public static WhitespaceHandler getHtmlWhitespaceHandler()
    {
        return _sINSTANCE;
    }

    /**
     * An overriding mode passed in by the caller wins over every rule here. If none is given,
     * style, script, textarea and any element inside pre are preserved.
     */
    protected WhitespaceMode getElementContentWhitespaceModeImpl(TreeTraversal contentModel,
        Element element,
        WhitespaceMode overridingWhitespaceMode)
    {
        // It is easiest and quickest to determine if this is actually a style, script, or pre element
        // within get html whitespace
        if (overridingWhitespaceMode == null)
        {
            Object nodeId = MetadataUtils.getNodeId(element);
            // A pre ancestor is enough to preserve whitespace, so nested inline elements inside
            // pre keep their spacing.
            if (nodeId != null &&
                (HtmlMetadataKeys.STYLE_EL.equals(nodeId) || HtmlMetadataKeys.SCRIPT_EL.equals(nodeId) || HtmlMetadataKeys.TEXTAREA_EL.equals(nodeId)
                 || XmlDomUtils.getAncestorOrNode(element, HtmlMetadataKeys.PRE_EL) != null))
                {
                overridingWhitespaceMode = WhitespaceMode.MODE_PRESERVE;
                }
        }
        if (overridingWhitespaceMode != null)
            return overridingWhitespaceMode;
        WhitespaceMode ret;

        // The lookup key is lowercased because _SPECIAL keys are all lowercase, so "DIV" and "div"
        // get the same mode.
        final String local = DomUtils.getLocalName(element).toLowerCase();


        if ((ret = _SPECIAL.get(local)) != null)
        {
            return ret;
        }

        // Elements not in _SPECIAL collapse whitespace.
        return WhitespaceMode.MODE_COLLAPSE;

    }

    protected HtmlWhitespaceHandler()
    {
    }

    // static reference to a default whitespace handler.
    private static WhitespaceHandler _sINSTANCE = new HtmlWhitespaceHandler();

    /**
     * Elements that are transparent and those incorrectly nested whitespace in block
     * Range from inline, inline block, inline table to table data
     * Need to handle the collapsing.
     */
    private static final Map<String, WhitespaceMode> _SPECIAL = new HashMap<String,WhitespaceMode>(13);

    /**
     * Inline and block elements listed here trim whitespace after parsing instead of only
     * collapsing it.
     */
    static
    {


        // "inline" elements
        _SPECIAL.put("b", HtmlPostParseTrimWhitespaceMode.INSTANCE);
        _SPECIAL.put("i", HtmlPostParseTrimWhitespaceMode.INSTANCE) ;
        _SPECIAL.put("u", HtmlPostParseTrimWhitespaceMode.INSTANCE);
        _SPECIAL.put("span", HtmlPostParseTrimWhitespaceMode.INSTANCE);
        _SPECIAL.put("em",HtmlPostParseTrimWhitespaceMode.INSTANCE);
        _SPECIAL.put("strong",HtmlPostParseTrimWhitespaceMode.INSTANCE);
        _SPECIAL.put("a",HtmlPostParseTrimWhitespaceMode.INSTANCE);
        _SPECIAL.put("big", HtmlPostParseTrimWhitespaceMode.INSTANCE);

        // block level whitespace model

        _SPECIAL.put("p", HtmlPostParseTrimWhitespaceMode.INSTANCE);
        _SPECIAL.put("div",HtmlPostParseTrimWhitespaceMode.INSTANCE);
        _SPECIAL.put("body",HtmlPostParseTrimWhitespaceMode.INSTANCE);
        _SPECIAL.put("td",HtmlPostParseTrimWhitespaceMode.INSTANCE);
        _SPECIAL.put("hr",HtmlPostParseTrimWhitespaceMode.INSTANCE);
        _SPECIAL.put("table",HtmlPostParseTrimWhitespaceMode.INSTANCE);
        _SPECIAL.put("ol", HtmlPostParseTrimWhitespaceMode.INSTANCE);
        _SPECIAL.put("ul", HtmlPostParseTrimWhitespaceMode.INSTANCE);
       
    }
}
