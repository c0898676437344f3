/*
 * Describes the area of a page where PDF417 symbols are laid out: start point, symbols per row and
 * per column, symbol size and margins, plus error level and colour. Values are stored unparsed; it
 * does not extend ContenedorCampos, so it holds only its own ordered symbol list, separate from
 * the page's list.
 */
package com.zenmeto.pdf;

import java.util.Vector;

/**
 * Zona de la página donde se colocan los PDF417 en filas y columnas.
 */
public class Definicionzonapdf417 {

    /**
     * Layout values start as empty strings, while codigoPuntosError and colorCodigoPuntos start
     * null, so an unset value is "" or null depending on the field.
     */
    String xInicial = "";
    String yInicial = "";
    String simbolosPorFila = "";
    String simbolosPorColumna = "";
    String codigoPuntosAncho = "";
    String codigoPuntosAlto = "";
    String margenAncho = "";
    String margenAlto = "";
    String codigoPuntosError = null;
    String colorCodigoPuntos = null;

    Vector vDefinicionpdf417 = new Vector();

    public void addDefinicionpdf417(Definicionpdf417 def417) {
        vDefinicionpdf417.addElement(def417);
    }

    public void setXinicial(String xInicial) {
        this.xInicial = xInicial;
    }

    public void setYinicial(String yInicial) {
        this.yInicial = yInicial;
    }

    public void setSimbolosporfila(String simbolosPorFila) {
        this.simbolosPorFila = simbolosPorFila;
    }

    public void setSimbolosporcolumna(String simbolosPorColumna) {
        this.simbolosPorColumna = simbolosPorColumna;
    }

    public void setCodigopuntosancho(String codigoPuntosAncho) {
        this.codigoPuntosAncho = codigoPuntosAncho;
    }

    public void setCodigopuntosalto(String codigoPuntosAlto) {
        this.codigoPuntosAlto = codigoPuntosAlto;
    }

    public void setMargenancho(String margenAncho) {
        this.margenAncho = margenAncho;
    }

    public void setMargenalto(String margenAlto) {
        this.margenAlto = margenAlto;
    }

    public void setCodigopuntoserror(String codigoPuntosError) {
        this.codigoPuntosError = codigoPuntosError;
    }

    public void setColorcodigopuntos(String colorCodigoPuntos) {
        this.colorCodigoPuntos = colorCodigoPuntos;
    }
}
