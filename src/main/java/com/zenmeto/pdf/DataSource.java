package com.zenmeto.pdf;

/**
 * Fuente de datos de un PDF. Los valores de los campos se leen por reflexión de sus otros getters.
 */
public interface DataSource {

    public String getXMLTemplateFile();

    public String getPDFTemplateFile();

    public Boolean getEsBorrador();

    public String getTraduccionBorrador();

    public Boolean getDebugActivado();
}
