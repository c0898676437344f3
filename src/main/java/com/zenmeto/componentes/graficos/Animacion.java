package com.zenmeto.componentes.graficos;

import com.zenmeto.componentes.utiles.Compresor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;

/**
 * Utiliza Compresor para obtener las imágenes de la animación a partir de un
 * fichero.
 */
public class Animacion {
	private Component comp = null;

	private Image[] imagenes = null;

	/**
	 * The first frame change is timed from construction, not from the first paint.
	 */
	private long milis = System.currentTimeMillis();

	private int animIndex = 0;

	private double x = 0;

	private double y = 0;

	private long speed = 100;

	private boolean pausa = false;

	public Animacion() {
		super();
	}

	/**
	 * 
	 * @param comp
	 *            componente donde mostrar la animación
	 * @param fichero
	 *            fichero zip
	 */
	public Animacion(Component comp, File fichero) {
		super();
		init(comp, fichero);
	}

	/**
	 * Carga las imágenes de la animación.
	 * 
	 * @param comp
	 *            componente donde mostrar la animación
	 * @param fichero
	 *            fichero zip
	 * @throws IllegalArgumentException
	 *             si el fichero no se puede leer o no tiene imágenes
	 */
	public void init(Component comp, File fichero) {
		try {
			this.comp = comp;
			Toolkit toolkit = comp.getToolkit();
			Compresor c = new Compresor();
			byte bts[][] = c.getBytes(fichero);
			if (bts.length == 0)
				throw new Exception("sin imágenes");

			imagenes = new Image[bts.length];
			for (int j = 0; j < imagenes.length; j++) {
				imagenes[j] = toolkit.createImage(bts[j]);
			}
		} catch (Exception ex) {
			// Sin imágenes no hay animación que pintar: quien la carga debe saberlo
			throw new IllegalArgumentException("Animacion.init(" + fichero + "): " + ex, ex);
		}
	}

	public Image[] getImages() {
		return imagenes;
	}

	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Point getLocation() {
		// The coordinates are truncated toward zero, so 2.7 becomes 2.
		return new Point((int) x, (int) y);
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public long getSpeed() {
		return this.speed;
	}

	/**
	 * Dibuja el fotograma actual y avanza al siguiente cuando ha pasado el
	 * tiempo indicado por speed.
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {
		// While paused nothing is drawn at all, not even the current frame.
		if (!pausa) {
			g.drawImage(imagenes[animIndex], (int) x, (int) y, comp);
			// The frame advances at most once per paint call, and only after strictly more than
			// speed ms have passed.
			if ((System.currentTimeMillis() - milis) > speed) {
				animIndex++;
				if (animIndex >= imagenes.length) {
					animIndex = 0;
				}
				milis = System.currentTimeMillis();
			}
		}
	}

	public void para() {
		this.pausa = true;
	}

	public void sigue() {
		this.pausa = false;
	}
}
