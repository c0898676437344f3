/*
 * Describes one PDF417 symbol: position, size, error level, columns and colour, a repeat limit, a
 * header flag and the expandible setting, all raw strings that stay null until set. Besides the
 * inherited field definitions it keeps an ordered list of blocks; isExpandible is the only method
 * that interprets a value.
 */
package com.zenmeto.pdf;

import java.util.Vector;

/**
 * Símbolo PDF417 con los valores de sus campos (o de sus bloques, si es expandible).
 */
public class Definicionpdf417 extends ContenedorCampos {

    String codigoPuntosX = null;
    String codigoPuntosY = null;
    String codigoPuntosAncho = null;
    String codigoPuntosAlto = null;
    String codigoPuntosError = null;
    String codigoPuntosColumnas = null;
    String colorCodigoPuntos = null;
    String limiteRepetir = null;
    String expandible = null;
    String conCabecera = null;

    /**
     * Blocks are kept in insertion order, and the list is filled whatever isExpandible returns.
     */
    Vector vDefinicionbloque = new Vector();

    public void addDefinicionbloque(Definicionbloque db) {
        vDefinicionbloque.addElement(db);
    }

    /**
     * Es expandible con "S" o con un número de caracteres por símbolo.
     */
    public boolean isExpandible() {
        // Missing or blank text and "N" in either case give false, and every other value gives
        // true: null, "  " and "n" are not expandible, while "S" or "40" are.
        return expandible != null && !expandible.trim().equals("") && !expandible.equalsIgnoreCase("N");
    }

    public void setCodigopuntosx(String codigoPuntosX) {
        this.codigoPuntosX = codigoPuntosX;
    }

    public void setCodigopuntosy(String codigoPuntosY) {
        this.codigoPuntosY = codigoPuntosY;
    }

    public void setCodigopuntosancho(String codigoPuntosAncho) {
        this.codigoPuntosAncho = codigoPuntosAncho;
    }

    public void setCodigopuntosalto(String codigoPuntosAlto) {
        this.codigoPuntosAlto = codigoPuntosAlto;
    }

    public void setCodigopuntoserror(String codigoPuntosError) {
        this.codigoPuntosError = codigoPuntosError;
    }

    public void setCodigopuntoscolumnas(String codigoPuntosColumnas) {
        this.codigoPuntosColumnas = codigoPuntosColumnas;
    }

    public void setColorcodigopuntos(String colorCodigoPuntos) {
        this.colorCodigoPuntos = colorCodigoPuntos;
    }

    public void setLimiterepetir(String limiteRepetir) {
        this.limiteRepetir = limiteRepetir;
    }

    public void setExpandible(String expandible) {
        this.expandible = expandible;
    }

    public void setConcabecera(String conCabecera) {
        this.conCabecera = conCabecera;
    }
}
