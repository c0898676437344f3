/*
 * SUSTITUTO (stand-in) de la librería comercial RBarcode, que ningún repositorio sirve.
 * Solo tiene los miembros que usa com.zenmeto.pdf.PDFBuilder.
 */
package com.java4less.rbarcode;

import java.awt.Dimension;

/**
 * Base de los códigos de barras: el código, la altura de las barras, los márgenes y el tamaño
 * en píxeles de la imagen que se genera.
 */
public abstract class BarCode {

    /** Píxeles por centímetro (72 ppp). */
    protected static final double PIXELESPORCM = 72 / 2.54;

    public String code = "";

    public double barHeightCM = 1;

    protected double topMarginCM = 0;

    protected double leftMarginCM = 0;

    protected Dimension size = null;

    public void settopMarginCM(double topMarginCM) {
        this.topMarginCM = topMarginCM;
    }

    public void setleftMarginCM(double leftMarginCM) {
        this.leftMarginCM = leftMarginCM;
    }

    public void setSize(int width, int height) {
        size = new Dimension(width, height);
    }

    public void setSize(Dimension d) {
        setSize(d.width, d.height);
    }

    /**
     * Centímetros pasados a píxeles (al menos uno si la medida es positiva).
     */
    protected static int aPixeles(double cm) {
        return cm > 0 ? Math.max(1, (int) Math.round(cm * PIXELESPORCM)) : 0;
    }
}
