package oracle.jdevimpl.jsp.wizards.taglib;

/**
 * Simple mediator between the wizard logic and UI.
 *
 */
public final class TagModel
{
    /**
     * Every field starts as null or false until the wizard sets it.
     */
    public TagModel()
    {
    }

    /**
     *  Sets whether the tag has a body.
     *
     *  @param hasBody true if the tag has a body
     */
    public void setHasBody( boolean hasBody )
    {
        _hasBody = hasBody;
    }

    /**
     *  Called to get information about whether the tag has a body
     *
     *  @return true if the tag has a body
     */
    public boolean getHasBody()
    {
        return _hasBody;
    }

    /**
     *  Sets whether the tag uses try/catch/finally.
     *
     *  @param useTryCatchFinally true if the tag uses try/catch/finally
     */
    public void setUseTryCatchFinally( boolean useTryCatchFinally )
    {
        _useTryCatchFinally = useTryCatchFinally;
    }

    /**
     *  Called to get information about whether the tag uses try/catch/finally
     *
     *  @return true if the tag uses try/catch/finally, false if it doesn't
     */
    public boolean getUseTryCatchFinally()
    {
        return _useTryCatchFinally;
    }

    /**
     *  Sets the tag name
     */
    public void setTagName( String tagName )
    {
        _tagName = tagName;
    }

    /**
     *  Called to get the tag name
     */
    public String getTagName()
    {
        return _tagName;
    }

    /**
     *  Sets the tag class name
     */
    public void setTagClassName( String tagClassName )
    {
        _tagClassName = tagClassName;
    }

    /**
     *  Called to get the tag class name
     */
    public String getTagClassName()
    {
        return _tagClassName;
    }

    /**
     *  Sets the tag extra info class name
     */
    public void setTeiClassName( String teiClassName )
    {
        _teiClassName = teiClassName;
    }

    /**
     *  Called to get the tag extra info class name
     */
    public String getTeiClassName()
    {
        return _teiClassName;
    }

    /**
     *  Sets the package name
     */
    public void setPackageName( String packageName )
    {
        _packageName = packageName;
    }

    /**
     *  Called to get the package name
     */
    public String getPackageName()
    {
        return _packageName;
    }

    /**
     *  Sets the description of the tag
     */
    public void setDescription( String description )
    {
        _description = description;
    }

    /**
     *  Called to get the description of the tag
     */
    public String getDescription()
    {
        return _description;
    }

    /**
     *  Sets the superclass of the tag
     */
    public void setSuperClass( String superClass )
    {
        _superClass = superClass;
    }

    /**
     *  Called to get the superclass of the tag
     */
    public String getSuperClass()
    {
        return _superClass;
    }

    /**
     *  Sets the interface of the tag
     */
    public void setInterface( String interfaceName )
    {
        _interface = interfaceName;
    }

    /**
     *  Called to get the interface of the tag
     */
    public String getInterface()
    {
        return _interface;
    }

    /**
     *  Sets the body content of the tag
     */
    public void setBodyContent( String bodyContent )
    {
        _bodyContent = bodyContent;
    }

    /**
     *  Called to get the body content of the tag
     */
    public String getBodyContent()
    {
        return _bodyContent;
    }

    /**
     *  Sets the display name of the tag
     */
    public void setDisplayName( String displayName )
    {
        _displayName = displayName;
    }

    /**
     *  Called to get the display name of the tag
     */
    public String getDisplayName()
    {
        return _displayName;
    }

    /**
     *  Sets the small icon of the tag
     */
    public void setSmallIcon( String smallIcon )
    {
        _smallIcon = smallIcon;
    }

    /**
     *  Called to get the small icon of the tag
     */
    public String getSmallIcon()
    {
        return _smallIcon;
    }

    /**
     *  Sets the large icon of the tag
     */
    public void setLargeIcon( String largeIcon )
    {
        _largeIcon = largeIcon;
    }

    /**
     *  Called to get the large icon of the tag
     */
    public String getLargeIcon()
    {
        return _largeIcon;
    }

    /**
     *  Sets an example of the tag
     */
    public void setExample( String example )
    {
        _example = example;
    }

    /**
     *  Called to get an example of the tag
     */
    public String getExample()
    {
        return _example;
    }

    private String _displayName;
    private String _smallIcon;
    private String _largeIcon;
    private String _example;
    /**
     * Both flags start false, so a new model describes a tag with no body and without
     * try/catch/finally.
     */
    private boolean _useTryCatchFinally = false;
    private boolean _hasBody = false;
    private String _interface = null;
    private String _tagName;
    /**
     * These fields are public as well as exposed by accessors, so they can be changed without
     * going through the setters.
     */
    public  String _tagClassName;
    public  String _teiClassName;
    public  String _packageName;
    public  String _description;
    private String _superClass;
    public  String _bodyContent;
}
