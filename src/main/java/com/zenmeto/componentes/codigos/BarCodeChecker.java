package com.zenmeto.componentes.codigos;

/**
 * Checks for bar code digit checking
 */
public class BarCodeChecker {
	private BarCodeChecker() {
		super();
	}

	/**
	 * Calcula el dígito de control de un código de barras.
	 * 
	 * @param strCodigo
	 *            código sin dígito de control
	 * @return dígito de control
	 */
	public static String getDigitoControl(String strCodigo) {
		String strDigito;
		int dato;
		int suma = 0;
		for (int i = 0; i < strCodigo.length(); i++) {
			dato = Integer.parseInt(strCodigo.substring(i, i + 1));
			// Weights alternate from the right, so the last digit weighs 3 and the one before it
			// 1. For "12", 1*1 + 2*3 = 7, giving digit 3. A non-digit character throws
			// NumberFormatException.
			suma += dato * (((i + strCodigo.length()) % 2 == 0) ? 1 : 3);
		}
		// The outer % 10 turns a sum that is a multiple of 10 into 0 rather than 10.
		suma = (10 - (suma % 10)) % 10;
		strDigito = "" + suma;
		return strDigito;
	}

	/**
	 * Comprueba que el último dígito del código sea su dígito de control.
	 * 
	 * @param strCodigo
	 *            código con dígito de control
	 * @return true si el dígito de control es correcto
	 */
	public static boolean verificaCodigo(String strCodigo) {
		String digitoControl;
		// The input must be at least one character long; an empty string throws here.
		digitoControl = getDigitoControl(strCodigo.substring(0, strCodigo.length() - 1));
		return digitoControl.equals(strCodigo.substring(strCodigo.length() - 1));
	}

}
