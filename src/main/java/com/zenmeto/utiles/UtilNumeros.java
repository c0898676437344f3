package com.zenmeto.utiles;

/**
 * Utilidades de puntuación y formateado de números
 */
public class UtilNumeros{
	/**
	 * These are shared mutable statics, so changing either one affects every later call that reads
	 * them.
	 */
	static public char miles='.';
	static public char decimales=',';

	private UtilNumeros(){
	}


	/**
	 * Redondea el número recibido a numDecimales decimales y lo puntúa:
	 * <ul>
	 * <li>La parte entera se agrupa de 3 en 3 separada por el separador de miles<br>
	 * <li>La parte decimal se separa de la entera con el separador de decimales<br>
	 * </ul>
	 */

	static public String puntua(String cadena,int numDecimales){
		return puntua(redondea(cadena,numDecimales));
	}

	static public String puntua(String cadena){
		// Double.toString can produce exponent notation, and the 'E' would otherwise be copied and
		// grouped as if it were a digit.
		if(cadena.indexOf("E")!=-1)
			cadena=parseaE(cadena);
		String parteEntera=new String(cadena.trim());
		String parteDecimal="";

		String signo="";

		if(parteEntera.startsWith("+")||parteEntera.startsWith("-")){
			signo=parteEntera.substring(0,1);
			parteEntera=parteEntera.substring(1);
		}

		if(parteEntera.indexOf(".")!=-1){
			// Expects '.' as the input decimal point, which is the form that despuntua and
			// redondea return.
			parteDecimal=decimales+parteEntera.substring(parteEntera.indexOf(".")+1);
			parteEntera=parteEntera.substring(0,parteEntera.indexOf("."));
		}

		String s="";

		// Walks from the last digit backwards and puts miles before every third digit counted from
		// the right. For example, "1234567" is grouped as 1, 234, 567.
		for(int i=parteEntera.length();i>0;i--){
			if(i<parteEntera.length()){
				if(((parteEntera.length()-i)%3) ==0)
				s=miles+s;
			}

			s=parteEntera.charAt(i-1)+s;
		}
		parteEntera=s;

		return signo+parteEntera+parteDecimal;

	}

	static public String puntua(double d,int numDecimales){
		return puntua(d+"",numDecimales);
	}

	static public String puntua(int i,int numDecimales){
		return puntua(i+"",numDecimales);
	}

	static public String puntua(double d){
		return puntua(d+"");
	}

	static public String puntua(int i){
		return puntua(i+"");
	}





	static public String despuntua(String fcadena){
		String s="";
		for(int i=0;i<fcadena.length();i++){
			char cifra=fcadena.charAt(i);
			// Every miles character is removed wherever it appears, and decimales becomes '.'.
			// Other characters are kept.
			if(cifra!=miles){
				if(cifra==decimales)
					cifra='.';
				s=s+cifra;
			}
		}
		return s.trim();
	}

	static public boolean isReal(String fcadena){
		return isReal(fcadena,decimales,miles);
	}

	static public boolean isReal(String cadena, char decimales, char miles){
		boolean real=true;
		boolean estamosEnDecimales=false;

		for(int i=0;i<cadena.length();i++){
			char cifra=cadena.charAt(i);
			// An empty string or a lone sign passes as real.
			if((cifra<'0')||(cifra>'9')){
				if(estamosEnDecimales){
					return false;
				}else{
					switch (cifra){

						case '+':
						case '-':
							if(i!=0)
								return false;
							break;

						default:
							if (cifra==decimales)
								estamosEnDecimales=true;
							else if (cifra==miles){
								int posDecimal=cadena.indexOf(decimales);
								if(posDecimal==-1)
									posDecimal=cadena.length();

								// A thousands separator is accepted only when it sits a multiple
								// of 4 characters before the decimal separator, or before the end
								// if there is none. That means only full groups of three digits
								// may follow it, as in "1"+miles+"234"+decimales+"5" (separator at
								// 1, decimal at 5).
								if(((posDecimal-i)%4)!=0)
									return false;
							}else
								return false;
					}
				}
			}
		}

		return real;
	}

	static public boolean isEntero(String fcadena){
		boolean entero=true;
		boolean estamosEnDecimales=false;
		for(int i=0;i<fcadena.length();i++){
			char cifra=fcadena.charAt(i);
			// Once the decimal separator is seen, only '0' may follow, so a value with a zero
			// fraction still counts as an integer.
			if(estamosEnDecimales && cifra!='0'){
				return false;
			}else{
				if((cifra<'0')||(cifra>'9')){
					switch (cifra){

						case '+':
						case '-':
							if(i!=0)
								return false;
							break;

						default:
							if (cifra==decimales)
								estamosEnDecimales=true;
							else if (cifra==miles){
								int posDecimal=fcadena.indexOf(decimales);
								if(posDecimal==-1)
									posDecimal=fcadena.length();

								if(((posDecimal-i)%4)!=0)
									return false;
							}else
								return false;
					}
				}
			}

		}

		return entero;
	}

	static public String getParteEntera(String numeroDespuntuado){
		String n=new String(numeroDespuntuado);
		if(n.indexOf(".")!=-1){
			n=n.substring(0,n.indexOf("."));

		}

		return n;
	}

	static public String getParteDecimal(String numeroDespuntuado){
		String n="";
		if(numeroDespuntuado.indexOf(".")!=-1){
			n=numeroDespuntuado.substring(numeroDespuntuado.indexOf(".")+1);
		}

		return n;
	}

	static public String getParteDecimal(String numeroDespuntuado,int numDecimales){
		String n=getParteDecimal(numeroDespuntuado);

		// Pads with zeros or truncates, with no rounding.
		if (n.length()<=numDecimales)
			for(int i=n.length();i<numDecimales;i++)
				n+="0";
		else
			n=n.substring(0,numDecimales);

		return n;
	}


	static public String redondea(String numDespuntuado,int numDecimales){
		if(numDespuntuado.indexOf("E")!=-1)
			numDespuntuado=parseaE(numDespuntuado);
		String s=numDespuntuado;

		int posDecimal=numDespuntuado.indexOf(".");
		if(posDecimal==-1){
			// Sin decimales no se deja el punto suelto: "5" con 0 decimales es "5"
			if(numDecimales>0)
				s=s+".";
			for(int i=0;i<numDecimales;i++)
				s=s+"0";
			return s;
		}else
			if(s.substring(posDecimal+1).length()<numDecimales){
				int numAjustadoDecimales=s.substring(posDecimal+1).length();

				for(int i=0;i<(numDecimales-numAjustadoDecimales);i++)
					s=s+"0";
				return s;

			}else{

				// Scales, rounds and scales back. For example, "1.236" with 2 decimals gives
				// 123.6, then 124, then 1.24, which is padded to "1.2400" and cut to "1.24".
				double d=Double.parseDouble(s);
				d*=Math.pow(10.0,numDecimales);
				d=Math.round(d);

				String sDouble=d/Math.pow(10.0,numDecimales)+"";

				sDouble=parseaE(sDouble);

				if(sDouble.indexOf(".")==-1)
					sDouble=sDouble+".";

				for(int i=0;i<numDecimales;i++)
					sDouble=sDouble+"0";

				s=sDouble.substring(0,sDouble.indexOf(".")+(numDecimales>0?1:0)+numDecimales);

				return s;

			}
	}


	static public String redondeaPuntuado(String numPuntuado,int numDecimales){
		return puntua(redondea(despuntua(numPuntuado),numDecimales));
	}

	static private String parseaE(String cadena){

		String numero=new String(cadena);

		if(numero.indexOf("E")!=-1){
			String n=numero.substring(numero.indexOf("E")+1);

			String num=numero.substring(0,numero.indexOf("E"));

			int potencia=Integer.parseInt(n);
			// Con exponente negativo el punto se mueve a la izquierda: "5.0E-4" es "0.0005".
			if(potencia<0)
				return new java.math.BigDecimal(numero).stripTrailingZeros().toPlainString();
			int posPunto=num.indexOf(".");

			// Pads with zeros until the digits after the point reach the exponent, then re-inserts
			// the point after potencia+1 digits. For example, "1.2345E7" becomes "1.2345000" and
			// then "12345000", while "1.234567891E8" becomes "123456789.1".
			for(int i=num.length()-posPunto;i<=potencia;i++)
				num+="0";


			numero="";
			for(int i=0;i<num.length();i++){
				char cifra=num.charAt(i);
				if (cifra!='.'){
					if(i-posPunto ==potencia+1)
						numero+=".";
					numero+=cifra;
				}
			}

			return numero;
		}
		else
			return numero;
	}


//Parse de general --------------------------------------------------------------------------

	static public int parseInt(String numDesPuntuado){
		int i = 0;
		try{
	   		// Any failure, including null or a separated number, yields 0, which cannot be told
	   		// apart from a real 0.
	   		i =  Integer.parseInt(numDesPuntuado);
	   	}
	   	catch(Exception e){
	   	    i = 0;
	   	}
      	return i;
	}

	static public long parseLong(String numDesPuntuado){
		long l = 0;
		try{
	   		l =  Long.parseLong(numDesPuntuado);
	   	}
	   	catch(Exception e){
	   	    l = 0;
	   	}
      	return l;
	}

	public static String getNumeroRomano(int numero)
		   throws Exception
		{
		int maximo=10;
		if(numero > maximo || numero<=0)
			throw new Exception("getNumeroRomano(int) -> Número ("+numero+") fuera de límites permitidos, ha de ser menor o igual a "+maximo+" y estrictamente mayor que cero");
		String romano="";

		if (numero<4)
			for(int i=0;i<numero;i++)
				romano+="I";

		if(numero>4){
			romano="V";
			for(int i=5;i<numero;i++)
				romano+="I";
		}

		// These assignments overwrite what the loops built for 9 and 10.
		if(numero==4)
			romano="IV";
		if(numero==9)
			romano="IX";
		if(numero==10)
			romano="X";

		return romano;
		}

	/**
	 * Realiza la suma de los Longs que se pasan como parámetros
	 * Si un parámetro es null es tratado como "cero" (a efecto de calculo)
	 * Los valores pasados y el result son un Long que puede ser null
	 * @param longs -> Valores a sumar
	 * @return Long
	 */
   	static public Long sumaLongs( Long[] longs ){
   		Long  resultado=null;
   		char[] operaciones=new char[longs.length];
   		// Every operator is '+' and the lengths match, so the caught exceptions cannot arise here.
   		// A null result means no non-null values.
   		for (int i=0; i< operaciones.length; i++)
   			operaciones[i]='+';

   		try{
   			resultado=operaLongs(longs,operaciones);
   		}catch(ParametrosIncoherentesException pie){
   			pie.printStackTrace();
   		}catch(OperacionNoSoportadaException onse){
   			onse.printStackTrace();
   		}

   		return resultado;
   	}

   	/**
   	 * Idem a operaLongs pero NO nos obliga a utilizar un bloque
   	 * try-catch si no nos importa capturar la excepción
   	 */
   	static public Long operaLongsNoException( Long[] l, char[] c ){
		Long  resultado=null;
		try{
			resultado=operaLongs(l,c);
   		}catch(ParametrosIncoherentesException pie){
   			pie.printStackTrace();
   		}catch(OperacionNoSoportadaException onse){
   			onse.printStackTrace();
   		}
   		return resultado;
   	}

   	/**
   	 * Ejecuta las operaciones especificadas en operaciones siguiendo el orden del vector
   	 * @param longs Long[]
   	 * @param operaciones char[] Son los operadores de cada operación: '+','-','*','/','%'
   	 * @return Long
   	 *
   	 * throws ParametrosIncoherentesException -> si el tamaño del vector de operaciones no coincide con los longs
   	 * throws OperacionNoSoportadaException -> Si en el vector de operaciones se introduce un operador no soportado
   	 *
   	 * NOTA: Si en el vector de longs hay valores nulos esos se desprecian y no se tienen en cuenta en las operaciones
   	 */
   	static public Long operaLongs( Long[] longs, char[] operaciones ) throws ParametrosIncoherentesException ,OperacionNoSoportadaException{
   		if (longs.length!=operaciones.length)
   			throw new ParametrosIncoherentesException(longs.length,operaciones.length);

   		boolean hayNoNulos=false;
   		long cálculo=0;
   		for (int i=0;i< longs.length;i++){
   			// Null entries are skipped together with their operator. The running value starts at 0
   			// and applies operators left to right, so {5,3} with {'*','+'} gives 0*5+3 = 3. A '/'
   			// or '%' by zero throws ArithmeticException, which none of the wrappers catch.
   			if( longs[i]!=null ){
   				hayNoNulos=true;
   				long l=longs[i].longValue();
   				if (operaciones[i]=='+')
   					cálculo+=l;
   				else if (operaciones[i]=='-')
   					cálculo-=l;
   				else if (operaciones[i]=='*')
   					cálculo*=l;
   				else if (operaciones[i]=='/')
   					cálculo/=l;
   				else if (operaciones[i]=='%')
   					cálculo%=l;
   				else
   					throw new OperacionNoSoportadaException( operaciones[i]);
   			}
   		}

   		// The result is null when every entry is null or the array is empty, so callers cannot
   		// tell this case apart from an error caught in the wrappers.
   		Long l_cálculo=null; //Si no hubo campos no nulos el cálculo = null
   		if (hayNoNulos)  //Si hubo algún campo no nulo -> tenemos valor cálculo
   			l_cálculo=new Long(cálculo);

   		return l_cálculo;
   	}

   	static public Long getLongSinDecimales( String cadena ){
   		return getLongSinDecimales(cadena,2);
   	}
   	static public Long getLongSinDecimales( String cadena, int decimales ){
   		// Joins the integer digits and a fixed count of decimal digits, truncating any extra
   		// digits. For example, "1.234,5" with 2 decimals becomes "1234"+"50" = 123450. Only an
   		// empty cadena gives null.
   		String despuntuado=despuntua(cadena);
   		String entera=getParteEntera(despuntuado);
   		String decimal=getParteDecimal(despuntuado,decimales);

   		//A la parteDecimal le podemos poner distintos decimales con lo q le hago un bucle hasta q este completa
   		// de cara al montaje del valor que teremos
   		if ("".equals(decimal))
   			for (int i=0;i< decimales;i++)
   				decimal=decimal + "0";

   		if (decimal.length()<decimales )
   			for (int i=decimal.length();i< decimales;i++)
   				decimal=decimal + "0";

   		Long lValor=null;
   		if( !"".equals(cadena) )
   			lValor=new Long(entera+decimal);

   		return lValor;
   	}

   	/**
   	 * Operación inversa a getLongSinDecimales
   	 * @see getLongSinDecimales
   	 * @param cantidad
   	 */
   	static public String getStringConDecimales( Long cantidad ){
   		return getStringConDecimales(cantidad,2);
   	}
   	static public String getStringConDecimales( Long cantidad, int decimales ){
   		if (cantidad==null)
   			return "";
   		// This is the inverse of getLongSinDecimales. For example, 123450 with 2 decimals becomes
   		// 1234.5, then the punctuated form with two decimals.
   		double d=Double.parseDouble(cantidad+"");
   		double potencia10=Math.pow(10,decimales);
   		d=d/potencia10;
   		String cadena=puntua(d,decimales);

   		return cadena;
   	}

   	public static Long getLongFromString(String cadena){
   		Long l=null;
   		if ( (cadena!=null) && !(cadena.trim().equals("")))
   			l=new Long(cadena);
   		return l;
   	}
   	public static String getStringFromLong(Long l){
   		String cadena="";
   		if (l!=null)
   			cadena=l.toString();
   		return cadena;
   	}
   	/**
   	 * Devuelve la parte entera del valor pasado
   	 * @param l
   	 * @param decimales -> decimales a considerar
   	 */
    public static String getStringFromLongParteEntera(Long l){
   		return getStringFromLongParteEntera(l,2);
   	}
   	public static String getStringFromLongParteEntera(Long l, int decimales){
   		String numero=getStringFromLong(l);
   		String entera="";
   		if( (numero!=null) && !(numero.trim().equals(""))   &&    isReal(numero,'.',',')){
   			if (numero.replace("-","").length()>decimales){
   				// Drops the last decimales digits, so 123450 with 2 gives "1234". Values with at
   				// most decimales digits give "0", or "-0" when negative (-5 with 2 is -0,05).
   				entera=numero.substring(0,numero.length()-decimales);
   			}else{ //No tenemos decimales -> la parteEntera = 0
   				entera=numero.startsWith("-")?"-0":"0";
   			}
   		}
   		return entera;
   	}
    /**
     * Devuelve la parte decimal del valor pasado
     * @param l
     * @param decimales
     */
   	public static String getStringFromLongParteDecimal(Long l, int decimales){
   		String numero=getStringFromLong(l);
   		String decimal="";
   		if( (numero!=null) && !(numero.trim().equals(""))   &&    isReal(numero,'.',',')){
			// Left-pads the digits (without the sign) with zeros before taking the last decimales
			// characters, so 5 with 2 gives "005" and then "05", and -5 gives "05" as well.
			String numeroConCeros="";
			//primero metemos tantos como decimales
			for (int i=0;i<decimales;i++)
				numeroConCeros+="0";
			//ahora tenemos el número con tantos ceros como decimales
			numeroConCeros+=numero.replace("-","");
			//Ahora tomamos los tantos caracteres como decimales desde el final de mi cadena
			decimal=numeroConCeros.substring(numeroConCeros.length()-decimales);
   		}
   		return decimal;
   	}
   	public static String getStringFromLongParteDecimal(Long l){
   		return getStringFromLongParteDecimal(l,2);
   	}

	/**
	 * Devuelve la parte entera del String puntuado que le pasemos
	 * - Si la parte entera está vacía (",12") devuelve 0 ("0,12").
	 * - Si no hay parte decimal (sin la coma), devuelve el String entero
	 */
	public static String getStringParteEntera(String stringPuntuado){
		String valor="";
		String s=stringPuntuado;
		if ( (s!=null) && !(s.trim().equals(""))){
			// This uses a literal comma, not the decimales field.
			if (s.indexOf(",")!=-1){
				valor=s.substring(0,s.indexOf(","));
				if (valor.length()==0)
					valor="0";
			}else
				valor=s;
		}
		return valor;
	}

	/**
	 * Devuelve la parte decimal de un String puntuado. Para devolverlo lo trata como si tuviera 2 decimales (de 00 a 99)
	 */
	public static String getStringParteDecimal(String stringPuntuado){
		return getStringParteDecimal(stringPuntuado,2);
	}
	public static String getStringParteDecimal(String stringPuntuado, int decimales){
		String valor="";
		String s=stringPuntuado;
		String coletilla="";
		for(int i=0;i<decimales;i++)
			coletilla+="0";

		if ( (s!=null) && !(s.trim().equals(""))){
			if (s.indexOf(",")!=-1){
				// Pads and then cuts, so "1,5" gives "500" and then "50". Extra digits are
				// truncated rather than rounded. This method uses a literal comma, not the
				// decimales field.
				valor=s.substring(s.indexOf(",")+1)+coletilla;
				valor=valor.substring(0,decimales);
			}else
				valor=coletilla;//devolvemos tantos ceros como decimales
		}
		return valor;
	}

}
