/*
 * Shows a text file in a non-modal, read-only dialog with a Courier font, one line of the file per
 * line of the text area. The two constructors do the same steps and differ only in the parent type
 * and the default position. The static fields keep at most one viewer open: a new viewer disposes
 * the one before it and takes over its bounds, so the window reopens where the user left it.
 */
package com.ibm.matcics.util;

import com.ibm.ivj.eab.tools.ModalOptionPane;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * This class allows you to view a source file.  The file is read in and
 * displayed in a read-only window which has a scroll bar when necessary. 
 */
public final class FileViewer extends JDialog {
	private static final String copyright = "Licensed Material - Property of IBM \n" +
	 	"IBM MQSeries Integrator Agent for CICS TS Version 1.0 - 5655-F25 \n" +
	 	"(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n" +
	 	"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
	 	"restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * The viewer most recently shown, or null once it has been closed.
	 */
	static FileViewer fInstance;
	/**
	 * Bounds passed from one viewer to the next; set from the old viewer before it is disposed,
	 * and given a default only the first time.
	 */
	private static Rectangle rcInstance;

	/**
	 * This constructor takes a Frame as an argument.
	 * FileViewer constructor
	 * @param parent java.awt.Frame
	 * @param name java.lang.String
	 */
	public FileViewer(Frame parent, String name) {
		super(parent, name);
		
		// The bounds are read before dispose so that the new viewer opens at the same place and
		// size.
		if(fInstance != null) {
			rcInstance = fInstance.getBounds();
			fInstance.dispose();
			fInstance = null;
		}
	
		ResourceBundle rb = GuiBaseResources.instance();

		addWindowListener(new java.awt.event.WindowAdapter(){
			public void windowClosed(WindowEvent e){
				// Window events are queued, so the closed event of a disposed viewer may arrive
				// after a newer viewer has been stored; the check keeps that newer one.
				if(fInstance == e.getWindow()) 
					fInstance = null;
			}
			public void windowClosing(WindowEvent e){
				// Disposing here makes the title-bar close also fire windowClosed, which clears
				// the shared field.
				dispose();
			}
		});

		TextArea ta = new TextArea();
		try{
			ta.setFont(Font.decode("Courier"));
		}catch(Exception e){}
		ta.setEditable(false);

		FileReader fr;
		try{
			fr = new FileReader(name);
		}catch(FileNotFoundException e){
			ModalOptionPane.showMessageDialog(this,rb.getString("FileNotFound"), name, JOptionPane.ERROR_MESSAGE);
			// The dialog is then never shown, and fInstance is not set to it.
			return;
		}
		LineNumberReader lnr = new LineNumberReader(fr);
		String line;
		try{
			// readLine drops the line endings, so a newline is added back after each line; lines
			// read before an IOException stay in the text area.
			while ((line = lnr.readLine()) != null){
				ta.append(line);
				ta.append("\n");
			}
		}catch(IOException ioe){
			ModalOptionPane.showMessageDialog(this,rb.getString("FileReadError"), name, JOptionPane.ERROR_MESSAGE);
		}
		try{
			lnr.close();
		}catch(IOException ioe){}
		setModal(false);
		getContentPane().add(ta);
		if(rcInstance == null)
			rcInstance = new Rectangle(450,190,550,300);
		setBounds(rcInstance);
		fInstance = this;
		show();
	}

	/**
	 * This constructor takes a JDialog as an argument.
	 * FileViewer constructor
	 * @param parent javax.swing.JDialog
	 * @param name java.lang.String
	 */
	public FileViewer(JDialog parent, String name) {
		super(parent, name);
		
		if(fInstance != null) {
			rcInstance = fInstance.getBounds();
			fInstance.dispose();
			fInstance = null;
		}
	
		ResourceBundle rb = GuiBaseResources.instance();

		addWindowListener(new WindowAdapter(){
			public void windowClosed(WindowEvent e){
				if(fInstance == e.getWindow()) 
					fInstance = null;
			}
			public void windowClosing(WindowEvent e){
				dispose();
			}
		});
	
		TextArea ta = new TextArea();
		try{
			ta.setFont(Font.decode("Courier"));
		}catch(Exception e){}
		ta.setEditable(false);

		FileReader fr;
		try{
			fr = new FileReader(name);
		}catch(FileNotFoundException e){
			ModalOptionPane.showMessageDialog(this,rb.getString("FileNotFound"), name, JOptionPane.ERROR_MESSAGE);
			return;
		}
		LineNumberReader lnr = new LineNumberReader(fr);
		String line;
		try{
			while ((line = lnr.readLine()) != null){
				ta.append(line);
				ta.append("\n");
			}
		}catch(IOException ioe){
			ModalOptionPane.showMessageDialog(this,rb.getString("FileReadError"), name, JOptionPane.ERROR_MESSAGE);
		}
		try{
			lnr.close();
		}catch(IOException ioe){}
		setModal(false);
		getContentPane().add(ta);
		if(rcInstance == null)
			rcInstance = new Rectangle(200,200,550,300);
		setBounds(rcInstance);
		fInstance = this;
		show();
	}
}
