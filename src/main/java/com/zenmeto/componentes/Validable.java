package com.zenmeto.componentes;

/**
 * Componente cuyo contenido se puede validar.
 */
public interface Validable {

  public boolean isOk();
}
