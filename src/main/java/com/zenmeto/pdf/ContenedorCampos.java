package com.zenmeto.pdf;

import java.util.Vector;

/**
 * Elemento de la plantilla XML que contiene definiciones de campo.
 */
public abstract class ContenedorCampos {

    Vector vDefinicioncampo = new Vector();

    public void addDefinicioncampo(Definicioncampo dC) {
        vDefinicioncampo.addElement(dC);
    }
}
