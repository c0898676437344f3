package com.zenmeto.xmlparser.conversor;

import com.zenmeto.xmlparser.DocumentoXML;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Convierte un objeto Java en un documento XML (la operación inversa de ObjBuilder).
 */
public class ObjectToXML {

	private ObjectToXML() {
	}

	/**
	 * Convierte un objeto Java en un documento XML.
	 *
	 * @param obj objeto a convertir
	 * @param conClaseJava si cada elemento lleva el atributo CLASEJAVA con el nombre de su clase
	 * @return DocumentoXML documento con el objeto
	 */
	public static DocumentoXML convierte(Object obj, boolean conClaseJava) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		doc.appendChild(construyeElemento(doc, obj, conClaseJava));
		return new DocumentoXML(doc);
	}

	/**
	 * El elemento se llama como la clase en minúsculas. Cada getter público sin parámetros con un
	 * valor simple es un atributo, un Vector da un hijo por elemento y otro objeto un hijo.
	 */
	private static Element construyeElemento(Document doc, Object obj, boolean conClaseJava) throws Exception {
		Class clase = obj.getClass();
		Element elemento = doc.createElement(clase.getSimpleName().toLowerCase());
		if (conClaseJava)
			elemento.setAttribute("CLASEJAVA", clase.getName());

		Method[] metodos = clase.getMethods();
		for (int i = 0; i < metodos.length; i++) {
			String nombre = metodos[i].getName();
			if (!nombre.startsWith("get") || nombre.length() < 4 || nombre.equals("getClass")
					|| metodos[i].getParameterTypes().length > 0)
				continue;
			Object valor = metodos[i].invoke(obj, new Object[]{});
			if (valor == null)
				continue;
			if (valor instanceof String || valor instanceof Number || valor instanceof Boolean || valor instanceof Character) {
				elemento.setAttribute(nombre.substring(3).toLowerCase(), valor.toString());
			} else if (valor instanceof Vector) {
				Vector v = (Vector) valor;
				for (int j = 0; j < v.size(); j++)
					elemento.appendChild(construyeElemento(doc, v.elementAt(j), conClaseJava));
			} else {
				elemento.appendChild(construyeElemento(doc, valor, conClaseJava));
			}
		}
		return elemento;
	}
}
