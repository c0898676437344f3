package com.zenmeto.utiles;

import java.io.DataOutputStream;
import java.io.FileOutputStream;

/**
 * Creación de accesos directos en windows.
 */
public class ShortcutCreator {

	/**
	 * Creador privado.
	 */
	private ShortcutCreator () {
	}

	/**
	 * Crea un acceso directo.
	 *
	 * @param shortcutName nombre del acceso directo
	 * @param file fichero del acceso directo
	 * @param args argumentos para el acceso directo
	 * @param icon icono del acceso directo
	 * @param wkdir directorio de trabajo
	 * @throws Exception excepcion general
	 */
    public static void createShortcut (String shortcutName, String file, String args, String icon, String wkdir) throws Exception {
    	byte sharename[]= "".getBytes();
    	byte localpath[]= "".getBytes();
    	byte archivo[]= "".getBytes();
    	byte workingdir[]=wkdir.getBytes();
    	byte relativeroute[]=file.getBytes();
    	byte commandline[]=args.getBytes();
    	byte icono[]=icon.getBytes();

    	DataOutputStream stream=new DataOutputStream(new FileOutputStream(shortcutName + ".lnk"));
    	// El fichero se cierra también si falla una escritura
    	try {

        // Structure Shell Link LinkHeader 76 bytes:
        stream.write(0x4c);
        stream.write(0x0);
        stream.write(0x0);
        stream.write(0x0);

        // Link CLSID 16 bytes:
        stream.write(0x1);
        stream.write(0x14);
        stream.write(0x2);
        stream.write(0x0);

        stream.write(0x0);
        stream.write(0x0);
        stream.write(0x0);
        stream.write(0x0);

        stream.writeInt(0xc0000000);
        stream.writeInt(0x46);

        // Link Flags & File Attributes:
        stream.writeInt(0x7a000000);
        stream.writeInt(0x80000000);

        // Creation, Access & Modification Time:
        stream.writeLong(0x0000000000000000l);
        stream.writeLong(0x0000000000000000l);
        stream.writeLong(0x0000000000000000l);

        // File Length:
        stream.writeInt(0x0);

        // Iconpath Index & ShowCmd:
        stream.writeInt(0x0);
        stream.writeInt(1);
        stream.writeInt(0x0);

        // Hot Key:
        stream.writeLong(0x0000000000000000l);

        // Creación de IDList
        byte idlist[]=new byte[82+
          (
          archivo.length+
          sharename.length+
          workingdir.length+
          commandline.length+
          icono.length+
          localpath.length+
          relativeroute.length)];

        // IDList first element length
        idlist[0]=(byte)(0x46+
          archivo.length+
          sharename.length+
          localpath.length);
        idlist[1]=0x0;
        idlist[2]=0x0;
        idlist[3]=0x0;
        idlist[4]=0x1c;
        idlist[5]=0x0;
        idlist[6]=0x0;
        idlist[7]=0x0;
        idlist[8]=0x3;
        idlist[9]=0x0;
        idlist[10]=0x0;
        idlist[11]=0x0;

        idlist[12]=0x1c;
        idlist[13]=0x0;
        idlist[14]=0x0;
        idlist[15]=0x0;
        idlist[16]=0x2e;
        idlist[17]=0x0;
        idlist[18]=0x0;
        idlist[19]=0x0;

        // ---- PATHS ----

        idlist[20]=(byte)(0x2f+localpath.length);
        idlist[21]=0x0;
        idlist[22]=0x0;
        idlist[23]=0x0;
        // Second element of Directory ID
        // Sufijo: tras la parte de red, el nombre compartido con su 0 y un byte de relleno
        idlist[24]=(byte)(0x2f+localpath.length+0x16+sharename.length);
        idlist[25]=0x0;
        idlist[26]=0x0;
        idlist[27]=0x0;
        idlist[28]=0x12;
        idlist[29]=0x0;
        idlist[30]=0x0;
        idlist[31]=0x0;
        idlist[32]=0x3;
        idlist[33]=0x0;
        idlist[34]=0x0;
        idlist[35]=0x0;
        idlist[36]=0x0;
        idlist[37]=0x0;
        idlist[38]=0x0;
        idlist[39]=0x0;
        idlist[40]=0x10;
        idlist[41]=0x0;
        idlist[42]=0x0;
        idlist[43]=0x0;
        idlist[44]=0x41;
        idlist[45]=0x0;
        int lastre=0;
        // Añadiendo localpath
        for(int i=0;i<localpath.length;i++)
        {
          idlist[46+i]=localpath[i];
        }
        idlist[46+localpath.length]=0x0;
        lastre=localpath.length+1;
        // exchanger element
        idlist[46+lastre]=(byte)(0x14+sharename.length);
        idlist[47+lastre]=0x0;
        idlist[48+lastre]=0x0;
        idlist[49+lastre]=0x0;
        idlist[50+lastre]=0x2;
        idlist[51+lastre]=0x0;
        idlist[52+lastre]=0x0;
        idlist[53+lastre]=0x0;
        idlist[54+lastre]=0x14;
        idlist[55+lastre]=0x0;
        idlist[56+lastre]=0x0;
        idlist[57+lastre]=0x0;
        idlist[58+lastre]=0x0;
        idlist[59+lastre]=0x0;
        idlist[60+lastre]=0x0;
        idlist[61+lastre]=0x0;
        idlist[62+lastre]=0x0;
        idlist[63+lastre]=0x0;
        idlist[64+lastre]=0x2;
        idlist[65+lastre]=0x0;
        // addingup sharename
        for(int i=0;i<sharename.length;i++)
        {
          idlist[66+lastre+i]=sharename[i];
        }
        idlist[66+lastre+sharename.length]=0x0;
        lastre=lastre+sharename.length+1;
        // adding nombre de archivo
        for(int i=0;i<archivo.length;i++)
        {
          idlist[67+lastre+i]=archivo[i];
        }
        idlist[67+lastre+archivo.length]=0x0;
        lastre=lastre+archivo.length+1;
        idlist[67+lastre]=(byte)relativeroute.length;
        idlist[68+lastre]=(byte)(relativeroute.length>>8);
        // add relative path
        for(int i=0;i<relativeroute.length;i++)
        {
          idlist[69+lastre+i]=relativeroute[i];
        }
        lastre=lastre+relativeroute.length;
        // adding de running directory
        idlist[69+lastre]=(byte)workingdir.length;
        idlist[70+lastre]=(byte)(workingdir.length>>8);
        // add working dir
        for(int i=0;i<workingdir.length;i++)
        {
          idlist[71+lastre+i]=workingdir[i];
        }
        lastre=lastre+workingdir.length;
        // adding command line arguments
        idlist[71+lastre]=(byte)commandline.length;
        idlist[72+lastre]=(byte)(commandline.length>>8);
        // add arguments
        for(int i=0;i<commandline.length;i++)
        {
          idlist[73+lastre+i]=commandline[i];
        }
        lastre=lastre+commandline.length;
        // add icon
        idlist[73+lastre]=(byte)icono.length;
        idlist[74+lastre]=(byte)(icono.length>>8);
        for(int i=0;i<icono.length;i++)
        {
          idlist[75+lastre+i]=icono[i];
        }
        lastre=lastre+icono.length;

        idlist[75+lastre]=0x0;
        idlist[76+lastre]=0x0;
        idlist[77+lastre]=0x0;
        idlist[78+lastre]=0x0;

        stream.write(idlist);

        stream.flush();
    	} finally {
        stream.close();
    	}
      }
}
