package com.zenmeto.componentes.utiles;

/**
 * Guarda el estado de un proceso en marcha (nombre, total y completado, con un subproceso), para
 * que se pueda vigilar su avance.
 */
public class ProcesoVigilable {

	protected String nombreProceso = "";

	protected int totalProceso = 0;

	protected int completadoProceso = 0;

	protected int subTotalProceso = 0;

	protected int subCompletadoProceso = 0;

	public void resetProcesoStatus() {
		nombreProceso = "";
		totalProceso = 0;
		completadoProceso = 0;
		subTotalProceso = 0;
		subCompletadoProceso = 0;
	}

	public void setNombreProceso(String nombreProceso) {
		this.nombreProceso = nombreProceso;
	}

	public void setTotalProceso(int totalProceso) {
		this.totalProceso = totalProceso;
	}

	public void setCompletadoProceso(int completadoProceso) {
		this.completadoProceso = completadoProceso;
	}

	/**
	 * Un paso más completado.
	 */
	public void progresa() {
		completadoProceso++;
	}

	public void setSubTotalProceso(int subTotalProceso) {
		this.subTotalProceso = subTotalProceso;
	}

	public void setSubCompletadoProceso(int subCompletadoProceso) {
		this.subCompletadoProceso = subCompletadoProceso;
	}
}
