/*
 * SUSTITUTO (stand-in) de la librería comercial RBarcode, que ningún repositorio sirve.
 * Solo tiene los miembros que usa com.zenmeto.pdf.PDFBuilder. El símbolo lo codifica de verdad
 * com.lowagie.text.pdf.BarcodePDF417 (iText).
 */
package com.java4less.rbarcode;

import com.lowagie.text.pdf.BarcodePDF417;

/**
 * Símbolo PDF417.
 */
public class BarCodePDF417Bean extends BarCode2D {

    /** Nivel de corrección de errores (0 a 8). */
    public int PDFECLevel = 0;

    /** Columnas de datos; por debajo de 1 las elige el codificador. */
    public int PDFColumns = 0;

    /** Modo de compactación; el codificador elige la compactación por sí mismo. */
    public int PDFMode = 0;

    protected boolean[][] getModulos() {
        BarcodePDF417 pdf417 = new BarcodePDF417();
        pdf417.setText(code);
        pdf417.setErrorLevel(PDFECLevel);
        int opciones = BarcodePDF417.PDF417_USE_ERROR_LEVEL;
        if (PDFColumns >= 1) {
            pdf417.setCodeColumns(PDFColumns);
            opciones |= BarcodePDF417.PDF417_FIXED_COLUMNS;
        }
        pdf417.setOptions(opciones);
        pdf417.paintCode();

        byte[] bits = pdf417.getOutBits();
        int anchoBytes = (pdf417.getBitColumns() + 7) / 8;
        boolean[][] modulos = new boolean[pdf417.getCodeRows()][pdf417.getBitColumns()];
        for (int fila = 0; fila < modulos.length; fila++)
            for (int col = 0; col < modulos[fila].length; col++)
                modulos[fila][col] = (bits[fila * anchoBytes + col / 8] & (0x80 >> (col % 8))) != 0;
        return modulos;
    }
}
