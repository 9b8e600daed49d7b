<?xml version="1.0" encoding="UTF-8"?>
<!-- The schema of a tag library, made from its descriptor (any TLD version): an element for each
     tag, in the library's URI, with the tag's attributes (the required ones required); a tag whose
     body content is not empty takes text and any elements. The build runs it on the served JSF
     descriptors for the known library schemas JsfAddin registers. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:xsd="http://www.w3.org/2001/XMLSchema">
  <xsl:output method="xml" indent="yes" encoding="UTF-8"/>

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
              <xsd:any namespace="##any" processContents="lax" minOccurs="0" maxOccurs="unbounded"/>
            </xsd:sequence>
            <xsl:apply-templates select="*[local-name()='attribute']"/>
          </xsd:complexType>
        </xsl:otherwise>
      </xsl:choose>
    </xsd:element>
  </xsl:template>

  <xsl:template match="*[local-name()='attribute']">
    <xsd:attribute name="{normalize-space(*[local-name()='name'])}" type="xsd:string">
      <xsl:if test="normalize-space(*[local-name()='required'])='true' or normalize-space(*[local-name()='required'])='yes'">
        <xsl:attribute name="use">required</xsl:attribute>
      </xsl:if>
    </xsd:attribute>
  </xsl:template>
</xsl:stylesheet>
