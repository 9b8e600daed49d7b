/*
 * Single, lazily created factory for HTML GUIs: a palette GUI for component palette usage, a code
 * editor GUI for the XML code editor usage, and null for any other usage.
 */
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.XmlGuiFactory;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;

/**
 * GUI factory for HTML model
 */
public class HtmlGuiFactory extends XmlGuiFactory {
    private HtmlGuiFactory() {
    }

    public static HtmlGuiFactory getHtmlGuiFactory() {
        if (instance == null) {
            instance = new HtmlGuiFactory();
        }

        return instance;
    }

    public XmlGui         createGui(XmlView view, XmlUsage usage) {
        if (usage == XmlUsage.COMPONENT_PALETTE) {
            HtmlPaletteGui           paletteGui = new HtmlPaletteGui(view);
            return paletteGui;
        }
        if(XmlUsage.XML_CODE_EDITOR.equals(usage)){
            return new HtmlCodeEditorGui(view);
        }

        return null;
    }

    /**
     * Holds the one instance; it is set by the first getHtmlGuiFactory call and reused afterwards.
     */
    private static HtmlGuiFactory instance;
}
