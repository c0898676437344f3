package com.zenmeto.xmlparser.utiles;

/**
 * Traduce un texto al idioma en uso. Lo proporciona quien llama a los componentes traducibles.
 */
public interface Traductor {

    public String traduce(String texto);
}
