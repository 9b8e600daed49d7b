package oracle.jdevimpl.webapp.faces.el;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.ide.Context;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.Property;
import oracle.jdeveloper.el.VariableProvider;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * VariableProvider implementation that provides expression information for
 * the JSF VAR attributes (like in Tables, or CTs). Basically the lookup is
 * up to the parents and then will call into a ManagedBean provider to
 * resolve the property.
 * 
 * TODO: needs to handle shadowing of values...
 */
public class VarVariableProvider extends SubstitutingVariableProvider
{
    // singleton
    private static VariableProvider _sINSTANCE;
    
    // expression start - used for stripping out the items for the expression
    private final static String _EL_START = "#{";
    
    /**
     * Lazy creation is unsynchronized, so concurrent first calls may each construct an instance.
     */
    public static final VariableProvider getVariableProvider()
    {
        if ( _sINSTANCE == null )
        {
            _sINSTANCE = new VarVariableProvider();
        }
        return _sINSTANCE;
    }
    
    @Override
    public VariableProvider getProxyVariableProvider()
    {
        // Substituted expressions are resolved as managed bean expressions.
        return ManagedBeanVariableProvider.getVariableProvider();
    }

    /**
     * Human readable label for this provider.
     */
    @Override
    public String getDescription()
    {
        return "JSF Var Attributes";
    }

    /**
     * Returns the set of var names found on the location or its ancestors.
     */
    @Override
    public Set getSubstitutions(Context context, Object location, ELType type)
    {
        // the location is the actual node which the EL is being
        // requested for
        if ( location == null )
        {
            return Collections.EMPTY_SET;
        }
        if ( !(location instanceof Node) )
        {
            return Collections.EMPTY_SET;
        }
       
        // The map gathers every ancestor, or the location itself, that carries both a var
        // and a value attribute.
        Map map = _getMap((Node)location, null);
        System.out.println("found some subs? " + map);
        if ( map == null ) 
        {
            return Collections.EMPTY_SET;
        }
        else
        {
            // The returned key set is backed by a map that is rebuilt on every call.
            return map.keySet();
        }
    }

    /**
     * Returns true if any of the variableNameTokens is a known var name.
     */
    @Override
    public boolean isSubstitution(Context context, Object location, ELType type, List variableNameTokens)
    {
        // the location is the actual node which the EL is being
        // requested for
        
        if ( !(location instanceof Node) )
        {
            return false;
        }
        
        if ( variableNameTokens == null || variableNameTokens.size() == 0 ) 
        {
            return false;
        }
        
        Map map = _getMap((Node)location, null );
        
        if ( map == null ) 
        {
            return false;
        }
        
        Iterator iterator = variableNameTokens.iterator();
        while ( iterator.hasNext() )
        {
            Object token = iterator.next();
            // Any token matching a var counts, not only the first one.
            if ( map.containsKey( token ))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Looks up the real var in the list of substitutions and 
     * then tokenizes the body of the EL, puts that into a new
     * list in place of the var... and then calls the proxy provider's 
     * method to get the properties
     */
    @Override
    public Set resolveSubstitution(Context context, Object location, ELType type, List variableNameTokens)
    {
        if ( !(location instanceof Node) )
        {
            return Collections.EMPTY_SET;
        }
        
        if ( variableNameTokens == null || variableNameTokens.size() == 0 ) 
        {
            return Collections.EMPTY_SET;
        }
        
        Map map = _getMap((Node)location, null );
        if ( map == null )
        {
            return Collections.EMPTY_SET;
        }
        else
        {
            // Each var token is replaced by the tokens of its value expression. For example, with
            // var="row" value="#{bean.list}", the tokens [row, name] become [bean, list, name]
            // before they are passed to the proxy.
            int count = variableNameTokens.size();
            List newList = new ArrayList(count);
            for( int i = 0; i < count; i++ )
            {
                Object token = variableNameTokens.get(i);
                if ( map.containsKey(token) )
                {
                    List tokens = ELManager.getELManager().tokenizeExpression(map.get(token).toString());
                    System.out.println("list to sub for is " + tokens + " and var is " + token);
                    newList.addAll(tokens);
                }
                else
                {
                    newList.add(token);
                }
            }
            System.out.println("calling getproperties on "+ newList);
            // Because the rewritten list goes to the proxy, substitution is applied only once
            // here.
            return getProxyVariableProvider().getProperties(context, location, type, newList);
        }
    }
    
    /**
     * Returns true if the property has been substituted for a completely different variable name.
     * 
     */
    @Override
    public boolean isPropertySubstitution(Context context, Object location, ELType type, List propertyNameTokens)
    {
        if ( !(location instanceof Node) )
        {
            return false;
        }
        if ( propertyNameTokens == null || propertyNameTokens.size() == 0 ) 
        {
            return false;
        }
        Map map = _getMap((Node)location, null);
        if ( map == null ) 
        {
            return false;
        }
        // As in isSubstitution, a match at any position counts.
        Iterator iterator = propertyNameTokens.iterator();
        while ( iterator.hasNext() )
        {
            Object token = iterator.next();
            if ( map.containsKey(token) )
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns a resolved property that is the result of a substitution. 
     */
    @Override
    public Property resolvePropertySubstitution(Context context, Object location, ELType type, List propertyNameTokens)
    {
        // No valid propert substitution
        return null;
    }
    
    
    /**
     * Creates a map of variable->expression stripped of the #{ } parts
     * calls up the DOM tree.
     */
    private Map _getMap( Node node, Map base )
    {
        // The walk ends past the root with the collected map, which is null when no var/value pair was found.
        if ( node == null )
        {
            return base;
        }
        NamedNodeMap attrs = node.getAttributes();
        // non-element nodes (e.g. the document) have no attributes
        if ( attrs == null )
        {
            // Attribute-less nodes such as the document are skipped over on the way up.
            return _getMap( node.getParentNode(), base);
        }
        Node varNode = attrs.getNamedItem("var");
        Node valueNode = attrs.getNamedItem("value");
        if ( (varNode != null) && (valueNode != null) )
        {
            if ( base == null )
            {
                base = new HashMap();
            }
            // An inner var shadows an outer var of the same name.
            if ( !base.containsKey(varNode.getNodeValue()) )
            {
                String valueStr = valueNode.getNodeValue();
                // strip out the #{ } and store it
                valueStr = _stripEL(valueStr);
                base.put( varNode.getNodeValue(), valueStr );
            }
            else
            {
                System.out.println("conflicting vars");
            }
            // The walk goes on upward so that outer vars are collected too.
            return _getMap( node.getParentNode(), base);
        }
        else
        {
            return _getMap( node.getParentNode(), base);
        }
    }
    
    
    /**
     * Keeps the text between the first "#{" and the next "}". For example, "#{bean.list}" becomes
     * "bean.list". Text without the markers is returned unchanged.
     */
    private String _stripEL( String value )
    {
        int start = value.indexOf(_EL_START);
        if ( start != -1 )
        {
            value = value.substring( start + _EL_START.length());
        }
        int end = value.indexOf("}");
        if ( end != -1 )
        {
            value = value.substring(0,end);
        }
        return value;
    }

}
