/*
 * SUSTITUTO (stand-in) de la librería comercial RBarcode, que ningún repositorio sirve.
 * Solo tiene los miembros que usa com.zenmeto.pdf.PDFBuilder.
 */
package com.java4less.rbarcode;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Escribe el símbolo en un fichero de imagen del formato indicado ("JPEG", "PNG"...).
 */
public class barCodeEncoder {

    public barCodeEncoder(BarCodePDF417Bean barCode, String formato, String fichero) {
        try {
            ImageIO.write(barCode.pinta(), formato, new File(fichero));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
