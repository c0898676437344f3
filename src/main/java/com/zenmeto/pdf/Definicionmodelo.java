package com.zenmeto.pdf;

import java.util.Vector;

/**
 * Raíz de la plantilla XML: las páginas del modelo.
 */
public class Definicionmodelo {

    Vector vDefinicionpagina = new Vector();

    public void addDefinicionpagina(Definicionpagina dP) {
        vDefinicionpagina.addElement(dP);
    }
}
