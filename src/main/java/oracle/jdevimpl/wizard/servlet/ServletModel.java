/*
 * Holds the choices gathered by the servlet wizard panels: names, content type, header-comment and
 * thread-model flags, the servlet methods to generate and the parameter rows. Values go in through
 * the setters and addMethod and come out through the getters. getDocType derives Java source text
 * from the stored content type.
 */
package oracle.jdevimpl.wizard.servlet;

import java.util.ArrayList;

final class ServletModel
{
  private String         _packageName;
  private String         _className;
  private String         _contentType;
  private boolean        _generateHeaderComments;
  private boolean        _useSingleThreadModel;
  /**
   * Method names in the order they were added; addMethod does not check for duplicates, so each
   * call to the welcome panel's addMethodsToUse appends its names again.
   */
  private ArrayList      _methods = new ArrayList();
  private ArrayList      _parameters = new ArrayList();
  
  void setPackageName(String packageName){
    _packageName = packageName;
  }
  String getPackageName(){
    return _packageName;
  }
  
  void setClassName(String className){
    _className = className;
  }
  String getClassName(){
   return _className;
  }
  
  void setContentType(String contentType){
    _contentType = contentType;
  }
  String getContentType(){
    return _contentType;
  }
  
  void setHeaderComments(boolean headerComments){
    _generateHeaderComments = headerComments;
  }
  boolean getHeaderComments(){
    return _generateHeaderComments;
  }
  
  void setSingleThreadModel(boolean threadModel){
    _useSingleThreadModel = threadModel;
  }
  boolean getSingleThreadModel(){
    return _useSingleThreadModel;
  } 

  void addMethod(String method){
    _methods.add(method);
  }

  ArrayList getMethods(){
   return _methods;
  }
  
  /**
   * Keeps the given list object itself, so later changes its owner makes to that list show here.
   */
  void setParameterList(ArrayList parameterList){
    _parameters = parameterList;
  }
  
  ArrayList getParameters(){
    return _parameters;
  }
  
  /**
   * The content type must be set first, since equals is called on it. For "XHTML" or "WML" this
   * returns Java source for a string expression, escaped quotes and a concatenation included; any
   * other type yields the text null.
   */
  String getDocType(){
    String returnDocType = "null";
    if(getContentType().equals("XHTML")){
      returnDocType = "\"<!DOCTYPE html PUBLIC \\\"-//W3C//DTD XHTML 1.0 Strict//EN\\\"\\n\"+\"" +
                      "\\\"http://www.w3.org/" +
                      "TR/xhtml1/DTD/xhtml1-strict.dtd\\\">\"";
    }else if(getContentType().equals("WML")){
      returnDocType = "\"<!DOCTYPE wml PUBLIC \\\"-//WAPFORUM//DTD WML 1.2//EN\\\"\\n\"+\"" +
                      "\\\"http://www.wapforum.org/DTD/wml12.dtd\\\">\"";
    }
  return returnDocType;
  }
}
