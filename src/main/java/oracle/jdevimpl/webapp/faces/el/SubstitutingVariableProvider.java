package oracle.jdevimpl.webapp.faces.el;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import oracle.ide.Context;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.Property;
import oracle.jdeveloper.el.VariableProvider;

/**
 * VariableProvider which enables variables to be substituted or overriden by
 * new definitions.
 * 
 * When implementing this provider, be aware that there may be recursion if you
 * get into the position where you try to get a variable you thought was being
 * overriden. 
 */
public abstract class SubstitutingVariableProvider extends VariableProvider
{
    /**
     * Returns the proxy for this provider which will provide the variable and 
     * property information for substitutions (Things like ManagedBeans would
     * be provided by a ManagedBeanVariableProvider).
     * 
     * @return the proxy variable provider for this substituting provider.
     */
    public abstract VariableProvider getProxyVariableProvider();
    
    
    /**
     * The friendly description for this substituting provider.
     * 
     * @return description for the provider.
     */
    public abstract String getDescription();
    
    /**
     * All of the known substitutions for the given context.
     * 
     * @param context the context to return the substitutions for.
     * @param location the location that the variables are requested for. Could be a node.
     * @param type the type desired for the ELType that the variables are requested for.
     * @return set of String names that are substitutions.
     */
    public abstract Set getSubstitutions(Context context, Object location, ELType type);

    /**
     * Returns true if there is a substitution for the given (fully resolved) variable name.
     * For example.
     *      "#{adfBindings['xx']['zz']}"  is tokenized to "adfBindings", "xx", "zz"
     *      given a substitution map like { 'adfBindings', { 'xx', { 'zz', 'yy' } } }
     *      will return true for the above. Any other context should return false.
     *      
     * @param context the context to return the substitutions for.
     * @param location the location that the variables are requested for. Could be a node.
     * @param type the type desired for the ELType that the variables are requested for.
     * @param variableNameTokens tokens that reprecent the EL variable of which the substitution will be returned
     * @return true if there is a substitution.
     */
    
    public abstract boolean isSubstitution(Context context, Object location, ELType type, List variableNameTokens);
    
    
    /**
     * Returns the set of properties for the substituted variable.
     * For example.
     *      "#{adfBindings['xx']['zz']}"  is tokenized to "adfBindings", "xx", "zz"
     *      given a substitution map like { 'adfBindings', { 'xx', { 'zz', 'yy' } } }
     *      will return the VariableProvider.getProperties( context, location, type, ["yy"])
     *      Any other context should return an empty set.
     * 
     * @param context the context to return the substitutions for.
     * @param location the location that the variables are requested for. Could be a node.
     * @param type the type desired for the ELType that the variables are requested for.
     * @param variableNameTokens tokens that reprecent the EL variable of which the substitution will be returned
     * @return set of resolved properties.
     */
    
    public abstract Set resolveSubstitution( Context context, Object location, ELType type, List variableNameTokens);
    
    /**
     * Returns true if the property has been substituted for a completely different variable name.
     * For Example:
     *     "#{page1['somemap']}" 
     *     might have been spcified as
     *     {'page1', {'var', '#{page1someothermap}'}}
     *     
     *     Basically if this returns isPropSubstitution( ctx, type, ['page1', 'somemap']) -> true
     *     it will be followed up with call to resolvePropertySubstitution( ctx, type, ['page1', 'somemap'] )
     *     
     *     resolvePropertySubstitution could return a property mapped from page1someothermap.
     * @param context the context to return the substitutions for.
     * @param location the location that the variables are requested for. Could be a node.
     * @param type the type desired for the ELType that the variables are requested for.
     * @param propertyNameTokens tokens that reprecent the EL variable of which the substitution will be returned
     * @return true if there is a substitution.
     */
    
    public abstract boolean isPropertySubstitution(Context context, Object location, ELType type, List propertyNameTokens);
    
    /**
     * Returns a resolved property that is the result of a substitution. 
     * 
     * @param context the context to return the substitutions for.
     * @param location the location that the variables are requested for. Could be a node.
     * @param type the type desired for the ELType that the variables are requested for.
     * @param propertyNameTokens tokens that reprecent the EL variable of which the substitution will be returned
     * @return the resolved property
     */
    
    public abstract Property resolvePropertySubstitution( Context context, Object location, ELType type, List propertyNameTokens);

    
    /** 
     * Delegates to the proxy provider.
     */
    @Override
    public boolean supportsContext( Context context, Object location, ELType type )
    {
        // Support follows the proxy, so a substituting provider is active exactly where the
        // provider it delegates to is.
        return getProxyVariableProvider().supportsContext(context, location, type);
    }
    
    /**
     * The variables are just the completed known substitutions 
     */
    public Set getVariables( Context context, Object location, ELType type )
    {
        // Only substitution names are offered as variables; the proxy's own variables are not
        // added here.
        return getSubstitutions(context, location, type);
    }
    
    /**
     * First checks to see if the variableNameTokens match a substitution name.
     * If it does it will return the result of resolveSubstitution.
     */
    @Override
    public Set getProperties( Context context, Object location, ELType type, List variableNameTokens )
    {
        // When there is no substitution the result is empty, and the proxy is never consulted
        // directly for these tokens.
        if ( isSubstitution(context, location, type, variableNameTokens )) {
            return resolveSubstitution(context, location, type, variableNameTokens );
        } else {
            return Collections.EMPTY_SET;
        }
    }
    
    /**
     * First checks to see if the variable name tokens match a property substitution.
     * If it does it will return the result of resolvePropertySubstitution.
     */
    @Override
    public Property getProperty( Context context, Object location, ELType type, List variableNameTokens )
    {
        // A null result means there is no substitution for these tokens.
        if ( isPropertySubstitution(context, location, type, variableNameTokens) ) {
            return resolvePropertySubstitution(context, location, type, variableNameTokens);
        } else {
            return null;
        }
    }
}
