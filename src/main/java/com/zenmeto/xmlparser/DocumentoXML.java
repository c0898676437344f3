/*
 * Wraps a parsed DOM Document and can turn it back into XML text.
 */
package com.zenmeto.xmlparser;

import java.io.StringWriter;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Documento XML ya leído.
 */
public class DocumentoXML {

	private Document document = null;

	public DocumentoXML(Document document) {
		this.document = document;
	}

	public Document getDocument() {
		return document;
	}

	/**
	 * Devuelve el texto XML del documento.
	 */
	public String print() throws Exception {
		StringWriter sw = new StringWriter();
		// A transformer built without a stylesheet copies the DOM unchanged into the writer;
		// configuration or transform failures surface as exceptions from print.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(sw));
		return sw.toString();
	}
}
