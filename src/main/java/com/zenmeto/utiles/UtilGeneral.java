package com.zenmeto.utiles;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Utilidades generales.
 */
public class UtilGeneral {

	/**
	 * Comprueba si una fecha es mayor que otra. El formato para cada fecha es: DD/MM/AAAA ó DD-MM-AAAA ó DD/MM/AA ó DD-MM-AA.
	 *
	 * @param fechaMayor fecha que debe ser mayor (es la que saldrá como parámetro más a la izquierda en la cláusula GREATER)
	 * @param fechaMenor fecha que debe ser menor (es la que saldrá como parámetro más a la derecha en la cláusula GREATER)
	 * @return boolean true en caso de que la primera sea mayor que la segunda. false en otro caso.
	 */
	public static boolean esFechaMayor(String fechaMayor, String fechaMenor)
	{
		GregorianCalendar cM = getFecha(fechaMayor);
		GregorianCalendar cm = getFecha(fechaMenor);
		return cM.after(cm);
	}

	/**
	 * Comprueba si una fecha es mayor o igual que otra. El formato para cada fecha es: DD/MM/AAAA ó DD-MM-AAAA ó DD/MM/AA ó DD-MM-AA.
	 *
	 * @param fechaMayor fecha que debe ser mayor o igual (es la que saldrá como parámetro más a la izquierda en la cláusula GREATER)
	 * @param fechaMenor fecha que debe ser menor o igual (es la que saldrá como parámetro más a la derecha en la cláusula GREATER)
	 * @return boolean true en caso de que la primera sea mayor o igual que la segunda. false en otro caso
	 */
	public static boolean esFechaMayorOIgual(String fechaMayor, String fechaMenor)
	{
		GregorianCalendar cM = getFecha(fechaMayor);
		GregorianCalendar cm = getFecha(fechaMenor);
		return !cM.before(cm);
	}

	/**
	 * Calcula el número de años que hay entre dos fechas.
	 *
	 * @param fechaMayor fecha mayor
	 * @param fechaMenor fecha menor
	 * @return int número de años
	 * @throws OrdenFechasException las fechas no están en orden mayor - menor
	 */
	public static int calculaAnyosEntreFechas (String fechaMayor, String fechaMenor) throws  OrdenFechasException
	{
		return calculaMesesEntreFechas (fechaMayor, fechaMenor) / 12;
	}

	/**
	 * Calcula el número de meses que hay entre dos fechas.
	 *
	 * @param fechaMayor fecha mayor
	 * @param fechaMenor fecha menor
	 * @return int número de meses
	 * @throws OrdenFechasException las fechas no están en orden mayor - menor
	 */
	public static int calculaMesesEntreFechas (String fechaMayor, String fechaMenor) throws  OrdenFechasException
	{
		// Casteo de fechas
		GregorianCalendar c = getFecha (fechaMayor);
		GregorianCalendar c2 = getFecha (fechaMenor);

		// Inicializo el número de meses
		int meses = 0;

		// Comprobación de fechas nulas y orden correcto de las fechas
		if (c == null || c2 == null || c.before (c2)) {
			throw new OrdenFechasException (fechaMayor + " no es mayor que " + fechaMenor);
		}

		// Cálculo del número de años de diferencia
		int anyos = c.get (Calendar.YEAR) - c2.get (Calendar.YEAR);

		// Inicializamos los meses entre los años intermedios y los meses intermedios
		int mesesAnyosIntermedios = 0;
		int mesesIntermedios = 0;

		// Primero se calculan los meses entre los años intermedios
		// (año de la fecha mayor - 1) menos (año de la fecha menor + 1)
		// Por cada uno es 12 meses
		if (anyos > 1) {
			mesesAnyosIntermedios = 12 * (anyos - 1);
		}

		// Calculamos los meses intermedios
		if (anyos > 0) {
			// 11 menos el mes de la fecha menor más el mes de la fecha mayor
			mesesIntermedios = 11 - c2.get (Calendar.MONTH) + c.get (Calendar.MONTH);
		} else {
			// El mes de la fecha mayor menos el mes de la fecha menor menos 1
			mesesIntermedios = c.get (Calendar.MONTH) - c2.get (Calendar.MONTH) - 1;
		}

		// La suma del número de meses entre los años intermedios y los
		// meses intermedios es el número total de meses entre las dos fechas
		meses = mesesAnyosIntermedios + mesesIntermedios;

		// Por último vemos lo que ha pasado con la diferencia de días entre ambas fechas
		// y eso hará que subamos un mes o no
		// Si los días de la fecha mayor son más que los de la fecha menor, subimos un mes
		if (c.get (Calendar.DAY_OF_MONTH) >= c2.get (Calendar.DAY_OF_MONTH)) {
			meses++;
		} else {
			// Para comprobar el último día del mes, rolamos sobre la fecha,
			// con lo que nos dará el primer día del siguiente mes
			c.roll (Calendar.DAY_OF_MONTH, true);
			if (c.get (Calendar.DAY_OF_MONTH) == 1) {
				// Subimos un mes también en este caso
				meses++;
			}
		}

		return meses;
	}

	/**
	 * Transforma la fecha pasada en un objeto Fecha.
	 *
	 * @param fecha fecha en formato DD/MM/AAAA ó DD-MM-AAAA ó DD/MM/AA ó DD-MM-AA.
	 * @return GregorianCalendar fecha que representa el String pasado, o null si no es válida
	 */
	public static GregorianCalendar getFecha(String fecha)
	{
		String separador = "";
		GregorianCalendar c = null;
		int pos = 0;
		int pos2 = 0;
		if (fecha != null && !"".equals(fecha)) {
			StringBuffer sb = new StringBuffer(fecha);
			pos = fecha.indexOf("/");
			if (pos < 0) {
				pos = fecha.indexOf("-");
				if (pos > 0) {
					separador = "-";
				}
			} else {
				separador = "/";
			}
			if (pos > 0) {
				String sDia = sb.substring(0,pos);
				pos2 = fecha.indexOf(separador,pos+1);
				if (pos2 > 0) {
					String sMes = sb.substring(pos+1,pos2);
					String sAnyo = sb.substring(pos2+1);
					try {
						int dia = Integer.parseInt(sDia);
						int mes = Integer.parseInt(sMes);
						int anyo = Integer.parseInt(sAnyo);
						if (anyo < 50) anyo += 2000;
						else if (anyo < 100) anyo += 1900;
						c = new GregorianCalendar(anyo,mes-1,dia);
						// Sin tolerancia: un día o mes fuera de rango (32/01, 01/13) no es una fecha
						c.setLenient(false);
						c.getTime();
					} catch (IllegalArgumentException ex) {
						ex.printStackTrace();
						c = null;
					}
				}
			}
		}
		return c;
	}

	/**
	 * Comprueba si el String pasado es una fecha.
	 *
	 * @param fecha fecha que se debe comprobar si es un una fecha.
	 * @return boolean true si es fecha e false en otro caso
	 */
	public static boolean isFecha(String fecha)
	{
		return getFecha(fecha) != null;
	}

	/**
	 * Comprueba si el nif es valido.
	 *
	 * @param nif NIF a comprobar si es valido
	 * @return boolean true en caso de que sea valido e false en otro caso
	 */
	public static boolean bValidarNIF (String nif) {

		boolean resul;
		resul = nif != null && !"".equals(nif) && nif.length() >= 9;

		if (resul) {
			try {
				Integer.parseInt(nif.substring(1,nif.length()-1));
			} catch (NumberFormatException ex) {
				resul = false;
			}
		}


		String pstrNifCif;
		int numeroInt;
		if (resul)
		{
			pstrNifCif= nif.toUpperCase();
	         //NIE extranjeros: sustituyo la primera letra por un 0 (Y por 1 y Z por 2) y continuo.
	         if(pstrNifCif.startsWith("X")||pstrNifCif.startsWith("K")
	            ||pstrNifCif.startsWith("L")||pstrNifCif.startsWith("M"))
	         {
	               pstrNifCif="0"+ pstrNifCif.substring(1);
	         }
	         else if(pstrNifCif.startsWith("Y")||pstrNifCif.startsWith("Z"))
	         {
	               pstrNifCif=(pstrNifCif.startsWith("Y") ? "1" : "2")+ pstrNifCif.substring(1);
	         }
	         if (Character.isDigit(pstrNifCif.charAt(0))) {

	         	char[] letras={'T','R','W','A','G','M','Y','F','P','D','X','B','N','J','Z','S','Q','V','H','L','C','K','E'};
	         	try {
					numeroInt = Integer.parseInt(pstrNifCif.substring(0,pstrNifCif.length() - 1));
				} catch (NumberFormatException ne) {
					numeroInt = 0;
				}
	            resul = letras[(numeroInt % 23)] == pstrNifCif.charAt(pstrNifCif.length() -1);

	         } else {
		         //COMPROBAMOS CIF
		         char   sociedad = pstrNifCif.charAt(0);
		         char   ultimoCaracter = pstrNifCif.charAt(8);
		         char [] primerasLetrasCIF = {'A','B','C','D','E','F','G','H','N','P','Q','R','S'};
		         char [] noadmitenNumeroFinal = {'N','P','Q','R','S'};
		         String strPrimerasLetrasCIF = new String(primerasLetrasCIF);
		         String strNoAdmitenNumFinal = new String(noadmitenNumeroFinal);
		         //Si la primera letra del CIF no es una de las letras definidas...
		         if (strPrimerasLetrasCIF.indexOf(sociedad)==-1
		         //...o el ultimo caracter es un dígito y la primera letra está en el array de
		         // caracteres que no admiten dígitos
		         || (strNoAdmitenNumFinal.indexOf(sociedad)!=-1 && Character.isDigit(ultimoCaracter)))
		         {
		               resul = false;
		               return resul;
		         }
		         //Digito de control: suma de las cifras en posiciones pares más la suma
		         //de las cifras (dígito a dígito) del doble de las cifras en posiciones impares
		         int suma = 0;
		         for (int i=2;i<pstrNifCif.length()-1;){
		            String caracterActual = pstrNifCif.substring(i,i+1);
		            int cifra = Integer.parseInt(caracterActual);
		            suma += cifra;
		            i+=2;
		         }

		         int suma2= 0;
		         for (int i=1;i<pstrNifCif.length()-1;){
		        	int valor = Character.getNumericValue(pstrNifCif.charAt(i));
		        	//Multiplicamos la cifra por dos, si es mayor de 9 saco las unidades y las decenas y lo sumo
		         	valor = valor*2;
		         	if (valor > 9) {
		         		valor = (valor / 10) + (valor % 10);
		         	}
		         	suma2 += valor;
		        	i+=2;
		        }

		         //Tomamos las unidades. Para pillar las unidades hacemos la suma modulo 10
		         //Restamos a 10 y cogemos otra vez las unidades
		         suma= (suma + suma2) % 10;
		         suma= (10- suma) % 10;

		         if (Character.isDigit(ultimoCaracter)) {
		            resul = suma == Character.getNumericValue(pstrNifCif.charAt(pstrNifCif.length()-1));
		            return resul;
		         }

		         //J como letra de control para el 0
		         char[] letras10CIF={'J','A','B','C','D','E','F','G','H','I'};
		         resul = letras10CIF[suma] == ultimoCaracter;
	         }
		}

		return resul;

  	}

	/**
	 * Comprueba si es persona física segun su NIF segun el primer carácter.
	 *
	 * @param nif Nif a comprobar si es persona fisica
	 * @return boolean true si es persona fisica. false en otro caso
	 */
	public static boolean esPersonaFisica (String nif)
	{
		boolean resul = false;
		if (nif != null && !"".equals(nif)) {
         char letra = nif.charAt(0);
         resul = letra == 'X' || letra == 'Y' || letra == 'Z' || letra == 'K' || letra == 'L' || letra == 'M'
         	|| (letra >= '0' && letra <= '9');
		}
		return resul;
	}

	/**
	 * Comprueba si el String pasado es un email.
	 *
	 * @param email Dirección de correo electrónico que se debe comprobar que es correcta
	 * @return boolean true en caso de que sea correcto e false en otro caso
	 */
   public static boolean isEmailOK (String email) {

	   	boolean isEmail = false;
	   	int indexAt = email.indexOf("@");
	   	if (indexAt != -1) {
	   		String user = email.substring(0,indexAt);
	   		String server = email.substring(indexAt + 1);
	   		isEmail =  (user.indexOf(" ") == -1) && ( server.indexOf(" ") == -1) &&
	   			(server.indexOf("@") == -1) && (server.indexOf(".")!= -1) && !server.endsWith(".");
	   	}
		return isEmail;
   }

  	/**
  	 * Comprueba si el CCC es correcto (contemplando y comprobando los dos DC).
  	 *
  	 * @param ccc CCC a comprobar
  	 * @return boolean true en caso de que sea correcto. false en otro caso.
  	 */
    public static boolean isCCCOK (String ccc) {
	   	boolean result = false;
	   	result= ccc.matches("[0-9]{20}");
	   	if (result) {
	   		StringBuffer CCC = new StringBuffer(ccc);
	   		int diff = 0;
	   		int D1 = 0;
	   		int D2 = 0;
	   		int resto = 0;
	   		int sum = 0;
	   		D1 = Integer.parseInt(CCC.substring(8,9));
		      D2=Integer.parseInt(CCC.substring(9,10));
		      //Número de entidad y número de oficina
		      sum = Integer.parseInt(CCC.substring(0,1)) * 4
		      + Integer.parseInt(CCC.substring(1,2)) * 8
		      + Integer.parseInt(CCC.substring(2,3)) * 5
		      + Integer.parseInt(CCC.substring(3,4)) * 10;
           sum = sum + Integer.parseInt(CCC.substring(4,5)) * 9
           + Integer.parseInt(CCC.substring(5,6)) * 7
           + Integer.parseInt(CCC.substring(6,7)) * 3
           + Integer.parseInt(CCC.substring(7,8)) * 6;
           resto = sum % 11;
           diff =(11 - resto);
           result = (diff==11 && D1==0) || (diff==10 && D1==1) || (D1==diff);
           if (result) {
           	sum = Integer.parseInt(CCC.substring(10,11)) * 1
           	   + Integer.parseInt(CCC.substring(11,12)) * 2
           		+ Integer.parseInt(CCC.substring(12,13)) * 4
           		+ Integer.parseInt(CCC.substring(13,14)) * 8;
           	sum += Integer.parseInt(CCC.substring(14,15)) * 5
           		+ Integer.parseInt(CCC.substring(15,16)) * 10
           		+ Integer.parseInt(CCC.substring(16,17)) * 9
           		+ Integer.parseInt(CCC.substring(17,18)) * 7;
           	sum += Integer.parseInt(CCC.substring(18,19)) * 3
           		+ Integer.parseInt(CCC.substring(19,20)) * 6;
           	resto = sum % 11;
           	diff = 11 - resto;
           	result = (diff==11 && D2==0) || (diff==10 && D2==1) || (D2==diff);
           }
      }
      return result;
   }

	/**
	 * Devuelve la fecha pasada en formato DD/MM/AAAA.
	 *
	 * @param c fecha que debe ser formateada
	 * @return String fecha formateada en formato DD/MM/AAAA
	 */
	public static String getFechaFormat(GregorianCalendar c)
	{
		String s =
			(c.get(Calendar.DAY_OF_MONTH) < 10 ? "0"+c.get(Calendar.DAY_OF_MONTH)
					: ""+c.get(Calendar.DAY_OF_MONTH)) +
				"/" +
					(c.get(Calendar.MONTH) < 9 ? "0"+(c.get(Calendar.MONTH)+1)
					: ""+(c.get(Calendar.MONTH)+1)) +
				"/" + c.get(Calendar.YEAR);
		return s;
	}

 	/**
 	 * Quita caracteres inválidos para nombre de ficheros.
 	 *
 	 * @param fileName nombre de fichero
 	 * @return String nombre de fichero filtrado
 	 */
    public static String quitaCaracteresInvalidos(String fileName) {
	  String s=new String(fileName);
	  s=s.replace('/',' ');
	  s=s.replace('\\',' ');
	  s=s.replace(':',' ');
	  s=s.replace('*',' ');
	  s=s.replace('?',' ');
	  s=s.replace('\"',' ');
	  s=s.replace('<',' ');
	  s=s.replace('>',' ');
	  s=s.replace('|',' ');
	  int pos=-1;
	  while ((pos=s.indexOf("  "))!=-1) s=s.substring(0, pos)+s.substring(pos+1);
	  return s;
    }

	/**
	 * Devuelve la cadena en mayúsculas conservando solo las letras (A-Z, Ç, Ñ) y los espacios.
	 *
	 * @param cadena cadena a transformar
	 * @return String cadena transformada
	 */
	public static String getStringSoloConLetras (String cadena) {
	  if (cadena==null) return null;
	  StringBuffer sb = new StringBuffer();
	  String s = new String(cadena.toUpperCase());
	  for (int i=0;i<s.length();i++) {
	    boolean incluir=false;
	    char c =s.charAt(i);
	    if (c>='A' && c<='Z') incluir=true;
	    //validaciones especificas: espacio, la Ç y la Ñ
	    if (c==' '||c=='Ç'||c=='Ñ') incluir=true;
	    if (incluir) sb.append(c);
	  }
	  return sb.toString();
	}

	/**
     * Añade un número de días a una fecha.
     *
     * @param fechaOriginal fecha original
     * @param diasAAnyadir Número de días que se añaden
     * @return String fecha formateada tras aniadir los días
     */
    public static String addDiasToDate(String fechaOriginal, int diasAAnyadir) {
 		GregorianCalendar gc = getFecha(fechaOriginal);
 		gc.add (GregorianCalendar.DATE, diasAAnyadir);
	    return getFechaFormat(gc);
   }

    /**
	 * Añade un número de meses a una fecha.
	 *
	 * @param fechaOriginal fecha original
	 * @param mesesAAnyadir Número de meses que se añaden
	 * @return String Fecha formateada tras aniadir los meses
	 */
	public static String addMesesToDate(String fechaOriginal, int mesesAAnyadir) {
		GregorianCalendar gc = getFecha(fechaOriginal);
		gc.add (GregorianCalendar.MONTH, mesesAAnyadir);
		return getFechaFormat(gc);
	}

    /**
 	 * Añade un número de años a una fecha.
 	 *
 	 * @param fechaOriginal fecha original
 	 * @param anyosAAnyadir Número de años que se añaden
 	 * @return String Fecha formateada tras añadir los años
 	 */
    public static String addAnyosToDate(String fechaOriginal, int anyosAAnyadir) {
 		GregorianCalendar gc = getFecha(fechaOriginal);
 		gc.add (GregorianCalendar.YEAR, anyosAAnyadir);
		return getFechaFormat(gc);
	}

    /**
 	 * Ordena la pareja de vectores (se supone que la pareja vCod y vDes está coordinada, es decir,
 	 * en la mísma posición estará el código y su descripción) ascendentemente por la descripción
 	 * (dejando los vectores coordinados).
 	 *
 	 * @param vCod vector de códigos
 	 * @param vDes vector de descripciones
 	 * @return Vector[] vector de vectores con los códigos y las descripciones
 	 */
    public static Vector[] ordenaParejaCodigoDesc (Vector vCod, Vector vDes) {
	 	Vector vCodOrd= new Vector();
	 	Vector vDescOrd = new Vector();
	 	for(int i=0;i<vDes.size();i++) {
	 		String desc = (String)vDes.elementAt(i);
	 		//El boolean que te dice si se ha insertado uno de los elementos
	 		//en algún hueco
	 		boolean insertado = false;
	 		for(int j=0;j<vDescOrd.size();j++) {
	 			String descOrd=(String)vDescOrd.elementAt(j);
	 			if (quitaAcentosYPonMinusculas(desc).compareTo(
	 					quitaAcentosYPonMinusculas(descOrd))<0) {
	 				insertado=true;
	 				vCodOrd.insertElementAt(vCod.elementAt(i),j);
	 				vDescOrd.insertElementAt(desc,j);
	 				break;
	 			}
	 		}
	 		if (!insertado) {
	 			vCodOrd.addElement(vCod.elementAt(i));
	 			vDescOrd.addElement(desc);
	 		}
	 	}
	 	return new Vector[]{vCodOrd, vDescOrd};
	}

    /**
     * Metodo auxiliar de la ordenacion para quitar los acentos, dado que si el valor contiene acentos luego
     * no lo ordena correctamente
     *
     * @param s String cadena objetivo al que quitarle los acentos
     * @return String cadena transformada
     */
	public static String quitaAcentosYPonMinusculas (String s) {
		return s.toLowerCase().replace('á','a').replace('é','e').replace('í','i')
		.replace('ó','o').replace('ú','u');
	}

}
