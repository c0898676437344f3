package com.zenmeto.componentes;

/**
 * Componente cuyo valor se transfiere como texto (por ejemplo, desde y hacia un documento XML).
 */
public interface Transferible {

  public String getTransferibleValue();

  public void setTransferibleValue(String value);
}
