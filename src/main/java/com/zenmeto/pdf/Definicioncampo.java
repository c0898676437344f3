/*
 * Holds one template field's settings as raw strings: its source name or a constant, size limits,
 * line, position, thousands punctuation, colour, length, orientation, alignment, boxing and
 * whether it is skipped in repetitions. Each setter only stores its argument, so no value is
 * checked or converted here, and every field stays null until its setter is called.
 */
package com.zenmeto.pdf;

/**
 * Campo de la plantilla: de dónde sale su valor y cómo se pinta.
 */
public class Definicioncampo {

    String nombreCampo = null;
    String maxCaracteres = null;
    String altoLetra = null;
    String linea = null;
    String CoordX = null;
    String CoordY = null;
    String puntuarmiles = null;
    String color = null;
    String longitud = null;
    String orientacion = null;
    String alineacion = null;
    String encasillado = null;
    String constante = null;
    String ignorarEnRepeticion = null;

    /**
     * Setter names are all lower case after the prefix (setNombrecampo for nombreCampo, setCoordx
     * for CoordX), so callers must use that exact spelling.
     */
    public void setNombrecampo(String nombreCampo) {
        this.nombreCampo = nombreCampo;
    }

    public void setMaxcaracteres(String maxCaracteres) {
        this.maxCaracteres = maxCaracteres;
    }

    public void setAltoletra(String altoLetra) {
        this.altoLetra = altoLetra;
    }

    public void setLinea(String linea) {
        this.linea = linea;
    }

    public void setCoordx(String CoordX) {
        this.CoordX = CoordX;
    }

    public void setCoordy(String CoordY) {
        this.CoordY = CoordY;
    }

    public void setPuntuarmiles(String puntuarmiles) {
        this.puntuarmiles = puntuarmiles;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public void setOrientacion(String orientacion) {
        this.orientacion = orientacion;
    }

    public void setAlineacion(String alineacion) {
        this.alineacion = alineacion;
    }

    public void setEncasillado(String encasillado) {
        this.encasillado = encasillado;
    }

    public void setConstante(String constante) {
        this.constante = constante;
    }

    public void setIgnorarenrepeticion(String ignorarEnRepeticion) {
        this.ignorarEnRepeticion = ignorarEnRepeticion;
    }
}
