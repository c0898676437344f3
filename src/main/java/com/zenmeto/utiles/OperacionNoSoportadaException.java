package com.zenmeto.utiles;

/**
 * Se ha pedido un operador que no está soportado.
 */
public class OperacionNoSoportadaException extends Exception {

	public OperacionNoSoportadaException(char operacion) {
		super("Operación no soportada: '" + operacion + "'");
	}
}
