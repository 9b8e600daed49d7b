package oracle.jdevimpl.webapp.jsp.tag;

import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.wizards.panels.NewJspTraversablePanel;

public class NewJspTagFileTraversablePanel extends NewJspTraversablePanel {
    /*
       Return the string used as the test for if the file would be marked as XML or not.
       @return The String
     */
    protected String getIsXMLLabel()
    {
        // The label is looked up by its resource index, so it changes whenever the resource bundle
        // entry at that index changes.
        return JspArb.getString(198);
    }

}
