/*
 * Describes a grid repetition: X and Y step, iterations per axis, starting index and total data,
 * all stored as raw strings. Five settings start as empty strings but totalDatos starts null, so a
 * reader must handle both cases.
 */
package com.zenmeto.pdf;

/**
 * Campos que se repiten en una rejilla, uno por dato.
 */
public class Definicionrepeticion extends ContenedorCampos {

    String incrementoX = "";
    String incrementoY = "";
    String iteracionesX = "";
    String iteracionesY = "";
    String indiceInicial = "";
    String totalDatos = null;

    public void setIncrementox(String incrementoX) {
        this.incrementoX = incrementoX;
    }

    public void setIncrementoy(String incrementoY) {
        this.incrementoY = incrementoY;
    }

    public void setIteracionesx(String iteracionesX) {
        this.iteracionesX = iteracionesX;
    }

    public void setIteracionesy(String iteracionesY) {
        this.iteracionesY = iteracionesY;
    }

    public void setIndiceinicial(String indiceInicial) {
        this.indiceInicial = indiceInicial;
    }

    public void setTotaldatos(String totalDatos) {
        this.totalDatos = totalDatos;
    }
}
