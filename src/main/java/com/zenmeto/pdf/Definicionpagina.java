/*
 * Holds one template page: letter and box sizes, line spacing, colours for text, barcode and
 * PDF417 symbols, optional and repeat flags, and a barcode's content and position, all as raw
 * strings that stay null until set. Beyond the field definitions it inherits, it keeps lists of
 * PDF417 symbols and repetitions in the order they are added, plus at most one PDF417 zone.
 * Nothing here parses or checks a value.
 */
package com.zenmeto.pdf;

import java.util.Vector;

/**
 * Página de la plantilla: su configuración, sus campos, PDF417, repeticiones y zona PDF417.
 */
public class Definicionpagina extends ContenedorCampos {

    String altoLetra = null;
    String anchoLetra = null;
    String anchoCasilla = null;
    String distEntreLineas = null;
    String color = null;
    String colorCodigoBarras = null;
    String colorTextoCodigoBarras = null;
    String colorCodigoPuntos = null;
    String opcional = null;
    String seRepite = null;
    String codigoBarrasContenido = null;
    String codigoBarrasX = null;
    String codigoBarrasY = null;

    /**
     * Both lists start empty and only grow; entries keep insertion order and duplicates are kept.
     */
    Vector vDefinicionpdf417 = new Vector();
    Vector vDefinicionrepeticion = new Vector();
    /**
     * Only one zone per page: a second setDefinicionzonapdf417 call replaces the first, and
     * passing null clears it.
     */
    Definicionzonapdf417 definicionZonaPDF417 = null;

    public void addDefinicionpdf417(Definicionpdf417 def417) {
        vDefinicionpdf417.addElement(def417);
    }

    public void addDefinicionrepeticion(Definicionrepeticion defrep) {
        vDefinicionrepeticion.addElement(defrep);
    }

    public void setDefinicionzonapdf417(Definicionzonapdf417 defzona417) {
        this.definicionZonaPDF417 = defzona417;
    }

    public void setAltoletra(String altoLetra) {
        this.altoLetra = altoLetra;
    }

    public void setAncholetra(String anchoLetra) {
        this.anchoLetra = anchoLetra;
    }

    public void setAnchocasilla(String anchoCasilla) {
        this.anchoCasilla = anchoCasilla;
    }

    public void setDistentrelineas(String distEntreLineas) {
        this.distEntreLineas = distEntreLineas;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorcodigobarras(String colorCodigoBarras) {
        this.colorCodigoBarras = colorCodigoBarras;
    }

    public void setColortextocodigobarras(String colorTextoCodigoBarras) {
        this.colorTextoCodigoBarras = colorTextoCodigoBarras;
    }

    public void setColorcodigopuntos(String colorCodigoPuntos) {
        this.colorCodigoPuntos = colorCodigoPuntos;
    }

    public void setOpcional(String opcional) {
        this.opcional = opcional;
    }

    public void setSerepite(String seRepite) {
        this.seRepite = seRepite;
    }

    public void setCodigobarrascontenido(String codigoBarrasContenido) {
        this.codigoBarrasContenido = codigoBarrasContenido;
    }

    public void setCodigobarrasx(String codigoBarrasX) {
        this.codigoBarrasX = codigoBarrasX;
    }

    public void setCodigobarrasy(String codigoBarrasY) {
        this.codigoBarrasY = codigoBarrasY;
    }
}
