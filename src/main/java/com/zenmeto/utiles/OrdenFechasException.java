package com.zenmeto.utiles;

/**
 * Las fechas no están en el orden mayor - menor.
 */
public class OrdenFechasException extends Exception {

	public OrdenFechasException(String mensaje) {
		super(mensaje);
	}
}
