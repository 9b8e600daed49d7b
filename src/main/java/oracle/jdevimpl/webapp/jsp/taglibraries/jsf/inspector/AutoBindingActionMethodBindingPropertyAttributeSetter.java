package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector;

import java.util.List;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.jdeveloper.el.ELManager;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;

import org.w3c.dom.Node;

/**
 * Attribute setter for action attributes that cleans up a value typed or picked for a method
 * binding before it is stored.
 */
public class AutoBindingActionMethodBindingPropertyAttributeSetter extends AbstractAutoBindingMethodBindingPropertyAttributeSetter
{
  /**
   * Constructor
   */
  public AutoBindingActionMethodBindingPropertyAttributeSetter()
  {
    super();
  }

  /**
   * Only a value ending in "()" is rewritten; anything else, such as a plain outcome string like
   * "success", is stored exactly as given. Example: "save()" becomes "save", and an old value
   * "#{bean.login.action}" then yields "#{bean.login.save}".
   */
  protected String massageValue(XmlContext  xmlContext,
                                Node owner,
                                String oldValue,
                                String newValue)
  {
    //automatic conversion of the value /w "()" suffix to not include the suffix
    if(newValue.endsWith("()")) 
    {
      // The two characters of "()" are dropped, so the method name is validated and bound without
      // them.
      newValue = newValue.substring(0,newValue.length()-2);
      // Validation runs on the bare name before any expression is built around it.
      validateNewValue(newValue);
      //ok go ahead and try massaging the provided value
      if(oldValue.startsWith("#{") &&
              oldValue.endsWith("}"))
      {
        //If the old value is an expression, the last token (the method name) is replaced by the new value
        //e.g. "#{myManagedBean.login.action}" keeps "myManagedBean.login" and gets the new method name.
        ELManager elManager = ELManager.getELManager();
        // Strips "#{" and "}" so only the inner expression is tokenized.
        String oldExpression = oldValue.substring(2, oldValue.length()-1);
        //The jdev elManager has a notion of an expression in an untokenized form.  Just like an EL expression, a tokenized expression is an list of 1 or more tokens representing the expression.
        //A token can be one of a bean name ("managedBeanName"), a beanproperty ("beanProperty"), or a literal string in the expression e.g. ".".
        //In addition the parts of the expression can be quoted if there is whitespace in the part.
        //A tokenized form of a JSF expression "#{managedBeanName.someProperty.someBean.someOtherProperty}".
        List tokens = elManager.tokenizeExpression(oldExpression);
        // An empty token list leaves newValue as the bare name rather than building "#{}" around
        // nothing.
        if(!tokens.isEmpty())
        {
          // Replaces only the last token, keeping the bean path that leads to it.
          tokens.remove(tokens.size()-1);
          tokens.add(newValue);
          //answer the untokenized (expression) form          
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
         
         // A non-expression old value means there is no existing binding, so the method is bound
         // to the page's auto-binding backing bean.
         String backingBeanName = BackingFileUtils.getAutoBindingBackingBeanName(jdevContext, owner);
         
         newValue = BackingFileUtils.getMethodBindingAttributeValue(backingBeanName,
                                                                    newValue,
                                                                    jdevContext.createContext());
      }
    }
      
    return newValue;
  }
  //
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
        // The loop stops one short of the end so that i+1 is always a valid index; a bean name
        // found as the last token yields null.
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
  //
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
        // Same rule as getOldMethodName: the first token equal to the bean name decides, and the
        // token after it is returned.
        if(tokens.get(i).equals(managedBeanName))
        {
          //if we find a method name just then answer it and be done with the loop
          newMethodName = (String)tokens.get(i+1);
          break;
        }
      }
    }
    //else
    //if the new value wasn't an expression then just fall through and return null.
    
    return newMethodName;
  }

}
