package oracle.jdevimpl.webapp.jsp.insight;

import javax.swing.Icon;

import oracle.javatools.editor.insight.ListDataItem;

/**
 * Directive Item for a directive completion list item.
 */
final class DirectiveItem extends ListDataItem {

    /**
     * create a new directive item
     * @param directive the directive
     */
    public DirectiveItem(final String directive) {
        // The directive name serves both as inserted text and as displayed text.
        m_Directive = directive;
    }

    public String getDirective() {
        return m_Directive;
    }

    /**
     * ListDataItem : get the icon for this text
     */
    public Icon getIcon() {
        // No icon is shown for directive items.
        return null;
    }

    /**
     * ListDataItem : get the display text for this listdataitem.
     */
    public String getDisplayText() {
        return m_Directive;
    }

    /**
     * ListDataItem : get the name of this list data item
     */
    public String getName() {
        // The name equals the display text, so both are the bare directive name.
        return (getDisplayText());
    }

    /*
     *  Data Member
     */
    private final String m_Directive;
}
