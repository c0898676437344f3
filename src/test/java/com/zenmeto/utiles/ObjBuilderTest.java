/*
 * Checks ObjBuilder.convierte, which builds objects from a DOM document. Each element's CLASEJAVA
 * attribute names the class to instantiate, and its other attributes are passed to setters. Child
 * elements reach their parent through addCarpeta or setDueno, matching the element name. An
 * attribute with no setter raises NoSuchMethodException.
 */
package com.zenmeto.utiles;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class ObjBuilderTest {

	/** Clase que monta ObjBuilder: atributo nombre, lista de carpetas y un dueño. */
	public static class Carpeta {
		public String nombre;
		/**
		 * Created empty so that addCarpeta can always append.
		 */
		public Vector<Carpeta> carpetas = new Vector<Carpeta>();
		public Carpeta dueno;

		public void setNombre(String nombre) {
			this.nombre = nombre;
		}

		public void addCarpeta(Carpeta carpeta) {
			carpetas.add(carpeta);
		}

		public void setDueno(Carpeta dueno) {
			this.dueno = dueno;
		}
	}

	private static Document lee(String xml) throws Exception {
		// $C stands for the CLASEJAVA attribute, and the nested class is written with '$', the
		// binary name that Class.forName expects.
		xml = xml.replace("$C", "CLASEJAVA=\"com.zenmeto.utiles.ObjBuilderTest$Carpeta\"");
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void cadaObjetoRecibeSoloSusPropiosHijos() throws Exception {
		Carpeta raiz = (Carpeta) ObjBuilder.convierte(lee("<carpeta $C nombre='raiz'>"
				+ "<carpeta $C nombre='a'><carpeta $C nombre='a1'/><dueno $C nombre='eva'/></carpeta>"
				+ "<carpeta $C nombre='b'/><dueno $C nombre='ana'/></carpeta>"));
		assertEquals("raiz", raiz.nombre);
		assertEquals("ana", raiz.dueno.nombre);
		// a1 es nieta: no debe añadirse a la raíz
		assertEquals(2, raiz.carpetas.size());
		Carpeta a = raiz.carpetas.get(0);
		assertEquals("a", a.nombre);
		assertEquals("b", raiz.carpetas.get(1).nombre);
		// eva is inside a, so she becomes a's owner, while ana, a direct child of the root, is the
		// root's owner.
		assertEquals("eva", a.dueno.nombre);
		assertEquals(1, a.carpetas.size());
		assertEquals("a1", a.carpetas.get(0).nombre);
		assertTrue(a.carpetas.get(0).carpetas.isEmpty());
	}

	@Test(expected = NoSuchMethodException.class)
	public void atributoSinSetterFalla() throws Exception {
		// Carpeta has no setColor, so the color attribute makes conversion fail.
		ObjBuilder.convierte(lee("<carpeta $C color='rojo'/>"));
	}
}
