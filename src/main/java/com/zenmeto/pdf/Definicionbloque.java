/*
 * Stores a block's repeat limit and header as unparsed strings next to its inherited field list;
 * null means never set.
 */
package com.zenmeto.pdf;

/**
 * Bloque de campos de un PDF417 expandible.
 */
public class Definicionbloque extends ContenedorCampos {

    String limiteRepetir = null;
    String cabecera = null;

    public void setLimiterepetir(String limiteRepetir) {
        this.limiteRepetir = limiteRepetir;
    }

    public void setCabecera(String cabecera) {
        this.cabecera = cabecera;
    }
}
