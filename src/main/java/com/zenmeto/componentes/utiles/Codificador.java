package com.zenmeto.componentes.utiles;

import java.text.Normalizer;

/**
 * Cambio de caracteres especiales antes de codificar un texto.
 */
public class Codificador {

	private Codificador() {
		super();
	}

	/**
	 * Cambia cada letra acentuada por su letra sin acento; el resto se mantiene.
	 */
	public static String codifica(String texto) {
		return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}
}
