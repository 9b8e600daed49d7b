/*
 * Maps three string keys to English labels through ListResourceBundle: the palette name, apply
 * template and editable region. Each key constant's value equals its own name, and lookups use
 * that text.
 */
package oracle.jdevimpl.webapp.template;

import java.util.ListResourceBundle;

public class TemplateResourceBundle extends ListResourceBundle
{
    public Object[][] getContents() {
        return contents;
    }
    public static String TEMPLATE_PALETTE_NAME = "TEMPLATE_PALETTE_NAME";
    public static String APPLY_TEMPLATE = "APPLY_TEMPLATE";
    public static String EDITABLE_REGION = "EDITABLE_REGION";
    static final Object[][] contents = 
    {
        {TEMPLATE_PALETTE_NAME,"Template"}
        ,{APPLY_TEMPLATE,"Apply Template"}
        ,{EDITABLE_REGION,"Insert Editable Region"}
    };
}
