package com.zenmeto.declaraciones;

import com.zenmeto.entidades.Impuesto;

/**
 * Convierte un impuesto en su declaración.
 */
public class ImpuestoToDecConverter {

    public Declaracion getDeclaracion(Impuesto impuesto) {
        return new Declaracion(impuesto);
    }
}
