package com.zenmeto;

import com.zenmeto.declaraciones.ImpuestoToDecConverter;

/**
 * Maneja el modelo de la aplicación; crea y guarda su ImpuestoToDecConverter.
 */
public class ModelHandler {

    private ImpuestoToDecConverter impuestoToDecConverter = new ImpuestoToDecConverter();

    public ImpuestoToDecConverter getImpuestoToDecConverter() {
        return impuestoToDecConverter;
    }
}
