package com.zenmeto.entidades;

import com.zenmeto.pdf.DataSource;

/**
 * Datos de un impuesto. La clase de datos de cada modelo la extiende y es la fuente de datos de su PDF.
 */
public abstract class Impuesto implements DataSource {
}
