package com.zenmeto.componentes.graficos;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Muestra una imagen
 */
public class CanvasImagen extends Canvas {
	private Image imgOriginal = null;

	private Image img = null;

	/**
	 * A new mode only takes effect on the next setBounds.
	 */
	private int modoEscalado = Image.SCALE_DEFAULT;

	public CanvasImagen() {
		super();
	}

	/**
	 * 
	 * @param datos
	 * @see #setImagen(byte[])
	 */
	public CanvasImagen(byte[] datos) {
		super();
		setImagen(datos);
	}

	/**
	 * 
	 * @param modelo
	 * @param nombre
	 * @see #setImagen(Object, String)
	 */
	public CanvasImagen(Object modelo, String nombre) {
		super();
		setImagen(modelo, nombre);
	}

	/**
	 * 
	 * @param url
	 * @see #setImagen(URL)
	 */
	public CanvasImagen(URL url) {
		super();
		setImagen(url);
	}

	public int getModoEscalado() {
		return modoEscalado;
	}

	/**
	 * Modo de variar la imagen cuando se escala: Image.SCALE_FAST,
	 * Image.SCALE_SMOOTH,...
	 * 
	 * @param modoEscalado
	 */
	public void setModoEscalado(int modoEscalado) {
		this.modoEscalado = modoEscalado;
	}

	/**
	 * 
	 * @param modelo
	 * @param nombre
	 * @see java.lang.Class#getResource(java.lang.String)
	 */
	public void setImagen(Object modelo, String nombre) {
		// The name is resolved with getResource on the class of modelo, so a relative name looks
		// in that class's package.
		setImagen(modelo.getClass().getResource(nombre));
	}

	public void setImagen(URL url) {
		Toolkit toolkit = getToolkit();
		// Only the original is replaced. The displayed image stays unchanged until the next
		// setBounds rescales it.
		imgOriginal = toolkit.createImage(url);
	}

	public void setImagen(byte[] datos) {
		Toolkit toolkit = getToolkit();
		imgOriginal = toolkit.createImage(datos);
	}

	@Override
	public void paint(Graphics g) {
		// Nothing is painted until setBounds has run after an image was set.
		if (img != null) {
			g.drawImage(img, 0, 0, this);
		}
	}

	/**
	 * Escala la imagen al nuevo tamaño (mínimo 1x1).
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		// Values below 1 are raised to 1 because getScaledInstance rejects zero and treats
		// negatives as "keep aspect ratio". The component itself also gets the raised size.
		if (width < 1) {
			width = 1;
		}
		if (height < 1) {
			height = 1;
		}
		if (imgOriginal != null) {
			img = imgOriginal.getScaledInstance(width, height, modoEscalado);
		}
		super.setBounds(x, y, width, height);
	}

}
