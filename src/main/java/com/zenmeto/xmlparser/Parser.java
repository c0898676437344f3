package com.zenmeto.xmlparser;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Lee un documento XML (DOM).
 */
public class Parser {

	private DocumentoXML documentoXML = null;

	/**
	 * Lee el documento del stream; si el stream falla o no es XML, lanza la excepción.
	 */
	public void parse(InputStream is) throws Exception {
		documentoXML = new DocumentoXML(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is));
	}

	public DocumentoXML getDocumentoXML() {
		return documentoXML;
	}
}
