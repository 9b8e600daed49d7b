/*
 * Splits one HTML INPUT element definition into one variant definition per permitted value of its
 * "type" attribute. On the first request it reads the attribute's value set from the base
 * definition and wraps the base once per value in a DelegatingFixedAttributeElementDef, keyed by
 * that value in insertion order. Each variant forwards most queries to the base but has its own
 * qualified name, built from the element name, the attribute name and the value. When the base
 * type is complex, the variant also gets a DelegatingComplexType whose type attribute reports the
 * value as fixed. The map is built under the instance lock and then reused.
 */
package oracle.jdevimpl.webapp.html.grammar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.ContentGroup;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.FixedAttributeElementDef;
import oracle.bali.xml.grammar.FixedAttributeElementDefProvider;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.SubstitutionGroup;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.Wildcard;
import oracle.bali.xml.grammar.common.AbstractElementDef;
import oracle.bali.xml.grammar.util.AttributeValueUtils;

/**
 * HTML INPUT element provider maps the INPUT element type values to a collection of FixedAttributeElementDefs
 * that expose the variant elements defined by the type attribute of the base element.
 */
public class HtmlInputProvider implements FixedAttributeElementDefProvider
{
    /**
     * Nothing is read here, but the definition must be non-null before any accessor runs, since
     * _getVariantMap calls getAttributeDefByName on it.
     */
    public HtmlInputProvider(ElementDef inputElementDef)
    {
        _inputElementDef = inputElementDef;
    }
    
    /**
     * Returns the qualified name for the type attribute.
     */
    public QualifiedName getFixedAttributeName()
    {
        return TYPE_ATTR_NAME;
    }

    /**
     * Returns the collection of fixed attribute element definitions.
     */
    public Collection getFixedAttributeElementDefs()
    {
        // Returns the map's values view, ordered as AttributeValueUtils yielded the values,
        // because a LinkedHashMap keeps insertion order.
        return _getVariantMap().values();
    }

    /**
     * Returns the fixed attribute element definition that corresponds to the type attribute value.
     */
    public FixedAttributeElementDef getFixedAttributeElementDef(String value)
    {
        // Lookup uses String equality on the exact value, so a value not in the type attribute's
        // set yields null.
        return (FixedAttributeElementDef) _getVariantMap().get(value);
    }
    
    /**
     * Returns the map of type attribute values to the delegating FixedAttributeElementDefs,
     * creating it on first use.
     */
    private synchronized Map _getVariantMap()
    {
        // Because the method is synchronized, concurrent first callers build the map only once,
        // and every caller sees it fully populated.
        if ( _variantMap == null )
        {
            // The capacity is only a sizing hint; the map grows if the attribute lists more
            // values.
            _variantMap = new LinkedHashMap(11);

            // Process the type attribute definition to create the fixed attribute element definitions for the variants.
            AttributeDef typeAttr = _inputElementDef.getAttributeDefByName(TYPE_ATTR_NAME);
            // Without a type attribute the map stays empty, so no variants are exposed. It is
            // still not rebuilt, because the field is already non-null.
            if (typeAttr != null)
            {
                Set fixedValues = AttributeValueUtils.getAttributeValues(typeAttr);
                // Values come from a Set, so each distinct value produces exactly one variant and
                // no key is overwritten.
                for (Iterator valueIter = fixedValues.iterator(); valueIter.hasNext(); )
                {
                    String value = (String)valueIter.next();
                    // For a value such as "text", the variant is named from the INPUT element's
                    // namespace and name plus the unqualified "type" attribute and "text".
                    FixedAttributeElementDef variant = new DelegatingFixedAttributeElementDef(_inputElementDef, TYPE_ATTR_NAME, value);
                    _variantMap.put(value, variant);
                }
            }
        }

        return _variantMap;
    }
    
    /**
     * Fixed Attribute Element Definition for representing the HTML INPUT element. Variants are based on the 
     * master/base element and a specific type attribute value.
     */  
    private static class DelegatingFixedAttributeElementDef 
        extends AbstractElementDef
        implements FixedAttributeElementDef
    {
      /**
       * Name and type are computed once here. Because the name encodes the value, variants of the
       * same master differ in their qualified name. A type that is not a ComplexType, including
       * null, is used unchanged.
       */
      public DelegatingFixedAttributeElementDef(ElementDef masterElementDef,
                                                QualifiedName fixedAttrName,
                                                String value)
        {
          _masterElementDef = masterElementDef;
          _fixedAttrName = fixedAttrName;
          _value = value;

          _variantName = QualifiedName.getQualifiedName(_masterElementDef.getTargetNamespace(),
                                                        _masterElementDef.getName(),
                                                        _fixedAttrName.getNamespace(),
                                                        _fixedAttrName.getName(),
                                                        _value);
                    
          _variantType = _masterElementDef.getType();
          if (_variantType instanceof ComplexType)
              _variantType = new DelegatingComplexType((ComplexType)_variantType, _fixedAttrName, _value);
          
        }

      /**
       * Namespace and local name are read from the variant's qualified name, not from the master,
       * so they stay consistent with getQualifiedName.
       */
      public String getTargetNamespace()
        {
          return _variantName.getNamespace();
        }

      public String getName()
        {
          return _variantName.getName();
        }

        public QualifiedName getQualifiedName()
        {
            return _variantName;
        }

        public Type getType()
        {
          return _variantType;
        }

        /**
         * Default and fixed value, abstractness, annotation, substitution group and occurrence
         * bounds all come from the master; only name and type vary per variant.
         */
        public String getDefaultValue()
        {
          return _masterElementDef.getDefaultValue();
        }

        public String getFixedValue()
        {
          return _masterElementDef.getFixedValue();
        }

        public boolean isAbstract()
        {
          return _masterElementDef.isAbstract();
        }

        /**
         * The attribute is resolved on this variant through the inherited getAttributeDefByName,
         * not on the master.
         */
        public AttributeDef getFixedAttribute()
        {
            return getAttributeDefByName(_fixedAttrName);
        }

        public Annotation getAnnotation()
        {
          return _masterElementDef.getAnnotation();
        }

        public SubstitutionGroup getSubstitutionGroup()
        {
          return _masterElementDef.getSubstitutionGroup();
        }

        public int getMinOccurs()
        {
          return _masterElementDef.getMinOccurs();
        }

        public int getMaxOccurs()
        {
          return _masterElementDef.getMaxOccurs();
        }

        private ElementDef _masterElementDef = null;
        private QualifiedName _fixedAttrName = null;
        private QualifiedName _variantName = null;
        private Type _variantType = null;
        private String _value = null;
    }
    
    /**
     * Delegating Attribute Definition for representing the various HTML INPUT element variants. Delegating
     * attributes each derive from a fixed attribute value representing the INPUT element type.
     */
    private static class DelegatingFixedAttributeDef 
        implements AttributeDef
    {
        /**
         * Wraps the master attribute and replaces only its fixed value. All other properties are
         * read live from the master.
         */
        public DelegatingFixedAttributeDef(AttributeDef masterAttributeDef, String fixedValue)
        {
            _masterAttributeDef = masterAttributeDef;
            _fixedValue = fixedValue;
        }

        public String getTargetNamespace()
        {
            return _masterAttributeDef.getTargetNamespace();
        }

        public String getName()
        {
            return _masterAttributeDef.getName();
        }

        public QualifiedName getQualifiedName()
        {
            return _masterAttributeDef.getQualifiedName();
        }

        public String getDefaultValue()
        {
            return _masterAttributeDef.getDefaultValue();
        }

        /**
         * Returns the variant's value even when the master declares its own fixed value.
         */
        public String getFixedValue()
        {
            return _fixedValue;
        }

        public SimpleType getType()
        {
            return _masterAttributeDef.getType();
        }

        public boolean isRequired()
        {
            return _masterAttributeDef.isRequired();
        }

        /**
         * Always reports a local declaration, so getReferencedAttributeDef returns null whatever
         * the master says.
         */
        public boolean isReference()
        {
            return false;
        }

        public AttributeDef getReferencedAttributeDef()
        {
            return null;
        }

        public Annotation getAnnotation()
        {
            return _masterAttributeDef.getAnnotation();
        }

        AttributeDef _masterAttributeDef = null;
        String _fixedValue = null;
    }
    
    /**
     * Delegating Complex Type for representing the various HTML INPUT element variants. The fixed
     * attribute is replaced by a definition carrying the variant's fixed value.
     */
    public static class DelegatingComplexType 
        implements ComplexType
    {
        /**
         * Copies the master's attribute list into a new ArrayList, so later changes to the
         * master's collection are not seen. Only the first attribute whose qualified name equals
         * fixedAttrName is replaced, at the same index, and the loop then stops. If none matches,
         * the list is a plain copy.
         */
        public DelegatingComplexType(ComplexType masterComplexType,
                                     QualifiedName fixedAttrName,
                                     String fixedAttrValue)
        {
            _masterComplexType = masterComplexType;
            _variantAttributeDefs = new ArrayList(
                _masterComplexType.getAttributeDefs());

            int numAttr = _variantAttributeDefs.size();
            for (int i = 0; i < numAttr; i++)
            {
                AttributeDef attrDef = (AttributeDef)_variantAttributeDefs.get(i);
                if (fixedAttrName.equals(attrDef.getQualifiedName()))
                {
                    AttributeDef variant = 
                        new DelegatingFixedAttributeDef(attrDef, fixedAttrValue);
                    _variantAttributeDefs.set(i, variant);
                    break;
                }
            }
        }

        public String getTargetNamespace()
        {
            return _masterComplexType.getTargetNamespace();
        }

        public String getName()
        {
            return _masterComplexType.getName();
        }

        /**
         * Variety, content group, wildcard, base type and derivation all come from the master;
         * only the attribute list differs.
         */
        public int getVariety()
        {
            return _masterComplexType.getVariety();
        }

        public ContentGroup getContentGroup()
        {
            return _masterComplexType.getContentGroup();
        }
        
        public boolean isAbstract()
        {
            return _masterComplexType.isAbstract();
        }
        
        /**
         * Returns the internal list itself, not a copy. Each variant owns its own list, so callers
         * share state only within one variant.
         */
        public Collection getAttributeDefs()
        {
            return _variantAttributeDefs;
        }

        public Wildcard getAttributeWildcard()
        {
            return _masterComplexType.getAttributeWildcard();
        }

        public Type getBaseType()
        {
            return _masterComplexType.getBaseType();
        }

        public int getDerivationMethod()
        {
            return _masterComplexType.getDerivationMethod();
        }

        public Annotation getAnnotation()
        {
            return _masterComplexType.getAnnotation();
        }

        private ArrayList _variantAttributeDefs = null;
        private ComplexType _masterComplexType = null;
    }

    /// Define the QName for the fixed attribute name.
    public static final QualifiedName TYPE_ATTR_NAME = 
        QualifiedName.getQualifiedName(null, "type");
    
    /// The INPUT element definition the variants are based on.
    private ElementDef _inputElementDef = null;
    /**
     * Null until the first _getVariantMap call, and only read or written under the instance lock.
     */
    private LinkedHashMap _variantMap = null;
}
