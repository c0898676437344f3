/*
 * SUSTITUTO (stand-in) de la librería comercial RBarcode, que ningún repositorio sirve.
 * Solo tiene los miembros que usa com.zenmeto.pdf.PDFBuilder.
 */
package com.java4less.rbarcode;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

/**
 * Base de los códigos de dos dimensiones (filas de módulos).
 */
public abstract class BarCode2D extends BarCode {

    /**
     * La matriz de módulos del símbolo: [fila][columna], true para un módulo negro.
     */
    protected abstract boolean[][] getModulos();

    /**
     * Tamaño real en píxeles para el código actual: un píxel por módulo de ancho, filas de
     * barHeightCM de alto, más los márgenes.
     */
    public Dimension getRealDimension() {
        return getRealDimension(getModulos());
    }

    private Dimension getRealDimension(boolean[][] modulos) {
        return new Dimension(modulos[0].length + 2 * aPixeles(leftMarginCM),
                modulos.length * aPixeles(barHeightCM) + 2 * aPixeles(topMarginCM));
    }

    /**
     * Pinta el símbolo en blanco y negro ocupando el tamaño fijado (o el real si no se ha fijado).
     */
    BufferedImage pinta() {
        boolean[][] modulos = getModulos();
        Dimension real = getRealDimension(modulos);
        Dimension d = size == null ? real : size;
        BufferedImage img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
        double escalaX = (double) d.width / real.width;
        double escalaY = (double) d.height / real.height;
        int margenX = aPixeles(leftMarginCM);
        int margenY = aPixeles(topMarginCM);
        int altoFila = aPixeles(barHeightCM);
        for (int y = 0; y < d.height; y++) {
            for (int x = 0; x < d.width; x++) {
                int col = (int) (x / escalaX) - margenX;
                int alto = (int) (y / escalaY) - margenY;
                int fila = alto / altoFila;
                boolean negro = col >= 0 && alto >= 0 && fila < modulos.length
                        && col < modulos[fila].length && modulos[fila][col];
                img.setRGB(x, y, negro ? 0x000000 : 0xFFFFFF);
            }
        }
        return img;
    }
}
