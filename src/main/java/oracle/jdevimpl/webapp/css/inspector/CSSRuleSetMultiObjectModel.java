/*
 * Gives the inspector property model a single subject, the context's node, and passes value edits
 * on to IdePropertyModel.
 */
package oracle.jdevimpl.webapp.css.inspector;

import oracle.ide.Context;
import oracle.ide.inspector.IdePropertyModel;
import oracle.ide.model.Node;
import oracle.ide.model.Subject;

public class CSSRuleSetMultiObjectModel extends IdePropertyModel {

    public CSSRuleSetMultiObjectModel() {
        super();
    }

    /**
     * Makes a new one-element array only when the node changes, so getSubjects returns the same
     * array while the node stays the same. Starting from { null }, a null node keeps the initial
     * array.
     */
    public void setContext(Context context){
        Node n = context.getNode();
        Subject s[] = m_Subjects;

        if(n != s[0]){
            s = new Subject[1];
            s[0] = n;
        }

        m_Subjects = s;
    }

    public Subject[] getSubjects(){
        return m_Subjects;
    }

    public void setValueAt(Object pValue, int row, int col) 
    {        
      String displayNameValue = (String) getValueAt(row, getColumnIndex(COLUMN_DISPLAY_NAME));

      boolean opened = false;
      try 
      {
          super.setValueAt(pValue, row, col);
      } 
      finally {}
    }

    private Subject[] m_Subjects = { null };
}
