package com.zenmeto.componentes;

/**
 * Marca los componentes que se colocan a mano (sin layout) dentro de su contenedor.
 */
public interface Situable {
}
