/*
 * Provides Java-style completion for JSP editors. Each getInsightData or updateInsightData call
 * builds a fresh JspRegularProvider. The general insight context and the import-class context are
 * each created on first use, then reused and refreshed on later calls. updateInsightData needs
 * insightContext to have been set by createInsightContext first. updateJavaClassInsightData needs
 * the import context to have been created by getJavaClassInsightContext.
 */
package oracle.jdevimpl.webapp.jsp.insight;

import oracle.bali.xml.dom.buffer.locator.TextLocator;
import oracle.ide.Context;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.InsightData;
import oracle.javatools.editor.insight.InsightProvider;
import oracle.jdevimpl.java.insight.CompletionInsight;
import oracle.jdevimpl.java.insight.InsightContext;

public class JspCompletionInsight extends CompletionInsight
{

    public JspCompletionInsight(Context c)
    {
        // Both contexts start null and are created lazily by the methods below.
        insightContext = null;
        javaClassInsightContext = null;
        context = c;
    }

    protected InsightProvider createInsightProvider()
    {
        return new JspRegularProvider(this);
    }

    protected InsightContext createInsightContext(BasicEditorPane bep)
    {
        // The context is built once per instance, but buildJavaData runs on every call.
        if(insightContext == null)
            insightContext = new JspInsightContextImpl(this, bep, context);
        insightContext.buildJavaData();
        return insightContext;
    }

    public InsightData getInsightData(BasicEditorPane bep)
    {
        InsightProvider provider = createInsightProvider();
        return provider.getInsightData(bep);
    }

    public InsightData updateInsightData(BasicEditorPane bep, InsightData id)
    {
        // This dereferences insightContext without a null check, so createInsightContext must have
        // run before.
        insightContext.updateJavaData();
        InsightProvider provider = createInsightProvider();
        return provider.updateInsightData(bep, id);
    }

    public InsightContext getJavaClassInsightContext(BasicEditorPane editorPane, TextLocator attrValLocator)
    {
        if(javaClassInsightContext == null)
        {
            // The first call creates the import data; later calls only update it for the new
            // locator.
            javaClassInsightContext = new JspJavaClassInsightContextImpl(this, editorPane, context);
            javaClassInsightContext.createImportData(attrValLocator);
        } else
        {
            javaClassInsightContext.updateImportData(attrValLocator);
        }
        return javaClassInsightContext;
    }

    public InsightData getJavaClassInsightData(BasicEditorPane editorPane, TextLocator attrValLocator)
    {
        InsightContext javaClassInsightContext = getJavaClassInsightContext(editorPane, attrValLocator);
        // Each call wraps the shared context in a new data object.
        return new JspImportInsightData(javaClassInsightContext);
    }

    public InsightData updateJavaClassInsightData(TextLocator attrValLocator, InsightData lastData)
    {
        InsightData insightData = null;
        // For any other kind of lastData, null is returned and the context is left untouched.
        if(lastData instanceof JspImportInsightData)
        {
            javaClassInsightContext.updateImportData(attrValLocator);
            ((JspImportInsightData)lastData).updateData();
            insightData = lastData;
        }
        return insightData;
    }

    Context context;
    JspInsightContextImpl insightContext;
    private JspJavaClassInsightContextImpl javaClassInsightContext;
}
