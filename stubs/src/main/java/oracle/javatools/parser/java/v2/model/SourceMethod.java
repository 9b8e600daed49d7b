// Stand-in for the IDE's source method declaration.
package oracle.javatools.parser.java.v2.model;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class SourceMethod extends SourceElement implements JavaMethod, SourceHasName
{
  private String _name;
  private int _modifiers;
  private SourceTypeReference _returnType;
  private SourceFormalParameterList _parameters;
  private SourceElement _throws;
  private SourceBlock _block;
  private String _typeParameters;

  public SourceMethod(SourceTypeReference returnType, String name, SourceFormalParameterList parameters,
                      SourceElement throwsClause, SourceBlock block)
  {
    super(KIND_METHOD);
    _name = name;
    _returnType = returnType;
    setParent(returnType, this);
    _parameters = parameters != null ? parameters : new SourceFormalParameterList();
    setParent(_parameters, this);
    _throws = throwsClause != null ? throwsClause : new SourceElement(KIND_THROWS);
    setParent(_throws, this);
    _block = block;
    setParent(block, this);
  }

  public String getName()
  {
    return _name;
  }

  public void setName(String name)
  {
    _name = name;
  }

  // The type parameters as written ("<T>"), or null.
  public String getTypeParameters()
  {
    return _typeParameters;
  }

  public void setTypeParameters(String typeParameters)
  {
    _typeParameters = typeParameters;
  }

  public int getModifiers()
  {
    return _modifiers;
  }

  public void setModifiers(int modifiers)
  {
    _modifiers = modifiers;
  }

  public boolean isPublic()
  {
    return Modifier.isPublic(_modifiers);
  }

  public boolean isVarargs()
  {
    List params = getSourceParameters();
    if (params.isEmpty())
      return false;
    SourceVariable last = (SourceVariable) params.get(params.size() - 1);
    return last.getSourceType() != null && last.getSourceType().getName().endsWith("...");
  }

  // Null for a constructor; a method made without a return type returns void.
  public SourceTypeReference getSourceReturnType()
  {
    return _returnType;
  }

  public void setSourceReturnType(SourceTypeReference returnType)
  {
    _returnType = returnType;
    setParent(returnType, this);
  }

  public JavaType getReturnType()
  {
    if (_returnType != null)
      return _returnType;
    if (isConstructor())
      return null;
    SourceTypeReference v = new SourceTypeReference("void");
    setParent(v, this);
    return v;
  }

  private boolean isConstructor()
  {
    return _returnType == null && getParent() instanceof SourceClass
      && _name.equals(((SourceClass) getParent()).getName());
  }

  public SourceFormalParameterList getSourceFormalParameterList()
  {
    return _parameters;
  }

  // The parameters (SourceLocalVariable), live.
  public List getSourceParameters()
  {
    return _parameters.getChildren();
  }

  public List<JavaVariable> getParameters()
  {
    List<JavaVariable> result = new ArrayList<JavaVariable>();
    for (Object o : getSourceParameters())
      result.add((JavaVariable) o);
    return result;
  }

  public JavaType[] getParameterTypes()
  {
    List params = getSourceParameters();
    JavaType[] types = new JavaType[params.size()];
    for (int i = 0; i < types.length; i++)
      types[i] = ((SourceVariable) params.get(i)).getResolvedType();
    return types;
  }

  // The exception types in the throws clause (SourceTypeReference), live.
  public List getSourceExceptions()
  {
    return _throws.getChildren();
  }

  public SourceBlock getBlock()
  {
    return _block;
  }

  public void setBlock(SourceBlock block)
  {
    _block = block;
    setParent(block, this);
  }

  public boolean isSourceElement()
  {
    return true;
  }

  public SourceElement getSourceElement()
  {
    return this;
  }

  public SourceElement[] getContainedElements()
  {
    return _block == null ? new SourceElement[0] : new SourceElement[] { _block };
  }

  protected void render(StringBuilder sb, String indent)
  {
    sb.append(indent);
    String m = Modifier.toString(_modifiers);
    if (m.length() > 0)
      sb.append(m).append(' ');
    if (_typeParameters != null)
      sb.append(_typeParameters).append(' ');
    if (_returnType != null)
      sb.append(_returnType.getName()).append(' ');
    else if (!isConstructor())
      sb.append("void ");
    sb.append(_name);
    renderChild(_parameters, sb, "");
    List exceptions = getSourceExceptions();
    if (!exceptions.isEmpty())
    {
      sb.append(" throws ");
      renderList(exceptions, ", ", sb);
    }
    if (_block == null)
    {
      sb.append(';');
      return;
    }
    sb.append('\n');
    renderChild(_block, sb, indent);
  }
}
