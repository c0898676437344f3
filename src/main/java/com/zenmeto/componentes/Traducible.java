package com.zenmeto.componentes;

import com.zenmeto.xmlparser.utiles.Traductor;

/**
 * Componente cuyos textos se pueden traducir.
 */
public interface Traducible {

  public void traduce(Traductor t);
}
