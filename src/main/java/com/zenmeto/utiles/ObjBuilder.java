package com.zenmeto.utiles;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Convierte un documento XML en un objeto Java.
 */
public class ObjBuilder {

	/** Modo depuración, muestra por consola los mensajes. */
	public static boolean DEBUG = false;

    /**
     * Convierte un documento XML en un objeto Java.
     *
     * @param docXML documento a convertir
     * @exception Exception Excepción general
     * @return Object objeto Java
     */
    public static Object convierte(Document docXML) throws Exception {
		return convierte(docXML, null);
    }

    /**
     * Convierte un documento XML en un objeto Java.
     *
     * @param docXML documento a convertir
     * @param paquete paquete de los objetos para reflectar desde el XML
     * @exception Exception Excepción general
     * @return Object objeto Java
     */
    public static Object convierte(Document docXML, String paquete) throws Exception {
		Element raiz = docXML.getDocumentElement();
		Object obj = construyeObjeto(raiz, paquete);
		return obj;
    }

    /**
 	 * Método privado que realiza la reflexión del objeto.
 	 *
	 * @param nodo XML
	 * @param paquete paquete de los objetos para reflectar desde el XML
 	 * @return objeto reflejado
 	 */
 	private static Object construyeObjeto(Element nodo, String paquete) throws Exception {
		
		String claseJava = null;
		
		// Mirar si se nos pasa el paquete o no
		if (paquete == null) {
			// Recogemos el CLASEJAVA del tag
			claseJava = nodo.getAttribute("CLASEJAVA");
		} else {
			// Recortamos el tag para ponerlo con primera mayuscula y las demas minusculas
			String nombreClase = nodo.getNodeName().substring(0,1).toUpperCase();
			// Ponemos todo en minusculas menos la primera (c_rateio --> C_rateio)
			if (nodo.getNodeName().length() > 1)
				nombreClase += nodo.getNodeName().substring(1).toLowerCase();
			// Separamos con un punto si existe paquete
			if (!paquete.equals(""))
				nombreClase = "." + nombreClase;
			// Dejamos el CLASEXML
			claseJava = new String (paquete + nombreClase);
		}

		Object obj = null;
		String key = null;
		Class      params[];

		if (DEBUG) System.out.println ("CLASEJAVA -> " + claseJava);

		// Reflexión
		Class clase = Class.forName (claseJava);
		
		Constructor constructor = clase.getConstructor(null);
		obj = constructor.newInstance(null);

		// Los parámetros serán siempre String
		params    = new Class[1];
		params[0] = Class.forName("java.lang.String");

		// Propiedades
		NamedNodeMap atributos = nodo.getAttributes ();
		for (int i=0; i<atributos.getLength(); i++)
		{
			Node attr1 = atributos.item(i);
			if (DEBUG) System.out.println ("\tATTR -> " + attr1.getNodeName() + " / " + attr1.getNodeValue());

			key = attr1.getNodeName ();
			if (!key.equals("CLASEJAVA"))
			{
				String argumento[] = new String[1];
				argumento[0] = attr1.getNodeValue();
				// Invocamos al método
				try {
					Method method = clase.getMethod(getMetodo(key), params);
					method.invoke (obj, argumento);
				} catch (NoSuchMethodException nsme) {
					System.err.println ("Error: no se encuentra el método " +getMetodo(key)+ " con parámetros " + params);
					throw nsme;
				}
			}
		}

		// Objetos
		Vector nodosVistos = new Vector(); // Nombres de los nodos ya procesados
		NodeList listaNodos = nodo.getChildNodes ();
		for (int index=0; index<listaNodos.getLength(); index++)
		{
			// Si es un nodo (tipo = 1) procesamos el nodo
			if (listaNodos.item(index).getNodeType() == Node.ELEMENT_NODE)
			{
				if (DEBUG) System.out.println ("\tNODO -> " + listaNodos.item(index).getNodeName());

				// Recuperamos el nombre del nodo
				String nombreNodo = listaNodos.item(index).getNodeName();

				// Comprobamos que no hayamos visto el nodo ya
				if (!nodosVistos.contains(nombreNodo))
				{
					// Lo metemos en el vector de nodos vistos
					nodosVistos.add(nombreNodo);
					
					// Si hay mas de un nodo "igualito" estamos con un vector
					if (nodo.getElementsByTagName(nombreNodo).getLength() > 1)
					{
						// Recuperamos todos los nodos con el nombre
						NodeList nodos = nodo.getElementsByTagName(nombreNodo);
						// Recorremos todos los nodos "igualitos" para invocar al metodo XXXXX con cada uno de ellos
						for (int indexNodo=0; indexNodo<nodos.getLength(); indexNodo++) {
							if (nodos.item(indexNodo).getNodeType() == Node.ELEMENT_NODE && nodos.item(indexNodo).getParentNode() == nodo)
								// Invocamos a llamada recursiva
								llamadaRecursiva(clase, obj, (Element)nodos.item(indexNodo), paquete);
						}
					} else {
						// Invocamos a llamada recursiva
						llamadaRecursiva(clase, obj, (Element)listaNodos.item(index), paquete);
					}
				}
			}
		}
		return obj;
	}

	/**
	 * Realiza una llamada recursiva para montar los objetos de reflexión.
	 * 
	 * @param clase clase que vamos a reflejar
	 * @param obj objeto a reflejar
	 * @param nodo elemento en el XML a reflejar
	 * @param paquete paquete de los objetos para reflectar desde el XML
	 * @throws Exception excepcion general
	 */
	private static void llamadaRecursiva(Class clase, Object obj, Element nodo, String paquete) throws Exception 
	{
		// Fullname del objeto a reflejar
		String claseJava = null;
		// Mirar si se nos pasa el paquete o no
		if (paquete == null) {
			// Recogemos el CLASEJAVA del tag
			claseJava = nodo.getAttribute("CLASEJAVA");
		} else {
			// Recortamos el tag para ponerlo con primera mayuscula y las demas minusculas
			String nombreClase = nodo.getNodeName().substring(0,1).toUpperCase();
			// Ponemos todo en minusculas menos la primera (c_rateio --> C_rateio)
			if (nodo.getNodeName().length() > 1)
				nombreClase += nodo.getNodeName().substring(1).toLowerCase();
			// Separamos con un punto si existe paquete
			if (!paquete.equals(""))
				nombreClase = "." + nombreClase;
			// Dejamos el CLASEXML
			claseJava = new String (paquete + nombreClase);
		}
		// Recuperamos la clase del hijo
		Class claseHijo = Class.forName (claseJava);

		// Parametros
		Class[] paramsHijo = { claseHijo };

		// Metodo
		Method method = null;
		try {
			// Probamos mirando a ver si es vector
			method = clase.getMethod(getMetodoVector(nodo.getNodeName()), paramsHijo); 
		} catch (Exception e) {
			// Mirando si no es vector
			method = clase.getMethod(getMetodo(nodo.getNodeName()), paramsHijo);
		}

		// Objeto
		Object[] paramsObj= { construyeObjeto(nodo, paquete) };

		// Invocamos al método con el objeto recuperado para aniadir el XXXXX
		method.invoke(obj, paramsObj);
	}

 	/**
 	 * Devuelve el método a invocar.
 	 *
 	 * @param nombre Nombre del método
 	 * @return String Método a invocar
 	 */
 	private static String getMetodo (String nombre)
 	{
 		String metodo = "set";
		// Recortamos el nombre para ponerlo con primera mayuscula y las demas minusculas
		metodo += nombre.substring(0,1).toUpperCase();
		if (nombre.length() > 1) metodo += nombre.substring(1).toLowerCase();
		return metodo;
 	}

 	/**
 	 * Devuelve el método a invocar (en caso de vector).
 	 *
 	 * @param nombre Nombre del método
 	 * @return String Método a invocar
 	 */
 	private static String getMetodoVector (String nombre)
 	{
 		String metodo = "add";
		// Recortamos el nombre para ponerlo con primera mayuscula y las demas minusculas
 		metodo += nombre.substring(0,1).toUpperCase();
		if (nombre.length() > 1) metodo += nombre.substring(1).toLowerCase();
		return metodo;
 	}
 	
}
