/*
 * Leaf tree node for one taglib function that, when chosen, writes a call to that function into an
 * EL text component. The prefix for the call is found by matching the parent library node's URI
 * against the namespace prefixes in scope at the JSP location. doInsert builds the call from the
 * function signature and wraps it in an expression delimiter when the caret is outside EL. It then
 * leaves the caret just after the opening parenthesis.
 */
package oracle.jdevimpl.webapp.jsp.functions;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;

import oracle.bali.xml.util.NamespaceUtils;
import oracle.ide.Context;
import oracle.ide.model.DefaultDisplayable;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.tree.AbstractELProvidersTreeNode;
import oracle.jdeveloper.webapp.taglib.model.Function;
import oracle.jdevimpl.webapp.jsp.el.JspLocation;

/**
 * A tree node which represents a JSP function.
 */
public class FunctionsTreeNode extends AbstractELProvidersTreeNode
{
    public FunctionsTreeNode(TreeNode parent, Function function)
    {
        super(parent, new InternalDisplayable(function));
        m_Function = function;
    }


    /**
     * Insertion is offered only for JSP locations; doInsert relies on this, as it casts the
     * location to JspLocation without checking.
     */
    public boolean canInsert(Context context, Object location, ELType elType)
    {
        return (location instanceof JspLocation);
    }


    public void doInsert(Context context, Object location, ELType elType,
                         boolean isEditingBody, String exprStart,
                         JTextComponent elTextComponent)
    {
        int selectDelta = 0;

        String functionSig = m_Function.getFunctionSignature();

        // The signature has the form 'returnType name(params)': the first space ends the return
        // type and the first '(' after it opens the parameters. For 'java.lang.String
        // toUpperCase(java.lang.String)', trimming the text between them gives 'toUpperCase'.
        int retTypeSep = functionSig.indexOf(' ');
        int startOfParamsSep = functionSig.indexOf('(', retTypeSep);

        String methodName =
            functionSig.substring(retTypeSep, startOfParamsSep).trim();

        String functionPrefix = null;
        JspLocation jspLocation = (JspLocation)location;
        
        Map prefixToNamespaceMap =
            NamespaceUtils.getPrefixesInScope(jspLocation.getNode());

        LibraryFunctionsTreeNode libraryNode =
            (LibraryFunctionsTreeNode)getParent();

        String libraryURI = libraryNode.getJspLibrary().getURI();

        // Takes the first non-empty prefix bound to the library URI; a default (empty) prefix is
        // skipped, and if none matches the call is written with no prefix.
        for (Iterator iter = prefixToNamespaceMap.entrySet().iterator();
             iter.hasNext(); )
        {
            Map.Entry entry = (Map.Entry)iter.next();
            String namespace = (String)entry.getValue();

            if (namespace.equals(libraryURI))
            {
                String prefix = (String)entry.getKey();

                if (prefix.length() != 0)
                {
                    functionPrefix = prefix + ":";
                    break;
                }
            }
        }

        StringBuffer stringBuffer = new StringBuffer();

        if (functionPrefix != null)
        {
            stringBuffer.append(functionPrefix);
        }

        stringBuffer.append(methodName);
        stringBuffer.append('(');

        int firstPos = stringBuffer.length();

        // Copies only whitespace and commas from the parameter list, leaving empty argument slots.
        // For example, '(java.lang.String, int)' yields ', ', so the buffer ends as 'name(, )' and
        // selectDelta is 3, the count of characters after '('.
        for (int i = startOfParamsSep + 1; i < functionSig.length(); i++)
        {
            char c = functionSig.charAt(i);

            if (Character.isWhitespace(c) || c == ',')
            {
                stringBuffer.append(c);
            }
        }

        stringBuffer.append(')');
        selectDelta = stringBuffer.length() - firstPos;

        String expression = stringBuffer.toString();

        try
        {
            int selectionStart = elTextComponent.getSelectionStart();
            String text = elTextComponent.getText(0, selectionStart);
            boolean inEL = isEditingBody;

            // Outside an element body, the caret is inside EL when the last exprStart before it
            // has no '}' after it; a missing '}' gives -1, which also counts as open.
            if (!inEL)
            {
                int lastStart = text.lastIndexOf(exprStart);

                if (lastStart != -1)
                {
                    int lastEnd = text.lastIndexOf("}");

                    if (lastEnd < lastStart)
                    {
                        inEL = true;
                    }
                }
            }

            // Outside EL the call is wrapped as exprStart + call + '}', and the extra '}' after
            // the caret adds one to selectDelta.
            if (!inEL)
            {
                expression = exprStart + expression + "}";
                selectDelta++;
            }
            else
            {
                int length = text.length();

                // Inside EL a space is put in front when the preceding character isn't whitespace;
                // text added in front doesn't change selectDelta.
                if ((length > 0) &&
                    !Character.isWhitespace(text.charAt(length - 1)))
                {
                    expression = ' ' + expression;
                }
            }
        }
        catch (BadLocationException e)
        {
            // will never happen
        }

        elTextComponent.replaceSelection(expression);

        // After replaceSelection the selection end sits at the end of the inserted text, so
        // stepping back selectDelta characters leaves a collapsed caret right after '('.
        int newSelection = elTextComponent.getSelectionEnd() - selectDelta;

        elTextComponent.setSelectionStart(newSelection);
        elTextComponent.setSelectionEnd(newSelection);
        elTextComponent.requestFocus();
    }


    /**
     * Returns all the children of this node.
     *
     * @return a <code>Vector</code> of the children for this node.
     */
    protected Vector lazilyGetChildren()
    {
        return new Vector();
    }


   /**
    * An object to represent this node. Implements <code>Displayable</code>
    * which provides the icon, short and long labels for this node.
    */
    private static final class InternalDisplayable
        extends DefaultDisplayable
    {
        public InternalDisplayable(Function function)
        {
            m_Function = function;
        }


        /**
         * Falls back to the raw signature when no display name is set.
         */
        public String getShortLabel()
        {
            String displayName = m_Function.getDisplayName();

            if (displayName != null)
            {
                return displayName;
            }

            return m_Function.getFunctionSignature();
        }


        public Icon getIcon()
        {
            return null;
        }

        private final Function m_Function;
    }


    private final Function m_Function;
}
