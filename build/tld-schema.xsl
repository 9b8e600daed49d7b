<?xml version="1.0" encoding="UTF-8"?>
<!-- The schema of a tag library, made from its descriptor (any TLD version): an element for each
     tag, in the library's URI, with the tag's attributes (the required ones required); a tag whose
     body content is not empty takes text and any elements. The build runs it on the served JSF
     descriptors for the known library schemas JsfAddin registers. With the parameter renderkit
     (a JSF render-kit faces-config), a tag's facets (of its renderer, else of its component, the
     tag named as the render kit's tools name it: family and renderer type, e.g. dataTable) are
     f:facet in its content, the names as the fixed-name variants in the annotation. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:xsd="http://www.w3.org/2001/XMLSchema">
  <xsl:output method="xml" indent="yes" encoding="UTF-8"/>
  <xsl:param name="renderkit"/>
  <xsl:variable name="kit" select="document($renderkit)/*"/>

  <xsl:template match="/*[local-name()='taglib']">
    <xsd:schema targetNamespace="{normalize-space(*[local-name()='uri'])}" elementFormDefault="qualified">
      <xsl:apply-templates select="*[local-name()='tag']"/>
    </xsd:schema>
  </xsl:template>

  <xsl:template match="*[local-name()='tag']">
    <xsd:element name="{normalize-space(*[local-name()='name'])}">
      <xsl:choose>
        <xsl:when test="normalize-space(*[local-name()='body-content'])='empty'">
          <xsd:complexType>
            <xsl:apply-templates select="*[local-name()='attribute']"/>
          </xsd:complexType>
        </xsl:when>
        <xsl:otherwise>
          <xsd:complexType mixed="true">
            <xsd:sequence>
              <xsl:call-template name="facets">
                <xsl:with-param name="tag" select="normalize-space(*[local-name()='name'])"/>
              </xsl:call-template>
              <xsd:any namespace="##any" processContents="lax" minOccurs="0" maxOccurs="unbounded"/>
            </xsd:sequence>
            <xsl:apply-templates select="*[local-name()='attribute']"/>
          </xsd:complexType>
        </xsl:otherwise>
      </xsl:choose>
    </xsd:element>
  </xsl:template>

  <xsl:template name="facets">
    <xsl:param name="tag"/>
    <xsl:variable name="renderer" select="$kit/*[local-name()='render-kit']/*[local-name()='renderer'][$tag=concat(translate(substring(substring-after(*[local-name()='component-family'],'javax.faces.'),1,1),'ABCDEFGHIJKLMNOPQRSTUVWXYZ','abcdefghijklmnopqrstuvwxyz'),substring(substring-after(*[local-name()='component-family'],'javax.faces.'),2),substring-after(*[local-name()='renderer-type'],'javax.faces.')) or $tag=normalize-space(*[local-name()='renderer-extension']/*[local-name()='tag-name'])]"/>
    <xsl:variable name="component" select="$kit/*[local-name()='component'][$tag=concat(translate(substring(substring-after(*[local-name()='component-type'],'javax.faces.'),1,1),'ABCDEFGHIJKLMNOPQRSTUVWXYZ','abcdefghijklmnopqrstuvwxyz'),substring(substring-after(*[local-name()='component-type'],'javax.faces.'),2))]"/>
    <xsl:variable name="names" select="$renderer/*[local-name()='facet']/*[local-name()='facet-name'] | $component[not($renderer)]/*[local-name()='facet']/*[local-name()='facet-name']"/>
    <xsl:if test="$names">
      <xsd:element ref="f:facet" minOccurs="0" maxOccurs="unbounded" xmlns:f="http://java.sun.com/jsf/core">
        <xsd:annotation>
          <xsd:appinfo>
            <xsl:for-each select="$names">
              <f:facet name="{normalize-space(.)}" xmlns:f="http://java.sun.com/jsf/core"/>
            </xsl:for-each>
          </xsd:appinfo>
        </xsd:annotation>
      </xsd:element>
    </xsl:if>
  </xsl:template>

  <xsl:template match="*[local-name()='attribute']">
    <xsd:attribute name="{normalize-space(*[local-name()='name'])}" type="xsd:string">
      <xsl:if test="normalize-space(*[local-name()='required'])='true' or normalize-space(*[local-name()='required'])='yes'">
        <xsl:attribute name="use">required</xsl:attribute>
      </xsl:if>
    </xsd:attribute>
  </xsl:template>
</xsl:stylesheet>
