/*
 * Audits web page documents (JSP in standard or XML syntax, and Facelets) by walking their DOM and
 * reporting rule violations to the audit framework. enter(Document) decides whether the document
 * is audited at all and sets up per-document state. enter(Element) and exit(Element) are then
 * called in nested order, and they push and pop matching stacks for open forms, JSF id scopes and
 * facet scopes. exit(Document) reports the prefix, namespace and Facelets configuration rules. For
 * documents identified as JSP it then translates the page to Java, compiles it and maps the
 * compiler errors back onto the page. Finally reset() clears all per-document state. cancel() may
 * run on another thread and coordinates with the translator step through fields guarded by this
 * object's lock.
 */
package oracle.jdevimpl.webapp.jsp.audit;

import com.sun.el.parser.ParseException;

import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.CancellationException;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.util.DatabindingHandler;
import oracle.bali.xml.util.ELSupportingDatabindingHandler;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.util.Mutables;
import oracle.javatools.buffer.LineMap;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.JavaParser;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceError;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.audit.analyzer.Analyzer;
import oracle.jdeveloper.audit.analyzer.AuditContext;
import oracle.jdeveloper.audit.analyzer.Category;
import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdeveloper.audit.analyzer.Severity;
import oracle.jdeveloper.audit.analyzer.ViolationReport;
import oracle.jdeveloper.audit.java.JavaSourceModelAdapter;
import oracle.jdeveloper.audit.model.FileDependency;
import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.model.ModelAdapter;
import oracle.jdeveloper.audit.model.StructureDependency;
import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.el.ELExpressionInfo;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.ELParserHelper;
import oracle.jdeveloper.el.ELParsingException;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.java.CacheSupport;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.jsp.faces.JsfFeatureManager;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateIdentifierUtils;
import oracle.jdeveloper.webapp.facelets.FaceletsConfigurationManager;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdeveloper.webapp.xdf.AbstractELReferenceFactory;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.config.JProjectPaths;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.common.WebAppXmlModel;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;
import oracle.jdevimpl.webapp.jsp.compiler.JspInternalTranslator;
import oracle.jdevimpl.webapp.jsp.compiler.JspOffsetMapper;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;
import oracle.jdevimpl.webapp.jsp.libraries.TagLibraryNamespaceResolver;
import oracle.jdevimpl.webapp.jsp.libraries.TagLibraryNamespaceResolverFactory;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacetUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfVerbatimCallback;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.util.WebAppNodeObserver;
import oracle.jdevimpl.webapp.util.WebAppUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Instance fields hold state for one document at a time, and it is only valid between
 * enter(Document) and the reset() at the end of exit(Document).
 */
public class JspAnalyzer extends Analyzer {
    public JspAnalyzer() {
        super();
    }

    /**
     * Builds a fresh array of the rules this analyzer reports through the framework. The rule
     * objects themselves are the instance fields, so every call hands out the same Rule instances.
     */
    public Rule[] getRules() {
        Rule[] rules = new Rule[] {
            m_UnreferencedJarRule,
            m_TranslatorWarningsRule,
            m_TranslatorErrorsRule,
            m_DuplicateIdRule,
            m_NestFormTagsRule,
            m_CheckValidParentRule,
            m_ValidateChildrenRule,
            m_ValidateForbiddenDescendantRule,
            m_ValidateForbiddenAncestorRule,
            m_MutExAttrRule,
            m_MutReqAttrRule,
            m_PrefixDeclaredInTaglibButNotUsedRule,
            m_PrefixDeclaredInXmlnsButNotUsedRule,
            m_NamespaceDefinedButNotInstalledRule,
            m_DuplicateJsfIdRule,
            m_DuplicateFacetRule,
            m_EmptyFacetRule,
            m_UndefinedFacetRule,
            m_NoMethodBindingMethodRule,
            m_UnnecessaryComponentGroupRule,
            m_EmptyVerbatimRule,
            m_EmptySubviewRule,
            m_NoNamingContainerInclude,
            m_CheckELSyntaxRule,
            m_CheckHighAvailableAppCompliantRule,
            m_CheckFaceletsProjectConfigurationRule
        };

        // Every returned rule is switched on here on each call, so an earlier setEnabled(false) on
        // one of these Rule objects does not survive a later getRules call.
        for (Rule check : rules) {
            check.setEnabled(true);
        }

        return (rules);
    }

    /**
     * Runs once per document before any element callback. Documents whose root node is not an
     * HtmlSourceNode disable the whole analyzer and return before any other field is set. That is
     * why the element callbacks assert m_IsWebAppDocument.
     */
    public void enter(AuditContext context, Document document) {
        Node rootNode = context.getModel().getNode();
        m_IsWebAppDocument = rootNode instanceof HtmlSourceNode;
        if (!m_IsWebAppDocument) {
            setEnabled(false);
            return;
        }
        
        Project project = context.getProject();
        
        m_Context = context.getIdeContext();
        m_IsFacelet = XMLSourceNodeDelegateIdentifierUtils.isNode(rootNode, m_Context, "FACELET");
        m_JDevXmlContext = JDevXmlContext.getXmlContext(m_Context);
        m_WebAppXmlModel = (WebAppXmlModel) m_JDevXmlContext.getModel();
        m_WebAppMetadataResolver = m_WebAppXmlModel.getMetadataResolver();

        // m_IsDocument selects XML-style prefix handling (xmlns attributes) over JSP taglib
        // directives. It is true for Facelets, and for pages whose JSP namespace resolves to the
        // JSP page namespace URI.
        m_IsDocument = m_IsFacelet || ModelUtil.areEqual(WebDocumentUtil.findJspNamespace(m_WebAppXmlModel, null), "http://java.sun.com/JSP/Page"); //NOI18N
        m_IsADFManagingIDs = JsfFeatureManager.getJsfFeatureManager().isADFManagesIDsFeatureEnabled(m_JDevXmlContext);

        if (m_WebAppMetadataResolver instanceof JspMetadataResolver) {
            m_JspMetadataResolver = (JspMetadataResolver) m_WebAppMetadataResolver;

            // The base id scope is pushed only under the same conditions (no ADF id management,
            // rule enabled, JSP resolver present) that enter(Element) later checks before calling
            // peek on this stack.
            if (!m_IsADFManagingIDs) {
                if (m_DuplicateJsfIdRule.isEnabled()) {
                    //on enter we create set and leave we destroy set, this is used for checking duplicate
                    //jsf id in scoped.
                    m_UsedFacesIdSet.push(new HashSet());
                }
            }
        }

        // The unreferenced-jar check looks at the project, not the page, and runs only when the
        // root node is a JspSourceNode.
        if (m_UnreferencedJarRule.isEnabled() && rootNode instanceof JspSourceNode) {
            findUnreferencedJars(context);
        }

        // m_ReportedFileDependencies removes duplicate URLs, so the project structure dependency
        // is added at most once per document. The same set also removes duplicate managed-bean
        // source files recorded later.
        if (m_ReportedFileDependencies.add(project.getURL())) {
            context.addDependency(new StructureDependency(project));
        }
        // Installs this analyzer's EL manager cache on the XML context for the whole element walk.
        // exit(Document) detaches it again by passing null.
        AbstractELReferenceFactory.setELManagerCache(m_JDevXmlContext, m_ELManagerCache);
    }

    /**
     * Runs every per-element check in a fixed order, with cancellation checkpoints between the
     * more expensive groups. Pushes made here for forms, naming containers and UI components must
     * be popped by exit(Element) for the same element.
     */
    public void enter(AuditContext context, Element element) {
        assert m_IsWebAppDocument;

        // In XML syntax, prefixes are declared by xmlns:prefix attributes on any element.
        // Otherwise only taglib directive elements declare them.
        if (m_IsDocument) {
            NamedNodeMap attributes = element.getAttributes();
            int numAttributes = attributes.getLength();
            for (int i = 0; i < numAttributes; i++) {
                Attr attr = (Attr) attributes.item(i);
                String attrName = attr.getName();
                // Only prefixed declarations count. A plain default namespace attribute does not
                // start with this text, and an empty suffix is skipped below. For example, an
                // xmlns:h attribute records prefix "h".
                if (attrName.startsWith("xmlns:")) { // NOI18N
                    String xmlnsPrefix = attrName.substring("xmlns:".length()); // NOI18N
                    if (xmlnsPrefix.length() != 0) {
                        String namespace = attr.getValue();
                        // In Facelets the core Facelets namespace is not recorded, so it is never
                        // reported as unused or as not installed. In XML-syntax JSP the namespace
                        // is first passed through the tag library resolver, so the library lookups
                        // in exit(Document) see the resolved URI.
                        if (m_IsFacelet) {
                            if (ModelUtil.areEqual(namespace, NamespaceManager.getInstance().getFaceletsCoreSyntax())) {
                                continue;
                            }
                        }
                        else {
                            namespace = getTagLibraryNamespaceResolver().resolveXmlAttrNamespace(namespace);
                        }

                        // The key is the declaring node itself, so exit(Document) can report on
                        // that exact attribute (or directive element) and cast it back according
                        // to m_IsDocument.
                        m_EncounteredPrefixDefinersToNamespaceMap.put(attr, namespace);
                        m_DeclaredPrefixSet.add(xmlnsPrefix);
                    }
                }
            }
        }
        else {
            // Standard syntax: only elements in the JSP core namespace whose local name is
            // directive.taglib declare a prefix.
            if (NamespaceManager.getInstance().isJspCoreSyntax(element.getNamespaceURI())
                && element.getLocalName().equals("directive.taglib")) { // NOI18N
                //JSP specific start here
                String prefix = element.getAttributeNS(null, "prefix");

                // A directive without a prefix attribute gives an empty string here and records
                // nothing.
                if (prefix.length() != 0) {
                    String uri = element.getAttributeNS(null, "uri");

                    // A uri attribute takes precedence over tagdir. When both are empty, the
                    // stored namespace stays the empty string: the prefix is still tracked, but
                    // the install check in exit(Document) skips it.
                    if (uri.length() != 0) {
                        uri = getTagLibraryNamespaceResolver().resolveUriAttrNamespace(uri);
                    }
                    else {
                        String tagDir = element.getAttributeNS(null, "tagdir");
                        if (tagDir.length() != 0) {
                            uri = getTagLibraryNamespaceResolver().resolveTagDirAttrNamespace(tagDir);
                        }
                    }

                    m_EncounteredPrefixDefinersToNamespaceMap.put(element, uri);
                    m_DeclaredPrefixSet.add(prefix);
                }
            }
        }

        //To calculate prefixes being used in elements, both in JSP and JSPX files
        String prefix = element.getPrefix();
        // Element prefixes are one of two sources of used prefixes. The other is the first token
        // of EL expressions in attributes, added by auditEL.
        if (prefix != null) {
            if (prefix.length() != 0) {
                m_UsedPrefixSet.add(prefix);
            }
        }
        
        //duplicate-id rule to report when ADF Faces ID advisors are not enabled
        if (!m_IsADFManagingIDs) {
            // The id set spans the whole document. The first element with a given id passes and
            // each later one is reported with that id. For example, two elements with id "a"
            // report the second one.
            if (m_DuplicateIdRule.isEnabled()) {
                String id = XmlDomUtils.getIdAttributeValue(m_WebAppXmlModel, element);
                if (id != null) {
                    // Set.add returns false for a value already present, which is how a repeat is
                    // detected.
                    if (!m_UsedIdSet.add(id)) {
                        ViolationReport report = context.report(m_DuplicateIdRule, element);
                        report.addParameter(null, id);
                    }
                }
            }
        }
        
        // For each attribute, the resolver lists attribute names that must not appear with it. The
        // ones actually present on this element are joined into one string, such as "y, z", and
        // reported on the attribute that triggered the check.
        if (m_MutExAttrRule.isEnabled()) {
            NamedNodeMap attrs = element.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                org.w3c.dom.Node attr = attrs.item(i);

                // The presence lookups below use a null namespace, so only unqualified attributes
                // count as conflicting.
                List<String> mutexAttrs = m_WebAppMetadataResolver.getMutuallyExclusiveAttributes(attr);
                if (!mutexAttrs.isEmpty()) {
                    String mutexAttrNames = null;
                    for (String mutexAttrName : mutexAttrs) {
                        if (attrs.getNamedItemNS(null, mutexAttrName) != null) {
                            if (mutexAttrNames == null) {
                                mutexAttrNames = mutexAttrName;
                            }
                            else {
                                mutexAttrNames = mutexAttrNames + ", " + mutexAttrName; // NOI18N
                            }
                        }
                    }

                    if (mutexAttrNames != null) {
                        ViolationReport report = context.report(m_MutExAttrRule, attr);
                        report.addParameter(
                          "exclusive-attr", mutexAttrNames);
                        report.addParameter(
                          "attr", attr.getLocalName());
                    }
                }
            }
        }

        // Mirrors the mutually-exclusive check with the opposite test: names listed as required
        // alongside an attribute but absent from the element are joined and reported.
        if (m_MutReqAttrRule.isEnabled()) {
            NamedNodeMap attrs = element.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                org.w3c.dom.Node attr = attrs.item(i);

                List<String> mutReqAttrs = m_WebAppMetadataResolver.getMutuallyRequiredAttributes(attr);
                if (!mutReqAttrs.isEmpty()) {
                    String mutReqAttrNames = null;
                    for (String mutReqAttrName : mutReqAttrs) {
                        // Absence is tested with a null namespace, so a namespace-qualified
                        // attribute of the same local name does not satisfy the requirement.
                        if (attrs.getNamedItemNS(null, mutReqAttrName) == null) {
                            if (mutReqAttrNames == null) {
                                mutReqAttrNames = mutReqAttrName;
                            }
                            else {
                                mutReqAttrNames = mutReqAttrNames + ", " + mutReqAttrName; // NOI18N
                            }
                        }
                    }

                    if (mutReqAttrNames != null) {
                        ViolationReport report = context.report(m_MutReqAttrRule, attr);
                        report.addParameter(null, attr.getLocalName());
                        report.addParameter(null, mutReqAttrNames);
                    }
                }
            }
        }
        
        //duplicate-jsf-id rule, only checked when ADF Faces does not manage the ids
        if (!m_IsADFManagingIDs) {
            // JSF ids are unique per naming container. The id is added to the current top scope
            // before a naming container pushes its own scope, so a container's own id belongs to
            // its enclosing scope. For example, two forms "f" and "g" may each contain a child
            // with id "a" without a report.
            if (m_DuplicateJsfIdRule.isEnabled() && m_JspMetadataResolver != null &&
                    m_JspMetadataResolver.isFacesNamespace(element.getNamespaceURI())) {

                // The id is taken through the JSP resolver here, while the plain duplicate-id
                // check uses the model.
                String id = XmlDomUtils.getIdAttributeValue(m_JspMetadataResolver, element);
                if (id != null) {
                    // Depends on the base scope pushed in enter(Document). That push happens under
                    // the same three conditions tested just above.
                    if (!m_UsedFacesIdSet.peek().add(id)) {
                        ViolationReport report = context.report(m_DuplicateJsfIdRule, element);
                        report.addParameter(null, id);
                    }
                }
                // exit(Element) pops this scope under the same conditions, so the push and pop
                // stay paired.
                if (m_JspMetadataResolver.isFacesNamingContainer(element)) {
                    //create new HashSet for the new scope.
                    m_UsedFacesIdSet.push(new HashSet<String>());
                }
                
            }
        }

        //duplicate-facet, empty-facet rules
        if (m_DuplicateFacetRule.isEnabled() || m_EmptyFacetRule.isEnabled() || m_UndefinedFacetRule.isEnabled()) {
            // Facet checks need the JSP resolver. Without it no component or facet is tracked.
            if (m_JspMetadataResolver != null) {
                // m_UsedFacetNamesSet and m_FacesUIComponent are pushed together, so they always
                // have the same depth. exit(Element) pops both when the top component is the
                // element being left.
                boolean isFacesUIComponent = m_JspMetadataResolver.isFacesUIComponent(element);
                if (isFacesUIComponent) {
                    m_UsedFacetNamesSet.push(new HashSet<String>());
                    m_FacesUIComponent.push(element);
                    
                    //empty-facet rule
                    if (m_EmptyFacetRule.isEnabled()) {
                        // The empty-facets report goes on the component. The loop stops at the
                        // first empty facet, so a component is reported at most once no matter how
                        // many facets are empty.
                        List<org.w3c.dom.Node> facets = FacetUtils.getFacets(element);
                        for (org.w3c.dom.Node facet : facets) {
                            if (FacesUtils.getComponentCount(m_JspMetadataResolver, facet) == 0) { //facet is empty
                                // This rule is not in the array from getRules, so it is switched
                                // on here right before it is reported.
                                m_EmptyFacetsRule.setEnabled(true);
                                ViolationReport report = context.report(m_EmptyFacetsRule, element);
                                report.addParameter(null, element.getNodeName());
                                break;
                            }
                        }
                    }
                    
                } else if (FacetUtils.isFacetNode(element)) {
                    // facetName is null when the facet has no name attribute. Then only the
                    // empty-facet check below applies.
                    Attr facetNameAttr = element.getAttributeNodeNS(null, "name");
                    String facetName = (facetNameAttr != null ? facetNameAttr.getNodeValue() : null);                    
                    //empty-facet rule
                    if (m_EmptyFacetRule.isEnabled()) {
                        if (FacesUtils.getComponentCount(m_JspMetadataResolver, element) == 0) {
                            ViolationReport report = context.report(m_EmptyFacetRule, element);
                            report.addParameter(null, facetName);
                        }
                    }
                    
                    // A facet outside any tracked component skips the duplicate and undefined
                    // checks. Otherwise the top of the stack is the nearest enclosing component
                    // that is still open.
                    if (!m_UsedFacetNamesSet.isEmpty()) {
                        Element uiComponent = m_FacesUIComponent.peek();
                        if (facetName != null) {
                            //duplicate-facet rule
                            if (m_DuplicateFacetRule.isEnabled()) {
                                // Each component has its own name set, so two facets named
                                // "header" under the same component report the second, while the
                                // same name under different components does not.
                                boolean newFacet = m_UsedFacetNamesSet.peek().add(facetName);
                                if (!newFacet) {
                                    ViolationReport report = context.report(m_DuplicateFacetRule, element);
                                    report.addParameter(null, facetName);
                                    report.addParameter(null, m_JspMetadataResolver.getMediumDisplayName(uiComponent));
                                }
                            }
                            //undefined-facet rule
                            if (m_UndefinedFacetRule.isEnabled()) {
                                List<String> facetNames = FacetUtils.getFacetNames(uiComponent, m_JDevXmlContext);
                                // A null or empty list of declared facet names places no
                                // restriction. Only a non-empty list that lacks this name is
                                // reported.
                                if (facetNames != null && !facetNames.isEmpty() && !facetNames.contains(facetName)) {
                                    ViolationReport report = context.report(m_UndefinedFacetRule, element);
                                    report.addParameter(null, facetName);
                                    report.addParameter(null, m_JspMetadataResolver.getMediumDisplayName(uiComponent));
                                }
                            }
                        }
                    }
                }
            }
        }
        
        //unncesary-component-group rule
        if (m_UnnecessaryComponentGroupRule.isEnabled() && m_JspMetadataResolver != null) {
            // A grouping element is reported when it holds at most one component, including none,
            // unless the resolver marks grouping as important for its parent.
            String groupingElName = m_WebAppMetadataResolver.getGroupingElement(element.getNamespaceURI());
            if (groupingElName != null && groupingElName.equals(element.getLocalName())) {
                boolean validateGrouping = true;
                org.w3c.dom.Node parent = element.getParentNode();
                if (parent != null) {
                    validateGrouping = !m_WebAppMetadataResolver.isElementGroupingImportant(parent);
                }
                // The root element's parent is the Document node, which is still passed to the
                // resolver. Only a detached element with no parent skips that test.
                if (validateGrouping) {
                    int componentCount = FacesUtils.getComponentCount(m_WebAppMetadataResolver, element);
                    if (componentCount <= 1) {
                        ViolationReport report = context.report(m_UnnecessaryComponentGroupRule, element);
                        report.addParameter("group-name", m_JspMetadataResolver.getMediumDisplayName(element)); //NOI18N
                    }
                }
            }
        }
        
        //empty-verbatim rule
        if (m_EmptyVerbatimRule.isEnabled() && m_JspMetadataResolver != null && 
                "http://java.sun.com/jsf/core".equals(element.getNamespaceURI()) &&
                "verbatim".equals(element.getLocalName())) {
            // A verbatim element is reported when none of its top-level child nodes count as
            // template content for the model.
            if (!JsfVerbatimCallback.hasTopLevelTemplateNode(m_JspMetadataResolver.getModel(), element.getChildNodes())) {
                context.report(m_EmptyVerbatimRule, element);
            }
        }
        
        //empty-subview rule
        if (m_EmptySubviewRule.isEnabled() && m_JspMetadataResolver != null &&
                "http://java.sun.com/jsf/core".equals(element.getNamespaceURI()) &&
                "subview".equals(element.getLocalName())) {
            // Only a subview with no child nodes at all is reported. Any child, including a
            // whitespace text node, prevents the report.
            if (element.getChildNodes().getLength() == 0) {
                context.report(m_EmptySubviewRule, element);
            }
        }
        
        // Nesting is compared only against the innermost open form. The new form is pushed whether
        // or not it was reported, so deeper forms are checked against it.
        if (m_NestFormTagsRule.isEnabled()) {
            if (m_WebAppMetadataResolver.isForm(element)) {
                if (!m_EncounteredFormTagStack.isEmpty()) {
                    Element lastFormTag = (Element) m_EncounteredFormTagStack.peek();
                    if (!m_WebAppMetadataResolver.isFormNestingAllowed(lastFormTag)) {
                        ViolationReport report = context.report(m_NestFormTagsRule, element);
                        report.addParameter(null, element.getLocalName());
                        report.addParameter(null, lastFormTag.getLocalName());
                    }
                }

                m_EncounteredFormTagStack.push(element);
            }
        }
                
        // Only attributes that the resolver maps to a faces method binding are checked. The value
        // must parse to exactly one JSF EL expression with exactly two tokens, which are taken as
        // the bean name and the method name.
        if (m_NoMethodBindingMethodRule.isEnabled()) {
            ELManager elManager = ELManager.getELManager();
            NamedNodeMap attributes = element.getAttributes();
            int numAttributes = attributes.getLength();
            for (int i = 0; i < numAttributes; i++) {
                Attr attr = (Attr) attributes.item(i);

                MethodBinding methodBinding = m_WebAppMetadataResolver.getFacesMethodBinding(attr);
                if (methodBinding != null) {
                    try {
                        ELExpressionInfo[] expressionInfos = elManager.parseText(attr.getValue(), ELType.JSF);

                        if (expressionInfos.length == 1) {
                            ELExpressionInfo expressionInfo = expressionInfos[0];
                            List parts = expressionInfo.getTokens();

                            if (parts.size() == 2) {
                                String beanName = (String) parts.get(0);
                                String methodName = (String) parts.get(1);

                                // The merged faces configuration is loaded on first need and kept
                                // until reset(). getScopeManagedBeans shares it.
                                if (m_MergedFacesConfig == null) {
                                    m_MergedFacesConfig = FacesConfigManager.getMergedFacesConfig(m_Context);
                                }

                                Iterator iterator = m_MergedFacesConfig.getManagedBeans().iterator();
                                while (iterator.hasNext()) {
                                    ManagedBean managedBean = (ManagedBean) iterator.next();

                                    // Only the first managed bean with a matching name is
                                    // examined. The break below runs once that bean is handled,
                                    // whether or not its class was resolved.
                                    if (ModelUtil.areEqual(managedBean.getManagedBeanName(), beanName)) {
                                        JavaManager javaManager = JavaManager.getJavaManager(context.getProject());
                                        String managedBeanClass = managedBean.getManagedBeanClass();
                                        // A bean with no class name, or a class the Java manager
                                        // cannot find, produces no report.
                                        if ((managedBeanClass != null) && (managedBeanClass.length() != 0)) {
                                            SourceClass sourceClass = javaManager.getSourceClass(managedBeanClass);
                                            if (sourceClass != null) {
                                                SourceFile owningSourceFile = sourceClass.getOwningSourceFile();
                                                if (owningSourceFile != null) {
                                                    URL sourceURL = owningSourceFile.getURL();
                                                    if (sourceURL != null) {
                                                        // Records the bean's source file as a dependency of
                                                        // this audit, at most once per URL per document.
                                                        if (m_ReportedFileDependencies.add(sourceURL)) {
                                                            context.addDependency(new FileDependency(sourceURL,
                                                                                                            context.getProject(),
                                                                                                            context.getWorkspace()));
                                                        }
                                                    }
                                                }

                                                // Reports only when the bound method cannot be found
                                                // and a Java model adapter exists for the class. The
                                                // construct parameter passes that adapter along with
                                                // the source class.
                                                if (BackingFileUtils.getBoundMethodBindingMethod(sourceClass, javaManager, methodBinding, methodName) == null) {
                                                    ModelAdapter modelAdapter = context.getModel(JavaSourceModelAdapter.class, sourceClass.getURL());
                                                    if (modelAdapter != null) {
                                                        ViolationReport report =
                                                            context.report(m_NoMethodBindingMethodRule,
                                                                             attr);
                                                        report.addParameter("MethodName" , methodName);
                                                        report.addParameter("BeanName" , beanName);
                                                        report.addConstructParameter("SourceClass", modelAdapter, sourceClass);
                                                        report.addParameter("MethodBinding", methodBinding);
                                                    }
                                                }
                                            }

                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch (ELParsingException exception) {
                        //Syntax errors in the EL expression are reported by the el-syntax rule.
                    }
                }
            }
        }

        // Reports an include that is the only element inside its parent container and needs a
        // naming container. The message suggests f:subview, matching the SurroundWithTransform on
        // this rule.
        if (m_NoNamingContainerInclude.isEnabled()) {
            if (m_JspMetadataResolver != null) {
                // The document root's parent is the Document, which is no naming container.
                Element container = element.getParentNode() instanceof Element ? (Element) element.getParentNode() : null;
                if (container != null && FacesUtils.isOnlyElementInNamingContainer(m_WebAppXmlModel, container, element)) {
                    if (FacesUtils.isIncludeRequiringNamingContainer(m_WebAppXmlModel, element)) {
                        ViolationReport report = context.report(m_NoNamingContainerInclude, element);
                        report.addParameter(null, element.getNodeName());
                        report.addParameter(null, "f:subview"); //NOI18N
                    }
                }
            }
        }

        // Cancellation checkpoints sit before the grammar, EL and child checks, so a cancelled
        // audit stops between elements rather than after the whole walk.
        context.throwIfCancelled();
        if (m_CheckValidParentRule.isEnabled() && !m_WebAppMetadataResolver.validateRequiredParent(element)) {
            ViolationReport report =
                context.report(m_CheckValidParentRule, element);
            report.addParameter(null, element.getNodeName());
        }

        // Computed once and shared by the EL, allowed-children and forbidden-ancestor checks
        // below.
        XmlKey nodeXmlKey = m_WebAppMetadataResolver.getNodeXmlKey(element);

        if (m_CheckELSyntaxRule.isEnabled()) {
            // Element text is checked only when the element's key supports databinding and its
            // namespace's handler understands EL.
            if (m_WebAppMetadataResolver.getSupportsDatabinding(nodeXmlKey)) {
                DatabindingHandler databindingHandler =
                    m_WebAppMetadataResolver.getDatabindingHandler(ImmutableXmlKey.createNamespaceKey(nodeXmlKey.getTargetNamespace()));
                if (databindingHandler instanceof ELSupportingDatabindingHandler) {
                    // getTextContent concatenates the text of all descendants, not just direct
                    // text children.
                    String value = element.getTextContent();

                    // For elements whose whole body is an EL expression, the text is wrapped as
                    // "${...}" and always parsed. Other elements go through the 5-argument
                    // auditEL, which parses only when the text contains a supported EL opener.
                    if (NamespaceManager.getInstance().isELExpression(nodeXmlKey.getNamespace(), nodeXmlKey.getLocalName())) {
                        //the element's text content is itself an EL expression
                        value = "${" + value + "}";
                        auditEL(context, element, value);
                    }
                    else {
                        ELSupportingDatabindingHandler dh = (ELSupportingDatabindingHandler) databindingHandler;
                        auditEL(context, element, value, dh.supportDeferredEL(m_JDevXmlContext, nodeXmlKey, element), dh.supportDynamicEL(m_JDevXmlContext,
                                                                                                                                           nodeXmlKey,
                                                                                                                                           element));
                    }
                }
            }

            // Each attribute is checked with the databinding handler of its own target namespace,
            // so attributes on one element may use different EL rules.
            NamedNodeMap attributes = element.getAttributes();
            int numAttributes = attributes.getLength();
            for (int i = 0; i < numAttributes; i++) {
                Attr attr = (Attr) attributes.item(i);
                //Method binding doesn't reflect the syntax of EL expression
                //#{...}
                if (m_WebAppMetadataResolver.getFacesMethodBinding(attr) != null) {
                    continue;
                }

                // Method-binding attributes were skipped just above because their value is not
                // checked as plain EL syntax.
                XmlKey attrXmlKey = m_WebAppMetadataResolver.getNodeXmlKey(attr);
                DatabindingHandler databindingHandler =
                    m_WebAppMetadataResolver.getDatabindingHandler(ImmutableXmlKey.createNamespaceKey(attrXmlKey.getTargetNamespace()));
                if (databindingHandler instanceof ELSupportingDatabindingHandler) {
                    ELSupportingDatabindingHandler dh = (ELSupportingDatabindingHandler) databindingHandler;
                    auditEL(context, attr, attr.getNodeValue(), dh.supportDeferredEL(m_JDevXmlContext, attrXmlKey, attr), dh.supportDynamicEL(m_JDevXmlContext,
                                                                                                                                              attrXmlKey,
                                                                                                                                              attr));
                }
            }
        }

        context.throwIfCancelled();
        // Only element children are validated against the parent's grammar. Text and other node
        // types are skipped.
        if (m_ValidateChildrenRule.isEnabled()) {
            NodeList children = element.getChildNodes();
            int size = children.getLength();
            for (int i = 0; i < size; i++) {
                org.w3c.dom.Node child = children.item(i);
                //allowed child elements are checked, but text and attr to not have grammar

                if (child.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                    // childDef stays null when the child's grammar component is not an ElementDef,
                    // and the resolver receives it that way.
                    XmlKey childKey = m_WebAppMetadataResolver.getNodeXmlKey(child);
                    ElementDef childDef = null;
                    GrammarComponent gc = m_WebAppMetadataResolver.getGrammarComponent(child);
                    if (gc instanceof ElementDef) {
                        childDef = (ElementDef) gc;
                    }
                    if (!m_WebAppMetadataResolver.validateAllowedChildren(nodeXmlKey, childKey, childDef)) {
                        ViolationReport report =
                            context.report(m_ValidateChildrenRule, element);
                        report.addParameter(null, m_WebAppMetadataResolver.getMediumDisplayName(child));
                        report.addParameter(null, m_WebAppMetadataResolver.getMediumDisplayName(element));
                    }
                }
            }
        }

        // Walks every ancestor up to and including the Document node and reports once per
        // offending ancestor, so one element can produce several reports.
        if (m_ValidateForbiddenDescendantRule.isEnabled() || m_ValidateForbiddenAncestorRule.isEnabled()) {
            ElementDef nodeDef = null;
            GrammarComponent gc = m_WebAppMetadataResolver.getGrammarComponent(element);
            if (gc instanceof ElementDef) {
                nodeDef = (ElementDef) gc;
            }
            // nodeDef is resolved once before the walk and reused for every ancestor.
            for (org.w3c.dom.Node ancestor = element.getParentNode(); ancestor != null; ancestor = ancestor.getParentNode()) {
                XmlKey ancestorKey = m_WebAppMetadataResolver.getNodeXmlKey(ancestor);

                if (m_ValidateForbiddenDescendantRule.isEnabled()) {
                    if (!m_WebAppMetadataResolver.validateForbidenDescendant(ancestorKey, nodeXmlKey, nodeDef)) {
                        ViolationReport report =
                            context.report(m_ValidateForbiddenDescendantRule, element);
                        report.addParameter(null, m_WebAppMetadataResolver.getMediumDisplayName(element));
                        report.addParameter(null, m_WebAppMetadataResolver.getMediumDisplayName(ancestor));
                    }
                }
                if (m_ValidateForbiddenAncestorRule.isEnabled()) {
                    if (!m_WebAppMetadataResolver.validateForbidenAncestor(ancestorKey, nodeXmlKey)) {
                        ViolationReport report =
                            context.report(m_ValidateForbiddenAncestorRule, element);
                        report.addParameter(null, element.getNodeName());
                        report.addParameter(null, ancestor.getNodeName());
                    }
                }
            }
        }
        
        // Scans direct text children for EL text that assigns to a view-scoped or pageFlow-scoped
        // managed bean.
        if (m_CheckHighAvailableAppCompliantRule.isEnabled()) {
            NodeList children = element.getChildNodes();
            int size = children.getLength();
            for (int i = 0; i < size; i++) {
                org.w3c.dom.Node child = children.item(i);                                                              
                if (child.getNodeType() == org.w3c.dom.Node.TEXT_NODE)  {
                    if (messageBeanAssignmentPresent(child.getNodeValue())) {
                        ViolationReport report = context.report(m_CheckHighAvailableAppCompliantRule, child);
                        // The parameter is "viewScope" when that word appears anywhere in the
                        // text, otherwise "pageScope".
                        if (child.getNodeValue().indexOf("viewScope") != -1) {
                            report.addParameter(null, "viewScope");                                
                        }
                        else {
                            report.addParameter(null, "pageScope");
                        }                        
                    }
                }
            }            
        }
    }

    /**
     * Builds, on first use, the prefixes searched for in text: "viewScope.<name>." for view-scoped
     * beans and "pageFlowScope.<name>." for pageFlow-scoped beans. For example, a view bean "cart"
     * gives "viewScope.cart.". While no such bean exists the set stays empty, so it is rebuilt on
     * every call.
     */
    private HashSet<String> getScopeManagedBeans() {
        if (m_ScopeManagedBeans.isEmpty()) {
            if (m_MergedFacesConfig == null) {
                m_MergedFacesConfig = FacesConfigManager.getMergedFacesConfig(m_Context);
            }

            Iterator iterator = m_MergedFacesConfig.getManagedBeans().iterator();
            ManagedBean managedBean = null;
            while (iterator.hasNext()) {
                managedBean = (ManagedBean) iterator.next();
                // getManagedBeanScope() is compared directly, so each bean is expected to carry a
                // scope string.
                if (managedBean.getManagedBeanScope().equals("view")) {
                    m_ScopeManagedBeans.add("viewScope." 
                        + managedBean.getManagedBeanName() + ".");                    
                }
                else if (managedBean.getManagedBeanScope().equals("pageFlow")) {
                        m_ScopeManagedBeans.add("pageFlowScope." 
                            + managedBean.getManagedBeanName() + ".");  
                }
            }
        }
        return m_ScopeManagedBeans;
    }
    
        
    /**
     * Note: This code parses the string without using the existing EL parser.
     *
     * If there is language change to allow such code #{viewScope.myBean.myText = 123} this code has to be updated
     *
     * @param textValue
     * @return true if such code is found HTML, else false
     */
    private boolean messageBeanAssignmentPresent(String textValue) {
        // Scans by index arithmetic, without the EL parser. For "#{viewScope.cart.total = 5}" the
        // prefix starts at 2, '{' is at 1 and '#' at 0. The prefix ends at 2 + 15 = 17, '=' is
        // found at 23 and '}' at 26, so the method returns true.
        int hashIndex = 0;
        int startBraceIndex = 0;
        int mBeanStartIndex = 0;
        int mBeanEndIndex = 0;
        int equalIndex = 0;
        int endBraceIndex = 0;
        // Only the first occurrence of each prefix in the text is examined. A later assignment to
        // the same bean after an earlier non-assigning use is therefore not found.
        for (String scopeManagedBean : getScopeManagedBeans()) {
            mBeanStartIndex = textValue.indexOf(scopeManagedBean);
            if (mBeanStartIndex == -1) {
                continue;
            }
            // Both searches look backwards from the bean, so they find the nearest '{' and '#'
            // before it, not a matching pair.
            startBraceIndex = textValue.lastIndexOf('{', mBeanStartIndex);
            //'{' is not found, InValid EL expression
            if (startBraceIndex == -1) {
                continue;
            }
            hashIndex = textValue.lastIndexOf('#', mBeanStartIndex);
            //'#' is not found, InValid EL expression
            if (hashIndex == -1) {
                continue;
            }

            // The nearest '#' must come before the nearest '{'. Text such as "{ # viewScope.cart."
            // is skipped because the '#' follows the brace.
            if (hashIndex > startBraceIndex) {
                continue;
            }
            // The '=' may appear anywhere after the bean prefix, and then any later '}' completes
            // the match.
            mBeanEndIndex = mBeanStartIndex + scopeManagedBean.length();
            equalIndex = textValue.indexOf('=', mBeanEndIndex);
            //'=' is not found
            if (equalIndex == -1) {
                continue;
            }
            endBraceIndex = textValue.indexOf('}', equalIndex);
            if (endBraceIndex != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Undoes the pushes made by enter(Element) for this element. Each stack is popped only when
     * its top is this element, or under the same conditions as the matching push.
     */
    public void exit(AuditContext context, Element element) {
        assert m_IsWebAppDocument;

        // Form elements were pushed in enter(Element), so identity with the top means this element
        // opened the innermost form scope.
        if (!m_EncounteredFormTagStack.isEmpty() && m_EncounteredFormTagStack.peek() == element) {
            m_EncounteredFormTagStack.pop();
        }
        //the faces id scopes are only tracked when ADF Faces does not manage the ids
        if (!m_IsADFManagingIDs) {
            // The naming-container pop repeats the push conditions exactly. Changing one side
            // without the other would unbalance m_UsedFacesIdSet.
            if (m_DuplicateJsfIdRule.isEnabled() && m_JspMetadataResolver != null && m_JspMetadataResolver.isFacesNamespace(element.getNamespaceURI())) {
                if (m_JspMetadataResolver.isFacesNamingContainer(element)) {
                    //pop last HashSet, its scope is ending
                    m_UsedFacesIdSet.pop();
                }
            }
        }
        // The facet name set and the component stack are popped together to keep their depths
        // equal.
        if (!m_FacesUIComponent.isEmpty() && m_FacesUIComponent.peek() == element) {
            m_UsedFacetNamesSet.pop();
            m_FacesUIComponent.pop();
        }
    }

    /**
     * A document skipped in enter(Document) returns at once. For audited documents the finally
     * block runs reset() even when cancellation or a failure interrupts the reports below.
     */
    public void exit(AuditContext context, Document document) {
        if (!m_IsWebAppDocument) {
            return;
        }
        try {
            // Only the rule matching the document's syntax is evaluated: xmlns declarations for
            // XML syntax, taglib directives otherwise.
            if ((m_IsDocument && m_PrefixDeclaredInXmlnsButNotUsedRule.isEnabled()) ||
                (!m_IsDocument && m_PrefixDeclaredInTaglibButNotUsedRule.isEnabled())) {
                if (!m_DeclaredPrefixSet.isEmpty()) {
                    // Unused prefixes are the declared ones minus those used by element names or
                    // EL tokens. For example, declared {h, f, c} and used {h} leaves f and c.
                    HashSet<String> unusedPrefixSet = new HashSet<>(m_DeclaredPrefixSet);

                    for (Object usedPrefix : m_UsedPrefixSet) {
                        unusedPrefixSet.remove(usedPrefix);
                    }

                    if (!unusedPrefixSet.isEmpty()) {
                        // Every definer whose prefix is unused is reported, so a prefix declared
                        // twice produces two reports.
                        Iterator encounteredPrefixDefinersIter = m_EncounteredPrefixDefinersToNamespaceMap.keySet().iterator();
                        while (encounteredPrefixDefinersIter.hasNext()) {
                            Object prefixDefiner = encounteredPrefixDefinersIter.next();

                            String prefix;
                            // The definer's type follows m_IsDocument, because enter(Element)
                            // stored Attr keys for XML syntax and Element keys otherwise.
                            if (m_IsDocument) {
                                Attr attr = (Attr) prefixDefiner;
                                prefix = attr.getName().substring("xmlns:".length()); // NOI18N
                            }
                            else {
                                Element element = (Element) prefixDefiner;
                                prefix = element.getAttributeNS(null, "prefix"); // NOI18N
                            }

                            if (unusedPrefixSet.contains(prefix)) {
                                ViolationReport report =
                                    context.report(m_IsDocument ? m_PrefixDeclaredInXmlnsButNotUsedRule : m_PrefixDeclaredInTaglibButNotUsedRule,
                                                   prefixDefiner);
                                report.addParameter(null, prefix);
                            }
                        }
                    }
                }
            }

            // Facelets pages skip this rule. A namespace is reported when the global library
            // manager knows a library for it but the project's local manager has none.
            if (!m_IsFacelet && m_NamespaceDefinedButNotInstalledRule.isEnabled()) {
                JspLibraryManager jspLibraryManager = JspLibraryManager.getInstance();
                LocalJspLibraryManager localJspLibraryManager = LocalJspLibraryManager.getManager(context.getProject());
                
                Iterator entrySetIter = m_EncounteredPrefixDefinersToNamespaceMap.entrySet().iterator();
                while (entrySetIter.hasNext()) {
                    Map.Entry entry = (Map.Entry) entrySetIter.next();
                    String namespace = (String) entry.getValue();
                    
                    // Null and empty namespaces, such as a directive with neither uri nor tagdir,
                    // are not looked up.
                    if ((namespace != null) && (namespace.length() != 0)) {
                        if (!jspLibraryManager.getLibrariesFromURI(namespace).isEmpty()) {
                            if (localJspLibraryManager.getLibraryFromURI(namespace) == null) {
                                ViolationReport report = 
                                  context.report(m_NamespaceDefinedButNotInstalledRule,
                                                         entry.getKey());
                                // The same namespace is passed once without a name and twice under
                                // the keys "namespace" and "Namespace".
                                report.addParameter(null, namespace);
                                report.addParameter("namespace", namespace); // NOI18N                                
                                report.addParameter("Namespace", namespace); // NOI18N
                            }
                        }
                    }
                }
            }

            // Reports on the document when Facelets is configured in any way but the project lacks
            // the JSF core or JSF html library.
            if (m_CheckFaceletsProjectConfigurationRule.isEnabled()) {
                FaceletsConfigurationManager.FaceletsConfiguration configuration =
                    FaceletsConfigurationManager.getFaceletsConfigurationManager().getFaceletsConfiguration(m_JDevXmlContext.createContext());
                if (configuration != FaceletsConfigurationManager.FaceletsConfiguration.NOT_CONFIGURED) {
                    LocalJspLibraryManager localJspLibraryManager = LocalJspLibraryManager.getManager(context.getProject());
                    if (localJspLibraryManager.getLibraryFromURI("http://java.sun.com/jsf/core") == null || 
                        localJspLibraryManager.getLibraryFromURI("http://java.sun.com/jsf/html") == null) {
                        context.report(m_CheckFaceletsProjectConfigurationRule, m_JDevXmlContext.getModel().getDocument());
                    }
                }
            }
            
            // The EL manager cache set in enter(Document) is detached before the translator step,
            // which works outside the element walk.
            AbstractELReferenceFactory.setELManagerCache(m_JDevXmlContext, null);            
            context.throwIfCancelled();
            // Translation runs only when the node is identified as JSP and at least one translator
            // rule is enabled.
            if (m_TranslatorWarningsRule.isEnabled() || m_TranslatorErrorsRule.isEnabled()) {
                if (XMLSourceNodeDelegateIdentifierUtils.isNode(context.getModel().getNode(), m_JDevXmlContext.createContext(), "JSP")) {
                    runInternalTranslator(context);
                }
            }

            // When the project has a web-app node, rollback() is called on it after the audit.
            WebAppNode webAppNode = WebAppNodeObserver.getObserver(context.getProject()).getWebAppNode();
            if (webAppNode != null) {
                webAppNode.rollback();
            }
        } finally {
            reset();
        }
    }

    /**
     * May be called from another thread while runInternalTranslator is running.
     * runInternalTranslator sets its guarded fields one phase at a time, so the lock lets cancel
     * pick the one action that fits the current phase.
     */
    @Override
    public void cancel() {
        super.cancel();
        synchronized (this) {
            if (m_AuditingThread != null) {
                // While the Java parser is building the source file, the parse for that thread is
                // cancelled. Otherwise the thread is waiting on the translator join, and
                // interrupting it ends the wait.
                if (m_GettingSourceFile) {
                    JavaParser.cancelParse(m_AuditingThread);
                }
                else {
                    m_AuditingThread.interrupt();
                }
            }
            else if (m_CompilingSourceFile != null) {
                m_CompilingSourceFile.cancelCompile();
            }
        }
    }

    /**
     * Parses the value at most once. Deferred "#{" syntax is tried first and dynamic "${" syntax
     * second. A value with no opener that its handler supports is not parsed at all.
     */
    private void auditEL(AuditContext context, org.w3c.dom.Node node, String value, boolean supportsDeferred, boolean supportsDynamic) {
        if (supportsDeferred && value.indexOf("#{") != -1) {
            auditEL(context, node, value);
        }
        else if (supportsDynamic && value.indexOf("${") != -1) {
            auditEL(context, node, value);
        }
    }

    /**
     * Reports a syntax error if the EL value cannot be parsed; for attributes, records the
     * prefixes used by the parsed expressions.
     *
     * @param context
     * @param node
     * @param value
     */
    private void auditEL(AuditContext context, org.w3c.dom.Node node, String value) {
        // Constructing the helper parses the value. A ParseException is reported with its
        // localized message, and then the method returns before any prefixes are recorded.
        ELParserHelper elParserHelper = null;
        try {
            elParserHelper = new ELParserHelper(value);
        }
            catch (ParseException parseException) {
            ViolationReport report =
                context.report(m_CheckELSyntaxRule, node);
            report.addParameter(null, parseException.getLocalizedMessage());
            return;
        }
        // Only attribute values add used prefixes, taken from both value and method expressions.
        // Element text is checked for syntax alone.
        if (node instanceof Attr) {
            updatePrefixListFromExpressionList(elParserHelper.getExpressions());
            updatePrefixListFromExpressionList(elParserHelper.getMethodExpressions());
        }
    }

    /**
     * Only the first token of each expression is examined. For a token such as "fn:length" the
     * prefix "fn" is marked as used.
     */
    private void updatePrefixListFromExpressionList(List<? extends ELParserHelper.Expression> exprList) {
        for (ELParserHelper.Expression expr : exprList) {
            List<? extends ELParserHelper.Token> elTokens = expr.getTokens();

            // Expressions with no tokens add nothing.
            if (elTokens.size() < 1) {
                continue;
            }
            // we only care about the first Token
            String ns = getPrefixFromQNameString(elTokens.get(0).getTokenString());
            if (ns == null) {
                continue;
            }
            m_UsedPrefixSet.add(ns);
        }
    }

    /**
     * Returns the text before the first colon, so "a:b:c" gives "a" and ":x" gives "". It returns
     * null when there is no colon.
     */
    private static String getPrefixFromQNameString(String qname) { // NOI18N
        int idx = qname.indexOf(':'); // NOI18N
        if (idx == -1) {
            return null;
        }
        return qname.substring(0, idx);
    }

    /**
     * Compares the project's library jars with its run class path and reports each jar not on that
     * path. The report goes on the document and carries the jar's file name.
     */
    private void findUnreferencedJars(AuditContext context) {
        Project project = m_JDevXmlContext.getProject();
        if (project != null) {
            URL[] jars = WebAppUtils.findLibJars(project);
            if (jars.length > 0) {
                Collection<URL> urls = new HashSet<>();

                // Jar-style class path entries are reduced to the jar file's own URL so they
                // compare equal to the URLs from findLibJars.
                URLPath path = PathsConfiguration.getInstance(project).getRunClassPath();
                for (URL url : path.getEntries()) {
                    if (JarUtil.isJarURL(url)) {
                        url = JarUtil.getJarFileURL(url);
                    }

                    urls.add(url);
                }

                for (URL jarFileURL : jars) {
                    if (!urls.contains(jarFileURL)) {
                        ViolationReport report = context.report(m_UnreferencedJarRule, m_JDevXmlContext.getModel().getDocument());
                        report.addParameter(null, URLFileSystem.getFileName(jarFileURL));
                    }
                }
            }
        }
    }

    /**
     * Translates the page on a separate thread and waits with join, so a cancel() that interrupts
     * this thread ends the wait. It then parses and compiles the generated Java in a cloned
     * project and reports each error at the mapped page location.
     */
    private void runInternalTranslator(AuditContext context) {
        try {
            context.throwIfCancelled();
            // The holder carries the translator back from the other thread. It stays null if the
            // translator constructor throws there, and then the rest of this method is skipped.
            final Mutables.Object result = new Mutables.Object(null);

            // The other thread receives its own Context copy rather than the shared m_Context.
            final Context contextCopy = new Context(m_Context);

            Runnable runnable = new Runnable() {
                public void run() {
                    result.set(new JspInternalTranslator(contextCopy, true));
                }
            };

            // Publishing this thread lets cancel() interrupt the join below.
            synchronized (this) {
                m_AuditingThread = Thread.currentThread();
            }
            try {
                Thread translationThread = new Thread(runnable, "Auditing Jsp Translator Invoking Thread"); // NOI18N
                translationThread.start();
                try {
                    translationThread.join();
                }
                catch (InterruptedException e) {
                    context.throwIfCancelled();
                }
            }
            finally {
                synchronized (this) {
                    m_AuditingThread = null;
                }
                // Clears any interrupt left by cancel(), so later blocking calls on this thread
                // are not cut short by it.
                Thread.interrupted(); //clear thread interruption status
            }
            context.throwIfCancelled();

            // The assert restates that a non-null result is the translator just created.
            if (result.get() != null) {
                JspInternalTranslator jspInternalTranslator = (JspInternalTranslator) result.get();
                assert (jspInternalTranslator != null);

                Project contextProject = m_JDevXmlContext.getProject();
                // Compilation uses a cloned project, so the output-directory and class-path
                // changes below apply to the clone only.
                Project clonedProject = JspAnalyzerProjectCache.getClonedProject(contextProject);
                JavaProject javaProject = JavaProject.getInstance(clonedProject);
                URL realOutdir = JavaProject.getInstance(contextProject).getOutputDirectory();
                // The clone writes into a ".tags" subdirectory of the real output directory. The
                // setter is skipped when the URL is unchanged.
                URL jspOutdir = URLFactory.newDirURL(realOutdir, ".tags"); // NOI18N
                if (!jspOutdir.equals(realOutdir)) {
                    javaProject.setOutputDirectory(jspOutdir);
                }

                //keep the real output directory on the additional class path of the cloned project
                URLPath additionalClasspath = new URLPath(realOutdir);
                // The real output directory is placed first on the clone's additional class path,
                // ahead of the existing entries. The path is written back only when it differs.
                JProjectPaths jProjectPaths = JProjectPaths.getInstance(clonedProject);
                additionalClasspath.add(jProjectPaths.getAdditionalClassPath());
                if (!additionalClasspath.equals(jProjectPaths.getAdditionalClassPath())) {
                    jProjectPaths.setAdditionalClassPath(additionalClasspath);
                }

                JavaManager javaManager = JavaManager.getJavaManager(clonedProject);
                TextBuffer javaTextBuffer = jspInternalTranslator.getTranslatedSourceAsTextBuffer();

                // Marks the parse phase so cancel() calls JavaParser.cancelParse instead of
                // interrupting this thread.
                synchronized (this) {
                    m_AuditingThread = Thread.currentThread();
                    m_GettingSourceFile = true;
                }

                SourceFile sourceFile;
                try {
                    // The finally block clears both fields, even if parsing throws, so cancel()
                    // never targets a finished phase.
                    sourceFile = javaManager.getSourceFile(javaTextBuffer);
                }
                finally {
                    synchronized (this) {
                        m_AuditingThread = null;
                        m_GettingSourceFile = false;
                    }
                }
                context.throwIfCancelled();

                // beginCacheUse is paired with endCacheUse in the finally block below, around
                // compilation and error collection.
                CacheSupport cacheSupport = javaManager.getCacheSupport();
                cacheSupport.beginCacheUse();
                try {
                    // While compiling, cancel() calls cancelCompile on this source file. The field
                    // is cleared as soon as compilation ends.
                    synchronized (this) {
                        m_CompilingSourceFile = sourceFile;
                    }
                    try {
                        sourceFile.compile();
                    }
                    finally {
                        synchronized (this) {
                            m_CompilingSourceFile = null;
                        }
                    }
                    context.throwIfCancelled();

                    // Errors are read over a fixed offset range of the generated source.
                    Collection errors = sourceFile.getErrors(0, 65535);

                    // The mapper converts offsets in the generated Java into offsets in the page
                    // text.
                    JspOffsetMapper offsetMapper = jspInternalTranslator.getOffsetMapper();

                    for (Object o : errors) {
                        SourceError srcError = (SourceError) o;
                        // Errors with code 71 are skipped and never reported.
                        if (srcError.getErrorCode() != 71) {
                            int errorStartOffset = srcError.getStartOffset();
                            int startOffset = offsetMapper.getJspOffset(errorStartOffset);
                            int errorEndOffset = srcError.getEndOffset();

                            int endOffset;
                            // A zero-length error keeps zero length after mapping, and its end is
                            // not mapped separately.
                            if (errorEndOffset == errorStartOffset) {
                                endOffset = startOffset;
                            }
                            else {
                                endOffset = offsetMapper.getJspOffset(errorEndOffset);
                            }

                            // The location length is the distance between the mapped start and end
                            // offsets.
                            Location location = context.getModel().getLocation(startOffset, endOffset - startOffset);

                            ViolationReport report;
                            // Severity 2 or lower goes to the warnings rule, higher severity to
                            // the errors rule. If the chosen rule is disabled, report stays null
                            // and nothing is added.
                            if (srcError.getErrorSeverity() <= 2) {
                                report = m_TranslatorWarningsRule.isEnabled() ? context.report(m_TranslatorWarningsRule, location) : null;
                            }
                            else {
                                report = m_TranslatorErrorsRule.isEnabled() ? context.report(m_TranslatorErrorsRule, location) : null;
                            }
                            if (report != null) {
                                String errorMessage = srcError.getErrorMessage();
                                report.addParameter(null, errorMessage);
                            }
                        }
                    }
                }
                finally {
                    cacheSupport.endCacheUse();
                }
            }
        }
        catch (ThreadDeath e) {
            // ThreadDeath and CancellationException propagate to the caller. Any other throwable
            // is printed and swallowed, so exit(Document) continues with the remaining steps.
            throw e;
        }
        catch (CancellationException e) {
            throw e;
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private Location createLocationFromLineAndColumn(ModelAdapter model, int lineNumber, int column) {
        int startOffset;
        int endOffset;
        if (lineNumber != -1) {
            lineNumber--;
            TextBuffer textBuffer = ((XMLSourceNode) m_Context.getNode()).acquireTextBuffer();
            LineMap lineMap = textBuffer.getLineMap();
            if (lineNumber < 0) {
                lineNumber = 0;
            }
            else {
                if (lineNumber >= lineMap.getLineCount()) {
                    lineNumber = lineMap.getLineCount() - 1;
                }
            }
            int lineStartOffset = lineMap.getLineStartOffset(lineNumber);
            int offsetZero = lineStartOffset;
            if (column != -1) {
                offsetZero = lineStartOffset;
                offsetZero += column;
            }
            if (offsetZero > lineStartOffset) {
                offsetZero--;
            }

            startOffset = offsetZero;
            endOffset = offsetZero + 1;
        }
        else {
            startOffset = 0;
            endOffset = 0;
        }
        return model.getLocation(startOffset, endOffset - startOffset);
    }

    /**
     * The resolver is created on first use for the current XML context and dropped by reset(), so
     * each document gets its own.
     */
    private TagLibraryNamespaceResolver getTagLibraryNamespaceResolver() {
        if (m_TagLibraryNamespaceResolverCache == null) {
            m_TagLibraryNamespaceResolverCache = TagLibraryNamespaceResolverFactory.getResolver(m_JDevXmlContext);
        }

        return m_TagLibraryNamespaceResolverCache;
    }

    /**
     * Clears everything collected for one document. The boolean flags are not cleared here because
     * enter(Document) assigns them again. The translator thread fields are cleared by
     * runInternalTranslator itself.
     */
    private void reset() {
        m_WebAppXmlModel = null;
        m_WebAppMetadataResolver = null;
        m_JspMetadataResolver = null;
        m_JDevXmlContext = null;
        m_Context = null;
        m_TagLibraryNamespaceResolverCache = null;
        m_UsedPrefixSet.clear();
        m_DeclaredPrefixSet.clear();
        m_UsedIdSet.clear();
        m_UsedFacesIdSet.clear();
        m_UsedFacetNamesSet.clear();
        m_FacesUIComponent.clear();
        m_EncounteredPrefixDefinersToNamespaceMap.clear();
        m_EncounteredFormTagStack.clear();
        m_MergedFacesConfig = null;
        m_ScopeManagedBeans.clear();
        m_ReportedFileDependencies.clear();
        m_ELManagerCache.clear();
    }

    // Per audit attributes.
    private boolean m_IsWebAppDocument;
    /**
     * True when the root node is identified as a Facelet. It suppresses core-namespace recording
     * and the not-installed check.
     */
    private boolean m_IsFacelet;
    /**
     * True for XML-syntax documents. It decides whether prefix definers are Attr or Element keys.
     */
    private boolean m_IsDocument;
    /**
     * When true, ADF manages component ids, and both duplicate-id rules and the JSF id scopes are
     * skipped.
     */
    private boolean m_IsADFManagingIDs;
    private WebAppXmlModel m_WebAppXmlModel;
    private WebAppMetadataResolver m_WebAppMetadataResolver;
    private JspMetadataResolver m_JspMetadataResolver;
    private JDevXmlContext m_JDevXmlContext;
    private Context m_Context;
    private TagLibraryNamespaceResolver m_TagLibraryNamespaceResolverCache;
    /**
     * Set only while the generated Java is compiling, guarded by this object's lock.
     */
    private SourceFile m_CompilingSourceFile;
    /**
     * Set while waiting on the translator thread and while parsing the generated Java, guarded by
     * this object's lock.
     */
    private Thread m_AuditingThread;
    /**
     * Distinguishes the parse phase from the join phase for cancel().
     */
    private boolean m_GettingSourceFile;
    /**
     * Prefixes seen on element names and as the first token of attribute EL expressions.
     */
    private final HashSet m_UsedPrefixSet = new HashSet();
    /**
     * Prefixes declared by xmlns attributes or taglib directives, compared against m_UsedPrefixSet
     * in exit(Document).
     */
    private final HashSet<String> m_DeclaredPrefixSet = new HashSet<>();
    /**
     * Plain ids across the whole document for the duplicate-id rule.
     */
    private final HashSet m_UsedIdSet = new HashSet();
    /**
     * One id set per open JSF naming container, with the document-level scope at the bottom.
     */
    private final Stack<Set<String>> m_UsedFacesIdSet = new Stack<>();
    /**
     * Facet names per open UI component, kept at the same depth as m_FacesUIComponent.
     */
    private final Stack<Set<String>> m_UsedFacetNamesSet = new Stack<>();
    /**
     * Open UI components, innermost on top. Used to name the owner of a facet.
     */
    private final Stack<Element> m_FacesUIComponent = new Stack<>();
    /**
     * Maps each prefix-declaring node to its resolved namespace. The value may be empty for a
     * directive with neither uri nor tagdir.
     */
    private final HashMap m_EncounteredPrefixDefinersToNamespaceMap = new HashMap();
    /**
     * Open form elements, innermost on top.
     */
    private final Stack m_EncounteredFormTagStack = new Stack();
    /**
     * Loaded on first need and cleared by reset().
     */
    private FacesConfig m_MergedFacesConfig;
    /**
     * Cached "scope.bean." prefixes for the high-availability text check.
     */
    private HashSet<String> m_ScopeManagedBeans = new HashSet<String>();
    /**
     * URLs already added as audit dependencies, used to avoid adding the same URL twice.
     */
    private final HashSet<URL> m_ReportedFileDependencies = new HashSet<>();
    /**
     * Handed to AbstractELReferenceFactory for the duration of the element walk and cleared by
     * reset().
     */
    private HashMap m_ELManagerCache = new HashMap();
    // Statics

    private static final Localizer LOCALIZER = Localizer.instance("oracle.jdevimpl.webapp.jsp.audit.JspAudit");
    // Categories
    private final Category JSP_CATEGORY = new Category("jsp-category", LOCALIZER);

    // Rules
    private final Rule m_UnreferencedJarRule =
        new Rule("unreferenced-jar", JSP_CATEGORY, Severity.WARNING, LOCALIZER);
    /**
     * Receives compiler errors of severity 2 or lower from the generated Java.
     */
    private final Rule m_TranslatorWarningsRule =
        new Rule("translator-warnings", JSP_CATEGORY, Severity.WARNING, LOCALIZER);
    /**
     * Receives compiler errors above severity 2 from the generated Java.
     */
    private final Rule m_TranslatorErrorsRule =
        new Rule("translator-errors", JSP_CATEGORY, Severity.ERROR, LOCALIZER);
    /**
     * Carries a transform that generates a unique id in place of the repeated one.
     */
    private final Rule m_DuplicateIdRule =
        new Rule("duplicate-id", JSP_CATEGORY, Severity.WARNING, LOCALIZER, new GenerateUniqueIdTransform(LOCALIZER));
    /**
     * Offers two transforms, and passes the attribute-removal transform again as a separate
     * argument.
     */
    private final Rule m_MutExAttrRule =
      new Rule("mutually-exclusive-atributes", JSP_CATEGORY, Severity.ERROR , LOCALIZER,
               new Transform[]{new RemoveAttributeTransform(LOCALIZER), new RemoveExclusiveAttributesTransform(LOCALIZER)},
               new RemoveAttributeTransform(LOCALIZER));
    private final Rule m_MutReqAttrRule =
        new Rule("mutually-required-atributes", JSP_CATEGORY, Severity.ERROR , LOCALIZER);
    private final Rule m_PrefixDeclaredInTaglibButNotUsedRule =
        new Rule("prefix-declared-in-taglib-but-not-used", JSP_CATEGORY, Severity.WARNING, LOCALIZER, new RemoveUnusedTaglibTransform(LOCALIZER));
    private final Rule m_PrefixDeclaredInXmlnsButNotUsedRule =
            new Rule("prefix-declared-in-xmlns-but-not-used", JSP_CATEGORY, Severity.WARNING, LOCALIZER, new RemoveUnusedXmlnsTransform(LOCALIZER));
    private final Rule m_NamespaceDefinedButNotInstalledRule =
        new Rule("namespace-defined-but-not-installed", JSP_CATEGORY, Severity.ERROR, LOCALIZER, new  InstallJspTagLibraryTransform(LOCALIZER));
    /**
     * Its transform removes the nested form reported on the inner element.
     */
    private final Rule m_NestFormTagsRule =
        new Rule("nested-form-tags", JSP_CATEGORY, Severity.ERROR, LOCALIZER, new RemoveNestedFormTransform(LOCALIZER));
    private final Rule m_CheckValidParentRule = new Rule("check-valid-parent", JSP_CATEGORY, Severity.ERROR, LOCALIZER);
    private final Rule m_ValidateChildrenRule = new Rule("validate-children", JSP_CATEGORY, Severity.ERROR, LOCALIZER);
    private final Rule m_ValidateForbiddenDescendantRule = new Rule("validate-forbidden-descendant", JSP_CATEGORY, Severity.ERROR, LOCALIZER);
    private final Rule m_ValidateForbiddenAncestorRule = new Rule("validate-forbidden-ancestor", JSP_CATEGORY, Severity.ERROR, LOCALIZER);
    private final Rule m_UnnecessaryComponentGroupRule =
      new Rule("unnecessary-component-group", JSP_CATEGORY, Severity.WARNING, LOCALIZER,
               new RemoveContainerNodeTransform(LOCALIZER, "remove-grouping-element"));
    private final Rule m_EmptyVerbatimRule = 
      new Rule("empty-verbatim", JSP_CATEGORY, Severity.WARNING, LOCALIZER, 
               new RemoveNodeTransform(LOCALIZER, "remove-empty-verbatim"));
    private final Rule m_EmptySubviewRule =
      new Rule("empty-subview", JSP_CATEGORY, Severity.WARNING, LOCALIZER,
               new RemoveNodeTransform(LOCALIZER, "remove-empty-subview"));

    /**
     * Shares the unique-id transform type with the document-wide duplicate-id rule.
     */
    private final Rule m_DuplicateJsfIdRule =
        new Rule("duplicate-jsf-id", JSP_CATEGORY, Severity.ERROR, LOCALIZER, new GenerateUniqueIdTransform(LOCALIZER));

    private final Rule m_DuplicateFacetRule =
        new Rule("duplicate-facet", JSP_CATEGORY, Severity.ERROR, LOCALIZER, new RemoveNodeTransform(LOCALIZER, "remove-duplicate-facet"));

    private final Rule m_EmptyFacetRule =
        new Rule("empty-facet", JSP_CATEGORY, Severity.INCOMPLETE, LOCALIZER, new RemoveNodeTransform(LOCALIZER, "remove-empty-facet"));

    /**
     * Reported on the component rather than on a facet. Its transform targets all empty facets
     * together.
     */
    private final Rule m_EmptyFacetsRule =
        new Rule("empty-facets", JSP_CATEGORY, Severity.INCOMPLETE, LOCALIZER, new RemoveAllEmptyFacetsTransform(LOCALIZER, "remove-empty-facets"));

    private final Rule m_UndefinedFacetRule =
        new Rule("undefined-facet", JSP_CATEGORY, Severity.ERROR, LOCALIZER, new RemoveNodeTransform(LOCALIZER, "remove-undefined-facet"));

    private final Rule m_NoMethodBindingMethodRule =
        new Rule("no-method-binding-method", JSP_CATEGORY, Severity.ERROR, LOCALIZER, new AddMethodBindingMethodTransform(LOCALIZER));

    /**
     * Element key for the JSF core subview element. It is given to the surround transform of the
     * naming-container rule.
     */
    private static final XmlKey SUBVIEW_XML_KEY = ImmutableXmlKey.createElementKey("http://java.sun.com/jsf/core", "subview");

    private final Rule m_NoNamingContainerInclude =
        new Rule("no-naming-container-include", JSP_CATEGORY, Severity.WARNING, LOCALIZER, new SurroundWithTransform(LOCALIZER, SUBVIEW_XML_KEY));

    /**
     * A single transform instance shared across all analyzers, used by the EL syntax rule.
     */
    private static final InvokeELBuilderTransform m_InvokeELBuilderTransform = new InvokeELBuilderTransform(LOCALIZER);
    private final Rule m_CheckELSyntaxRule =
        new Rule("el-syntax", JSP_CATEGORY, Severity.ERROR, LOCALIZER, m_InvokeELBuilderTransform);

    /**
     * Reported on text nodes that assign to view- or pageFlow-scoped managed beans.
     */
    private final Rule m_CheckHighAvailableAppCompliantRule = new Rule("high-available-app", JSP_CATEGORY, Severity.WARNING, LOCALIZER);
    /**
     * Checked once per document in exit(Document), against the project's installed JSF libraries.
     */
    private final Rule m_CheckFaceletsProjectConfigurationRule = new Rule("check-facelets-configuration", JSP_CATEGORY, Severity.WARNING, LOCALIZER);
}
