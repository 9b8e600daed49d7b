package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector;

import java.util.List;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.jdeveloper.el.ELManager;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;

import org.w3c.dom.Node;

/**
 *  AutoBindingMethodBindingPropertyAttributeSetter
 */
public class AutoBindingMethodBindingPropertyAttributeSetter extends AbstractAutoBindingMethodBindingPropertyAttributeSetter
{
  /**
   * Constructor
   */
  public AutoBindingMethodBindingPropertyAttributeSetter()
  {
    // No state of its own; everything is set up by the superclass constructor.
    super();
  }

  /**
   * Every value is normalised, not only one ending in "()". Example: "#{other.bean.doIt()}" keeps
   * only "doIt()" as its last token, loses the "()", and is re-bound against the old value or the
   * auto-binding bean.
   */
  protected String massageValue(XmlContext  xmlContext,
                                Node   owner,
                                String oldValue,
                                String newValue)
  {
    // Fetched once because it may be used by both the new-value and the old-value tokenizing
    // below.
    ELManager elManager = ELManager.getELManager();

    
    //strip off the value binding if there is one
    //the property editor may return a value expression with all of the tokens, keep only the last one

    if(newValue.startsWith("#{") &&
       newValue.endsWith("}"))
    {
      // Only the last token is kept; a single-token expression is unwrapped to that token.
      List tokens = elManager.tokenizeExpression(newValue.substring(2, newValue.length()-1));
      if(!tokens.isEmpty())
        newValue = (String)tokens.get( tokens.size()-1);
    }

    //automatic conversion of the value /w "()" suffix to not include the suffix
    if(newValue.endsWith("()")) 
      newValue = newValue.substring(0,newValue.length()-2);
    // Runs after stripping, so validation sees only the bare method name.
    validateNewValue(newValue);
    //ok go ahead and try massaging the provided value
    if(oldValue.startsWith("#{") &&
            oldValue.endsWith("}"))
    {
      //If the old value is an expression, the last token (the method name) is replaced by the new value
      //e.g. "#{myManagedBean.login.action}" keeps "myManagedBean.login" and gets the new method name.
      //The jdev elManager has a notion of an expression in an untokenized form.  Just like an EL expression, a tokenized expression is an list of 1 or more tokens representing the expression.
      //A token can be one of a bean name ("managedBeanName"), a beanproperty ("beanProperty"), or a literal string in the expression e.g. ".".
      //In addition the parts of the expression can be quoted if there is whitespace in the part.
      //A tokenized form of a JSF expression "#{managedBeanName.someProperty.someBean.someOtherProperty}".
      List tokens = elManager.tokenizeExpression(oldValue.substring(2, oldValue.length()-1));
      // With no tokens the stripped name is stored without the "#{...}" wrapper.
      if(!tokens.isEmpty())
      {
        //The assumption here is that the method name is the last element of the dot delimited structure, so remove it. 
        tokens.remove(tokens.size()-1);
        // Example: old tokens for "bean.login.action" lose "action" and gain the new name, then
        // join back through getExpression.
        tokens.add(newValue);
        // getExpression rebuilds the dotted form and quotes parts that need it.
        newValue = "#{"+elManager.getExpression(tokens)+"}";
      }
    }
    //  else
    //  the oldValue is not an expression so lets reset the value      
    else
    {
      //The user has selected a value from the property editor, so bind it to the
      //auto-binding backing bean. This will probably change the structure of the backing bean.
      JDevXmlContext jdevContext = (JDevXmlContext)xmlContext;
      
      // The method is bound to the page's auto-binding backing bean.
      String backingBeanName = BackingFileUtils.getAutoBindingBackingBeanName(jdevContext, owner);
      
      newValue = BackingFileUtils.getMethodBindingAttributeValue(backingBeanName,
                                                                 newValue,
                                                                 jdevContext.createContext());
    }
    
    return newValue;
  }
  
//This method extracts the name of the method component of the value.  
//It is not intended to be a generalized method and not smart about things we don't care about e.g. the entire structure of the value expression
//Try to be false positive prone, but not at the expense original functionality 
  protected String getOldMethodName(String managedBeanName, String oldValue) 
  {
    //first initialize the return name to null
    String oldMethodName = null;
    
    //1st test: is the oldValue an expression.
    if(oldValue.startsWith("#{") &&
            oldValue.endsWith("}"))
    {
      //It is an expression so lets check to see if the expression contains an expression to a managed bean
      ELManager elManager = ELManager.getELManager();
      //Extract the expression portion from the string
      String oldExpression = oldValue.substring(2, oldValue.length()-1);
      //The jdev elManager has a notion of an expression in an untokenized form.  Just like an EL expression, a tokenized expression is an list of 1 or more tokens representing the expression. 
      //A token can be one of a bean name ("managedBeanName"), a beanproperty ("beanProperty"), or a literal string in the expression e.g. ".".
      //In addition the parts of the expression can be quoted if there is whitespace in the part.
      //A tokenized form of a JSF expression "#{managedBeanName.someProperty.someBean.someOtherProperty}".  
      List tokens = elManager.tokenizeExpression(oldExpression);
      //the managed bean name should be followed by the method name so if we find a match we know what the name is 
      for(int i = 0; i < tokens.size()-1; i++)
      {
        // The loop bound keeps i+1 within the list; the first match wins.
        if(tokens.get(i).equals(managedBeanName))
        {
          //if we find a method name just then answer it and be done with the loop
          oldMethodName = (String)tokens.get(i+1);
          break;
        }
      }
    }
    //else
    //if the old value wasn't an expression then just fall through and return null.
    
    return oldMethodName;
    
  }
//This method extracts the name of the method component of the value.  
//It is not intended to be a generalized method and not smart about things we don't care about e.g. the entire structure of the value expression
//Try to be false positive prone, but not at the expense original functionality  
  protected String getNewMethodName(String managedBeanName, String newValue, boolean oldIsEmpty) 
  {
    //first initialize the return name to null  
    String newMethodName = null;
    
    //1st test: is the newValue an expression.
    if(newValue.startsWith("#{") &&
            newValue.endsWith("}"))
    {
      //It is an expression so lets check to see if the expression contains an expression to a managed bean
      ELManager elManager = ELManager.getELManager();
      //Extract the expression portion from the string
      String newExpression = newValue.substring(2, newValue.length()-1);
      //The jdev elManager has a notion of an expression in an untokenized form.  Just like an EL expression, a tokenized expression is an list of 1 or more tokens representing the expression. 
      //A token can be one of a bean name ("managedBeanName"), a beanproperty ("beanProperty"), or a literal string in the expression e.g. ".".
      //In addition the parts of the expression can be quoted if there is whitespace in the part.
      //A tokenized form of a JSF expression "#{managedBeanName.someProperty.someBean.someOtherProperty}".  
      List tokens = elManager.tokenizeExpression(newExpression);
      //the managed bean name should be followed by the method name so if we find a match we know what the name is 
      for(int i = 0; i < tokens.size()-1; i++)
      {
        // Same first-match rule as getOldMethodName.
        if(tokens.get(i).equals(managedBeanName))
        {
          //if we find a method name just then answer it and be done with the loop
          newMethodName = (String)tokens.get(i+1);
          break;
        }
      }
    }
    else  
    //if the new value wasn't an expression and the old value was empty,
    //the new value itself is the method name
    if (oldIsEmpty)
    {
      //the new value is no longer empty so return what we were given
      newMethodName = newValue;
    }
    //else
    //just fall through and return null
    
    return newMethodName;
  }
}
