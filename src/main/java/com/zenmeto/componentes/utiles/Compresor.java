package com.zenmeto.componentes.utiles;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;
import java.util.zip.ZipInputStream;

/**
 * Lectura de ficheros comprimidos en zip.
 */
public class Compresor {

	public Compresor() {
		super();
	}

	/**
	 * Devuelve el contenido de cada entrada del zip, en el orden en que están en el fichero.
	 * 
	 * @param fichero
	 *            fichero zip
	 * @return un array de bytes por entrada
	 */
	public byte[][] getBytes(File fichero) throws Exception {
		Vector entradas = new Vector();
		ZipInputStream zis = new ZipInputStream(new FileInputStream(fichero));
		try {
			byte[] buffer = new byte[4096];
			while (zis.getNextEntry() != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				for (int leidos = zis.read(buffer); leidos != -1; leidos = zis.read(buffer)) {
					baos.write(buffer, 0, leidos);
				}
				entradas.addElement(baos.toByteArray());
			}
		} finally {
			zis.close();
		}
		return (byte[][]) entradas.toArray(new byte[entradas.size()][]);
	}
}
