/*
 * Adds HTML behaviour to EL completion: inside script element text or script-bearing attribute
 * values it routes to a JavaScript insight, and inside valid CSS elements to a CSS insight.
 * Everything else goes to the superclass. install creates both delegates and detaches their own
 * listeners so this provider drives them; deinstall removes them, so the query methods need
 * install to have run. getInsightDataImpl records delegate-produced data in
 * m_LastReturnedInsightData, and updateInsightDataImpl uses it to keep updating through that
 * delegate. showInsight sets _autoInvoked for the duration of the call, so an automatic invocation
 * picks a delegate only when the character before the caret triggers it.
 */
package oracle.jdevimpl.webapp.html.insight;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.bali.xml.editor.insight.parser.InsightParser;
import oracle.bali.xml.editor.insight.parser.TextInfo;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.javascript.editor.insight.JavaScriptInsight;
import oracle.ide.javascript.editor.insight.JavaScriptInsightData;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.AbstractInsight;
import oracle.javatools.editor.insight.InsightData;
import oracle.javatools.editor.insight.InsightProvider;
import oracle.javatools.editor.insight.InsightView;
import oracle.jdeveloper.el.insight.ELCompletionInsightProvider;
import oracle.jdevimpl.webapp.css.insight.CSSInHtmlInsightProvider;
import oracle.jdevimpl.webapp.html.css.CSSInHtmlEditingPlugin;
import oracle.jdevimpl.webapp.html.css.CSSInHtmlUtils;
import oracle.jdevimpl.webapp.html.javascript.JavaScriptInHtmlUtils;

/**
 * Provides HTML specific completion insight functionality.
 */
public class HtmlCompletionInsightProvider
    extends ELCompletionInsightProvider
{
    /**
     * Holds the data last produced by a delegate. It is null when the last data came from the
     * superclass or when a delegate stopped returning data.
     */
    private InsightData m_LastReturnedInsightData;
     private JavaScriptInsight m_JavaScriptCompletionInsight;
     private CSSInHtmlInsightProvider m_CSSCompletionInsight;

    public HtmlCompletionInsightProvider(XmlContext xmlContext,
                                         DocumentScannerFactory docScannerFactory)
    {
        super(xmlContext, docScannerFactory);
    }

    /**
     * The listeners can only be removed after install has registered them, so this order is
     * required; the delegate stays installed on the editor for everything else.
     */
    protected static void install(AbstractInsight insight,
                                  BasicEditorPane editor)
    {
        insight.install(editor);
        //unregister the delegate's listeners as the insight key handling is done here
        editor.removeCharacterTypedListener(insight);
        editor.removeActionHookInvoker(insight);
        editor.removeCaretListener(insight);
        editor.removeFocusListener(insight);
    }

    @Override
    public void install(BasicEditorPane editor)
    {
        super.install(editor);

         // A new JavaScript insight is made per install, while the CSS insight is obtained from
         // CSSInHtmlEditingPlugin rather than constructed here.
         m_JavaScriptCompletionInsight = new JavaScriptInsight();
         install(m_JavaScriptCompletionInsight, editor);
         m_CSSCompletionInsight = CSSInHtmlEditingPlugin.getCSSInsightProviderInstance();
         install(m_CSSCompletionInsight, editor);
    }

    @Override
    public void deinstall(BasicEditorPane editor)
    {
         // The fields are nulled, so the methods that use the delegates, such as
         // isInsightTriggerChar and getInsightView, need install to run again first.
         m_JavaScriptCompletionInsight.deinstall(editor);
         m_JavaScriptCompletionInsight = null;
         
        m_CSSCompletionInsight.deinstall(editor);
        m_CSSCompletionInsight = null;
        
        super.deinstall(editor);
    }

    private boolean _autoInvoked;

    /**
     * Returns true while showInsight is running for an automatic invocation.
     */
    protected final boolean isAutoInvoked()
    {
        return _autoInvoked;
    }
    
    /**
     * On a manual invocation every delegate qualifies. On an automatic one, the delegate qualifies
     * only if the character just before the caret is one of its trigger characters. With the caret
     * at offset 0 there is no such character, so the result is false.
     */
    protected boolean isTriggerForInsightDelegate(InsightLocation insightLocation,
                                                  AbstractInsight insightDelegate)
    {
        if (!isAutoInvoked())
            return true;
        
        Character character = _getLastCharacterTyped(insightLocation);
         if (character != null)
         {
             char c = character.charValue();
             return insightDelegate.isInsightTriggerChar(c);
         }
        return false;
    }

    /**
     * Returns true if namespace suggestions should be displayed when inside an 
     * empty attribute name context.
     * This implementation returns false.
     */
    protected boolean supportsAttributeNamespaceInsight()
    {
        return false;
    }

    @Override
    protected boolean isXmlModelLockRequired(BasicEditorPane editorPane,
                                             InsightLocation insightLocation,
                                             InsightData currentInsightData,
                                             int contextType)
    {
        // Case 7 deliberately falls through: if it is not valid CSS, the case 5 test runs with
        // context 7, which checks for JavaScript element text. Context 5 checks only JavaScript
        // attribute values. Anything not matched is left to the superclass.
        switch (contextType)
        {
            case 7:
                if (CSSInHtmlUtils.isInsideValidCSSElement(insightLocation, getXmlContext().getModel()))
                    return true;
            case 5:
                if (_isInsideJavaScript(insightLocation, contextType))
                     return true;
                break;
        }

        return super.isXmlModelLockRequired(editorPane,
                                                insightLocation,
                                                currentInsightData,
                                                contextType);
    }

    @Override
    protected InsightData getInsightDataImpl(BasicEditorPane editorPane,
                                             InsightLocation insightLocation,
                                             int contextType)
    {
        // Cleared first so that, if the superclass supplies the data, a later update does not
        // route through a delegate using stale data.
        m_LastReturnedInsightData = null;
        InsightData resultingInsightData = null;
        switch (contextType)
        {
            case 7:
                // In valid CSS the break is reached even when the CSS insight returns null, so CSS
                // text never falls through to the JavaScript check. The null result then goes to
                // the superclass.
                if (CSSInHtmlUtils.isInsideValidCSSElement(insightLocation, getXmlContext().getModel()))
                {
                    TextInfo textInfo = insightLocation.getCurrentTextInfo();
                    if (textInfo != null && textInfo.getLocator() != null)
                    {
                        // Queries at the start offset of the current text node when a locator is
                        // available, and otherwise lets the CSS insight work from the editor
                        // state.
                        resultingInsightData = m_CSSCompletionInsight.getInsightData(textInfo.getLocator().getStartOffset());
                    }
                    else
                    {
                        resultingInsightData = m_CSSCompletionInsight.getInsightData(editorPane);
                    }
                    break;
                }
            case 5:
                 // JavaScript is used only when the trigger check passes. The smart and auto flags
                 // are copied onto the delegate before each request, because it keeps them between
                 // calls.
                 if (isTriggerForInsightDelegate(insightLocation,
                                                 m_JavaScriptCompletionInsight) &&
                     _isInsideJavaScript(insightLocation, contextType))
                 {
                     m_JavaScriptCompletionInsight.setForceSmartInsight(usingSmartInsightProvider());
                     m_JavaScriptCompletionInsight.setAutoInvoked(isAutoInvoked());
                     resultingInsightData = m_JavaScriptCompletionInsight.getInsightData(editorPane);
                     break;
                 }
        }

        // A non-null delegate result is remembered for updates. A null result falls to the
        // superclass and leaves the field null.
        if (resultingInsightData != null)
        {
            m_LastReturnedInsightData = resultingInsightData;
            return resultingInsightData;
        }

        return super.getInsightDataImpl(editorPane,
                                            insightLocation,
                                            contextType);
    }

    @Override
    protected InsightData updateInsightDataImpl(BasicEditorPane editorPane,
                                                InsightData lastData,
                                                InsightLocation insightLocation,
                                                int contextType)
    {
        InsightData insightData = null;
        switch (contextType)
        {
            case 7:
                // Routes to a delegate only if the previous data came from one; the case 7 to 5
                // fall-through mirrors getInsightDataImpl.
                if (m_LastReturnedInsightData != null && CSSInHtmlUtils.isInsideValidCSSElement(insightLocation, getXmlContext().getModel()))
                {
                    insightData = m_CSSCompletionInsight.updateInsightData(editorPane, m_LastReturnedInsightData);
                    break;
                }

            case 5:
                 if (m_LastReturnedInsightData != null &&
                     _isInsideJavaScript(insightLocation, contextType))
                 {
                     m_JavaScriptCompletionInsight.setForceSmartInsight(usingSmartInsightProvider());
                     m_JavaScriptCompletionInsight.setAutoInvoked(isAutoInvoked());
                     insightData = m_JavaScriptCompletionInsight.updateInsightData(editorPane,
                                                                                   m_LastReturnedInsightData);
                     break;
                 }
        }

        if (insightData != null)
        {
            m_LastReturnedInsightData = insightData;
            return insightData;
        }
        else
        {
            // When a delegate yields nothing while lastData is that delegate's own data, null is
            // returned and the field is cleared, instead of asking the superclass to update data
            // it never produced.
            if (m_LastReturnedInsightData != null && m_LastReturnedInsightData == lastData)
            {
                m_LastReturnedInsightData = null;
                return null;
            }
        }

        return super.updateInsightDataImpl(editorPane,
                                               lastData,
                                               insightLocation,
                                               contextType);
    }

    /**
     * Returning this provider makes smart insight go through the same HTML, CSS and JavaScript
     * routing.
     */
    protected InsightProvider createSmartInsightProvider()
    {
        return this;
    }

    /**
     * Overridden to also return true for the JavaScript trigger characters, and
     * for the CSS trigger characters when the context is inside CSS.
     */
    @Override
    public boolean isInsightTriggerChar(char typedChar)
    {
        // JavaScript trigger characters count wherever the caret is, while CSS trigger characters
        // count only inside a valid CSS element. Both delegates must be installed.
        if (m_JavaScriptCompletionInsight.isInsightTriggerChar(typedChar))
            return true;
        if (_isInsideCSS() && m_CSSCompletionInsight.isInsightTriggerChar(typedChar))
            return true;
        return super.isInsightTriggerChar(typedChar);
    }

    @Override
    public InsightView getInsightView()
    {
        // The caret context is recomputed from the current buffer and caret on each call.
        // JavaScript is checked before CSS, and the superclass view is the fallback.
        if (_isInsideJavaScript())
            return m_JavaScriptCompletionInsight.getInsightView();
        if(_isInsideCSS())
            return m_CSSCompletionInsight.getInsightView();
        return super.getInsightView();
    }

    @Override
    public void showInsight(boolean autoInvoked)
    {
        // The flag is true only while the superclass call runs and is reset afterwards, so calls
        // outside showInsight see false.
        _autoInvoked = autoInvoked;
        super.showInsight(autoInvoked);
        _autoInvoked = false;
    }

    @Override
    protected boolean isExactMatchSupported(InsightData data)
    {
        // Data from either delegate supports exact matching. Recognising CSS data is left to the
        // CSS insight itself.
        if (data instanceof JavaScriptInsightData ||
            m_CSSCompletionInsight.isCSSInsightData(data))
        {
            return true;
        }

        return super.isExactMatchSupported(data);
    }

    private boolean _isInsideJavaScript()
    {
        // Parses the insight location afresh from the current text buffer and caret on every call.
        InsightParser parser = getInsightParser();
        InsightLocation insightLocation = parser.determineInsightLocation(getTextBuffer(), getCaretPosition());
        int contextType = getContextType(insightLocation);
        return _isInsideJavaScript(insightLocation, contextType);
    }

    /**
     * Returns true if the contextType is inside an element's text or inside an 
     * attribute value and that element/attribute is a valid part of a html
     * script element or valid html attribute (on***) with javascript content.
     */
    private boolean _isInsideJavaScript(InsightLocation insightLocation,
                                        int contextType)
    {
        return ((contextType == 7 &&
                 JavaScriptInHtmlUtils.isInsideJavaScriptElementText(insightLocation,
                                                                     getXmlContext().getModel())) ||
                (contextType == 5 &&
                 JavaScriptInHtmlUtils.isInsideJavaScriptAttributeValue(insightLocation,
                                                                         getXmlContext().getModel())));
    }
    
    /**
     * Returns the last character appearing before the insight location's caret 
     * position or null if no character is available. 
     * This will be null if the insight location's caret position is at the start
     * of the buffer.
     * @param insightLocation the insight location to investigate
     * @return the last character before the caret position or null
     */
    private static Character _getLastCharacterTyped(InsightLocation insightLocation)
    {    
        // For example, a caret at 3 yields the character at index 2, while a caret at 0 yields
        // null.
        int caretPos = insightLocation.getCaretPosition();
        
        if (caretPos > 0)
            return Character.valueOf(insightLocation.getTextBuffer().getChar(caretPos - 1));
        
        return null;
    }

    private boolean _isInsideCSS()
    {
        InsightParser parser = getInsightParser();
        InsightLocation insightLocation = parser.determineInsightLocation(getTextBuffer(), getCaretPosition());

        // Only context 7 (element text) can count as CSS here; attribute values never do.
        int contextType = getContextType(insightLocation);
        if ( contextType == 7)
             return CSSInHtmlUtils.isInsideValidCSSElement(insightLocation, getXmlContext().getModel());

          return false;
    }
}
