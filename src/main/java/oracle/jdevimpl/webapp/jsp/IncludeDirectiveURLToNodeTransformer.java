package oracle.jdevimpl.webapp.jsp;

/**
 * URL to node transformer for the jsp:directive.include directive
 */
public class IncludeDirectiveURLToNodeTransformer extends AbstractIncludeJspURLToNodeTransformer
{
  public IncludeDirectiveURLToNodeTransformer()
  {
      // "directive.include" with its "file" attribute corresponds to the include directive as it
      // is written in JSP XML syntax.
      super("directive.include", "file");
  }

}
