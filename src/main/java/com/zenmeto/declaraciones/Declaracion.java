package com.zenmeto.declaraciones;

import com.zenmeto.entidades.Impuesto;

/**
 * Declaración de un impuesto: guarda el impuesto, de modo que su XML lleva los valores de este.
 */
public class Declaracion {

    private Impuesto impuesto = null;

    public Declaracion(Impuesto impuesto) {
        this.impuesto = impuesto;
    }

    public Impuesto getImpuesto() {
        return impuesto;
    }
}
