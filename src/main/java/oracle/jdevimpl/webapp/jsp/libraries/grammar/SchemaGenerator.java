/*
 * Generates XML Schema files from the grammars a JSP project exposes, enriching them with editor
 * metadata. createSchemas first copies a bundled shared types schema into the output folder, then
 * gives every namespace a prefix and collects substitution groups once. Each grammar of variety 2
 * then goes to createSchema, which opens a schema node and runs writeSchema inside one XmlModel
 * transaction. Element, type, attribute and content-group builders below turn grammar parts into
 * xsd elements, with metadata from the provider, evaluator and faces tag mapper placed in
 * xsd:annotation/xsd:appinfo blocks. The shared file is written first, so the schemas that import
 * it by relative location find it beside them.
 */
package oracle.jdevimpl.webapp.jsp.libraries.grammar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.ConstrainingFacet;
import oracle.bali.xml.grammar.ContentGroup;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.Particle;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.SubstitutionGroup;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.Wildcard;
import oracle.bali.xml.grammar.util.JavaTypeManager;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.jdeveloper.webapp.taglib.jsf.metadata.ExtendedFacesJspTagMapper;
import oracle.jdevimpl.webapp.grammar.GrammarFactory;
import oracle.jdevimpl.webapp.jsp.grammar.JspProjectGrammarProvider;
import oracle.jdevimpl.webapp.jsp.libraries.LocalLibraryMetadataGrammarProvider;
import oracle.jdevimpl.webapp.jsp.metadata.JspProjectMetadataRegistry;
import oracle.jdevimpl.webapp.metadata.MetadataItemNames;
import oracle.jdevimpl.xml.schema.XmlSchemaNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Only static methods; all state travels through parameters, chiefly the shared
 * namespace-to-prefix map and the substitution map built once in createSchemas.
 */
public class SchemaGenerator {
    /**
     * These namespaces serve both as DOM namespaces for the generated nodes and as keys in the
     * prefix map, where createSchemas binds them to fixed prefixes.
     */
    private static final String SCHEMA_NAMESPACE = "http://www.w3.org/2001/XMLSchema";
    private static final String MD_NAMESPACE = "http://xmlns.oracle.com/bali/xml/metadata";
    private static final String WEBAPP_NAMESPACE = "http://xmlns.oracle.com/jdev/webapp";
    private static final String WEBAPPMD_NAMESPACE = "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp";
    private static final String JSF_NAMESPACE = "http://java.sun.com/jsf/core";
    
    
    /**
     * Uses a fixed default folder; the two-argument overload falls back to the Oracle home
     * directory when that folder does not exist.
     */
    public static void createSchemas(Context context) {
        createSchemas(context, new File("c:\\"));
    }
    
    /**
     * Returns without writing anything when the given context yields no XML context. Failures
     * while copying the shared file or writing one grammar are printed, and the remaining schemas
     * are still produced.
     */
    public static void createSchemas(Context context, File folder) {
        JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
        if (xmlContext == null) return;
        
        if (!folder.exists()) folder = new File(Ide.getOracleHomeDirectory());

        // Create webapptypes
        InputStream sharedSchemaTypes =
            SchemaGenerator.class.getResourceAsStream("/oracle/jdevimpl/webapp/grammar/WebAppTypes.xsd");
        // The fixed name matters: every generated schema imports the webapp namespace from the
        // relative location WebAppTypes.xsd, so it must sit in the same folder.
        File sharedSchemaFile = new File(folder, "WebAppTypes.xsd");
        FileOutputStream fos = null;
        try {
            // createNewFile does nothing when the file already exists; the FileOutputStream opened
            // next truncates it, so an older copy is overwritten either way.
            sharedSchemaFile.createNewFile();
            fos = new FileOutputStream(sharedSchemaFile);
            
            byte[] buffer = new byte[1024];
            int readCount = 0;
            // Copies in 1024-byte chunks until read returns -1 at end of stream. For example, a
            // 2500-byte resource is written as 1024, 1024 and then 452 bytes.
            while ((readCount = sharedSchemaTypes.read(buffer)) > 0)
                fos.write(buffer, 0, readCount);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
                if (sharedSchemaTypes != null) sharedSchemaTypes.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        // gp and jspPrjGP supply the grammars to convert, while mp and me answer metadata queries
        // keyed by namespace, element or attribute in addMetadata.
        LocalLibraryMetadataGrammarProvider gp = LocalLibraryMetadataGrammarProvider.getProvider(context);
        JspProjectGrammarProvider jspPrjGP = new JspProjectGrammarProvider(gp, context, "JSP"); 
        MetadataProvider mp =
            JspProjectMetadataRegistry.getRegistry().getMetadataProvider(context, null);
        MetadataEvaluator me = xmlContext.getModel().getXmlMetadataResolver().getMetadataEvaluator();
        
        ExtendedFacesJspTagMapper facesTagMapper = JspProjectMetadataRegistry.getRegistry().getFacesJspTagMapper(context);
        
        // Substitution groups are gathered only from the webapp namespace grammar. The resulting
        // map is still consulted for the elements of every grammar in addElement, where elements
        // of other namespaces simply find no entry.
        Map<QualifiedName, List<QualifiedName>> subGroups =
            collectSubstitutionGroups(jspPrjGP.getGrammarForNamespace(WEBAPP_NAMESPACE));
        
        Collection<Grammar> grammars = jspPrjGP.getGrammars();

        // Collect namespace prefixes
        Map<String, String> nsPrefixMap = new HashMap<String, String>();
        // Numbered prefixes follow the iteration order of grammars and count only variety-2
        // grammars. The fixed prefixes put afterwards overwrite any numbered ones for those five
        // namespaces. For example, if the JSF core grammar was third, it first gets ns3 but ends
        // up as f, and ns3 is bound to nothing.
        int nsCount = 1;
        for (Grammar grammar : grammars) {
            if (grammar.getGrammarVariety() == 2) {
                String ns = grammar.getTargetNamespace();
                String prefix = "ns" + nsCount++;
                nsPrefixMap.put(ns, prefix);
            }
        }
        nsPrefixMap.put(SCHEMA_NAMESPACE, "xsd");
        nsPrefixMap.put(WEBAPP_NAMESPACE, "webapp");
        nsPrefixMap.put(JSF_NAMESPACE, "f");
        nsPrefixMap.put(MD_NAMESPACE, "md");
        nsPrefixMap.put(WEBAPPMD_NAMESPACE, "webappmd");
        
        // Each variety-2 grammar gets its own file, named after the grammar with spaces replaced
        // by underscores; a grammar named "A B" is written to A_B.xsd. An IOException for one
        // grammar is printed and the loop continues.
        for (Grammar grammar : grammars) {
            try {
                if (grammar.getGrammarVariety() == 2) {
                    String name = grammar.getName();

                    String fileName = name.replace(' ', '_');
                    
                    createSchema(grammar, mp, me, facesTagMapper, nsPrefixMap, subGroups,
                                 fileName, folder);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inverts the grammar's substitution data. For every element whose substitution group has
     * members, each member is mapped to a list that gains that element's name, without duplicates.
     * For example, if element X's group holds H1 and H2, the map becomes H1 to [X] and H2 to [X],
     * and addElement later writes substitutionGroup naming X on H1 and on H2.
     */
    private static Map<QualifiedName, List<QualifiedName>> collectSubstitutionGroups(Grammar grammar) {
        Map<QualifiedName, List<QualifiedName>> subGroups =
            new HashMap<QualifiedName, List<QualifiedName>>();
        for (ElementDef elDef : grammar.getElementDefs()) {
            SubstitutionGroup group = elDef.getSubstitutionGroup();
            if ((group != null) && (!group.getElementDefs().isEmpty())) {
                for (ElementDef groupMember : group.getElementDefs()) {
                  List<QualifiedName> subList = subGroups.get(groupMember.getQualifiedName());
                  if (subList == null) {
                      subList = new ArrayList<QualifiedName>();
                      subGroups.put(groupMember.getQualifiedName(), subList);
                  }
                  if (!subList.contains(elDef.getQualifiedName()))
                      subList.add(elDef.getQualifiedName());
                }
            }
        }
        return subGroups;
    }
    
    /**
     * Any existing file of the same name is deleted and an empty one is created. The file is then
     * wrapped in a schema node, and its XmlModel is reached through a fresh Context holding only
     * that node. The model must be filled by writeSchema before save, and close comes last. An
     * IOException from file creation reaches the loop in createSchemas.
     */
    private static void createSchema(Grammar grammar,
                                     MetadataProvider mp, 
                                     MetadataEvaluator me,
                                     ExtendedFacesJspTagMapper facesTagMapper,
                                     Map<String, String> nsPrefixMap,
                                     Map<QualifiedName, List<QualifiedName>> subGroups,
                                     String fileName,
                                     File folder) 
                                     throws IOException {

        File file = new File(folder, fileName + ".xsd");
        if (file.exists()) {
            file.delete();
            file = new File(folder, fileName + ".xsd");
        }
        file.createNewFile();

        XmlSchemaNode schemaNode = new XmlSchemaNode();

        schemaNode.setURL(file.toURL());

        Context context = new Context();
        context.setNode(schemaNode);

        JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);

        writeSchema(grammar, mp, me, facesTagMapper, nsPrefixMap, subGroups, xmlContext.getModel());

        schemaNode.save();
        schemaNode.close();
    }
    
    private static void writeSchema(Grammar grammar,
                                    MetadataProvider mp, 
                                    MetadataEvaluator me,
                                    ExtendedFacesJspTagMapper facesTagMapper,
                                    Map<String, String> nsPrefixMap,
                                    Map<QualifiedName, List<QualifiedName>> subGroups,
                                    XmlModel xmlModel) {
        // All DOM edits happen inside this transaction. ok becomes true only after the commit
        // returns, so any exception or error, including a failed commit, triggers the rollback in
        // finally. It is printed rather than passed back to createSchema.
        xmlModel.startTransaction("Create schema from the Grammar object");
        boolean ok = false;
        try {

            Document doc = xmlModel.getDocument();

            // The root is built while detached and is attached to the document only after all
            // children and prefixes are in place.
            Element schemaNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:schema");

            schemaNode.setAttributeNS(null, "targetNamespace", grammar.getTargetNamespace());
            // The target namespace is bound twice: to ns, which getTypeRefName uses for type
            // references, and to its prefix from the map, which element refs and substitution
            // lists use.
            schemaNode.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:ns", grammar.getTargetNamespace());
            for (String ns : nsPrefixMap.keySet()) {
                String prefix = nsPrefixMap.get(ns); 
                schemaNode.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + prefix, ns);
            }
            
            // The webapp import is always added. The JSF core import is skipped when the grammar
            // itself targets that namespace, since a schema would otherwise import its own
            // namespace.
            Element importNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:import");
            importNode.setAttributeNS(null, "namespace", WEBAPP_NAMESPACE);
            importNode.setAttributeNS(null, "schemaLocation", "WebAppTypes.xsd");
            schemaNode.appendChild(importNode);
            
            if (!JSF_NAMESPACE.equals(grammar.getTargetNamespace())) {
                Element importNode1 = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:import");
                importNode1.setAttributeNS(null, "namespace", JSF_NAMESPACE);
                importNode1.setAttributeNS(null, "schemaLocation", "JSF_Core.xsd");
                schemaNode.appendChild(importNode1);
            }

            // Grammar-level metadata is keyed by the target namespace. It is appended as the first
            // child of the root, before any type or element declaration.
            Element grammarMetadata = doc.createElementNS(MD_NAMESPACE, "md:grammarMetadata");
            Element annotation = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:annotation");
            Element appinfo = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:appinfo");
            appinfo.appendChild(grammarMetadata);
            annotation.appendChild(appinfo);
            schemaNode.appendChild(annotation);
            addMetadata(grammarMetadata, ImmutableXmlKey.createNamespaceKey(grammar.getTargetNamespace()), mp, me, facesTagMapper);
            
            // Global types are written first, with a null contextName and element name, so each
            // becomes a named top-level type.
            Collection<Type> types = grammar.getTypes();
            for (Type type : types) {
                addElementType(schemaNode, mp, me, facesTagMapper,
                               null, grammar, null, type, nsPrefixMap);
            }
            
            Collection<ElementDef> elements = grammar.getElementDefs();
            for (ElementDef element : elements) {
                addElement(schemaNode, mp, me, facesTagMapper, nsPrefixMap, subGroups, grammar, element);
            }
            xmlModel.fixPrefixes(doc, schemaNode);
            // fixPrefixes runs while the root is still detached; only then is it attached as the
            // document element and the transaction committed.
            doc.appendChild(schemaNode);
            xmlModel.commitTransaction(false); // don't force if not dirty
            ok = true;
        } catch (XmlCommitException e) {
            ok = false;
            e.printStackTrace();
        } catch (Throwable t) {
            ok = false;
            t.printStackTrace();
        } finally {
            if (!ok) {
                xmlModel.rollbackTransaction();
            }
        }
    }

    /**
     * Builds one global xsd:element with its annotation first, as XML Schema requires it to be the
     * first child. A non-abstract element gets an anonymous inline type with the element name as
     * contextName. An abstract element only gets abstract="true" and no type at all.
     */
    private static void addElement(Element parentNode,
                                   MetadataProvider mp, 
                                   MetadataEvaluator me,
                                   ExtendedFacesJspTagMapper facesTagMapper,
                                   Map<String, String> nsPrefixMap,
                                   Map<QualifiedName, List<QualifiedName>> subGroups, 
                                   Grammar grammar,
                                   ElementDef elementDef) {
        Document doc = parentNode.getOwnerDocument();

        String elName = elementDef.getName();

        Element elementNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:element");
        elementNode.setAttributeNS(null, "name", elName);
        
        Element elementMetadata = doc.createElementNS(MD_NAMESPACE, "md:elementMetadata");
        Element annotation = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:annotation");
        Element appinfo = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:appinfo");
        appinfo.appendChild(elementMetadata);
        annotation.appendChild(appinfo);
        elementNode.appendChild(annotation);
        
        addMetadata(elementMetadata, ImmutableXmlKey.createElementKey(elementDef.getQualifiedName()), mp, me, facesTagMapper);
            
        if (!elementDef.isAbstract()) {
            Type type = elementDef.getType();
            addElementType(elementNode, mp, me, facesTagMapper,
                           elName, grammar, elementDef.getQualifiedName(), type, nsPrefixMap);
        } else {
            elementNode.setAttributeNS(null, "abstract", "true");
        }
        // When an element is a key in the substitution map, getQNameList joins its list into
        // prefixed names.
        List<QualifiedName> subs = subGroups.get(elementDef.getQualifiedName());
        if (subs != null) {
            // Several substitution heads are joined with spaces into one attribute value.
            String subsValue = getQNameList(subs, nsPrefixMap);
            elementNode.setAttributeNS(null, "substitutionGroup", subsValue);
        }

        parentNode.appendChild(elementNode);
    }

    /**
     * Dispatches on type variety: 3 to 6 go to the complex-type builder, and 0 to 2 go to
     * addSimpleType. Any other variety adds nothing. A null contextName makes the result a named
     * global type; a non-null one makes it anonymous.
     */
    private static void addElementType(Element parentNode,
                                       MetadataProvider mp, 
                                       MetadataEvaluator me,
                                       ExtendedFacesJspTagMapper facesTagMapper,
                                       String contextName,
                                       Grammar grammar,
                                       QualifiedName elQName,
                                       Type type,
                                       Map<String, String> nsPrefixMap) {

        switch(type.getVariety()) {
        // complex varieties
        case 3:
        case 4:
        case 5:
        case 6:
            // The cast matters: with a ComplexType argument the call resolves to the ComplexType
            // overload below. Without it, this same method would be chosen again and recurse.
            ComplexType elType = (ComplexType)type;
            addElementType(parentNode, mp, me, facesTagMapper,
                           contextName, grammar, elQName, elType, nsPrefixMap);
            break;
        // simple varieties: atomic, list, union
        case 0:
        case 1:
        case 2:
            addSimpleType(parentNode, contextName, grammar, (SimpleType) type);
            break;
        default:
        }
    }

    /**
     * Writes each name as its namespace's prefix from the map, a colon and the local name,
     * separated by single spaces with no trailing space. For example, X in the namespace mapped to
     * ns1 followed by Y in the webapp namespace gives "ns1:X webapp:Y".
     */
    private static String getQNameList(List<QualifiedName> subs, Map<String, String> nsPrefixMap) {
        StringBuffer v = new StringBuffer();
        Iterator<QualifiedName> iter = subs.iterator();
        while (iter.hasNext()) {
            QualifiedName name = iter.next();
            v.append(nsPrefixMap.get(name.getNamespace()) + ":" + name.getName());
            if (iter.hasNext()) {
                v.append(" ");
            }
        }
        return v.toString();
    }
    
    private static void addAttributeType(Element parentNode,
                                         MetadataProvider mp, 
                                         MetadataEvaluator me,
                                         String contextName,
                                         Grammar grammar,
                                         AttributeDef attrDef) {
        addSimpleType(parentNode, contextName + "_" + attrDef.getName(), grammar, attrDef.getType()); 
    }

    /**
     * Returns a prefixed reference name, or null when the type must be written inline. A reference
     * is possible only with a non-null contextName, a named type with a namespace, and a variety
     * other than list. The namespace must also be the grammar's own (with a global type of that
     * name), webapp, or the XML Schema namespace. For example, a type named foo in the webapp
     * namespace yields "webapp:foo".
     */
    private static String getTypeRefName(String contextName, Grammar grammar, SimpleType type) {
        String ns = type.getTargetNamespace();
        String name = type.getName();
        String base = null;
        if ((contextName != null) && 
            (ns != null) &&
            (name != null) && 
            (type.getVariety() != 1)) {
            if (grammar.getTargetNamespace().equals(ns)) {
                if (grammar.getTypeByName(name) != null)
                    base = "ns:" + type.getName();
            } else if (SchemaGenerator.WEBAPP_NAMESPACE.equals(ns)) {
                base = "webapp:" + type.getName();
            } else if (SchemaGenerator.SCHEMA_NAMESPACE.equals(ns)) {
                // Schema built-ins are referenced with the xsd prefix declared on the schema root.
                base = "xsd:" + type.getName();
            }
        }
        return base;
    }
        
    /**
     * Works in two modes. When getTypeRefName yields a reference, it emits an anonymous simpleType
     * that restricts that base and drops the facets. Otherwise it writes the full definition: an
     * atomic restriction with facets, a list, or a union.
     */
    private static void addSimpleType(Element parentNode,
                                      String contextName,
                                      Grammar grammar,
                                      SimpleType type) {
        Document doc = parentNode.getOwnerDocument();

        Element typeNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:simpleType");
        type.getTargetNamespace();
        String name = type.getName();
        String base = getTypeRefName(contextName, grammar, type);
        
        if (base != null) {
            // Just a reference to a common type
            if (name != null)
                parentNode.appendChild(doc.createComment("Type name: " + type.getTargetNamespace() + ":" + name));
            Element restrictionNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:restriction");
            restrictionNode.setAttributeNS(null, "base", base);
            typeNode.appendChild(restrictionNode);
            parentNode.appendChild(typeNode);
            return;
        }
        
        // A null contextName marks a global type, which gets a name. contextName then takes the
        // type's name, so getTypeRefName, which needs a non-null contextName, can resolve nested
        // list items and union members as references.
        if (contextName == null) {
            typeNode.setAttributeNS(null, "name", name);
            contextName = type.getName();
        }
        
        Collection<ConstrainingFacet> facets = type.getConstrainingFacets();

        // For an atomic type, the restriction base is the primitive type in the xsd prefix. If
        // there is no primitive type and no facets, the simpleType is left without content.
        if (type.getVariety() == 0) {
            // atomic
            Element restrictionNode = null;
            
            SimpleType primitive = type.getPrimitiveType();
            if (primitive != null) {
                restrictionNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:restriction");
                restrictionNode.setAttributeNS(null, "base", "xsd:" + primitive.getName());
            }
                
            // A restriction is created for the facets even when there is no primitive base to put
            // on it.
            if ((facets != null) && (!facets.isEmpty())) {
                if (restrictionNode == null)
                    restrictionNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:restriction");
                for (ConstrainingFacet facet : facets) {
                    String facetName = null;
                    switch(facet.getFacetID()) {
                    // A facet ID of -1 still produces an element, xsd:unknown, carrying the
                    // constraint value.
                    case -1:
                        facetName = "unknown";
                        break;
                    // The enumeration facet sets the base to xsd:string, replacing any primitive
                    // base, and writes one xsd:enumeration child per value. facetName stays null,
                    // so the generic step below skips it.
                    case 10:
                        // enumeration
                        restrictionNode.setAttributeNS(null, "base", "xsd:string");
                        Collection<String> values = facet.getEnumerationValues();
                        for (String value : values) {
                            Element enumNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:enumeration");
                            enumNode.setAttributeNS(null, "value", value);
                            restrictionNode.appendChild(enumNode);
                        }

                        break;
                    case 11:
                        facetName = "pattern";
                        break;
                    case 7:
                        facetName = "length";
                        break;
                    case 8:
                        facetName = "maxLength";
                        break;
                    case 9:
                        facetName = "minLength";
                        break;
                    case 3:
                        facetName = "maxInclusive";
                        break;
                    case 4:
                        facetName = "maxExclusive";
                        break;
                    case 1:
                        facetName = "minInclusive";
                        break;
                    case 2:
                        facetName = "minExclusive";
                        break;
                    case 5:
                        facetName = "totalDigits";
                        break;
                    case 6:
                        facetName = "fractionDigits";
                        break;
                    case 12:
                        // a=preserve|replace|collapse
                        facetName = "whiteSpace";
                        break;
                    default:
                    } 
                    // Each other named facet becomes one child carrying the constraint value; for
                    // example, maxLength with value 10 gives xsd:maxLength value="10". Facet IDs
                    // missing from the switch produce nothing.
                    if (facetName != null) {
                        Element facetNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:" + facetName);
                        facetNode.setAttributeNS(null, "value", facet.getConstraintValue());
                        restrictionNode.appendChild(facetNode);
                    }
                }
            }
            
            if (restrictionNode != null) {
                typeNode.appendChild(restrictionNode);
            }
        } else if (type.getVariety() == 1) {
            // list
            Element listNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:list");
            
            // The item type becomes a reference if one can be resolved. It falls back to
            // xsd:string, for example when the item type is anonymous or from an unlisted
            // namespace.
            String listElName = getTypeRefName(contextName, grammar, type.getListItemType());
            if (listElName == null) listElName = "xsd:string";
            listNode.setAttributeNS(null, "itemType", listElName);
            
            typeNode.appendChild(listNode);
        } else if (type.getVariety() == 2) {
            // union
            String unionList = "";
            Element unionNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:union");
            List unionTypes = type.getUnionMemberTypes();
            for (Object unionTypeObj : unionTypes) {
                SimpleType unionType = (SimpleType)unionTypeObj;
                
                if (unionList != null) {
                    String unionElName = getTypeRefName(contextName, grammar, unionType);
                    if (unionElName == null)
                        unionList = null;
                    else
                        unionList = (unionList + unionElName + " ");
                }
                
                addSimpleType(unionNode, contextName, grammar, unionType);
            }
            // When every member resolved, a new empty xsd:union carrying memberTypes replaces the
            // one holding the inline copies. Otherwise the inline form is kept.
            if (unionList != null) {
                unionNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:union");
                unionNode.setAttributeNS(null, "memberTypes", unionList);
            }
            typeNode.appendChild(unionNode);
        } else {
            int i = 0;
        }
        
        // The type name comment is placed in the parent just before the simpleType it describes.
        if (name != null)
            parentNode.appendChild(doc.createComment("Type name: " + type.getTargetNamespace() + ":" + name));
            
        parentNode.appendChild(typeNode);
    }

    private static void addElementType(Element parentNode,
                                       MetadataProvider mp, 
                                       MetadataEvaluator me,
                                       String contextName,
                                       SimpleType type) {
        Document doc = parentNode.getOwnerDocument();

        Element typeNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:simpleType");
        
        switch(type.getVariety()) {
        default:
            break;
        }
        
        parentNode.appendChild(typeNode);
    }

    /**
     * A global type, with a null contextName, is named; one inside an element is anonymous.
     * Varieties 3 and 4 get a content model, and 5 and 6 get only attributes. Attributes are
     * appended after the content group because XML Schema requires the particle before attribute
     * declarations.
     */
    private static void addElementType(Element parentNode,
                                       MetadataProvider mp, 
                                       MetadataEvaluator me,
                                       ExtendedFacesJspTagMapper facesTagMapper,
                                       String contextName,
                                       Grammar grammar,
                                       QualifiedName elQName,
                                       ComplexType type,
                                       Map<String, String> nsPrefixMap) {
        Document doc = parentNode.getOwnerDocument();

        Element typeNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:complexType");
        if (contextName == null)
            typeNode.setAttributeNS(null, "name", type.getName());
        switch(type.getVariety()) {
        case 4:
            // mixed content, falls through to the element content
            typeNode.setAttributeNS(null, "mixed", "true");
        case 3:
            addContentGroup(typeNode, type.getContentGroup(), nsPrefixMap);
            break;
        }
        
        Collection<AttributeDef> attributeDefs = type.getAttributeDefs();
        for (AttributeDef attributeDef : attributeDefs) {
            addAttribute(typeNode, mp, me, facesTagMapper, contextName, grammar, elQName, attributeDef);
        }
        
        parentNode.appendChild(typeNode);
    }

    /**
     * Maps variety 7 to xsd:all, 8 to xsd:choice and 9 to xsd:sequence; any other variety, like a
     * null group, adds nothing. A group with no components is not appended at all. Nested groups
     * recurse into this group's node, which is attached to the parent only after its children are
     * built.
     */
    private static void addContentGroup(Element parentNode,
                                        ContentGroup group, Map<String, String> nsPrefixMap) {
        if (group == null) return;
        
        Document doc = parentNode.getOwnerDocument();
        Element groupNode = null;
        switch (group.getVariety()) {
        case 7:
            groupNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:all");
            break;
        case 8:
            groupNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:choice");
            break;
        case 9:
            groupNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:sequence");
            break;
        }
            
        if (groupNode == null) return;
        
        setBounds(groupNode, group);
        
        Collection<GrammarComponent> comps = group.getComponents();
        if (comps.isEmpty()) return;
            
            for (GrammarComponent comp : comps) {
                if (comp instanceof ElementDef) {
                    ElementDef elDef = (ElementDef) comp;
                    Element elNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:element");
                    // Element components become refs, and each carries its own occurrence bounds.
                    // The prefix comes from the map for the element's own namespace, since
                    // referenced elements may belong to another grammar.
                    elNode.setAttributeNS(null, "ref", nsPrefixMap.get(elDef.getTargetNamespace()) + ":" + elDef.getName());
                    setBounds(elNode, elDef);
                    groupNode.appendChild(elNode);
                } else if (comp instanceof Wildcard) {
                    Wildcard wildcard = (Wildcard) comp;
                    Element wildcardNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:any");
                    
                    // Wildcard variety 0 becomes ##local and 1 becomes ##other. Any other variety
                    // leaves namespace unset, which XML Schema reads as ##any.
                    switch (wildcard.getVariety()) {
                    case 0:
                        wildcardNode.setAttributeNS(null, "namespace", "##local");
                        break;
                    case 1:
                        wildcardNode.setAttributeNS(null, "namespace", "##other");
                        break;
                    }
                    setBounds(wildcardNode, wildcard);
                    groupNode.appendChild(wildcardNode);
                } else if (comp instanceof ContentGroup) {
                    addContentGroup(groupNode, (ContentGroup) comp, nsPrefixMap);
                }
            }
            parentNode.appendChild(groupNode);
    }

    /**
     * minOccurs is always written, and a maxOccurs of -1 becomes unbounded. For example, min 0 and
     * max -1 give minOccurs="0" maxOccurs="unbounded". Both are written even when they equal the
     * schema default of 1.
     */
    private static void setBounds(Element compNode, Particle particle) {
        int min = particle.getMinOccurs();
        int max = particle.getMaxOccurs();
        
        compNode.setAttributeNS(null, "minOccurs", Integer.toString(min));
        if (max == -1)
            compNode.setAttributeNS(null, "maxOccurs", "unbounded");
        else
            compNode.setAttributeNS(null, "maxOccurs", Integer.toString(max));
    }

    /**
     * Builds one xsd:attribute with use, default and fixed as present. Its metadata is keyed by
     * the owning element's name plus the attribute's name; that element name is null for
     * attributes of global complex types. The annotation is appended before the inline simple
     * type, since it must be the first child.
     */
    private static void addAttribute(Element parentNode,
                                     MetadataProvider mp, 
                                     MetadataEvaluator me,
                                     ExtendedFacesJspTagMapper facesTagMapper,
                                     String contextName,
                                     Grammar grammar,
                                     QualifiedName elQName,
                                     AttributeDef attributeDef) {
        Document doc = parentNode.getOwnerDocument();

        Element attributeNode = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:attribute");
        // The name attribute is placed in no namespace, as the schema vocabulary requires.
        attributeNode.setAttributeNS(null, "name", attributeDef.getName());
        
        boolean required = attributeDef.isRequired();
        String defaultValue = attributeDef.getDefaultValue();
        String fixedValue = attributeDef.getFixedValue();
        SimpleType type = attributeDef.getType();

        if (required)
            attributeNode.setAttributeNS(null, "use", "required");
        
        if (defaultValue != null)
            attributeNode.setAttributeNS(null, "default", defaultValue);

        if (fixedValue != null)
            attributeNode.setAttributeNS(null, "fixed", fixedValue);
        
        Element attributeMetadata = doc.createElementNS(MD_NAMESPACE, "md:attributeMetadata");
        Element annotation = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:annotation");
        Element appinfo = doc.createElementNS(SCHEMA_NAMESPACE, "xsd:appinfo");
        appinfo.appendChild(attributeMetadata);
        annotation.appendChild(appinfo);
        attributeNode.appendChild(annotation);
        
        addMetadata(attributeMetadata, 
                    ImmutableXmlKey.createAttributeKey(elQName, attributeDef.getQualifiedName()), 
                    mp, me, facesTagMapper);
        
        // The Java class from getJavaClass is recorded as an md:javaType entry inside the
        // attribute's metadata. contextName is extended with the attribute name, so an attribute
        // disabled on element button gives button_disabled, keeping it non-null for reference
        // resolution.
        if (type != null) {
            String javaClassName = getJavaClass(type);
            if (javaClassName != null) {
                Element javaType = doc.createElementNS(MD_NAMESPACE, "md:javaType");
                javaType.setAttributeNS(null, "name", javaClassName);
                attributeMetadata.appendChild(javaType);
            }

            contextName = contextName + "_" + attributeDef.getName();
            addSimpleType(attributeNode, contextName, grammar, type);
        } else {
            int i = 0;
        }
            
        parentNode.appendChild(attributeNode);
    }
    
    /**
     * For an atomic type, asks JavaTypeManager for the class and treats a GrammarException as no
     * class. If that finds nothing for a union, members are tried in order, skipping those named
     * jsfElExpression or elExpression. Each one is tried first through GrammarFactory, then
     * through this method recursively, and the first hit is returned. For example, a union of
     * elExpression and an atomic member yields the second member's class. List types yield null.
     */
    private static String getJavaClass(SimpleType simpleType) {
        String javaClassName = null;
        if (simpleType.getVariety() == 0) {
            try {
                Class javaClass = JavaTypeManager.getInstance().getJavaClass(simpleType);
          
                if (javaClass != null)
                    javaClassName = javaClass.getName();
            }
            catch (GrammarException e) {
                javaClassName = null;
            }
        }
        if (javaClassName == null) {
            if (simpleType.getVariety() == 2) {
                // union: use the first member that maps to a Java class, skipping EL expressions
                List<SimpleType> unionMembers = simpleType.getUnionMemberTypes();
                for (SimpleType unionMember : unionMembers) {
                    String name = unionMember.getName();
                    if ((name != null) &&
                        (("jsfElExpression".equals(name)) || ("elExpression".equals(name)))) continue;
                    javaClassName = GrammarFactory.getJavaClassName(unionMember);
                    if (javaClassName != null) return javaClassName;
                    javaClassName = getJavaClass(unionMember);
                    if (javaClassName != null) return javaClassName;
                }
            }
        }
        return javaClassName;
    }

    /**
     * Entries are put into the map the provider returned. md:group is added with a null value when
     * it is absent, so the evaluator is still asked for it. Faces component and renderer types
     * from the mapper are added when known.
     */
    private static void addMetadata(Element mdNode, XmlKey mdKey, MetadataProvider mp, MetadataEvaluator me,
                                    ExtendedFacesJspTagMapper facesTagMapper) {
          Document doc = mdNode.getOwnerDocument();
          Map md = mp.getMetadata(mdKey);
          
          HashSet extraMetadataItems = new HashSet();
          extraMetadataItems.add(QualifiedName.getQualifiedName(MD_NAMESPACE, "group"));
          Iterator extra = extraMetadataItems.iterator();
        
          while (extra.hasNext()) {
              Object extraKey = extra.next();
              if (!md.containsKey(extraKey))
                  md.put(extraKey, null);
          }
        
          String facesComponentType = facesTagMapper.getComponentType(mdKey);
          if (facesComponentType != null) {
              md.put(MetadataItemNames.FACES_COMPONENT_TYPE, facesComponentType);
          }
          String rendererType = facesTagMapper.getRendererType(mdKey);
          if (rendererType != null) {
              md.put(MetadataItemNames.FACES_RENDERER_TYPE, rendererType);
          }

          // Only QualifiedName keys are written, each as an element in its own namespace with a
          // value attribute. Keys whose value resolves to null are omitted.
          Iterator keys = md.keySet().iterator();
        
          while (keys.hasNext()) {
              Object key = keys.next();
              if (key instanceof QualifiedName) {
                  QualifiedName mdName = (QualifiedName)key;
                  String value = getMetadataValue(mdKey, mdName, me, md.get(key));
                  if (value != null) {
                      Element mdItem = doc.createElementNS(mdName.getNamespace(), mdName.getName());
                      mdItem.setAttributeNS(null, "value", value);
                      mdNode.appendChild(mdItem);
                  }
              }
          }
    }

    /**
     * Prefers the evaluator's answer: a String as is, a Boolean as "true" or "false", and a Class
     * as its name. Any other result, or any Throwable, falls back to String.valueOf of the
     * provider's value, and null when that is absent too. For example, an evaluator failure with a
     * provider value of 5 gives "5".
     */
    private static String getMetadataValue(XmlKey mdKey, QualifiedName mdName, MetadataEvaluator me, Object stringValue) {
        try {
            Object value = me.getMetadataItem(mdKey, mdName, null);
            if (value instanceof String)
                return (String)value;
            if (value instanceof Boolean) {
                return String.valueOf(Boolean.TRUE.equals(value));
            }
            if (value instanceof Class)
                return ((Class)value).getName();
        } catch(Throwable t) {}
        if (stringValue != null)
            return String.valueOf(stringValue);
        return null;
    }
}
