package com.zenmeto.utiles;

/**
 * El número de operaciones no coincide con el número de valores a operar.
 */
public class ParametrosIncoherentesException extends Exception {

	public ParametrosIncoherentesException(int numLongs, int numOperaciones) {
		super("Hay " + numLongs + " valores y " + numOperaciones + " operaciones; deben coincidir");
	}
}
