package com.zenmeto.componentes.codigos;

public class BarCodeException extends Exception {
	/**
	 * Starts as "", so getCodeWords returns null only after setCodeWords(null).
	 */
	private String codewords = "";

	public BarCodeException() {
		super();
	}

	/**
	 * Constructor with specified detail message.
	 * 
	 * @param strMsg
	 *            the detail message.
	 */
	public BarCodeException(String strMsg) {
		super(strMsg);
	}

	/**
	 * Protected, so only subclasses or classes in this package can attach code words.
	 */
	protected void setCodeWords(String codewords) {
		this.codewords = codewords;
	}

	public String getCodeWords() {
		return codewords;
	}
}
